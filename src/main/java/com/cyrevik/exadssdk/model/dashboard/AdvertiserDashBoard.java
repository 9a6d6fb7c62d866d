/*
 * Plain mutable holder for two string values, gross_advertiser_today and gross_advertiser_month,
 * each read and written only through its own getter and setter, with no parsing or checks.
 */
package com.cyrevik.exadssdk.model.dashboard;

public class AdvertiserDashBoard {

    private String gross_advertiser_today;
    private String gross_advertiser_month;

    public String getGross_advertiser_today() {
        return gross_advertiser_today;
    }

    public void setGross_advertiser_today(String gross_advertiser_today) {
        this.gross_advertiser_today = gross_advertiser_today;
    }

    public String getGross_advertiser_month() {
        return gross_advertiser_month;
    }

    public void setGross_advertiser_month(String gross_advertiser_month) {
        this.gross_advertiser_month = gross_advertiser_month;
    }
}
