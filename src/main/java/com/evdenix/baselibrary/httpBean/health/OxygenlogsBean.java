/*
 * Holds a decoded blood-oxygen log response: a status code plus a list of readings, each with an
 * id, an integer oxygen value and a timestamp.
 */
package com.evdenix.baselibrary.httpBean.health;

import java.util.ArrayList;
import java.util.List;

public class OxygenlogsBean {


    /**
     * code : 0
     * oxygens : [{"id":8,"oxygen":96,"timestamp":1551266315},{"id":9,"oxygen":88,"timestamp":1551259757},{"id":10,"oxygen":65,"timestamp":1551224388},{"id":11,"oxygen":55,"timestamp":1551222280}]
     */

    public int code;

    /**
     * Starts empty, so reading code sees an empty list instead of null when nothing assigns it.
     */
    public List<OxygensBean> oxygens = new ArrayList<>();

    public static class OxygensBean {
        /**
         * id : 8
         * oxygen : 96
         * timestamp : 1551266315
         */

        public int id;
        public int oxygen;
        public long timestamp;
    }
}
