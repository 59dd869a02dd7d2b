/*
 * Stand-in for the host's condition that decides whether a web item or resource is shown.
 */
package com.atlassian.plugin.web;

import java.util.Map;

import com.atlassian.plugin.PluginParseException;

public interface Condition {

	void init(Map<String, String> parameters) throws PluginParseException;

	boolean shouldDisplay(Map<String, Object> context);
}
