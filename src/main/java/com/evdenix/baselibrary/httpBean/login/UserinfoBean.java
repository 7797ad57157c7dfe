/*
 * Holds a decoded user info response: name, avatar, phone and key fields, binding statuses, a ban
 * status, and letMeAlone, a local flag that is not in the sample response.
 */
package com.evdenix.baselibrary.httpBean.login;

public class UserinfoBean {

    /**
     * code : 0
     * phone :
     * wx_status : 1
     * account_status : 2
     */

    public int code;
    public String name;
    public String avator;
    public String wx_anme;
    public String juhoonKey;
    public String phone;
    public int wx_status;

    //未解绑为1,解绑为2
    public int account_status;
    //本状态暂时为了应对该手表解绑且其他项目需要再拉取一次个人信息，每次使用后请假该字段改为false，且账号变化后也请改为false
    public boolean letMeAlone;

    public int status;//1表示账号被封
}
