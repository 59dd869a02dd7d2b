/*
 * Filter that rewrites responses for requests whose path, after removing the context path and
 * collapsing repeated slashes, matches none of the Confluence path patterns in
 * isConfluenceRequest; matching requests go through the chain untouched. For the others the chain
 * writes into a capturing wrapper. When the captured text holds the ⬝ separator, the REGEX prefix
 * is removed from the raw text, from the text of each element whose own text holds the separator,
 * and from the content attribute of the #sv-scroll-page-context element. The Jsoup-serialised
 * document is then written to the real response.
 */
package net.zennedex.confluence.filter;

import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.upm.api.license.PluginLicenseManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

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

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ViewportFilter implements Filter {

	/**
	 * Matches a run of characters other than '>', '^', '"' and ':', then a space, the separator
	 * and a space; "Dev ⬝ Setup" becomes "Setup", and a bare " ⬝ " is removed too because the run
	 * may be empty.
	 */
	public final String REGEX = "([^>^\"^:]*) (⬝) ";

	Logger log = Logger.getLogger(this.getClass());

	@ComponentImport
	private final PluginLicenseManager pluginLicenseManager;
	private FilterConfig filterConfig;

	@Inject
	public ViewportFilter(PluginLicenseManager pluginLicenseManager) {
		this.pluginLicenseManager = pluginLicenseManager;
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

		//change encoding if necessary
		ResponseWrapper wrappedResponse = new ResponseWrapper((HttpServletResponse) response);

		HttpServletRequest req = (HttpServletRequest) request;
		// Inverted test: paths that look like regular Confluence pages skip the rewrite, and every
		// other path is captured.
		if (!isRequestForConfluence(req)) {

			log.trace("Viewport request filter");

			chain.doFilter(request, wrappedResponse);

			// Any exception while rewriting is logged and the captured output goes out unchanged,
			// so the chain runs once.
			try {
				PrintWriter respStream = response.getWriter();

				String out = wrappedResponse.toString();

				// Strip the prefixes only if the output contains at least one separator character
				if (out.contains("⬝")) {
					// This first pass runs on raw markup, so it can also strip matching text
					// inside attributes and scripts, stopping at any '>', '"' or ':'.
					out = out.replaceAll(REGEX, "");
					log.trace("zenneDex was here");
					Document doc = Jsoup.parse(out);


					// Second pass on parsed text: text() joins decoded descendant text, and
					// setting it replaces any child markup of the matched element with plain text.
					doc.getElementsContainingOwnText("⬝").forEach(e -> {
						//TODO: make sure it works in all scenario's
						log.trace(e.text());
						String orig = e.text();
						e.text(orig.replaceAll(REGEX, ""));
					});

					//Remove prefixes from the scroll page context content
					Element scrollPageContext = doc.selectFirst("#sv-scroll-page-context");

					// The scroll page context element is optional; without it only the page text
					// is rewritten.
					if (Objects.nonNull(scrollPageContext)) {
						String scrollPageContextJson = scrollPageContext.attr("content");
						// attr() returns the decoded value, so REGEX runs on plain JSON text and
						// Jsoup escapes the result again on output.
						scrollPageContext.attr("content", scrollPageContextJson.replaceAll(REGEX, ""));
						log.trace(scrollPageContextJson + "JSON");
					}

					// Whenever a separator was present, the written HTML is Jsoup's normalised
					// serialisation rather than the captured bytes.
					out = doc.toString();

				}
				// Output without any separator is written exactly as captured.
				respStream.write(out);
				return;
			} catch (Exception e ) {
				log.warn(e.getMessage());
				log.error("zenneDex: No valid license");
				// out is local to the try block, so a partly rewritten string is discarded and the
				// unmodified capture is sent.
				response.getWriter().write(wrappedResponse.toString());
				return;
			}
		}
		chain.doFilter(request, response);
	}

	@Override
	public void destroy() {
		this.filterConfig = null;
	}


	/**
	 * Example: "/display/DOC/Home" contains "/display" and returns true, while "/docs/intro"
	 * matches no pattern and returns false; only "/" is compared for exact equality.
	 */
	public boolean isConfluenceRequest(String url) {

		// Null becomes empty and so counts as not a Confluence request. The tests below are
		// substring matches, so ".ico" or ".action" anywhere in the path is enough.
		url = StringUtils.defaultString(url);
		log.trace(url + " url");

		// if the request is starting with "/admin", "/display", "/pages", "/rest" etc.
		// it is treated as a regular Confluence request
		if (url.contains("/admin")
				|| url.contains("/ajax")
				|| url.contains("/display")
				|| url.contains("/download")
				|| url.contains("/images")
				|| url.contains("/includes")
				|| url.contains("/json")
				|| url.contains("/plugins")
				|| url.contains("/pages")
				|| url.contains("/label")
				|| url.contains("/jcaptcha")
				|| url.contains("/rest")
				|| url.contains("/s/")
				|| url.contains("/x/")
				|| url.contains("/spaces")
				|| url.contains("/styles")
				|| url.contains("/rpc")
				|| url.contains("/files")
				|| url.contains("/500page.jsp")
				|| url.contains(".ico")
				|| url.contains("/noop.jsp")
				|| url.contains("/login.action")
				|| url.contains(".action")
				|| url.contains("/longrunningtaskxml.action")
				|| url.contains("/attachments")
				|| url.equals("/")
				) {
			return true;
		} else {
			log.trace("No Confluence Page");
			return false;
		}
	}

	public String replaceDuplicateSlashes(String fullPath) {
		// Collapses every run of two or more slashes, e.g. "/a//b///c" becomes "/a/b/c".
		return fullPath.replaceAll("/{2,}", "/");
	}

	public String getPathWithoutWebAppContextPath(HttpServletRequest request) {

		String contextPath = request.getContextPath();
		URL fullURL = getFullURL(request);

		// A blank context path means the path is used as is; otherwise the leading context path is
		// removed, e.g. "/confluence/display/X" with context "/confluence" gives "/display/X".
		return StringUtils.isBlank(contextPath) ? fullURL.getPath() : stripContextPath(fullURL.getPath(), contextPath);
	}

	private boolean isRequestForConfluence(HttpServletRequest request) {

		String url = replaceDuplicateSlashes(getPathWithoutWebAppContextPath(request));
		return isConfluenceRequest(url);

	}

	public String getFullUrlString(HttpServletRequest request) {

		try {
			// getPathWithoutWebAppContextPath reads only the path of the result, so the appended
			// query does not affect matching.
			return request.getQueryString() != null
					? (request.getRequestURL().toString() + '?' + request.getQueryString())
					: request.getRequestURL().toString();
		} catch (NullPointerException e) {
			log.warn(e.getMessage());
		}
		return "";
	}

	public URL getFullURL(HttpServletRequest request) {
		try {
			return new URL(getFullUrlString(request));
		} catch (MalformedURLException e) {
			log.warn(e.getMessage());
			// The checked exception becomes unchecked; doFilter reaches this before its rewrite
			// try block, so it propagates out of the filter.
			throw new RuntimeException(e);
		}
	}

	private String stripContextPath(String fullPath, String contextPath) {
		log.trace(fullPath + contextPath + " FULL + Context");
		// removeStart removes the context path only when the path begins with it, and otherwise
		// returns the path unchanged.
		return StringUtils.removeStart(fullPath, contextPath);
	}

}
