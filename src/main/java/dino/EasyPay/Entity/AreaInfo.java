/*
 * Carries one delivery address (id, receiver name, phone and address text) and maps it to and from
 * a four-key JSON object whose keys equal the field names. toJsonString writes exactly the keys
 * both getFromJson overloads require.
 */
package dino.EasyPay.Entity;

import dino.EasyPay.Common.IEntity;
import dino.EasyPay.R;

import org.json.JSONException;
import org.json.JSONObject;

/*************************************************************************************
 * Java Language : 区域信息实体
 ************************************************************************************/
public class AreaInfo implements IEntity{
	//Public variable
	 
	public String addid = "";     //地址id
	public String contactnumber = "";     //收货人手机号
	public String receiveadd = "";        //收货人地址
	public String receiver = "";          //收货人名字
	
	@Override
	public String toJsonString() {
		JSONObject JsonNode = new JSONObject();
		
		try {
			JsonNode.put("addid", this.addid);
			JsonNode.put("contactnumber", this.contactnumber);
			JsonNode.put("receiveadd", this.receiveadd);
			JsonNode.put("receiver", this.receiver);
			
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
			
			this.addid = JsonNode.getString("addid");
			this.contactnumber = JsonNode.getString("contactnumber");
			this.receiveadd = JsonNode.getString("receiveadd");
			this.receiver = JsonNode.getString("receiver");
		} catch (JSONException e) {
			e.printStackTrace();
			nReturn = R.string.err_json;
		}
		
		return(nReturn);
	}

	@Override
	public void getFromJson(JSONObject JsonNode) throws JSONException {
		this.addid = JsonNode.getString("addid");
		this.contactnumber = JsonNode.getString("contactnumber");
		this.receiveadd = JsonNode.getString("receiveadd");
		this.receiver = JsonNode.getString("receiver");
	}
}
