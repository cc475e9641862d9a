package dino.model.bean;

public class CompT1RVListBean {
    /**
     *  "creditPoint": "平均分",
     "exceptsalary": "10k-13k",
     "loginname": "登录名",
     "referee": "我的词条",
     "resumebirth": "后面的学生是",
     "resumeeducation": "4",
     "resumeeducationtext": "大专",
     "resumename": "医生",
     "resumesex": "1",
     "resumesextext": "男",
     "school": "哈哈哈",
     "truename": "",
     "userinfoid": "12312"
     */

    public String creditPoint;
    /**
     * Every value is a string. Coded fields have a text twin, for example resumeeducation "4" with
     * resumeeducationtext, and resumesex "1" with resumesextext.
     */
    public String exceptsalary;
    public String loginname;
    public String referee;
    public String resumebirth;
    public String resumeeducation;
    public String resumeeducationtext;
    public String resumename;
    public String resumesex;
    public String resumesextext;
    public String school;
    public String truename;
    public String userinfoid;
}
