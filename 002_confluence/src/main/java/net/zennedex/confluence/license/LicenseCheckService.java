/*
 * Decides whether the plug-in is licensed by asking the injected licence manager. A null result,
 * an empty Optional and an invalid licence all count as unlicensed.
 */
package net.zennedex.confluence.license;

import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.upm.api.license.PluginLicense;
import com.atlassian.upm.api.license.PluginLicenseManager;

import java.util.Optional;

import javax.inject.Named;

import org.springframework.beans.factory.annotation.Autowired;

@Scanned
@Named
public class LicenseCheckService {

	@ComponentImport
	private final PluginLicenseManager pluginLicenseManager;

	@Autowired
	public LicenseCheckService(PluginLicenseManager pluginLicenseManager) {
		this.pluginLicenseManager = pluginLicenseManager;
	}

	/**
	 * True only while the licence manager holds a valid licence for the plug-in.
	 */
	public boolean isLicensed() {
		Optional<PluginLicense> license = pluginLicenseManager.getLicense();
		// The checks run left to right, so get() is reached only once the Optional is known to be
		// non-null and present.
		return license != null && license.isPresent() && license.get().isValid();
	}
}
