/*
 * Wraps a code and a message around a single JobDetailDataBean in data.
 */
package dino.model.bean;

public class JobDetailBean {

    /**
     * message : 获取招聘详情操作成功 !
     * code : 200
     */

    public String code;
    public JobDetailDataBean data;
    public String message;

}
