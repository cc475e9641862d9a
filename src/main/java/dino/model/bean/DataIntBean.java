package dino.model.bean;

public class DataIntBean {

    /**
     * code : 20000
     * message : 成功
     * data : -2
     */

    public String code;
    public String message;
    /**
     * data is a bare int and may be negative, -2 in the sample.
     */
    public int data;
}
