/*
 * Maps a company profile reply: a code/message wrapper whose data holds the company's name,
 * contact details, address split into province, city and area, a state code and an icon. id and
 * compId are separate longs, jobNum is an int, and every other field is a string.
 */
package dino.model.bean;

public class CompResumeBean {

    /**
     * code : 20000
     * message : 成功
     * data : {"id":1,"compName":"...","compTel":"...","compDes":"","compAddr":"...","province":"北京市","city":"北京市市辖区","area":"丰台区","contact":"...","email":"...","state":"3","compIcon":"...","compId":1,"jobNum":1}
     */

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * id : 1
         * compDes :
         * province : 北京市
         * city : 北京市市辖区
         * area : 丰台区
         * state : 3
         * compId : 1
         * jobNum : 1
         */

        public long id;
        public String compName;
        public String compTel;
        public String compDes;
        public String compAddr;
        public String province;
        public String city;
        public String area;
        public String contact;
        public String email;
        public String state;
        public String compIcon;
        public long compId;
        public int jobNum;
    }
}
