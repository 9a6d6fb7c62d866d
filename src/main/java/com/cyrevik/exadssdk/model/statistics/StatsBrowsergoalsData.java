/*
 * Represents one Parcelable row of goal statistics, adding the string ids idbrowser and idcampaign
 * to the fields of StatsDataGoals. writeToParcel lets the base class write first, then writes
 * idbrowser, then idcampaign. The Parcel constructor reads super(in) first and then the same two
 * strings in the same order. The two methods must therefore change together.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsBrowsergoalsData extends StatsDataGoals {
    private String idbrowser;
    /**
     * idcampaign is a String here but an int in the country rows, so code that handles both row
     * kinds cannot treat the id the same way.
     */
    private String idcampaign;

    public String getIdcampaign() {
        return idcampaign;
    }

    public void setIdcampaign(String idcampaign) {
        this.idcampaign = idcampaign;
    }

    public String getIdbrowser() {
        return idbrowser;
    }

    public void setIdbrowser(String idbrowser) {
        this.idbrowser = idbrowser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.idbrowser);
        dest.writeString(this.idcampaign);
    }

    public StatsBrowsergoalsData() {
    }

    protected StatsBrowsergoalsData(Parcel in) {
        super(in);
        this.idbrowser = in.readString();
        this.idcampaign = in.readString();
    }

    public static final Parcelable.Creator<StatsBrowsergoalsData> CREATOR = new Parcelable.Creator<StatsBrowsergoalsData>() {
        @Override
        public StatsBrowsergoalsData createFromParcel(Parcel source) {
            return new StatsBrowsergoalsData(source);
        }

        @Override
        public StatsBrowsergoalsData[] newArray(int size) {
            return new StatsBrowsergoalsData[size];
        }
    };
}
