/*
 * Filter that, for UTF-8 HTML responses and page-tree requests with a present and valid plugin
 * license, captures the downstream output, strips prefix text ending in a separator with a regular
 * expression, and writes the result to the real response. Search JSON requests, other content
 * types and requests without a valid license pass through unchanged.
 */
package net.zennedex.confluence.filter;

import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.upm.api.license.PluginLicenseManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.NoSuchElementException;

import javax.inject.Inject;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.zennedex.confluence.filter.utils.ResponseWrapper;

import org.apache.log4j.Logger;

public class RefinedThemeFilter implements Filter {

	Logger log = Logger.getLogger(this.getClass());

	@ComponentImport
	private final PluginLicenseManager pluginLicenseManager;
	private FilterConfig filterConfig;

	@Inject
	public RefinedThemeFilter(PluginLicenseManager pluginLicenseManager) {
		this.pluginLicenseManager = pluginLicenseManager;
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		log.trace("doFilter");
		String url = ((HttpServletRequest) request).getRequestURL().toString();
		// This is a substring test on the full request URL, so any URL containing this path skips
		// the rewrite.
		if (url.contains("/json/search.action")) {
			chain.doFilter(request, response);
			return;
		}

		//change encoding if necessary
		ResponseWrapper wrappedResponse = new ResponseWrapper((HttpServletResponse) response);
		boolean isViewport = false;
		// Page-tree responses are forced to UTF-8 HTML and flagged, so the rewrite applies
		// whatever content type they had.
		if (url.contains("pagetree")) {
			wrappedResponse.setContentType("text/html;charset=UTF-8");
			isViewport = true;
		}
		// && binds tighter than ||, so this reads (content type equals "text/html;charset=UTF-8")
		// or isViewport; a spelling such as "text/html; charset=UTF-8" does not match.
		if (wrappedResponse.getContentType() != null && wrappedResponse.getContentType().equals("text/html;charset=UTF-8") || isViewport) {
			try {
				log.trace("Check licence");
				// All three license checks must pass before the chain writes into the wrapper;
				// otherwise control drops to the unwrapped chain call at the end.
				if (pluginLicenseManager.getLicense() != null && pluginLicenseManager.getLicense().get() != null && pluginLicenseManager.getLicense().get().isValid()) {
					log.trace("ReplaceRefined");
					chain.doFilter(request, wrappedResponse);

					PrintWriter respStream = response.getWriter();

					String out = wrappedResponse.toString();

					// Strip the prefixes only if the output contains at least one separator character
					if (out.contains("⬝")) {
						// Trace for "<a>Dev ⬝ Setup</a>": the first alternative removes the run
						// "Dev ⬝", which has no '>' or '"' and ends in whitespace and a separator,
						// leaving "<a> Setup</a>".
						out = out.replaceAll("[^>^\"]*\\s+[â¬⬝]|¬|[\\x80-\\x9F\\uFFFD⬝]\\s+", "");
						log.trace("zenneDex was here");
					}

					respStream.write(out);
					return;
				}
			} catch (NoSuchElementException e) {
				chain.doFilter(request, response);
				return;
			}
		}
		chain.doFilter(request, response);
	}

	@Override
	public void destroy() {
		this.filterConfig = null;
	}

}
