/*
 * Holds one goods record as string fields and converts it to and from JSON. toJsonString and
 * getFromJson(String) share camel-case keys such as mdseInfoId and goodsName, so text from one
 * reads back in the other. getFromJson(JSONObject) instead reads lower-case spellings for its
 * first four keys. Every read uses getString, so any absent key ends the read with the earlier
 * fields already replaced.
 */
package dino.EasyPay.Entity;

import dino.EasyPay.Common.IEntity;
import dino.EasyPay.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品
 * mdseInfoId
 * mdseType
 * mdsePhoto
 * classadd
 * contacttel
 * deliverytype
 * unit
 * price
 * goodimg1
 * goodimg2
 * goodimg3
 * classdate
 * goodsName
 * storagenum
 *
 */
public class MdseInfo implements IEntity 
{
	/**
	 * 商品码
	 */
	public String mdseInfoId = "";
	
	public String goodsName = "";
	/**
	 * 商品类型
	 */
	public String mdseType = "";
	
	/**
	 * 商品图片
	 */
	public String mdsePhoto = "";
	/**
	 * 商品价格
	 */
	public String price = "";
	
	/**
	 * 商品原产地
	 */
	public String classadd = "";
	
	/**
	 * 商品联系人
	 */
	public String contacttel = "";
	
	/**
	 * 交付方式 面对面交付 或 到店外交付(传送门)
	 */
	public String deliverytype = "";
	
	/**
	 *库存数量,发布商品时填写多少，购买后减多少，到0为止 
	 */
	public String storagenum = "";
		
	/**
	 * 商品单位 如 个、次、天
	 */
	public String unit = "";
	
	/**
	 * 图片1
	 */
	public String goodimg1 = "";
	
	/**
	 * 图片2
	 */
	
	public String goodimg2 = "";
	
	/**
	 * 图片3
	 */
	public String goodimg3 = "";
	
	/**
	 * 图片4
	 */
	public String goodimg4 = "";
	
	/**
	 * 图片5
	 */
	public String goodimg5 = "";
	
	/**
	 * 商品上架时间
	 */
	public String classdate = "";
	
	/**
	 * 分期付款金额
	 */
	public String servicemoney = "";
	
	/**
	 * 分期付款类型
	 */
	public String stagetype = "";
	
	/**
	 * 服务费率
	 */
	public String servicerate = "";
	
	/**
	 * 分期次数
	 */
	public String stageamount = "";
	
	/**
	 * 分期总金额
	 */
	public String stagetotalamount = "";
	
	/**
	 * servicemoney is not among the written keys, and neither reader fills it, so it never travels
	 * through JSON.
	 */
	@Override
	public String toJsonString( )
	{
		JSONObject js = new JSONObject();
		try
		{
			js.put("mdseInfoId", this.mdseInfoId);
			js.put("goodsName",this.goodsName);
			js.put("mdseType", this.mdseType);
			js.put("mdsePhoto", this.mdsePhoto);
			js.put("classadd", this.classadd);
			js.put("contacttel", this.contacttel);
			js.put("deliverytype", this.deliverytype);
			js.put("storagenum", this.storagenum);
			js.put("unit", this.unit);
			js.put("price",this.price);
			js.put("goodimg1", this.goodimg1);
			js.put("goodimg2", this.goodimg2);
			js.put("goodimg3", this.goodimg3);
			js.put("goodimg4", this.goodimg4);
			js.put("classdate", this.classdate);
			js.put("goodimg5",this.goodimg5);
			js.put("stageamount", this.stageamount);
			js.put("stagetotalamount", this.stagetotalamount);
			js.put("servicerate", this.servicerate);
			js.put("stagetype", this.stagetype);
            } 
		catch (Exception e)
		{	       
		// Any exception while building yields null, with no trace printed.
		return null;
		}
		return js.toString();
	}


	/**
	 * Returns 0 when all twenty keys are present, else R.string.err_json. Empty or malformed text
	 * fails at the parse, before any field changes.
	 */
	@Override
	public int getFromJson(String js)
	{
		try
		{
			JSONObject json = new JSONObject( js );
			// A missing key stops the read at that point. For example, text without unit updates
			// mdseInfoId through storagenum and leaves unit and the later fields unchanged.
			this.mdseInfoId = json.getString( "mdseInfoId" );
			this.goodsName = json.getString("goodsName");
			this.mdseType = json.getString("mdseType");
			this.mdsePhoto = json.getString( "mdsePhoto" );
			this.price = json.getString( "price" );
			this.classadd = json.getString("classadd");
			this.contacttel = json.getString("contacttel");
			this.deliverytype = json.getString("deliverytype");
			this.storagenum = json.getString("storagenum");
			this.unit = json.getString("unit");
			this.goodimg1 = json.getString("goodimg1");
			this.goodimg2 = json.getString("goodimg2");
			this.goodimg3 = json.getString("goodimg3");
			this.goodimg4 = json.getString("goodimg4");
			this.goodimg5 = json.getString("goodimg5");
			this.classdate = json.getString("classdate");
			this.stageamount = json.getString("stageamount");
			this.servicerate = json.getString("servicerate");
			this.stagetotalamount = json.getString("stagetotalamount");
			this.stagetype = json.getString("stagetype");
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			System.out.println("e:"+e);
		return R.string.err_json;
		}
		return 0;
	}

	/**
	 * Reads mdseinfoid, goodsname, mdsetype and mdsephoto in lower case, while the remaining keys
	 * match toJsonString. Text produced by toJsonString therefore throws here at the very first
	 * key.
	 */
	@Override
	public void getFromJson(JSONObject jsonObject) throws JSONException {
		mdseInfoId = jsonObject.getString("mdseinfoid");
		goodsName = jsonObject.getString("goodsname");
		mdseType = jsonObject.getString("mdsetype");
		mdsePhoto =  jsonObject.getString("mdsephoto");
		price =  jsonObject.getString("price");
		classadd = jsonObject.getString("classadd");
		contacttel = jsonObject.getString("contacttel");
		deliverytype = jsonObject.getString("deliverytype");
		storagenum = jsonObject.getString("storagenum");
		unit =  jsonObject.getString("unit");
		goodimg1 = jsonObject.getString("goodimg1");
		goodimg2 = jsonObject.getString("goodimg2");
		goodimg3 = jsonObject.getString("goodimg3");
		goodimg4 = jsonObject.getString("goodimg4");
		goodimg5 = jsonObject.getString("goodimg5");
		classdate = jsonObject.getString("classdate");
		stageamount = jsonObject.getString("stageamount");
		stagetotalamount = jsonObject.getString("stagetotalamount");
		servicerate = jsonObject.getString("servicerate");
		// Failures propagate as JSONException, and fields read before the missing key stay
		// updated.
		stagetype = jsonObject.getString("stagetype");
	}
}
