package dino.model.bean;

import java.util.List;

public class BannerBean {


    /**
     * code : 20000
     * message : 成功
     * data : [DataBean]
     */

    public String code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 13
         * createTime : 1567935540000
         * channelType : 2
         * title : 和你呀广告
         * type : 2
         * schemeName : zzjz://openzz?page_code=job_detail&job_id=124395
         * updateTime : 1567935535000
         * goUrl : http://www.baidu.com
         * isDelete : 0
         * isUse : 1
         * orderIndex : 1
         */

        public int id;
        /**
         * createTime and updateTime are epoch milliseconds, for example 1567935540000. That
         * exceeds the int range, hence long.
         */
        public long createTime;
        /**
         * channelType is a string code, "1" or "2", so compare it as a string.
         */
        public String channelType;//1：全职版，2：城际驿站
        public String title;
        public String type;
        public String img;
        /**
         * schemeName is an app link URI, and goUrl is a web address. img, androidClass and
         * androidPck are absent from the sample and stay null when missing.
         */
        public String schemeName;
        public long updateTime;
        public String goUrl;
        public String isDelete;
        public String isUse;
        public int orderIndex;
        public String androidClass;
        public String androidPck;
    }
}
