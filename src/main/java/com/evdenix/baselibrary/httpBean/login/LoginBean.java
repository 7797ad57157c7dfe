/*
 * Holds a decoded login response: a status code with an openid and an access token.
 */
package com.evdenix.baselibrary.httpBean.login;

public class LoginBean {

    /**
     * code : 0
     */

    public int code;
    public String openid;
    public String accesstoken;
}
