/*
 * School list response: a code plus schoolsList entries of avatar, id and name; schoolsList has no
 * initializer, so it is null unless filled.
 */
package com.evdenix.baselibrary.httpBean.device;

import java.util.List;

public class SchoolgetBean {


    /**
     * code : 0
     * schoolsList : [{"avatar":"string","id":"string","name":"string"}]
     */

    public int code;
    public List<SchoolsListBean> schoolsList;

    public static class SchoolsListBean {
        /**
         * avatar : string
         * id : string
         * name : string
         */

        public String avatar;
        public String id;
        public String name;
    }
}
