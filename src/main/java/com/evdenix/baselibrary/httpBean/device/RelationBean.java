/*
 * Response with a code and relation phone numbers, each paired with an id; relationphone starts as
 * an empty list rather than null.
 */
package com.evdenix.baselibrary.httpBean.device;

import java.util.ArrayList;
import java.util.List;

public class RelationBean {


    /**
     * code : 0
     * relationphone : [{"phone":"string","id":"string"}]
     */

    public int code;
    public List<RelationphoneBean> relationphone =new ArrayList<>();

    public static class RelationphoneBean {
        /**
         * phone : string
         * id : string
         */

        public String phone;
        public String id;
    }
}
