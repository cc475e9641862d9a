/*
 * Maps one page of applications received by a company: a code/message wrapper whose data holds
 * paging counters and a result list of ResultBean entries. Each entry joins a resume summary with
 * its delivery record. Only ResultBean overrides toString, printing every field for logging.
 */
package dino.model.bean;

import java.util.List;

public class CompApplyManageBean {

    /**
     * code : 20000
     * message : 成功
     * data : {"totalCount":1,"pageSize":10,"totalPages":1,"hasNext":false,"nextPage":2,"first":1,"last":1,"pageNo":1,"prePage":1,"hasPre":false,"result":[...]}
     */

    public String code;
    public String message;
    public DataBean data;

    /**
     * In the sample nextPage is 2 while hasNext is false, and prePage is 1 while hasPre is false,
     * so those page numbers are meaningful only when the matching flag is true.
     */
    public static class DataBean {
        /**
         * totalCount : 1
         * pageSize : 10
         * totalPages : 1
         * hasNext : false
         * nextPage : 2
         * first : 1
         * last : 1
         * pageNo : 1
         * prePage : 1
         * hasPre : false
         */

        public int totalCount;
        public int pageSize;
        public int totalPages;
        public boolean hasNext;
        public int nextPage;
        public int first;
        public int last;
        public int pageNo;
        public int prePage;
        public boolean hasPre;
        public List<ResultBean> result;
        public static class ResultBean {
            /**
             * resumeSex : 1
             * age : null
             * resumeEducation : 2
             * updateTime : 1532168607000
             * resumeId : 1
             * xyPoint : 0
             * lable : null
             * isReal : 0
             * isAppraise : 0
             * deliveryInfoId : 3741932
             * deliveryType : 1
             */

            public String resumeName;
            public String resumeSex;
            /**
             * age is a String, so the null the sample sends stays null instead of turning into a
             * number.
             */
            public String age;
            public String school;
            public String resumeEducation;
            public String headImg;
            public long updateTime;
            public long resumeId;
            /**
             * xyPoint is a double, so a whole-number value such as 0 prints as 0.0 in toString.
             */
            public double xyPoint;
            /**
             * lable is typed Object because the sample only shows null; whatever value the parser
             * puts there is printed through string concatenation in toString.
             */
            public Object lable;
            public String isReal;
            public String isAppraise;
            /**
             * deliveryInfoId and resumeId are longs, so ids above 2147483647 still fit.
             */
            public long deliveryInfoId;
            public String deliveryType;
            public String remark;
            public String height;

            @Override
            public String toString() {
                // Builds a one-line dump of every field. String fields are wrapped in quotes and
                // numeric and Object fields are not, so a null string prints as 'null' in quotes.
                return "ResultBean{" +
                        "resumeName='" + resumeName + '\'' +
                        ", resumeSex='" + resumeSex + '\'' +
                        ", age='" + age + '\'' +
                        ", school='" + school + '\'' +
                        ", resumeEducation='" + resumeEducation + '\'' +
                        ", headImg='" + headImg + '\'' +
                        ", updateTime=" + updateTime +
                        ", resumeId=" + resumeId +
                        ", xyPoint=" + xyPoint +
                        ", lable=" + lable +
                        ", isReal='" + isReal + '\'' +
                        ", isAppraise='" + isAppraise + '\'' +
                        ", deliveryInfoId=" + deliveryInfoId +
                        ", deliveryType='" + deliveryType + '\'' +
                        ", remark='" + remark + '\'' +
                        ", height='" + height + '\'' +
                        '}';
            }
        }
    }
}
