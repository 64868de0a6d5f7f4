/*
 * Turns an XML stream into a list of Country beans, one for each "Country" element found anywhere
 * below the root. For each such element it walks the direct element children and copies the text
 * of recognised tags into the matching setters, ignoring any other tag. Before the builder is
 * created, the factory is asked not to resolve external entities.
 */
package com.dratelor.utils;

import com.dratelor.bean.Country;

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
	public List<Country> getCountrys(InputStream inputStream) throws Exception {
		List<Country> countrys = new ArrayList<Country>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// keep external entities from being resolved where the parser supports it
		try {
			// If the parser does not support this feature, setFeature throws and the catch lets
			// parsing go on with the parser's default behaviour.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
		try {
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
		// Features have to be set on the factory before this call, because the builder takes the
		// factory's settings when it is created.
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(inputStream);
		Element root = document.getDocumentElement();
		// getElementsByTagName searches all descendants in document order, not only direct
		// children, so nested Country elements are counted too.
		NodeList nodeList = root.getElementsByTagName("Country");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Country country = new Country();
			Element element = (Element) nodeList.item(i);

			NodeList child = element.getChildNodes();
			for (int j = 0; j < child.getLength(); j++) {
				// Whitespace text and comment nodes between tags are skipped, so only element
				// children are read.
				if (child.item(j).getNodeType() == Node.ELEMENT_NODE) {
					// Reusing the variable does not disturb the loop, because the child list was
					// taken before this point.
					element = (Element) child.item(j);
					if (element.getFirstChild() == null) {
						continue;
					}
					if ("GeolocationCode".equals(element.getNodeName())) {
						// An empty child such as <NameEN/> has no first child, so it is skipped
						// above and its field stays unset.
						country.setGeolocationCode(element.getFirstChild()
								.getNodeValue());
					} else if ("ISO3166_Numeric".equals(element.getNodeName())) {
						// Only the first child node's value is used, so if that child is itself an
						// element, the stored value is null.
						country.setISO3166_Numeric(element.getFirstChild()
								.getNodeValue());
					} else if ("ISO3166_Alpha2".equals(element.getNodeName())) {
						country.setISO3166_Alpha2(element.getFirstChild()
								.getNodeValue());
					} else if ("NameEN".equals(element.getNodeName())) {
						country.setNameEN(element.getFirstChild().getNodeValue());
					} else if ("NameZH".equals(element.getNodeName())) {
						country.setNameZH(element.getFirstChild().getNodeValue());
					} else if ("ContinentAlpha".equals(element.getNodeName())) {
						country.setContinentAlpha(element.getFirstChild()
								.getNodeValue());
					} else if ("GeonameId".equals(element.getNodeName())) {
						country.setGeonameId(element.getFirstChild()
								.getNodeValue());
					}
				}
			}
			// A Country is added even when none of its fields were set, so the list has one entry
			// per Country element and is empty when there are none.
			countrys.add(country);

		}
		return countrys;
	}
}
