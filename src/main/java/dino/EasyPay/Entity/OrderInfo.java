/*
 * Holds one order's item, amounts, date, state and ids as strings, converts it to and from JSON,
 * and tests whether its state code marks it paid. All three JSON methods share the same keys, with
 * stateCode and stateName stored under statecode and statename.
 */
package dino.EasyPay.Entity;

import dino.EasyPay.Common.IEntity;
import dino.EasyPay.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo implements IEntity
{
	public String itemName="";
	public String amount="";
	public String date="";
	public String stateCode="";
	public String stateName="";
	public String fee="";
	public String remark = "";
    public String detail ="";
	public String total ="";
	public String orderno = "";
	
	/*
	 * 订单ID
	 */
	public String orderid="";
	/**
	 * Known state codes. Within this class only PAYED is tested, by isPayed.
	 */
	public final static String NOT_PAYED = "10A";
	public final static String RE_CONFIRMED = "10G";
	public final static String PAYED = "10F";
	public final static String CREATED = "10H";
	public final static String CONFIRMED = "10C";
	
	@Override
	public String toJsonString()
	{
		JSONObject js = new JSONObject( );
		try
		{
			js.put("itemName",itemName );
			js.put("amount", amount );
			js.put("fee", fee );
			js.put("total", total );
			js.put("remark", remark );
			js.put("detail", detail );
			js.put("date", date);
			js.put("statecode", stateCode);
			js.put("statename",stateName);
			js.put("orderno", orderno);
			js.put("orderid", orderid);
		}
		catch ( Exception e )
		{
            e.printStackTrace();
			return null;			
		}
		return js.toString();
	}

	@Override
	public int getFromJson(String js)
	{
		try
		{
			// getString makes every key required. A missing key returns R.string.err_json with the
			// earlier fields already replaced.
			JSONObject json = new JSONObject( js );
			itemName = json.getString( "itemName" );
			amount = json.getString( "amount" );
			fee = json.getString("fee");
			total = json.getString( "total" );
			remark = json.getString("remark");
			detail = json.getString("detail");
			date = json.getString("date");
			stateCode = json.getString("statecode");
			stateName = json.getString("statename");
			orderno = json.getString("orderno");
			orderid = json.getString("orderid");
			
		}
		catch (JSONException e)
		{
            e.printStackTrace();
			return R.string.err_json;
		}
		return 0;
	}
	
	/**
	 * Exact, case-sensitive match. stateCode "10F" gives true; "10C" (CONFIRMED) or the initial
	 * empty string gives false.
	 */
	public boolean isPayed()
	{
		return stateCode.equals(PAYED);
	}

	/**
	 * Same reads as getFromJson(String), but a missing key surfaces as a thrown JSONException.
	 */
	@Override
	public void getFromJson(JSONObject jsonObject) throws JSONException {
		itemName = jsonObject.getString("itemName");
		amount = jsonObject.getString( "amount" );
		fee = jsonObject.getString("fee");
		total = jsonObject.getString( "total" );
		remark = jsonObject.getString("remark");
		detail = jsonObject.getString("detail");
		date = jsonObject.getString("date");
		stateCode = jsonObject.getString("statecode");
		stateName = jsonObject.getString("statename");
		orderno = jsonObject.getString("orderno");
		orderid = jsonObject.getString("orderid");
	}

}
