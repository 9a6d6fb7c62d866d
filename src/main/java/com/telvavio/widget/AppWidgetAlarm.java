/*
 * Schedules and cancels a repeating broadcast that drives the widget's periodic refresh.
 * startAlarm registers an AlarmManager repeat that fires the custom update action; stopAlarm
 * rebuilds the matching PendingIntent and cancels both the alarm and the intent.
 */
package com.telvavio.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Alarm for widget's automatic update
 */
public class AppWidgetAlarm {
    
    private final int ALARM_ID = 0;
    /**
     * 2 * 60 * 1000 = 120000 ms, two minutes, which is also the delay before the first firing.
     */
    private final int INTERVAL_MILLIS = 2 * 60 * 1000;
    private Context mContext;

    public AppWidgetAlarm(Context context){
        this.mContext = context;
    }

    public void startAlarm(){

        System.out.println("AppWidgetAlarm startAlarm");
        Calendar calendar = Calendar.getInstance();
        calendar.add (Calendar.MILLISECOND, INTERVAL_MILLIS);

        Intent alarmIntent = new Intent(TelvavioWidget.ACTION_AUTO_UPDATE_CUSTOM);

        PendingIntent pending = PendingIntent.getBroadcast(mContext, ALARM_ID, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarm = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        // RTC alarms follow wall-clock time and do not wake a sleeping device.
        alarm.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), INTERVAL_MILLIS, pending);
    }

    public void stopAlarm(){
        System.out.println("AppWidgetAlarm stopAlarm");
        Intent alarmIntent = new Intent(TelvavioWidget.ACTION_AUTO_UPDATE_CUSTOM);

        PendingIntent pending = PendingIntent.getBroadcast(mContext, ALARM_ID, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarm = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pending);
        if (pending != null) {
            // Cancelling the intent itself makes a later FLAG_NO_CREATE lookup return null, which
            // is how the widget detects a stopped alarm.
            pending.cancel();
        }
    }
}
