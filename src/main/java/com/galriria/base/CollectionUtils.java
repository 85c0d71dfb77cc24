package com.galriria.base;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe checks and joins over collections, arrays and strings.
 */
public final class CollectionUtils {
	private CollectionUtils() {
	}

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static boolean isEmpty(Map<?, ?> m) {
		return m == null || m.isEmpty();
	}

	public static boolean isEmpty(Object[] a) {
		return a == null || a.length == 0;
	}

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(Collection<?> c) {
		return !isEmpty(c);
	}

	public static boolean isNotEmpty(Map<?, ?> m) {
		return !isEmpty(m);
	}

	public static boolean isNotEmpty(Object[] a) {
		return !isEmpty(a);
	}

	public static boolean isNotEmpty(CharSequence s) {
		return !isEmpty(s);
	}

	public static boolean isEmptyList(List<?> list) {
		return isEmpty(list);
	}

	public static boolean isEmptyArray(Object[] a) {
		return isEmpty(a);
	}

	public static boolean anyNull(Object... objects) {
		if (objects == null) return true;
		for (Object o : objects) {
			if (o == null) return true;
		}
		return false;
	}

	/** True when any item is null or an empty string, collection or array. */
	public static boolean anyEmpty(Object[] objects) {
		if (objects == null) return true;
		for (Object o : objects) {
			if (o == null
					|| (o instanceof CharSequence && ((CharSequence) o).length() == 0)
					|| (o instanceof Collection && ((Collection<?>) o).isEmpty())
					|| (o instanceof Object[] && ((Object[]) o).length == 0)) {
				return true;
			}
		}
		return false;
	}

	public static boolean contains(Object item, Object[] items) {
		if (items != null) {
			for (Object o : items) {
				if (o == null ? item == null : o.equals(item)) return true;
			}
		}
		return false;
	}

	/** The item at index, or null when the list is null or too short. */
	public static <T> T get(List<T> list, int index) {
		return list == null || index < 0 || index >= list.size() ? null : list.get(index);
	}

	public static <T> T first(List<T> list) {
		return get(list, 0);
	}

	/** Appends the items (if any) to the list. */
	public static <T> void addAll(List<T> list, Collection<? extends T> items) {
		if (list != null && items != null) list.addAll(items);
	}

	/** Replaces the list's content with the items. */
	public static <T> void refill(List<T> list, Collection<? extends T> items) {
		if (list != null) {
			list.clear();
			addAll(list, items);
		}
	}

	public static <T> void replaceAll(List<T> list, Collection<? extends T> items) {
		refill(list, items);
	}

	/** The parts written one after another, nulls left out. */
	public static String join(Object... parts) {
		StringBuilder sb = new StringBuilder();
		if (parts != null) {
			for (Object o : parts) {
				if (o != null) sb.append(o);
			}
		}
		return sb.toString();
	}

	public static String concat(Object... parts) {
		return join(parts);
	}

	/** The items separated by single spaces. */
	public static String join(List<?> items) {
		return join(" ", items);
	}

	public static String join(String separator, Collection<?> items) {
		return items == null ? "" : join(separator, items.toArray());
	}

	public static String join(String separator, Object[] items) {
		StringBuilder sb = new StringBuilder();
		if (items != null) {
			for (Object o : items) {
				if (o == null) continue;
				if (sb.length() > 0) sb.append(separator);
				sb.append(o);
			}
		}
		return sb.toString();
	}

	/** Text lines, one per item. */
	public static String toText(List<String> lines) {
		return join("\n", lines);
	}

	public static String formatContents(List<String> contents) {
		return toText(contents);
	}
}
