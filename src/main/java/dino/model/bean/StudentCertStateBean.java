/*
 * Holds code, message and a DataBean of five string state fields, none of which are checked or
 * converted here.
 */
package dino.model.bean;

public class StudentCertStateBean {

    public DataBean data;
    public String message;
    public String code;

    public static class DataBean {

        public String idIdentState;
        public String licenseIdentState;
        public String isFlagComp;
        public String studentIdentState;
        public String bankCardIdentState;

    }
}
