/*
 * Stand-in for the host's macro type: the host calls execute with the macro's parameters and body
 * and puts the returned HTML into the page.
 */
package com.atlassian.confluence.macro;

import java.util.Map;

import com.atlassian.confluence.content.render.xhtml.ConversionContext;

public interface Macro {

	String execute(Map<String, String> parameters, String body, ConversionContext context) throws MacroExecutionException;

	BodyType getBodyType();

	OutputType getOutputType();

	enum BodyType {
		RICH_TEXT
	}

	enum OutputType {
		BLOCK
	}
}
