/*
 * Holds a decoded heart-rate log response: a status code plus a list of readings, each with an id,
 * an integer heart value and a timestamp.
 */
package com.evdenix.baselibrary.httpBean.health;

import java.util.ArrayList;
import java.util.List;

public class HeartLogsBean {


    /**
     * code : 0
     * hearts : [{"id":13,"heart":68,"timestamp":1551249959},{"id":14,"heart":66,"timestamp":1551243400},{"id":15,"heart":54,"timestamp":1551236623}]
     */

    public int code;
    /**
     * Starts empty, so reading code sees an empty list instead of null when nothing assigns it.
     */
    public List<HeartsBean> hearts = new ArrayList<>();

    public static class HeartsBean {
        /**
         * id : 13
         * heart : 68
         * timestamp : 1551249959
         */

        public int id;
        public int heart;
        public long timestamp;
    }
}
