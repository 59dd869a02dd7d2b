/*
 * Stand-in for the host's wiki space, with the members the plug-in calls; the host example
 * implements it in memory.
 */
package com.atlassian.confluence.spaces;

import com.atlassian.confluence.pages.Page;

public interface Space {

	String getKey();

	String getName();

	Page getHomePage();
}
