/*
 * Holds a merchant account profile (login credentials, contact data, company details, WeChat
 * identity, location and rate strings) and converts it to and from a flat JSON object whose keys
 * are spelled exactly like the fields. toJsonString builds that object. Either getFromJson
 * overload reads it back. The String overload parses text first and turns any JSONException into
 * the return code R.string.err_json, while the JSONObject overload lets the exception reach its
 * caller. Both readers require every mapped key and assign fields in sequence, so a failure stops
 * at the first missing or unconvertible key and leaves the later fields untouched.
 */
package dino.EasyPay.Entity;

import dino.EasyPay.Common.IEntity;
import dino.EasyPay.R;

import org.json.JSONException;
import org.json.JSONObject;

/*************************************************************************************
 * Java Language : 账户信息实体(商户)
 ************************************************************************************/
public class AccountInfo implements IEntity{
	//Public variable
	public String sShopId = "";		//商户id主键
	public String sAccount = "";		//商户id
	public String sPassword = "";	//商户密码
	public String sPhone = "";		//手机号
	public String sLastLogin = "";	//最后一次登录时间
	/**
	 * sCompType, sResumePhoto and sCompPhoto have no initializer, so they start as null rather
	 * than "", and none of the JSON methods below reads or writes them.
	 */
	public String sCompType;	//商户类型
	public String sResumePhoto;	//企业营业执照照片
	public String sCompPhoto;		//个人身份证照片
	public String sState = "";		//状态
	public String sShopCode = "";	//商户id标识
	public String sShortName = "";	//商户名
	public String sOpenid = "";	//商户微信OpenId
	public String sUnionid = "";	//商户微信UnionId
	public String sNickName = "";	//微信昵称
	public String sLongitude = "";	//经度
	public String sLatitude = "";	//纬度
	public String sCitycode = "";	//城市编码
	public String sProvince = "";	//省
	public String sCity = "";		//市
	public String sArea = "";		//区
	public String sJzRate = "";		//交易保证金费率
	public String sQzRate = "";		//权证保证金费率
	public String sLtRate = "";		//流通的充值送额费率
	
	public String sCompInfoId = "";
	public String sCompName = "";
	public String sCompDetail = "";
	public String sCompArea = "";
	public String sCompAddr = "";
	public String sCompPerson = "";
	public String sCompPhone = "";
	
	public String sUserInfoId = "";
	
	public Boolean bIsAutoLogin = false;	//是否自动登录
	public Boolean bIsSavePassword = false; //是否保存密码
	
	/**
	 * Like sCompType, these three start as null and are outside the JSON mapping, so a new
	 * instance filled by getFromJson keeps them null.
	 */
	public String sOrderCode;		//订单编号
	public String sCityArea;	//地区(中文)
	public String sCityAreaFlag;//地区(id)
	
	public String sStateDesc = "";	//状态标识，用于提示用户
	public String sVipCode = "";		//会员标识，用于提示用户
	public String sLibType = "";		//库类型
	
	public String sCompAccount = "";	
	public String sCompPassword = "";
	
	
	@Override
	public int getFromJson(String sValue) {
		int nReturn = 0;
		
		try {
			// Malformed text throws here, before any field has changed.
			JSONObject JsonNode = new JSONObject(sValue);
			
			this.sShopId = JsonNode.getString("sShopId");
			this.sAccount = JsonNode.getString("sAccount");
			this.sPassword = JsonNode.getString("sPassword");
			this.sPhone = JsonNode.getString("sPhone");
			this.sLastLogin = JsonNode.getString("sLastLogin");
			this.sState = JsonNode.getString("sState");
			this.sShopCode = JsonNode.getString("sShopCode");
			this.sShortName = JsonNode.getString("sShortName");
			// getBoolean accepts a JSON boolean or the string "true"/"false"; any other value,
			// such as "1", throws and ends the whole read at this point.
			this.bIsAutoLogin = JsonNode.getBoolean("bIsAutoLogin");
			this.bIsSavePassword = JsonNode.getBoolean("bIsSavePassword");
			
			this.sCompInfoId = JsonNode.getString("sCompInfoId");
			this.sCompName = JsonNode.getString("sCompName");
			this.sCompDetail = JsonNode.getString("sCompDetail");
			this.sCompArea = JsonNode.getString("sCompArea");
			this.sCompAddr = JsonNode.getString("sCompAddr");
			this.sCompPerson = JsonNode.getString("sCompPerson");
			this.sCompPhone = JsonNode.getString("sCompPhone");
			
			this.sUserInfoId = JsonNode.getString("sUserInfoId");
			
			this.sStateDesc = JsonNode.getString("sStateDesc");
			this.sVipCode = JsonNode.getString("sVipCode");
			this.sLibType = JsonNode.getString("sLibType");	
			
			this.sCompAccount = JsonNode.getString("sCompAccount");
			this.sCompPassword = JsonNode.getString("sCompPassword");
			
			this.sOpenid = JsonNode.getString("sOpenid");
			this.sUnionid = JsonNode.getString("sUnionid");
			this.sNickName = JsonNode.getString("sNickName");
			this.sLongitude = JsonNode.getString("sLongitude");
			this.sLatitude = JsonNode.getString("sLatitude");
			this.sCitycode = JsonNode.getString("sCitycode");
			this.sProvince = JsonNode.getString("sProvince");
			this.sCity = JsonNode.getString("sCity");
			this.sArea = JsonNode.getString("sArea");
			this.sJzRate = JsonNode.getString("sJzRate");
			this.sQzRate = JsonNode.getString("sQzRate");
			this.sLtRate = JsonNode.getString("sLtRate");
		} catch (JSONException e) {
			e.printStackTrace();
			nReturn = R.string.err_json;
		}
		
		return(nReturn);
	}

	@Override
	public void getFromJson(JSONObject JsonNode) throws JSONException {
		//商户-基本信息
		this.sShopId = JsonNode.getString("sShopId");
		this.sAccount = JsonNode.getString("sAccount");
		this.sPassword = JsonNode.getString("sPassword");
		this.sPhone = JsonNode.getString("sPhone");
		this.sLastLogin = JsonNode.getString("sLastLogin");
		this.sState = JsonNode.getString("sState");
		this.sShopCode = JsonNode.getString("sShopCode");
		this.sShortName = JsonNode.getString("sShortName");
		this.bIsAutoLogin = JsonNode.getBoolean("bIsAutoLogin");
		this.bIsSavePassword = JsonNode.getBoolean("bIsSavePassword");
		
		this.sCompInfoId = JsonNode.getString("sCompInfoId");
			this.sCompName = JsonNode.getString("sCompName");
			this.sCompDetail = JsonNode.getString("sCompDetail");
			this.sCompArea = JsonNode.getString("sCompArea");
			this.sCompAddr = JsonNode.getString("sCompAddr");
			this.sCompPerson = JsonNode.getString("sCompPerson");
			this.sCompPhone = JsonNode.getString("sCompPhone");
			
			this.sUserInfoId = JsonNode.getString("sUserInfoId");
			
		this.sStateDesc = JsonNode.getString("sStateDesc");
			this.sVipCode = JsonNode.getString("sVipCode");
			this.sLibType = JsonNode.getString("sLibType");
			
			this.sCompAccount = JsonNode.getString("sCompAccount");
			this.sCompPassword = JsonNode.getString("sCompPassword");
		
		//微信授权登录后获取
		this.sOpenid = JsonNode.getString("sOpenid");
		this.sUnionid = JsonNode.getString("sUnionid");
		this.sNickName = JsonNode.getString("sNickName");
		this.sLongitude = JsonNode.getString("sLongitude");
		this.sLatitude = JsonNode.getString("sLatitude");
		this.sCitycode = JsonNode.getString("sCitycode");
		// sOpenid is read again from the same key, so it ends with the same value as the earlier
		// read.
		this.sOpenid = JsonNode.getString("sOpenid");
		this.sProvince = JsonNode.getString("sProvince");
		this.sCity = JsonNode.getString("sCity");
		this.sArea = JsonNode.getString("sArea");
		this.sJzRate = JsonNode.getString("sJzRate");
		this.sQzRate = JsonNode.getString("sQzRate");
		
		this.sLtRate = JsonNode.getString("sLtRate");
	}
	
	@Override
	public String toJsonString() {
		JSONObject JsonNode = new JSONObject();
		
		try {
			JsonNode.put("sShopId", this.sShopId);
			JsonNode.put("sAccount", this.sAccount);
			JsonNode.put("sPassword", this.sPassword);
			JsonNode.put("sPhone", this.sPhone);
			JsonNode.put("sLastLogin", this.sLastLogin);
			JsonNode.put("sState", this.sState);
			JsonNode.put("sShortName", this.sShortName);
			JsonNode.put("sShopCode", this.sShopCode);
			JsonNode.put("bIsAutoLogin", this.bIsAutoLogin);
			JsonNode.put("bIsSavePassword", bIsSavePassword);
			
			JsonNode.put("sCompInfoId", this.sCompInfoId);
			JsonNode.put("sCompName", this.sCompName);
			JsonNode.put("sCompDetail", this.sCompDetail);
			JsonNode.put("sCompArea", this.sCompArea);
			JsonNode.put("sCompAddr", this.sCompAddr);
			JsonNode.put("sCompPerson", this.sCompPerson);
			JsonNode.put("sCompPhone", this.sCompPhone);
			
			JsonNode.put("sUserInfoId", this.sUserInfoId);
			
			JsonNode.put("sStateDesc", this.sStateDesc);
			JsonNode.put("sVipCode", this.sVipCode);
			JsonNode.put("sLibType", this.sLibType);
			JsonNode.put("sCompAccount", this.sCompAccount);
			JsonNode.put("sCompPassword", this.sCompPassword);
			
			JsonNode.put("sOpenid", this.sOpenid);
			JsonNode.put("sUnionid", this.sUnionid);
			JsonNode.put("sNickName", this.sNickName);
			JsonNode.put("sLongitude", this.sLongitude);
			JsonNode.put("sLatitude", this.sLatitude);
			JsonNode.put("sCitycode", this.sCitycode);
			JsonNode.put("sProvince", this.sProvince);
			JsonNode.put("sCity", this.sCity);
			JsonNode.put("sArea", this.sArea);
			JsonNode.put("sJzRate", this.sJzRate);
			JsonNode.put("sQzRate", this.sQzRate);
			JsonNode.put("sLtRate", this.sLtRate);
			
		} catch (Exception e) {
			e.printStackTrace();
			return(null);
		}
				
		return JsonNode.toString();
	}
}
