/*
 * Date helpers built around DateInfo, a year/month/day/hour/minute holder. They shift dates by
 * writing a DateInfo into a Chinese-format string, parsing it, adjusting the resulting
 * java.util.Date and copying the fields back. They also compute weekdays arithmetically and format
 * DateInfo values as numbers or strings. SetDateDeiff and GetMaxDay write into the DateInfo they
 * receive, so callers see the change. The later methods parse "yyyy-MM-dd HH:mm:ss" strings to
 * measure elapsed days or hours against the local clock.
 */
package dino.EasyPay.Common;

import android.text.TextUtils;
import android.text.format.Time;

import dino.EasyPay.Entity.DateInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFun
{
	public static void Get_Next_5_Days(DateInfo dateinfo,String[] sDate,String[] sDateName)
	{
		// dateinfo_Begin is the caller's object, which SetDateDeiff updates in place, so after the
		// call dateinfo has moved four days ahead. Both arrays need at least five slots, and the
		// empty type string selects the Chinese weekday names.
		DateInfo dateinfo_Begin = dateinfo;
	
		sDate[0] = String.valueOf(dateinfo_Begin.day);
		sDateName[0] = Get_DayOfWeek(dateinfo_Begin,"");
		
		for(int i = 1;i < 5;i ++)
		{
			dateinfo_Begin = DateFun.SetDateDeiff(1,dateinfo_Begin,0);
			
			sDate[i] = String.valueOf(dateinfo_Begin.day);
			sDateName[i] = Get_DayOfWeek(dateinfo_Begin,"");
		}
	}
		
	public static String Get_DayOfWeek(DateInfo date_daten,String type)
	{
		String w;
		// Works on a copy so that the January/February adjustment does not change the caller's
		// date.
		DateInfo date = new DateInfo();
		date.year = date_daten.year;
		date.month = date_daten.month;
		date.day = date_daten.day;
		
		String[]  DayOfWeek = {"Sun","Mon","Tue","Wed","Thur","Fri","Sat"};
		String[]  DayOfWeekinChinese = {"周日","周一","周二","周三","周四","周五","周六"};
		int d;
		
	    if(date.month==1 || date.month==2)
	    {
	    	date.month += 12;
	    	date.year--;
	    }
	    
	    // Index 0 is Sunday, and January and February count as months 13 and 14 of the previous
	    // year. Example for 2024-01-01: month 13, year 2023, d = (1+1+26+8+2023+505-20+5) % 7 =
	    // 2549 % 7 = 1, which is Monday.
	    d=(date.day + 1 + 2*date.month + 3 * (date.month + 1)/5 + date.year + date.year/4 - date.year/100 + date.year/400)%7;
	    
	    if(type.equals("English"))
	    	w = DayOfWeek[d];
	    else
	    	w = DayOfWeekinChinese[d];
		
		return w;
	}
	
	public static DateInfo SetDateDeiff(int nCount,DateInfo dateinfo,int iField)
	{
		String sCurrentTime = Integer.toString(dateinfo.year) + "年" + Integer.toString(dateinfo.month) + "月" + Integer.toString(dateinfo.day) + "日";
		// Parsing is lenient by default and the Date setters roll over, so results normalize:
		// 2024-01-31 plus one month (iField 1) becomes Feb 31, stored as 2024-03-02.
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
		
		try
		{
			Date date = df.parse(sCurrentTime);
			
			// Any other iField leaves the date unshifted but still rewrites the fields; on
			// ParseException dateinfo is returned unchanged.
			switch(iField)
			{
				case 0:
					date.setDate(date.getDate() + nCount); // 0当天 1 当月 2当年
					break;
				case 1:
					date.setMonth(date.getMonth() + nCount);
					break;
				case 2:
					date.setYear(date.getYear() + nCount);
					break;
			}
	
			dateinfo.year = date.getYear() + 1900;
			dateinfo.month = date.getMonth() + 1;
			dateinfo.day = date.getDate();
		} 
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		return dateinfo;
	}
	
	public static DateInfo SetDateDeiff(int nCount,DateInfo dateInfo)
	{
		String sCurrentTime = Integer.toString(dateInfo.year) + "年" + Integer.toString(dateInfo.month) + "月" + Integer.toString(dateInfo.day) + "日";
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
		
		try
		{
			Date date = df.parse(sCurrentTime);
			
			date.setDate(date.getDate() + nCount); // 当天 
			
			dateInfo.year = date.getYear() + 1900;
			dateInfo.month = date.getMonth() + 1;
			dateInfo.day = date.getDate();
		} 
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		return dateInfo;
	}
	
	//设置时间差值
	public static int getDateNext(int nCount,DateInfo dateInfo)
	{
		// Returns only the day of the month after the shift, e.g. 2024-01-30 plus 3 gives 2.
		// dateInfo is not modified, and -1 signals a parse failure.
		int nResult = -1;
	
		String sCurrentTime = Integer.toString(dateInfo.year) + "年" + Integer.toString(dateInfo.month) + "月" + Integer.toString(dateInfo.day) + "日";
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
		
		try
		{
			Date date = df.parse(sCurrentTime);
			
			date.setDate(date.getDate() + nCount); // 当天 

			nResult = date.getDate();
		} 
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		return nResult;
	}
	
	public static String getNumbericDate(DateInfo dateinfo)
	{
		String sDate = "";

		String sYear	= String.valueOf(dateinfo.year);
		String sMonth	= String.format("%02d",dateinfo.month);
		String sDay		= String.format("%02d",dateinfo.day);

		sDate = sYear + sMonth + sDay;

		return sDate;
	}
	
	public static Date GetSystemTime()
	{
		Time t = new Time();
		t.setToNow();
		
		// new Date() starts at the current instant, so seconds and milliseconds keep their current
		// values; only the fields taken from Time are overwritten.
		Date date = new Date();
		date.setYear(t.year - 1900);
		date.setMonth(t.month);
		date.setDate(t.monthDay);
		date.setHours(t.hour);
		date.setMinutes(t.minute);
		
		return date;
	}
	
	public static Date GetDate(String str,String strType,boolean bFlag)
	{
		/*
		 * 	如果bFlag为true，便取得了服务器时间yyyyMMdd；正常情况下，反正是Calendar类取系统时间时获取的值是正确的，所以bFlag中设为false
		 *	如果是从服务器取来的时间，必须转成正确的“yyyyMMdd”格式，如20100830，而其**.getYear()值是110，**.getMonth()的结果是7而不是8
		 *	所以必须要考虑时间转换。
		 * 
		 *	yyyyMMdd:yyyyMMddhhmmss:MM-dd HH:mm:ss  
		 * */
		Date date = null;
		SimpleDateFormat df = new SimpleDateFormat(strType);
		
		try 
		{
			date = df.parse(str);
			
			// For "20100830", getYear() goes from 110 to 2010 and getMonth() from 7 to 8, so those
			// getters then return calendar numbers; the instant the Date holds moves by the same
			// amounts.
			if( bFlag )
			{
				date.setYear(date.getYear() + 1900);
				date.setMonth(  date.getMonth() + 1);
			}
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();

			date = null;
		}
		
		return date;
	}
	
	/**
	 * transfer data
	 * **/
	public static int Trans_DateInfo_To_Int(DateInfo dateinfo)
	{
		// Packs the date as yyyyMMdd, e.g. 2024-03-05 becomes 20240305, so numeric order matches
		// date order.
		return dateinfo.year * 10000 + dateinfo.month * 100 + dateinfo.day;
	}
	
	public static float Trans_DateInfo_To_Float(DateInfo dateinfo)
	{
		return dateinfo.year * 10000 + dateinfo.month * 100 + dateinfo.day + dateinfo.hour / 24 + dateinfo.minute / (24 * 60);
	}
	
	public static int GetMaxDay(DateInfo dateinfo)
	{
		// Goes to the 1st, forward one month, then back one day: February 2024 gives 03-01, then
		// 02-29, so 29. The passed DateInfo is left at that last day.
		dateinfo.day = 1;
		dateinfo = SetDateDeiff(1,dateinfo,1);
		dateinfo = SetDateDeiff(-1,dateinfo,0);
		return dateinfo.day;
	}
	
	public static String Trans_DateInfo_To_String(DateInfo dateinfo)
	{
		String sDate = "";

		String sYear	= String.valueOf(dateinfo.year);
		String sMonth	= String.format("%02d",dateinfo.month);
		String sDay		= String.format("%02d",dateinfo.day);
		String sHour	= String.format("%02d",dateinfo.hour);
		String sMinute	= String.format("%02d",dateinfo.minute);
		String sSecond	= "00";

		sDate = sYear + "-" + sMonth + "-" + sDay + " " + sHour + ":" + sMinute + ":" + sSecond;

		return sDate;
	}
	
	public static DateInfo getLocalDate()
	{
		DateInfo dateinfo = new DateInfo();

		Calendar c = Calendar.getInstance();

		int year	= c.get(Calendar.YEAR);
		int month	= c.get(Calendar.MONTH) + 1;
		int day		= c.get(Calendar.DATE);
		
		int hour	= c.get(Calendar.HOUR_OF_DAY);
		int minute	= c.get(Calendar.MINUTE);

		dateinfo.year	= year;
		dateinfo.month	= month;
		dateinfo.day	= day;
		dateinfo.hour	= hour;
		dateinfo.minute	= minute;

		return dateinfo;
	}
	
	public static int GetMaxDay(int iYear,int iMonth)
	{
		if(iYear == 0)
		{
			iYear = 1800;
		}
		
		if(iMonth == 0)
		{
			iMonth = 1;
		}

		DateInfo date = new DateInfo(iYear,iMonth,1);
		
		return GetMaxDay(date);
	}
	
	
	/*
	 * return: 0: error
	 *		   1: success and the hours past the whole days do not exceed EXPIRE_DURATION
	 *		   2: success but the hours past the whole days exceed EXPIRE_DURATION
	 *	sOld的格式：yyyy-MM-dd HH:mm:ss
	 * */
	public static int iIsExpired(String sOld,int EXPIRE_DURATION)
	{
		int iResutl = 0;

		if(!TextUtils.isEmpty(sOld))
		{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The current time goes through DateInfo with seconds fixed at 00, so it is precise
			// only to the minute.
			String sNow = Trans_DateInfo_To_String(getLocalDate());
			Date d1 =null;
			Date d2 =null;

			try 
			{
				d1 = df.parse(sNow);
			} 
			catch (ParseException e) 
			{
				e.printStackTrace();
				
				return iResutl;
			} 

			try 
			{
				d2 = df.parse(sOld);
			} 
			catch (ParseException e) 
			{
				e.printStackTrace();
				
				return iResutl;
			} 

			// Only the hours beyond whole days are compared. With 50 hours elapsed, iDays is 2 and
			// fDiff_Float is 50 - 48 = 2, giving 2 for EXPIRE_DURATION 1 and 1 for EXPIRE_DURATION
			// 3. If sOld lies in the future, the remainder is negative and a non-negative duration
			// gives 1.
			iResutl = 1;
			long lDiff = d1.getTime() - d2.getTime();
			long iDays = lDiff / (24 * 60 * 60 * 1000);
			float fDiff_Float = lDiff / (60f * 60 * 1000) - 24 * iDays;
			if(fDiff_Float > EXPIRE_DURATION)
			{
				iResutl = 2;
			}
		}

		return iResutl;
	}
	
	
	/*
	 *	函数功能：传入两个日期，返回两个日期的时间差，以天为单位
	 * */
	public static long timePassed(String sOld,String sNow)
	{
		long lResutl = 0;
		
		if(TextUtils.isEmpty(sOld) || TextUtils.isEmpty(sNow))
		{
			return lResutl;
		}

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// sNow is cut to its first 11 characters (the date and a space) and set to 23:59:59, so
		// the count runs to the end of that day. For example, sOld 2024-03-01 10:00:00 and sNow
		// 2024-03-03 08:00:00 differ by 2 days 13:59:59, which truncates to 2. An sNow shorter
		// than 11 characters throws an uncaught StringIndexOutOfBoundsException.
		sNow = sNow.substring(0, 11) +  "23:59:59";
		
		Date d1 =null;
		Date d2 =null;

		try 
		{
			d1 = df.parse(sNow);
			d2 = df.parse(sOld);
		} 
		catch (ParseException e) 
		{
			CommonFun.debug("ParseException in method timePassed");
			
			return lResutl;
		} 

		long lDiff = d1.getTime() - d2.getTime();

		lResutl = lDiff / (24 * 60 * 60 * 1000);
		
		return lResutl;
	}
	
	/**
	 * 
	 * @param startDate 开始时间（样式：2012-04-20 23:59:59）
	 * @param endDate 结束时间（样式同上）
	 * @return 返回两个日期的时间差，以天为单位
	 * 
	 * */
	public static long getCompareDate(String startDate,String endDate)
	{
		// Integer.MIN_VALUE marks a parse failure.
		long lResutl = Integer.MIN_VALUE;
		
		// parse reads only the leading yyyy-MM-dd and ignores trailing text, so time parts are
		// dropped; the result is end minus start in whole days and is negative when endDate is
		// earlier.
		SimpleDateFormat formatter =new SimpleDateFormat("yyyy-MM-dd");
		Date date2=null;
		Date date1=null;
		
		try 
		{
			date1=formatter.parse(startDate);
			date2=formatter.parse(endDate);
		} 
		catch (ParseException e) 
		{
			return lResutl;
		}
		
		long lDiff = date2.getTime() - date1.getTime();

		lResutl = lDiff / (24 * 60 * 60 * 1000);
		
		return lResutl;
	}
	
	/**
	 * 获取当前给定的日期和/或时间。
	 * @param DateFormat 型态字串
	 * @return 本地时间 String型态
	 **/
	public static String getDateTime(String DateFormat)
	{
		//"yyyy年M月d日 HH:mm:ss" , "yyyy-MM-dd HH:mm:ss" 
		SimpleDateFormat sdf = new SimpleDateFormat(DateFormat);
		return sdf.format(Calendar.getInstance().getTime());
	}
}
