/*
 * Stand-in for the licence of a plug-in as the host's licence manager hands it out.
 */
package com.atlassian.upm.api.license;

public interface PluginLicense {

	boolean isValid();
}
