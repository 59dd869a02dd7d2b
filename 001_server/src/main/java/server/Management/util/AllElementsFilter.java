/*
 * DOM traversal filter that accepts element nodes and skips every other kind of node.
 */
package server.Management.util;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

public class AllElementsFilter implements NodeFilter {
	public short acceptNode(Node n) {
		if (n.getNodeType() == Node.ELEMENT_NODE)
			return FILTER_ACCEPT;
		else
			return FILTER_SKIP;
	}
}
