/*
 * Holds a message and a list of job type entries. Unlike most beans here, it has no code field.
 */
package dino.model.bean;

import java.util.List;

public class JobContainerJobTypeBean {

    /**
     * data : [{"id":1,"status":"0","pid":0,"name":"即时工作"},{"id":2,"status":"0","pid":0,"name":"长期工作"},{"id":3,"status":"0","pid":0,"name":"众包"},{"id":4,"status":"0","pid":0,"name":"考勤"},{"id":5,"status":"0","pid":0,"name":"灵活用工"},{"id":6,"status":"0","pid":0,"name":"兼职"},{"id":7,"status":"0","pid":0,"name":"寻人启示"}]
     * message : 查询成功
     */

    public String message;
    public List<DataBean> data;

    /**
     * Every sample entry has pid 0 and status "0". type and isDelete are named in the field
     * comment but do not appear in the sample list.
     */
    public static class DataBean {
        /**
         * id : 1
         * status : 0
         * pid : 0
         * name : 即时工作
         * type: "1"
         * isDelete: "0"
         */

        public int id;
        public String status;
        public int pid;
        public String name;
        public String type;
        public String isDelete;
    }
}
