/*
 * Holds a decoded duty list response: a status code plus entries with start and end times as text,
 * a state, a type, content, a status text and two timestamps. Each entry implements Parcelable, so
 * it can be put in an Intent or Bundle and rebuilt on the other side.
 */
package com.evdenix.baselibrary.httpBean.leave;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DutygetBean {

    /**
     * code : 0
     * dutysList : [{"update_timestamp":1552279676,"endtime":"1552279651","id":"369","starttime":"1552279651","state":"1","type":0,"content":"嗯，是的。","status":"今天15点前老板通过了","timestamp":1552279676}]
     */

    public int code;
    public List<DutysListBean> dutysList = new ArrayList<>();

    public static class DutysListBean implements Parcelable {
        /**
         * update_timestamp : 1552279676
         * endtime : 1552279651
         * id : 369
         * starttime : 1552279651
         * state : 1
         * type : 0
         * content : 嗯，是的。
         * status : 今天15点前老板通过了
         * timestamp : 1552279676
         */

        public long update_timestamp;
        /**
         * imageurl and name are not in the sample response, but they travel in the parcel like the
         * other fields.
         */
        public String imageurl;
        public String name;
        public String endtime;
        public String id;
        public String starttime;
        public String state;
        public int type;
        public String content;
        public String status;
        public long timestamp;

        /**
         * Reads fields in exactly the order writeToParcel writes them. Adding, removing or
         * reordering a field in one place but not the other shifts every later read onto the wrong
         * field.
         */
        protected DutysListBean(Parcel in) {
            update_timestamp = in.readLong();
            imageurl = in.readString();
            name = in.readString();
            endtime = in.readString();
            id = in.readString();
            starttime = in.readString();
            state = in.readString();
            type = in.readInt();
            content = in.readString();
            status = in.readString();
            timestamp = in.readLong();
        }

        /**
         * Parcel uses this to rebuild single entries and arrays of them; Android requires a
         * Parcelable to have a static field with this name.
         */
        public static final Creator<DutysListBean> CREATOR = new Creator<DutysListBean>() {
            @Override
            public DutysListBean createFromParcel(Parcel in) {
                return new DutysListBean(in);
            }

            @Override
            public DutysListBean[] newArray(int size) {
                return new DutysListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because the written content holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must stay identical to the read order in the Parcel constructor:
            // long, nine values of String and int, then long.
            dest.writeLong(update_timestamp);
            dest.writeString(imageurl);
            dest.writeString(name);
            dest.writeString(endtime);
            dest.writeString(id);
            dest.writeString(starttime);
            dest.writeString(state);
            dest.writeInt(type);
            dest.writeString(content);
            dest.writeString(status);
            dest.writeLong(timestamp);

        }
    }
}
