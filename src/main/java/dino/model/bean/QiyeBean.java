/*
 * Holds a message and a list of entries, each with an int compId and a phone string.
 */
package dino.model.bean;

import java.util.List;

public class QiyeBean {

    /**
     * message : 数据返回成功
     */

    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * compId : 1
         */

        public int compId;
        public String phone;
    }
}
