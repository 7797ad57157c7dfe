/*
 * Converts second-based timestamps (passed as doubles), "yyyy-MM-dd" strings and Chinese display
 * texts into one another, and maps seven-character week repetition strings to Chinese labels and
 * back. Every timestamp first goes through stamp2Long, which turns seconds into milliseconds,
 * before it is formatted. The message-center methods pick a relative text by comparing the
 * timestamp with the current time through calendar field differences. getFormatWeekBinary and
 * getBinaryWeek are inverse mappings that share the label constants and SEPARATOR. There is no
 * mutable shared state, because each call builds its own formatter in the device's default time
 * zone.
 */
package com.evdenix.baselibrary.utils;

import android.text.format.DateFormat;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.evdenix.baselibrary.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * getFormatWeekBinary inserts this separator and getBinaryWeek strips it again, so both
     * directions of the week conversion depend on the same value.
     */
    private static final String SEPARATOR = System.getProperty("line.separator", "\n");

    /**
     * getFormatWeekBinary produces these four labels and getBinaryWeek matches them back to bit
     * strings, so changing one text changes what both methods accept and produce.
     */
    private static final String ONCE = "一次";
    private static final String WEEKEND = "周末";
    private static final String ALL_DAY = "每天";
    private static final String WEEKDAY = "周一至周五";

    /**
     * 获取时分
     *
     * @param stamp
     */
    public static String getHourAndTime(double stamp) {
        // stamp2Long turns the seconds into milliseconds. Passing a long to format works because
        // DateFormat.format(Object) accepts a Number as an epoch millisecond value.
        long time = stamp2Long(stamp);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(time);
    }

    /**
     * 将日期格式的字符串转化成yyyy年MM月dd日
     *
     * @param date 日期字符串
     * @return 返回yyyy年MM月dd日格式日期
     */
    public static String getFormatDate(String date) {
        // The string is parsed as a date at midnight in the default time zone. If it does not
        // parse, the exception is printed and the method falls through to return an empty string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date formatDate;
        try {
            formatDate = formatter.parse(date);
            // Example: "2021-03-05" becomes "2021年03月05日".
            return DateFormat.format("yyyy年MM月dd日", formatDate).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    public static String getCurrentDate() {
        // Uses the device's default time zone and locale, so the date is the local calendar date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date());
    }


    /**
     * 将 时间戳(秒) 转成 已"X月X日 X:X"的形式展现
     *
     * @param stamp
     * @return
     */
    public static String stamp2Time(double stamp) {
        long time = stamp2Long(stamp);
        // Example: a timestamp that falls on 5 March at 14:07 local time gives "03月05日 14:07".
        return DateFormat.format("MM月dd日 HH:mm", new Date(time)).toString();
    }

    /**
     * 将 时间戳(秒) 转成 已“YYYY-MM-DD‘的形式展现
     *
     * @param stamp
     * @return
     */
    public static String stamp2Date(double stamp) {
        long time = stamp2Long(stamp);
        return DateFormat.format("yyyy-MM-dd", new Date(time)).toString();
    }


    /**
     * Whole seconds since the epoch. Integer division drops the milliseconds, so 1600000000999 ms
     * gives 1600000000.
     */
    public static int getStampOfCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 将double类型时间戳转为long类型并补后三位
     */
    private static long stamp2Long(double stamp) {
        // Only the ten characters just before the last "." are kept, and "000" is added to give
        // milliseconds. Example: 1600000000.25 formatted as "¥1600000000.25" gives "1600000000"
        // and then 1600000000000. If fewer than eleven characters come before the ".", or there is
        // no "." at all (index -1), the result is 0. The Chinese format is used whatever the
        // device's locale, so the decimal point is always ".".
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
        // Without grouping the integer digits stay contiguous, so the fixed ten-character slice
        // taken below holds digits only.
        format.setGroupingUsed(false);
        String result = format.format(stamp);
        int index = result.lastIndexOf(".");
        String tm;
        if (index < 11) {
            tm = "0";
        } else {
            // The currency format rounds to two decimals before slicing, so 1600000000.999 prints
            // as "¥1600000001.00" and yields the next second, 1600000001.
            tm = result.substring(index - 10, index).trim();
        }
        Log.d("Stamp", "时间戳：" + tm);
        // The slice holds seconds, so appending "000" gives milliseconds without floating-point
        // multiplication.
        return Long
                .parseLong(tm.concat("000"));
    }

    /**
     * 获取指定日期当天0点的时间戳
     */
    public static float getStampOfDayBegin(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date today;
        // This stays 0 when parsing fails, so an unparseable date gives 0 seconds rather than an
        // exception.
        float stamp = 0;
        try {
            today = sdf.parse(date);
            // getTime is in milliseconds and is stored in a float, which keeps about seven
            // significant digits. A value near 1.6e12 ms is therefore held in steps of 131072 ms,
            // and the seconds value returned is near 1.6e9 in steps of 128.
            stamp = today.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return stamp / 1000;
    }

    /**
     * 获取距指定日期time天后的时间戳
     *
     * @param date 指定日期
     * @param days 偏离天数
     * @return
     */
    public static float getStampApartDays(String date, int days) {
        // Starts from local midnight of the given date. An unparseable date starts from 0.
        float stamp = getStampOfDayBegin(date);
        // Each day is counted as 24 * 3600 = 86400 seconds. A negative days value moves the result to
        // earlier days.
        return stamp + days * 24 * 3600;
    }

    /**
     * 获取两个日期之间相差的天数
     */
    public static int getApartBetweenTwoDays(String startDay, String endDay) {
        // Both dates are reduced to their local midnight in seconds. An unparseable date counts as
        // 0, which makes the gap very large.
        float start = getStampOfDayBegin(startDay);
        float end = getStampOfDayBegin(endDay);
        // Because of abs, the order of the two dates does not matter. The gap is rounded to whole
        // days, so a 23- or 25-hour day (daylight saving) or float rounding still counts as one:
        // two dates 259200 seconds apart give 3.
        return Math.round(Math.abs(start - end) / (24 * 3600));

    }

    /**
     * 获取指定时间戳的时间戳几天前
     */
    public static String getMsgCenterTime(double stamp) {
        // Example: a message sent 10 days earlier in the same month and year gives "10天前", one
        // sent at 09:15 yesterday gives "昨天 09:15", and one from an earlier calendar year gives
        // "N年前" whatever its month or day.
        long time = stamp2Long(stamp);
        Date from_date = new Date(time);
        Date current_date = new Date();

        // The three differences come from separate calendar fields, not from elapsed time. That is
        // why 23:59 on 31 December, seen at 00:01 on 1 January, counts as one year.
        int dayDiff = calculateDayStatus(from_date, current_date);
        int monthDiff = calculateMonthStatus(from_date, current_date);
        int yearDiff = calculateYearStatus(from_date, current_date);
        if (yearDiff == 0) {

            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(from_date);

            } else if (dayDiff == 1) {
                return new SimpleDateFormat("昨天 HH:mm", Locale.getDefault()).format(from_date);
            } else if (dayDiff == 2) {
                return new SimpleDateFormat("前天 HH:mm", Locale.getDefault()).format(from_date);
            } else {
                // Example in a non-leap year: 28 March (day 87) seen on 2 April (day 92) has
                // dayDiff 5 but monthDiff 1, so it shows "1个月前".
                if (monthDiff == 0) {
                    return dayDiff + "天前";
                } else {
                    return monthDiff + "个月前";
                }
            }

        } else {
            return yearDiff + "年前";
        }
    }

    /**
     * Difference of the calendar years in the default time zone. It is positive when from_date is
     * in an earlier year and negative for a future year.
     */
    private static int calculateYearStatus(Date from_date, Date current_date) {
        Calendar cfrom = Calendar.getInstance();
        cfrom.setTime(from_date);
        int yearFrom = cfrom.get(Calendar.YEAR);
        Calendar cCalendar = Calendar.getInstance();
        cCalendar.setTime(current_date);
        int yearCurrent = cCalendar.get(Calendar.YEAR);
        return yearCurrent - yearFrom;
    }

    /**
     * Calendar.MONTH is zero-based, but only the difference is used. It is only meaningful when
     * both dates are in the same year, which the callers check before they use it.
     */
    private static int calculateMonthStatus(Date from_date, Date current_date) {
        Calendar cfrom = Calendar.getInstance();
        cfrom.setTime(from_date);
        int monthFrom = cfrom.get(Calendar.MONTH);
        Calendar cCalendar = Calendar.getInstance();
        cCalendar.setTime(current_date);
        int monthCurrent = cCalendar.get(Calendar.MONTH);
        return monthCurrent - monthFrom;
    }

    /**
     * Difference of DAY_OF_YEAR values. Within one year this counts calendar days crossed, not
     * 24-hour periods.
     */
    private static int calculateDayStatus(Date from_date, Date current_date) {
        Calendar cfrom = Calendar.getInstance();
        cfrom.setTime(from_date);
        int dayFrom = cfrom.get(Calendar.DAY_OF_YEAR);
        Calendar cCalendar = Calendar.getInstance();
        cCalendar.setTime(current_date);
        int dayCurrent = cCalendar.get(Calendar.DAY_OF_YEAR);
        return dayCurrent - dayFrom;
    }

    /**
     * Same choice of texts as getMsgCenterTime, except that a same-day timestamp shows the hours
     * or minutes elapsed. Each intermediate value is logged under the tag "timestamp".
     */
    public static String getLocationMsgCenterTime(double stamp) {
        Log.d("timestamp", "stamp:" + stamp);
        long time = stamp2Long(stamp);
        Log.d("timestamp", "time:" + time);
        Date from_date = new Date(time);
        Log.d("timestamp", "date:" + from_date.getTime());
        Date current_date = new Date();
        Log.d("timestamp", "currentDate:" + current_date.getTime());

        int dayDiff = calculateDayStatus(from_date, current_date);
        Log.d("timestamp", "dayDifference:" + dayDiff);
        int monthDiff = calculateMonthStatus(from_date, current_date);
        Log.d("timestamp", "monthDifference:" + monthDiff);
        int yearDiff = calculateYearStatus(from_date, current_date);
        Log.d("timestamp", "yearDifference:" + yearDiff);
        if (yearDiff == 0) {

            if (dayDiff == 0) {
                // The elapsed milliseconds are split into whole days, then leftover hours, then
                // leftover minutes. Example: 5,400,000 ms (90 minutes) gives day 0, hour 1, min
                // 30, so the result is "1小时前". Anything under one minute, or a future time the
                // same day, gives "刚刚".
                long between = current_date.getTime() - from_date.getTime();
                Log.d("timestamp", "between:" + between);
                long day = between / (24 * 60 * 60 * 1000);
                Log.d("timestamp", "day:" + day);
                long hour = (between / (60 * 60 * 1000) - day * 24);
                Log.d("timestamp", "hour:" + hour);
                long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
                Log.d("timestamp", "min:" + min);
                if (hour > 0) {
                    return hour + "小时前";
                } else if (min > 0) {
                    return min + "分钟前";
                } else {
                    return "刚刚";
                }
            } else if (dayDiff == 1) {
                return new SimpleDateFormat("昨天 HH:mm", Locale.getDefault()).format(from_date);
            } else if (dayDiff == 2) {
                return new SimpleDateFormat("前天 HH:mm", Locale.getDefault()).format(from_date);
            } else {
                if (monthDiff == 0) {
                    return dayDiff + "天前";
                } else {
                    return monthDiff + "个月前";
                }
            }

        } else {
            return yearDiff + "年前";
        }
    }

    /**
     * Any earlier calendar year shows the full date and time. Within the same year, a different
     * month shows "MM月dd日 HH:mm". Within the same month, yesterday shows "昨天 HH:mm" and two or
     * more days ago shows the month and day. The same day shows either the clock time or a
     * relative text.
     */
    public static String getNewLocationMsgCenterTime(double stamp) {
        long time = stamp2Long(stamp);
        Date from_date = new Date(time);
        Date current_date = new Date();

        int dayDiff = calculateDayStatus(from_date, current_date);
        int monthDiff = calculateMonthStatus(from_date, current_date);
        int yearDiff = calculateYearStatus(from_date, current_date);
        if (yearDiff >= 1) {
            return DateFormat.format("yyyy年MM月dd日 HH:mm", from_date).toString();
        } else {
            if (monthDiff == 0) {
                // A dayDiff of 0 or less, meaning the same day or a later day this month, falls
                // through to the same-day branch below.
                if (dayDiff >= 1) {
                    if (dayDiff == 1) {
                        return "昨天 " + DateFormat.format("HH:mm", from_date).toString();
                    }
                    return DateFormat.format("MM月dd日 HH:mm", from_date).toString();
                } else {
                    // Integer division truncates toward zero, so a timestamp later than now gives
                    // a negative between, hour and min, which ends in "刚刚".
                    long between = current_date.getTime() - from_date.getTime();
                    long day = between / (24 * 60 * 60 * 1000);
                    long hour = (between / (60 * 60 * 1000) - day * 24);
                    long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
                    // Example: 150 seconds ago gives min 2 and shows "2分钟前", 90 seconds gives min
                    // 1 and shows "刚刚", and 65 minutes gives hour 1 and shows "今天 HH:mm".
                    if (hour >= 1) {
                        return "今天 " + DateFormat.format("HH:mm", from_date).toString();
                    } else if (min >= 2 && min < 60) {
                        return min + "分钟前";
                    } else {
                        return "刚刚";
                    }
                }
            } else {
                return DateFormat.format("MM月dd日 HH:mm", from_date).toString();
            }
        }
    }

    /**
     * Adds a leading zero to values under 10, so 5 becomes "05" and 12 stays "12".
     */
    public static String time2Str(int time) {
        String str;
        if (time < 10) {
            str = "0" + time;
        } else {
            str = String.valueOf(time);
        }
        return str;
    }

    /**
     * 获取周重复
     *
     * @param bin_week
     * @return
     */
    public static String getFormatWeekWithoutLF(String bin_week) {
        // Returns the week label on a single line.
        return getFormatWeekBinary(bin_week, false);
    }

    /**
     * 获取周重复(换行)
     *
     * @param bin_week
     * @return
     */
    public static String getFormatWeekWithLF(String bin_week) {
        // Returns the week label with a line break after the third listed day, as
        // getFormatWeekBinary inserts it.
        return getFormatWeekBinary(bin_week, true);
    }

    /**
     * 根据二进制串周重复内容, 格式化返回周重复文本中文描述
     *
     * @param bin_week
     * @return
     */
    private static String getFormatWeekBinary(String bin_week, boolean isLineFeed) {
        // Each position of bin_week is a day, in the same order getBinaryWeek uses, from 周一 at
        // index 0 to 周日 at index 6. Only the four exact patterns below get a fixed label. Every
        // other string lists the names of its '1' positions, each followed by a space.
        String result;
        int day = -1;
        // A switch on a String throws NullPointerException when bin_week is null.
        switch (bin_week) {
            case "0000000":
                day = 0;
                break;
            case "0000011":
                day = 1;
                break;
            case "1111100":
                day = 2;
                break;
            case "1111111":
                day = 3;
                break;
        }
        switch (day) {
            case 0:
                result = ONCE;
                break;
            case 1:
                result = WEEKEND;
                break;
            case 2:
                result = WEEKDAY;
                break;
            case 3:
                result = ALL_DAY;
                break;
            default:
                char[] weekdays = bin_week.toCharArray();
                StringBuilder builder = new StringBuilder();
                // The resource array is indexed by bit position, so it needs at least as many
                // entries as bin_week has characters, in the same order.
                String[] weekArray = StringUtils.getStringArray(R.array.week_repeat);

                for (int i = 0; i < weekdays.length; i++) {
                    if ('1' == weekdays[i]) {
                        builder.append(weekArray[i]);
                        builder.append(" ");
                    }
                }
                // When each day name has two characters, as the names getBinaryWeek matches do,
                // every day plus its space takes three characters. Index 9 then falls after the
                // third day. Example: "1010101" gives "周一 周三 周五 " + SEPARATOR + "周日 ".
                if (isLineFeed && 9 < builder.length()) {
                    builder.insert(9, SEPARATOR);
                }
                result = builder.toString();
                break;
        }
        return result;
    }

    /**
     * 格式化的周重复描述转换2进制字符串
     *
     * @param week
     * @return
     */
    public static String getBinaryWeek(String week) {
        // Reverses getFormatWeekBinary. The four fixed labels map straight back to their bit
        // strings, and any other text is read as a list of day names.
        String result;
        int day = -1;
        switch (week) {
            case ONCE:
                day = 0;
                break;
            case WEEKEND:
                day = 1;
                break;
            case WEEKDAY:
                day = 2;
                break;
            case ALL_DAY:
                day = 3;
                break;
        }

        switch (day) {
            case 0:
                result = "0000000";
                break;
            case 1:
                result = "0000011";
                break;
            case 2:
                result = "1111100";
                break;
            case 3:
                result = "1111111";
                break;
            default:
                // The line break is removed and the text is split on spaces. The trailing space
                // leaves no empty last token, and unknown tokens leave their bits at '0'. Example:
                // "周一 周三 " + SEPARATOR + "周五 " gives "1010100".
                String[] split = week.replaceAll(SEPARATOR, "").split(" ");
                char[] chars = {'0', '0', '0', '0', '0', '0', '0'};
                for (String s1 : split) {
                    switch (s1) {
                        case "周一":
                            chars[0] = '1';
                            break;
                        case "周二":
                            chars[1] = '1';
                            break;
                        case "周三":
                            chars[2] = '1';
                            break;
                        case "周四":
                            chars[3] = '1';
                            break;
                        case "周五":
                            chars[4] = '1';
                            break;
                        case "周六":
                            chars[5] = '1';
                            break;
                        case "周日":
                            chars[6] = '1';
                            break;
                    }
                }
                result = String.valueOf(chars);
                break;
        }
        return result;
    }
}
