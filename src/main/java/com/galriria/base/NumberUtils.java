package com.galriria.base;

/**
 * Number parsing that does not throw.
 */
public final class NumberUtils {
	private NumberUtils() {
	}

	/** The trimmed text as an int, or 0 when it is no number. */
	public static int parseInt(String text) {
		if (text == null) return 0;
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
