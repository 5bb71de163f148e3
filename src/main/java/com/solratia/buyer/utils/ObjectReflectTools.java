package com.solratia.buyer.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Turns a vo into request parameters: its non-null fields, those declared by its superclasses
 * (vo.BaseVo) included, keyed by field name. Static fields (serialVersionUID among them) are
 * skipped; a subclass field hides a superclass field of the same name.
 */
public class ObjectReflectTools {

	public static Map<String, Object> toMap(Object obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		putFields(obj, map);
		return map;
	}

	/**
	 * As toMap, sorted by field name.
	 */
	public static Map<String, Object> toSortMap(Object obj) {
		Map<String, Object> map = new TreeMap<String, Object>();
		putFields(obj, map);
		return map;
	}

	private static void putFields(Object obj, Map<String, Object> map) {
		if (obj == null) {
			return;
		}
		Set<String> names = new HashSet<String>();
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
						|| "serialVersionUID".equals(field.getName())
						|| !names.add(field.getName())) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(obj);
					if (value != null) {
						map.put(field.getName(), value);
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
