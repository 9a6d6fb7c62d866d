/*
 * Mutable holder for a status string, five double figures and two lists for a six-month graph.
 * Getters and setters read and assign the fields directly, with no validation or copying.
 */
package com.cyrevik.exadssdk.model.dashboard;

import java.util.ArrayList;

public class PublisherDashBoardData {

    private String status;
    /**
     * The double fields are primitives, so one that is never set reads back as 0.0 rather than
     * null.
     */
    private double today;
    private double last_month;
    private double this_month;
    private double this_month_forcast;
    private double this_month_forcast_percent;
    /**
     * Nothing here keeps this list the same length as graph_last_six_month_number, so a caller
     * that pairs them by index must check the lengths itself.
     */
    private ArrayList<String> graph_last_six_month_key;
    private ArrayList<Integer> graph_last_six_month_number;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getToday() {
        return today;
    }

    public void setToday(double today) {
        this.today = today;
    }

    public double getLast_month() {
        return last_month;
    }

    public void setLast_month(double last_month) {
        this.last_month = last_month;
    }

    public double getThis_month() {
        return this_month;
    }

    public void setThis_month(double this_month) {
        this.this_month = this_month;
    }

    public double getThis_month_forcast() {
        return this_month_forcast;
    }

    public void setThis_month_forcast(double this_month_forcast) {
        this.this_month_forcast = this_month_forcast;
    }

    public double getThis_month_forcast_percent() {
        return this_month_forcast_percent;
    }

    public void setThis_month_forcast_percent(double this_month_forcast_percent) {
        this.this_month_forcast_percent = this_month_forcast_percent;
    }

    public ArrayList<String> getGraph_last_six_month_key() {
        return graph_last_six_month_key;
    }

    public ArrayList<Integer> getGraph_last_six_month_number() {
        return graph_last_six_month_number;
    }

    /**
     * Assigns graph_last_six_month_key even though the setter name leaves out the graph_ prefix.
     * The list is stored by reference, so later changes by the caller show through the getter.
     */
    public void setLast_six_month_key(ArrayList<String> last_six_month_key) {
        this.graph_last_six_month_key = last_six_month_key;
    }

    /**
     * Fills graph_last_six_month_number the same way. A null argument makes
     * getGraph_last_six_month_number return null.
     */
    public void setLast_six_month_number(ArrayList<Integer> last_six_month_number) {
        this.graph_last_six_month_number = last_six_month_number;
    }
}
