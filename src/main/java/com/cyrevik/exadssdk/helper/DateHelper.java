/*
 * Converts between date strings and values for request building: "yyyy-MM" months, "yyyy-MM-dd"
 * days, epoch seconds and day counts. Most methods build a fresh SimpleDateFormat on each call, so
 * no formatter is shared between threads. Parse failures are printed and turned into null, -1 or a
 * default result instead of being thrown. jsonPeriod ties the rest together: it sorts a period
 * string into a single day, a range or a month, and writes the matching "date" property.
 */
package com.cyrevik.exadssdk.helper;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateHelper {

    /**
     * Get Current Month
     * @return
     */
    public static String getCurrentMonth() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    /**
     * Get Last Month
     * @return
     */
    public static String getLastMonth() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        Calendar cal = Calendar.getInstance();
        // Only the year and month are formatted, so the day that Calendar.add clamps into the
        // earlier month does not change the result.
        cal.add(Calendar.MONTH, -1);
        return dateFormat.format(cal.getTime());
    }



    public static String getTheFirstDayOftheCurrentMonth() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        Calendar c = Calendar.getInstance();   // this takes current date
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The pattern has no day field, so this returns the same "yyyy-MM" text as
        // getCurrentMonth.
        return dateFormat.format(c.getTime());
    }

    public static String getTheLastDayOftheMonth(String dateString) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        String formattedDate = null;
        try {
            // The parsed "yyyy-MM" text lands on day 1 of that month, so the calendar starts in
            // the right month before its length is looked up.
            Date date = dateFormat.parse(dateString);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // getActualMaximum follows the real month length, so a February gives 29 in a leap
            // year and 28 otherwise.
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            Date lastDayOfMonth = c.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.format(lastDayOfMonth);
            formattedDate = sdf.format(lastDayOfMonth);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public static String getTheFistDayOftheMonth(String dateString) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        String formattedDate = null;
        try {
            Date date = dateFormat.parse(dateString);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // getActualMinimum is 1 for every Gregorian month. A parse failure leaves null as the
            // result.
            c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
            Date firstDayOfMonth = c.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.format(firstDayOfMonth);
            formattedDate = sdf.format(firstDayOfMonth);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }


    public static String getCurrentDay() {
        Date cDate = new Date();
        return new SimpleDateFormat("yyyy-MM-dd").format(cDate);
    }

    public static String getYesterday() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return dateFormat.format(cal.getTime());
    }

    public static String get6LastMonth() {
        //get current date time with Calendar()
        Date cDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(cDate);
        // Five steps back, so the current month plus the five before it make six months; in August
        // this returns March.
        for (int i = 0; i < 5; i ++) {
            c.add(Calendar.MONTH, -1);
        }
        return new SimpleDateFormat("yyyy-MM").format(c.getTimeInMillis());
    }

    public static String get2LastMonth() {
        //get current date time with Calendar()
        Date cDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(cDate);
        // One step back gives the previous month, so the current month and that one make two.
        for (int i = 0; i < 1; i ++) {
            c.add(Calendar.MONTH, -1);
        }
        return new SimpleDateFormat("yyyy-MM").format(c.getTimeInMillis());
    }


    private static final String PERIOD_THIS_MONTH = "This Month";
    private static final String PERIOD_YESTERDAY = "Yesterday";
    private static final String PERIOD_TODAY = "Today";
    private static final String PERIOD_LAST_MONTH = "Last Month";

    /**
     * Turns a display label into a date string, with months as "yyyy-MM" and days as "yyyy-MM-dd";
     * any other text is returned unchanged.
     */
    public static String returnStr(String period) {
        if (TextUtils.equals(period, PERIOD_THIS_MONTH)) {
            period = getCurrentMonth();
        } else if (TextUtils.equals(period, PERIOD_YESTERDAY)) {
            period = getYesterday();
        } else if (TextUtils.equals(period, PERIOD_TODAY)) {
            period = getCurrentDay();
        } else if (TextUtils.equals(period, PERIOD_LAST_MONTH)) {
            period = getLastMonth();
        }
        return period;
    }


    public static int isValidDate(String test) {
        int day = -1;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateyyyymmdd = "\\d{4}-\\d{1,2}-\\d{1,2}";
        // The regex allows one- or two-digit month and day. Parsing is lenient by default, so day
        // 30 of a 28-day month rolls over and gives 2. The result is -1 when the text does not
        // match or fails to parse.
        if (test.matches(dateyyyymmdd)) {
            try {
                Date date = dateFormat.parse(test);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                day = c.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return day;
    }

    public static long getLongDate(String test) {
        long millis = -1;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateyyyymmdd = "\\d{4}-\\d{1,2}-\\d{1,2}";
        // Gives -1 in the same cases as isValidDate; otherwise local midnight of that day in epoch
        // milliseconds.
        if (test.matches(dateyyyymmdd)) {
            try {
                Date date = dateFormat.parse(test);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                millis = c.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return millis;
    }

    public static long getCurrentDate() {
        //get current date time with Calendar()
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        // Epoch seconds, not milliseconds.
        Long seconds = gregorianCalendar.getTimeInMillis()/1000;
        return seconds;
    }

    public static long getEndValidToken(int token){
        Calendar cal = Calendar.getInstance();
        long current = DateHelper.getCurrentDate();
        // token is added as seconds to the current epoch second.
        return current + token;
    }


    /**
     * False for null, for empty text and for the literal text "null".
     */
    public static boolean valid(String string) {
        boolean result = true;
        if (string == null) {
            result = false;
        } else {
            if (TextUtils.isEmpty(string)) {
                result = false;
            }
            if (TextUtils.equals(string, "null")){
                result = false;
            }
        }
        return result;
    }

    public static JsonObject jsonPeriod(JsonObject json, String period) {
        // A null, empty or "null" period leaves json unchanged.
        if (!TextUtils.equals(period, null) && DateHelper.valid(period)) {
            String dateyyyymmdd = "\\d{4}-\\d{1,2}-\\d{1,2}";
            String dateyyyymmddToyyyymmdd = "\\d{4}-\\d{1,2}-\\d{1,2} -- \\d{4}-\\d{1,2}-\\d{1,2}";
            boolean isDateUnique = period.matches(dateyyyymmdd);
            boolean isDateDouble = period.matches(dateyyyymmddToyyyymmdd);
            if (isDateUnique) {
                json.addProperty("date", period);
            } else if (isDateDouble) {
                // The range regex already guarantees exactly one " -- ", so split yields both from
                // and to.
                String[] split = period.split(" -- ");
                if (split != null && split.length > 0) {
                    String from = split[0];
                    String to = split[1];
                    JsonObject date = new JsonObject();
                    date.addProperty("from", from);
                    date.addProperty("to", to);
                    json.add("date", date);
                }
            } else {
                // it is a month string
                JsonObject date = new JsonObject();
                // Any text that is neither a single day nor a range is read as "yyyy-MM".
                date.addProperty("from", getTheFistDayOftheMonth(period));
                // The current month ends at today rather than at its last calendar day.
                if (TextUtils.equals(period, DateHelper.getCurrentMonth())) {
                    date.addProperty("to", DateHelper.getCurrentDay());
                } else {
                    date.addProperty("to", DateHelper.getTheLastDayOftheMonth(period));
                }
                json.add("date", date);
            }
        }
        return json;
    }

    public static String getDateFormatted(String dateString, String patternFrom, String patternTo){
        SimpleDateFormat dateFormatFrom;
        if (patternFrom != null)
            dateFormatFrom = new SimpleDateFormat(patternFrom);
        else
            dateFormatFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat dateFormatTo;
        if (patternTo != null)
            dateFormatTo = new SimpleDateFormat(patternTo);
        else
            dateFormatTo = new SimpleDateFormat("yyyy-MM-dd");


        String formattedDate = null;
        try {
            // Both patterns fall back to defaults when null; unparsable input returns null.
            formattedDate = dateFormatTo.format(dateFormatFrom.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public static int getNumberOfDaysBetweenDates(String patternDate, String dateFrom, String dateTo){
        int numOfDaysBetween = 0;
        SimpleDateFormat format = new SimpleDateFormat(patternDate);
        // UTC parsing keeps daylight-saving shifts from making a day 23 or 25 hours long and
        // truncating the count.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date dateParseFrom = format.parse(dateFrom);
            Date dateParseTo = format.parse(dateTo);
            long diff = dateParseTo.getTime() - dateParseFrom.getTime();
            long timeDiff = 0L;
            //Days method needs an api level of 9
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
                // convert truncates, so a gap of 47 hours counts as 1 day.
                timeDiff= java.util.concurrent.TimeUnit.DAYS.convert(diff, java.util.concurrent.TimeUnit.MILLISECONDS);
            }

            // Clamps the long into the int range before the cast.
            numOfDaysBetween = (int)Math.max(Math.min(Integer.MAX_VALUE, timeDiff), Integer.MIN_VALUE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Adding 1 counts both end days, so the 1st to the 3rd returns 3; a parse failure returns
        // 1.
        return numOfDaysBetween + 1;
    }

    public static String dateObjectToDateString(int expiresIn){
        Calendar calendar = Calendar.getInstance();
        // expiresIn is in seconds from now; the result is shown in UTC.
        calendar.add(Calendar.SECOND, expiresIn);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(calendar.getTime());
    }

    public static boolean tokenExpired(String patternDate,
                                       String currentDate,
                                       String expirationDate){
        boolean result = true;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(patternDate);
            Date currentDateObject = formatter.parse(currentDate);
            Date expirationDateObject = formatter.parse(expirationDate);
            // Only a current time strictly before expiry counts as valid, so equal times or a
            // parse failure report expired.
            if (currentDateObject.before(expirationDateObject)){
                result = false;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
