/*
 * Reply wrapper whose data holds its own msg and code, separate from the outer code and message.
 */
package dino.model.bean;

/**
 * 是否存在
 */
public class StudentReumeBaseIsComplete {

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String msg;
        public String code;
    }
}
