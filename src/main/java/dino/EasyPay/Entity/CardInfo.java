/*
 * Holds bank card details and converts them to and from JSON with keys named like the fields. The
 * two readers differ. The String overload requires cardNo, type, bank, effect_date and cvv and
 * reports a missing one as R.string.err_json. The JSONObject overload uses optString, so absent
 * keys become "". Only the JSONObject reader fills cardNoT2; neither the String reader nor
 * toJsonString touches it.
 */
package dino.EasyPay.Entity;

import dino.EasyPay.Common.IEntity;
import dino.EasyPay.MainPro.ExceptionManager;
import dino.EasyPay.R;

import org.json.JSONException;
import org.json.JSONObject;

/*************************************************************************************
 * Java Language : 银联卡信息实体
 ************************************************************************************/
public class CardInfo implements IEntity{
	//Public variable
	
	public String cardNo = "";  //银行卡号 
	/**
	 * Filled only by getFromJson(JSONObject); toJsonString leaves it out, so it does not survive a
	 * round trip through JSON text.
	 */
	public String cardNoT2="";
	public String type = "";    //卡类型
	public String typename = "";     //卡种
	public String bank = "";   //所属银行代码 
	public String bankname = "";   //所属银行名字 
	public String password = "";   //支付密码
	public String effect_date = "";  //卡有效期(信用卡需要，借记卡传空字符串)
	public String cvv = "";  //cvv（信用卡需要，借记卡传空字符串）
	
	
	@Override
	public String toJsonString() {
		JSONObject JsonNode = new JSONObject();
		
		try {
			JsonNode.put("cardNo", this.cardNo);

			JsonNode.put("type", this.type);
			JsonNode.put("bank", this.bank);
			JsonNode.put("typename", this.typename);
			JsonNode.put("bankname", this.bankname);
			JsonNode.put("password", this.password);
			JsonNode.put("effect_date", this.effect_date);
			JsonNode.put("cvv", this.cvv);
			
		} catch (Exception e) {
			e.printStackTrace();
			return(null);
		}
				
		return JsonNode.toString();
	}

	@Override
	public int getFromJson(String sValue) {
		int nReturn = 0;
		
		try {
			JSONObject JsonNode = new JSONObject(sValue);
			
			this.cardNo = JsonNode.getString("cardNo");

			this.type = JsonNode.getString("type");
			this.bank = JsonNode.getString("bank");
			// These three keys are optional and fall back to "" instead of failing the read.
			this.typename = JsonNode.has("typename") ? JsonNode.getString("typename") : "";
			this.bankname = JsonNode.has("bankname") ? JsonNode.getString("bankname") : "";
			this.password = JsonNode.has("password") ? JsonNode.getString("password") : "";
			this.effect_date = JsonNode.getString("effect_date");
			this.cvv = JsonNode.getString("cvv");

		}catch(JSONException e) {
			
			ExceptionManager.saveErrorMessage(e, R.string.err_json);
			nReturn = R.string.err_json;
		}
		
		return(nReturn);
	}
	
	@Override
	public void getFromJson(JSONObject JsonNode) throws JSONException {


		this.cardNo = JsonNode.optString("cardNo");
		

		this.cardNoT2 = JsonNode.optString("cardNoT2");
		
		this.type = JsonNode.optString("type");
		
		this.bank = JsonNode.optString("bank");
		this.typename = JsonNode.has("typename") ? JsonNode.optString("typename"):"";;
		this.bankname = JsonNode.has("bankname") ? JsonNode.optString("bankname") : "";
		this.password = JsonNode.has("password") ? JsonNode.optString("password") : "";
		this.effect_date = JsonNode.optString("effect_date");
		
		this.cvv = JsonNode.optString("cvv");
		
	}

}
