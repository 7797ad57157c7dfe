/*
 * Response listing rails: a code and RailsBean entries, each with an address, name, week, start
 * and end times, lat and lon as doubles, an int radius and an int status. Entries are Parcelable,
 * so the parcel constructor and writeToParcel must read and write the same sequence.
 */
package com.evdenix.baselibrary.httpBean.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RailListBean {


    /**
     * code : 0
     * rails : [{"address":"string","week":"string","endedtime":"string","name":"string","lon":0,"id":"string","starttime":"string","radius":0,"lat":0,"status":1}]
     */

    public int code;
    /**
     * Starts as an empty list, so it is non-null until something assigns it.
     */
    public List<RailsBean> rails =new ArrayList<>();

    public static class RailsBean implements Parcelable {
        /**
         * address : string
         * week : string
         * endedtime : string
         * name : string
         * lon : 0.0
         * id : string
         * starttime : string
         * radius : 0
         * lat : 0.0
         * status : 1
         */

        public String address;
        public String week;
        public String endedtime;
        public String name;
        public double lon;
        public String id;
        public String starttime;
        public int radius;
        public double lat;
        public int status;


        /**
         * Reads the mixed sequence address, week, endedtime, name, lon, id, starttime, radius,
         * lat, status; a double takes eight bytes and an int four in a parcel, so one swapped pair
         * misaligns all later reads.
         */
        protected RailsBean(Parcel in) {
            address = in.readString();
            week = in.readString();
            endedtime = in.readString();
            name = in.readString();
            lon = in.readDouble();
            id = in.readString();
            starttime = in.readString();
            radius = in.readInt();
            lat = in.readDouble();
            status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address);
            dest.writeString(week);
            dest.writeString(endedtime);
            dest.writeString(name);
            dest.writeDouble(lon);
            dest.writeString(id);
            dest.writeString(starttime);
            dest.writeInt(radius);
            dest.writeDouble(lat);
            dest.writeInt(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android locates this factory by the exact name CREATOR when rebuilding a RailsBean.
         */
        public static final Creator<RailsBean> CREATOR = new Creator<RailsBean>() {
            @Override
            public RailsBean createFromParcel(Parcel in) {
                return new RailsBean(in);
            }

            @Override
            public RailsBean[] newArray(int size) {
                // Returns an array of the given size with every slot null.
                return new RailsBean[size];
            }
        };
    }
}
