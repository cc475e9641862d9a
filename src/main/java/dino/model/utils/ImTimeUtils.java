/*
 * Turns a message timestamp into a chat-style label: a day-period word (such as "下午") plus HH:mm,
 * prefixed by "昨天" for yesterday, by month and day for other days this year, or by year, month and
 * day otherwise. Today and yesterday are decided by comparing whole-day counts, while the year
 * test compares formatted calendar years.
 */
package dino.model.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ImTimeUtils {

    /**
     * 获取设备的年月日和系统时间搓
     * 根据发送消息的时间戳来判断是否是昨天
     */

    public static String getTodayOrYesterday(long messageTime) {
        Calendar otherCalendar = Calendar.getInstance();
        int currentYear = otherCalendar.get(Calendar.YEAR);
        int currentMonth = otherCalendar.get(Calendar.MONTH) + 1;
        int currentDay = otherCalendar.get(Calendar.DAY_OF_MONTH);
        // Day numbers add only the raw zone offset to epoch millis, so daylight saving is not
        // counted; a message from the previous local calendar day gives diffDate of -1.
        int timeZoneId= Calendar.getInstance().getTimeZone().getRawOffset();
        long currentDate = (System.currentTimeMillis() + timeZoneId) /
                (1000 * 24 * 60 * 60);
        long startDate = (messageTime + timeZoneId) /
                (1000 * 24 * 60 * 60);
        long diffDate = startDate-currentDate;
        Date  date = new Date();
        date.setTime(messageTime);
        // 构建年
        SimpleDateFormat simpleDateFormatYear = new SimpleDateFormat("yyyy");
        String messageYearS = simpleDateFormatYear.format(date).trim();
        // 构建月和日
        SimpleDateFormat simpleDateFormatMonthDay = new SimpleDateFormat("MM月dd日");
        String messageMonthDayS = simpleDateFormatMonthDay.format(date).trim();
        // 构建时间段
        SimpleDateFormat simpleDateFormatHour = new SimpleDateFormat("HH");
        int messageDateHour = Integer.parseInt(simpleDateFormatHour.format(date).trim());
        String timtDes = "";
        // HH runs from 0 to 23, so the chain covers every hour; 20 gives "半夜" and 21 to 23 reach
        // the last branch.
        if (messageDateHour <= 5){
            timtDes = "凌晨";
        } else if (messageDateHour <= 8){
            timtDes = "早上";
        } else if (messageDateHour <= 11){
            timtDes = "上午";
        } else if (messageDateHour <= 13){
            timtDes = "中午";
        } else if (messageDateHour <= 17){
            timtDes = "下午";
        } else if (messageDateHour <= 19){
            timtDes = "晚上";
        } else if (messageDateHour <= 20){
            timtDes = "半夜";
        } else if (messageDateHour <= 24){
            timtDes = "深夜";
        }
        // 构建具体时间
        SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("HH:mm");
        String messageTimeS = simpleDateFormatTime.format(date).trim();
        // 总
        messageTimeS = " ".concat(timtDes).concat(messageTimeS);

        String resultTimType = "";
        // The time part starts with a space, so today's label looks like " 下午14:30" and
        // yesterday's like "昨天 下午14:30".
        if (diffDate == 0){
            // 今天
            resultTimType = messageTimeS;
        } else if(diffDate == -1){
            // 昨天
            resultTimType = "昨天".concat(messageTimeS);
        } else {
            // Any other difference, including future days, lands here; same-year labels carry two
            // spaces before the period word.
            int messageYearInt = Integer.parseInt(messageYearS);
            if(currentYear == messageYearInt){
                resultTimType = messageMonthDayS.concat(" ").concat(messageTimeS);
            } else {
                resultTimType = messageYearS.concat("年").concat(messageMonthDayS.concat(messageTimeS));
            }
        }
        return resultTimType;
    }
}
