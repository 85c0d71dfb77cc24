/*
 * Wraps a single java.util.Calendar in a mutable, chainable time value. The constructors and
 * setters load an instant into the calendar through setMillis, the getters read calendar fields,
 * and the arithmetic helpers shift the instant in place by fixed millisecond amounts and return
 * the same object. The today and yesterday style checks build a fresh DateTime for the current
 * instant and compare calendar fields. Formatting goes through SimpleDateFormat, Android DateUtils
 * or string resources. The nested TimeSpan holds a signed millisecond distance as a magnitude plus
 * a sign and breaks it into units, and WeekDay maps a Calendar day-of-week value to names and
 * tests.
 */
package com.galriria.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import com.galriria.base.R2;
import com.galriria.base.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTime {
    /**
     * These are fixed-length units: a year is 365 days (365 × 86,400,000) and a month is 30 days.
     * TimeSpan unit counts therefore ignore leap years and real month lengths.
     */
    public static final long MILLIS_PER_YEAR = 31536000000L;
    public static final long MILLIS_PER_MONTH = 2592000000L;
    public static final long MILLIS_PER_WEEK = 604800000L;
    public static final long MILLIS_PER_DAY = 86400000L;
    public static final long MILLIS_PER_HOUR = 3600000L;
    public static final long MILLIS_PER_MINUTE = 60000L;
    public static final long MILLIS_PER_SECOND = 1000L;
    /**
     * PAD_LENGTH, SEPARATOR and PAD_CHAR build the "HH:mm[:ss]" strings in TimeSpan, and
     * formatTime12 appends the AM/PM markers.
     */
    private static final int PAD_LENGTH = 2;
    private static final String SEPARATOR = ":";
    private static final String PAD_CHAR = "0";
    private static final String AM_MARKER = "AM";
    private static final String PM_MARKER = "PM";
    /**
     * The only instance state. Every getter and helper reads or mutates this calendar, so the
     * mutating methods change the instance they are called on rather than returning a copy.
     */
    private Calendar calendar;

    public static Calendar newCalendar() {
        return Calendar.getInstance();
    }

    public static TimeSpan ofMillis(long millis) {
        return new TimeSpan(millis);
    }

    public static DateTime create() {
        return new DateTime();
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public Date getDate() {
        return calendar.getTime();
    }

    /**
     * Creates the calendar lazily because the long and Date constructors call this before the
     * field is set. After that it only moves the existing calendar to the new instant and returns
     * this for chaining.
     */
    public DateTime setMillis(long millis) {
        if (calendar == null) {
            calendar = newCalendar();
        }
        calendar.setTimeInMillis(millis);
        return this;
    }

    /**
     * Multiplying by the long MILLIS_PER_SECOND widens the int first, so 1,700,000,000 s becomes
     * 1,700,000,000,000 ms without int overflow.
     */
    public DateTime setEpochSeconds(int seconds) {
        return setMillis(seconds * MILLIS_PER_SECOND);
    }

    public DateTime setNow() {
        return setMillis(newCalendar().getTimeInMillis());
    }

    /**
     * Parses with the default locale. When the text does not match the pattern, the exception is
     * printed, the calendar keeps its previous instant, and the same object is still returned.
     */
    public DateTime parse(String value, String parseFormat) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(parseFormat, Locale.getDefault());
            Date date = formatter.parse(value);
            setMillis(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return this;
    }

    public DateTime() {
        // Calendar.getInstance() is initialised to the current instant, so a new DateTime means
        // "now".
        this.calendar = newCalendar();
    }

    public DateTime(long millis) {
        setMillis(millis);
    }

    public DateTime(Date date) {
        setMillis(date.getTime());
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Calendar.MONTH is zero-based, so one is added to give 1 for January through 12 for December.
     * The month-name switches below rely on this 1–12 range.
     */
    public int getMonth() {
        return 1 + calendar.get(Calendar.MONTH);
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public int getSecond() {
        return calendar.get(Calendar.SECOND);
    }

    public int getMillisecond() {
        return calendar.get(Calendar.MILLISECOND);
    }

    public int getDayOfYear() {
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public WeekDay getWeekDay() {
        return new WeekDay(calendar.get(Calendar.DAY_OF_WEEK));
    }

    public int getEpochSeconds() {
        // Integer division drops the millisecond part, and the result is then narrowed to int.
        return (int) (getMillis() / MILLIS_PER_SECOND);
    }

    public long getMillis() {
        return calendar.getTimeInMillis();
    }

    // Calculation helpers.
    public DateTime minusDays(int days) {
        // Shifts by a fixed 24 hours per day rather than calling Calendar.add, so the wall-clock
        // hour can change when the span crosses a daylight-saving change. Negative counts move
        // forward, which is how the plus methods are built: plusDays(3) is minusDays(-3).
        return this.setMillis(getMillis() - days * MILLIS_PER_DAY);
    }

    public DateTime plusDays(int days) {
        return minusDays(0 - days);
    }

    public DateTime minusHours(int hours) {
        return this.setMillis(getMillis() - hours * MILLIS_PER_HOUR);
    }

    public DateTime plusHours(int hours) {
        return minusHours(0 - hours);
    }

    public DateTime minusMinutes(int minutes) {
        return this.setMillis(getMillis() - minutes * MILLIS_PER_MINUTE);
    }

    public DateTime plusMinutes(int minutes) {
        return minusMinutes(0 - minutes);
    }

    public DateTime minusSeconds(int seconds) {
        return this.setMillis(getMillis() - seconds * MILLIS_PER_SECOND);
    }

    public DateTime plusSeconds(int seconds) {
        return minusSeconds(0 - seconds);
    }

    // 过期判断
    public boolean isBefore(long millis) {
        return this.getMillis() < millis;
    }

    public boolean isBefore(DateTime time) {
        return isBefore(time.getMillis());
    }

    public boolean isAfter(long millis) {
        return this.getMillis() > millis;
    }

    public boolean isAfter(DateTime time) {
        return isAfter(time.getMillis());
    }

    public boolean isAfterOrEqual(long millis) {
        return isAfter(millis) || isEqual(millis);
    }

    public boolean isAfterOrEqual(DateTime time) {
        return isAfterOrEqual(time.getMillis());
    }

    public boolean isBeforeOrEqual(long millis) {
        return isBefore(millis) || isEqual(millis);
    }

    public boolean isBeforeOrEqual(DateTime time) {
        return isBeforeOrEqual(time.getMillis());
    }

    /**
     * Half-open range: start is included and end is excluded, so a time equal to end returns
     * false.
     */
    public boolean isBetween(long start, long end) {
        return isAfterOrEqual(start) && isBefore(end);
    }

    public boolean isBetween(DateTime start, DateTime end) {
        return isAfterOrEqual(start.getMillis()) && isBefore(end.getMillis());
    }

    public boolean isEqual(long millis) {
        return this.getMillis() == millis;
    }

    // Day comparisons
    public boolean isSameYear(DateTime datetime) {
        return this.getYear() == datetime.getYear();
    }

    public boolean isSameMonth(DateTime datetime) {
        return isSameYear(datetime) && this.getMonth() == datetime.getMonth();
    }

    /**
     * Compare two times is same day.
     *
     * @param datetime - {@link DateTime}
     */
    public boolean isSameDay(DateTime datetime) {
        // Year plus day-of-year together identify one calendar date in this calendar's time zone,
        // so any two instants on that date match.
        return isSameYear(datetime) && this.getDayOfYear() == datetime.getDayOfYear();
    }

    public boolean isThisYear() {
        return isSameYear(create());
    }

    public boolean isThisMonth() {
        return isSameMonth(create());
    }

    public boolean isToday() {
        return isSameDay(create());
    }

    public boolean isYesterday() {
        // Yesterday is taken as now minus 24 hours. Only the calendar date is then compared, so
        // any time on that date matches.
        return isSameDay(create().minusDays(1));
    }

    public boolean isDayBeforeYesterday() {
        return isSameDay(create().minusDays(2));
    }

    public boolean isTomorrow() {
        return isSameDay(create().plusDays(1));
    }

    public boolean isDayAfterTomorrow() {
        return isSameDay(create().plusDays(2));
    }

    // AM/PM
    public boolean isAm() {
        // HOUR_OF_DAY runs 0–23, so hours 0–11 are AM and 12–23 are PM, and exactly one of isAm
        // and isPm holds.
        int hour = getHour();
        return hour >= 0 && hour < 12;
    }

    public boolean isPm() {
        int hour = getHour();
        return 12 <= hour && hour < 24;
    }

    // Elapsed time
    public TimeSpan elapsedSince(long millis) {
        // Positive when this time is later than the given instant. elapsedUntil gives the opposite
        // sign for the same pair.
        return new TimeSpan(this.getMillis() - millis);
    }

    public TimeSpan elapsedUntil(long millis) {
        return new TimeSpan(millis - this.getMillis());
    }

    /**
     * Format by {@link java.text.SimpleDateFormat}
     *
     * @param format - {@link java.text.SimpleDateFormat}
     */
    public String format(String format) {
        // Builds a new formatter on every call, using the default locale and the calendar's
        // current instant.
        return new SimpleDateFormat(format, Locale.getDefault()).format(getDate());
    }

    public String formatTime12() {
        // "hh" is the 12-hour field (01–12), and the marker is appended with no space. For
        // example, 14:05 gives "02:05PM" and 00:30 gives "12:30AM".
        String formatTime = this.format("hh:mm");
        String amOrPm = this.isAm() ? AM_MARKER : PM_MARKER;
        return formatTime + amOrPm;
    }

    public String formatTime24() {
        return this.format("HH:mm");
    }

    public String formatDotDate() {
        return this.format("yyyy.MM.dd");
    }

    public String formatDate() {
        return this.format("yyyy-MM-dd");
    }

    public String formatDayOfMonth() {
        return this.format("dd");
    }

    public String formatDayNumber() {
        return this.format("d");
    }

    public String formatDateTime() {
        return this.format("yyyy-MM-dd HH:mm");
    }

    public String formatWithFlags(Context context, int bitMaskFlags) {
        // bitMaskFlags are the DateUtils FORMAT_* flags, applied to this instant's milliseconds.
        return DateUtils.formatDateTime(context, getMillis(), bitMaskFlags);
    }

    public String toRelativeDayString(Resources res) {
        // Checks run nearest day first, and each one builds its own current time. Any date outside
        // the five-day window falls through to the month/day resource, with month and day passed
        // through StringUtils.padLeft to PAD_LENGTH using "0".
        if (isToday()) {
            return res.getString(R2.string.xlxl_today);
        } else if (isTomorrow()) {
            return res.getString(R2.string.xlxl_tomorrow);
        } else if (isDayAfterTomorrow()) {
            return res.getString(R2.string.xlxl_the_day_after_tomorrow);
        } else if (isYesterday()) {
            return res.getString(R2.string.xlxl_yestoday);
        } else if (isDayBeforeYesterday()) {
            return res.getString(R2.string.xlxl_the_day_before_yestoday);
        } else {
            return res.getString(R2.string.xlxl_yue_ri, StringUtils.padLeft(getMonth(), PAD_LENGTH, "0"), StringUtils.padLeft(getDay(), PAD_LENGTH, "0"));
        }
    }

    public String getMonthName(Resources res) {
        return res.getString(getMonthNameResId());
    }

    public int getMonthNameResId() {
        int resId;
        // getMonth returns 1–12, so the default branch shares December's case and is not reached
        // with a valid month. The short and traditional lookups below use the same mapping.
        switch (getMonth()) {
            case 1:
                resId = R2.string.xlxl_month_1;
                break;

            case 2:
                resId = R2.string.xlxl_month_2;
                break;

            case 3:
                resId = R2.string.xlxl_month_3;
                break;

            case 4:
                resId = R2.string.xlxl_month_4;
                break;

            case 5:
                resId = R2.string.xlxl_month_5;
                break;

            case 6:
                resId = R2.string.xlxl_month_6;
                break;

            case 7:
                resId = R2.string.xlxl_month_7;
                break;

            case 8:
                resId = R2.string.xlxl_month_8;
                break;

            case 9:
                resId = R2.string.xlxl_month_9;
                break;

            case 10:
                resId = R2.string.xlxl_month_10;
                break;

            case 11:
                resId = R2.string.xlxl_month_11;
                break;

            case 12:
            default:
                resId = R2.string.xlxl_month_12;
                break;
        }

        return resId;
    }

    public int getMonthShortNameResId() {
        int resId;
        switch (getMonth()) {
            case 1:
                resId = R2.string.xlxl_month_1_short;
                break;

            case 2:
                resId = R2.string.xlxl_month_2_short;
                break;

            case 3:
                resId = R2.string.xlxl_month_3_short;
                break;

            case 4:
                resId = R2.string.xlxl_month_4_short;
                break;

            case 5:
                resId = R2.string.xlxl_month_5_short;
                break;

            case 6:
                resId = R2.string.xlxl_month_6_short;
                break;

            case 7:
                resId = R2.string.xlxl_month_7_short;
                break;

            case 8:
                resId = R2.string.xlxl_month_8_short;
                break;

            case 9:
                resId = R2.string.xlxl_month_9_short;
                break;

            case 10:
                resId = R2.string.xlxl_month_10_short;
                break;

            case 11:
                resId = R2.string.xlxl_month_11_short;
                break;

            case 12:
            default:
                resId = R2.string.xlxl_month_12_short;
                break;
        }

        return resId;
    }

    public int getMonthTraditionalNameResId() {
        int resId;
        switch (getMonth()) {
            case 1:
                resId = R2.string.xlxl_month_1_traditional;
                break;

            case 2:
                resId = R2.string.xlxl_month_2_traditional;
                break;

            case 3:
                resId = R2.string.xlxl_month_3_traditional;
                break;

            case 4:
                resId = R2.string.xlxl_month_4_traditional;
                break;

            case 5:
                resId = R2.string.xlxl_month_5_traditional;
                break;

            case 6:
                resId = R2.string.xlxl_month_6_traditional;
                break;

            case 7:
                resId = R2.string.xlxl_month_7_traditional;
                break;

            case 8:
                resId = R2.string.xlxl_month_8_traditional;
                break;

            case 9:
                resId = R2.string.xlxl_month_9_traditional;
                break;

            case 10:
                resId = R2.string.xlxl_month_10_traditional;
                break;

            case 11:
                resId = R2.string.xlxl_month_11_traditional;
                break;

            case 12:
            default:
                resId = R2.string.xlxl_month_12_traditional;
                break;
        }

        return resId;
    }

    // Describes the distance from now to this time in the largest non-zero unit.
    public String toRelativeTimeString(Resources res) {
        // span is this time minus now: positive for the future, which gives the "later" suffix,
        // and negative for the past, which gives "ago". TimeSpan stores the magnitude, so every
        // unit count below is non-negative.
        TimeSpan span = ofMillis(getMillis() - Calendar.getInstance().getTimeInMillis());
        int unitResId = R2.string.xlxl_nothing;
        // Takes the first non-zero unit in the cascade. Years, days and hours are totals, while
        // minutes and seconds are remainders. For example, 90 minutes ahead gives hours = 1 and
        // "1" + hour + later, and 45 s ago falls through to seconds for "45" + second + ago.
        // Months and weeks are skipped, so 40 days shows as 40 days.
        int amount = span.getYears();
        if (amount > 0) {
            unitResId = R2.string.xlxl_year;
        } else {
            amount = span.getDays();
            if (amount > 0) {
                unitResId = R2.string.xlxl_day;
            } else {
                amount = span.getHours();
                if (amount > 0) {
                    unitResId = R2.string.xlxl_hour;
                } else {
                    amount = span.getMinutesPart();
                    if (amount > 0) {
                        unitResId = R2.string.xlxl_minute;
                    } else {
                        amount = span.getSecondsPart();
                        if (amount > 0) {
                            unitResId = R2.string.xlxl_second;
                        } else {
                            amount = 0;
                        }
                    }
                }
            }
        }
        // Under one second in either direction every unit is zero and only the right-now text is
        // returned. This is the only path on which unitResId keeps its initial value.
        if (amount == 0) {
            return res.getString(R2.string.xlxl_right_now);
        }
        return amount + res.getString(unitResId)
                + res.getString(span.isNegative() ? R2.string.xlxl_ago : R2.string.xlxl_later);
    }

    /**
     * Wraps a Calendar.DAY_OF_WEEK value, from Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
     */
    public static class WeekDay {
        private int dayOfWeek;

        public WeekDay(int dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public int getDayOfWeek() {
            return dayOfWeek;
        }

        public int getZeroBasedIndex() {
            // Calendar numbers Sunday as 1, so this index gives 0 for Sunday and 6 for Saturday.
            return dayOfWeek - 1;
        }

        public String getName(Resources resources) {
            int id;
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    id = R2.string.xlxl_sunday;
                    break;

                case Calendar.MONDAY:
                    id = R2.string.xlxl_monday;
                    break;

                case Calendar.TUESDAY:
                    id = R2.string.xlxl_tuesday;
                    break;

                case Calendar.WEDNESDAY:
                    id = R2.string.xlxl_wednesday;
                    break;

                case Calendar.THURSDAY:
                    id = R2.string.xlxl_thursday;
                    break;

                case Calendar.FRIDAY:
                    id = R2.string.xlxl_friday;
                    break;

                case Calendar.SATURDAY:
                    id = R2.string.xlxl_saturday;
                    break;

                default:
                    id = 0;
                    break;
            }
            return resources.getString(id);
        }

        public boolean isSunday() {
            return isDay(Calendar.SUNDAY);
        }

        public boolean isMonday() {
            return isDay(Calendar.MONDAY);
        }

        public boolean isTuesday() {
            return isDay(Calendar.TUESDAY);
        }

        public boolean isWednesday() {
            return isDay(Calendar.WEDNESDAY);
        }

        public boolean isThursday() {
            return isDay(Calendar.THURSDAY);
        }

        public boolean isFriday() {
            return isDay(Calendar.FRIDAY);

        }

        public boolean isSaturday() {
            return isDay(Calendar.SATURDAY);
        }

        private boolean isDay(int day) {
            return this.dayOfWeek == day;
        }
    }

    /**
     * Holds a distance as a non-negative millisecond magnitude plus a separate sign. All unit
     * getters therefore return non-negative values, and direction is read through isNegative and
     * isPositive.
     */
    public static class TimeSpan {

        private static final int POSITIVE = +1;

        private static final int NEGATIVE = -1;

        private long millis;

        private int sign;

        public TimeSpan(long millis) {
            // Zero counts as positive. For example, -90,000 ms stores millis 90,000 with NEGATIVE,
            // giving getMinutesPart() 1 and getSecondsPart() 30.
            if (millis >= 0) {
                this.millis = millis;
                this.sign = POSITIVE;
            } else {
                this.millis = Math.abs(millis);
                this.sign = NEGATIVE;
            }
        }

        public long getMillis() {

            return millis;
        }

        public int getYears() {

            // Whole units from the total magnitude, truncated. getYears, getMonths and getWeeks
            // divide by the 365-day, 30-day and 7-day constants.
            return (int) (millis / MILLIS_PER_YEAR);
        }

        public int getMonths() {

            return (int) (millis / MILLIS_PER_MONTH);
        }

        public int getWeeks() {

            return (int) (millis / MILLIS_PER_WEEK);
        }

        public int getDays() {

            return (int) (millis / MILLIS_PER_DAY);
        }

        public int getHours() {

            // Total hours, not hours within a day: a span of 26 h 5 min gives 26.
            return (int) (millis / MILLIS_PER_HOUR);
        }

        public int getMinutesPart() {

            // Takes the remainder within the current hour, then whole minutes. For 3,725,000 ms (1
            // h 2 min 5 s) this gives 2, and getSecondsPart gives 5 the same way.
            return (int) (millis % MILLIS_PER_HOUR / MILLIS_PER_MINUTE);
        }

        public int getSecondsPart() {

            return (int) (millis % MILLIS_PER_MINUTE / MILLIS_PER_SECOND);
        }

        public boolean isNegative() {

            return NEGATIVE == sign;
        }

        public boolean isPositive() {

            return POSITIVE == sign;
        }

        // Handy time span comparisons
        public boolean isWithin(long millis) {

            // Compares only the magnitude, inclusively, so a span 5 s in the past is within 10,000
            // ms just as one 5 s in the future is.
            return this.getMillis() <= millis;
        }

        public boolean isWithinOneDay() {

            // Includes exactly 24 h. Direction is ignored here, which is why the Next and Previous
            // variants add the sign test.
            return this.millis <= MILLIS_PER_DAY;
        }

        public boolean isWithinNextDay() {

            return isWithinOneDay() && isPositive();
        }

        public boolean isWithinPreviousDay() {

            return isWithinOneDay() && isNegative();
        }

        /**
         * 将时间段转换为x:x:x格式返回
         */
        public String formatElapsed() {
            // Truncates to whole seconds and drops the sign before calling
            // DateUtils.formatElapsedTime, so 61,999 ms shows as one minute and one second.
            return DateUtils.formatElapsedTime(this.millis / MILLIS_PER_SECOND);
        }

        public String formatHourMinute() {
            // Hours are the total count, not a 0–23 value, while minutes are the 0–59 remainder.
            // For 3,725,000 ms the parts are 1 and 2 before padding.
            String hour = StringUtils.padLeft(getHours(), PAD_LENGTH, DateTime.PAD_CHAR);
            String minute = StringUtils.padLeft(getMinutesPart(), PAD_LENGTH, DateTime.PAD_CHAR);
            return hour + DateTime.SEPARATOR + minute;
        }

        public String formatHourMinuteSecond() {
            String time = formatHourMinute();
            String second = StringUtils.padLeft(getSecondsPart(), PAD_LENGTH, DateTime.PAD_CHAR);
            return time + DateTime.SEPARATOR + second;
        }
    }
}
