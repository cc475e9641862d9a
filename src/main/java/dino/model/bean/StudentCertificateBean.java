/*
 * An envelope whose data is a list of CertificateListBean entries beside code and message.
 */
package dino.model.bean;

import java.util.List;

public class StudentCertificateBean {

    public String code;
    public String message;
    public List<CertificateListBean> data;

}
