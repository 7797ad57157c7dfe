/*
 * Step record response: a code plus steps, each with an id, a long timestamp and the step value
 * held as a String; steps starts as an empty list.
 */
package com.evdenix.baselibrary.httpBean.device;

import java.util.ArrayList;
import java.util.List;

public class StepBean {


    /**
     * code : 0
     * steps : [{"id":"string","timestamp":0,"step":"string"}]
     */

    public int code;
    public List<StepsBean> steps = new ArrayList<>();

    public static class StepsBean {
        /**
         * id : string
         * timestamp : 0
         * step : string
         */

        public String id;
        public long timestamp;
        public String step;
    }
}
