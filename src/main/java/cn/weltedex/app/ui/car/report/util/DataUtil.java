/*
 * Turns trip and report numbers into text, rounding a double or a duration to a fixed number of
 * decimals and appending an optional unit string. Most helpers build a DecimalFormat pattern such
 * as "#0.0" and raise small positive values to 0.1 so they never print as zero. Most then drop a
 * trailing ".0" through doubleTrans. The push helpers instead switch to whole numbers at or above
 * a threshold.
 */
package cn.weltedex.app.ui.car.report.util;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class DataUtil {

	public final static int FUEL_DIGIT = 1;
	public final static int MILE_DIGIT = 1;
	public final static int MONEY_DIGIT = 2;
	public final static int COST_DIGIT = 1;
	public final static int AVERAGE_SPEED_DIGIT = 1;
	public final static int FUEL_HUNDRED_KIL_DIGIT = 1;
	public final static int DRIVE_TIME_DIGIT = 1;

	public final static int DECIMAL_DIGIT_1=1;
	public final static int DECIMAL_DIGIT_2=2;
	/**
	 * Read from the application's string resources when the class is first loaded, so the
	 * application instance must already exist at that point.
	 */
	public static String UNIT_COST = IOVApplication.getInstance().getApplicationContext().getString(R.string.yuan);
	public static String UNIT_FUEL = "L";
	public static String UNIT_MILE = "km";
	public static String UNIT_DRIVE_TIME_H = "h";
	public static String UNIT_DRIVE_TIME_M = "m";

	public static String UNIT_AVERAGE_SPEED = "km/h";
	public static String UNIT_FUEL_HUNDRED_KIL = "L/100km";
	/**
	 * Returns the rounded value as a double: decimalDigit 1 gives the pattern "#0.0", and any
	 * value strictly between 0 and 0.1 is raised to 0.1, so 0.04 yields 0.1 and 12.34 yields 12.3.
	 */
	public static double formatData(double data, int decimalDigit) {
		StringBuffer keyFormat = new StringBuffer("#0");
		if (decimalDigit > 0) {
			keyFormat.append(".");
		}
		for (int i = 0; i < decimalDigit; i++) {
			keyFormat.append("0");
		}

		if ((data > 0) && (data < 0.1)) {
			data = Math.max(data, 0.1);
		}

		// Locale.US fixes the decimal separator to '.', which Double.parseDouble needs to read the
		// formatted text back.
		DecimalFormat decimalFormat = new DecimalFormat(keyFormat.toString(), new DecimalFormatSymbols(Locale.US));
		double dest = 0;
		try {
			dest = Double.parseDouble(decimalFormat.format(data));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return dest;
	}

	/**
	 * 按指定小数位数格式化
	 */
	public static double formatDataNoFloor(double data, int decimalDigit) {
		// Same steps as formatData but without the 0.1 floor, so 0.04 with one digit gives 0.0.
		StringBuffer keyFormat = new StringBuffer("#0");
		if (decimalDigit > 0) {
			keyFormat.append(".");
		}
		for (int i = 0; i < decimalDigit; i++) {
			keyFormat.append("0");
		}
		DecimalFormat decimalFormat = new DecimalFormat(keyFormat.toString(), new DecimalFormatSymbols(Locale.US));
		double dest = 0;
		try {
			dest = Double.parseDouble(decimalFormat.format(data));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return dest;
	}
	/**
	 * 为0、整数或不小于10的wholeFromPowerOfTen次方时只保留整数
	 */
	public static String formatDataWholeFromPower(double data, int decimalDigit,int wholeFromPowerOfTen) {
		StringBuffer keyFormat = new StringBuffer("#0");
		if (decimalDigit > 0) {
			keyFormat.append(".");
		}
		for (int i = 0; i < decimalDigit; i++) {
			keyFormat.append("0");
		}
		// Whole-number output is chosen for zero, for integers and for values at or above ten to
		// the power wholeFromPowerOfTen. With power 4, 12345.6 shows as "12346" while 123.4 keeps
		// its decimal. Negative non-integers skip the 0.1 floor.
		if(data == 0 || (data >= Math.pow(10, wholeFromPowerOfTen)) ||  (data == (int)data)) {
			keyFormat=new StringBuffer("#0");
		}else if((data > 0)) {
			data = Math.max(data, 0.1);
		}
		return formatDoubleTostring(keyFormat,data);
	}

	public static String formatDataStr(double data, int decimalDigit,int wholeFrom) {
		StringBuffer keyFormat = new StringBuffer("#0");
		if (decimalDigit > 0) {
			keyFormat.append(".");
		}
		for (int i = 0; i < decimalDigit; i++) {
			keyFormat.append("0");
		}
		// Unlike formatDataWholeFromPower, the threshold is compared as given, not as a power of ten. With 999,
		// the value 1000.2 shows as "1000".
		if(data == 0 || (data >= wholeFrom) ||  (data == (int)data)) {
			keyFormat=new StringBuffer("#0");
		}else if((data > 0)) {
			data = Math.max(data, 0.1);
		}
		return formatDoubleTostring(keyFormat,data);
	}

	private static String formatDoubleTostring(StringBuffer keyFormat, double data) {
		DecimalFormat decimalFormat = new DecimalFormat(keyFormat.toString());
		return decimalFormat.format(data);
	}

	public static String formatCost(double data, boolean needUnit) {
		String unit = needUnit ? UNIT_COST : "";
		return formatData(data, COST_DIGIT) + unit;
	}

	public static String formatFuel(double data, boolean needUnit) {
		String unit = needUnit ? UNIT_FUEL : "";
		return (doubleTrans(formatData(data, FUEL_DIGIT))) + unit;
	}

	public static String formatMile(double data, boolean needUnit) {
		String unit = needUnit ? UNIT_MILE : "";
		return (doubleTrans(formatData(data, MILE_DIGIT))) + unit;
	}

	public static String formatMoney(double data, boolean needUnit) {
		String unit = needUnit ? UNIT_COST : "";
		// The double goes through its string form into a BigDecimal, and ROUND_DOWN then truncates
		// to two decimals, so 3.999 gives "3.99" and 5.0 gives "5".
		return (doubleTrans((new BigDecimal(data + "")).setScale(MONEY_DIGIT, BigDecimal.ROUND_DOWN).doubleValue())) + unit;
	}


	/**
	 * 格式化平台返回数据
	 */
	public static String formatMothCost(double data, boolean needUnit) {
		String unit = needUnit ? UNIT_COST : "";
		return formatDataWholeFromPower(data, DECIMAL_DIGIT_1,3) + unit;
	}

	public static String formatMothFuel(double data, boolean needUnit) {
		String unit = needUnit ? UNIT_FUEL : "";
		return formatDataWholeFromPower(data, DECIMAL_DIGIT_1,3) + unit;
	}

	public static String formatMothMile(double data, boolean needUnit) {
		String unit = needUnit ? UNIT_MILE : "";
		return formatDataWholeFromPower( data, DECIMAL_DIGIT_1, 4) + unit;
	}

	/**
	 * driveTime is in seconds. Zero gives "0min", and any other value below 60, negatives
	 * included, is raised to one minute. Leftover seconds round the minutes up, so 3601 gives
	 * "1h1min", while 3599 rounds to 60 minutes and carries into "1h".
	 */
	public static String formatDriveTime(long driveTime) {
		if (driveTime == 0) {
			return driveTime+"min";
		}
		driveTime = Math.max(driveTime,60);
		int h = (int) (driveTime / (60 * 60));
		int m = (int) ((driveTime % (60 * 60)) / 60);
		if (driveTime % 60 > 0) {
			m++;
		}
		if (m == 60) {          // 处理进位
			h++;
			m = 0;
		}
		return (h > 0 ? (h + "h") : "") + (m > 0 ? (m + "min") : "");
	}

	public static String formatSpeed(double data, boolean needUnit) {
		String unit = needUnit ? UNIT_AVERAGE_SPEED : "";
		return (doubleTrans(formatData(data, AVERAGE_SPEED_DIGIT))) + unit;
	}

	public static String formatHundredFuel(double data, boolean needUnit) {
		String unit = needUnit ? UNIT_FUEL_HUNDRED_KIL : "";
		return (doubleTrans(formatData(data, FUEL_HUNDRED_KIL_DIGIT))) + unit;
	}

	public static String dayReportFormatMile(double data) {
		// Distances above 100 lose their decimals, so 150.4 shows as "150" while 99.46 shows as
		// "99.5".
		if (data > 100) {
			data = Math.round(data);
		}
		return dayReportDataFormat(data);
	}



	public static String dayReportFormatHundredFuel(double data) {
		// Capped at 99, so any larger figure shows as "99".
		data = Math.min(data, 99);
		return dayReportDataFormat(data);
	}

	/**
	 * The input is in seconds, and the list holds the number followed by its unit. Below 90
	 * minutes it shows rounded minutes (5375 gives "90" Min). From 5400 on it shows hours with one
	 * decimal (5400 gives "1.5" h).
	 */
	public static ArrayList<String> dayReportFormatDriveTime(double data) {
		ArrayList<String> ll = new ArrayList<>();
		if (data <= 0) {
			ll.add("0");
			ll.add("Min");
		} else {
			data = Math.max(data, 60);			// 最短1min
			if (data < 90*60) {
				ll.add(Math.round(data/60)+"");
				ll.add("Min");
			} else {
				ll.add(dayReportDataFormat(data/3600));
				ll.add("h");
			}
		}
		return ll;
	}

	/**
	 * Same rules as dayReportFormatDriveTime, only with different unit strings.
	 */
	public static ArrayList<String> getMainTrackTime(double data){
		ArrayList<String> ll = new ArrayList<>();
		if (data <= 0) {
			ll.add("0");
			ll.add("分钟");
		} else {
			data = Math.max(data, 60);			// 最短1min
			if (data < 90*60) {
				ll.add(Math.round(data/60)+"");
				ll.add("分钟");
			} else {
				ll.add(dayReportDataFormat(data/3600));
				ll.add("小时");
			}
		}
		return ll;
	}

	public static String priceOfficialDataFormat(double data) {    //官方指导价格 两位小数
		return doubleTrans(formatDataNoFloor(data, DECIMAL_DIGIT_2));
	}

	public static String dayReportDataFormat(double data) {  //保留一位小数
		return doubleTrans(formatDataNoFloor(data, DECIMAL_DIGIT_1));
	}


	/**
	 * Drops the fractional part only when the value is whole, so 12.0 becomes "12" and 12.3 stays
	 * "12.3".
	 */
	private static String doubleTrans(double d) {
		if (d == (long) d) {
			return String.valueOf((long) d);
		} else {
			return String.valueOf(d);
		}
	}
	public static String format999ForPush(double data) {
       return formatDataStr(data,DECIMAL_DIGIT_1,999);
	}

	public static String format99ForPush(double data) {
		return formatDataStr(data,DECIMAL_DIGIT_1,99);
	}

	/**
	 * decimalDigit 0 gives the pattern "#0", so every value is shown as a whole number.
	 */
	public static String formatIntegerForPush(double data) {
		return formatDataStr(data,0,999);
	}


}
