/*
 * Builds the app's base HTTP and WebSocket addresses; the system properties card.http and card.ws
 * override the built-in hosts when they are set.
 */
package com.evdenix.baselibrary.http.ip;

import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.httpBean.login.LoginBean;

public class HttpIp {

    private static final String DEBUG_HOST = "http://api.device-service.example/prod-api/app/";

    private static final String RELEASE_HOST = "http://api.device-service.example/prod-api/app/";

    private static final String WS_HOST = "ws://api.device-service.example/prod-api/app/websocketapp";


    public static String getIp() {
        return System.getProperty("card.http", RELEASE_HOST);
    }

    public static String getIm() {
        LoginBean loginData = UserData.getLoginData();
        String ip = System.getProperty("card.ws", WS_HOST);
        // Appends openid and accesstoken from the saved login as two path segments; if
        // getLoginData returns null, this line throws NullPointerException.
        return ip + "/" + loginData.openid+"/"+loginData.accesstoken;
    }

}
