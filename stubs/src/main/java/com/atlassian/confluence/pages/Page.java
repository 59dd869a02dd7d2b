/*
 * Stand-in for the host's wiki page, with the members the plug-in calls; the host example
 * implements it for its pages in memory.
 */
package com.atlassian.confluence.pages;

public interface Page {

	String getTitle();

	void setTitle(String title);

	void addChild(Page child);
}
