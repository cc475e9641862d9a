/*
 * Holds a user's name, identity card number and phone, and converts them to and from JSON under
 * keys named like the fields.
 */
package dino.EasyPay.Entity;

import dino.EasyPay.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public String userName = "";
    public String userIdentifyCard = "";
    public String phone = "";

    public UserInfo() {
    }

    /**
     * Returns 0 after all three keys are read, otherwise R.string.err_json. Empty text fails at
     * the parse, and a missing phone leaves the first two fields already replaced.
     */
    public int getFromJson(String js) {
        try {
            JSONObject json = new JSONObject(js);
            userName = json.getString("userName");
            userIdentifyCard = json.getString("userIdentifyCard");
            phone = json.getString("phone");
        } catch (JSONException e) {
            e.printStackTrace();
            return R.string.err_json;
        }

        return 0;
    }

    public String toJsonString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", userName);
            obj.put("userIdentifyCard", userIdentifyCard);
            obj.put("phone", phone);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return obj.toString();
    }

}
