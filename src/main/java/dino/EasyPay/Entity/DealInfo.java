/*
 * Bundles one payment deal, meaning shop, user, order and pay ids, a type and a module number,
 * with nested card, order and user entities, and converts it to and from JSON. toJsonString stores
 * each nested entity as a string value made by that entity's own toJsonString. Both readers pass
 * that string back to the entity's getFromJson(String) for a second parse. getFromJson(String)
 * reports failure as a resource id, while getFromJson(JSONObject) throws JSONException.
 */
package dino.EasyPay.Entity;

import android.text.TextUtils;

import dino.EasyPay.Common.CommonFun;
import dino.EasyPay.Common.IEntity;
import dino.EasyPay.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DealInfo implements IEntity
{
	public String shopid = "";
	public String userid = "";
	public String orderno = "";
	public String payid = "";
	public CardInfo cardInfo = new CardInfo();
	public OrderInfo orderInfo = new OrderInfo();
	public UserInfo userInfo = new UserInfo();
	public String type = "0";
	public int fromMoudle = 0;//from which module
	/**
	 * Only getFromJson(JSONObject) reads sailInfoString, and toJsonString never writes it. merId,
	 * body, spbillcreateip and ordertype below are neither written nor read.
	 */
	public String sailInfoString = "";
	
	public String merId="";
	public String body = "";
	public String spbillcreateip = "";
	public String ordertype="";

	@Override
	public String toJsonString() {
		JSONObject js = new JSONObject();
		try {
			js.put("shopid", shopid);
			js.put("orderno", orderno);
			js.put("userid", userid);
			js.put("payid", payid);
			js.put("type", type);
			js.put("fromMoudle", fromMoudle);
			// The nested values go in as strings, so cardinfo, orderinfo and userinfo hold escaped
			// JSON text rather than nested objects.
			js.put("cardinfo", cardInfo.toJsonString());
			js.put("orderinfo", orderInfo.toJsonString());
			js.put("userinfo",userInfo.toJsonString());			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return js.toString();
	}

	@Override
	public int getFromJson(String js) {
		// Null or empty input returns 0 and leaves every field as it was.
		if (TextUtils.isEmpty(js))
			return 0;
		try{
			JSONObject json = new JSONObject(js);
			shopid = json.getString("shopid");
			orderno = json.getString("orderno");
			userid = json.getString("userid");
			payid = json.getString("payid");
			type = json.getString("type");
			// optInt gives 0 when fromMoudle is missing. The getString reads above stop the whole
			// read instead.
			fromMoudle = json.optInt("fromMoudle");
			String card = json.getString("cardinfo");
			// The nested parses run card, then user, then order. The first one that fails returns
			// R.string.err_json, and fields set before it stay overwritten.
			if (cardInfo.getFromJson(card) != 0)
				return R.string.err_json;
			String user = json.getString("userinfo");
			if (userInfo.getFromJson(user) != 0)
				return R.string.err_json;			
			String order = json.getString("orderinfo");
			if (orderInfo.getFromJson(order) != 0)
				return R.string.err_json;
			
		} catch (JSONException e) {
			CommonFun.debug("" + e.getMessage());
			return R.string.err_json;
		}
		return 0;
	}

	@Override
	public void getFromJson(JSONObject jsonObject) throws JSONException {
		// Every key is read with optString, so a missing key becomes an empty string. For userinfo
		// and orderinfo that empty text fails the UserInfo or OrderInfo parse and is rethrown as
		// JSONException.
		shopid = jsonObject.optString("shopid");
		orderno = jsonObject.optString("orderno");
		userid = jsonObject.optString("userid");
		payid = jsonObject.optString("payid");
		type = jsonObject.optString("type");
		sailInfoString = jsonObject.optString("sailInfoString");
		fromMoudle = jsonObject.optInt("fromMoudle");
		String card = jsonObject.optString("cardinfo");
		if (cardInfo.getFromJson(card) != 0)
			throw new JSONException("cardinfo error");
		String user = jsonObject.optString("userinfo");
		if (userInfo.getFromJson(user) !=0)
			throw new JSONException("userInfo error");		
		String order = jsonObject.optString("orderinfo");
		if (orderInfo.getFromJson(order) != 0)
			throw new JSONException("orderInfo error");
		
	}
}
