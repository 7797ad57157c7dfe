/*
 * Turns leave-record codes into display text and colour resources. Status "1" and "2" each get
 * their own label and colour, and any other status string gets the default ones. Duty type 0 or 1
 * gets a label, and any other value gives an empty string.
 */
package com.evdenix.card.ui.leave;

import com.evdenix.card.R;

public class LeaveType {

    public static String statusType(String type) {
        switch (type) {
            case "2":
                return "未通过";
            case "1":
                return "已通过";
            default:
                return "待审查";
        }
    }

    /**
     * Switching on a null String throws NullPointerException, so the status passed in must be
     * non-null.
     */
    public static int statusColor(String type) {
        switch (type) {
            case "2":
                return R.color.cff1f1f;
            case "1":
                return R.color.green;
            default:
                return R.color.cFFCC52;
        }
    }

    public static String dutyType(int type) {
        switch (type) {
            case 0:
                return "事假";
            case 1:
                return "病假";
            default:
                return "";
        }
    }
}
