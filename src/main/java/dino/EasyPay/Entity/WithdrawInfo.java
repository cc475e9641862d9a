/*
 * Holds one withdrawal record as strings and converts it to and from JSON. getFromJson(String)
 * parses the text and hands the object to getFromJson(JSONObject), so both readers share one key
 * mapping.
 */
package dino.EasyPay.Entity;

import dino.EasyPay.Common.CommonFun;
import dino.EasyPay.Common.IEntity;
import dino.EasyPay.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawInfo implements IEntity
{
	public String shopid="";
	public String orderid="";
	public String ordercode="";
	public String amount="";
	public String date = "";
	public String otherAmount = "";
	public String stateCode = "";
	public String remark = "";
	public String stateName = "";
	public String total = "";

    public String name = "";


	public WithdrawInfo()
	{	
	}
	
	@Override
	public String toJsonString()
	{
		JSONObject js = new JSONObject();
		try{			
			js.put("shopid",shopid);
			js.put("ordercode",ordercode);
			js.put("amount",amount);
			// Several keys differ from their fields: date is stored as statedate, stateCode as
			// state, remark as orderdesc and name as goodsname.
			js.put("statedate",date);
			js.put("otheramount",otherAmount);
			js.put("state",stateCode);
			js.put("orderdesc",remark);
			js.put("statename",stateName);
			js.put("orderid",orderid);
			js.put("total",total);
            js.put("goodsname",name);
		}catch(Exception e)
		{
            e.printStackTrace();
			return null;
		}
		return js.toString();
	}

	@Override
	public void getFromJson(JSONObject js) {
		// optString makes every key optional, so an absent key just sets its field to an empty
		// string.
		shopid=js.optString("shopid");
		amount=js.optString("amount");
		date = js.optString("statedate");
		ordercode = js.optString("ordercode");
		otherAmount = js.optString("otheramount");
		stateCode = js.optString("state");
		remark = js.optString("orderdesc");
		stateName = js.optString("statename");
		total = js.optString("total");
		orderid = js.optString("orderid");
        name = js.optString("goodsname");
	}
	
	@Override
	public int getFromJson(String js) {
		try {
			JSONObject json = new JSONObject(js);
			// Only text that does not parse as a JSON object returns R.string.err_json; missing
			// keys still give 0.
			getFromJson(json);
		} catch (JSONException e) {
            CommonFun.debug("" + e.getMessage());
			return R.string.err_json;
		}
		return 0;
	}
	
}
