/*
 * Stand-in for the host's rendering context, which the plug-in only passes on to the renderer.
 */
package com.atlassian.confluence.content.render.xhtml;

public interface ConversionContext {
}
