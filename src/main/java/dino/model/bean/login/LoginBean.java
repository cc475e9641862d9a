/*
 * Holds the login response as one flat object with two raw lists and many string fields. The
 * strings cover card check state, expected salary, height, job state, area, city, company details,
 * three rates, school state, phone, VIP code, a hidden flag, and user and resume ids and names.
 * Every scalar stays a String, even flags and rates, so callers must parse or compare text.
 * toString prints every field in declaration order.
 */
package dino.model.bean.login;

import java.util.List;

/**
 * 登录bean
 */
public class LoginBean {

    /**
     * bankcardidentstate : 0
     * exceptsalary : 6000-8000/月
     * height : 170cm
     * jobstate : 0
     * area : 地球
     * areainfoid : 1
     * city : 北京
     * compaddr : 地球
     * compdes :
     * compinfoid : 1
     * compphoto :
     * comptype : 1
     * isPostTask : 0
     * ltrate : 10
     * jzrate : 20
     * qzrate : 15
     * statename : 在校全日制
     * province : 北京市
     * vipcode :
     * isHide : 是
     * isTaskTypeCfg : 0
     * state : 0
     * resumephoto :
     */
    public List data;
    /**
     * data and list are raw List types, so their elements come back as Object and need casts where
     * they are used.
     */
    public List     list;
    public String bankcardidentstate;
    public String exceptsalary;
    public String height;
    public String jobstate;
    public String area;
    public String areainfoid;
    public String city;
    public String compaddr;
    public String compdes;
    public String compinfoid;
    public String compname;
    public String compphoto;
    public String comptype;
    /**
     * encode is stored and printed like the other fields; nothing here reads or transforms it.
     */
    public String encode;
    public String isPostTask;
    /**
     * The three rate fields are strings, so comparing them as text puts "9" after "10", because
     * '9' sorts above '1'. Parse them to numbers before ordering or doing arithmetic.
     */
    public String ltrate;
    public String jzrate;
    public String qzrate;
    public String statename;
    public String province;
    public String usertel;
    public String vipcode;
    public String isHide;
    public String isTaskTypeCfg;
    public String userinfoid;
    public String state;
    public String truename;
    public String resumeid;
    public String resumephoto;
    public String resumename;

    @Override
    public String toString() {
        return "LoginBean{" +
                "data=" + data +
                ", list=" + list +
                ", bankcardidentstate='" + bankcardidentstate + '\'' +
                ", exceptsalary='" + exceptsalary + '\'' +
                ", height='" + height + '\'' +
                ", jobstate='" + jobstate + '\'' +
                ", area='" + area + '\'' +
                ", areainfoid='" + areainfoid + '\'' +
                ", city='" + city + '\'' +
                ", compaddr='" + compaddr + '\'' +
                ", compdes='" + compdes + '\'' +
                ", compinfoid='" + compinfoid + '\'' +
                ", compname='" + compname + '\'' +
                ", compphoto='" + compphoto + '\'' +
                ", comptype='" + comptype + '\'' +
                ", encode='" + encode + '\'' +
                ", isPostTask='" + isPostTask + '\'' +
                ", ltrate='" + ltrate + '\'' +
                ", jzrate='" + jzrate + '\'' +
                ", qzrate='" + qzrate + '\'' +
                ", statename='" + statename + '\'' +
                ", province='" + province + '\'' +
                ", usertel='" + usertel + '\'' +
                ", vipcode='" + vipcode + '\'' +
                ", isHide='" + isHide + '\'' +
                ", isTaskTypeCfg='" + isTaskTypeCfg + '\'' +
                ", userinfoid='" + userinfoid + '\'' +
                ", state='" + state + '\'' +
                ", truename='" + truename + '\'' +
                ", resumeid='" + resumeid + '\'' +
                ", resumephoto='" + resumephoto + '\'' +
                ", resumename='" + resumename + '\'' +
                '}';
    }
}
