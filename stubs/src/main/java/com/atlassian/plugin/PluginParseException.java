/*
 * Stand-in for the host's exception for a plug-in module it cannot set up.
 */
package com.atlassian.plugin;

public class PluginParseException extends RuntimeException {
}
