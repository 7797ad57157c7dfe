/*
 * Chooses a drawable resource for a battery or signal percentage by checking thresholds from the
 * top down.
 */
package com.evdenix.baselibrary.utils;

import com.evdenix.baselibrary.R;

public class BatteryUtils {

    /**
     * Lower bounds are exclusive: 81 gives img_battery_100, 80 gives img_battery_75, and 0 or
     * below keeps img_battery_0.
     */
    public static int batteryPic(int battery){
        int pic = R.drawable.img_battery_0;
        if (battery > 80) {
            pic = R.drawable.img_battery_100;
        } else if (battery > 60) {
            pic = R.drawable.img_battery_75;
        } else if (battery > 40) {
            pic = R.drawable.img_battery_50;
        } else if (battery > 0) {
            pic = R.drawable.img_battery_25;
        }
        return pic;
    }

    /**
     * Every branch assigns pic, so the initial value is always replaced; 85 gives img_signal_1,
     * and 20 falls to img_signal_5.
     */
    public static int signalPic(int signal){
        int pic = R.drawable.img_signal_1;
        if (signal > 80) {
            pic = R.drawable.img_signal_1;
        }else if (signal > 60) {
            pic = R.drawable.img_signal_2;
        }else if (signal > 40) {
            pic = R.drawable.img_signal_3;
        }else if (signal > 20) {
            pic = R.drawable.img_signal_4;
        }else {
            pic = R.drawable.img_signal_5;
        }
        return pic;
    }

}
