/*
 * Parses an XML stream into a list of Country objects, one per Country element under the root, in
 * document order. The direct child elements of each Country are matched by tag name against seven
 * known fields, and the value of each child's first node goes to the matching setter. Unknown tags
 * and children with no content are ignored. A new parser is built on each call, so calls share no
 * state.
 */
package com.dratelor.play2.tools;

import com.dratelor.play2.bean.Country;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DOMService {

	public List<Country> getCountrys(InputStream xml) throws Exception {
		List<Country> list = new ArrayList<Country>();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities
		try {
			// Both features sit in one try, so if the first throws, the second is never attempted
			// and parsing goes on with the factory's defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
		DocumentBuilder builder = factory.newDocumentBuilder();

		Document document = builder.parse(xml);
		Element root = document.getDocumentElement();
		// getElementsByTagName searches all descendants but not the root itself, so nested Country
		// elements are collected while a root named Country is not.
		NodeList countryNodes = root.getElementsByTagName("Country");
		for (int i = 0; i < countryNodes.getLength(); i++) {
			Country country = new Country();

			Element countryElement = (Element) countryNodes.item(i);
			NodeList childNodes = countryElement.getChildNodes();
			for (int j = 0; j < childNodes.getLength(); j++) {
				// Only element children are read; whitespace text nodes between tags are passed
				// over here.
				if (childNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
					Element childElement = (Element) childNodes.item(j);
					if (childElement.getFirstChild() == null) {
						continue;
					}
					if ("GeolocationCode".equals(childElement.getNodeName())) {
						// An empty child such as <NameEN/> has no first child, so it is skipped
						// above and its field stays unset.
						country.setGeolocationCode(childElement.getFirstChild()
								.getNodeValue());
					} else if ("ISO3166_Numeric".equals(childElement
							.getNodeName())) {
						country.setISO3166_Numeric(childElement
								.getFirstChild().getNodeValue());
					} else if ("ISO3166_Alpha2".equals(childElement
							.getNodeName())) {
						country.setISO3166_Alpha2(childElement.getFirstChild()
								.getNodeValue());
					} else if ("NameEN".equals(childElement.getNodeName())) {
						country.setNameEN(childElement.getFirstChild()
								.getNodeValue());
					} else if ("NameZH".equals(childElement.getNodeName())) {
						country.setNameZH(childElement.getFirstChild()
								.getNodeValue());
					} else if ("ContinentAlpha".equals(childElement
							.getNodeName())) {
						country.setContinentAlpha(childElement.getFirstChild()
								.getNodeValue());
					} else if ("GeonameId".equals(childElement.getNodeName())) {
						country.setGeonameId(childElement.getFirstChild()
								.getNodeValue());
					}
				}
			}
			// A Country is added even when none of its children matched, leaving all its fields
			// unset.
			list.add(country);
		}
		return list;
	}
}
