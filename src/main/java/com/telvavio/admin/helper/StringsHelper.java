/*
 * Static helpers for checking raw text fields and for showing money in the user's chosen currency.
 * The Context-based overloads read the currency code from SharedPrefUtils and treat only the exact
 * text "EUR" as euros, with anything else as US dollars. The last overload instead formats with a
 * NumberFormat locale chosen from a code passed in.
 */
package com.telvavio.admin.helper;

import android.content.Context;
import android.text.TextUtils;

import com.telvavio.admin.utils.CalculUtils;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.text.NumberFormat;
import java.util.Locale;

public class StringsHelper {


    /**
     * Rejects null, empty text, the literal text "null" and anything containing "+", so an "Other
     * (+4)" label from SorterHelper counts as invalid.
     */
    public static boolean valid(String var)
    {
        boolean valid = true;
        if(var == null)
        {
            valid = false;
        }
        else {
            if (TextUtils.isEmpty(var)) {
                valid = false;
            }
            if (TextUtils.equals(var, "null")) {
                valid = false;
            }
            if (var.contains("+")) {
                valid = false;
            }
        }
        return valid;
    }

    public static String currency(Context activity, String amount)
    {
        SharedPrefUtils shared = new SharedPrefUtils(activity);

        // Euros put the sign after the amount, so "12.5" becomes "12.5€". Any other setting,
        // including none, puts "$" in front.
        if(TextUtils.equals(shared.getUserCurrency(), "EUR")) {
            return amount + "\u20ac";
        } else {
            return "$" + amount;
        }
    }

    public static String currency(Context activity)
    {
        SharedPrefUtils shared = new SharedPrefUtils(activity);

        if(TextUtils.equals(shared.getUserCurrency(), "EUR")) {
            return "EUR";
        } else {
            return "USD";
        }
    }

    public static String currency(Context activity, float amount)
    {
        return currency(activity, CalculUtils.toDouble(amount) + "");
    }

    public static String currency(Context activity, double amount)
    {
        return currency(activity, CalculUtils.toDouble(amount) + "");
    }

    public static String currency(double amount, String currency)
    {
        NumberFormat format = null;
        // Any code containing USD formats in US style, so 1234.5 becomes $1,234.50. Every other
        // code uses German style, with comma decimals and the euro sign after the number.
        if(currency.contains("USD")) {
            format = NumberFormat.getCurrencyInstance(Locale.US);
        }
        else {
            format = NumberFormat.getCurrencyInstance(Locale.GERMANY);
        }

        String formattedString = format.format(amount);

        return formattedString;
    }

}
