/*
 * Two in-process hosts are started through PluginHost, one with the licence-less manager and one
 * with LICENSED. The tests drive the plug-in's REST move resource, servlet filters, wrapper macro
 * and web-resource condition over real HTTP against the pages the host seeds. The shared hosts
 * live for the whole class and are stopped after all tests. The test that moves pages starts its
 * own host, so the others still read the seeded tree.
 */
package net.zennedex.confluence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atlassian.upm.api.license.PluginLicense;
import com.atlassian.upm.api.license.PluginLicenseManager;

import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import host.PluginHost;

/** The licence, move, filter, macro and condition calls over HTTP in the host example, one host without a licence and one with. */
class JobsTest {

	/** The only licence there is: given here, under src/test. */
	static final PluginLicenseManager LICENSED = new PluginLicenseManager() {
		public Optional<PluginLicense> getLicense() {
			// PluginLicense has a single method, so the lambda is a licence whose isValid is
			// always true.
			return Optional.of(() -> true);
		}
	};

	static Server host, licensedHost;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets each server take any free port, and send resolves paths against the URI that
		// getURI then reports.
		host = PluginHost.start(0, new PluginLicenseManager());
		licensedHost = PluginHost.start(0, LICENSED);
	}

	@AfterAll
	static void stop() throws Exception {
		host.stop();
		licensedHost.stop();
	}

	static HttpResponse<String> send(Server server, String path, String form) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(server.getURI().resolve(path));
		// A null form sends a GET; any other form is POSTed URL-encoded.
		if (form != null) {
			request.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
		}
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	static String get(Server server, String path) throws Exception {
		return send(server, path, null).body();
	}

	static void assertInOrder(String text, String... parts) {
		// The parts are joined with ".*" under DOTALL, so each must appear somewhere after the one
		// before, across line breaks. The parts are read as regex, so a part holding characters
		// such as "|" or "(" would not match literally.
		assertTrue(Pattern.compile(String.join(".*", parts), Pattern.DOTALL).matcher(text).find(), text);
	}

	@Test
	void c1LicenceAnswersNo() throws Exception {
		assertEquals("{\"licensed\":\"no\"}", get(host, "/rest/zennedex/1.0/licence/get"));
	}

	@Test
	void c2MoveRetitlesWithFreePrefixedTitleUnderNewParent() throws Exception {
		// The test uses its own host, since moving pages changes the tree that the other tests
		// read.
		Server server = PluginHost.start(0, new PluginLicenseManager());
		try {
			String move = "/rest/zennedex/1.0/move";
			// Page 7, Zebra in OPS, moves to the top of DEV. Dev ⬝ Zebra is already taken there,
			// so the assertion below expects the title Dev ⬝ Dev ⬝ Zebra.
			assertEquals(200, send(server, move, "pageId=7&newSpace=DEV&newParentPage=dpt_toplevel").statusCode());
			String apple = URLEncoder.encode("Dev ⬝ Apple", StandardCharsets.UTF_8);
			assertEquals(200, send(server, move, "pageId=8&newSpace=DEV&newParentPage=" + apple).statusCode());
			// An unknown space key must give 404.
			assertEquals(404, send(server, move, "pageId=2&newSpace=NOPE&newParentPage=dpt_toplevel").statusCode());

			// Expected tree under Dev Home after both moves: Runbook, retitled Dev ⬝ Ops ⬝
			// Runbook, ends Apple's nested list. The moved Zebra follows as a top-level child
			// after that list closes.
			assertInOrder(get(server, "/plugins/pagetree/naturalchildren.action?pageId=1"), ">Dev ⬝ Zebra<",
					">Dev ⬝ Apple<", ">Dev ⬝ Mango<", ">banana<", ">Dev ⬝ Ops ⬝ Runbook<", "</ul></li><li>", ">Dev ⬝ Dev ⬝ Zebra<");
			// Ops Home has no children left, so the page tree returns an empty body.
			assertEquals("", get(server, "/plugins/pagetree/naturalchildren.action?pageId=6"));
		} finally {
			server.stop();
		}
	}

	@Test
	void c3HideFilterStripsPrefixesFromLeaves() throws Exception {
		// The host finds this page by the last two path parts, space key and URL-encoded title.
		String page = get(host, "/display/DEV/Dev%20%E2%AC%9D%20Apple");
		assertInOrder(page, "<title>Apple</title>", "<h1>Apple</h1>", ">Mango</a>", ">banana</a>");
		assertFalse(page.contains("⬝"), page);
	}

	@Test
	void c4RefinedThemeFilterRewritesOnlyWithLicence() throws Exception {
		String tree = "/plugins/pagetree/naturalchildren.action?pageId=3";
		// Without a licence, the page tree comes back unchanged.
		assertEquals("<ul class=\"childpages-macro\"><li><a href=\"/pages/viewpage.action?pageId=4\">Dev ⬝ Mango</a></li>"
				+ "<li><a href=\"/pages/viewpage.action?pageId=5\">banana</a></li></ul>", get(host, tree));
		// With a licence, only the text up to and including the separator goes, so the space after
		// it stays: Dev ⬝ Mango becomes " Mango".
		assertEquals("<ul class=\"childpages-macro\"><li><a href=\"/pages/viewpage.action?pageId=4\"> Mango</a></li>"
				+ "<li><a href=\"/pages/viewpage.action?pageId=5\">banana</a></li></ul>", get(licensedHost, tree));
	}

	@Test
	void c5ViewportFilterStripsOffHostPathsOnly() throws Exception {
		// /docs is not one of the host's own paths, so the viewport filter strips prefixes there.
		// The same page under /pages/viewpage.action keeps them.
		String page = get(host, "/docs?pageId=3");
		assertInOrder(page, "<title>Apple</title>", "<h1>Apple</h1>", ">Mango</a>");
		assertFalse(page.contains("⬝"), page);
		assertInOrder(get(host, "/pages/viewpage.action?pageId=3"), "<title>Dev ⬝ Apple</title>", ">Dev ⬝ Mango</a>");
	}

	@Test
	void c6WrapperRendersChildrenStrippedAndSortedWhenAsked() throws Exception {
		String sorted = get(host, "/pages/viewpage.action?pageId=1");
		// Children are sorted by stripped title, ignoring case. Apple comes first, its own
		// children banana and Mango are sorted inside its nested list, and that list closes before
		// Zebra.
		assertInOrder(sorted, ">Apple</a>", ">banana</a>", ">Mango</a>", "</ul>", ">Zebra</a>");
		assertFalse(sorted.contains("⬝"), sorted);
		// Ops Home's children macro has no sort parameter, so the seeded order Zebra then Runbook
		// stays.
		assertInOrder(get(host, "/pages/viewpage.action?pageId=6"), ">Zebra</a>", ">Runbook</a>");
		// Page 7's wrapper holds only a paragraph, so the wrapper answers with its
		// unsupported-content message.
		assertTrue(get(host, "/pages/viewpage.action?pageId=7").contains("<h1>Zebra</h1>DPT wrapper macro: Unsupported content"));
	}

	@Test
	void c7ResourcesOnlyWhenLicensed() throws Exception {
		String resource = "<meta name=\"web-resource\" content=\"dpt-resources\">";
		// The web-resource meta tag appears only where the licence condition holds.
		assertFalse(get(host, "/pages/viewpage.action?pageId=2").contains(resource));
		assertTrue(get(licensedHost, "/pages/viewpage.action?pageId=2").contains(resource));
	}
}
