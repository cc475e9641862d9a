/*
 * Nine string fields named photo11 to photo19, with a toString over them.
 */
package dino.model.bean;

public class StudentCertificateListBean {

    public String photo11;
    public String photo14;
    public String photo17;
    public String photo12;
    public String photo15;
    public String photo18;
    public String photo13;
    public String photo16;
    public String photo19;

    /**
     * Prints the nine fields quoted in numeric order, photo11 through photo19, rather than in
     * declaration order, and an unset one shows as 'null'.
     */
    @Override
    public String toString() {
        return "StudentCertificateListBean{" +
                "photo11='" + photo11 + '\'' +
                ", photo12='" + photo12 + '\'' +
                ", photo13='" + photo13 + '\'' +
                ", photo14='" + photo14 + '\'' +
                ", photo15='" + photo15 + '\'' +
                ", photo16='" + photo16 + '\'' +
                ", photo17='" + photo17 + '\'' +
                ", photo18='" + photo18 + '\'' +
                ", photo19='" + photo19 + '\'' +
                '}';
    }
}
