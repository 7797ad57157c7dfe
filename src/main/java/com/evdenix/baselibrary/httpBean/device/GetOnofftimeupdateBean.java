package com.evdenix.baselibrary.httpBean.device;

public class GetOnofftimeupdateBean {


    /**
     * code : 0
     * id : string
     * ontime : string
     * offtime : string
     * status : string
     */

    public int code;
    public String id;
    public String ontime;
    public String offtime;
    public String status;

}
