/*
 * Parses an XML string held from construction into a DOM Document with Xerces, with external
 * entities and DTDs left unloaded.
 */
package server.Management.util;

import java.io.StringReader;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class XMLtoDOM {
	String xmlstring_;
	DOMParser parser_;

	public XMLtoDOM(String xmlstring) {
		xmlstring_ = xmlstring;
	}

	/**
	 * Builds a fresh parser on each call, so repeated calls reparse the same string; on an IO or
	 * SAX error it prints to standard error and returns null.
	 */
	public Document parse() {
		try {
			parser_ = new DOMParser();
			// do not resolve external entities or DTDs
			parser_.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser_.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser_.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser_.parse(new InputSource(new StringReader(xmlstring_)));
			return parser_.getDocument();
		} catch (java.io.IOException exc) {
			System.err.println("java.io.IOException " + exc.getMessage());
			return null;
		} catch (org.xml.sax.SAXException exc) {
			System.err.println("org.xml.sax.SAXException " + exc.getMessage());
			return null;
		}
	}
}
