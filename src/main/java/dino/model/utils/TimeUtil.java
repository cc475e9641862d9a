/*
 * Static helpers turn epoch milliseconds into display strings in fixed patterns, parse two date
 * patterns back to milliseconds, and derive an age, a zero-padded month or day, and a
 * day/hour/minute/second countdown. Formatting and parsing use the default time zone. Most
 * converters treat a non-positive timestamp as absent and return an empty string. Only formatUTC
 * keeps state between calls: one static formatter whose pattern is reset on each call.
 */
package dino.model.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Used only by formatUTC. It is created on that method's first call with that call's pattern
     * and Locale.CHINA, then reused through applyPattern, so it holds the pattern of the latest
     * call.
     */
    private static SimpleDateFormat sdf = null;

    /**
     * 将当前时间转换为日期字符串
     */
    public static String getSimpleDateFormat() {
        // hh gives a 12-hour clock value from 01 to 12, and this pattern has no AM/PM field; four
        // spaces separate the date from the time.
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd    hh:mm:ss");
        String date = myFmt2.format(new Date());
        return date;
    }

    public static String formatUTC(long l, String strPattern) {
        // A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss. If the formatter could not be
        // built, the literal "NULL" is returned instead of a date.
        if (TextUtils.isEmpty(strPattern)) {
            strPattern = "yyyy-MM-dd HH:mm:ss";
        }
        if (sdf == null) {
            try {
                sdf = new SimpleDateFormat(strPattern, Locale.CHINA);
            } catch (Throwable e) {
            }
        } else {
            // Because the formatter is shared, each call must reapply its own pattern, or it would
            // format with the previous caller's pattern.
            sdf.applyPattern(strPattern);
        }

        return sdf == null ? "NULL" : sdf.format(l);
    }

    public static int parseAge(String resumebirth) {
        int year;
        int age = 0;
        try {
            year = Calendar.getInstance().get(Calendar.YEAR);
            // Only the text before the first '-' is read as the birth year, and month and day are
            // ignored. A negative result is clamped to 0, and null or non-numeric input is logged
            // and yields 0.
            int rbYear = Integer.parseInt(resumebirth.split("-")[0]);
            age = year - rbYear;
            if (age < 0) {
                age = 0;
            }
        } catch (Exception e) {
            Log.d("mylog", "TimeUtil--parseAge: " + e.toString());
        }
        return age;
    }

    /**
     * 扩展方法：将Long 型的时间，按给定格式转换为时间字符串
     *
     * @param pattern 时间格式
     * @param longDateTime Long型时间
     * @return 返回转换后的字符串
     */
    public static String getFormatedDateTime(String pattern, long longDateTime) {
        // The pattern is used as given, with no guard on the timestamp, so 0 formats as the epoch
        // in local time.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        return sDateFormat.format(new Date(longDateTime + 0));
    }

    /**
     * 对于时间戳进行处理
     * 将当前毫秒值转换为日期
     */
    public static String switchMillisToDateyyMMdd(long currentTime){
        // Like the other guarded converters below, this returns "" for a zero or negative
        // timestamp instead of a date.
        if(currentTime <= 0){
            return "";
        } else {
            Date date = new Date();
            date.setTime(currentTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = simpleDateFormat.format(date).trim();
            return dateString;
        }
    }

    /**
     * 对于时间戳进行处理
     * 将当前毫秒值转换为日期
     * yyyy年MM月dd日
     */
    public static String switchMillisToDateyyNianMMYueddRi(long currentTime){
        if(currentTime <= 0){
            return "";
        } else {
            Date date = new Date();
            date.setTime(currentTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            String dateString = simpleDateFormat.format(date).trim();
            return dateString;
        }
    }

    /**
     * 对于时间戳进行处理
     * 将当前毫秒值转换为MMdd日期
     */
    public static String switchMillisToDateMMdd(long currentTime){
        if(currentTime <= 0){
            return "";
        } else {
            Date date = new Date();
            date.setTime(currentTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
            String dateString = simpleDateFormat.format(date).trim();
            return dateString;
        }
    }

    /**
     * 对于时间戳进行处理
     * 将当前毫秒值转换为MM.dd日期
     */
    public static String switchMillisToDateMMddDot(long currentTime){
        if(currentTime <= 0){
            return "";
        } else {
            Date date = new Date();
            date.setTime(currentTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
            String dateString = simpleDateFormat.format(date).trim();
            return dateString;
        }
    }

    /**
     * 对于时间戳进行处理
     * 将当前毫秒值转换为yyyy.MM日期
     */
    public static String switchMillisToDateyyMMDot(long currentTime){
        if(currentTime <= 0){
            return "";
        } else {
            Date date = new Date();
            date.setTime(currentTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM");
            String dateString = simpleDateFormat.format(date).trim();
            return dateString;
        }
    }

    /**
     * 对于时间戳进行处理
     * 将当前毫秒值转换为yyyy-MM-dd HH:mm格式的日期
     */
    public static String switchMillisToDateyyMMddHHmm(long currentTime){
        if(currentTime <= 0){
            return "";
        } else {
            Date date = new Date();
            date.setTime(currentTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateString = simpleDateFormat.format(date).trim();
            return dateString;
        }
    }

    /**
     * 对于时间戳进行处理
     * 将当前毫秒值转换为yyyy-MM-dd HH:mm:ss格式的日期
     */
    public static String switchMillisToDateyyMMddHHmmss(long currentTime){
        if(currentTime <= 0){
            return "";
        } else {
            Date date = new Date();
            date.setTime(currentTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = simpleDateFormat.format(date).trim();
            return dateString;
        }
    }

    /**
     * 对于时间戳进行处理
     * 将当前毫秒值转换为MM-dd HH:mm:ss格式的日期
     */
    public static String switchMillisToDateMMyueddHHmmss(long currentTime){
        if(currentTime <= 0){
            return "";
        } else {
            Date date = new Date();
            date.setTime(currentTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
            String dateString = simpleDateFormat.format(date).trim();
            return dateString;
        }
    }

    /**
     * 对于时间戳进行处理
     * 将当前毫秒值转换为时间HH:mm日期
     */
    public static String switchMillisToTimeDateHHmm(long currentTime){
        // This method has no guard, so 0 and negative values still format; for example, 0 gives
        // the local clock time at the epoch.
        Date date = new Date();
        date.setTime(currentTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String dateString = simpleDateFormat.format(date).trim();
        return dateString;

    }








    /**
     * 将时间转换为时间戳
     *
     * @throws ParseException
     */
    public static Long dateyyMMddHHmmToStamp(String s) throws ParseException {
        // Null or empty text maps to 0. Otherwise the text must begin with a full yyyy-MM-dd
        // HH:mm:ss value including seconds, or parse throws ParseException.
        if (TextUtils.isEmpty(s)) {
            return 0L;
        } else {
            SimpleDateFormat simpl;
            simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpl.parse(s);
            long ts = date.getTime();
            return ts;
        }
    }

    /**
     * 将时间转换为时间戳
     *
     * @throws ParseException
     */
    public static Long dateyyMMddToStamp(String s) throws ParseException {
        // Same contract as the method above with yyyy-MM-dd only, so the result is local midnight
        // of that day.
        if (TextUtils.isEmpty(s)) {
            return 0L;
        } else {
            SimpleDateFormat simpl;
            simpl = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpl.parse(s);
            long ts = date.getTime();
            return ts;
        }
    }


    /**
     * 月份和日期小于10，0开头
     */
    public static String monthDayLessThanZeroToTwo(int mfData){
        // Pads 1 to 9 with a leading zero (7 gives "07"), leaves 10 and above unchanged, and maps
        // zero or negative values to "00".
        String monthDay;
        if(mfData > 0){
            if(mfData <= 9){
                String tenStr = "0";
                monthDay = tenStr.concat(String.valueOf(mfData));
            } else {
                monthDay = String.valueOf(mfData);
            }
        } else {
            monthDay = "00";
        }
        return monthDay;
    }


    /**
     * 将毫秒值转换为红包倒计时字符串
     * 格式为 X天X时 M:SS
     */
    public static String switchMillisToRed(long currentTime){
        // Sub-second parts are dropped, so 1 to 999 ms gives "0天0时 0:00".
        if(currentTime <= 0){
            return "";
        } else {
            // 总时间(秒)
            long currentTimeTotle = currentTime / 1000L;
            // Worked example: 90061000 ms is 90061 s, which splits into 1 day, 1 hour, 1 minute
            // and 1 second, giving "1天1时 1:01". Only the seconds are padded to two digits.
            int dayDistance = (int)(currentTimeTotle / 86400L);
            long dayDistanceRemainder = currentTimeTotle % 86400L;
            int hourDistance = (int)(dayDistanceRemainder / 3600L);
            long hourDistanceRemainder = dayDistanceRemainder % 3600L;
            int minutesDistance = (int)(hourDistanceRemainder / 60L);
            long minutesDistanceRemainder = hourDistanceRemainder % 60L;
            String secondsDistanceString = "";
            if(minutesDistanceRemainder <=9L){
                secondsDistanceString = "0".concat(String.valueOf(minutesDistanceRemainder));
            } else {
                secondsDistanceString = String.valueOf(minutesDistanceRemainder);
            }
            String dateString = String.valueOf(dayDistance).concat("天")
                    .concat(String.valueOf(hourDistance)).concat("时 ")
                    .concat(String.valueOf(minutesDistance)).concat(":").concat(secondsDistanceString);
            return dateString;

        }
    }

}
