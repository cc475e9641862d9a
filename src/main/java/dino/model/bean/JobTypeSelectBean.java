/*
 * Holds a code, a message and a list of job type parameter entries. The sample list runs newest
 * first, with ids falling from 59 to 47 and createTime falling along with them.
 */
package dino.model.bean;

import java.util.List;

public class JobTypeSelectBean {

    /**
     * code : 200
     * data : [{"id":59,"isDelete":"0","jobTypeParam":"测试","jobTypeId":1,"createTime":1528692363000,"userId":8},{"id":54,"isDelete":"0","jobTypeParam":"电焊焊工","jobTypeId":1,"createTime":1527939911000,"userId":13},{"id":52,"isDelete":"0","jobTypeParam":"店铺股东","jobTypeId":1,"createTime":1527758800000,"userId":15},{"id":51,"isDelete":"0","jobTypeParam":"餐饮服务","jobTypeId":1,"createTime":1527669708000,"userId":14},{"id":50,"isDelete":"0","jobTypeParam":"啦啦啦","jobTypeId":1,"createTime":1527668479000,"userId":15},{"id":49,"isDelete":"0","jobTypeParam":"高级会计","jobTypeId":1,"createTime":1527599333000,"userId":14},{"id":48,"isDelete":"0","jobTypeParam":"你好","jobTypeId":1,"createTime":1527579118000,"userId":13},{"id":47,"isDelete":"0","jobTypeParam":"会计","jobTypeId":1,"createTime":1527509395000,"userId":14}]
     * message : 数据返回成功
     */

    public String code;
    public String message;
    public List<DataBean> data;


    /**
     * All sample entries share jobTypeId 1 but have different userId values, so one type's list
     * can carry entries from several users.
     */
    public static class DataBean {
        /**
         * id : 59
         * isDelete : 0
         * jobTypeParam : 测试
         * jobTypeId : 1
         * createTime : 1528692363000
         * userId : 8
         */

        public int id;
        public String isDelete;
        public String jobTypeParam;
        /**
         * An int, set to 1 on every sample entry, which links each entry to a job type id.
         */
        public int jobTypeId;
        /**
         * A long, because sample values such as 1528692363000 exceed the int maximum of
         * 2147483647.
         */
        public long createTime;
        public int userId;
    }
}
