/*
 * Stand-in for the profiling platform (not the real SDK): reads the stand-in's XML form written
 * by XMLSerializerImpl (see there), restoring each object's fields, runtime identity and
 * annotations. The stream is read to its end and closed.
 */
package com.valmeto.imf.io.impl;

import com.valmeto.imf.icore.IIdentity;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.icore.IObjectInfo;
import com.valmeto.imf.io.IOException;
import com.valmeto.imf.io.XMLDeserializer;

import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class XMLDeserializerImpl implements XMLDeserializer {

	private static final Map<String, Class<?>> PRIMITIVES = Map.of("int", int.class, "long", long.class, "short",
			short.class, "byte", byte.class, "char", char.class, "boolean", boolean.class, "float", float.class,
			"double", double.class);

	private final InputStream in;

	/** Objects read so far, by the id they were written with. */
	private final Map<String, Object> objects = new HashMap<String, Object>();

	private final Map<Class<?>, Map<String, Field>> fieldsByClass = new HashMap<Class<?>, Map<String, Field>>();

	private XMLStreamReader xml;

	private boolean read;

	public XMLDeserializerImpl(InputStream in) {
		this.in = in;
	}

	@Override
	public List<Object> deserialize(int options) throws IOException {
		return deserialize();
	}

	@Override
	public synchronized List<Object> deserialize() throws IOException {
		if (in == null) {
			throw new IOException("No input stream to read");
		}
		if (read) {
			throw new IOException("The stream has already been read");
		}
		read = true;
		try (InputStream input = in) {
			String text = new String(input.readAllBytes(), StandardCharsets.UTF_8).replaceFirst("^\uFEFF?(<\\?xml[^>]*\\?>)?", "");
			XMLInputFactory factory = XMLInputFactory.newFactory();
			factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			factory.setProperty(XMLInputFactory.IS_COALESCING, true);
			xml = factory.createXMLStreamReader(new StringReader("<document>" + text + "</document>"));
			xml.nextTag();
			List<Object> result = new ArrayList<Object>();
			while (xml.nextTag() == XMLStreamConstants.START_ELEMENT) {
				if (!"objects".equals(xml.getLocalName())) {
					throw new IOException("Expected <objects>, found <" + xml.getLocalName() + "> at line "
							+ xml.getLocation().getLineNumber());
				}
				while (xml.nextTag() == XMLStreamConstants.START_ELEMENT) {
					result.add(readValue());
				}
			}
			return result;
		} catch (XMLStreamException | java.io.IOException e) {
			throw new IOException("Cannot read XML: " + e.getMessage(), e);
		} catch (ReflectiveOperationException | RuntimeException e) {
			throw new IOException("Cannot deserialize: " + e, e);
		}
	}

	/** Reads the value element the reader is on, leaving the reader on its end tag. */
	private Object readValue() throws XMLStreamException, ReflectiveOperationException, IOException {
		return readValue(null);
	}

	/**
	 * As readValue(); a list, set or map written with the class of current, a container of the
	 * platform's own (not a java.* class) that a field got from its object's constructor, e.g. a
	 * definition's task list that knows its definition, is read into current, emptied first.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Object readValue(Object current) throws XMLStreamException, ReflectiveOperationException, IOException {
		String tag = xml.getLocalName();
		switch (tag) {
		case "null":
			xml.nextTag();
			return null;
		case "ref":
			String id = xml.getAttributeValue(null, "id");
			xml.nextTag();
			if (!objects.containsKey(id)) {
				throw new IOException("Reference to unknown object id " + id);
			}
			return objects.get(id);
		case "value":
			return readSimple(xml.getAttributeValue(null, "type"), xml.getAttributeValue(null, "class"));
		case "enum":
			return Enum.valueOf((Class) load(xml.getAttributeValue(null, "class")), text());
		case "list":
		case "set":
		case "map":
			String containerClass = xml.getAttributeValue(null, "class");
			Object container = newContainer(tag, containerClass);
			if (current != null && current.getClass().getName().equals(containerClass) && !containerClass.startsWith("java.")
					&& ("map".equals(tag) ? current instanceof Map : current instanceof Collection)) {
				container = current;
				if (container instanceof Map) {
					((Map) container).clear();
				} else {
					((Collection) container).clear();
				}
			}
			while (xml.nextTag() == XMLStreamConstants.START_ELEMENT) {
				Object element = readValue();
				if (container instanceof Map) {
					xml.nextTag();
					((Map) container).put(element, readValue());
				} else {
					((Collection) container).add(element);
				}
			}
			return container;
		case "array":
			Class<?> component = load(xml.getAttributeValue(null, "class"));
			List<Object> elements = new ArrayList<Object>();
			while (xml.nextTag() == XMLStreamConstants.START_ELEMENT) {
				elements.add(readValue());
			}
			Object array = Array.newInstance(component, elements.size());
			for (int i = 0; i < elements.size(); i++) {
				Array.set(array, i, elements.get(i));
			}
			return array;
		case "object":
			return readObject();
		default:
			throw new IOException("Unknown element <" + tag + "> at line " + xml.getLocation().getLineNumber());
		}
	}

	private Object readObject() throws XMLStreamException, ReflectiveOperationException, IOException {
		Class<?> type = load(xml.getAttributeValue(null, "class"));
		Constructor<?> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		Object object = constructor.newInstance();
		objects.put(xml.getAttributeValue(null, "id"), object);
		IObjectInfo info = IMFRuntime.getInstance().getIObjectInfo(object);
		Map<String, Field> fields = fieldsByClass.computeIfAbsent(type, XMLSerializerImpl::fields);
		while (xml.nextTag() == XMLStreamConstants.START_ELEMENT) {
			String tag = xml.getLocalName();
			if ("identity".equals(tag)) {
				xml.nextTag();
				info.setIdentity((IIdentity) readValue());
				xml.nextTag();
			} else if ("annotation".equals(tag)) {
				String key = xml.getAttributeValue(null, "key");
				info.getAnnotations().put(key, "true".equals(xml.getAttributeValue(null, "null")) ? null : text());
				if (xml.getEventType() != XMLStreamConstants.END_ELEMENT) {
					xml.nextTag();
				}
			} else {
				Field field = fields.get(xml.getAttributeValue(null, "field"));
				Object value = readValue(field == null ? null : field.get(object));
				if (field != null) {
					field.set(object, value);
				}
			}
		}
		return object;
	}

	private Object readSimple(String type, String className) throws XMLStreamException, ReflectiveOperationException,
			IOException {
		String text = text();
		switch (type == null ? "" : type) {
		case "string":
			return text;
		case "int":
			return Integer.valueOf(text);
		case "long":
			return Long.valueOf(text);
		case "short":
			return Short.valueOf(text);
		case "byte":
			return Byte.valueOf(text);
		case "boolean":
			return Boolean.valueOf(text);
		case "float":
			return Float.valueOf(text);
		case "double":
			return Double.valueOf(text);
		case "char":
			return (char) Integer.parseInt(text);
		case "decimal":
			return new BigDecimal(text);
		case "biginteger":
			return new BigInteger(text);
		case "identity":
			return IMFRuntime.getInstance().identityFromString(text);
		case "date":
			return className == null ? new Date(Long.parseLong(text))
					: load(className).getConstructor(long.class).newInstance(Long.parseLong(text));
		default:
			throw new IOException("Unknown value type '" + type + "'");
		}
	}

	/** The text of the element the reader is on (base64 decoded if so marked); ends on its end tag. */
	private String text() throws XMLStreamException {
		boolean base64 = "base64".equals(xml.getAttributeValue(null, "encoding"));
		String text = xml.getElementText();
		return base64 ? new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8) : text;
	}

	/** A new empty collection or map of the written class, or a plain one when that class cannot be made. */
	private Object newContainer(String tag, String className) {
		try {
			Object container = load(className).getConstructor().newInstance();
			if ("map".equals(tag) ? container instanceof Map : container instanceof Collection) {
				return container;
			}
		} catch (ReflectiveOperationException | RuntimeException e) {
			// not instantiable (e.g. an unmodifiable or fixed-size view): use a plain container
		}
		return "map".equals(tag) ? new LinkedHashMap<Object, Object>()
				: "set".equals(tag) ? new LinkedHashSet<Object>() : new ArrayList<Object>();
	}

	private static Class<?> load(String name) throws ClassNotFoundException {
		if (PRIMITIVES.containsKey(name)) {
			return PRIMITIVES.get(name);
		}
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		if (context != null) {
			try {
				return Class.forName(name, false, context);
			} catch (ClassNotFoundException e) {
				// fall back to the loader of the stand-in
			}
		}
		return Class.forName(name, false, XMLDeserializerImpl.class.getClassLoader());
	}
}
