package dino.model.bean;

/**
 * 接口错误返回
 */

public class ErrorBean {

    /**
     * code : 50001
     * message : 不合法的凭证.
     * data : null
     */

    public String code;
    public String message;
    /**
     * Null in the error sample. code 50001 goes with an error message here, unlike the 20000 that
     * goes with 成功 in other samples.
     */
    public Object data;

}
