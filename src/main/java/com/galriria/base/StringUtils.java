/*
 * Static string helpers: null-tolerant conversion and empty or blank checks, prefix-aware ordering
 * tests, a phone-number pattern check, first-letter capitalization, grouping into blocks of four,
 * repetition, padding and query-parameter appending. Most helpers answer "" or false for null
 * input instead of throwing. padLeft and padRight build on toSafeString and repeat.
 */
package com.galriria.base;

public class StringUtils {
    public static String toSafeString ( Object data ) {
        return data == null ? "" : data.toString();
    }
    public static String toTrimmedString ( Object data ) {
        return toSafeString(data).trim();
    }

    public static boolean isEmpty ( String data ) {
        return null == data || 0 == data.length();
    }
    public static boolean isNotEmpty ( String data ) { return !isEmpty(data); }

    public static boolean isBlank ( String data ) {
        return isEmpty(data) || 0 == data.trim().length();
    }
    public static boolean isNotBlank ( String data ) { return !isBlank(data); }

    /**
     * A null base is never after, and a non-null base is always after null. A strict extension is
     * after its own prefix ("abc" vs "ab" gives true) and equal strings are not. In every other
     * case compareTo decides ("b" vs "a" gives true).
     */
    public static boolean isAfter ( String base, String comparable ) {
        boolean yes = false;

        if ( base != null ) {
            if ( comparable == null ) {
                yes = true;
            } else if ( base.startsWith(comparable) && base.length() > comparable.length() ) {
                yes = true;
            } else if ( false == comparable.startsWith(base) && base.compareTo(comparable) > 0 ) {
                yes = true;
            }
        }

        return yes;
    }

    /**
     * Starts true, so a null base counts as before anything, even null. A non-null base is not
     * before null, is before any strict extension of itself, and is not before itself or its own
     * prefix. Otherwise compareTo must be negative ("a" vs "b" gives true).
     */
    public static boolean isBefore ( String base, String comparable ) {
        boolean yes = true;

        if ( base != null ) {
            if ( comparable == null ) {
                yes = false;
            } else if ( comparable.startsWith(base) && comparable.length() > base.length() ) {
                yes = true;
            } else if ( base.startsWith(comparable) ) {
                yes = false;
            } else if ( base.compareTo(comparable) >= 0 ) {
                yes = false;
            }
        }

        return yes;
    }

    // 11 digits starting with 1, or one of the listed carrier prefixes
    public static boolean isPhoneNumber ( String phoneNumber ) {
        return phoneNumber != null && (
                phoneNumber.matches("^1\\d{10}$")
                        ||
                        phoneNumber.matches("^1(70[059]|(3[5-9]|5[017-9]|8[278])\\d)\\d{7}$")
        );
    }

    public static String capitalize ( String data ) {
        String txt = data;

        if ( isEmpty(data) ) {
            txt = "";
        } else {
            // Only an ASCII lowercase first letter, codes 97 to 122, is shifted down by 32 to its
            // uppercase form. Any other first char returns data unchanged.
            int c = data.charAt(0);
            if (97 <= c && c <= 122) {
                c -= 32;
                txt = (char) c + data.substring(1);
            }
        }

        return txt;
    }

    public static String formatWithSpaces ( String data ) {
        String out = "";

        if ( isNotBlank(data) ) {
            StringBuilder builder = new StringBuilder(data.length());

            // Splits data into four-char chunks with a space after each chunk that is not last.
            // "123456789" gives "1234 5678 9", and exactly eight chars give "1234 5678" with no
            // trailing space.
            int start = 0, end = 4, length = data.length();

            while ( start < length ) {
                if ( end < length ) {
                    builder.append(data.substring(start, end)).append(" ");
                } else {
                    builder.append(data.substring(start, length));
                }

                start = end;
                end += 4;
            }

            out = builder.toString();
        }

        return out;
    }

    public static String repeat ( String txt, int count ) {
        String out = "";

        // Empty txt or a count below one gives "". The padding methods rely on this when text is
        // already longer than expectLength.
        if ( isNotEmpty(txt) && count >= 1 ) {
            StringBuilder builder = new StringBuilder(txt.length() * count);

            for (int i = 0; i < count; ++i) builder.append(txt);

            out = builder.toString();
        }

        return out;
    }
    public static String padLeft ( Object value, int expectLength, String padding ) {
        String text = toSafeString(value), pad = toSafeString(padding);

        // Integer division adds only whole copies of the padding, so the output can stay short of
        // expectLength. padLeft(7, 3, "0") gives "007", but padLeft("x", 4, "ab") gives "abx".
        String ps = repeat(pad, (expectLength - text.length()) / pad.length());

        return ps + text;
    }

    public static String padRight ( Object value, int expectLength, String padding ) {
        String text = toSafeString(value), pad = toSafeString(padding);

        String ps = repeat(pad, (expectLength - text.length()) / pad.length());

        return text + ps;
    }

    public static String appendQueryParam ( String url, String key, String value ) {
        String out = "";

        if ( url != null && key != null && value != null ) {
            // The first '?' decides the separator. If there is none, "?" is added; if text follows
            // it, "&" is added; if it is the last char, nothing is added. For example, "a?x=1"
            // with k and v gives "a?x=1&k=v".
            int i = url.indexOf("?");

            if (i < 0) { // 无
                url += "?";
            } else if (i < url.length() - 1) { // 有参数
                url += "&";
            }

            out = url + key + "=" + value;
        }

        return out;
    }
}
