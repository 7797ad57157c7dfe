/*
 * Holds a decoded health-record question response: a status code, a list of categories and a list
 * of question titles. Each category has a name, an index and an id as strings. Each title has an
 * index, question text, content and a label.
 */
package com.evdenix.baselibrary.httpBean.mine;

import java.util.ArrayList;
import java.util.List;

//健康档案 问题
public class QuectionBean {

    /**
     * code : 0
     * categorys : [{"category":"healthy","index":"1","categoryid":"1"},{"category":"healthy-man","index":"2","categoryid":"2"},{"category":"healthy-woman","index":"3","categoryid":"3"},{"category":"healthy-old","index":"4","categoryid":"4"},{"category":"healthy-kid","index":"5","categoryid":"5"},{"category":"healthy-pregnant","index":"6","categoryid":"6"},{"category":"healthy-children","index":"7","categoryid":"7"},{"category":"healthy-menstruation","index":"8","categoryid":"8"}]
     * titles : [{"index":"1","title":"過去是否患有精神類疾病","content":"1","label":"healthy"},{"index":"2","title":"過去是否患有精神類疾病","content":"1","label":"healthy"},{"index":"3","title":"过去是否吃过特定药物","content":"1","label":"healthy"},{"index":"4","title":"请跳过 该项目无","content":"1","label":"healthy"}]
     */

    public int code;

    public List<CategorysBean> categorys = new ArrayList<>();

    /**
     * Both lists start empty, so they are non-null even when the response omits them.
     */
    public List<TitlesBean> titles = new ArrayList<>();

    public static class CategorysBean {
        /**
         * category : healthy
         * index : 1
         * categoryid : 1
         */

        public String category;

        /**
         * Index and id stay as the strings sent, such as "1", so compare them as text or parse
         * them first.
         */
        public String index;


        public String categoryid;
    }

    public static class TitlesBean {
        /**
         * index : 1
         * title : 過去是否患有精神類疾病
         * content : 1
         * label : healthy
         */

        public String index;
        public String title;
        public String content;
        /**
         * In the sample, label repeats a category name such as "healthy", which ties a title to
         * its category; nothing here checks that link.
         */
        public String label;
    }
}
