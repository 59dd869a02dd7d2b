/*
 * Servlet filter that lets the rest of the chain write into a capturing wrapper and parses the
 * captured page with Jsoup. In each element that has no child elements and whose text holds the ⬝
 * separator, it keeps only the text after the last separator, then writes the reserialised HTML to
 * the real response.
 */
package net.zennedex.confluence.filter;

import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.upm.api.license.PluginLicenseManager;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import net.zennedex.confluence.filter.utils.ResponseWrapper;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.springframework.beans.factory.annotation.Autowired;

@Scanned
public class HideFilter implements Filter {

    Logger log = Logger.getLogger(this.getClass());

    @ComponentImport
    private final PluginLicenseManager pluginLicenseManager;
    private FilterConfig filterConfig;

    @Autowired
    public HideFilter(PluginLicenseManager pluginLicenseManager) {
        this.pluginLicenseManager = pluginLicenseManager;
    }

    public void init(FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;
    }

    public void destroy() {
        this.filterConfig = null;
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        log.trace("doFilter");

        // The wrapper must be in place before the chain runs, so downstream output is captured
        // instead of sent straight to the client.
        ResponseWrapper wrappedResponse = new ResponseWrapper((HttpServletResponse) response);
        log.trace("Content Type: " + wrappedResponse.getContentType());
        log.trace("Encoding Type: " + wrappedResponse.getCharacterEncoding());

        chain.doFilter(request, wrappedResponse);

        String out = wrappedResponse.getCaptureAsString();

        // Content Removing

        Document doc = Jsoup.parse(out);

        // :contains also matches every ancestor whose text includes the separator; the child-count
        // test limits the rewrite to elements without child elements, so parents keep their
        // markup.
        doc.select(":contains(⬝)").forEach(el -> {
            if (el.children().size() < 1) {
                // Example: "Dev ⬝ Setup" splits into "Dev " and " Setup", and the trimmed last
                // part "Setup" becomes the element's text.
                String[] splitByDot = el.text().split("⬝");
                el.text(splitByDot[splitByDot.length - 1].trim());
            }
        });

        // The whole Jsoup-serialised document is written, even when no element changed.
        response.getWriter().write(doc.html());
    }

}
