/*
 * Holds a message and a two-level list. Each DataBean has an id, a name, a list of ListBean
 * children and two boolean flags. toString cascades down the levels: this class prints data,
 * List.toString calls each DataBean.toString, and that in turn prints its list of ListBean
 * entries.
 */
package dino.model.bean;

import java.util.List;

public class JobTypeBean {


    /**
     * message : OK
     * data : [{"id":1,"name":"服务员"},{"id":2,"name":"收银员"},{"id":5,"name":"打杂·跑腿"},{"id":6,"name":"体力劳动"},{"id":7,"name":"园林·绿化"},{"id":12,"name":"仓管员"},{"id":14,"name":"销售"},{"id":18,"name":"PC程序开发"}]
     */

    public String message;
    public List<DataBean> data;

    /**
     * Prints data through List.toString, so every nested DataBean and ListBean adds its own text
     * to the result.
     */
    @Override
    public String toString() {
        return "JobTypeBean{" +
                "message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * The field comment lists the keys of a ListBean-style entry, while this class declares only
     * id, name, list and two flags.
     */
    public static class DataBean {
        /**
         * createTime : 1530751454000
         * id : 4
         * isDelete : 0
         * name : 考勤
         * pid : 0
         * status : 0
         * type : 1
         * updateTime : 1530751483000
         */

        public int id;
        public String name;

        /**
         * The child entries for this item. When it is null, toString prints list=null.
         */
        public List<ListBean> list;

        /**
         * Starts false and does not appear in the sample data.
         */
        public boolean isSelectItem;

        //  2级菜单是否显示城市
        public boolean isContainCity;

        /**
         * A null list or name prints as the text null and does not throw, because string
         * concatenation turns null into "null".
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", list=" + list +
                    ", isSelectItem=" + isSelectItem +
                    ", isContainCity=" + isContainCity +
                    '}';
        }

        /**
         * One child entry. Its fields follow the keys listed in the DataBean field comment.
         */
        public static class ListBean {
            /**
             * createTime and updateTime are longs, because sample values such as 1530751454000
             * exceed the int maximum of 2147483647.
             */
            public long createTime;
            public int id;
            public String isDelete;
            public String name;
            public int pid;
            public String status;
            public String type;
            public long updateTime;

            @Override
            public String toString() {
                return "ListBean{" +
                        "createTime=" + createTime +
                        ", id=" + id +
                        ", isDelete='" + isDelete + '\'' +
                        ", name='" + name + '\'' +
                        ", pid=" + pid +
                        ", status='" + status + '\'' +
                        ", type='" + type + '\'' +
                        ", updateTime=" + updateTime +
                        '}';
            }

        }
    }

}
