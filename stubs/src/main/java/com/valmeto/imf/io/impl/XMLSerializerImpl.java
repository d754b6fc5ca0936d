/*
 * Stand-in for the profiling platform (not the real SDK): writes platform objects in the
 * stand-in's own XML form, read back by XMLDeserializerImpl.
 *
 * Each serialize call appends one <objects> element (no XML declaration, so several calls on one
 * stream make a sequence the reader accepts). A model object is an <object class id> element with
 * its runtime identity, its annotations and one child per non-static, non-transient field (the
 * child's "field" attribute names it; a field hidden by a subclass field of the same name is named
 * "declaringClass.name"). Values are <null/>, <value type=..> (strings, primitives and their
 * boxes, BigDecimal, BigInteger, java.util.Date, string identities), <enum class>, <list|set|map
 * class> (a map holds key and value elements in turn), <array class=componentType>, and
 * <ref id/> for an object already written by this serializer.
 */
package com.valmeto.imf.io.impl;

import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.icore.IObjectInfo;
import com.valmeto.imf.io.IOException;
import com.valmeto.imf.io.XMLSerializer;

import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class XMLSerializerImpl implements XMLSerializer {

	private static final Map<Class<?>, String> VALUE_TYPES = Map.ofEntries(Map.entry(String.class, "string"),
			Map.entry(Integer.class, "int"), Map.entry(Long.class, "long"), Map.entry(Short.class, "short"),
			Map.entry(Byte.class, "byte"), Map.entry(Boolean.class, "boolean"), Map.entry(Float.class, "float"),
			Map.entry(Double.class, "double"), Map.entry(BigDecimal.class, "decimal"),
			Map.entry(BigInteger.class, "biginteger"));

	private final OutputStream out;

	/** Objects already written, with their ids; kept across serialize calls on this stream. */
	private final Map<Object, Integer> written = new IdentityHashMap<Object, Integer>();

	private XMLStreamWriter xml;

	private int depth;

	public XMLSerializerImpl(OutputStream out) {
		this.out = out;
	}

	@Override
	public synchronized void serialize(List<?> objects) throws IOException {
		try {
			xml = XMLOutputFactory.newFactory().createXMLStreamWriter(out, "UTF-8");
			depth = 0;
			open("objects", null, false);
			for (Object object : objects) {
				writeValue(object, null);
			}
			close();
			xml.writeCharacters("\n");
			xml.flush();
			out.flush();
		} catch (XMLStreamException | java.io.IOException e) {
			throw new IOException("Cannot write XML: " + e.getMessage(), e);
		} catch (ReflectiveOperationException | RuntimeException e) {
			throw new IOException("Cannot serialize: " + e, e);
		}
	}

	private void writeValue(Object value, String field) throws XMLStreamException, ReflectiveOperationException {
		String type = value == null ? null : VALUE_TYPES.get(value.getClass());
		if (value == null) {
			open("null", field, true);
		} else if (type != null) {
			leaf("value", field, value.toString(), "type", type);
		} else if (value instanceof Character) {
			leaf("value", field, Integer.toString((Character) value), "type", "char");
		} else if (value instanceof IMFRuntime.StringIdentity) {
			leaf("value", field, value.toString(), "type", "identity");
		} else if (value instanceof Date) {
			String time = Long.toString(((Date) value).getTime());
			if (value.getClass() == Date.class) {
				leaf("value", field, time, "type", "date");
			} else {
				leaf("value", field, time, "type", "date", "class", value.getClass().getName());
			}
		} else if (value instanceof Enum) {
			leaf("enum", field, ((Enum<?>) value).name(), "class", ((Enum<?>) value).getDeclaringClass().getName());
		} else if (value instanceof Collection) {
			open(value instanceof Set ? "set" : "list", field, false);
			xml.writeAttribute("class", value.getClass().getName());
			for (Object element : (Collection<?>) value) {
				writeValue(element, null);
			}
			close();
		} else if (value instanceof Map) {
			open("map", field, false);
			xml.writeAttribute("class", value.getClass().getName());
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				writeValue(entry.getKey(), null);
				writeValue(entry.getValue(), null);
			}
			close();
		} else if (value.getClass().isArray()) {
			open("array", field, false);
			xml.writeAttribute("class", value.getClass().getComponentType().getName());
			for (int i = 0; i < Array.getLength(value); i++) {
				writeValue(Array.get(value, i), null);
			}
			close();
		} else if (written.containsKey(value)) {
			open("ref", field, true);
			xml.writeAttribute("id", written.get(value).toString());
		} else {
			writeObject(value, field);
		}
	}

	private void writeObject(Object object, String field) throws XMLStreamException, ReflectiveOperationException {
		Integer id = written.size() + 1;
		written.put(object, id);
		open("object", field, false);
		xml.writeAttribute("class", object.getClass().getName());
		xml.writeAttribute("id", id.toString());
		IObjectInfo info = IMFRuntime.getInstance().getIObjectInfo(object);
		if (info.getIdentity() != null) {
			open("identity", null, false);
			writeValue(info.getIdentity(), null);
			close();
		}
		for (Map.Entry<String, String> annotation : info.getAnnotations().entrySet()) {
			if (annotation.getValue() == null) {
				open("annotation", null, true);
				xml.writeAttribute("key", annotation.getKey());
				xml.writeAttribute("null", "true");
			} else {
				leaf("annotation", null, annotation.getValue(), "key", annotation.getKey());
			}
		}
		for (Map.Entry<String, Field> entry : fields(object.getClass()).entrySet()) {
			writeValue(entry.getValue().get(object), entry.getKey());
		}
		close();
	}

	/** The persisted fields of a class, subclass fields first, keyed as written and read. */
	static Map<String, Field> fields(Class<?> type) {
		Map<String, Field> fields = new LinkedHashMap<String, Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
					f.setAccessible(true);
					fields.put(fields.containsKey(f.getName()) ? c.getName() + "." + f.getName() : f.getName(), f);
				}
			}
		}
		return fields;
	}

	private void open(String tag, String field, boolean empty) throws XMLStreamException {
		if (depth > 0) {
			xml.writeCharacters("\n" + "\t".repeat(depth));
		}
		if (empty) {
			xml.writeEmptyElement(tag);
		} else {
			xml.writeStartElement(tag);
		}
		if (field != null) {
			xml.writeAttribute("field", field);
		}
		if (!empty) {
			depth++;
		}
	}

	private void close() throws XMLStreamException {
		depth--;
		xml.writeCharacters("\n" + "\t".repeat(depth));
		xml.writeEndElement();
	}

	/**
	 * An element holding text, with attributes given as name, value pairs; text XML cannot carry
	 * as is goes in base64 (UTF-8).
	 */
	private void leaf(String tag, String field, String text, String... attributes) throws XMLStreamException {
		open(tag, field, false);
		depth--;
		for (int i = 0; i < attributes.length; i += 2) {
			xml.writeAttribute(attributes[i], attributes[i + 1]);
		}
		boolean plain = text.chars().allMatch(c -> c == '\t' || c == '\n' || (c >= 0x20 && c < 0xFFFE && c != '\r'));
		if (!plain) {
			xml.writeAttribute("encoding", "base64");
		}
		xml.writeCharacters(plain ? text : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
		xml.writeEndElement();
	}
}
