/*
 * Groups app-wide constants into nested static classes, each acting as a namespace, so callers
 * write forms such as BaseType.PayStyle.WE_CHAT_PAY. Most groups are small int codes counting up
 * from 0; LocalAction and MatType hold strings. Nothing here has behaviour of its own: the values
 * mean something only to the code that compares against them, so changing one changes what every
 * stored or compared value stands for.
 */
package com.evdenix.baselibrary.base;

public class BaseType {
    /**
     * 认证类型
     */
    public static class AuthStatus {
        /**
         * Three distinct codes, 0, 1 and 2; a new status needs a value not already used here.
         */
        public static final int AUTH_NO = 0;
        public static final int AUTH_ING = 1;
        public static final int AUTH_YES = 2;
    }

    /**
     * 支付方式
     */
    public static class PayStyle {
        public static final int WE_CHAT_PAY = 0;
        public static final int ALI_YUN_PAY = 1;
    }

    /**
     * 上下拉刷新
     */
    public static class Orientation {
        public static final int REFRESH = 0;
        public static final int MORE = 1;
    }

    /**
     * WebView类型
     */
    public static class WebType {
        /**
         * Fourteen codes, 0 to 13 with no gaps, so a new type would take 14 to stay unique.
         */
        public static final int TYPE_PRIVACY = 0;
        public static final int TYPE_USER = 1;
        public static final int TYPE_PERMISSION = 2;
        public static final int TYPE_REAL_NAME = 3;
        public static final int TYPE_WITHDRAWAL = 4;
        public static final int TYPE_SEND_COIN = 5;
        public static final int TYPE_TASK = 6;
        public static final int TYPE_SUPER_TASK = 7;
        public static final int TYPE_DAILY = 8;
        public static final int TYPE_HOUR = 9;
        public static final int TYPE_INVITATION = 10;
        public static final int TYPE_EGG = 11;
        public static final int TYPE_TURNPLATE = 12;
        public static final int TYPE_JOB = 13;
    }

    /**
     * Dialog弹窗动画
     */
    public static class DialogAnim {
        /**
         * ANIM_NULL holds 0, the default value of an int field that is never set.
         */
        public static final int ANIM_NULL = 0;
        public static final int ANIM_TRANSLATE = 1;
        public static final int ANIM_SCALE = 2;
    }

    /**
     * 本地自定义的Action
     */
    public static class LocalAction {
        /**
         * All three values start with the "Local/" prefix.
         */
        public final static String ACTION_Activity = "Local/Activity";
        public final static String ACTION_MALL= "Local/Mall";
        public final static String ACTION_RANK= "Local/Rank";

    }

    /**
     * 类型
     */
    public static class MatType {
        /**
         * Values run from Mark_01 to Mark_33, two-digit and zero-padded. The constants from 23 on
         * are named in mixed case (Mark_23) while their values keep the same pattern, so callers
         * use both spellings of the constant names.
         */
        public final static String MARK_01 = "Mark_01";
        public final static String MARK_02 = "Mark_02";
        public final static String MARK_03 = "Mark_03";
        public final static String MARK_04 = "Mark_04";
        public final static String MARK_05 = "Mark_05";
        public final static String MARK_06 = "Mark_06";
        public final static String MARK_07 = "Mark_07";
        public final static String MARK_08 = "Mark_08";
        public final static String MARK_09 = "Mark_09";
        public final static String MARK_10 = "Mark_10";
        public final static String MARK_11 = "Mark_11";
        public final static String MARK_12 = "Mark_12";
        public final static String MARK_13 = "Mark_13";
        public final static String MARK_14 = "Mark_14";
        public final static String MARK_15 = "Mark_15";
        public final static String MARK_16 = "Mark_16";
        public final static String MARK_17 = "Mark_17";
        public final static String MARK_18 = "Mark_18";
        public final static String MARK_19 = "Mark_19";
        public final static String MARK_20 = "Mark_20";
        public final static String MARK_21 = "Mark_21";
        public final static String MARK_22 = "Mark_22";
        public final static String Mark_23 = "Mark_23";
        public final static String Mark_24 = "Mark_24";
        public final static String Mark_25 = "Mark_25";
        public final static String Mark_26 = "Mark_26";
        public final static String Mark_27 = "Mark_27";
        public final static String Mark_28 = "Mark_28";
        public final static String Mark_29 = "Mark_29";
        public final static String Mark_30 = "Mark_30";
        public final static String Mark_31 = "Mark_31";
        public final static String Mark_32 = "Mark_32";
        public final static String Mark_33 = "Mark_33";

    }

    /**
     * 注册类型
     */
    public static class RegType {
        /**
         * Two codes, 0 and 1, the only values defined in this group.
         */
        public static final int REG = 0;
        public static final int RESET = 1;
    }
}
