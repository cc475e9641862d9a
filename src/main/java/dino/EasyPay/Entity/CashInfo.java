/*
 * Holds a flat set of string values (goods, order, advertisement, area and task, account and
 * withdrawal data) and maps them to and from a JSON object whose keys equal the field names.
 * toJsonString writes every mapped key. getFromJson(JSONObject) requires all of those keys and
 * lets a JSONException escape. getFromJson(String) parses text, requires every key except adtitle,
 * and reports failure as R.string.err_json after handing the exception to
 * ExceptionManager.saveErrorMessage. Both readers assign in sequence and stop at the first missing
 * key. cashname, changestime, accttype, usertaskid and startdate are not read or written by these
 * methods.
 */
package dino.EasyPay.Entity;

import dino.EasyPay.Common.IEntity;
import dino.EasyPay.MainPro.ExceptionManager;
import dino.EasyPay.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CashInfo implements IEntity{
	
	/*
	"goodsId" ： "", //商品Id
  	"goodsName" ： "", //商品名称
  	"amount" ： "", //实际价格
  	"otheramount" ： "", //原价
  	"goodsdesc" ： "", //描述
  	"trueName" ： "", //提现人姓名
  	"orderInfoId" ： "", //关联订单
  	"adpath" ： "", //大图地址
  	"adurl" ： "", //跳转地址
  	"adtitle" ： "", //广告标题
  	"val1" ： "", //大文本1
  	"val1Desc" ： "", //字段1 描述
  	"val2Desc" ： "", //字段2 描述
	 */

	public String cashname = "";
	public String changestime = "";
	public String accttype = "";
	public String usertaskid = "";
	public String startdate = "";

	public String goodsId = "";
	public String goodsName = "";
	public String amount = "";
	public String otheramount = "";
	public String goodsdesc = "";
	/**
	 * trueName here and truename below are separate JSON keys because keys are case-sensitive, so
	 * both must be present for either reader to succeed.
	 */
	public String trueName = "";
	public String orderInfoId = "";
	public String adpath = "";
	public String adurl = "";
	public String adtitle = "";
	public String val1 = "";
	public String val1Desc = "";
	public String val2Desc = "";
	
	
	//Public variable
	public String areainfoid = "";
	public String areaName = "";
	
	public String taskname = "";
	public String starttime = "";  
	
	public String statedate = "";  
	public String truename = "";
	public String usertel = "";     
	
	public String tabName = "";
	public String colName = "";
	public String val2 = "";
	
	public String adid = "";
	public String changestype = "";
	public String acctdesc = "";
	public String ordercode = "";
	public String codeurl = "";
	public String statename = "";
	public String state = "";
	public String bankName = "";
	public String accountNbr = "";
	public String accountName = "";
	public String phone = "";
	public String adtype = "";
	public String createdt = "";
	public String ticketcode = "";
	

	/**
	 * Does nothing; every field starts as "" until a reader or a caller assigns it.
	 */
	public CashInfo()
	{

	}

	@Override
	public void getFromJson(JSONObject JsonNode) throws JSONException {
		
		this.goodsId = JsonNode.getString("goodsId");
		this.goodsName = JsonNode.getString("goodsName");
		this.amount = JsonNode.getString("amount");
		this.otheramount = JsonNode.getString("otheramount");
		this.goodsdesc = JsonNode.getString("goodsdesc");
		this.trueName = JsonNode.getString("trueName");
		this.orderInfoId = JsonNode.getString("orderInfoId");
		this.adpath = JsonNode.getString("adpath");
		this.adurl = JsonNode.getString("adurl");
		this.adtitle = JsonNode.getString("adtitle");
		this.val1 = JsonNode.getString("val1");
		this.val1Desc = JsonNode.getString("val1Desc");
		this.val2Desc = JsonNode.getString("val2Desc");
		
		this.areainfoid = JsonNode.getString("areainfoid");
		this.areaName = JsonNode.getString("areaName");
		this.taskname = JsonNode.getString("taskname");
		this.starttime = JsonNode.getString("starttime");

		// amount is read again from the same key, so it ends with the value from the first read.
		this.amount = JsonNode.getString("amount");
		this.statedate = JsonNode.getString("statedate");
		this.truename = JsonNode.getString("truename");
		this.usertel = JsonNode.getString("usertel");
		
		this.tabName = JsonNode.getString("tabName");
		this.colName = JsonNode.getString("colName");
		this.val2 = JsonNode.getString("val2");
		
		this.adid = JsonNode.getString("adid");
		this.changestype = JsonNode.getString("changestype");
		this.acctdesc = JsonNode.getString("acctdesc");
		this.ordercode = JsonNode.getString("ordercode");
		this.codeurl = JsonNode.getString("codeurl");
		this.statename = JsonNode.getString("statename");
		this.state = JsonNode.getString("state");
		this.bankName = JsonNode.getString("bankName");
		this.accountNbr = JsonNode.getString("accountNbr");
		this.accountName = JsonNode.getString("accountName");
		this.phone = JsonNode.getString("phone");
		this.adtype = JsonNode.getString("adtype");
		this.createdt = JsonNode.getString("createdt");
		this.ticketcode = JsonNode.getString("ticketcode");		
	}
	
	@Override
	public String toJsonString() {
		
		JSONObject JsonNode = new JSONObject();
		
		try {
			JsonNode.put("goodsId", this.goodsId);
			JsonNode.put("goodsName", this.goodsName);
			JsonNode.put("amount", this.amount);
			JsonNode.put("otheramount", this.otheramount);
			JsonNode.put("goodsdesc", this.goodsdesc);
			JsonNode.put("trueName", this.trueName);
			JsonNode.put("adpath", this.adpath);
			JsonNode.put("orderInfoId", this.orderInfoId);
			JsonNode.put("adurl", this.adurl);
			JsonNode.put("adtitle", this.adtitle);
			JsonNode.put("val1", this.val1);
			JsonNode.put("val1Desc", this.val1Desc);
			JsonNode.put("val2Desc", this.val2Desc);

			JsonNode.put("areainfoid", this.areainfoid);
			JsonNode.put("areaName", this.areaName);
			JsonNode.put("taskname", this.taskname);
			JsonNode.put("starttime", this.starttime);

			// This put replaces the earlier amount entry with the same value, so the JSON keeps a
			// single amount key.
			JsonNode.put("amount", this.amount);
			JsonNode.put("statedate", this.statedate);
			JsonNode.put("truename", this.truename);
			JsonNode.put("usertel", this.usertel);
			
			JsonNode.put("tabName", this.tabName);
			JsonNode.put("colName", this.colName);
			JsonNode.put("val2", this.val2);
			
			JsonNode.put("adid", this.adid);
			JsonNode.put("changestype", this.changestype);
			JsonNode.put("acctdesc", this.acctdesc);
			JsonNode.put("ordercode", this.ordercode);
			JsonNode.put("codeurl", this.codeurl);
			JsonNode.put("statename", this.statename);
			JsonNode.put("state", this.state);
			JsonNode.put("bankName", this.bankName);
			JsonNode.put("accountNbr", this.accountNbr);
			JsonNode.put("accountName", this.accountName);
			JsonNode.put("phone", this.phone);
			JsonNode.put("adtype", this.adtype);
			JsonNode.put("createdt", this.createdt);
			JsonNode.put("ticketcode", this.ticketcode);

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
			// Malformed text throws here, before any field is touched.
			JSONObject JsonNode = new JSONObject(sValue);
			
		this.goodsId = JsonNode.getString("goodsId");  
		this.goodsName = JsonNode.getString("goodsName");
		this.amount = JsonNode.getString("amount");
		this.otheramount = JsonNode.getString("otheramount");
		this.goodsdesc = JsonNode.getString("goodsdesc");
		this.trueName = JsonNode.getString("trueName");
		this.orderInfoId = JsonNode.getString("orderInfoId");
		this.adpath = JsonNode.getString("adpath");
		this.adurl = JsonNode.getString("adurl");
		// adtitle is not read between adurl and val1 in this overload, so a successful parse
		// leaves adtitle at its prior value.
		this.val1 = JsonNode.getString("val1");
		this.val1Desc = JsonNode.getString("val1Desc");
		this.val2Desc = JsonNode.getString("val2Desc");

		this.areainfoid = JsonNode.getString("areainfoid");
		this.areaName = JsonNode.getString("areaName");
		this.taskname = JsonNode.getString("taskname");
		this.starttime = JsonNode.getString("starttime");

		this.amount = JsonNode.getString("amount");
		this.statedate = JsonNode.getString("statedate");
		this.truename = JsonNode.getString("truename");
		this.usertel = JsonNode.getString("usertel");
		
		this.tabName = JsonNode.getString("tabName");
		this.colName = JsonNode.getString("colName");
		this.val2 = JsonNode.getString("val2");
		
		this.adid = JsonNode.getString("adid");
		this.changestype = JsonNode.getString("changestype");
		this.acctdesc = JsonNode.getString("acctdesc");
		this.ordercode = JsonNode.getString("ordercode");
		this.codeurl = JsonNode.getString("codeurl");
		this.statename = JsonNode.getString("statename");
		this.state = JsonNode.getString("state");
		this.bankName = JsonNode.getString("bankName");
		this.accountNbr = JsonNode.getString("accountNbr");
		this.accountName = JsonNode.getString("accountName");
		this.phone = JsonNode.getString("phone");
		this.adtype = JsonNode.getString("adtype");
		this.createdt = JsonNode.getString("createdt");
		this.ticketcode = JsonNode.getString("ticketcode");
		} catch (JSONException e) {
			ExceptionManager.saveErrorMessage(e, R.string.err_json);
			nReturn = R.string.err_json;
		}
		
		return(nReturn);
	}	
	
}
