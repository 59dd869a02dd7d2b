/*
 * Web condition that shows the guarded resources only when the injected license service reports a
 * license, and hides them when no service was injected.
 */
package net.zennedex.confluence.condition;

import com.atlassian.plugin.PluginParseException;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.web.Condition;

import java.util.Map;

import net.zennedex.confluence.license.LicenseCheckService;

import org.springframework.beans.factory.annotation.Autowired;

@Scanned
public class LoadResourcesCondition implements Condition {
	private LicenseCheckService licenseCheckService;

	@Autowired
	public LoadResourcesCondition(LicenseCheckService licenseCheckService){
		this.licenseCheckService = licenseCheckService;
	}

	public void init(Map<String, String> map) throws PluginParseException {
		//noop
	}

	public boolean shouldDisplay(Map<String, Object> context) {
		// A null service yields false instead of a NullPointerException, so missing wiring hides
		// the resources.
		return licenseCheckService == null ? false : licenseCheckService.isLicensed();
	}
}
