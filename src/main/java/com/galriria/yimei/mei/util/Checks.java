package com.galriria.yimei.mei.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null and empty checks on any object.
 */
public final class Checks {
	private Checks() {
	}

	public static boolean isNull(Object o) {
		return o == null;
	}

	public static boolean isNotNull(Object o) {
		return o != null;
	}

	public static boolean isPresent(Object o) {
		return o != null;
	}

	/** Null, or an empty string, collection, map or array. */
	public static boolean isEmpty(Object o) {
		return o == null
				|| (o instanceof CharSequence && ((CharSequence) o).length() == 0)
				|| (o instanceof Collection && ((Collection<?>) o).isEmpty())
				|| (o instanceof Map && ((Map<?, ?>) o).isEmpty())
				|| (o instanceof Object[] && ((Object[]) o).length == 0);
	}
}
