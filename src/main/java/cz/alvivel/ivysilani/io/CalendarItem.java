/*
 * Holds a date as year, zero-based month as in Calendar.MONTH, day of month as a string, and an
 * active flag, and formats it. Constructors take today's date, a given Calendar, or a Calendar
 * moved back by some days. getCalendar rebuilds a Calendar from the fields, and the string methods
 * give year-month-day, day.month.year or month-name forms. getCalendar and toString need day to
 * hold a parseable integer.
 */
package cz.alvivel.ivysilani.io;

import cz.alvivel.ivysilani.utils.Utils;

import java.util.Calendar;

public class CalendarItem {
	private int month;
	private String day;
	
	private int year;
	private boolean active;
	
	public CalendarItem (int y, int m, String d, boolean a) {
		month = m;
		day = d;
		year = y;
		active = a;
	}
	
	public CalendarItem (Calendar c, int daysAgo) {
		// Moves the caller's Calendar in place; Calendar.add carries into month and year, so going
		// back past the 1st lands in the previous month.
		c.add(Calendar.DAY_OF_YEAR, -daysAgo);
		setYear(c.get(Calendar.YEAR));
		setMonth(c.get(Calendar.MONTH));
		setDay(c.get(Calendar.DAY_OF_MONTH) + "");
		setActive(true);
	}

	public CalendarItem (Calendar c) {
		setYear(c.get(Calendar.YEAR));
		setMonth(c.get(Calendar.MONTH));
		setDay(c.get(Calendar.DAY_OF_MONTH) + "");
		setActive(true);
	}

	public CalendarItem () {
		Calendar c = Calendar.getInstance();
		setYear(c.get(Calendar.YEAR));
		setMonth(c.get(Calendar.MONTH));
		setDay(c.get(Calendar.DAY_OF_MONTH) + "");
		setActive(true);
	}

	
	public Calendar getCalendar() {
		// Starts from the current time, so the hour, minute and other time fields keep their
		// current values.
		Calendar result = Calendar.getInstance();
		result.set(Calendar.DAY_OF_MONTH,Integer.parseInt(getDay()));
		result.set(Calendar.MONTH,getMonth());
		result.set(Calendar.YEAR,getYear());
		return result;
		
	}
	
	@Override
	public String toString() {
	      StringBuilder result = new StringBuilder();
	      result.append(year);
	      result.append("-");
	      // month is zero-based, so January (0) prints as 01; year 2020, month 0, day "5" gives
	      // 2020-01-05.
	      result.append(Utils.getTwoDigitsString(month+1));
	      result.append("-");
	      result.append(Utils.getTwoDigitsString(Integer.valueOf(day)));
	      return result.toString();
	}
	
	public String toMonthYearString(String [] months) {
		 StringBuilder result = new StringBuilder();
		 // months is indexed by zero-based month, so it needs twelve entries starting with
		 // January.
		 result.append(months[getMonth()]);
		 result.append(" ");
		 result.append(year);
		 return result.toString();
	}
	
	public String toHumanString() {
		StringBuilder result = new StringBuilder();
		result.append(day);
		result.append(".");
		// No padding here: day "5", month 0, year 2020 gives 5.1.2020.
		result.append(month + 1);
		result.append(".");
		result.append(year);
		return result.toString();
	}
	
	public void setDay(String day) {
		this.day = day;
	}
	
	public String getDay() {
		return day;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	
	public int getMonth() {
		return month;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getYear() {
		return year;
	}

}
