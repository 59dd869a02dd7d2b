/*
 * Stand-in for the host's page manager, with the members the plug-in calls; the host example
 * implements it in memory.
 */
package com.atlassian.confluence.pages;

import java.util.function.Consumer;

public interface PageManager {

	Page getPage(long id);

	/** The page of the space with that title, or null. */
	Page getPage(String spaceKey, String title);

	/** Applies the change to the page and stores it as its new version. */
	void saveNewVersion(Page page, Consumer<Object> change);

	void movePageAsChild(Page page, Page newParent);
}
