/*
 * Static helpers that compute ratios from counts and amounts and format numbers as text. Each
 * numeric helper passes its raw quotient to the private BigDecimal round. A division by zero gives
 * an infinite or NaN value, which the BigDecimal constructor rejects with NumberFormatException,
 * and the surrounding catch then returns 0, or "0" for text. The text helpers parse the input,
 * sometimes divide it by 100, then round it to two places and format it through calcul.
 */
package com.telvavio.admin.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CalculUtils {

    /**
     * Example: 3 clicks over 200 impressions gives 1.5, and 0 impressions yields 0 through the
     * caught exception.
     */
    public static float ctr(float click, float impression) {
        float result = 0;
        try {
            result = round(click / impression * 100, 2);
        } catch (Exception e) {
        }

        return result;
    }


    public static double avg_cpc(double revenue, double costs, long click) {
        double result = 0;
        try {
            // The long divisor is widened to double, so click 0 never throws ArithmeticException
            // and ends in the catch instead; revenue 500, costs 100, click 4 gives 600 / 4 / 100 =
            // 1.5.
            result = round((revenue + costs) / click / 100, 3);
        } catch (Exception e) {
        }

        return result;
    }

    public static double avg_cpc(float revenue, double costs, float click) {
        double result = 0;
        try {
            result = round((revenue + costs) / click / 100, 3);
        } catch (Exception e) {
        }

        return result;
    }

    public static float avg_cpm(float revenue, float costs, float impression) {
        float result = 0;
        try {
            // Example: revenue 300, costs 100, impression 2000 gives 400 / 2000 * 10 = 2.0.
            result = round((revenue + costs) / impression * 10, 3);
        } catch (Exception e) {
        }

        return result;
    }

    public static double avg_cpm(double revenue, double costs, double impression) {
        double result = 0;
        try {
            result = round((revenue + costs) / impression * 10, 3);
        } catch (Exception e) {
        }

        return result;
    }


    public static float publisherforcast(float thismonth, float today, float currentday, float monthMaxDays) {

        float result = 0;
        try {

            // Example: thismonth 1000, today 100, currentday 10, monthMaxDays 30 gives 900 / 9 *
            // 30 = 3000; currentday 1 divides by zero and returns 0.
            result = round(((thismonth - today) / (currentday - 1) * monthMaxDays), 2);

        } catch (Exception e) {
        }

        return result;
    }

    public static double publisherforcast(double thismonth, double today, float currentday, float monthMaxDays) {

        double result = 0;
        try {

            result = round(((thismonth - today) / (currentday - 1) * monthMaxDays), 2);

        } catch (Exception e) {
        }

        return result;
    }

    public static float publisherpercent(float forecast, float lastmonth) {

        float result = 0;
        try {

            // Relative change in percent: forecast 3000 against lastmonth 2500 gives (1.2 - 1) *
            // 100 = 20, and a forecast below lastmonth gives a negative result.
            result = round((forecast / lastmonth - 1) * 100, 2);

        } catch (Exception e) {
        }

        return result;
    }

    public static double publisherpercent(double forecast, double lastmonth) {

        double result = 0;
        try {

            result = round((forecast / lastmonth - 1) * 100, 2);

        } catch (Exception e) {
        }

        return result;
    }

    public static float ecpa(float revenue, float action) {

        float result = 0;
        try {

            // Example: revenue 1000, action 5 gives 1000 / 100 / 5 = 2.
            result = round(revenue / 100 / action, 2);

        } catch (Exception e) {
        }

        return result;
    }

    public static double ecpa(double revenue, double action) {

        double result = 0;
        try {

            result = round(revenue / 100 / action, 2);

        } catch (Exception e) {
        }

        return result;
    }

    public static double iva21(double amount, double vat) {

        double result = 0;
        try {

            // The rate comes only from the vat argument: amount 200 with vat 21 gives 42.
            result = round(amount * vat / 100, 2);

        } catch (Exception e) {
        }

        return result;
    }

    public static String toDouble(String a) {

        String result = "0";
        try {

            // Concatenating with "" turns null into the text null, which fails to parse, so null
            // or non-numeric input returns "0"; "123456" becomes 1234.56 before calcul formats it.
            result = calcul(Double.parseDouble(a + "") / 100);

        } catch (Exception e) {
        }

        return result;
    }

    public static String toDouble(double a) {

        String result = "0";
        try {

            result = calcul(Double.parseDouble(a + "") / 100);

        } catch (Exception e) {
        }

        return result;
    }

    public static String today(String a) {

        String result = "0";
        try {
            double b = Double.parseDouble(a + "");
            result = calcul(b);

        } catch (Exception e) {
        }

        return result;
    }

    public static String today(int a) {

        String result = "0";
        try {
            double b = Double.parseDouble(a + "");
            result = calcul(b);

        } catch (Exception e) {
        }

        return result;
    }

    public static String today(long a) {

        String result = "0";
        try {
            double b = Double.parseDouble(a + "");
            result = calcul(b);

        } catch (Exception e) {
        }

        return result;
    }

    public static String today(double a) {

        String result = "0";
        try {
            double b = Double.parseDouble(a + "");
            result = calcul(b);

        } catch (Exception e) {
        }

        return result;
    }

    public static String today(Float a) {

        String result = "0";
        try {
            // A null Float becomes the text null and falls into the catch, returning "0".
            double b = Double.parseDouble(a + "");
            result = calcul(b);

        } catch (Exception e) {
        }

        return result;
    }

    public static String toDouble(float a) {

        String result = "0";
        try {

            result = calcul(Double.parseDouble(a + "") / 100);

        } catch (Exception e) {
        }

        return result;
    }

    public static float doepcm(float value, float hit) {

        float result = 0;
        try {

            // Scales by 1000 and rounds to two places, while epcm below scales by 10 and rounds to
            // three: value 5, hit 2000 gives 2.5 here.
            result = round(value / hit * 1000, 2);
        } catch (Exception e) {
        }

        return result;
    }

    public static double epcm(double value, double hit) {

        double result = 0;
        try {

            result = round(value / hit * 10, 3);

        } catch (Exception e) {
        }

        return result;
    }


    public static double clickratio(double click, double hit) {

        // There is no rounding and no catch here, so hit 0 returns Infinity, or NaN when click is
        // also 0, straight to the caller.
        return click / hit * 10000;

    }

    private static String calcul(double a) {

        a = round(a, 2);
        // Groups digits by three and keeps at most two decimals, dropping trailing zeros, with
        // separators taken from the default locale: 3.0 prints as 3 and 1234.5 as 1,234.5 where
        // the comma is the grouping sign.
        DecimalFormat formatter = new DecimalFormat("##,###.##");
        return formatter.format(a);
    }

    public static String avg(double a) {
        // avg and cut have no catch, so a NaN or infinite argument makes round throw
        // NumberFormatException to the caller.
        a = round(a, 3);
        DecimalFormat formatter = new DecimalFormat("##,###.###");
        return formatter.format(a);
    }

    public static double cut(double a) {

        a = round(a, 2);

        return a;
    }

    private static float round(float value, int places) {
        // places must be non-negative, and every caller here passes 2 or 3.
        if (places < 0) throw new IllegalArgumentException();
        // The float is widened to double and BigDecimal keeps its exact binary value, so HALF_UP
        // works on the true stored digits: 0.125f is exact and rounds to 0.13, while 1.005 is
        // stored slightly below that value and rounds to 1.0.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.floatValue();
    }

    private static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

}
