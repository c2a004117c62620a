/*
 * Formats times for display: second counts as minutes and seconds, millisecond timestamps in the
 * default time zone, and dates as short relative labels. getTimeStringAutoShort2 compares a date
 * with the current clock and picks a time of day, 昨天 or 前天, a weekday, a month-day or a
 * year-month-day form, building the text with getTimeString and the private time-of-day and
 * segment helpers. The default Locale decides between Chinese and slash-separated patterns. Where
 * a try block catches an exception, the result falls back to an empty string, or to true for the
 * language check.
 */
package net.renvovan.rainbowchat.http.logic.dto;

import com.selsatec.epc.common.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeToolKit {	
	
	/**
	 * "SS" 秒 整数形式 转换成 mm:SS
	 * */
	public static String getMMSSFromSS(int second){
		// Output pads only the seconds: 125 gives "2:05" and 3600 gives "60:00", since minutes are
		// never carried into hours.
		if(second <0){			
			return "00:00";
		}
		int f = second / 60;
		int m= second % 60;
		
		return String.format("%d", f)+":"+String.format("%02d", m);
	}
	
	/** 
	 * @param iTime 时间戳（精度：毫秒）
	 * @param format 时间格式，e.g： "yyyy-MM-dd HH:mm:ss"
	 * */
	public static String convertTimestampToDefaultTimeZone(String iTime,String format) {
		// A null timestamp yields an empty string; otherwise the text is converted by
		// CommonUtils.getLongValue and formatted in the default zone.
		if(iTime != null)
		{
			Date date = getDateTime(iTime);  
			return getTimeString(date,format);  
		}
		
		return "";
	} 
	
	/** 
	 * @param date 时间
	 * @param format 时间格式，e.g： "yyyy-MM-dd HH:mm:ss"
	 * */
	public static String getTimeString(Date date, String format)
	{
		try
		{
			// A new SimpleDateFormat is built on each call, so no formatter instance is shared
			// between calls; a bad pattern or any other exception ends in an empty string.
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			sdf.setTimeZone(TimeZone.getDefault());// 使用默认时区
			return sdf.format(date);
		}
		catch(Exception e)
		{}
		
		return "";
	}
	
	/** 
	 * @param iTime 时间戳（精度：毫秒）
	 * */
	public static Date getDateTime(String iTime) {
		long l=CommonUtils.getLongValue(iTime); 
		return getDateTime(l);
	}  
	
	/** 
	 * @param iTime 时间戳（毫秒）
	 * */
	public static Date getDateTime(long iTime) {  
		Date date = new Date(iTime);  
		return date;
	} 
	
	/** 将一个时间转成一个语义化方式来显示：自动省略掉无实际意义的段显示：
	 * 上午、中午、下午、昨天、前天、星期……等
	 * @inTime 时间
	 * */
	public static String getTimeStringAutoShort2(Date inTime, boolean pHHmm, boolean useTimeSegment)
	{
    	String rs = "";
    	
    	try
		{
	    	boolean isCurrentLangIsChsese = isChineseLanguage();
	    	
	    	GregorianCalendar now = new GregorianCalendar ();
	    	now.setTime(new Date()); //当前日期
	    	int nyear = now.get(Calendar.YEAR); //得到今年年份
	    	int nmonth = now.get(Calendar.MONTH)+1; //得到今月月份，月份从0开始计数，所以要+1
	    	int nday = now.get(Calendar.DAY_OF_MONTH); //得到今天是本月中的第几天
	    	
	    	GregorianCalendar pastdate = new GregorianCalendar();
	    	pastdate.setTime(inTime); //将消息时间转化为日期
	    	int pyear = pastdate.get(Calendar.YEAR); //得到指定的年份
			int pmonth = pastdate.get(Calendar.MONTH)+1; //得到月分
			int pday = pastdate.get(Calendar.DATE); //得到天

	    	
	    	String extTime = pHHmm ? " " + getTimeHH24Human(inTime, useTimeSegment): "";
	    	
	    	long l = now.getTimeInMillis() - pastdate.getTimeInMillis();//消息距今时间差(毫秒)
	    	// Takes the relative branch when the date is in the current year, or lies from 0 to
	    	// under 168 hours in the past, so a message four days old from the end of the previous
	    	// year still gets a relative label.
	    	if(nyear == pyear || (l > 0 && l/(60*60*1000) < 24*7))
	    	{
	    		
	    		/*消息是今天的时间显示格式 */
	    		if ((nmonth == pmonth) && (nday == pday))//同一天  
	    		{
	    			// Same day: only the time, always asked for with the segment prefix whatever
	    			// useTimeSegment says, e.g. "下午15:24" under a Chinese locale.
	    			rs = getTimeHH24Human(inTime, true);
	    		}
	    		/*非今天时的时间显示格式  */
	    		else
	    		{
	    			// now minus one and minus two days serve as references for 昨天 and 前天;
	    			// Calendar.add carries across month and year boundaries.
	    			GregorianCalendar ydtoday = new GregorianCalendar();
	    			ydtoday.add(Calendar.DATE,-1);
	    			
	    			GregorianCalendar btwtoday = new GregorianCalendar();
	    			btwtoday.add(Calendar.DATE,-2);
	    			
	    			// Month and day alone are compared because the date is in this year or within the last week.
	    			if((pmonth == (ydtoday.get(Calendar.MONTH)+1)) && (pday == ydtoday.get(Calendar.DAY_OF_MONTH)) )//昨天 
	    			{
	    				rs = "昨天" + extTime;
	    			}
	    			else if((pmonth == (btwtoday.get(Calendar.MONTH)+1)) && (pday == btwtoday.get(Calendar.DAY_OF_MONTH)) )//前天 
	    			{
	    				rs = "前天" + extTime;
	    			}
	    			else//尝试显示为当前周的星期几
	    			{
	    				long hours = l/(60*60*1000); 
						if (hours < 24*7)//距今小于一周
						{
							String[] weekDays = new String[]{"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
							
		    				// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 indexes the array from
		    				// 星期日.
		    				rs = weekDays[pastdate.get(Calendar.DAY_OF_WEEK)-1] + extTime;
						}
						/*正常一般显示格式  */
						else
						{
			    			rs = getTimeString(inTime,isCurrentLangIsChsese ? "M月d日" :"M/d") + extTime;
						}
	    			}
	    		}
	    	}
	    	else 
	    	{	    		
	    		// Reached for dates in another year outside the one-week window, including future
	    		// ones; the year prints as two digits.
	    		rs = getTimeString(inTime,isCurrentLangIsChsese ? "yy年M月d日" :"yy/M/d") + extTime;
	    	}
		}
		catch(Exception e)
		{}
    	
    	return rs;
	}
	
	// 获得HH：mm格式的时间人性化表示（主要用于视觉显示）
		private static String getTimeHH24Human(Date inTime, boolean pHHmm)
		{
	    	String rs = "";
	    	
	    	try
			{
		    	String HHmm = getTimeString(inTime,"HH:mm");
		    	// The pHHmm parameter here only governs the segment prefix, and that prefix is
		    	// added only under a Chinese locale, e.g. "09:30" becomes "上午09:30".
		    	String prefixStr = pHHmm && isChineseLanguage() ? getTimeSegmentStr(HHmm) : "";
		    	rs = prefixStr + HHmm;
			}
			catch(Exception e)
			{}
	    	
	    	return rs;
		}
		
		// 时间段的中文描述，
		/** 0～6 凌晨
		 * 7～12 上午
		 * 13 中午
		 * 14～18 下午
		 * 19～24 晚上 */
		private static String getTimeSegmentStr(String HHmm)
		{
			String rs = "";
			
			try
			{// 时间格式如“15:24”
				if(HHmm != null && HHmm.length() >= 2)
				{
					// An HH:mm string always starts with two digits, so the hour falls in 0 to 23;
					// a parse failure is caught and leaves an empty string.
					int hour = Integer.parseInt(HHmm.substring(0,2));// "15" → int (15)
					if((hour >= 0) && (hour <= 6))
					{
						rs = "凌晨";
					}
					else if((hour > 6) && (hour <= 12))
					{
						rs = "上午";
					}
					else if(hour == 13)
					{
						rs = "中午";
					}
					else if((hour > 13) && (hour <= 18))
					{
						rs = "下午";
					}
					else if((hour > 18) && (hour <= 24))
					{
						rs = "晚上";
					}
				}
			}
			catch(Exception e)
			{}
			
			return rs;
		}
		
		// 判断当前操作系统的语言是否为汉语
		private static boolean isChineseLanguage()
		{
			// Starts true, so if reading the locale throws, the Chinese patterns are used.
			boolean b = true;

			try
			{
				// 当前操作系统的语言
				String curLanguage = Locale.getDefault().getLanguage();
				// 中文的语言
				String chineseLanguage = (new Locale("zh")).getLanguage();
				// 判断当前操作系统的语言是否为汉语
				b = curLanguage.equals(chineseLanguage);
			}
			catch (Exception e)
			{}

			return b;
		}
}
