/*
 * Stand-in for the build-time component scanner's marker of a class it looks at.
 */
package com.atlassian.plugin.spring.scanner.annotation.component;

public @interface Scanned {
}
