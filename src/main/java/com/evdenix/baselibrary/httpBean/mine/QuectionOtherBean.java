/*
 * Holds a second question response with the same shape as QuectionBean: a code, categories and
 * titles. Its nested classes are separate types, so lists from one bean cannot be assigned to the
 * other without copying.
 */
package com.evdenix.baselibrary.httpBean.mine;

import java.util.ArrayList;
import java.util.List;

public class QuectionOtherBean {
    /**
     * code : 0
     * categorys : [{"category":"health-galactophore","index":"22","categoryid":"18"},{"category":"health-womb","index":"23","categoryid":"19"},{"category":"health-ovary","index":"24","categoryid":"20"}]
     * titles : [{"index":"86","title":"请填写乳房手术,放疗或化疗时间","content":"1","label":"health-galactophore"},{"index":"87","title":"请填写子宫手术,放疗或化疗时间","content":"1","label":"health-womb"},{"index":"88","title":"请填写卵巢手术,放疗或化疗时间","content":"1","label":"health-ovary"}]
     */

    public int code;
    public List<CategorysBean> categorys = new ArrayList<>();
    public List<TitlesBean> titles = new ArrayList<>();

    public static class CategorysBean {
        /**
         * category : health-galactophore
         * index : 22
         * categoryid : 18
         */

        public String category;
        public String index;
        public String categoryid;
    }

    public static class TitlesBean {
        /**
         * index : 86
         * title : 请填写乳房手术,放疗或化疗时间
         * content : 1
         * label : health-galactophore

         */

        public String index;
        /**
         * The label carries a category name, as health-galactophore does in the sample.
         */
        public String title;
        public String content;
        public String label;
    }
}
