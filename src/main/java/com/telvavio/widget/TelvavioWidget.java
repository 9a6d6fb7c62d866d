/*
 * Home-screen widget provider that shows balance, status and spending figures, choosing a login,
 * advertiser or publisher layout for each widget. Refreshes come from the system update broadcast
 * and from the custom broadcast fired by AppWidgetAlarm, and both end in onUpdate. onUpdate reads
 * the stored user, then either shows the login layout or starts asynchronous SDK requests. For
 * each widget, all requests share one ResponseObserver that fills a single RemoteViews and pushes
 * it on every reply, refreshing an expired token first through TelvavioApiToken. onEnabled and
 * onDisabled start and stop the alarm, and a system update restarts it if it is missing.
 */
package com.telvavio.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.newstatistics.PublisherStats;
import com.cyrevik.exadssdk.model.newstatistics.PublisherStatsResult;
import com.cyrevik.exadssdk.model.statistics.StatsGraphPublisher;
import com.cyrevik.exadssdk.model.statistics.StatsGraphPublisherData;
import com.cyrevik.exadssdk.model.users.AdvertiserUsers;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.TelvavioApiToken;
import com.telvavio.admin.R;
import com.telvavio.admin.activity.LoginActivity;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.helper.GlobalUserHelper;
import com.telvavio.admin.helper.StringsHelper;
import com.telvavio.admin.utils.CalculUtils;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * Main class for Telvavio widget which is updated in time interval established by the AppWidgetAlarm
 */
public class TelvavioWidget extends AppWidgetProvider {
    
    /**
     * Set from shared preferences at the start of onUpdate and read later by the asynchronous
     * callbacks when they format amounts.
     */
    private String currency;
    /**
     * AppWidgetAlarm and the alarm check in onReceive both build their intents with this action,
     * so their PendingIntents match.
     */
    public static final String ACTION_AUTO_UPDATE_CUSTOM = "AUTO_UPDATE_CUSTOM";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        System.out.println("TelvavioWidget onUpdate");
        SharedPrefUtils shared = new SharedPrefUtils(context);
        currency = shared.getUserCurrency();
        DatabaseActionAccount db = new DatabaseActionAccount();
        // Account row for the stored user name: index 4 is passed to tokenValid, and index 2 is
        // the role flag, where "1" selects the publisher layout.
        String[] user = db.checkAccount(shared.getUserName());        
        boolean isLoggedIn = false;
        boolean isAdvertiser = true;
        // With no stored row, or a row too short, the user counts as logged out and as an
        // advertiser.
        if (user != null) {
            isLoggedIn = user.length < 5 ? false : GlobalUserHelper.tokenValid(user[4]);
            isAdvertiser = user.length < 3 ? true : !TextUtils.equals(user[2], "1");
        }

        for (int appWidgetId : appWidgetIds) {            
            // The login layout wins when no token is stored, or when the token is not valid and a
            // retained credential for logging in again is missing. Otherwise the role picks the
            // layout, so a valid row with role "1" and a stored token goes to
            // handlePublisherWidget.
            if (shared.getUserToken() == null || "".equals(shared.getUserToken()) || (!isLoggedIn && !isLoggedIn && (shared.getRetainUserName() == null || shared.getRetainPassword() == null)) ) {
                handleNoLoggedWidget(context, appWidgetManager, appWidgetId);
            } else {
                if (isAdvertiser) {
                    handleAdvertiserWidget(context, appWidgetManager, appWidgetIds, shared, appWidgetId);
                } else {                   
                    handlePublisherWidget(context, appWidgetManager, appWidgetIds, shared, appWidgetId);
                }
            }
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("TelvavioWidget onReceive");
        // The alarm action refreshes every instance of this provider, not only the ids named in
        // the intent.
        if (intent.getAction().equals(ACTION_AUTO_UPDATE_CUSTOM)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisAppWidget = new ComponentName(context.getPackageName(), TelvavioWidget.class.getName());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
            onUpdate(context, appWidgetManager, appWidgetIds);           
        }
        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            // FLAG_NO_CREATE returns an existing PendingIntent or null without creating one.
            // Request code 0 and the same action match what AppWidgetAlarm registers, so null
            // means the alarm is not running.
            boolean alarmUp = (PendingIntent.getBroadcast(context, 0,
                    new Intent(ACTION_AUTO_UPDATE_CUSTOM),
                    PendingIntent.FLAG_NO_CREATE) != null);
 
            if (!alarmUp) {
                System.out.println("Alarm is NOT active so we are redirecting to onEnabled to reactivate the alarm");
                onEnabled(context);
            } else {
                System.out.println("Alarm is already active");
            }
        }
        
        // The base class then dispatches the standard widget actions, so a system update also
        // reaches onUpdate through this call. The custom action is not one it dispatches.
        super.onReceive(context, intent);
    }

    @Override
    public void onEnabled(Context context) {
        System.out.println("TelvavioWidget onEnabled");
        AppWidgetAlarm appWidgetAlarm = new AppWidgetAlarm(context.getApplicationContext());
        appWidgetAlarm.startAlarm();
    }

    @Override
    public void onDisabled(Context context) {
        System.out.println("TelvavioWidget onDisabled");
        AppWidgetAlarm appWidgetAlarm = new AppWidgetAlarm(context.getApplicationContext());
        // Runs when the last instance is removed; stopping the alarm ends the periodic refresh.
        appWidgetAlarm.stopAlarm();
    }

    /**
     * Shared last step of every success callback: pushes the views accumulated so far for one
     * widget id.
     */
    private void updateWidget(
            final Intent intent, final int[] appWidgetIds,
            final AppWidgetManager appWidgetManager, final int appWidgetId,
            RemoteViews remoteViews) {
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // updateAppWidget replaces the widget's whole view, so every field set earlier on the same
        // RemoteViews is shown again.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    private void handleNoLoggedWidget(Context context, 
            AppWidgetManager appWidgetManager, 
            int appWidgetId) {        
        System.out.println("TelvavioWidget handleNoLoggedWidget");
        // Also used on any request or login error, so a failure returns the widget to this login
        // layout.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.telvavio_login_widget);
        Intent intent = new Intent(context, LoginActivity.class);               
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // PendingIntents are matched without their extras. With request code 0 and
        // FLAG_UPDATE_CURRENT, every widget therefore shares one intent, which carries the widget
        // id written last.
        PendingIntent pendIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.actionButton, pendIntent);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
        
    private void handlePublisherWidget(final Context context, 
            final AppWidgetManager appWidgetManager, 
            final int[] appWidgetIds,
            final SharedPrefUtils shared,
            final int appWidgetId) {
        
        System.out.println("TelvavioWidget handlePublisherWidget");
        // These are final because the observer and token callbacks use them after this method
        // returns.
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.telvavio_publisher_widget);
        final Intent intent = new Intent(context, TelvavioWidget.class);
        // One observer serves both requests. Each callback pushes the views, which keep what the
        // other one set, so the widget is whole whichever reply comes last.
        ResponseObserver e = new ResponseObserver() {
            @Override
            public void onSuccess(AdvertiserUsers response) {
                // Account reply: fills the user name, balance and publisher status, then pushes
                // the views.
                remoteViews.setTextViewText(R.id.userValue, response.getUsername());
                setBalance(response, remoteViews, context);                
                setPublisherStatus(response, remoteViews, context);
                updateWidget(intent, appWidgetIds, appWidgetManager, appWidgetId, remoteViews);
            }

            @Override
            public void onSuccess(StatsGraphPublisher statsGraphPublisher) {
                // A null reply leaves the widget unchanged.
                if (statsGraphPublisher != null) {
                    double todaySpent = 0d;
                    ArrayList<StatsGraphPublisherData> result = statsGraphPublisher.getResult();
                    String todayDate = DateHelper.getCurrentDay();
                    // The loop keeps the value of the last entry whose date string equals today's;
                    // if none matches, today stays 0.
                    for (int i = 0; i < result.size(); i++) {
                        if(todayDate.equals(result.get(i).getDdate())) {
                            todaySpent = result.get(i).getValue();
                        }
                    }
                    
                    // The grouping helper receives a new list holding the reply's entries.
                    ArrayList<StatsGraphPublisherData> byMonth = new ArrayList<>();
                    byMonth.addAll(statsGraphPublisher.getResult());
                    byMonth =  GlobalUserHelper.groupDataByMonthsPublisher(byMonth);
                    double thisMonth = 0d;
                    // The last monthly group is taken as this month and the one before it as last
                    // month. With groups [40, 70, 25], this month is 25 and last month 70; with a
                    // single group, last month stays 0.
                    if (byMonth.size() > 0) {
                        thisMonth = byMonth.get(byMonth.size()-1).getValue();
                    }
                    double lastMonth = 0d;
                    if (byMonth.size() > 1) {
                        lastMonth = byMonth.get(byMonth.size()-2).getValue();
                    }
                    
                    Calendar c = Calendar.getInstance();
                    // The day of the month and the month's length go to the forecast helper as
                    // floats, for example 10 and 30.
                    float monthMaxDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                    float currentDay = c.get(Calendar.DAY_OF_MONTH);
                    double forecastPercentage = 0d;
                    double forecast = CalculUtils.publisherforcast(thisMonth, todaySpent, currentDay, monthMaxDays);
                    // The percentage against last month is computed only when last month is
                    // positive. Otherwise it stays 0, which setForecast shows in red.
                    if (lastMonth > 0d) {
                        forecastPercentage = CalculUtils.publisherpercent(forecast, lastMonth);
                    }
                    
                    // Values are divided by 100 before formatting, so 1250 shows as 12.5 in the
                    // user's currency.
                    String todaySpentString = StringsHelper.currency(todaySpent / 100, currency);
                    String thisMonthSpentString = StringsHelper.currency(thisMonth / 100, currency);                    
                    String lastMonthSpentString = StringsHelper.currency(lastMonth / 100, currency);
                    String forecastString = StringsHelper.currency(forecast / 100, currency);                    
                    // The percentage is appended as a raw double, so 4.5 reads as "(4.5%)" after
                    // the formatted forecast.
                    String forecastAndPercentageString = forecastString + " (" + forecastPercentage + "%)";
                    setTodayValue(todaySpentString, todaySpent, remoteViews, context);
                    setThisMonthValue(thisMonth, thisMonthSpentString, remoteViews, context);
                    setAmountValue(lastMonth, lastMonthSpentString, remoteViews, context, R.id.lastMonthValue);
                    setForecast(forecastPercentage, forecastAndPercentageString, remoteViews, context);                    
                    
                    updateWidget(intent, appWidgetIds, appWidgetManager, appWidgetId, remoteViews);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Any request error switches this widget to the login layout.
                handleNoLoggedWidget(context, appWidgetManager, appWidgetId);                
            }            
        };  
       
        // The stats range runs from the first day of the month that get2LastMonth returns up to
        // today.
        String last2Month = DateHelper.get2LastMonth();
        String from = DateHelper.getTheFistDayOftheMonth(last2Month); 
        String currentDay = DateHelper.getCurrentDay();       
        final Map<String, String> last2MonthsGraphParams = GlobalUserHelper.getNameValuePairsDateParams(from, currentDay);
        
        TelvavioApiToken tokenHelper = new TelvavioApiToken(context, shared);
        // With an expired token, a login request runs first. Both data requests are sent from its
        // success callback, using the token read from preferences after super.onResponseCustom
        // runs.
        if (tokenHelper.isTokenExpired()) {
            tokenHelper = new TelvavioApiToken(context, shared) {
                @Override
                public void onResponseCustom(String response) {
                    super.onResponseCustom(response);
                    //Request after token
                    CyrevikSDK.advertiserGetUser(shared.getTokenType(), shared.getUserToken(), e);
                    CyrevikSDK.publisherGetStatsGraphLast6M(shared.getTokenType(), shared.getUserToken(), last2MonthsGraphParams, e);                    
                }
                @Override
                public void onErrorResponseCustom(VolleyError error) {
                    super.onErrorResponseCustom(error);
                    handleNoLoggedWidget(context, appWidgetManager, appWidgetId);
                }
            };
            StringRequest stringRequest = null;
            // A login request is built only when both retained credentials exist; without them the
            // widget falls back to the login layout.
            if (shared.getRetainUserName() != null && shared.getRetainPassword() != null) {
                stringRequest = tokenHelper.createLoginRequest();
            } 
            if (stringRequest != null) {
                CyrevikSDK.requestQueue.add(stringRequest);
            } else {
                handleNoLoggedWidget(context, appWidgetManager, appWidgetId);
            }
        } else {
            // With a current token, both requests go out at once, and their replies may arrive in
            // either order.
            CyrevikSDK.advertiserGetUser(shared.getTokenType(), shared.getUserToken(), e);
            CyrevikSDK.publisherGetStatsGraphLast6M(shared.getTokenType(), shared.getUserToken(), last2MonthsGraphParams, e);            
        }        
    }

    private void handleAdvertiserWidget(final Context context,
            final AppWidgetManager appWidgetManager, 
            final int[] appWidgetIds,
            final SharedPrefUtils shared,
            int appWidgetId) {
        System.out.println("TelvavioWidget handleAdvertiserWidget");
        // Same flow as the publisher widget, but with the advertiser layout: the account reply
        // fills the user name, balance and advertiser status, and the stats reply fills today's
        // and this month's amounts.
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.telvavio_advertiser_widget);
        final Intent intent = new Intent(context, TelvavioWidget.class);
        ResponseObserver e = new ResponseObserver() {
            @Override
            public void onSuccess(AdvertiserUsers response) {
                remoteViews.setTextViewText(R.id.userValue, response.getUsername());
                setBalance(response, remoteViews, context);                
                setAdvertiserStatus(response, remoteViews, context);
                updateWidget(intent, appWidgetIds, appWidgetManager, appWidgetId, remoteViews);
            }

            @Override
            public void onSuccess(PublisherStats response) {
                // A null reply changes nothing; an empty result shows "0" in white for both
                // amounts.
                if (response != null) {
                    PublisherStatsResult[] lastResult = response.getResult();
                    String todaySpentString = "0";
                    String thisMonthSpentString = "0";
                    if (lastResult.length > 0) {
                        String todayDate = DateHelper.getCurrentDay();
                        double todaySpent = 0d;
                        double thisMonth = 0d;
                        // This month is the sum of every entry, and today is the last entry dated
                        // today. Entries of 300 and 200, with the second dated today, give 5.0 for
                        // this month and 2.0 for today after the division by 100.
                        for (int i = 0; i < lastResult.length; i++) {
                            if(todayDate.equals(lastResult[i].getDdate())) {
                                todaySpent = lastResult[i].getValue();
                            }
                            thisMonth += lastResult[i].getValue();
                        }
                        todaySpentString = StringsHelper.currency(todaySpent / 100, currency);
                        thisMonthSpentString = StringsHelper.currency(thisMonth / 100, currency);
                        setTodayValue(todaySpentString, todaySpent, remoteViews, context);
                        setThisMonthValue(thisMonth, thisMonthSpentString, remoteViews, context);
                    } else {
                        remoteViews.setTextColor(R.id.todayValue, ContextCompat.getColor(context, R.color.white));
                        remoteViews.setTextViewText(R.id.todayValue, todaySpentString);
                        remoteViews.setTextColor(R.id.thisMonthValue, ContextCompat.getColor(context, R.color.white));
                        remoteViews.setTextViewText(R.id.thisMonthValue, thisMonthSpentString);                        
                    }                    
                    
                    updateWidget(intent, appWidgetIds, appWidgetManager, appWidgetId, remoteViews);
                }

            }

            @Override
            public void onError(VolleyError error) {
                handleNoLoggedWidget(context, appWidgetManager, appWidgetId);  
            }            
        };  
        
        TelvavioApiToken tokenHelper = new TelvavioApiToken(context, shared);
        if (tokenHelper.isTokenExpired()) {
            tokenHelper = new TelvavioApiToken(context, shared) {
                @Override
                public void onResponseCustom(String response) {
                    super.onResponseCustom(response);
                    //Request after token
                    CyrevikSDK.advertiserGetDashboard(shared.getTokenType(), shared.getUserToken(), e);
                    CyrevikSDK.advertiserGetUser(shared.getTokenType(), shared.getUserToken(), e);
                }
                @Override
                public void onErrorResponseCustom(VolleyError error) {
                    super.onErrorResponseCustom(error);
                    handleNoLoggedWidget(context, appWidgetManager, appWidgetId);
                }
            };
            StringRequest stringRequest = null;
            if (shared.getRetainUserName() != null && shared.getRetainPassword() != null) {
                stringRequest = tokenHelper.createLoginRequest();
            } 
            if (stringRequest != null) {
                CyrevikSDK.requestQueue.add(stringRequest);
            } else {
                handleNoLoggedWidget(context, appWidgetManager, appWidgetId);
            }
        } else {
            // Sending order sets no order of replies; each callback pushes the views on its own.
            CyrevikSDK.advertiserGetDashboard(shared.getTokenType(), shared.getUserToken(), e);
            CyrevikSDK.advertiserGetUser(shared.getTokenType(), shared.getUserToken(), e);            
        }           
    }     
    
    /**
     * A positive balance shows in green, a zero or negative one in red. The balance is formatted
     * without the division by 100 applied to the spending amounts. Any exception while reading or
     * converting it shows "-" in white.
     */
    private void setBalance(AdvertiserUsers response, RemoteViews remoteViews, Context context) {
        try {                  
            if ( Double.valueOf(response.getBalance()) > 0d) {
                remoteViews.setTextColor(R.id.balanceValue, ContextCompat.getColor(context, R.color.google_green_light));
                remoteViews.setTextViewText(R.id.balanceValue, StringsHelper.currency(Double.valueOf(response.getBalance()), currency));                
            } else {
                remoteViews.setTextColor(R.id.balanceValue, ContextCompat.getColor(context, R.color.google_red_dark));
                remoteViews.setTextViewText(R.id.balanceValue, StringsHelper.currency(Double.valueOf(response.getBalance()), currency));                
            }         
        } catch (Exception f) {
            remoteViews.setTextColor(R.id.balanceValue, ContextCompat.getColor(context, R.color.white));
            remoteViews.setTextViewText(R.id.balanceValue, "-");
        } 
    } 
    
    private void setAdvertiserStatus(AdvertiserUsers response, RemoteViews remoteViews, Context context) {
        try {            
            // A status of 1 or more is green, below 1 red, with the reply's description as text.
            // An exception, such as a null nested status, shows "-" in white.
            if (response.getStatus().getAdvertiser().getStatus() >= 1) {
                remoteViews.setTextColor(R.id.statusValue, ContextCompat.getColor(context, R.color.google_green_light));
                remoteViews.setTextViewText(R.id.statusValue, response.getStatus().getAdvertiser().getDescription());                
            } else {
                remoteViews.setTextColor(R.id.statusValue, ContextCompat.getColor(context, R.color.google_red_dark));
                remoteViews.setTextViewText(R.id.statusValue, response.getStatus().getAdvertiser().getDescription());                
            }          
        } catch (Exception f) {
            remoteViews.setTextColor(R.id.statusValue, ContextCompat.getColor(context, R.color.white));
            remoteViews.setTextViewText(R.id.statusValue, "-");
        } 
    }
    
    private void setPublisherStatus(AdvertiserUsers response, RemoteViews remoteViews, Context context) {
        try {            
            // Same rule as setAdvertiserStatus, but it reads the publisher part of the status.
            if (response.getStatus().getPublisher().getStatus() >= 1) {
                remoteViews.setTextColor(R.id.statusValue, ContextCompat.getColor(context, R.color.google_green_light));
                remoteViews.setTextViewText(R.id.statusValue, response.getStatus().getPublisher().getDescription());                
            } else {
                remoteViews.setTextColor(R.id.statusValue, ContextCompat.getColor(context, R.color.google_red_dark));
                remoteViews.setTextViewText(R.id.statusValue, response.getStatus().getPublisher().getDescription());                
            }          
        } catch (Exception f) {
            remoteViews.setTextColor(R.id.statusValue, ContextCompat.getColor(context, R.color.white));
            remoteViews.setTextViewText(R.id.statusValue, "-");
        }  
    }
    
    /**
     * setAmountValue is the shared amount setter; only the target view id differs.
     */
    private void setTodayValue(String todaySpentString, double todaySpent, RemoteViews remoteViews, Context context) {
        // Argument order differs: setTodayValue takes the string first, setThisMonthValue the
        // number first.
        setAmountValue(todaySpent, todaySpentString, remoteViews, context, R.id.todayValue);
    }
    
    private void setThisMonthValue(double thisMonth, String thisMonthSpentString, RemoteViews remoteViews, Context context) {
        setAmountValue(thisMonth, thisMonthSpentString, remoteViews, context, R.id.thisMonthValue);
    }
    
    private void setAmountValue(double amount, String amountString, RemoteViews remoteViews, Context context, int valueViewId) {
        // The text is set before the color check. amount / 100 has the sign of amount, so 0 shows
        // red and 250 shows green.
        remoteViews.setTextViewText(valueViewId, amountString);
        try {
            if (amount / 100 > 0d) {
                remoteViews.setTextColor(valueViewId, ContextCompat.getColor(context, R.color.google_green_light));
            } else {
                remoteViews.setTextColor(valueViewId, ContextCompat.getColor(context, R.color.google_red_dark));
            }                     
        } catch (Exception f) {
            remoteViews.setTextColor(valueViewId, ContextCompat.getColor(context, R.color.white));
            remoteViews.setTextViewText(valueViewId, "-");
        }  
    } 
    
    private void setForecast(double forecastPercentage, String forecastAndPercentageString, RemoteViews remoteViews, Context context) {        
        remoteViews.setTextViewText(R.id.thisMonthForecastValue, forecastAndPercentageString);
        try {
            // Only a positive percentage is green; 0, including the case with no last-month value,
            // is red.
            if (forecastPercentage > 0d) {
                remoteViews.setTextColor(R.id.thisMonthForecastValue, ContextCompat.getColor(context, R.color.google_green_light));
            } else {
                remoteViews.setTextColor(R.id.thisMonthForecastValue, ContextCompat.getColor(context, R.color.google_red_dark));
            }                     
        } catch (Exception f) {
            remoteViews.setTextColor(R.id.thisMonthForecastValue, ContextCompat.getColor(context, R.color.white));
            remoteViews.setTextViewText(R.id.thisMonthForecastValue, "-");
        } 
    } 
}
