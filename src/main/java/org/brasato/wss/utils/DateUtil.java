/*
 * Converts epoch milliseconds to display strings and back. Each method builds its own
 * SimpleDateFormat, so no formatter is shared between calls. formatTimeMillis computes today's and
 * yesterday's midnight in UTC+8 from the current clock, then picks a short time, the word for
 * yesterday, or a date, formatting through getDateToString.
 */
package org.brasato.wss.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

    /**
     * The full timestamp layout is public for callers, and getCurDate also uses it; the other two
     * patterns are private to formatTimeMillis.
     */
    public static final String pattern = "yyyy-MM-dd HH:mm:ss";
    private static final String pattern1 = "HH:mm";
    private static final String pattern2 = "yyyy/MM/dd";

    /**
     * 按时间毫秒数格式化：今天显示时分，昨天显示“昨天”，更早显示日期
     */
    public static String formatTimeMillis(long eTime){

        String result;

        if(eTime <= 0){
            result = "";
            return result;
        }

        // Example: at 10:00 UTC+8 (02:00 UTC), now plus eight hours modulo one day is ten hours,
        // so todayStart falls back to 00:00 UTC+8. yesterdayStart is then 86,400,000 ms earlier.
        long now = getTimeMillis();
        // 东八区当天零点
        long todayStart = now - (now + 60 * 60 * 8 * 1000) % getDayTimestamp();
        long yesterdayStart = todayStart - getDayTimestamp();

        // Timestamps later than now also land in this branch and show only HH:mm.
        if (eTime >= todayStart) {
            result = getDateToString(eTime, pattern1);
        } else if (eTime >= yesterdayStart && eTime < todayStart) {
            result = "昨天";
        } else {
            result = getDateToString(eTime, pattern2);
        }

        return result;
    }

    //获取当前时间
    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    //获取一天的毫秒数
    static long getDayTimestamp(){
        return 24 * 60 * 60 * 1000;
    }
    /**
     * 获取当前的yyyy-MM-dd HH:mm:ss格式的时间
     */
    public static String getCurDate(){
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date();
        return format.format(date);
    }

    /**
     * Date转换成pattern模式的字符串
     */
    public static String getDateToString(long timeMillis,String pattern){
        Date date = new Date(timeMillis);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * 将字符串转换为长整数的date，解析失败时返回当前时间
     */
    public static long getStringToDate(String timer,String pattern){
        SimpleDateFormat format = new SimpleDateFormat(pattern) ;
        // This is pre-set to the current time, so a ParseException leaves that value to be
        // returned.
        Date date = new Date();
        try {
            date  = format.parse(timer);
        } catch (ParseException e) {
        }
        return date.getTime();
    }
}
