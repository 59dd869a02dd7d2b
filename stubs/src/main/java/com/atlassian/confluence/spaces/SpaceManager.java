/*
 * Stand-in for the host's space manager, with the member the plug-in calls; the host example
 * implements it in memory.
 */
package com.atlassian.confluence.spaces;

public interface SpaceManager {

	/** The space with that key, or null. */
	Space getSpace(String key);
}
