/*
 * Static helpers for date parsing and formatting, null-tolerant conversions between objects, ints
 * and strings, and blank checks. parseDateTime uses the shared "yyyy-MM-dd HH:mm:ss" formatter and
 * feeds formatRelativeTime and reformatDateTime, which both return "Unknown" when parsing yields
 * null. Parse and number failures are logged and turned into null or 0 instead of being thrown.
 */
package org.lorrilia.update;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public final class DateUtil {

private static final Pattern blankPattern = Pattern.compile("");

private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

/**
 * Only ParseException is caught, so an unmatched string returns null.
 */
public static Date parseDateTime(String inDate) {
Date date = null;
try {
date = dateTimeFormat.parse(inDate);
} catch (ParseException e) {
e.printStackTrace();
}
return date;
}

/**
 * Same local calendar day gives elapsed hours, or elapsed minutes (at least 1) when under an hour;
 * otherwise the epoch-day difference picks the branch. Example: parsed 08:00 with now 10:45 gives
 * 2 hours, so "2"; parsed 10:20 with now 10:45 gives "25".
 */
public static String formatRelativeTime(String input) {
String result;
Date today = parseDateTime(input);
if (today == null) {
result = "Unknown";
} else {
result = "";
Calendar curDate = Calendar.getInstance();
String curDatetime = dateFormat.format(curDate.getTime());
String reldatetime = dateFormat.format(today);
SimpleDateFormat sdf2 = new SimpleDateFormat("");
if (curDatetime.equals(reldatetime)) {
int hour = (int) ((curDate.getTimeInMillis() - today.getTime()) / (1000 * 60 * 60));
if (hour == 0)
result = Math.max((curDate.getTimeInMillis() - today.getTime()) / (1000 * 60), 1) + "";
else
result = hour + "";
} else {
// Epoch days are counted in UTC, so days can be 0 even when the local dates differ, which is why
// the hour and minute logic repeats below.
long date_base = today.getTime() / (3600 * 1000 * 24);
long date_diff = curDate.getTimeInMillis() / (3600 * 1000 * 24);
int hour;
int days = (int) (date_diff - date_base);
// A negative difference, meaning a time in the future, matches no branch and leaves result as set
// above.
if (days == 0) {
hour = (int) ((curDate.getTimeInMillis() - today.getTime()) / (1000 * 60 * 60));
if (hour == 0)
result = Math.max((curDate.getTimeInMillis() - today.getTime()) / (1000 * 60), 1) + "";
else
result = hour + "";
} else if (days == 1)
result = "";
else if (days == 2)
result = "";
else if (days > 2 && days <= 10)
result = days + "";
else if (days > 10)
result = sdf2.format(today);
}
}
return result;
}

/**
 * Blank means null, empty, or made up only of spaces, tabs, CR and LF; any other character,
 * including other whitespace, counts as content.
 */
public static boolean isBlank(String str) {

if (str == null || "".equals(str))

return true;

for (int i = 0; i < str.length(); i++) {

char c = str.charAt(i);

if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {

return false;

}

}

return true;

}

/**
 * Null or trim-empty input returns false before the pattern runs; otherwise the whole string must
 * match blankPattern.
 */
public static boolean isMatch(String str) {

return str == null || str.trim().length() == 0 ? false
: blankPattern.matcher(str).matches();

}

/**
 * Null, overflow or non-digit input is logged and returns 0, so callers cannot tell 0 from bad
 * input.
 */
private static int parseIntSafe(String v) {
try {
return Integer.parseInt(v);
} catch (Exception e) {
e.printStackTrace();
}
return 0;
}

public static int toInt(Object v) {
return v == null ? 0 : parseIntSafe(v.toString());
}

public static String intToString(Integer i) {
return i == null ? "0" : Integer.toString(i);
}

public static String toStringSafe(Object v) {
return v == null ? "" : String.valueOf(v);
}

/**
 * interval selects the unit: 1 days, 2 weeks (num * 7 days), 3 months, 4 years; any other value
 * returns the same instant. Example: 2012-01-31 with interval 3 and num 1 gives 2012-02-29,
 * because Calendar clamps the day.
 */
public static Date addDate(Date date, int interval, int num) {
Calendar calendar = Calendar.getInstance();
calendar.setTime(date);
switch (interval) {
case 1:
calendar.add(Calendar.DAY_OF_MONTH, num);
break;
case 2:
calendar.add(Calendar.DAY_OF_MONTH, num * 7);
break;
case 3:
calendar.add(Calendar.MONTH, num);
break;
case 4:
calendar.add(Calendar.YEAR, num);
}
return calendar.getTime();
}

/**
 * Parses like parseDateTime, returns "Unknown" on failure, otherwise formats with newFormat.
 */
public static String reformatDateTime(String dateVal) {
Date date = parseDateTime(dateVal);
if (date == null)
return "Unknown";
SimpleDateFormat newFormat = new SimpleDateFormat("");
return newFormat.format(date);
}

/**
 * Example: 5 March 2012 becomes 2012年03月05.
 */
public static String formatChineseDate(Date date) {
SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd");
return format.format(date);
}

public static String formatDate(Date date) {
SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
return format.format(date);
}

/**
 * Removes substrings, chooses between two patterns with a contains check, and parses; a parse
 * failure returns null, while a null inDate throws at replace.
 */
public static Date parseDateFlexible(String inDate) {

inDate = inDate.replace("", "");

inDate = inDate.replace("", "");

SimpleDateFormat dateFormat;

if (inDate.contains("") || inDate.contains("")) {

dateFormat = new SimpleDateFormat("");

} else {

dateFormat = new SimpleDateFormat("");

}

Date date = null;
try {
date = dateFormat.parse(inDate);
} catch (Exception ex) {
ex.printStackTrace();
}
return date;
}
}
