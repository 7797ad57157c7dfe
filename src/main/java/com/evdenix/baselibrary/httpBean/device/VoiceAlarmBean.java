/*
 * Voice alarm response: a code and voiceAlarms entries, each with an int duration, a voiceURL,
 * week, id, text and time string, and an int status. Entries are Parcelable, so the parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.evdenix.baselibrary.httpBean.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VoiceAlarmBean {


    /**
     * code : 0
     * voiceAlarms : [{"duration":123123,"voiceURL":"string","week":"string","id":"string","text":"string","time":"string","status":0}]
     */

    public int code;
    /**
     * Starts as an empty list, so it is non-null until something assigns it.
     */
    public List<VoiceAlarmsBean> voiceAlarms =new ArrayList<>();

    public static class VoiceAlarmsBean implements Parcelable {
        /**
         * duration : 123123
         * voiceURL : string
         * week : string
         * id : string
         * text : string
         * time : string
         * status : 0
         */

        public int duration;
        public String voiceURL;
        public String week;
        public String id;
        public String text;
        public String time;
        public int status;


        /**
         * Reads duration as an int first, then five strings, then status as an int, in the order
         * writeToParcel uses; reading a string where an int was written gives wrong values for
         * every later field.
         */
        protected VoiceAlarmsBean(Parcel in) {
            duration = in.readInt();
            voiceURL = in.readString();
            week = in.readString();
            id = in.readString();
            text = in.readString();
            time = in.readString();
            status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(duration);
            dest.writeString(voiceURL);
            dest.writeString(week);
            dest.writeString(id);
            dest.writeString(text);
            dest.writeString(time);
            dest.writeInt(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this factory by the exact name CREATOR to rebuild entries from a parcel.
         */
        public static final Creator<VoiceAlarmsBean> CREATOR = new Creator<VoiceAlarmsBean>() {
            @Override
            public VoiceAlarmsBean createFromParcel(Parcel in) {
                return new VoiceAlarmsBean(in);
            }

            @Override
            public VoiceAlarmsBean[] newArray(int size) {
                return new VoiceAlarmsBean[size];
            }
        };
    }
}
