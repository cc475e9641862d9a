/*
 * Parses a second-level login response with Gson into a LoginTwoBean and copies the seven fields
 * of its data object into the matching "Two" fields of the given LonginAccountData, overwriting
 * whatever that account object held before.
 */
package dino.JianZhi.ui.agoactivity.parse;

import com.google.gson.Gson;

import dino.model.account.LonginAccountData;
import dino.model.bean.LoginTwoBean;

public class LoginJSONParse {

    /**
     * 解析二级梯队租的登录
     * @param success
     */
    public void parseJSONObjectToBean(String success,LonginAccountData instanceLonginAccount) {
        LoginTwoBean loginTwoBean = new Gson().fromJson(success, LoginTwoBean.class);
        // If the JSON carries no data object, dataBean is null and the first assignment below
        // throws a NullPointerException, leaving the account unchanged.
        LoginTwoBean.DataBean dataBean = loginTwoBean.data;
        instanceLonginAccount.tokenTwo=dataBean.token;
        instanceLonginAccount.userIdTwo=dataBean.userId;
        instanceLonginAccount.compNameTwo=dataBean.compName;
        instanceLonginAccount.compIconTwo=dataBean.compIcon;
        instanceLonginAccount.nameTwo=dataBean.name;
        instanceLonginAccount.headImgTwo=dataBean.headImg;
        instanceLonginAccount.compIdTwo=dataBean.compId;
    }
}
