/*
 * Builds one JSON request per backend operation, posts it through the single HttpTool field, and
 * turns the outcome into an int code. Each public method appends a fixed endpoint name to the base
 * address from getUrl, fills a JSONObject from its arguments or entity objects, and hands it with
 * the caller's StringBuffer to DoPost. getUrl switches to the backup address from CallEntry while
 * GlobalVar.isRetry is set. A DoPost value of HTTP 200 becomes 0 (getresume also maps 404 to 0),
 * and any other DoPost value is returned unchanged. A JSONException becomes R.string.err_json and
 * any other exception R.string.err_pre_http_request, while many methods first reject an empty
 * identifier with R.string.err_empty_compinfoid without touching the network. Several methods also
 * read the current goods id from the CallEntry singleton, and the photo uploads read local files
 * and embed them Base64-encoded in the JSON body.
 */
package dino.EasyPay.HttpTool;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.FileFun;
import dino.EasyPay.DataDefine.GlobalVar;
import dino.EasyPay.Entity.AccountInfo;
import dino.EasyPay.Entity.CardInfo;
import dino.EasyPay.Entity.DealInfo;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.PayInfo;
import dino.EasyPay.Entity.RegistInfo;
import dino.EasyPay.Entity.ShopInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.R;

import java.io.File;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * httpRequest 服务器请求包实现类
 */
public class HttpRequest {

	/** 服务器回应登录信息 **/
	private static final String LOGIN = "login";

	/** HttpUtil 对象 **/
	HttpTool mHttpTool = new HttpTool();

	/**
	 * 後台用户登录
	 * @param userName 用户名
	 * @param passwd 密码
	 * @param json 用于存放服务器回包内容
	 */
	public int userLogin(String userName, String passwd,String type,
			StringBuffer json) {
		int result;
		// Every endpoint URL is the getUrl base with the endpoint name appended directly, here
		// "loginComp", with no separator added, so any slash has to be part of the base address
		// itself.
		String url = getUrl() + "loginComp";

		JSONObject jsonIn = new JSONObject();
		try {
			// Android's JSONObject.put removes the key when the value is null, so a null userName,
			// passwd or type leaves that field out of the body rather than sending a JSON null;
			// nothing in this method checks them for emptiness.
			jsonIn.put("loginname", userName);
			jsonIn.put("loginpassword", passwd);
			jsonIn.put("comptype", type);
			
			// The caller's StringBuffer goes straight to DoPost and is never read or cleared here,
			// so whatever reply text the caller finds in it depends entirely on what DoPost
			// writes.
			result = mHttpTool.DoPost(url, jsonIn, json);
			// Only HTTP 200 is rewritten, to 0; any other value from DoPost passes through
			// untouched, so a 500 reply comes back as 500 and callers must treat every non-zero
			// result as a failure.
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			// The JSONException catch must come before the general Exception catch, because a
			// superclass catch placed first would make it unreachable and fail to compile; this
			// branch returns a string resource id, not an HTTP code.
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			// Any other exception thrown while building the body or inside DoPost, a
			// NullPointerException included, becomes the err_pre_http_request resource id; the
			// caller never receives the exception, only the printed stack trace remains.
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}

		return result;
	}
	/**
	 * 後台用户登录
	 * @param userName 用户名
	 * @param passwd 密码
	 * @param json 用于存放服务器回包内容
	 */
	public int userLoginNew(String userName, String passwd,String type,
			StringBuffer json) {
		int result;
		// The body is identical to userLogin's and only the endpoint name differs, so a change to
		// the login fields has to be made in both methods.
		String url = getUrl() + "loginCompNew";

		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("loginname", userName);
			jsonIn.put("loginpassword", passwd);
			jsonIn.put("comptype", type);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}

		return result;
	}
	/**
	 * 後台用户登出
	 * @param compinfoid 用户的商户编号
	 * @param json 用于存放服务器回包内容
	 */
	public int userLogout(String compinfoid,	StringBuffer json) {
		int result;
		String url = getUrl() + "logout";
		JSONObject jsonIn = new JSONObject();
		try {
			// TextUtils.isEmpty is true for both null and "", so either case returns
			// err_empty_compinfoid at once and no request is sent.
			if(TextUtils.isEmpty(compinfoid))
			{
				result = R.string.err_empty_compinfoid;
			} else {
				// The merchant number travels under the key "shopid", the name most shop-side
				// calls in this class use for it.
				jsonIn.put("shopid", compinfoid);
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}

		return result;
	}
	/**
	 * 後台用户修改密码
	 * @param newPsw 新密码
	 * @param compid 用户的商户编号
	 * @param json 用于存放服务器回包内容
	 */
	public int userChangePsw(String newPsw, String compid,	StringBuffer json) {
		int result;
		String url = getUrl() + "changepwd";

		JSONObject jsonIn = new JSONObject();
		try {
			// Only compid is guarded; newPsw is not checked, so an empty new password is still
			// posted, and a null one drops the "new" key.
			if(TextUtils.isEmpty(compid))
			{
				result = R.string.err_empty_compinfoid;
			} else {
				// This posts to the same "changepwd" endpoint as changePassword but with the keys
				// "new" and "shopid" instead of "userinfoid", "oldpwd" and "newpwd", so that
				// endpoint receives two body shapes from this class.
				jsonIn.put("new", newPsw);
				jsonIn.put("shopid", compid);
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}

		return result;
	}

	/**
	 * 注册第一个界面：注册企业用户
	 */
	public int registFirst(RegistInfo registInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "registFirst";

		JSONObject jsonIn = new JSONObject();
		try {
			// There is no identifier guard here; a null registInfo throws on this field access
			// inside the try and returns err_pre_http_request before anything is sent.
			jsonIn.put("userpwd", registInfo.userPassword);
			// The phone number goes out as "regphone", while registComp, registstd and
			// forgetpasswd send it as "loginname".
			jsonIn.put("regphone", registInfo.phone);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 注册资料上传：注册企业用户
	 * @param userInfoId 用户编号
	 * @param filepath 照片路径
	 */
	public int registPhoto(String userInfoId, String[]filepath,StringBuffer json) {
		
		int result;
		String url = getUrl() + "registphoto";

		JSONObject jsonIn = new JSONObject();
		try {
			// The test is positive, so the upload proceeds only with a non-empty userInfoId;
			// otherwise the else branch below returns err_empty_compinfoid.
			if(!TextUtils.isEmpty(userInfoId))
			{
				jsonIn.put("userinfoid", userInfoId);
				String filename = "";
				// A null filepath array throws here and becomes err_pre_http_request; an empty
				// array posts a body that carries userinfoid alone.
				for(int i = 0; i < filepath.length; i++)
				{
					// Key names come from the array position, not from how many photos are
					// present: with paths {"a.jpg", "", "c.jpg"} the keys are photo1 and photo3,
					// and photo2 is simply absent because its empty path is skipped.
					filename = "photo" + (i+1);
					if(!TextUtils.isEmpty(filepath[i]))
					{
						File file = new File(filepath[i]);
						// The whole file is read into memory and encoded; Base64.DEFAULT pads the
						// output and inserts a line break every 76 characters, so a 3000-byte
						// image becomes 4000 characters over about 53 lines inside the JSON
						// string.
						String fileData = Base64.encodeToString(
								FileFun.GetFileBytes(file), Base64.DEFAULT);
						jsonIn.put(filename, fileData);
					}
				}
				// DoPost runs once, after every photo is in the body, so a single request carries
				// all the images and its size grows with each file added.
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			}
			else {
				result = R.string.err_empty_compinfoid;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 注册资料上传：注册企业标准用户
	 * @param userInfoId 用户编号
	 * @param filepath 照片路径
	 */
	public int registStdPhoto(String userInfoId, String[]filepath,StringBuffer json) {
		int result;
		// This posts to the same "registphoto" endpoint as registPhoto, registBankPhoto and
		// registCertificatePhoto; the number in the photo key is what separates these uploads.
		String url = getUrl() + "registphoto";
		JSONObject jsonIn = new JSONObject();
		try {
			if(TextUtils.isEmpty(userInfoId))
			{
				result = R.string.err_empty_compinfoid;
			}
			else {
				jsonIn.put("userinfoid", userInfoId);
				// Only the first path is used, and it always lands under photo5, whatever the
				// length of the array.
				String filename = "photo5";
				// An empty array throws ArrayIndexOutOfBoundsException and a null array
				// NullPointerException; both are caught below and return err_pre_http_request.
				if(!TextUtils.isEmpty(filepath[0]))
				{
					File file = new File(filepath[0]);
					String fileData = Base64.encodeToString(
							FileFun.GetFileBytes(file), Base64.DEFAULT);
					jsonIn.put(filename, fileData);
				}
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	
	/**
	 * 注册银行卡照片上传：注册企业用户
	 * @param userInfoId 用户编号
	 * @param filepath 照片路径
	 */
	public int registBankPhoto(String userInfoId, String[]filepath,StringBuffer json) {
		int result;
		String url = getUrl() + "registphoto";

		JSONObject jsonIn = new JSONObject();
		try {
			if(!TextUtils.isEmpty(userInfoId))
			{
				jsonIn.put("userinfoid", userInfoId);
				String filename = "";
				for(int i = 0; i < filepath.length; i++)
				{
					// Numbering starts at 3 here: paths at index 0 and 1 go out as photo3 and
					// photo4, and an empty path again leaves its key out.
					filename = "photo" + (i+3);
					if(!TextUtils.isEmpty(filepath[i]))
					{
						File file = new File(filepath[i]);
						String fileData = Base64.encodeToString(
								FileFun.GetFileBytes(file), Base64.DEFAULT);
						jsonIn.put(filename, fileData);
					}
				}
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			}
			else {
				result = R.string.err_empty_compinfoid;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 注册证书照片上传：注册企业用户
	 * @param userInfoId 用户编号
	 * @param filepath 照片路径
	 */
	public int registCertificatePhoto(String userInfoId, String[]filepath,StringBuffer json) {
		int result;
		String url = getUrl() + "registphoto";

		JSONObject jsonIn = new JSONObject();
		try {
			if(!TextUtils.isEmpty(userInfoId))
			{
				jsonIn.put("userinfoid", userInfoId);
				String filename = "";
				for(int i = 0; i < filepath.length; i++)
				{
					// Numbering starts at 11: paths at index 0, 1 and 2 become photo11, photo12
					// and photo13.
					filename = "photo" + (i+11);
					if(!TextUtils.isEmpty(filepath[i]))
					{
						File file = new File(filepath[i]);
						String fileData = Base64.encodeToString(
								FileFun.GetFileBytes(file), Base64.DEFAULT);
						jsonIn.put(filename, fileData);
					}
				}
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			}
			else {
				result = R.string.err_empty_compinfoid;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	
	/**
	 * 后台注册商户信息
	 */
	public int registShopInfo(ShopInfo shopInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "registShopInfo";

		JSONObject jsonIn = new JSONObject();
		try {
			// A null shopInfo throws on this field access and returns err_pre_http_request; a
			// non-null one with an empty shopid returns err_empty_compinfoid.
			if(TextUtils.isEmpty(shopInfo.shopid))
			{
				result = R.string.err_empty_compinfoid;
			} else {
				jsonIn.put("shopid", shopInfo.shopid);
				// The entity's fields go out under other names: bank as "shopbank", account as
				// "accountnbr" and key as "shopkey", with no emptiness check on any of them.
				jsonIn.put("shopname", shopInfo.shopName);
				jsonIn.put("shopbank", shopInfo.bank);
				jsonIn.put("accountname", shopInfo.accountName);
				jsonIn.put("accountnbr", shopInfo.account);
				jsonIn.put("shopkey", shopInfo.key);
				
				// Only the URL is printed to standard output here, not the request body.
				System.out.println("registShopInfo发送数据：" + url.toString());
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 后台请求注册文件
	 */
	public int regist(String shopid, StringBuffer json) {
		int result;
		String url = getUrl() + "regist";

		JSONObject jsonIn = new JSONObject();
		try {
			if(TextUtils.isEmpty(shopid))
			{
				result = R.string.err_empty_compinfoid;
			} else {
				jsonIn.put("shopid", shopid);
				
				// Unlike registShopInfo, this prints both the URL and the full request body to
				// standard output before posting.
				System.out.println("regist发送数据：" + url.toString() +jsonIn.toString());
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 上传卡信息等待处理
	 */
	public int checkCardInfo(CardInfo cardInfo, String shopid, StringBuffer json) {
		int result;
		String url = getUrl() + "checkcardinfo";

		JSONObject jsonIn = new JSONObject();
		try {
			if(TextUtils.isEmpty(shopid))
			{
				result = R.string.err_empty_compinfoid;
			} else {
				// The goods id is read from the CallEntry singleton when the call runs, so the
				// value sent is whatever was set there last rather than anything the caller passes
				// in.
				String goodid = CallEntry.getInstance().getGoodsId();
				// cardInfo itself is not checked; a null one throws here and returns
				// err_pre_http_request, and its effect_date goes out under the key "cardyxq".
				jsonIn.put("cardnbr", cardInfo.cardNo);
				jsonIn.put("cardbank", cardInfo.bankname);
				jsonIn.put("cardtype", cardInfo.typename);
				jsonIn.put("cardyxq", cardInfo.effect_date);
				jsonIn.put("goodsid", goodid);
				jsonIn.put("shopid", shopid);
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 卡支付请求
	 */
	public int checkUserInfo(DealInfo dealInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "checkuserinfo";

		JSONObject jsonIn = new JSONObject();
		try {
			// A null dealInfo throws on this access and yields err_pre_http_request instead of the
			// empty-id code.
			if(TextUtils.isEmpty(dealInfo.shopid))
			{
				result = R.string.err_empty_compinfoid;
			} else {
				String goodid = CallEntry.getInstance().getGoodsId();
				jsonIn.put("userid", dealInfo.userid);
				// The payid field is sent under the key "orderid".
				jsonIn.put("orderid", dealInfo.payid);
				// The nested userInfo and cardInfo objects are dereferenced without checks, so if
				// either is null the method stops partway, sends nothing and returns
				// err_pre_http_request.
				jsonIn.put("usernbr", dealInfo.userInfo.userIdentifyCard);
				jsonIn.put("username", dealInfo.userInfo.userName);
				jsonIn.put("userphone", dealInfo.userInfo.phone);
				jsonIn.put("cardnbr", dealInfo.cardInfo.cardNo);
				jsonIn.put("cardbank", dealInfo.cardInfo.bankname);
				jsonIn.put("cardtype", dealInfo.cardInfo.typename);
				jsonIn.put("cardyxq", dealInfo.cardInfo.effect_date);
				// Card password and CVV are placed in the body exactly as held in cardInfo, next
				// to the other card fields.
				jsonIn.put("cardpsw", dealInfo.cardInfo.password);
				jsonIn.put("cardcvv", dealInfo.cardInfo.cvv);
				jsonIn.put("shopid", dealInfo.shopid);
				jsonIn.put("goodsid", goodid);
				jsonIn.put("type", dealInfo.type);
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 修改密码
	 * @param userInfoId 用户编号
	 * @param old 老密码
	 * @param newPsw 新密码
	 * @param json 返回json
	 */
	public int changePassword(String userInfoId, String old,String newPsw,	StringBuffer json) {
		int result;
		// The emptiness check sits outside the try, which is fine because TextUtils.isEmpty does
		// not throw; only the URL and body building below are covered by the catches.
		if(TextUtils.isEmpty(userInfoId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "changepwd";

			JSONObject jsonIn = new JSONObject();
			try {
				// Old and new passwords go as plain values in the body.
				jsonIn.put("userinfoid", userInfoId);
				jsonIn.put("oldpwd", old);
				jsonIn.put("newpwd", newPsw);

				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 后台查询订单
	 * @param compid 商户编号
	 * @param state 状态，为空时不传
	 * @param json 返回json
	 */
	public int orderSearch(String compid, String state,	StringBuffer json) {
		int result;
		if(TextUtils.isEmpty(compid))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "ordersearch";

			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("shopid", compid);
				// The state filter is optional: null or "" leaves it out entirely, while the shop
				// id and goods id are always included.
				if(!TextUtils.isEmpty(state)) {
					jsonIn.put("state", state);
				}
				// The goods id again comes from CallEntry, so a search is scoped to whatever goods
				// id is current at the moment of the call.
				String goodsid = CallEntry.getInstance().getGoodsId();
				jsonIn.put("goodsid", goodsid);
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	
	/**
	 * 获取系统信息
	 * @param compinfoid 商户编号
	 * @param json 返回json
	 */
	public int getSystemInfo(String compinfoid,	StringBuffer json, String codeType) {
		int result;
		if(TextUtils.isEmpty(compinfoid))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "systeminfo";

			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("shopid", compinfoid);
				// codeType is not checked; a null one removes the "type" key and the body carries
				// the shop id alone.
				jsonIn.put("type", codeType);
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 获取订单号接口
	 * @param orderdetail 订单细节
	 * @param userorderCode 客户系统订单号
	 * @param json 返回json
	 */
	public int getOrderCode(DealInfo orderdetail, String userorderCode, StringBuffer json) {
		int result;
		// 商品编号为 "120" 时允许商户号为空
		if(TextUtils.isEmpty(orderdetail.shopid) && !CallEntry.getInstance().getGoodsId().equals("120"))
		{
			// Reached only when the shop id is empty and the goods id is not "120"; the &&
			// short-circuits, so getGoodsId is consulted only for an empty shop id, and because
			// this test sits before the try, an exception thrown by it reaches the caller instead
			// of becoming an error code.
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "getordercode";

			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("shopid", orderdetail.shopid);//机构编号
				jsonIn.put("userid", orderdetail.userid);//用户识别ID
				jsonIn.put("userordercode", userorderCode);// 客户系统订单号
				// A null orderInfo throws here, after the shop and user fields were already added
				// but before anything is sent, and returns err_pre_http_request.
				jsonIn.put("amount", orderdetail.orderInfo.amount);//支付金额
				jsonIn.put("orderdesc", orderdetail.orderInfo.remark);//订单描述
				jsonIn.put("body", orderdetail.body);//订单明细
				// The client IP is copied from dealInfo unchanged; nothing here fills it in or
				// validates it.
				jsonIn.put("spbillcreateip", orderdetail.spbillcreateip);
				
				// getGoodsId is read again here; this value, not the one from the guard, is what
				// gets sent and what decides whether the card type is included.
				String goodsid = CallEntry.getInstance().getGoodsId();
				// Putting the literal first means a null goods id just skips the branch instead of
				// throwing; only goods id "2" adds the bank card type to the body.
				if("2".equals(goodsid))
				{
					jsonIn.put("type", orderdetail.type);//银行卡类型
					System.out.println("type" + orderdetail.type);
				}
				jsonIn.put("goodsid", goodsid);	
				jsonIn.put("ordertype", orderdetail.ordertype);	
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 支付订单
	 * @param sms 短信验证码
	 * @param billno 交易订单号
	 * @param compinfoid 商户编号
	 * @param json 返回
	 */
	public int payOrder(String sms, String billno, String compinfoid, StringBuffer json) {
		int result;
		if(TextUtils.isEmpty(compinfoid))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "payorder";

			JSONObject jsonIn = new JSONObject();
			try {
				String goodsid = CallEntry.getInstance().getGoodsId();
				jsonIn.put("sms", sms);//短信验证码
				jsonIn.put("orderid", billno);//交易订单号
				jsonIn.put("shopid", compinfoid);//商户号
				jsonIn.put("goodsid", goodsid);//服务商编号

				// Both the URL and the full body, including the SMS verification code, are printed
				// to standard output before the post.
				System.out.println("url:" + url);
				System.out.println("jsonIn:" + jsonIn.toString());
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 支付订单二次短信验证
	 * @param sms 短信验证码
	 * @param billno 订单号
	 * @param compinfoid 商户号
	 */
	public int payOrderSecond(String sms, String billno, String compinfoid, StringBuffer json) {
		int result;
		if(TextUtils.isEmpty(compinfoid))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "payorderSecond";

			JSONObject jsonIn = new JSONObject();
			try {
				// The four fields match payOrder's exactly; only the endpoint "payorderSecond"
				// differs.
				jsonIn.put("sms", sms);//短信验证码
				jsonIn.put("orderid", billno);//交易订单号
				jsonIn.put("shopid", compinfoid);//商户号
				
				String goodsid = CallEntry.getInstance().getGoodsId();
				jsonIn.put("goodsid", goodsid);//服务商编号
			   
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 支付API-查询支付状态
	 * @param orderDetail 订单细节
	 * @param payType 服务商编号
	 * @param state 状态
	 * @param json 返回
	 */
	public int payOrderCheck(DealInfo orderDetail, String payType, int state, StringBuffer json) {
		int result;
		if(TextUtils.isEmpty(orderDetail.shopid))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "orderpaycheck";

			
			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("shopid", orderDetail.shopid);
				jsonIn.put("ordercode", orderDetail.orderno);//订单号
				jsonIn.put("userid", orderDetail.userid);//用户id
				// orderInfo is dereferenced for orderid, amount, fee and remark; a null one ends
				// in err_pre_http_request with nothing sent.
				jsonIn.put("orderid", orderDetail.orderInfo.orderid);//内部订单号
				// state is an int, so it goes out as a JSON number under "resultcode", while most
				// other values in this class are strings.
				jsonIn.put("resultcode", state);//失败类型
				// The service provider id comes from the payType argument here, not from CallEntry
				// as in payOrder and the querypay calls.
				jsonIn.put("goodsid", payType);//服务商编号
				jsonIn.put("amount",orderDetail.orderInfo.amount);  //金额
				jsonIn.put("otheramount",orderDetail.orderInfo.fee);  //其他费用
				jsonIn.put("orderdesc",orderDetail.orderInfo.remark);  //备注
				
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 查询订单状态
	 */
	public int queryPay( String compinfoid, String begindt, String enddt, String orderdesc, StringBuffer json) {
		int result;
		if(TextUtils.isEmpty(compinfoid))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "querypay";

			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("shopid", compinfoid);
				String goodsid = CallEntry.getInstance().getGoodsId();
				jsonIn.put("goodsid", goodsid);
				// The dates pass through as given strings; no format or order check happens here,
				// so a begindt later than enddt is still posted.
				jsonIn.put("enddt", enddt);
				jsonIn.put("begindt", begindt);
				
				// orderdesc is optional; TextUtils.isEmpty keeps both null and "" out of the body.
				if(!TextUtils.isEmpty(orderdesc))
					jsonIn.put("orderdesc", orderdesc);
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 查询支付单状态
	 */
	public int queryPay(String orderno, String shopid, StringBuffer json) {
		int result;
		if(TextUtils.isEmpty(shopid))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			// This overload reuses "querypay" but sends an order code instead of a date range, so
			// the same endpoint receives two body shapes from this class.
			String url = getUrl() + "querypay";

			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("ordercode", orderno);
				jsonIn.put("shopid", shopid);
				String goodsid = CallEntry.getInstance().getGoodsId();
				jsonIn.put("goodsid", goodsid);
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 根据交易流水号查询支付信息
	 * @param orderid 交易流水号
	 */
	public int queryPayById(String orderid, String shopid, StringBuffer json) {
		int result;
		if(TextUtils.isEmpty(shopid))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "querypaybyid";

			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("ordercode", orderid);
				jsonIn.put("shopid", shopid);
				CallEntry.getInstance().getGoodsId();
				// The request always carries the goods id "120", while the other payment queries
				// here send the current CallEntry goods id.
				jsonIn.put("goodsid", "120");
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	
	private String getUrl()
	{
		// The initial value is always replaced by one of the two branches below.
		String result = "";
		// GlobalVar.isRetry is read on every call, and each request method calls getUrl once
		// before building its body, so setting the flag moves the next request to getBakUrl's
		// address and clearing it moves requests back to getUrl's.
		if(GlobalVar.isRetry)
		{
			result = CallEntry.getInstance().getBakUrl();
		}
		else
		{
			result = CallEntry.getInstance().getUrl();
		}
		return result;
	}
	/**
	 * 查询余额或额度
	 */
	public int queryBalance(String usernbr, StringBuffer json, String goodsid) {
		// The initial 0 is overwritten on every path, so it never reaches the caller as a false
		// success.
		int result = 0;
		if(TextUtils.isEmpty(usernbr))
		{
			result = R.string.err_empty_compinfoid;
		}  else {
			String url = getUrl() + "xykhz";

			JSONObject jsonIn = new JSONObject();
			try {
				// The usernbr argument is sent under "shopid", and the goods id comes from the
				// caller here rather than from CallEntry.
				jsonIn.put("shopid", usernbr);
				jsonIn.put("goodsid", goodsid);
				// The URL and body are printed to standard output before the post.
				System.out.println("url：" + url);
				System.out.println("jsonIn：" + jsonIn);
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
				
				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 查询交易流水
	 */
	public int queryBalanceOrder(String usernbr, String begintime, String endtime, StringBuffer json, String goodsid) {
		int result = 0;
		if(TextUtils.isEmpty(usernbr))
		{
			result = R.string.err_empty_compinfoid;
		}  else {
			String url = getUrl() + "qxordersearch";

			JSONObject jsonIn = new JSONObject();
			try {
				// Same shape as queryBalance plus a date range; the start goes under "begindt" and
				// the end under "enddt", both forwarded without parsing.
				jsonIn.put("shopid", usernbr);
				jsonIn.put("goodsid", goodsid);
				jsonIn.put("enddt", endtime);
				jsonIn.put("begindt", begintime);
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
				
				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 提现
	 * @param drawCashJE 金额
	 */
	public int creditWithdraw(String cardCode, String drawCashJE, StringBuffer json, String goodsid) {
		int result = 0;
		// cardCode is the only guarded value; drawCashJE is forwarded as a string with no numeric
		// or range check, so "0" would still be posted.
		if(TextUtils.isEmpty(cardCode))
		{
			result = R.string.err_empty_compinfoid;
		}  else {
			String url = getUrl() + "xyktx";

			JSONObject jsonIn = new JSONObject();
			try {
				// The card code travels as "shopid", the same key queryBalance uses for its user
				// number.
				jsonIn.put("shopid", cardCode);
				jsonIn.put("goodsid", goodsid);
				jsonIn.put("amount", drawCashJE);//金额
				System.out.println("url:" + url.toString());
				System.out.println("jsonIn:" + jsonIn.toString());
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
				
				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}

	/**
	 * 取消提现订单API接口
	 */
	public int creditWithdrawCancel(String orderid, StringBuffer json) {
		int result = 0;
		if(TextUtils.isEmpty(orderid))
		{
			// An empty order id reuses err_empty_compinfoid, so callers show the same message as
			// for a missing merchant number.
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "delxyktx";

			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("orderid", orderid);
				// The goods id is the fixed string "10" here, not the CallEntry value or a
				// parameter.
				String goodsid = "10";
				jsonIn.put("goodsid", goodsid);
				result = mHttpTool.DoPost(url, jsonIn, json);
				// This switch has no default branch, which behaves the same as the empty defaults
				// elsewhere: any non-200 value is returned unchanged.
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 查询dsf状态
	 */
	public int getDsfState(String shopId, StringBuffer json) {
		int result = 0;
		if(TextUtils.isEmpty(shopId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "getdsfstate";

			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("shopid", shopId);
				result = mHttpTool.DoPost(url, jsonIn, json);
				// The body holds only the shop id; on 200 the method returns 0 and leaves the
				// reply in the caller's buffer.
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 设置dsf状态
	 */
	public int setDsfState(String shopId, String curUnit, StringBuffer json) {
		int result = 0;
		if(TextUtils.isEmpty(shopId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "setdsfstate";

			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("shopid", shopId);
				// The curUnit argument is sent as the "state" field; getDsfState, by contrast,
				// sends the shop id alone.
				jsonIn.put("state", curUnit);
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	
	/**
	 * 注册获取短信
	 */
	public int registCompSms(String loginname, String comptype, StringBuffer json) {
		int result;
		String url = getUrl() + "registCompSms";

		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("loginname", loginname);
			jsonIn.put("comptype", comptype);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			// The raw result is printed before mapping, so the log shows 200 where the caller
			// receives 0.
			System.out.println("result" + result);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 注册商户信息
	 */
	public int registComp(RegistInfo registInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "registComp";

		JSONObject jsonIn = new JSONObject();
		try {
			// There is no guard; each RegistInfo field is sent as held, and a null referee or
			// compname removes that key from the body.
			jsonIn.put("loginpassword", registInfo.userPassword);
			jsonIn.put("sms", registInfo.sms);
			jsonIn.put("referee", registInfo.referee);
			jsonIn.put("loginname", registInfo.phone);
			jsonIn.put("comptype", registInfo.comptype);
			jsonIn.put("compname", registInfo.compname);
			

			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 商户信息修改
	 */
	public int updateCompInfo(AccountInfo accountInfo, String[]filepath,StringBuffer json) {
		int result;
		String url = getUrl() + "updateCompInfo";

		JSONObject jsonIn = new JSONObject();
		try {
			// Several account fields change names on the wire: sCompPerson goes as "truename",
			// sCompPhone as "usertel", sCompDetail as "compdes" and sCompArea as "areainfoid".
			jsonIn.put("compinfoid", accountInfo.sCompInfoId);
			jsonIn.put("compname", accountInfo.sCompName);
			jsonIn.put("truename", accountInfo.sCompPerson);
			jsonIn.put("usertel", accountInfo.sCompPhone);
			jsonIn.put("compdes",accountInfo.sCompDetail);
			jsonIn.put("areainfoid", accountInfo.sCompArea);
			jsonIn.put("compaddr", accountInfo.sCompAddr);
			
			jsonIn.put("province", accountInfo.sProvince);
			jsonIn.put("city", accountInfo.sCity);
			jsonIn.put("area", accountInfo.sArea);

			// Only filepath[0] is read; an empty path sends the update without "compphoto", while
			// a null or empty array throws and returns err_pre_http_request.
			if(!TextUtils.isEmpty(filepath[0]))
			{
				File file = new File(filepath[0]);
				String fileData = Base64.encodeToString(
						FileFun.GetFileBytes(file), Base64.DEFAULT);
				jsonIn.put("compphoto", fileData);
			}
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 发布工作
	 */
	public int postJobs(JobInfo jobInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "postJob";

		JSONObject jsonIn = new JSONObject();
		try {
			// There is no guard at all; every JobInfo field is written unconditionally, so checks
			// on required values are left to the server, and a null jobInfo ends in
			// err_pre_http_request.
			jsonIn.put("taskname", jobInfo.taskName);
			jsonIn.put("tasktype", jobInfo.taskType);
			jsonIn.put("compinfoid", jobInfo.compInfoId);
			jsonIn.put("recruitment", jobInfo.recruitment);
			jsonIn.put("settlementperiod", jobInfo.settlementPeriod);
			jsonIn.put("money", jobInfo.money);
			jsonIn.put("workhours", jobInfo.workHours);
			jsonIn.put("workdate", jobInfo.workDate);
			jsonIn.put("areainfoid", jobInfo.areaInfoId);
			jsonIn.put("workplace", jobInfo.workPlace);
			jsonIn.put("taskdesc", jobInfo.taskDesc);
			jsonIn.put("startdate", jobInfo.startDate);
			jsonIn.put("enddate", jobInfo.endDate);
			jsonIn.put("starttime", jobInfo.startTime);
			jsonIn.put("endtime", jobInfo.endTime);
			jsonIn.put("unit", jobInfo.unit);
			jsonIn.put("taskProperty", jobInfo.taskProperty);
			jsonIn.put("closeDate", jobInfo.closeDate);
			jsonIn.put("xsmoney", jobInfo.xsmoney);
			
			jsonIn.put("province", jobInfo.province);
			jsonIn.put("city", jobInfo.city);
			jsonIn.put("area", jobInfo.area);

			

			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查询任务列表
	 */
	public int selectJob(JobInfo jobInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "selectJob";

		JSONObject jsonIn = new JSONObject();
		try {
			
			// Each filter below is added only when TextUtils.isEmpty is false, so null and "" are
			// treated alike and leave that key out.
			if(!TextUtils.isEmpty(jobInfo.userinfoid))
			{
				jsonIn.put("userinfoid", jobInfo.userinfoid);
			}
			if(!TextUtils.isEmpty(jobInfo.compInfoId))
			{
				jsonIn.put("compinfoid", jobInfo.compInfoId);
			}
			if(!TextUtils.isEmpty(jobInfo.taskArea))
			{
				jsonIn.put("taskarea", jobInfo.taskArea);
			}
			if(!TextUtils.isEmpty(jobInfo.taskType))
			{
				jsonIn.put("tasktype", jobInfo.taskType);
			}
			if(!TextUtils.isEmpty(jobInfo.state))
			{
				jsonIn.put("state", jobInfo.state);
			}
			if(!TextUtils.isEmpty(jobInfo.settlementPeriod))
			{
				jsonIn.put("settlementperiod", jobInfo.settlementPeriod);
			}
			if(!TextUtils.isEmpty(jobInfo.taskProperty))
			{
				jsonIn.put("taskProperty", jobInfo.taskProperty);
			}
			if(!TextUtils.isEmpty(jobInfo.applistate))
			{
				jsonIn.put("applistate", jobInfo.applistate);
			}
			if(!TextUtils.isEmpty(jobInfo.sortType))
			{
				jsonIn.put("sortType", jobInfo.sortType);
			}
			// pagenum is the one value sent unconditionally, whatever it holds.
			jsonIn.put("pagenum", jobInfo.pagenum);
			if(!TextUtils.isEmpty(jobInfo.lasttaskid))
			{
				// lasttaskid is sent under the key "taskid", not "lasttaskid".
				jsonIn.put("taskid", jobInfo.lasttaskid);
			}
			if(!TextUtils.isEmpty(jobInfo.key))
			{
				jsonIn.put("key", jobInfo.key);
			}
			if(!TextUtils.isEmpty(jobInfo.areaInfoId))
			{
				jsonIn.put("areainfoid", jobInfo.areaInfoId);
			}
			
			
			

			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 任务选择界面 广告
	 */
	public int selectCfgJob(JobInfo jobInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "selectCfgJob";
		
		JSONObject jsonIn = new JSONObject();
		try {
			
			// A null field is left out of the body; present values are copied under their
			// lower-case wire keys, with lasttaskid again sent as "taskid".
			if(jobInfo.userinfoid != null && jobInfo.userinfoid != "")
			{
				jsonIn.put("userinfoid", jobInfo.userinfoid);
			}
			if(jobInfo.compInfoId != null && jobInfo.compInfoId != "")
			{
				jsonIn.put("compinfoid", jobInfo.compInfoId);
			}
			if(jobInfo.taskArea != null && jobInfo.taskArea != "")
			{
				jsonIn.put("taskarea", jobInfo.taskArea);
			}
			if(jobInfo.taskType != null && jobInfo.taskType != "")
			{
				jsonIn.put("tasktype", jobInfo.taskType);
			}
			if(jobInfo.state != null && jobInfo.state != "")
			{
				jsonIn.put("state", jobInfo.state);
			}
			if(jobInfo.settlementPeriod != null && jobInfo.settlementPeriod != "")
			{
				jsonIn.put("settlementperiod", jobInfo.settlementPeriod);
			}
			if(jobInfo.taskProperty != null && jobInfo.taskProperty != "")
			{
				jsonIn.put("taskProperty", jobInfo.taskProperty);
			}
			if(jobInfo.applistate != null&& jobInfo.applistate != "")
			{
				jsonIn.put("applistate", jobInfo.applistate);
			}
			if(jobInfo.sortType != null && jobInfo.sortType != "")
			{
				jsonIn.put("sortType", jobInfo.sortType);
			}
			// As in selectJob, pagenum is sent in every case.
			jsonIn.put("pagenum", jobInfo.pagenum);
			if(jobInfo.lasttaskid != null && jobInfo.lasttaskid != "")
			{
				jsonIn.put("taskid", jobInfo.lasttaskid);
			}
			if(jobInfo.key != null && jobInfo.key != "")
			{
				jsonIn.put("key", jobInfo.key);
			}
			if(jobInfo.areaInfoId != null && jobInfo.areaInfoId != "")
			{
				jsonIn.put("areainfoid", jobInfo.areaInfoId);
			}
			
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 根据企业查询任务信息
	 */
	public int selectCompJob(JobInfo jobInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "selectCompJob";

		JSONObject jsonIn = new JSONObject();
		try {
			
			// The filter set matches selectCfgJob's except that areaInfoId is never sent here.
			if(jobInfo.userinfoid != null && jobInfo.userinfoid != "")
			{
				jsonIn.put("userinfoid", jobInfo.userinfoid);
			}
			if(jobInfo.compInfoId != null && jobInfo.compInfoId != "")
			{
				jsonIn.put("compinfoid", jobInfo.compInfoId);
			}
			if(jobInfo.taskArea != null && jobInfo.taskArea != "")
			{
				jsonIn.put("taskarea", jobInfo.taskArea);
			}
			if(jobInfo.taskType != null && jobInfo.taskType != "")
			{
				jsonIn.put("tasktype", jobInfo.taskType);
			}
			if(jobInfo.state != null && jobInfo.state != "")
			{
				jsonIn.put("state", jobInfo.state);
			}
			if(jobInfo.settlementPeriod != null && jobInfo.settlementPeriod != "")
			{
				jsonIn.put("settlementperiod", jobInfo.settlementPeriod);
			}
			if(jobInfo.taskProperty != null && jobInfo.taskProperty != "")
			{
				jsonIn.put("taskProperty", jobInfo.taskProperty);
			}
			if(jobInfo.applistate != null&& jobInfo.applistate != "")
			{
				jsonIn.put("applistate", jobInfo.applistate);
			}
			if(jobInfo.sortType != null && jobInfo.sortType != "")
			{
				jsonIn.put("sortType", jobInfo.sortType);
			}
			jsonIn.put("pagenum", jobInfo.pagenum);
			if(jobInfo.lasttaskid != null && jobInfo.lasttaskid != "")
			{
				jsonIn.put("taskid", jobInfo.lasttaskid);
			}
			if(jobInfo.key != null && jobInfo.key != "")
			{
				jsonIn.put("key", jobInfo.key);
			}
			
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 修改工作信息
	 */
	public int updateJobs(JobInfo jobInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "updateJob";

		JSONObject jsonIn = new JSONObject();
		try {
			// Unlike postJobs, the update starts with the task id; every field is written
			// unconditionally, so a null String field is dropped from the body rather than sent as
			// null.
			jsonIn.put("taskid", jobInfo.taskId);//招聘id
			jsonIn.put("taskname", jobInfo.taskName);//招聘标题
			jsonIn.put("tasktype", jobInfo.taskType);//工作类型
			jsonIn.put("compinfoid", jobInfo.compInfoId);//企业id
			jsonIn.put("recruitment", jobInfo.recruitment);//招聘职位
			jsonIn.put("settlementperiod", jobInfo.settlementPeriod);//工资结算周期
			jsonIn.put("money", jobInfo.money);//薪资待遇
			jsonIn.put("workhours", jobInfo.workHours);//工作时间
			jsonIn.put("workdate", jobInfo.workDate);//上班日期
			jsonIn.put("areainfoid", jobInfo.areaInfoId);//工作区域id
			jsonIn.put("workplace", jobInfo.workPlace);//详细地址
			jsonIn.put("taskdesc", jobInfo.taskDesc);//工作描述
			jsonIn.put("starttime", jobInfo.startTime);//开始时间
			jsonIn.put("endtime", jobInfo.endTime);//结束时间
			jsonIn.put("startdate", jobInfo.startDate);//开始时间日期
			jsonIn.put("enddate", jobInfo.endDate);//开结束时间日期
			jsonIn.put("unit", jobInfo.unit);//佣金单位
			jsonIn.put("xsmoney", jobInfo.xsmoney);//显示价格
			jsonIn.put("province", jobInfo.province);//省编码
			jsonIn.put("city", jobInfo.city);//市编码
			jsonIn.put("area", jobInfo.area);//区编码
			jsonIn.put("closeDate", jobInfo.closeDate);
			
			jsonIn.put("taskProperty", jobInfo.taskProperty);//性质ID

			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	
	/**
	 * 查询广告管理列表
	 */
	public int getShopUrl(String compinfoid,	StringBuffer json) {
		int result;
		String url = getUrl() + "adManagerDatagrid";

		JSONObject jsonIn = new JSONObject();
		try {
			// The compinfoid argument is sent under "userinfoid", and with no emptiness guard an
			// empty value is posted as is.
			jsonIn.put("userinfoid", compinfoid);
			// The paging values are fixed strings, startRow "1" and rows "10", so every call asks
			// for the same slice.
			jsonIn.put("startRow", "1");
			jsonIn.put("rows", "10");
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查看 报名、签约、完成、拒绝、 工人列表
	 */
	public int selectApplyUser(String taskid, String state,	StringBuffer json) {
		int result;
		// Only taskid is guarded and an empty one returns err_empty_compinfoid; state is forwarded
		// as given, with null dropping its key.
		if(TextUtils.isEmpty(taskid))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "selectApplyUser";

			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("taskid", taskid);//任务id
				jsonIn.put("state", state);//状态

				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 签约、拒绝工人
	 */
	public int iSemployUser(WorkerInfo workerInfo, String state, String desc, StringBuffer json) {
		int result;
		String url = getUrl() + "iSemployUser";

		JSONObject jsonIn = new JSONObject();
		try {
			// workerInfo is dereferenced for userTaskId, so a null one returns
			// err_pre_http_request; all four iSemployUser-style methods post to the same
			// "iSemployUser" endpoint.
			jsonIn.put("usertaskid", workerInfo.userTaskId);//用户任务编号
			jsonIn.put("state", state);//状态
			// desc goes out as "usertaskresult", and a null desc removes that key; the
			// three-argument overloads never send it.
			jsonIn.put("usertaskresult", desc);//拒绝原因描述

			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 签约、拒绝工人
	 */
	public int iSemployUser(WorkerInfo workerInfo, String state,	StringBuffer json) {
		int result;
		String url = getUrl() + "iSemployUser";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// This overload leaves out the refusal description and sends only the user task id and
			// state.
			jsonIn.put("usertaskid", workerInfo.userTaskId);//用户任务编号
			jsonIn.put("state", state);//状态
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 签约、拒绝工人
	 */
	public int iSemployUserYbm(String usertaskid, String state, String applytype, StringBuffer json) {
		int result;
		String url = getUrl() + "iSemployUser";
		
		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("usertaskid", usertaskid);//用户任务编号
			jsonIn.put("state", state);//状态
			// The applytype field is what sets this variant apart from the other iSemployUser
			// calls, and the user task id arrives as a plain string instead of through a
			// WorkerInfo.
			jsonIn.put("applytype", applytype);//申请类型
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 签约、拒绝工人
	 */
	public int iSemployUser(String usertaskid, String state,	StringBuffer json) {
		int result;
		String url = getUrl() + "iSemployUser";

		JSONObject jsonIn = new JSONObject();
		try {
			// The body matches the WorkerInfo overload without the description, but the caller
			// passes the user task id directly.
			jsonIn.put("usertaskid", usertaskid);//用户任务编号
			jsonIn.put("state", state);//状态

			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查看 签约工人
	 */
	public int selectEmployUser(String compInfoId, String taskid, String state,	StringBuffer json) {
		int result;
		// Only compInfoId is guarded; taskid and state are sent as given, and a null one drops its
		// key.
		if(TextUtils.isEmpty(compInfoId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "selectEmployUser";
			
			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("compinfoid", compInfoId);//企业id
				jsonIn.put("taskid", taskid);//任务id
				jsonIn.put("state", state);//状态
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
					
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 查看 企业资金
	 */
	public int selectAccountBalance(String compInfoId, StringBuffer json) {
		int result;
		// An empty company id returns before any URL is built; otherwise the body holds that id
		// alone.
		if(TextUtils.isEmpty(compInfoId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "selectAccountBalance";

			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("compinfoid", compInfoId);//企业id

				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 查询企业列表
	 */
	public int selectCompInfo(String userinfoid, StringBuffer json) {
		int result;
		// This posts userinfoid alone to "getUserCompInfo", the same request the one-argument
		// getUserCompInfo overload makes.
		String url = getUrl() + "getUserCompInfo";
		
		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("userinfoid", userinfoid);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}

	/**
	 * 充值接口数据
	 */
	public int chargeAccount(String userinfoid, String compInfoId, String connectedtransaction, String amount, StringBuffer json) {
		int result;
		String url = getUrl() + "chargeAccount";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// No argument is checked; amount is forwarded as a string, and connectedtransaction is
			// the same key ConfirmAccount sends on its own.
			jsonIn.put("userinfoid", userinfoid);//充值的userinfoid
			jsonIn.put("compinfoid", compInfoId);//企业id
			jsonIn.put("amount", amount);
			jsonIn.put("connectedtransaction", connectedtransaction);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 确认充值
	 */
	public int ConfirmAccount(String connectedtransaction, StringBuffer json) {
		int result;
		String url = getUrl() + "confirmAccount";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// Only connectedtransaction is sent and it is not checked, so a null value posts an
			// empty JSON object {}.
			jsonIn.put("connectedtransaction", connectedtransaction);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 支付接口数据
	 */
	public int payAccount(String compInfoId, String usertaskid, String money, String remark, StringBuffer json) {
		int result;
		if(TextUtils.isEmpty(compInfoId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "payAccount";

			JSONObject jsonIn = new JSONObject();
			try {
				
				jsonIn.put("compinfoid", compInfoId);
				jsonIn.put("usertaskid", usertaskid);
				jsonIn.put("money", money);
				// The remark argument is sent under the key "type", not "remark".
				jsonIn.put("type", remark);
				
				// The debug logs under the tag "ssss" record the company id, task id, amount and
				// type before the post, and the result and any exception text after it.
				Log.d("ssss", "compinfoid:"+compInfoId);
				Log.d("ssss", "usertaskid:"+usertaskid);
				Log.d("ssss", "money:"+money);
				Log.d("ssss", "type:"+remark);

				result = mHttpTool.DoPost(url, jsonIn, json);
				// The logged value is the raw DoPost result, so a success shows as 200 in the log
				// while the method returns 0.
				Log.d("ssss", "result--"+result);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.d("ssss", "JSONException--++++"+e.toString());
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("ssss", "Exception--++++"+e.toString());
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	
	/**
	 * 支付接口数据
	 */
	public int payAccount(String compInfoId, String usertaskid, String money, String remark, StringBuffer json, String payType, String userInfoId) {
		int result;
		if(TextUtils.isEmpty(compInfoId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "payAccount";
			
			JSONObject jsonIn = new JSONObject();
			try {
				
				jsonIn.put("compinfoid", compInfoId);
				jsonIn.put("usertaskid", usertaskid);
				jsonIn.put("money", money);
				jsonIn.put("type", remark);
				// This overload adds paytype and userinfoid to the same four fields; the debug
				// logs still print only the first four.
				jsonIn.put("paytype", payType);
				jsonIn.put("userinfoid", userInfoId);
				
				Log.d("ssss", "compinfoid:"+compInfoId);
				Log.d("ssss", "usertaskid:"+usertaskid);
				Log.d("ssss", "money:"+money);
				Log.d("ssss", "type:"+remark);
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				Log.d("ssss", "result--"+result);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
					
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.d("ssss", "JSONException--++++"+e.toString());
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("ssss", "Exception--++++"+e.toString());
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 上传企业资质证件照
	 */
	public int registCompPhoto(String compinfoid, String file, String type, StringBuffer json) {
		int result;
		String url = getUrl() + "registCompPhoto";

		JSONObject jsonIn = new JSONObject();
		try {
			// The guard is inside the try; an empty compinfoid returns before the file is touched.
			if(TextUtils.isEmpty(compinfoid))
			{
				result = R.string.err_empty_compinfoid;
			} else {
				
				jsonIn.put("compinfoid", compinfoid);
				// A null path makes new File throw NullPointerException, which returns
				// err_pre_http_request; unlike the array-based uploads, the photo here is
				// required.
				File photo = new File(file);
				String fileData = Base64.encodeToString(
						FileFun.GetFileBytes(photo), Base64.DEFAULT);
				// The value printed is the type argument, before it is put under "phototype".
				System.out.println("PathsString:" + type);
				jsonIn.put("phototype", type);
				jsonIn.put("photo", fileData);
										
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 注册银行卡信息
	 */
	public int registCompInfo(PayInfo payInfo, StringBuffer json) {
		int result;
		// This sends the same four card fields as commitcardinfo, but to the "commitidinfo"
		// endpoint that commitidinfo uses for name and credential number.
		String url = getUrl() + "commitidinfo";

		JSONObject jsonIn = new JSONObject();
		try {
			if(TextUtils.isEmpty(payInfo.userinfoid))
			{
				result = R.string.err_empty_compinfoid;
			} else {
				jsonIn.put("userinfoid", payInfo.userinfoid);
				jsonIn.put("cardnumber", payInfo.cardnumber);//卡号
				jsonIn.put("accountbank", payInfo.accountbank);//银行名称
				jsonIn.put("accountname", payInfo.accountname);//户名
										
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		
		return result;
	}
	/**
	 * 标准端登录接口
	 */
	public int LoginStd(String userName, String passwd,	StringBuffer json) {
		int result;
		// Neither user name nor password is checked; both go out as given under "loginname" and
		// "loginpassword".
		String url = getUrl() + "loginstd";

		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("loginname", userName);
			jsonIn.put("loginpassword", passwd);

			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}

		return result;
	}
	/**
	 * 标准端登录（新接口）
	 * @param userName 登陆名
	 * @param passwd 密码
	 */
	public int LoginStdNew(String userName, String passwd, StringBuffer json) {
		int result;
		// The same two fields as LoginStd are sent, to "loginstdnew" instead.
		String url = getUrl() + "loginstdnew";
		
		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("loginname", userName);
			jsonIn.put("loginpassword", passwd);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		
		return result;
	}
	/**
	 * 微信登录
	 */
	public int LoginWxStd(String openid, String unionid, String nickname, StringBuffer json) {
		int result;
		// This openid login reuses the "loginstd" endpoint of LoginStd; the body differs by
		// carrying the openid, unionid and nickname fields.
		String url = getUrl() + "loginstd";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// loginname and loginpassword are put as empty strings rather than left out, so both
			// keys are present alongside the openid fields.
			jsonIn.put("loginname", "");
			jsonIn.put("loginpassword", "");
			jsonIn.put("openid", openid);
			jsonIn.put("unionid", unionid);
			jsonIn.put("nickname", nickname);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		
		return result;
	}
	/**
	 * 标准注册接口
	 */
	public int registstd(RegistInfo registInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "registstd";

		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("loginpassword", registInfo.userPassword);// 登录密码
			jsonIn.put("sms", registInfo.sms);// 验证码
			jsonIn.put("loginname", registInfo.phone);// 登录手机号
			// The phone number is sent twice, as "loginname" and again under the key "usesrtel".
			jsonIn.put("usesrtel", registInfo.phone);// 登录手机号
			jsonIn.put("referee", registInfo.referee);// 注册邀请编码
			jsonIn.put("userinfoid", registInfo.userinfoid);// 用户编号
			jsonIn.put("truename", registInfo.truename);	// 真实姓名
			jsonIn.put("school", registInfo.school);	// 学校


			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}

		return result;
	}
	/**
	 * 标准端获送短信
	 */
	public int getcodestd(String loginname, String userinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "getcodestd";

		JSONObject jsonIn = new JSONObject();
		try {
			// Neither value is checked; a null userinfoid drops that key and leaves loginname
			// alone in the body.
			jsonIn.put("loginname", loginname);
			jsonIn.put("userinfoid", userinfoid);

			result = mHttpTool.DoPost(url, jsonIn, json);
			System.out.println("result" + result);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}

		return result;
	}
	/**
	 * 任务申请接口
	 */
	public int commitorder(String userinfoid, String orderid, String type,	StringBuffer json) {
		int result;
		String url = getUrl() + "commitorder";
		
		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("userinfoid", userinfoid);
			// The orderid argument is sent as "taskid" and the type argument as "applytype".
			jsonIn.put("applytype", type);
			jsonIn.put("taskid", orderid);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			System.out.println("result" + result);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		
		return result;
	}
	/**
	 * 任务申请接口
	 */
	public int commitorderhr(String userinfoid, String orderid, String truename, String phone,	StringBuffer json) {
		int result;
		// This uses the same "commitorder" endpoint as commitorder, but the submitter's id goes
		// out as "hrUserInfoId" and the applicant's name and phone are added.
		String url = getUrl() + "commitorder";
		
		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("hrUserInfoId", userinfoid);
			jsonIn.put("taskid", orderid);
			jsonIn.put("truename", truename);
			// The phone argument is sent under the key "loginname".
			jsonIn.put("loginname", phone);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			System.out.println("result" + result);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		
		return result;
	}
	/**
	 * 读取钱包信息接口
	 */
	public int MyWallet(String userInfoId, StringBuffer json) {
		int result;
		String url = getUrl() + "mywallet";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// There is no emptiness guard here, unlike repayinfo and the loan calls that follow.
			jsonIn.put("userinfoid", userInfoId);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 还款-借款接口信息
	 */
	public int repayinfo(String userInfoId, StringBuffer json) {
		int result;
		// An empty userInfoId stops here with err_empty_compinfoid; otherwise the body holds only
		// that id.
		if(TextUtils.isEmpty(userInfoId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "repayinfo";

			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("userinfoid", userInfoId);

				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 借款信息接口
	 */
	public int wageadvances(String userInfoId, String amount, String peroid, String feePeriod, StringBuffer json) {
		int result;
		if(TextUtils.isEmpty(userInfoId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "wageadvances";
			
			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("userinfoid", userInfoId);
				jsonIn.put("amount", amount);
				// The peroid argument goes out as "period" and feePeriod as "fee"; all values are
				// strings passed through unchanged.
				jsonIn.put("period", peroid);
				jsonIn.put("fee", feePeriod);

				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
					
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 申请借款接口
	 */
	public int getcash(String userInfoId, String amount, StringBuffer json) {
		int result;
		if(TextUtils.isEmpty(userInfoId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "getcash";
			
			JSONObject jsonIn = new JSONObject();
			try {
				// The amount is forwarded as a string with no numeric check; only the user id is
				// guarded.
				jsonIn.put("userinfoid", userInfoId);
				jsonIn.put("amount", amount);
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
					
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 生成借款单
	 */
	public int chargeFrozenAccount(String userInfoId, String amount, String type, StringBuffer json) {
		int result;
		if(TextUtils.isEmpty(userInfoId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "chargeFrozenAccount";
			
			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("userinfoid", userInfoId);
				jsonIn.put("amount", amount);
				// The type argument is sent under the key "accttype", the same key historycash
				// uses.
				jsonIn.put("accttype", type);
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
					
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 还款接口
	 */
	public int repaycash(String userInfoId, String amount, String repayinfoid, StringBuffer json) {
		int result;
		if(TextUtils.isEmpty(userInfoId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "repaycash";
			
			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("userinfoid", userInfoId);
				jsonIn.put("amount", amount);
				// repayinfoid and amount are forwarded unchecked; only userInfoId is guarded.
				jsonIn.put("repayinfoid", repayinfoid);
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
					
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 认证状态查询接口
	 */
	public int getcertstate(String userInfoId, StringBuffer json) {
		int result;
		// The body carries the user id alone once the guard passes.
		if(TextUtils.isEmpty(userInfoId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "getcertstate";
			
			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("userinfoid", userInfoId);
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
					
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 提交认证信息接口 
	 */
	public int commitidinfo(String userInfoId, String truename, String credno, StringBuffer json) {
		int result;
		String url = getUrl() + "commitidinfo";

		JSONObject jsonIn = new JSONObject();
		try {
			// The guard sits inside the try; truename and credno are sent without checks.
			if(TextUtils.isEmpty(userInfoId))
			{
				result = R.string.err_empty_compinfoid;
			} else {
				jsonIn.put("userinfoid", userInfoId);
				jsonIn.put("truename", truename);
				jsonIn.put("credno", credno);

				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		
		return result;
	}

	/**
	 * Posts a user's card number, bank and account name to "commitcardinfo"; an empty userinfoid
	 * returns err_empty_compinfoid, and every other outcome maps as in the rest of the class.
	 */
	public int commitcardinfo(PayInfo payInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "commitcardinfo";

		JSONObject jsonIn = new JSONObject();
		try {
			if(TextUtils.isEmpty(payInfo.userinfoid))
			{
				result = R.string.err_empty_compinfoid;
			} else {
				jsonIn.put("userinfoid", payInfo.userinfoid);
				jsonIn.put("cardnumber", payInfo.cardnumber);//卡号
				jsonIn.put("accountbank", payInfo.accountbank);//银行名称
				jsonIn.put("accountname", payInfo.accountname);//户名
										
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		
		return result;
	}
	/**
	 * 读取简历内容，没有简历（404）也视为成功
	 */
	public int getresume(String userinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "getresume";
		
		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("userinfoid", userinfoid);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				// Both 200 and 404 return 0, so the return value alone cannot separate an existing
				// resume from a missing one; a caller that needs that difference has to look at
				// the reply instead.
				case HttpURLConnection.HTTP_NOT_FOUND:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 简历提交
	 */
	public int registresume(WorkerInfo workerInfo, String[]filepath,StringBuffer json) {
		int result;
		String url = getUrl() + "registresume";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// Most WorkerInfo fields are renamed on the wire, for example workerAge as
			// "resumebirth", workerArea as "resumeaddr" and workerWage as "exceptsalary".
			jsonIn.put("userinfoid", workerInfo.userInfoId);
			jsonIn.put("resumename", workerInfo.workerName);
			jsonIn.put("resumebirth", workerInfo.workerAge);
			jsonIn.put("height", workerInfo.workerHeight);
			jsonIn.put("resumesex", workerInfo.workerSex);
			jsonIn.put("resumeaddr", workerInfo.workerArea);
			jsonIn.put("school", workerInfo.workerSchool);
			jsonIn.put("jobintention1", workerInfo.workerJobType1);
			jsonIn.put("jobintention2", workerInfo.workerJobType2);
			jsonIn.put("jobintention3", workerInfo.workerJobType3);
			jsonIn.put("personalprofile", workerInfo.workerDetail);
			jsonIn.put("resumeeducation", workerInfo.workerEducation);
			jsonIn.put("graduatetime", workerInfo.workerGraduationTime);
			jsonIn.put("jobstate", workerInfo.workerJobState);
			jsonIn.put("exceptsalary", workerInfo.workerWage);
			
			jsonIn.put("province", workerInfo.province);
			jsonIn.put("city", workerInfo.city);
			jsonIn.put("area", workerInfo.area);

			jsonIn.put("isHide", workerInfo.isHide);
			
			// The photo is optional: an empty first path sends the resume without "resumephoto",
			// but the array must have at least one element or the call returns
			// err_pre_http_request.
			if(!TextUtils.isEmpty(filepath[0]))
			{
				File file = new File(filepath[0]);
				String fileData = Base64.encodeToString(
						FileFun.GetFileBytes(file), Base64.DEFAULT);
				jsonIn.put("resumephoto", fileData);
			}

			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 工人打卡接口
	 */
	public int postsign(String userInfoId, StringBuffer json) {
		int result;
		String url = getUrl() + "postsign";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// The user id is sent without a check, so a null one posts an empty object.
			jsonIn.put("userinfoid", userInfoId);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 读取工人任务接口
	 */
	public int stdorder(JobInfo jobInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "stdorder";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// Only null is filtered here, not "", so an empty userinfoid or state is still sent as
			// an empty string.
			if(jobInfo.userinfoid != null)
				jsonIn.put("userinfoid", jobInfo.userinfoid);
			if(jobInfo.state != null)
				jsonIn.put("state", jobInfo.state);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 历史纪录接口
	 */
	public int historyevaluate(JobInfo jobInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "historyevaluate";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// The body matches stdorder's exactly and goes to "historyevaluate" instead.
			if(jobInfo.userinfoid != null)
				jsonIn.put("userinfoid", jobInfo.userinfoid);
			if(jobInfo.state != null)
				jsonIn.put("state", jobInfo.state);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 设备商品列表接口
	 */
	public int selectMdse(String userinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "getequipinfo";
		
		JSONObject jsonIn = new JSONObject();
		try {
			if(userinfoid != null)
				jsonIn.put("userinfoid", userinfoid);
			// pagenum is always the fixed string "10"; the caller cannot change it.
			jsonIn.put("pagenum", "10");
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 设备详情接口
	 */
	public int selectMdseDetail(String mdseinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "getequipdetail";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// A null mdseinfoid leaves the body as an empty object, and the post still happens.
			if(mdseinfoid != null)
				jsonIn.put("mdseinfoid", mdseinfoid);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 设备提交换购接口
	 */
	public int commitequiporder(String mdseinfoid, String userId,
			String addid, String orderAmount, String period, String rate, String stageamount, String totalamount, StringBuffer json) {
		int result;
		String url = getUrl() + "commitequiporder";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// The first four values are skipped when null; rate, stagetype, stageamount and
			// totalamount are always put, and the period argument goes out as "stagetype".
			if(mdseinfoid != null)
				jsonIn.put("mdseinfoid", mdseinfoid);
			if(userId != null)
				jsonIn.put("userinfoid", userId);
			if(addid != null)
				jsonIn.put("addid", addid);
			if(orderAmount != null)
				jsonIn.put("orderamount", orderAmount);
			jsonIn.put("rate", rate);
			jsonIn.put("stagetype", period);
			jsonIn.put("stageamount", stageamount);
			jsonIn.put("totalamount", totalamount);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 设备提交接口(积分)
	 */
	public int commitpointorder(String mdseinfoid, String userId,
			String addid, String orderAmount, StringBuffer json) {
		int result;
		String url = getUrl() + "commitpointorder";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// The same optional fields as commitequiporder are sent, without any of the
			// installment values, to "commitpointorder".
			if(mdseinfoid != null)
				jsonIn.put("mdseinfoid", mdseinfoid);
			if(userId != null)
				jsonIn.put("userinfoid", userId);
			if(addid != null)
				jsonIn.put("addid", addid);
			if(orderAmount != null)
				jsonIn.put("orderamount", orderAmount);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 获取收货地址接口
	 */
	public int getshippingaddr(String userinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "getshippingaddr";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// A null userinfoid leaves the body as {} and the request is still posted.
			if(userinfoid != null)
				jsonIn.put("userinfoid", userinfoid);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 新增、修改收货地址接口
	 */
	public int commitshippingaddr(String userinfoid, String name, String number, String address, StringBuffer json) {
		int result;
		String url = getUrl() + "commitshippingaddr";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// Each value is added only when non-null, so an update can carry any subset; name goes
			// as "receiver", number as "contactnumber" and address as "receiveadd".
			if(userinfoid != null)
				jsonIn.put("userinfoid", userinfoid);
			if(name != null)
				jsonIn.put("receiver", name);
			if(number != null)
				jsonIn.put("contactnumber", number);
			if(address != null)
				jsonIn.put("receiveadd", address);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 积分商城-商品列表接口
	 */
	public int selectPoint(String userinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "getpointinfo";
		
		JSONObject jsonIn = new JSONObject();
		try {
			if(userinfoid != null)
				jsonIn.put("userinfoid", userinfoid);
			// As in selectMdse, pagenum is the fixed string "10".
			jsonIn.put("pagenum", "10");
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 积分商品详情接口
	 */
	public int selectPointDetail(String mdseinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "getpointdetail";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// A null id again yields an empty body that is still posted.
			if(mdseinfoid != null)
				jsonIn.put("mdseinfoid", mdseinfoid);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 拒绝执行接口
	 */
	public int refuseordertask(String usertaskid, String userinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "refuseorder";
		
		JSONObject jsonIn = new JSONObject();
		try {
			if(usertaskid != null)
				jsonIn.put("usertaskid", usertaskid);
			// userinfoid has no check, but a null value is still dropped by put, which matches the
			// outcome of the explicit check on usertaskid.
			jsonIn.put("userinfoid", userinfoid);
			// The position fields are constants rather than a device reading, so every refusal
			// reports the same coordinates and address.
			jsonIn.put("longttude", "119.31912");//经度
			jsonIn.put("altitude", "65.00000");//海拔
			jsonIn.put("latitude", "26.14086");//纬度
			jsonIn.put("address", "福建省 福州市");//位置
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 开始执行接口
	 */
	public int startordertask(String usertaskid, String compInfoId, StringBuffer json) {
		int result;
		String url = getUrl() + "startorder";
		
		JSONObject jsonIn = new JSONObject();
		try {
			if(usertaskid != null)
				jsonIn.put("usertaskid", usertaskid);
			// The same constant position is sent as in refuseordertask, with compinfoid in place
			// of userinfoid.
			jsonIn.put("compinfoid", compInfoId);
			jsonIn.put("longttude", "119.31912");//经度
			jsonIn.put("altitude", "65.00000");//海拔
			jsonIn.put("latitude", "26.14086");//纬度
			jsonIn.put("address", "福建省 福州市");//位置
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 结束执行接口
	 */
	public int endordertask(String usertaskid, String compInfoId, StringBuffer json) {
		int result;
		String url = getUrl() + "endorder";
		
		JSONObject jsonIn = new JSONObject();
		try {
			if(usertaskid != null)
				jsonIn.put("usertaskid", usertaskid);
			// Only the endpoint "endorder" distinguishes this body from startordertask's.
			jsonIn.put("compinfoid", compInfoId);
			jsonIn.put("longttude", "119.31912");//经度
			jsonIn.put("altitude", "65.00000");//海拔
			jsonIn.put("latitude", "26.14086");//纬度
			jsonIn.put("address", "福建省 福州市");//位置
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 历史消费记录
	 */
	public int historycash(String userinfoid, String accttype, StringBuffer json) {
		int result;
		String url = getUrl() + "historycash";
		
		JSONObject jsonIn = new JSONObject();
		try {
			
			// Both values are forwarded without checks; accttype is the same key
			// chargeFrozenAccount fills.
			jsonIn.put("userinfoid", userinfoid);
			jsonIn.put("accttype", accttype);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 分期查询
	 */
	public int getinstallmentinfo(String userinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "getinstallmentinfo";
		
		JSONObject jsonIn = new JSONObject();
		try {
			
			// Without a user id the request is an empty object.
			if(userinfoid != null)
			jsonIn.put("userinfoid", userinfoid);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	
	/**
	 * 忘记密码发送短信
	 */
	public int forgetpasswdsms(String loginname, String comptype, StringBuffer json) {
		int result;
		String url = getUrl() + "forgetPasswdSms";

		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("loginname", loginname);
			// The comptype argument goes out under the key "usertype".
			jsonIn.put("usertype", comptype);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			System.out.println("result" + result);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}

		return result;
	}
	/**
	 * 忘记密码
	 */
	public int forgetpasswd(RegistInfo registInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "forgetPasswd";

		JSONObject jsonIn = new JSONObject();
		try {
			// There is no guard; the new password and the SMS code travel together in one request,
			// with the phone as "loginname".
			jsonIn.put("loginpassword", registInfo.userPassword);//新密码
			jsonIn.put("sms", registInfo.sms);//短信验证码
			jsonIn.put("loginname", registInfo.phone);//登录名  手机号码
			jsonIn.put("usertype", registInfo.usertype);//用户类型

			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}

		return result;
	}
	/**
	 * 提交评价
	 */
	public int commitevaluate(JobInfo jobInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "commitevaluate";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// All five evaluation fields are sent unconditionally, so a null one is just missing
			// from the body.
			jsonIn.put("usertaskid", jobInfo.usertaskid);
			jsonIn.put("appraisecontent", jobInfo.appraisecontent);
			jsonIn.put("appraisetype", jobInfo.appraisetype);
			jsonIn.put("score", jobInfo.score);
			jsonIn.put("appraisecode", jobInfo.appraisecode);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		
		return result;
	}

	/**
	 * 根据筛选条件找到简历信息
	 */
	public int getresumelist(WorkerInfo workerInfo, StringBuffer json) {
		int result;
		String url = getUrl() + "getresumelist";
		
		JSONObject jsonIn = new JSONObject();
		try {
			
			// Each filter is added only when non-empty, so null and "" both mean no filter on that
			// field.
			if(!TextUtils.isEmpty(workerInfo.workerSex))
			jsonIn.put("resumesex", workerInfo.workerSex);
			if(!TextUtils.isEmpty(workerInfo.workerSchool))
			jsonIn.put("school", workerInfo.workerSchool);
			if(!TextUtils.isEmpty(workerInfo.workerJobState))
			jsonIn.put("jobstate", workerInfo.workerJobState);
			// Only workerJobType1 is used, and it goes out as "jobintention" without the number
			// suffix that registresume uses.
			if(!TextUtils.isEmpty(workerInfo.workerJobType1))
			jsonIn.put("jobintention", workerInfo.workerJobType1);
			// The start and end values of each range become separate begin and end keys, and
			// either bound can be left out on its own.
			if(!TextUtils.isEmpty(workerInfo.workerGraduateStart))
			jsonIn.put("graduatetimebegin", workerInfo.workerGraduateStart);
			if(!TextUtils.isEmpty(workerInfo.workerGraduateEnd))
			jsonIn.put("graduatetimeend", workerInfo.workerGraduateEnd);
			if(!TextUtils.isEmpty(workerInfo.workerWageStart))
			jsonIn.put("exceptsalarybegin", workerInfo.workerWageStart);
			if(!TextUtils.isEmpty(workerInfo.workerWageEnd))
			jsonIn.put("exceptsalaryend", workerInfo.workerWageEnd);
			if(!TextUtils.isEmpty(workerInfo.workerScoreStart))
			jsonIn.put("abilityvaluebegin", workerInfo.workerScoreStart);
			if(!TextUtils.isEmpty(workerInfo.workerScoreEnd))
			jsonIn.put("abilityvalueend", workerInfo.workerScoreEnd);
			if(!TextUtils.isEmpty(workerInfo.type))
			jsonIn.put("type", workerInfo.type);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 加入企业人才库
	 */
	public int addToCompUserLib(String compinfoid, String userinfoid, String libtype,
			StringBuffer json) {
		int result;
		String url = getUrl() + "addToCompUserLib";
		
		JSONObject jsonIn = new JSONObject();
		try {
			
			// No value is checked; all three are forwarded as given.
			jsonIn.put("compinfoid", compinfoid);
			jsonIn.put("userinfoid", userinfoid);
			jsonIn.put("libtype", libtype);

			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 申请VIP
	 */
	public int VipApply(String compinfoid, String type, String amount,
			StringBuffer json) {
		int result;
		String url = getUrl() + "vipApply";
		
		JSONObject jsonIn = new JSONObject();
		try {
			
			// amount is forwarded as a string with no numeric check.
			jsonIn.put("compinfoid", compinfoid);
			jsonIn.put("type", type);
			jsonIn.put("amount", amount);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查询企业人才库
	 */
	public int getCompUserLib(String compinfoid, String libtype, String state, 
			StringBuffer json) {
		int result;
		String url = getUrl() + "getCompUserLib";

		JSONObject jsonIn = new JSONObject();
		try {
			
			jsonIn.put("compinfoid", compinfoid);
			// compinfoid is always put; a null libtype or state is left out of the body.
			if(libtype != null && libtype != "")
			jsonIn.put("libtype", libtype);
			if(state != null && state != "")
			jsonIn.put("state", state);
						
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 更新企业人才库状态
	 */
	public int updateCompUserLib(String compuserid, String state, 
			StringBuffer json) {
		int result;
		String url = getUrl() + "updateCompUserLib";
		
		JSONObject jsonIn = new JSONObject();
		try {
			
			// compuserid is always put; a null state is left out.
			jsonIn.put("compuserid", compuserid);
			if(state != null && state != "")
			jsonIn.put("state", state);			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 调用电话接口，扣费
	 */
	public int payForUserTel(String compinfoid, String userinfoid, String amount, 
			StringBuffer json) {
		int result;
		String url = getUrl() + "payForUserTel";

		JSONObject jsonIn = new JSONObject();
		try {
			
			// The amount to charge is forwarded as a string, unchecked, along with both ids.
			jsonIn.put("compinfoid", compinfoid);
			jsonIn.put("userinfoid", userinfoid);	
			jsonIn.put("amount", amount);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查询商品订单
	 */
	public int getgoodorders(String userinfoid, String state, String orderinfoid,
			StringBuffer json) {
		int result;
		String url = getUrl() + "getgoodorders";

		JSONObject jsonIn = new JSONObject();
		try {
			
			jsonIn.put("userinfoid", userinfoid);//用户id
			// ordertype is the fixed "00001" and pagenum the fixed "10"; state and orderinfoid are
			// forwarded as given.
			jsonIn.put("ordertype", "00001");
			jsonIn.put("state", state);
			jsonIn.put("pagenum", "10");
			jsonIn.put("orderinfoid", orderinfoid);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查询商品订单详情
	 */
	public int getgoodorderdetail(String orderinfoid,
			StringBuffer json) {
		int result;
		String url = getUrl() + "getgoodorderdetail";

		JSONObject jsonIn = new JSONObject();
		try {
			// The order id is the only field, sent unchecked.
			jsonIn.put("orderinfoid", orderinfoid);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 订单审核
	 */
	public int orderInfoAudit(String orderinfoid,
			StringBuffer json) {
		int result;
		String url = getUrl() + "orderInfoAudit";

		JSONObject jsonIn = new JSONObject();
		try {
			// The body carries the order id alone, posted to "orderInfoAudit".
			jsonIn.put("orderinfoid", orderinfoid);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}

	/**
	 * 获取版本信息
	 */
	public int getVersion(StringBuffer json) {
		int result;
		String url = getUrl() + "getVersion";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// The platform value is the fixed string "ANDROID"; no version number is sent.
			jsonIn.put("type", "ANDROID");
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}

	/**
	 * 按类型获取字典
	 */
	public int getNoteDictType(String type, StringBuffer json) {
		int result;
		String url = getUrl() + "getNoteDict";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// getNoteDictType, getNoteDict and getNoteDict2 share the "getNoteDict" endpoint and
			// differ only in keys: type alone, tabname with colname, or those two plus "VAL2".
			jsonIn.put("type", type);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 按表名、列名获取字典
	 */
	public int getNoteDict(String tabname, String colname, StringBuffer json) {
		int result;
		String url = getUrl() + "getNoteDict";
		
		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("tabname", tabname);
			jsonIn.put("colname", colname);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 按表名、列名及 VAL2 获取字典
	 */
	public int getNoteDict2(String tabname, String colname, String field2, StringBuffer json) {
		int result;
		String url = getUrl() + "getNoteDict";
		
		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("tabname", tabname);
			jsonIn.put("colname", colname);
			// field2 is sent under the upper-case key "VAL2".
			jsonIn.put("VAL2", field2);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 获取区域列表
	 */
	public int getAreaList(String tabname, String colname, StringBuffer json) {
		int result;
		String url = getUrl() + "getAreaList";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// The same tabname and colname body as getNoteDict is sent, to "getAreaList".
			jsonIn.put("tabname", tabname);
			jsonIn.put("colname", colname);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查询推荐用户
	 */
	public int selectRefeeUser(String referee, String userinfoid,	StringBuffer json) {
		int result;
		String url = getUrl() + "getUserReferee";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// Both values are unchecked; the endpoint is "getUserReferee".
			jsonIn.put("referee", referee);
			jsonIn.put("userinfoid", userinfoid);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查询任务推荐
	 */
	public int selectJobReferee(String referee, String usertaskid,	StringBuffer json) {
		int result;
		String url = getUrl() + "getJobReferee";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// Both values are unchecked; the endpoint is "getJobReferee".
			jsonIn.put("referee", referee);
			jsonIn.put("usertaskid", usertaskid);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 分享工作
	 */
	public int workShare(String userinfoid, String taskid,	StringBuffer json) {
		int result;
		String url = getUrl() + "workShare";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// There is no guard; taskid and userinfoid are forwarded as given.
			jsonIn.put("taskid", taskid);
			jsonIn.put("userinfoid", userinfoid);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 获取用户信息
	 */
	public int getuserinfo(String loginname, StringBuffer json) {
		int result;
		String url = getUrl() + "getuserinfo";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// The login name is the only field and is not checked.
			jsonIn.put("loginname", loginname);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查询用户企业信息
	 */
	public int getUserCompInfo(String compinfoid, String userinfoid, StringBuffer json, String auditflag) {
		int result;
		String url = getUrl() + "getUserCompInfo";
		
		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("compinfoid", compinfoid);
			jsonIn.put("userinfoid", userinfoid);
			// The auditflag argument is sent as "type"; that is the only difference from the
			// three-argument overload.
			jsonIn.put("type", auditflag);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查询用户企业信息
	 */
	public int getUserCompInfo(String compinfoid, String userinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "getUserCompInfo";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// There is no guard; a null compinfoid drops its key and leaves the same body as
			// selectCompInfo.
			jsonIn.put("compinfoid", compinfoid);
			jsonIn.put("userinfoid", userinfoid);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	
	/**
	 * 获取横幅广告
	 */
	public int banneradvertise(String userInfoId, String remarks, StringBuffer json) {
		int result;
		String url = getUrl() + "banneradvertise";

		JSONObject jsonIn = new JSONObject();
		try {
			// Both values are forwarded as given; a null remarks drops its key.
			jsonIn.put("userinfoid", userInfoId);
			jsonIn.put("remarks", remarks);

			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}

		return result;
	}

	/**
	 * 将任务状态更新为 10D
	 */
	public int updateJobState(String taskid, StringBuffer json) {
		int result;
		// An empty taskid returns err_empty_compinfoid even though no company id is involved.
		if(TextUtils.isEmpty(taskid))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "updateJobState";

			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("taskid", taskid);
				// The state value is hard-wired, so the caller only chooses which task to change.
				jsonIn.put("state", "10D");

				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 将任务状态更新为 10D，并附带下架类型
	 */
	public int updateJobState(String taskid, String type, StringBuffer json) {
		int result;
		if(TextUtils.isEmpty(taskid))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "updateJobState";

			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("taskid", taskid);
				jsonIn.put("state", "10D");
				// The extra argument goes out as "soldouttype"; the rest of the body matches the
				// two-argument overload.
				jsonIn.put("soldouttype", type);

				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;

				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 接收/已发送消息查看接口
	 */
	public int getMessage(String newsid, String userinfoid, String newstype, StringBuffer json) {
		int result;
		String url = getUrl() + "getMessage";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// All three values are forwarded unchecked.
			jsonIn.put("newsid", newsid);
			jsonIn.put("userinfoid", userinfoid);
			jsonIn.put("newstype", newstype);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查询商品编号列表
	 */
	public int qryGoodsid(String userinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "qryGoodsid";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// The user id is the only field, sent unchecked.
			jsonIn.put("userinfoid", userinfoid);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 提交订单，用于订单状态返回
	 */
	public int initorder(String userinfoid, String amount, String goodsid, StringBuffer json) {
		int result;
		String url = getUrl() + "initorder";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// initorder and initpay send identical bodies of userinfoid, amount and goodsid to
			// different endpoints; the goods id comes from the caller, not CallEntry.
			jsonIn.put("userinfoid", userinfoid);
			jsonIn.put("amount", amount);
			jsonIn.put("goodsid", goodsid);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查询订单，用于订单状态查询
	 */
	public int qryorder(String userinfoid, String ordercode, StringBuffer json) {
		int result;
		String url = getUrl() + "qryorder";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// qryorder and qrypay share this userinfoid-plus-ordercode body and differ only by
			// endpoint.
			jsonIn.put("userinfoid", userinfoid);
			jsonIn.put("ordercode", ordercode);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 提交订单，用于支付前数据校验
	 */
	public int initpay(String userinfoid, String amount, String goodsid, StringBuffer json) {
		int result;
		String url = getUrl() + "initpay";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// The body matches initorder's field for field; only the "initpay" endpoint differs.
			jsonIn.put("userinfoid", userinfoid);
			jsonIn.put("amount", amount);
			jsonIn.put("goodsid", goodsid);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查询支付，用于支付状态查询
	 */
	public int qrypay(String userinfoid, String ordercode, StringBuffer json) {
		int result;
		String url = getUrl() + "qrypay";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// The body matches qryorder's; only the "qrypay" endpoint differs.
			jsonIn.put("userinfoid", userinfoid);
			jsonIn.put("ordercode", ordercode);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查询卡信息
	 */
	public int getCardInfo(String userinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "getCardInfo";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// The user id alone is sent to "getCardInfo".
			jsonIn.put("userinfoid", userinfoid);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查询用户任务类型偏好
	 */
	public int qryUserTaskTypeCfg(String userinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "qryUserTaskTypeCfg";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// The user id alone is sent, unchecked.
			jsonIn.put("userinfoid", userinfoid);
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 设置用户任务类型偏好
	 */
	public int setUserTaskTypeCfg(String userinfoid, String taskTypeCfgId, StringBuffer json) {
		int result;
		String url = getUrl() + "setUserTaskTypeCfg";
		
		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("userinfoid", userinfoid);
			// taskTypeCfgId keeps its mixed-case key on the wire, unlike most keys here.
			jsonIn.put("taskTypeCfgId", taskTypeCfgId);
			
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		
		return result;
	}
	/**
	 * 企业搜索达人
	 */
	public int selectTaskMatchUser(String compInfoId, String userinfoid, StringBuffer json) {
		int result;
		if(TextUtils.isEmpty(compInfoId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "selectTaskMatchUser";
			
			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("compinfoid", compInfoId);//企业id
				// Only the company id is guarded; userinfoid is forwarded as given and a null one
				// drops its key.
				jsonIn.put("userinfoid", userinfoid);
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
					
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 查询信用积分
	 */
	public int qryCreditPoint(String userinfoid, String type, StringBuffer json) {
		int result;
		String url = getUrl() + "qryCreditPoint";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// Both values are forwarded unchecked.
			jsonIn.put("type", type);
			jsonIn.put("userinfoid", userinfoid);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 获取证书照片接口
	 */
	public int getcertificate(String userinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "getcertificate";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// This overload sends only the user id; the three-argument one adds "usertype".
			jsonIn.put("userinfoid", userinfoid);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 获取证书照片接口
	 */
	public int getcertificate(String userinfoid, String usertype, StringBuffer json) {
		int result;
		String url = getUrl() + "getcertificate";
		
		JSONObject jsonIn = new JSONObject();
		try {
			jsonIn.put("userinfoid", userinfoid);
			// usertype is forwarded unchecked, so a null one gives the same body as the
			// two-argument overload.
			jsonIn.put("usertype", usertype);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	
	/**
	 * 查询两人之间的聊天记录
	 */
	public int u2u(String from, String to, StringBuffer json) {
		int result;
		String url = getUrl() + "u2u";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// Both chat user names, as the chat screens pass them (lower case).
			jsonIn.put("from", from);
			jsonIn.put("to", to);
			
			// An empty or null name is not checked; a null one simply drops its key before the
			// post.
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 保存一条聊天消息
	 */
	public int chatMessage(dino.EasyPay.Entity.ChatMessageLibBean chatMessage, StringBuffer json) {
		int result;
		String url = getUrl() + "chatMessage";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// A null chatMessage throws and comes back as err_pre_http_request.
			jsonIn.put("id", chatMessage.id);
			// Mixed-case entity fields map to lower-case keys, for example chatType as "chattype",
			// toAvatar as "toavatar" and jobId as "jobid".
			jsonIn.put("type", chatMessage.type);
			jsonIn.put("chattype", chatMessage.chatType);
			jsonIn.put("msg", chatMessage.msg);
			jsonIn.put("to", chatMessage.to);
			jsonIn.put("toname", chatMessage.toName);
			jsonIn.put("toavatar", chatMessage.toAvatar);
			jsonIn.put("from", chatMessage.from);
			jsonIn.put("fromname", chatMessage.fromName);
			jsonIn.put("fromavatar", chatMessage.fromAvatar);
			jsonIn.put("timestamp", chatMessage.timestamp);
			jsonIn.put("jobid", chatMessage.jobId);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 获取聊天常用语
	 */
	public int comText(int role, StringBuffer json) {
		int result;
		String url = getUrl() + "comText";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// 1 asks for the student phrases, 2 for the company phrases.
			jsonIn.put("role", role);
			
			// role is an int, so it travels as a JSON number rather than a string.
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 查询岗位详情
	 */
	public int selectJobDetail(String userinfoid, String taskid, StringBuffer json) {
		int result;
		String url = getUrl() + "selectJobDetail";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// Both values are forwarded unchecked to "selectJobDetail".
			jsonIn.put("userinfoid", userinfoid);
			jsonIn.put("taskid", taskid);
			
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
	/**
	 * 企业查询匹配达人的申请数与邀请数
	 */
	public int selectCountMatchUser(String compInfoId, String lasttaskid, StringBuffer json) {
		int result;
		// An empty company id returns err_empty_compinfoid before any URL is built.
		if(TextUtils.isEmpty(compInfoId))
		{
			result = R.string.err_empty_compinfoid;
		} else {
			String url = getUrl() + "selectCountMatchUser";
			
			JSONObject jsonIn = new JSONObject();
			try {
				jsonIn.put("compinfoid", compInfoId);//企业id
				// A null lasttaskid is dropped, which asks from the first page.
				jsonIn.put("lasttaskid", lasttaskid);
				
				result = mHttpTool.DoPost(url, jsonIn, json);
				switch (result) {
				case HttpURLConnection.HTTP_OK:
					result = 0;
					break;
					
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = R.string.err_json;
			} catch (Exception e) {
				e.printStackTrace();
				result = R.string.err_pre_http_request;
			}
		}
		return result;
	}
	/**
	 * 查询用户企业信息
	 */
	public int getUserCompInfo(String userinfoid, StringBuffer json) {
		int result;
		String url = getUrl() + "getUserCompInfo";
		
		JSONObject jsonIn = new JSONObject();
		try {
			// This is the same endpoint as the three- and four-argument overloads, with
			// userinfoid alone.
			jsonIn.put("userinfoid", userinfoid);
			// The reply handling matches the other overloads: 200 becomes 0 and any other value is
			// returned unchanged.
			result = mHttpTool.DoPost(url, jsonIn, json);
			switch (result) {
			case HttpURLConnection.HTTP_OK:
				result = 0;
				break;
				
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = R.string.err_json;
		} catch (Exception e) {
			e.printStackTrace();
			result = R.string.err_pre_http_request;
		}
		return result;
	}
}
