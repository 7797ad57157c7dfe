package com.evdenix.baselibrary.httpBean.device;

public class BindDevice {


    /**
     * code : 0
     * cid : string
     * avator : string
     */

    public int code;
    public String cid;
    public String avator;

}
