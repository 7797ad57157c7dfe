/*
 * Class list response: a code plus classList of id and name pairs; classList has no initializer,
 * so it is null unless filled.
 */
package com.evdenix.baselibrary.httpBean.device;

import java.util.List;

public class ClassgetBean {


    /**
     * code : 0
     * classList : [{"id":"string","name":"string"}]
     */

    public int code;
    public List<ClassListBean> classList;

    public static class ClassListBean {
        /**
         * id : string
         * name : string
         */

        public String id;
        public String name;
    }
}
