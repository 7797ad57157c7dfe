/*
 * Bind application response: a result code and the attention_id the server returns.
 */
package com.evdenix.baselibrary.httpBean.device;

public class ApplyBindBean {


    /**
     * code : 0
     * attention_id : string
     */

    public int code;
    public String attention_id;

}
