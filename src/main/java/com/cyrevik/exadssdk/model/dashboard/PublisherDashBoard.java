/*
 * Plain mutable holder for two string values, gross_publisher_today and gross_publisher_month,
 * each read and written only through its own getter and setter, with no parsing or checks.
 */
package com.cyrevik.exadssdk.model.dashboard;

public class PublisherDashBoard {

    private String gross_publisher_today;
    private String gross_publisher_month;

    public String getGross_publisher_today() {
        return gross_publisher_today;
    }

    public void setGross_publisher_today(String gross_publisher_today) {
        this.gross_publisher_today = gross_publisher_today;
    }

    public String getGross_publisher_month() {
        return gross_publisher_month;
    }

    public void setGross_publisher_month(String gross_publisher_month) {
        this.gross_publisher_month = gross_publisher_month;
    }
}
