/*
 * Holds referral program data as plain mutable fields: two URL strings, counts of active and
 * inactive clients, and lists of statistics and banners. Each getter returns the stored reference
 * itself, and each setter stores the passed list without copying it, so a caller that edits a list
 * it passed in or got back changes this object's state.
 */
package com.cyrevik.exadssdk.model.referralprogram;

import java.util.ArrayList;

public class ReferralProgramData {
    private String referral_url;
    private String direct_signup_url;
    /**
     * Both client counts are primitive ints, so they read as 0 until a setter is called.
     */
    private int clients_active;
    private int clients_inactive;
    /**
     * Stays null until setReferral_statistics is called, because nothing here creates an empty
     * list; banners behaves the same way.
     */
    private ArrayList<ReferralStatistics>  referral_statistics;
    private ArrayList<Banners> banners;

    public String getReferral_url() {
        return referral_url;
    }

    public void setReferral_url(String referral_url) {
        this.referral_url = referral_url;
    }

    public String getDirect_signup_url() {
        return direct_signup_url;
    }

    public void setDirect_signup_url(String direct_signup_url) {
        this.direct_signup_url = direct_signup_url;
    }

    public int getClients_active() {
        return clients_active;
    }

    public void setClients_active(int clients_active) {
        this.clients_active = clients_active;
    }

    public int getClients_inactive() {
        return clients_inactive;
    }

    public void setClients_inactive(int clients_inactive) {
        this.clients_inactive = clients_inactive;
    }

    public ArrayList<ReferralStatistics> getReferral_statistics() {
        return referral_statistics;
    }

    public void setReferral_statistics(ArrayList<ReferralStatistics> referral_statistics) {
        this.referral_statistics = referral_statistics;
    }

    public ArrayList<Banners> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<Banners> banners) {
        this.banners = banners;
    }
}
