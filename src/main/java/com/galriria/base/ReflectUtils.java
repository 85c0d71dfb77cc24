package com.galriria.base;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Field access by reflection. A field is named by its name or given as a Field; it is looked up
 * in the class and its superclasses.
 */
public final class ReflectUtils {
	private ReflectUtils() {
	}

	public static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/** The instance (non-static) fields of the class and its superclasses, made accessible. */
	public static List<Field> fields(Class<?> clas) {
		List<Field> result = new ArrayList<>();
		for (Class<?> c = clas; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
					f.setAccessible(true);
					result.add(f);
				}
			}
		}
		return result;
	}

	/** The field of that name in the class or a superclass, or null. */
	public static Field findField(Class<?> clas, String name) {
		for (Class<?> c = clas; c != null && name != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	private static Field toField(Object target, Object field) {
		if (field instanceof Field) {
			((Field) field).setAccessible(true);
			return (Field) field;
		}
		return target == null || !(field instanceof String) ? null : findField(target.getClass(), (String) field);
	}

	/** Sets the field on target; returns target. An unknown field is ignored. */
	public static Object setValue(Object target, Object field, Object value) {
		Field f = toField(target, field);
		if (f != null) {
			try {
				f.set(target, value);
			} catch (IllegalAccessException | IllegalArgumentException e) {
				throw new IllegalStateException(e);
			}
		}
		return target;
	}

	/** The field's value on target, or null for an unknown field. */
	public static Object getValue(Object target, Object field) {
		Field f = toField(target, field);
		if (f == null) return null;
		try {
			return f.get(target);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
