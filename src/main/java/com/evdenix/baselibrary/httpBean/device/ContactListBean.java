/*
 * Response for device contacts: a code, an untyped chatGroupContacts list and whiteContacts, a
 * list of WhiteContactsBean entries. Each entry is Parcelable, so it can be put in an Android
 * Intent or Bundle. Its parcel constructor and writeToParcel must keep the same field order.
 */
package com.evdenix.baselibrary.httpBean.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ContactListBean {


    /**
     * code : 0
     * chatGroupContacts : []
     * whiteContacts : [{"phone":"string","identity":"string","openid":"string","name":"string","avator":"string","id":"string","time":0,"type":1,"relationship_image_id":1}]
     */

    public int code;

    /**
     * The wildcard type gives no element class, so callers must cast or inspect each element.
     */
    public List<?> chatGroupContacts;//群发消息
    /**
     * Starts as an empty list, so a loop over it runs zero times instead of throwing, until
     * something sets the field to null.
     */
    public List<WhiteContactsBean> whiteContacts = new ArrayList<>();

    public static class WhiteContactsBean implements Parcelable {
        /**
         * phone : string
         * identity : string
         * openid : string
         * name : string
         * avator : string
         * id : string
         * time : 0
         * type : 1
         * relationship_image_id : 1
         */

        public String phone;
        public String identity;
        public String openid;
        public String name;
        public String avator;
        public String id;
        public int time;
        public int type;
        public int relationship_image_id;


        /**
         * Reads six strings, then time, type and relationship_image_id as ints, in the order
         * writeToParcel writes them; adding a field to only one side makes every later read take
         * the wrong value.
         */
        protected WhiteContactsBean(Parcel in) {
            phone = in.readString();
            identity = in.readString();
            openid = in.readString();
            name = in.readString();
            avator = in.readString();
            id = in.readString();
            time = in.readInt();
            type = in.readInt();
            relationship_image_id = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(phone);
            dest.writeString(identity);
            dest.writeString(openid);
            dest.writeString(name);
            dest.writeString(avator);
            dest.writeString(id);
            dest.writeInt(time);
            dest.writeInt(type);
            dest.writeInt(relationship_image_id);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android finds this factory by the exact name CREATOR, so it must stay public static.
         */
        public static final Creator<WhiteContactsBean> CREATOR = new Creator<WhiteContactsBean>() {
            @Override
            public WhiteContactsBean createFromParcel(Parcel in) {
                return new WhiteContactsBean(in);
            }

            @Override
            public WhiteContactsBean[] newArray(int size) {
                return new WhiteContactsBean[size];
            }
        };
    }
}
