/*
 * Stand-in for the host's renderer of storage-format content to HTML, with the member the plug-in
 * calls; the host example implements it.
 */
package com.atlassian.confluence.content.render.xhtml;

public interface Renderer {

	Result renderWithResult(String storage, ConversionContext context);

	/** What a rendering gives: the HTML. */
	interface Result {

		String getRender();
	}
}
