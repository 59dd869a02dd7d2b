/*
 * Checks the plug-in's rules without a server: ViewportFilter's path test, slash cleanup and
 * prefix REGEX; two filters run against proxy-built requests and responses; and
 * MacroWrapperMacro's title sort given a fixed renderer. The proxies answer only the methods named
 * in their map. They give null for any other method that returns an object.
 */
package net.zennedex.confluence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atlassian.upm.api.license.PluginLicense;
import com.atlassian.upm.api.license.PluginLicenseManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Optional;

import javax.servlet.Filter;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.zennedex.confluence.filter.RefinedThemeFilter;
import net.zennedex.confluence.filter.ViewportFilter;
import net.zennedex.confluence.macro.MacroWrapperMacro;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: the host's own paths, the prefix pattern, sorting nested lists. */
class RulesTest {

	final ViewportFilter viewport = new ViewportFilter(new PluginLicenseManager());

	@Test
	void confluencePathsAreMatchedAnywhereInThePath() {
		// The root, the host's paths such as /display, /rest and /x, and any .action path count as
		// the host's own. /docs paths and other short paths do not, and null and empty give false
		// rather than throwing.
		for (String path : new String[] {"/", "/display/DEV/Home", "/wiki/rest/api", "/favicon.ico", "/x/AbC", "/do.action"}) {
			assertTrue(viewport.isConfluenceRequest(path), path);
		}
		for (String path : new String[] {null, "", "/docs", "/docs/DEV/Setup", "/docs/unicorn", "/s", "/page"}) {
			assertFalse(viewport.isConfluenceRequest(path), path);
		}
		// Each run of slashes collapses to one, and the leading and trailing slashes are kept.
		assertEquals("/docs/a/b/", viewport.replaceDuplicateSlashes("//docs///a/b//"));
	}

	@Test
	void prefixPatternRemovesEachRunBeforeTheSeparator() {
		// Every "word ⬝ " run is removed, so two prefixes leave only Title.
		assertEquals("Title", "A ⬝ B ⬝ Title".replaceAll(viewport.REGEX, ""));
		assertEquals("<a title=\"Intro\">Intro</a>", "<a title=\"Docs ⬝ Intro\">Docs ⬝ Intro</a>".replaceAll(viewport.REGEX, ""));
		// The space before Docs goes together with the prefix, so "Note: Docs ⬝ Intro" becomes
		// "Note:Intro".
		assertEquals("Note:Intro", "Note: Docs ⬝ Intro".replaceAll(viewport.REGEX, ""));
		// With no space after the separator nothing matches, and the text is kept.
		assertEquals("Docs ⬝Intro", "Docs ⬝Intro".replaceAll(viewport.REGEX, ""));
	}

	/** Runs the filter on a request for the path; the chain writes the page, or throws when there is none. */
	static String filter(Filter filter, String path, String page, int[] chainRuns) throws Exception {
		StringWriter sent = new StringWriter();
		HttpServletRequest request = stub(HttpServletRequest.class, Map.of("getRequestURL", new StringBuffer("http://127.0.0.1" + path)));
		// The response's writer collects into sent, and the response reports UTF-8 as its
		// encoding.
		HttpServletResponse response = stub(HttpServletResponse.class, Map.of("getWriter", new PrintWriter(sent), "getCharacterEncoding", "UTF-8"));
		filter.doFilter(request, response, (req, resp) -> {
			// The chain counts its runs in chainRuns[0], so a test can check that a failing page
			// is not run again.
			chainRuns[0]++;
			if (page == null)
				throw new ServletException("the page failed");
			resp.getWriter().write(page);
		});
		return sent.toString();
	}

	static <T> T stub(Class<T> type, Map<String, Object> answers) {
		// Methods are matched by name alone, so overloads share one answer. A method not in the
		// map returns null, which fails for a method returning a primitive.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> answers.get(m.getName())));
	}

	@Test
	void filtersRunTheChainOnceAndStripOnlyPrefixes() throws Exception {
		int[] runs = {0};
		// The failing chain must run exactly once, and its ServletException must reach the caller.
		assertThrows(ServletException.class, () -> filter(viewport, "/docs", null, runs));
		assertEquals(1, runs[0]);
		RefinedThemeFilter theme = new RefinedThemeFilter(new PluginLicenseManager() {
			public Optional<PluginLicense> getLicense() {
				return Optional.of(() -> true);
			}
		});
		// On the page-tree path with a licence, only "Dev ⬝" goes. The accented letters survive
		// the capture and rewrite, and "|" is kept.
		assertEquals("<a> Café au lait | Ünïcode</a>",
				filter(theme, "/plugins/pagetree/naturalchildren.action", "<a>Dev ⬝ Café au lait | Ünïcode</a>", runs));
	}

	@Test
	void titleSortIgnoresCaseAndPrefixesAtEveryLevel() throws Exception {
		String rendered = "<ul class=\"childpages-macro conf-macro\"><li><a>X ⬝ zeta</a></li>"
				+ "<li><a>Beta</a><ul class=\"childpages-macro\"><li><a>Y ⬝ b2</a></li><li><a>A1</a></li></ul></li>"
				+ "<li><a>alpha</a></li></ul>";
		// The renderer ignores storage and context and always returns the fixed list, so only the
		// macro's handling of rendered HTML is tested.
		MacroWrapperMacro macro = new MacroWrapperMacro((storage, context) -> () -> rendered);
		String html = macro.execute(Map.of(), "<ac:structured-macro ac:name=\"children\">"
				+ "<ac:parameter ac:name=\"sort\">title</ac:parameter></ac:structured-macro>", null);
		// Top level sorts as alpha, Beta, zeta, ignoring case and the X prefix. Beta's nested list
		// sorts as A1 before b2 once Y is stripped. Read in document order, the links give alpha
		// Beta A1 b2 zeta.
		assertEquals("alpha Beta A1 b2 zeta", org.jsoup.Jsoup.parse(html).select("a").eachText().stream()
				.reduce((a, b) -> a + " " + b).get());
	}
}
