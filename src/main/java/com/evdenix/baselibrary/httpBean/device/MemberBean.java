/*
 * Lists the users tied to a device, each with id, name, phone, avatar and relation fields;
 * is_admin and is_own are strings, not booleans, and users starts as an empty list.
 */
package com.evdenix.baselibrary.httpBean.device;

import java.util.ArrayList;
import java.util.List;

public class MemberBean {

    /**
     * code : 0
     * users :
     */
    public int code;
    public List<UsersBean> users = new ArrayList<>();

    public static class UsersBean {
        /**
         * id :
         * name :
         * phone :
         * avatar :
         * relation :
         * relation_image_id :
         * is_admin :
         * is_own :
         */

        public String id;
        public String name;
        public String phone;
        public String avatar;
        public String relation;
        public String relation_image_id;
        public String is_admin;
        public String is_own;
    }
}
