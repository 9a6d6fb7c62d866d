/*
 * Holds six double settings named pre, post, pause, stream, stream_text and start_at, and flattens
 * them into an Android Parcel. Each getter and setter reads or assigns one field. writeToParcel
 * and the Parcel constructor handle the six values in the same order, and CREATOR rebuilds
 * instances from that stream.
 */
package com.cyrevik.exadssdk.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

public class InVideoConfig implements Parcelable {

    /**
     * Unset fields stay at 0.0, and that 0.0 is what gets parceled.
     */
    private double pre;
    private double post;
    private double pause;
    private double stream;
    private double stream_text;
    private double start_at;

    public double getPre() {
        return pre;
    }

    public void setPre(double pre) {
        this.pre = pre;
    }

    public double getPost() {
        return post;
    }

    public void setPost(double post) {
        this.post = post;
    }

    public double getPause() {
        return pause;
    }

    public void setPause(double pause) {
        this.pause = pause;
    }

    public double getStream() {
        return stream;
    }

    public void setStream(double stream) {
        this.stream = stream;
    }

    public double getStream_text() {
        return stream_text;
    }

    public void setStream_text(double stream_text) {
        this.stream_text = stream_text;
    }

    public double getStart_at() {
        return start_at;
    }

    public void setStart_at(double start_at) {
        this.start_at = start_at;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six writeDouble calls produce 48 bytes, 8 per value, in declaration order.
        dest.writeDouble(this.pre);
        dest.writeDouble(this.post);
        dest.writeDouble(this.pause);
        dest.writeDouble(this.stream);
        dest.writeDouble(this.stream_text);
        dest.writeDouble(this.start_at);
    }

    public InVideoConfig() {
    }

    /**
     * Reads the doubles back in the same order. Because every value is a double, a reordering
     * would not fail but would silently swap values such as pre and post.
     */
    protected InVideoConfig(Parcel in) {
        this.pre = in.readDouble();
        this.post = in.readDouble();
        this.pause = in.readDouble();
        this.stream = in.readDouble();
        this.stream_text = in.readDouble();
        this.start_at = in.readDouble();
    }

    /**
     * Android uses this public static CREATOR to unparcel the class, for example when FilterZones
     * reads its in_video_configuration.
     */
    public static final Parcelable.Creator<InVideoConfig> CREATOR = new Parcelable.Creator<InVideoConfig>() {
        @Override
        public InVideoConfig createFromParcel(Parcel source) {
            return new InVideoConfig(source);
        }

        @Override
        public InVideoConfig[] newArray(int size) {
            return new InVideoConfig[size];
        }
    };
}
