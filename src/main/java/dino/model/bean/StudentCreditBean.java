/*
 * An envelope whose DataBean mixes double fields, int ids and points, long timestamps and an
 * isDelete string. Its primitive fields read 0 when never set.
 */
package dino.model.bean;

public class StudentCreditBean {

    public DataBean data;
    public String message;
    public String code;



    public static class DataBean {

        public double zl;
        public double sr;
        public double gznl;
        public String isDelete;
        public double rm;
        public int xyPoint;
        public int id;
        public long createTime;
        public double lyl;
        public int userId;
        public double xfl;
        public long updateTime;
    }
}
