/*
 * SOS phone response: a code plus sos entries pairing an id with a phone number; the list starts
 * empty rather than null.
 */
package com.evdenix.baselibrary.httpBean.device;

import java.util.ArrayList;
import java.util.List;

public class SosPhoneBean {


    /**
     * code : 0
     * sos : [{"id":"string","phone":"string"}]
     */

    public int code;
    public List<SosBean> sos =new ArrayList<>();

    public static class SosBean {
        /**
         * id : string
         * phone : string
         */

        public String id;
        public String phone;
    }
}
