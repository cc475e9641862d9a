package dino.EasyPay.Entity;

/**
 * A calendar date with an optional time of day. month is 1-12, as DateFun fills it.
 */
public class DateInfo {

	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;

	public DateInfo() {
	}

	public DateInfo(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}
}
