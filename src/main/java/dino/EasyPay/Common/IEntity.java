/*
 * Contract for entities read from JSON text or objects and written back.
 */
package dino.EasyPay.Common;

import org.json.JSONException;
import org.json.JSONObject;

public interface IEntity 
{
	int getFromJson(String content);
	void getFromJson(JSONObject src) throws JSONException;
	String toJsonString();
}
