/*
 * Holds a decoded temperature log response: a status code plus a list of readings, each with an
 * id, a temperature and a timestamp.
 */
package com.evdenix.baselibrary.httpBean.health;

import java.util.ArrayList;
import java.util.List;

public class TemplogsBean {


    /**
     * code : 0
     * temps : [{"id":12,"temp":36.7,"timestamp":1550886164},{"id":13,"temp":36.75,"timestamp":1551245533},{"id":14,"temp":37.45,"timestamp":1551249734},{"id":15,"temp":37.45,"timestamp":1551253933}]
     */

    public int code;

    public List<TempsBean> temps = new ArrayList<>();

    public static class TempsBean {
        /**
         * id : 12
         * temp : 36.7
         * timestamp : 1550886164
         */

        public int id;
        /**
         * A float because readings carry fractions, such as 36.75.
         */
        public float temp;
        public long timestamp;
    }
}
