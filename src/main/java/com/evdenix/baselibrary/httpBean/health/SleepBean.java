/*
 * Holds a decoded sleep response: a status code plus sleep records, each with an id, low and deep
 * values, up and down times, a timestamp and a total.
 */
package com.evdenix.baselibrary.httpBean.health;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠
 */
public class SleepBean {


    /**
     * code : 0
     * sleeps : [{"id":23,"low":"0.8","deep":"0.6","up":"09:00","timestamp":1509167400,"down":"08:00","total":123.25}]
     */

    public int code;

    public List<SleepsBean> sleeps = new ArrayList<>();

    public static class SleepsBean {
        /**
         * id : 23
         * low : 0.8
         * deep : 0.6
         * up : 09:00
         * timestamp : 1509167400
         * down : 08:00
         * total : 123.25
         */

        public int id;

        /**
         * Kept as text, like "0.8" in the sample, so numeric use needs parsing first.
         */
        public String low;

        public String deep;

        /**
         * Clock time as text, such as "09:00".
         */
        public String up;

        public long timestamp;

        public String down;

        public float total;
    }
}
