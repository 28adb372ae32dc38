// Stand-in for ksoap2's SoapObject: named attributes and properties that SoapUtils reads.
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {

	private final String namespace;
	private final String name;
	private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addAttribute(String name, Object value) {
		attributes.put(name, value);
		return this;
	}

	/**
	 * A second value under the same name replaces the first here, whereas ksoap2 keeps both
	 * properties in order.
	 */
	public SoapObject addProperty(String name, Object value) {
		properties.put(name, value);
		return this;
	}

	public boolean hasAttribute(String name) {
		return attributes.containsKey(name);
	}

	public String getAttributeAsString(String name) {
		Object value = attributes.get(name);
		return value == null ? null : value.toString();
	}

	public boolean hasProperty(String name) {
		return properties.containsKey(name);
	}

	public String getPrimitivePropertySafelyAsString(String name) {
		Object value = properties.get(name);
		return value == null ? "" : value.toString();
	}
}
