/*
 * Turns the JSON text of a login response into account state. Two optional arrays are stored raw
 * on the LonginAccountData, and each element is copied field by field into a bean that is logged.
 * The top-level scalar keys are copied into a fresh LoginBean. A few of them (compinfoid,
 * userinfoid, resumeid, resumename) are also mirrored onto the account. The bean is attached to
 * the account only after every step has succeeded.
 */
package dino.JianZhi.kpresenter;

import android.text.TextUtils;
import android.util.Log;

import dino.model.account.LonginAccountData;
import dino.model.bean.login.AdManagerDataBean;
import dino.model.bean.login.LoginBean;
import dino.model.bean.login.NoteDictDataBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆json与bean类型分析
 */
public class LoginParseJSONPresenter {
    private final String TAG = "LoginParseJSONPresenter";

    public LoginParseJSONPresenter(){
    }
    /**
     * 登陆json与bean类型分析
     * @param s
     */
    public void parseJSONObjectToBean(String s, LonginAccountData longinAccount) {
        // A JSONException anywhere aborts the remaining steps. Account fields written before the
        // failure keep their new values, while longinAccount.loginBean is left as it was.
        try {

            LoginBean loginBean = new LoginBean();
            JSONObject jsonObject = new JSONObject(s);
            // adManagerData
            if (jsonObject.has("adManagerData")) {
                // getJSONArray throws if the key holds something other than an array. The raw
                // array is stored on the account before its elements are read, so it is kept even
                // if a later element fails to parse.
                JSONArray adManagerData = jsonObject.getJSONArray("adManagerData");
                longinAccount.adManagerData = adManagerData;
                for (int i = 0; i < adManagerData.length(); i++) {
                    // An element that is not a JSON object throws here and ends the whole parse.
                    JSONObject jsonObject1 = adManagerData.getJSONObject(i);
                    AdManagerDataBean adManagerDataBean = new AdManagerDataBean();
                    // Each key is optional: a missing key leaves the bean field at its default.
                    // getString coerces non-string values, so a number 5 becomes "5".
                    if (jsonObject1.has("admanagerid")) {
                        adManagerDataBean.admanagerid = jsonObject1.getString("admanagerid");
                    }
                    if (jsonObject1.has("adpath")) {
                        adManagerDataBean.adpath = jsonObject1.getString("adpath");
                    }
                    if (jsonObject1.has("adurl")) {
                        adManagerDataBean.adurl = jsonObject1.getString("adurl");
                    }
                    if (jsonObject1.has("adtitle")) {
                        adManagerDataBean.adtitle = jsonObject1.getString("adtitle");
                    }
                    if (jsonObject1.has("adtype")) {
                        adManagerDataBean.adtype = jsonObject1.getString("adtype");
                    }
                    Log.d("mmmmlogin", TAG + "--parseJSONObjectToBean:  adManagerData " + i + " :" + adManagerDataBean
                            .toString());
                }
            }

            // noteDictData
            if (jsonObject.has("noteDictData")) {
                JSONArray noteDictData = jsonObject.getJSONArray("noteDictData");
                // As with adManagerData, the raw array is kept on the account before its elements
                // are parsed.
                longinAccount.noteDictData = noteDictData;
                for (int i = 0; i < noteDictData.length(); i++) {
                    JSONObject jsonObject1 = noteDictData.getJSONObject(i);
                    NoteDictDataBean noteDictDataBean = new NoteDictDataBean();
                    if (jsonObject1.has("colName")) {
                        noteDictDataBean.colName = jsonObject1.getString("colName");
                    }
                    if (jsonObject1.has("tabName")) {
                        noteDictDataBean.tabName = jsonObject1.getString("tabName");
                    }
                    if (jsonObject1.has("val1")) {
                        noteDictDataBean.val1 = jsonObject1.getString("val1");
                    }
                    if (jsonObject1.has("val1Desc")) {
                        noteDictDataBean.val1Desc = jsonObject1.getString("val1Desc");
                    }
                    if (jsonObject1.has("val2")) {
                        noteDictDataBean.val2 = jsonObject1.getString("val2");
                    }
                    if (jsonObject1.has("val2Desc")) {
                        noteDictDataBean.val2Desc = jsonObject1.getString("val2Desc");
                    }
                    Log.d("mmmmlogin", "parseJSONObjectToBean:  noteDictDataBean " + i + " :" + noteDictDataBean
                            .toString());
                }
            }

            // bankcardidentstate
            if (jsonObject.has("bankcardidentstate")) {
                // Every top-level scalar key is optional. Absent keys leave the matching LoginBean
                // field unset, because the bean is created fresh for each call.
                loginBean.bankcardidentstate = jsonObject.getString("bankcardidentstate");
            }

            // exceptsalary
            if (jsonObject.has("exceptsalary")) {
                loginBean.exceptsalary = jsonObject.getString("exceptsalary");
            }

            // height
            if (jsonObject.has("height")) {
                loginBean.height = jsonObject.getString("height");
            }

            // isHide
            if (jsonObject.has("isHide")) {
                loginBean.isHide = jsonObject.getString("isHide");
            }

            // isTaskTypeCfg
            if (jsonObject.has("isTaskTypeCfg")) {
                loginBean.isTaskTypeCfg = jsonObject.getString("isTaskTypeCfg");
            }

            // jobstate
            if (jsonObject.has("jobstate")) {
                loginBean.jobstate = jsonObject.getString("jobstate");
            }

            // area
            if (jsonObject.has("area")) {
                loginBean.area = jsonObject.getString("area");
            }

            // areainfoid
            if (jsonObject.has("areainfoid")) {
                loginBean.areainfoid = jsonObject.getString("areainfoid");
            }

            // city
            if (jsonObject.has("city")) {
                loginBean.city = jsonObject.getString("city");
            }

            // compaddr
            if (jsonObject.has("compaddr")) {
                loginBean.compaddr = jsonObject.getString("compaddr");
            }

            // compdes
            if (jsonObject.has("compdes")) {
                loginBean.compdes = jsonObject.getString("compdes");
            }

            // compinfoid
            if (jsonObject.has("compinfoid")) {
                // compinfoid is the one field that always gets a non-null value on both the bean
                // and the account. For example, {"compinfoid":"12"} gives "12", while
                // {"compinfoid":""} or a missing key both give "".
                String compinfoid = jsonObject.getString("compinfoid");
                if(TextUtils.isEmpty(compinfoid)){
                    loginBean.compinfoid = "";
                    longinAccount.compinfoid="";
                }else{
                    loginBean.compinfoid = compinfoid;
                    longinAccount.compinfoid=loginBean.compinfoid;
                }
            }else{
                loginBean.compinfoid = "";
                longinAccount.compinfoid="";
            }

            // compname
            if (jsonObject.has("compname")) {
                loginBean.compname = jsonObject.getString("compname");
            }

            // compphoto
            if (jsonObject.has("compphoto")) {
                loginBean.compphoto = jsonObject.getString("compphoto");
            }

            // comptype
            if (jsonObject.has("comptype")) {
                loginBean.comptype = jsonObject.getString("comptype");
            }

            // encode
            if (jsonObject.has("encode")) {
                loginBean.encode = jsonObject.getString("encode");
            }

            // isPostTask
            if (jsonObject.has("isPostTask")) {
                loginBean.isPostTask = jsonObject.getString("isPostTask");
            }

            // jzrate
            if (jsonObject.has("jzrate")) {
                loginBean.jzrate = jsonObject.getString("jzrate");
            }

            // ltrate
            if (jsonObject.has("ltrate")) {
                loginBean.ltrate = jsonObject.getString("ltrate");
            }

            // userinfoid
            if (jsonObject.has("userinfoid")) {
                loginBean.userinfoid = jsonObject.getString("userinfoid");
                // The account copy changes only when the key is present; otherwise
                // longinAccount.userInfoId keeps whatever value it had before this call.
                longinAccount.userInfoId = loginBean.userinfoid ;
            }

            // qzrate
            if (jsonObject.has("qzrate")) {
                loginBean.qzrate = jsonObject.getString("qzrate");
            }

            // statename
            if (jsonObject.has("statename")) {
                loginBean.statename = jsonObject.getString("statename");
            }

            // province
            if (jsonObject.has("province")) {
                loginBean.province = jsonObject.getString("province");
            }

            // usertel
            if (jsonObject.has("usertel")) {
                loginBean.usertel = jsonObject.getString("usertel");
            }

            // vipcode
            if (jsonObject.has("vipcode")) {
                loginBean.vipcode = jsonObject.getString("vipcode");
            }

            // state
            if (jsonObject.has("state")) {
                loginBean.state = jsonObject.getString("state");
            }

            // truename
            if (jsonObject.has("truename")) {
                loginBean.truename = jsonObject.getString("truename");
            }

            // resumeid
            if (jsonObject.has("resumeid")) {
                loginBean.resumeid = jsonObject.getString("resumeid");
                // Like userinfoid, resumeid is copied to the account only when present, so an
                // absent key keeps the account's earlier value.
                longinAccount.resumeid = loginBean.resumeid;
            }

            // resumephoto
            if (jsonObject.has("resumephoto")) {
                loginBean.resumephoto = jsonObject.getString("resumephoto");
            }

            // resumename
            if (jsonObject.has("resumename")) {
                loginBean.resumename = jsonObject.getString("resumename");
                // resumename follows the same rule: it is mirrored onto the account only when the
                // key exists.
                longinAccount.resumename=loginBean.resumename;
            }

            // Reached only when every step above succeeded, so a partial parse never replaces the
            // account's LoginBean.
            longinAccount.loginBean = loginBean;
            Log.d("mmmmlogin", TAG+" parseJSONObjectToBean:  loginBean "+loginBean.toString());
        } catch (JSONException e) {
            // The error is logged and swallowed. The caller gets no signal beyond the account
            // state left behind.
            e.printStackTrace();
            Log.d("mylog", TAG+"-- JSONException--parseJSONObjectToBean: "+e.toString());
        }
    }
}
