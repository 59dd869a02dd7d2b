/*
 * Stand-in for the build-time component scanner's marker of a component the host provides.
 */
package com.atlassian.plugin.spring.scanner.annotation.imports;

public @interface ComponentImport {
}
