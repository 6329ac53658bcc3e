/*
 * Finds the text of one element in a DOM document from a slash-separated path with optional
 * 1-based indexes, such as "/root/item[2]/title". selectNodeValue splits the path, findNode walks
 * down one level per segment matching names case-insensitively, and getNodeText returns the value
 * of the found node's first child. A missing element anywhere on the path gives null.
 */
package com.talsarel.ads.util;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParser {
	private static String stripIndex(String name) {
		int pos = name.indexOf("[");

		if(pos == -1) {
			return name;
		}
		else {
			return name.substring(0, pos);
		}
	}

	private static String getNodeText(Node node) {
		// Only the first child's value is read, so an element whose first child is another element
		// yields that child's null value.
		if(node == null || node.getFirstChild() == null) {
			return null;
		}
		else {
			return node.getFirstChild().getNodeValue();
		}
	}
	private static Node findNode(Node parent, String[] path, int pos) {
		Node rNode = parent;

		// At the last path segment the current node is returned; otherwise the next segment is
		// matched among the current node's children.
		if(parent != null && pos != path.length - 1) {
			int i, foundCount;
			String elementPath = path[pos+1];
			String elementName = stripIndex(elementPath);

			int index = parseIndex(elementPath);
			NodeList cList = parent.getChildNodes();
			// Counts matching siblings from 1, so "item[2]" recurses into the second child named
			// item.
			foundCount = 1;
			rNode = null;
			for(i = 0; i < cList.getLength(); i++) {
				Node childNode = cList.item(i);
				if(childNode.getNodeName().equalsIgnoreCase(elementName)) {
					if(foundCount == index) {
						rNode = XmlParser.findNode(childNode, path, pos+1);
						break;
					}
					foundCount++;
				}
			}
		}
		return rNode;
	}

	private static int parseIndex(String elementPath) {
		int pos = elementPath.indexOf("[");

		if(pos == -1)
			return 1;

		// Takes the text between the brackets; anything that is neither a number nor "*" throws
		// NumberFormatException.
		String strIndex = elementPath.substring(pos+1, elementPath.indexOf("]"));

		if(strIndex.equals("*"))
			return -1;

		return Integer.parseInt(strIndex);
	}

	public static String selectNodeValue(Document doc, String selector) {
		// Expects a leading slash: "/root/item" splits into "", "root" and "item", and the
		// document element stands for the segment at index 1.
		String [] path = selector.split("/");
		Node node = findNode(doc.getDocumentElement(), path, 1);

		return getNodeText(node);
	}
}
