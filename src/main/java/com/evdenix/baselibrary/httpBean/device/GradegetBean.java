/*
 * Grade list response: a code plus gradesList of id and name pairs; gradesList has no initializer,
 * so it is null unless filled.
 */
package com.evdenix.baselibrary.httpBean.device;

import java.util.List;

public class GradegetBean {


    /**
     * code : 0
     * gradesList : [{"id":"string","name":"string"}]
     */

    public int code;
    public List<GradesListBean> gradesList;

    public static class GradesListBean {
        /**
         * id : string
         * name : string
         */

        public String id;
        public String name;
    }
}
