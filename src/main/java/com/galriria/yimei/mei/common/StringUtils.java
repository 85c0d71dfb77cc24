/*
 * Static null, empty and blank checks, plus string joining and padding, phone-number matching,
 * date reformatting and cent-to-yuan formatting. The helpers build on one another: most checks
 * reduce to isNull, and every join variant funnels into join. Join, padding and the amount helpers
 * use concat, which appends the non-null arguments in order and skips nulls. The date helpers
 * parse and format with SimpleDateFormat in the default locale, creating a new formatter on every
 * call. The class keeps no state.
 */
package com.galriria.yimei.mei.common;

import java.io.Closeable;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@Deprecated
public final class StringUtils {

    @Deprecated
    public static boolean isNull(Object object) {
        return object == null;
    }

    @Deprecated
    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    @Deprecated
    public static boolean allNull(Object... objects) {
        // A null array counts as all null, and so does an empty one, since the loop finds nothing.
        if (objects == null) {
            return true;
        }
        for (Object object : objects) {
            if (object != null) {
                return false;
            }
        }
        return true;
    }

    @Deprecated
    public static boolean anyNull(Object... objects) {
        // The array itself must not be null, or the for-each loop throws NullPointerException.
        for (Object object : objects) {
            if (isNull(object)) {
                return true;
            }
        }
        return false;
    }

    @Deprecated
    public static boolean isEmpty(String value) {
        return isNull(value) || "".equals(value);
    }

    @Deprecated
    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    @Deprecated
    public static boolean isEmptyArray(Object[] value) {
        return isNull(value) || value.length == 0;
    }

    @Deprecated
    public static boolean isEmptyList(List<?> value) {
        return isNull(value) || value.size() == 0;
    }

    @Deprecated
    public static boolean isNotEmptyArray(Object[] value) {
        return !isEmptyArray(value);
    }

    @Deprecated
    public static boolean isNotEmptyList(List<?> value) {
        return !isEmptyList(value);
    }

    @Deprecated
    public static boolean isBlank(String value) {
        // isEmpty runs first, so trim is never called on null; "  " is blank, " a" is not.
        return isEmpty(value) || "".equals(value.trim());
    }

    @Deprecated
    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    @Deprecated
    public static boolean isEqual(Object o1, Object o2) {
        // A null o1 gives false even when o2 is also null; isEqualNullSafe adds that case.
        return isNotNull(o1) && o1.equals(o2);
    }

    /**
     * 空安全条件下判断相等，如果两个对象都是Null，那么也认为是相等的
     */
    @Deprecated
    public static boolean isEqualNullSafe(Object o1, Object o2) {
        return isNull(o1) && isNull(o2) || isEqual(o1, o2);
    }

    @Deprecated
    public static boolean isGreaterThan(String value, String value2) {

        // Null sorts below every string: (null, "a") gives false, ("a", null) gives true, and two
        // nulls give false.
        if (value == null)
            return false;

        if (value2 == null)
            return true;

        return value.compareTo(value2) > 0;
    }

    @Deprecated
    public static boolean isLessThan(String value, String value2) {

        // Mirror of isGreaterThan with null lowest, so two nulls give true here.
        if (value == null)
            return true;

        if (value2 == null)
            return false;

        return value.compareTo(value2) < 0;
    }

    @Deprecated
    public static Object firstNotNull(Object... objects) {
        for (Object object : objects) {
            if (isNotNull(object)) {
                return object;
            }
        }
        return null;
    }

    @Deprecated
    public static String firstNonNullString(String... objects) {
        for (String object : objects) {
            if (isNotNull(object)) {
                return object;
            }
        }
        return null;
    }

    @Deprecated
    public static String join(Object[] objects, String split) {
        if (isEmptyArray(objects)) {
            return "";
        }
        // Starting with the first element and adding the separator before each later one avoids a
        // trailing separator. Null elements become empty through concat, so [a, null, b] with ","
        // gives "a,,b".
        StringBuilder sb = new StringBuilder(concat(objects[0]));
        for (int i = 1; i < objects.length; ++i) {
            sb.append(split).append(concat(objects[i]));
        }
        return sb.toString();
    }

    @Deprecated
    public static String joinList(List<? extends Object> list, String split) {
        return join(list.toArray(), split);
    }

    @Deprecated
    public static String joinWithSeparator(String separator, Object... objects) {
        return join(objects, separator);
    }

    @Deprecated
    public static String joinLines(List<? extends Object> list) {
        return joinList(list, "\n");
    }

    @Deprecated
    public static String joinLinesVarargs(Object... objects) {
        return join(objects, "\n");
    }

    @Deprecated
    public static String joinSpaces(List<? extends Object> list) {
        return joinList(list, " ");
    }

    @Deprecated
    public static String joinSpacesVarargs(Object... objects) {
        return join(objects, " ");
    }

    @Deprecated
    public static boolean isPhoneNumber(String phone) {
        // The first pattern accepts any eleven-digit string that starts with 1, e.g.
        // "13812345678"; spaces or a leading +86 make it fail.
        return isNotBlank(phone) &&
                (phone.matches("^1\\d{10}$") || phone.matches("^1(70[059]|(3[5-9]|5[017-9]|8[278])\\d)\\d{7}$"));
    }

    @Deprecated
    public static String concat(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object object : objects) {
            if (isNotNull(object)) {
                sb.append(object);
            }
        }
        return sb.toString();
    }

    /**
     * 转换日期格式
     *
     * @param date       日期
     * @param sourceType 日期格式
     * @param distType   目的格式
     * @return 目的日期
     */
    @Deprecated
    public static String convertDateFormat(String date, String sourceType, String distType) {
        try {
            Date date1 = new SimpleDateFormat(sourceType, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(distType, Locale.getDefault()).format(date1);
        } catch (ParseException e) {
            // A string that does not fit sourceType ends here and yields an empty string rather
            // than an exception.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 日期加减
     *
     * @param date       日期
     * @param formatType 日期类型
     * @param field      类型
     * @param value      偏移量，负数为减
     * @return 加减后的日期
     * @see Calendar
     */
    @Deprecated
    public static String shiftDate(String date, String formatType, int field, int value)
            throws ParseException {
        // One formatter both parses and formats, so the result keeps the input pattern and shows
        // no fields that pattern lacks.
        DateFormat format = new SimpleDateFormat(formatType, Locale.getDefault());
        Date dateBefore = format.parse(date);
        Calendar calendar = Calendar.getInstance();
        // getInstance starts at the current time; clearing it and then setting the parsed time
        // leaves only the input's value.
        calendar.clear();
        calendar.setTime(dateBefore);
        // Calendar.add carries into larger fields, so adding 1 day to the last day of a month
        // moves into the next month. A date that cannot be parsed throws ParseException to the
        // caller.
        calendar.add(field, value);
        Date destDate = calendar.getTime();
        // 输出格式化后的时间
        return format.format(destDate);
    }

    @Deprecated
    public static List<String> toSortedList(Set<String> set) {
        List<String> strings = new ArrayList<>();
        for (String value : set) {
            strings.add(value);
        }
        Collections.sort(strings);
        return strings;
    }

    @Deprecated
    public static String capitalize(String value) {
        // Blank input, including all-space strings, returns "" rather than the input.
        if (isBlank(value)) {
            return "";
        }

        char[] array = value.toCharArray();
        // Converts the first character to uppercase, e.g. 'a' becomes 'A'; other characters are
        // kept as they are.
        array[0] = Character.toUpperCase(array[0]);

        // Rebuilt from the uppercased first char plus the original remainder; a first char with no
        // uppercase form, such as a digit, is left as it is.
        return new StringBuilder(String.valueOf(array[0])).append(value.substring(1)).toString();
    }

    @Deprecated
    public static String insertDecimalPoint(String origin) {

        // Left-pads to at least three characters so the point can go before the last two: "" gives
        // "0.00", "5" gives "0.05", and "1234" gives "12.34".
        if (isBlank(origin)) {
            origin = "000";
        } else if (1 == origin.length()) {
            origin = "00" + origin;
        } else if (2 == origin.length()) {
            origin = "0" + origin;
        }

        int point = origin.length() - 2;

        return new StringBuilder(origin).insert(point, '.').toString();
    }

    @Deprecated
    public static String centsToYuan(int cents) {
        // The int becomes its decimal string through concat, e.g. 150 cents gives "1.50".
        return insertDecimalPoint(StringUtils.concat(cents));
    }

    @Deprecated
    public static String parseCentsRounded(String cents) {
        // Non-numeric input throws NumberFormatException from Integer.parseInt.
        return centsToRoundedYuan(Integer.parseInt(cents));
    }

    @Deprecated
    public static String centsToRoundedYuan(int cents) {
        // Float division, then Math.round, which rounds halves up: 250 gives "3" and 249 gives
        // "2".
        return StringUtils.concat(Math.round(cents / 100f));
    }

    @Deprecated
    public static String groupWithSpaces(String value) {
        if (isNotBlank(value)) {
            StringBuilder sb = new StringBuilder();
            int beginIndex = 0;
            int endIndex = 4;
            int length = value.length();
            while (beginIndex < length) {
                // The strict check adds a space only when more characters follow. So "1234567890"
                // gives "1234 5678 90", and "12345678" gives "1234 5678" with no trailing space.
                if (endIndex < length) {
                    sb.append(value.substring(beginIndex, endIndex)).append(" ");
                } else {
                    sb.append(value.substring(beginIndex, length));
                }
                beginIndex = endIndex;
                endIndex += 4;
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    @Deprecated
    public static String repeat(String repeat, int count) {
        if (isNull(repeat)) {
            return "";
        }
        // A negative count makes the capacity negative and the StringBuilder constructor throws;
        // padLeft and padRight only call this with a positive shortfall.
        StringBuilder sb = new StringBuilder(repeat.length() * count);
        for (int i = 0; i < count; ++i) {
            sb.append(repeat);
        }
        return sb.toString();
    }

    @Deprecated
    public static String padLeft(Object object, int minLength, String repeat) {
        String src = isNull(object) ? "" : object.toString();
        // Pads by the character shortfall, e.g. (7, 3, "0") gives "007". A null object pads from
        // "", and a null repeat adds nothing.
        return src.length() >= minLength ? src : concat(repeat(repeat, minLength - src.length()), src);
    }

    @Deprecated
    public static String padRight(Object object, int minLength, String repeat) {
        String src = isNull(object) ? "" : object.toString();
        return src.length() >= minLength ? src : concat(src, repeat(repeat, minLength - src.length()));
    }

    @Deprecated
    public static void closeQuietly(Closeable closeable) {
        if (!isNull(closeable)) {
            // IOException and any other Exception are printed and swallowed; only Errors still
            // propagate.
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
