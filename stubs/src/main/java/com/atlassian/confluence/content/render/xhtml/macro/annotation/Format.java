/*
 * Stand-in for the host's content formats that a macro can ask its body in.
 */
package com.atlassian.confluence.content.render.xhtml.macro.annotation;

public enum Format {
	Storage
}
