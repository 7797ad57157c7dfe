/*
 * Track response: a code plus locations, each with an id, loc_type, lat and lon as doubles, an int
 * radius, an address, an int useBgAdd and a long timestamp.
 */
package com.evdenix.baselibrary.httpBean.device;

import java.util.List;

public class TrackBean {

    /**
     * code : 0
     * locations : [{"id":"string","loc_type":"string","lat":0,"lon":0,"radius":0,"address":"string","useBgAdd":0,"timestamp":0}]
     */

    public int code;
    /**
     * Has no initializer, so locations is null unless the reply fills it.
     */
    public List<LocationsBean> locations;

    public static class LocationsBean {
        /**
         * id : string
         * loc_type : string
         * lat : 0
         * lon : 0
         * radius : 0
         * address : string
         * useBgAdd : 0
         * timestamp : 0
         */

        public String id;
        public String loc_type;
        public double lat;
        public double lon;
        public int radius;
        public String address;
        public int useBgAdd;
        public long timestamp;
    }
}
