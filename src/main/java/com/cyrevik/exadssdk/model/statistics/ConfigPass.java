/*
 * Carries a set of configuration and filter values, each kept as a String with a matching getter
 * and setter. Nothing here checks or converts a value. Values that look numeric, such as years,
 * months and day bounds, are therefore stored as text, and the caller must parse and validate them
 * itself. Any value that was never set reads as null.
 */
package com.cyrevik.exadssdk.model.statistics;

public class ConfigPass {
    /**
     * The first block holds zones, conf, groups, a single years and months value, and
     * delete_campaign.
     */
    private String zones;
    private String conf;
    private String groups;
    private String years;
    private String months;
    /**
     * delete_campaign is a String rather than a boolean, so whatever encoding the caller puts in
     * is stored and returned unchanged.
     */
    private String delete_campaign;

    /**
     * The second block holds filter values. Each _from and _to pair for days, years and months is
     * two independent strings, and nothing here checks that a from value comes before its to
     * value.
     */
    private String country;
    private String days_to;
    private String days_from;
    private String sites;
    private String display;
    private String period;
    private String years_to;
    private String years_from;
    private String months_to;
    private String months_from;

    public String getConf() {
        return conf;
    }

    public void setConf(String conf) {
        this.conf = conf;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getDelete_campaign() {
        return delete_campaign;
    }

    public void setDelete_campaign(String delete_campaign) {
        this.delete_campaign = delete_campaign;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDays_to() {
        return days_to;
    }

    public void setDays_to(String days_to) {
        this.days_to = days_to;
    }

    public String getDays_from() {
        return days_from;
    }

    public void setDays_from(String days_from) {
        this.days_from = days_from;
    }

    public String getSites() {
        return sites;
    }

    public void setSites(String sites) {
        this.sites = sites;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getZones() {
        return zones;
    }

    public void setZones(String zones) {
        this.zones = zones;
    }

    public String getYears_to() {
        return years_to;
    }

    public void setYears_to(String years_to) {
        this.years_to = years_to;
    }

    public String getYears_from() {
        return years_from;
    }

    public void setYears_from(String years_from) {
        this.years_from = years_from;
    }

    public String getMonths_to() {
        return months_to;
    }

    public void setMonths_to(String months_to) {
        this.months_to = months_to;
    }

    public String getMonths_from() {
        return months_from;
    }

    public void setMonths_from(String months_from) {
        this.months_from = months_from;
    }
}
