package net.zennedex.confluence.macro;

import com.atlassian.confluence.content.render.xhtml.ConversionContext;
import com.atlassian.confluence.content.render.xhtml.Renderer;
import com.atlassian.confluence.content.render.xhtml.macro.annotation.Format;
import com.atlassian.confluence.content.render.xhtml.macro.annotation.RequiresFormat;
import com.atlassian.confluence.macro.Macro;
import com.atlassian.confluence.macro.MacroExecutionException;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.util.Comparator;
import java.util.Map;

import javax.inject.Named;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.beans.factory.annotation.Autowired;

@Scanned
@Named
public class MacroWrapperMacro implements Macro {

	@ComponentImport
	private final Renderer renderer;

	@Autowired
	public MacroWrapperMacro(Renderer renderer) {
		this.renderer = renderer;
	}

	@RequiresFormat(Format.Storage)
	public String execute(Map<String, String> map, String unrenderedNestedMacro, ConversionContext conversionContext) throws MacroExecutionException {

		// only the {children} nested macro is supported
		if (!unrenderedNestedMacro.contains("<ac:structured-macro ac:name=\"children\"")) {
			// Any body without a children macro gets this fixed text instead of a rendering.
			return "DPT wrapper macro: Unsupported content";
		}
		String renderedNestedMacro = renderer.renderWithResult(unrenderedNestedMacro, conversionContext).getRender();
		Document doc = Jsoup.parse(renderedNestedMacro);

		// Prefixes are removed before sorting, so a title sort compares the names without
		// prefixes.
		removePrefixFromPageNames(doc);
		reorderLinks(doc, unrenderedNestedMacro);
		return doc.body().html();

	}

	private void reorderLinks(Document doc, String unrenderedNestedMacro) {
		//if not sorted by title then preserve original order
		if (!unrenderedNestedMacro.contains("<ac:parameter ac:name=\"sort\">title</ac:parameter>")) {
			return;
		}

		Elements ulElements = doc.select(".childpages-macro.conf-macro");
		for (Element ulElement : ulElements) {
			reorderLiElementsInUl(ulElement);
		}
	}

	private void reorderLiElementsInUl(Element ulElement) {
		//prevent recursive call with no elements to work with
		if (ulElement == null) {
			return;
		}
		Elements liElements = ulElement.children();

		liElements.sort(new Comparator<Element>() {
			@Override
			public int compare(Element o1, Element o2) {
				// Compares each li's first child, the page link, ignoring case; an li with no
				// children throws IndexOutOfBoundsException.
				return o1.child(0).text().compareToIgnoreCase(o2.child(0).text());
			}
		});

		for (Element liElement : liElements) {
			//reorder sub-level li-elements in ul
			liElement.select("> .childpages-macro").forEach(this::reorderLiElementsInUl);
			//re-append the element so the children of the ul end up in sorted order
			ulElement.appendChild(liElement);
		}
	}

	private void removePrefixFromPageNames(Document document) {

		//remove prefix for each link elements
		document.select(".childpages-macro > li > a").forEach(anchorNode -> {

			replacePrefix(anchorNode);
		});
	}

	private void replacePrefix(Element e) {
		// Keeps the text after the last separator and the one character after it, e.g. "Dev ⬝
		// Setup" becomes "Setup"; a title ending with the separator becomes empty.
		int indexOfChar = e.text().lastIndexOf('⬝');
		if (indexOfChar == -1) {
			return;
		}

		// Skips the separator and the following space.
		e.text(e.text().substring(Math.min(indexOfChar + 2, e.text().length())));
	}

	@Override
	public BodyType getBodyType() {
		return BodyType.RICH_TEXT;
	}

	@Override
	public OutputType getOutputType() {
		return OutputType.BLOCK;
	}
}
