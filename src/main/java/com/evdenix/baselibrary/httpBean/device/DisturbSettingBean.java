/*
 * Response listing do-not-disturb periods: a code and disturbBans, where each entry holds week,
 * start and end times as strings, an id and an int status. Entries are Parcelable, so they can
 * pass between Android components.
 */
package com.evdenix.baselibrary.httpBean.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DisturbSettingBean {


    /**
     * code : 0
     * disturbBans : [{"week":"string","endedtime":"string","id":"string","starttime":"string","status":1}]
     */

    public int code;
    /**
     * Begins as an empty list, so it is non-null until something assigns it.
     */
    public List<DisturbBansBean> disturbBans =new ArrayList<>();

    public static class DisturbBansBean implements Parcelable {
        /**
         * week : string
         * endedtime : string
         * id : string
         * starttime : string
         * status : 1
         */

        public String week;//周日:0、周一:1、周二:2、周三:3、周四:4、周五:5、周六:6;7
        public String endedtime;
        public String id;
        public String starttime;
        public int status;
        //0禁用1生效2过期

        protected DisturbBansBean(Parcel in) {
            // Reads four strings and then status as an int, matching writeToParcel; changing the
            // order on one side only shifts every value after the change.
            week = in.readString();
            endedtime = in.readString();
            id = in.readString();
            starttime = in.readString();
            status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(week);
            dest.writeString(endedtime);
            dest.writeString(id);
            dest.writeString(starttime);
            dest.writeInt(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this exact name to rebuild entries from a parcel.
         */
        public static final Creator<DisturbBansBean> CREATOR = new Creator<DisturbBansBean>() {
            @Override
            public DisturbBansBean createFromParcel(Parcel in) {
                return new DisturbBansBean(in);
            }

            @Override
            public DisturbBansBean[] newArray(int size) {
                return new DisturbBansBean[size];
            }
        };
    }
}
