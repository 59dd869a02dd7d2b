/*
 * Stand-in for the host's annotation by which a macro says in which format it takes its body.
 */
package com.atlassian.confluence.content.render.xhtml.macro.annotation;

public @interface RequiresFormat {

	Format value();
}
