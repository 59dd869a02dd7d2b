/*
 * The host example of the plug-in in 002_confluence: does the wiki host's part and no more. It
 * reads the plug-in's atlassian-plugin.xml from the classpath, builds the plug-in's components by
 * reflection with their dependencies, keeps a few spaces and pages in memory and serves, on
 * 127.0.0.1, the servlet filters, the REST resources and the pages with their children and wrapper
 * macros rendered. Its licence manager is the stand-in without a licence.
 */
package host;

import com.atlassian.confluence.content.render.xhtml.ConversionContext;
import com.atlassian.confluence.content.render.xhtml.Renderer;
import com.atlassian.confluence.macro.Macro;
import com.atlassian.confluence.macro.MacroExecutionException;
import com.atlassian.confluence.pages.Page;
import com.atlassian.confluence.pages.PageManager;
import com.atlassian.confluence.spaces.Space;
import com.atlassian.confluence.spaces.SpaceManager;
import com.atlassian.plugin.web.Condition;
import com.atlassian.sal.api.transaction.TransactionCallback;
import com.atlassian.sal.api.transaction.TransactionTemplate;
import com.atlassian.upm.api.license.PluginLicenseManager;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.internal.inject.AbstractBinder;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PluginHost implements PageManager, SpaceManager, TransactionTemplate, Renderer {

	static final Pattern CHILDREN = Pattern.compile("(?s)<ac:structured-macro ac:name=\"children\"(/>|>.*?</ac:structured-macro>)");
	static final String SORTED = "<ac:structured-macro ac:name=\"children\"><ac:parameter ac:name=\"sort\">title</ac:parameter></ac:structured-macro>";

	private final Map<Class<?>, Object> components = new HashMap<>();
	private final Map<String, Macro> macros = new HashMap<>();
	private final Map<String, Condition> resources = new LinkedHashMap<>();
	private final Map<String, HostSpace> spaces = new HashMap<>();
	private final Map<Long, HostPage> pages = new LinkedHashMap<>();

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		start(port, new PluginLicenseManager());
		System.out.println("Plug-in host ready on http://127.0.0.1:" + port + "/");
	}

	/** Starts the host with its sample pages on the port (0: any free one). */
	public static Server start(int port, PluginLicenseManager licenseManager) throws Exception {
		PluginHost host = new PluginHost();
		HostPage devHome = host.page(1, host.space("DEV", "Dev"), null, "Dev Home", wrapped(SORTED));
		host.page(2, devHome.space, devHome, "Dev ⬝ Zebra", "<p>Zebra notes</p>");
		HostPage apple = host.page(3, devHome.space, devHome, "Dev ⬝ Apple", "<p>Child pages:</p><ac:structured-macro ac:name=\"children\"/>");
		host.page(4, devHome.space, apple, "Dev ⬝ Mango", "");
		host.page(5, devHome.space, apple, "banana", "");
		HostPage opsHome = host.page(6, host.space("OPS", "Ops"), null, "Ops Home", wrapped("<ac:structured-macro ac:name=\"children\"/>"));
		host.page(7, opsHome.space, opsHome, "Zebra", wrapped("<p>Zebra in Ops</p>"));
		host.page(8, opsHome.space, opsHome, "Ops ⬝ Runbook", "");
		for (Class<?> type : PluginHost.class.getInterfaces()) {
			host.components.put(type, host);
		}
		host.components.put(PluginLicenseManager.class, licenseManager);
		return host.serve(port);
	}

	private Server serve(int port) throws Exception {
		Server server = new Server(new InetSocketAddress("127.0.0.1", port));
		ServletContextHandler context = new ServletContextHandler();
		org.w3c.dom.Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(PluginHost.class.getResourceAsStream("/atlassian-plugin.xml"));
		for (Element e : elements(xml.getDocumentElement(), "servlet-filter")) {
			FilterHolder filter = new FilterHolder((Filter) component(Class.forName(e.getAttribute("class"))));
			for (Element pattern : elements(e, "url-pattern")) {
				context.addFilter(filter, pattern.getTextContent(), EnumSet.of(DispatcherType.REQUEST));
			}
		}
		for (Element e : elements(xml.getDocumentElement(), "rest")) {
			ResourceConfig config = new ResourceConfig();
			List<Object> restResources = new ArrayList<>();
			for (Element p : elements(e, "package")) {
				for (Class<?> c : new ResourceConfig().packages(p.getTextContent()).getClasses()) {
					config.register(c);
					restResources.add(component(c));
				}
			}
			// Jersey takes the plug-in's resource objects, built here, for their classes.
			config.register(new AbstractBinder() {
				@SuppressWarnings("unchecked")
				protected void configure() {
					restResources.forEach(r -> bind(r).to((Class<Object>) r.getClass()));
				}
			});
			context.addServlet(new ServletHolder(new ServletContainer(config)), "/rest" + e.getAttribute("path") + "/" + e.getAttribute("version") + "/*");
		}
		for (Element e : elements(xml.getDocumentElement(), "xhtml-macro")) {
			macros.put(e.getAttribute("name"), (Macro) component(Class.forName(e.getAttribute("class"))));
		}
		for (Element e : elements(xml.getDocumentElement(), "web-resource")) {
			for (Element c : elements(e, "condition")) {
				Condition condition = (Condition) component(Class.forName(c.getAttribute("class")));
				// Every condition gets an empty parameter map here, while Confluence passes the
				// condition's parameters from the plug-in descriptor.
				condition.init(new HashMap<>());
				resources.put(e.getAttribute("key"), condition);
			}
		}
		context.addServlet(new ServletHolder(new HttpServlet() {
			protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				resp.setContentType("text/html;charset=UTF-8");
				resp.getWriter().write(show(req, resp));
			}
		}), "/*");
		server.setHandler(context);
		server.start();
		return server;
	}

	/** A page by pageId or by the last two path parts (space key, title); the page tree gives its children only. */
	private synchronized String show(HttpServletRequest req, HttpServletResponse resp) {
		String id = req.getParameter("pageId");
		String[] path = req.getPathInfo().split("/");
		HostPage page = (HostPage) (id != null ? getPage(Long.parseLong(id)) : path.length > 2 ? getPage(path[path.length - 2], path[path.length - 1]) : null);
		if (page == null) {
			resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return "<html><body><p>No such page</p></body></html>";
		}
		if (req.getPathInfo().contains("pagetree")) {
			return children(page, "childpages-macro");
		}
		StringBuilder head = new StringBuilder("<title>" + page.title + "</title>");
		resources.forEach((key, condition) -> {
			if (condition.shouldDisplay(Map.of("page", page))) {
				head.append("<meta name=\"web-resource\" content=\"").append(key).append("\">");
			}
		});
		return "<html><head>" + head + "</head><body><h1>" + page.title + "</h1>"
				+ renderWithResult(page.body, new PageContext(page)).getRender() + "</body></html>";
	}

	/** The macros of a page body: the plug-in's with their body, and children as a nested list. */
	public Result renderWithResult(String storage, ConversionContext context) {
		HostPage page = ((PageContext) context).page;
		for (Map.Entry<String, Macro> macro : macros.entrySet()) {
			Matcher m = Pattern.compile("(?s)<ac:structured-macro ac:name=\"" + macro.getKey()
					+ "\"><ac:rich-text-body>(.*)</ac:rich-text-body></ac:structured-macro>").matcher(storage);
			try {
				// A plug-in macro is found only in this exact form, with no parameters and one
				// rich-text body, and only its first occurrence is replaced. It runs with an empty
				// parameter map, whereas Confluence passes the macro's own parameters.
				storage = m.find() ? storage.substring(0, m.start()) + macro.getValue().execute(new HashMap<>(), m.group(1), context) + storage.substring(m.end()) : storage;
			} catch (MacroExecutionException e) {
				throw new IllegalStateException(e);
			}
		}
		// All other storage markup passes through unchanged, whereas Confluence's renderer turns
		// the whole storage format into HTML.
		String html = CHILDREN.matcher(storage).replaceAll(Matcher.quoteReplacement(children(page, "childpages-macro conf-macro")));
		return () -> html;
	}

	private String children(HostPage page, String cssClass) {
		if (page.children.isEmpty()) {
			return "";
		}
		StringBuilder html = new StringBuilder("<ul class=\"" + cssClass + "\">");
		for (HostPage child : page.children) {
			html.append("<li><a href=\"/pages/viewpage.action?pageId=").append(child.id).append("\">").append(child.title).append("</a>")
					.append(children(child, "childpages-macro")).append("</li>");
		}
		return html.append("</ul>").toString();
	}

	public Page getPage(long id) {
		return pages.get(id);
	}

	public Page getPage(String spaceKey, String title) {
		return pages.values().stream().filter(p -> p.space.key.equals(spaceKey) && p.title.equals(title)).findFirst().orElse(null);
	}

	/**
	 * The change is applied in place and no earlier version is kept, unlike Confluence, which
	 * stores the old page in its history.
	 */
	public void saveNewVersion(Page page, Consumer<Object> change) {
		change.accept(page);
	}

	public void movePageAsChild(Page page, Page newParent) {
		HostPage moved = (HostPage) page, parent = (HostPage) newParent;
		if (moved.parent != null) {
			moved.parent.children.remove(moved);
		}
		moved.parent = parent;
		moved.setSpace(parent.space);
		parent.addChild(moved);
	}

	public Space getSpace(String key) {
		return spaces.get(key);
	}

	/** Runs the callback; when it fails, every page gets back its title, space, parent and children. */
	public synchronized <T> T execute(TransactionCallback<T> callback) {
		Map<HostPage, HostPage> before = new HashMap<>();
		pages.values().forEach(p -> before.put(p, p.copy()));
		boolean done = false;
		try {
			T result = callback.run();
			done = true;
			return result;
		} finally {
			if (!done) {
				before.forEach((p, copy) -> {
					p.title = copy.title;
					p.space = copy.space;
					p.parent = copy.parent;
					p.children.clear();
					p.children.addAll(copy.children);
				});
			}
		}
	}

	/** The plug-in's component of that type, built once through its public constructor, or the host's. */
	private Object component(Class<?> type) throws Exception {
		Object component = components.get(type);
		if (component == null) {
			Constructor<?> constructor = type.getConstructors()[0];
			Object[] args = new Object[constructor.getParameterCount()];
			for (int i = 0; i < args.length; i++) {
				args[i] = component(constructor.getParameterTypes()[i]);
			}
			components.put(type, component = constructor.newInstance(args));
		}
		return component;
	}

	private static List<Element> elements(Element parent, String name) {
		List<Element> list = new ArrayList<>();
		NodeList nodes = parent.getElementsByTagName(name);
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	private static String wrapped(String body) {
		return "<ac:structured-macro ac:name=\"dpt-wrapper\"><ac:rich-text-body>" + body + "</ac:rich-text-body></ac:structured-macro>";
	}

	private HostSpace space(String key, String name) {
		HostSpace space = new HostSpace(key, name);
		spaces.put(key, space);
		return space;
	}

	private HostPage page(long id, HostSpace space, HostPage parent, String title, String body) {
		HostPage page = new HostPage(id, space, parent, title, body);
		pages.put(id, page);
		if (parent == null) {
			space.home = page;
		} else {
			parent.children.add(page);
		}
		return page;
	}

	static class HostSpace implements Space {
		final String key, name;
		HostPage home;

		HostSpace(String key, String name) {
			this.key = key;
			this.name = name;
		}

		public String getKey() {
			return key;
		}

		public String getName() {
			return name;
		}

		public Page getHomePage() {
			return home;
		}
	}

	static class HostPage implements Page {
		final long id;
		final String body;
		final List<HostPage> children = new ArrayList<>();
		HostSpace space;
		HostPage parent;
		String title;

		HostPage(long id, HostSpace space, HostPage parent, String title, String body) {
			this.id = id;
			this.space = space;
			this.parent = parent;
			this.title = title;
			this.body = body;
		}

		HostPage copy() {
			HostPage copy = new HostPage(id, space, parent, title, body);
			copy.children.addAll(children);
			return copy;
		}

		void setSpace(HostSpace space) {
			this.space = space;
			children.forEach(c -> c.setSpace(space));
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void addChild(Page child) {
			if (!children.contains(child)) {
				children.add((HostPage) child);
			}
		}
	}

	record PageContext(HostPage page) implements ConversionContext {
	}
}
