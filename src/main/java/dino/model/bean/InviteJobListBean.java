/*
 * Holds a code, a message and a flat list of id and jobName pairs, without the paging wrapper used
 * by the paged list beans here.
 */
package dino.model.bean;

import java.util.List;

/**
 * 企业端-职位管理-岗位名称
 */
public class InviteJobListBean {

    /**
     * code : 200
     * data : [{"id":1,"jobName":"aa"},{"id":2,"jobName":"bb"},{"id":4,"jobName":"dd"},{"id":5,"jobName":"ff"},{"id":6,"jobName":"gg"},{"id":7,"jobName":"jh"},{"id":14,"jobName":"wewqwer"},{"id":18,"jobName":"dsd"}]
     * message : 数据返回成功
     */

    public String code;
    public String message;
    public List<DataBean> data;

    /**
     * Each entry's id is a long. The sample ids run from 1 to 18 with gaps.
     */
    public static class DataBean {
        /**
         * id : 1
         * jobName : gfdsfsad
         */

        public long id;
        public String jobName;
    }
}
