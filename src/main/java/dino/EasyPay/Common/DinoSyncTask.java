/*
 * Runs a request in the style of AsyncTask. excute() calls onPreExecute on the calling thread,
 * runs doInBackground on a new thread, and sends the integer result through handler, so
 * onPostExecute runs on the handler's thread. A result of 0 parses the JSON in receive and routes
 * on its "result" code to processReceivedData, onSuccess, onNeedReput or toasts. Non-zero results
 * go to onFail(Integer).
 */
package dino.EasyPay.Common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import dino.EasyPay.DataDefine.GlobalVar;
import dino.EasyPay.MainPro.ExceptionManager;
import dino.EasyPay.R;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class DinoSyncTask
{
	private int mTitleId = R.string.proccessing;
	private boolean mIsNeedProccessReceivedMsg = false;
	private Context mContext;
	public StringBuffer receive;
	private MyProgressDialog mProgressDialog;
	/**
	 * Set only by the first constructor; a value of 1 suppresses the progress dialog in
	 * onPreExecute and onPostExecute, while the other constructor leaves it 0.
	 */
	private int mgsids;
	protected boolean mRetried;
	
	
	public DinoSyncTask(Context context, int titleId,MyProgressDialog progressDialog)
	{
		mIsNeedProccessReceivedMsg = true;
		mContext = context;
		if (titleId != 0) {
			this.mTitleId = titleId;
		}
		mgsids = titleId;
		mProgressDialog = progressDialog;
	}
	
	public DinoSyncTask(Context context, int titleId,MyProgressDialog progressDialog,boolean failNeedProccessReceivedMsg)
	{
		mIsNeedProccessReceivedMsg = failNeedProccessReceivedMsg;
		mContext = context;
		if (titleId != 0) {
			this.mTitleId = titleId;
		}
		mProgressDialog = progressDialog;
	}

	protected void onPreExecute() 
	{
		if(mgsids==1){
		
			 if (receive == null) {
					receive = new StringBuffer();
				} else {
					receive.delete(0, receive.length());
				}
		}else {
			if (mProgressDialog == null) {
				mProgressDialog = new MyProgressDialog(mContext);
			}
			mProgressDialog.setMessage(mContext.getString(mTitleId));
			mProgressDialog.show();
			// Dismisses the dialog after 10 seconds even if the request is still running, and
			// clears GlobalVar.isRetry at that moment.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (mProgressDialog != null) {
						GlobalVar.isRetry = false;
						mProgressDialog.dismiss();
					}
				}
			}, 10000);
			// receive is emptied before every attempt, including the retry, so parsing never sees
			// an earlier response.
			if (receive == null) {
				receive = new StringBuffer();
			} else {
				receive.delete(0, receive.length());
			}
		}
	}

	protected Integer doInBackground()
	{
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected void onPostExecute(Integer result) {
		if (mgsids != 1) {
			mProgressDialog.dismiss();
		}
		
		if (result == 0) 
		{
			if (mIsNeedProccessReceivedMsg) 
			{
				if (!processReceived())
				{
					// Reached when receive is empty or any exception escapes parsing, including
					// one thrown by a subclass's processReceivedData or onSuccess.
					onFail("请求失败");
				}
			} 
			else 
			{
				onSuccess();
			}
		} 
		else
		{
			onFail(result);
		}
	}
	
	protected void onSuccess() 
	{

	}

	private boolean processReceived() 
	{
		boolean result = false;

		String data = receive.toString();
		if (data.length() != 0) 
		{
			try 
			{
				JSONObject jsonObject = new JSONObject(data);
				// A missing or non-integer "result" leaves 200, so JSON without that field is
				// handled as success.
				int code = 200;
				try 
				{
					code = jsonObject.getInt("result");
				} catch (Exception e) 
				{
				}
				
				Log.v("mylog", "返回："+jsonObject.toString());
				
				String message = "";
				switch (code) 
				{
				case 200:
					if(jsonObject.has("resultmsg"))
						message = jsonObject.getString("resultmsg");
					
					if(!TextUtils.isEmpty(message.trim()))
					{
						if("金额不能有小数".equals(message.trim()))
						{
							
						}
						else
						{
							CommonFun.ShowToast(mContext, message);
						}
					}
					processReceivedData(jsonObject);
					onSuccess();
					break;
				case 404:
					if(jsonObject.has("resultmsg"))
						message = jsonObject.getString("resultmsg");
					// These two 404 messages are handled as success; any other non-empty 404
					// message is only shown, with "登录失败" replaced by a fixed text.
					if("已签到".equals(message.trim()))
					{
						processReceivedData(jsonObject);
						onSuccess();
						
					}
					else if("简历不存在".equals(message.trim()))
					{
						processReceivedData(jsonObject);
						onSuccess();
						
					}
					else if(!TextUtils.isEmpty(message.trim()))
					{
						if("登录失败".equals(message.trim()))
						{
							message = "用户名或密码错误";
						}
						CommonFun.ShowToast(mContext, message);
					}
					
					break;
				case 405:
					message = "没有内容";
					CommonFun.ShowToast(mContext, message);
					processReceivedData(jsonObject);
					onSuccess();
					break;
				case 2001:
					showErrmsg(jsonObject,R.string.err_low_version,null);
					break;
				case 2002:
					if(jsonObject.has("resultmsg"))
						message = jsonObject.getString("resultmsg");
					onNeedReput(message);
					break;
				default:
					if(jsonObject.has("resultmsg"))
						message = jsonObject.getString("resultmsg");
					if("简历不存在".equals(message.trim()))
					{
						processReceivedData(jsonObject);
						onSuccess();
					}
					else
					{
						showErrmsg(jsonObject,0,"请求失败");
					}
					break;
				}
				// Every parsed response counts as processed, including error codes, so
				// onFail(String) is not called for them.
				result = true;
			} catch (Exception ex) 
			{
			}
		}

		return result;
	}
	
	private void showErrmsg(JSONObject jsonObject,int errStrId,String strerrorMsg) throws JSONException
	{
		// The server's resultmsg comes first, then strerrorMsg, and the resource errStrId is used
		// only when both are empty.
		String message = "";
		if(jsonObject.has("resultmsg"))
			message = jsonObject.getString("resultmsg");
		if (TextUtils.isEmpty(message))
		{
			if(TextUtils.isEmpty(strerrorMsg))
			{
				 CommonFun.ShowToast(mContext, errStrId);
			}
			else
			{
				CommonFun.ShowToast(mContext, strerrorMsg);
			}
			
		} 
		else
		{
			 CommonFun.ShowToast(mContext, message);
		}
	 
	}

	protected void processReceivedData(JSONObject receivedData)throws Exception
	{
		
	}
	
	protected void onNeedReput(String message)
	{
		
	}
	
	protected void onFail(String errmsg)
	{

	}

	/**
	 * The first non-zero result starts one more attempt: the dialog again, a new thread, and
	 * isRetry set to true. A second one is shown: a 404, or the network error that HttpTool saved.
	 */
	protected void onFail(final Integer result) {
		// Retry the request once
		if (!mRetried) {
			// mRetried is never reset, so an instance retries at most once in its lifetime.
			mRetried = true;
			onPreExecute();
			new Thread(new Runnable() {
				public void run() {
					GlobalVar.isRetry = true;
					int result = doInBackground();
					handler.sendEmptyMessage(result);
				}
			}).start();
		} else if (result == 404) {
			CommonFun.ShowToast(mContext, "请求被拒绝(错误码404)");

		} else if (result == ExceptionManager.getLastErrorId())
		{
			CommonFun.ShowToast(mContext, result);
		}
	}

	
	/**
	 * Bound to the constructing thread's Looper, so instances must be created on a Looper thread
	 * such as the UI thread; msg.what carries the doInBackground result.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			onPostExecute(msg.what);
		};
	};

	/**
	 * 开始网络链接。
	 */
	public void excute() {
		onPreExecute();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				int result = doInBackground();
				handler.sendEmptyMessage(result);
			}
		}).start();
	}
}
