/*
 * Holds the signed-in account's data as public mutable fields on one shared instance that any code
 * can read and write. Nothing here resets the fields, so values stay until code overwrites them or
 * the process ends.
 */
package dino.model.account;

import dino.model.bean.login.LoginBean;

import org.json.JSONArray;

public class LonginAccountData {

    private static LonginAccountData instanceLonginAccount;

    public LoginBean loginBean;

    public String userInfoId;//用户id
    public String compArea;
    public String compProvince;
    public String compQu;
    public String areainfoid;//企业城市对应ID
    public String compinfoid;//企业id
    public String compAdmCode;//城际企业行政区编码
    public String userType;//招聘者的userType

    public boolean chatLoginSuccess;

    public long userIdTwo;
    public String tokenTwo;
    public long compIdTwo;
    public String compNameTwo;
    public String compIconTwo;
    public String nameTwo;
    public String phoneTwo;
    public String headImgTwo;
    public String newstype;

    public JSONArray adManagerData;//广告管理
    public boolean isH5OpenPage = false;

    public JSONArray noteDictData;//笔记相关数据字典

    public String studentAdmCode; //城际简历 低版本 简历城市行政对应
    public String resumename;     //城际简历 低版本 简历名字
    public String resumeid;      //城际简历 低版本 简历  用户简历id

    public double latTwo,lngTwo;

    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call.
     */
    public static LonginAccountData getInstance() {
        if (instanceLonginAccount == null) {
            instanceLonginAccount = new LonginAccountData();
        }
        return instanceLonginAccount;
    }
}
