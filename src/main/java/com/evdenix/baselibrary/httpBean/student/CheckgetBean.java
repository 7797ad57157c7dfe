/*
 * Holds a decoded attendance list response: a status code plus entries that describe each
 * application, with applicant name, gender, start and end time text, state, type, content, status
 * and timestamps.
 */
package com.evdenix.baselibrary.httpBean.student;

import java.util.ArrayList;
import java.util.List;

//考勤列表
public class CheckgetBean {

    /**
     * code : 0
     * dutysList : [{"update_timestamp":1552221727,"endtime":"1552221705","id":"354","starttime":"1552221705","state":"2","type":"2","content":"nan","status":"1","timestamp":1552221727,"gender":"0","apply_name":"申请人1"}]
     */

    public int code;

    public List<DutysListBean> dutysList = new ArrayList<DutysListBean>();

    public static class DutysListBean {
        /**
         * update_timestamp : 1552221727  //最后修改时间
         * apply_name : 申请人1            //申请人名字
         * endtime : 1552221705           //时间
         * gender : 0                    //性别
         * id : 354                      //同意申请的标识ID
         * starttime : 1552221705          //时间
         * state : 2
         * type : 2
         * content : nan
         * status : 1                     //当前审批的最高权限审批名字
         * timestamp : 1552221727         //时间
         */

        public int update_timestamp;
        public String imageurl;
        public String name;
        public String apply_name;
        public String endtime;
        public String gender;
        public String id;
        public String starttime;
        /**
         * state and type are ints, while most other fields are text.
         */
        public int state;
        public int type;
        public String content;
        public String status;
        public long timestamp;

    }
}
