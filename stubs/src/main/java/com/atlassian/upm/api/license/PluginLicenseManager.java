/*
 * Stand-in for the host's licence manager of the plug-in. It has no licence: getLicense() is
 * always empty, and its get() throws NoSuchElementException.
 */
package com.atlassian.upm.api.license;

import java.util.Optional;

public class PluginLicenseManager {

	public Optional<PluginLicense> getLicense() {
		return Optional.empty();
	}
}
