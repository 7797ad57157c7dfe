/*
 * Holds a decoded version-check response with a version code, per-platform version, URL and
 * change-note strings, and a forceUpdate flag. It is Parcelable, so it can be passed between
 * components.
 */
package com.evdenix.baselibrary.httpBean.mine;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionBean implements Parcelable {

    /**
     * code : 0
     * version_code : 100
     * ios_verison : 1.0.0
     * forceUpdate : 1
     * content : 修复了启动bug
     */

    public int code;

    /**
     * Integer build number, 100 in the sample, held next to the text version strings.
     */
    public int version_code;

    public String android_url;
    public String ios_verison;

    public String android_version;

    public int forceUpdate;

    public String android_content;
    public String ios_content;
    public String content;

    /**
     * The read order must match writeToParcel for both ints and strings, or values land in the
     * wrong fields.
     */
    protected VersionBean(Parcel in) {
        code = in.readInt();
        version_code = in.readInt();
        android_url = in.readString();
        ios_verison = in.readString();
        android_version = in.readString();
        forceUpdate = in.readInt();
        android_content = in.readString();
        ios_content = in.readString();
        content = in.readString();
    }

    /**
     * Lets Parcel recreate the bean and arrays of it.
     */
    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel in) {
            return new VersionBean(in);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three ints and six strings in the same interleaved order that the Parcel
     * constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(version_code);
        dest.writeString(android_url);
        dest.writeString(ios_verison);
        dest.writeString(android_version);
        dest.writeInt(forceUpdate);
        dest.writeString(android_content);
        dest.writeString(ios_content);
        dest.writeString(content);
    }
}
