package com.evdenix.baselibrary.httpBean.mine;

/**
 * Field names match the response keys shown, including spellings such as avator, so keep them as
 * they are.
 */
public class EditDeviceBean {
    /**
     * relationship_image_id : 电话号码
     * code : 0
     * avator : 备注成功
     */

    public String relationship_image_id;
    public int code;
    public String avator;
}
