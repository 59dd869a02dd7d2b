package net.zennedex.confluence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atlassian.upm.api.license.PluginLicenseManager;

import java.util.Map;

import net.zennedex.confluence.filter.ViewportFilter;
import net.zennedex.confluence.macro.MacroWrapperMacro;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: the host's own paths, the prefix pattern, sorting nested lists. */
class RulesTest {

	final ViewportFilter viewport = new ViewportFilter(new PluginLicenseManager());

	@Test
	void confluencePathsAreMatchedAnywhereInThePath() {
		for (String path : new String[] {"/", "/display/DEV/Home", "/wiki/rest/api", "/favicon.ico", "/docs/unicorn", "/x/AbC", "/do.action"}) {
			assertTrue(viewport.isConfluenceRequest(path), path);
		}
		for (String path : new String[] {null, "", "/docs", "/docs/DEV/Setup", "/s", "/page"}) {
			assertFalse(viewport.isConfluenceRequest(path), path);
		}
		assertEquals("/docs/a/b/", viewport.replaceDuplicateSlashes("//docs///a/b//"));
	}

	@Test
	void prefixPatternRemovesEachRunBeforeTheSeparator() {
		assertEquals("Title", "A ⬝ B ⬝ Title".replaceAll(viewport.REGEX, ""));
		assertEquals("<a title=\"Intro\">Intro</a>", "<a title=\"Docs ⬝ Intro\">Docs ⬝ Intro</a>".replaceAll(viewport.REGEX, ""));
		assertEquals("Note:Intro", "Note: Docs ⬝ Intro".replaceAll(viewport.REGEX, ""));
		assertEquals("Docs ⬝Intro", "Docs ⬝Intro".replaceAll(viewport.REGEX, ""));
	}

	@Test
	void titleSortIgnoresCaseAndPrefixesAtEveryLevel() throws Exception {
		String rendered = "<ul class=\"childpages-macro conf-macro\"><li><a>X ⬝ zeta</a></li>"
				+ "<li><a>Beta</a><ul class=\"childpages-macro\"><li><a>Y ⬝ b2</a></li><li><a>A1</a></li></ul></li>"
				+ "<li><a>alpha</a></li></ul>";
		MacroWrapperMacro macro = new MacroWrapperMacro((storage, context) -> () -> rendered);
		String html = macro.execute(Map.of(), "<ac:structured-macro ac:name=\"children\">"
				+ "<ac:parameter ac:name=\"sort\">title</ac:parameter></ac:structured-macro>", null);
		assertEquals("alpha Beta A1 b2 zeta", org.jsoup.Jsoup.parse(html).select("a").eachText().stream()
				.reduce((a, b) -> a + " " + b).get());
	}
}
