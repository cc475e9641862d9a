/*
 * Company-side login screen: it fills the account and password fields from saved settings, lets
 * the user toggle saving the password, and opens registration, password recovery or the main
 * screen. Pressing login starts a chain of background requests: SyncTaskShopUrl, then
 * SyncTaskGetJobState, then SyncTaskGetTaskType, then SyncTaskGetShop, and finally SyncTaskLogin.
 * Each step parses its response into the shared mCashInfos list and copies the rows into lists and
 * maps on the CallEntry singleton. The last step copies the login reply into the inherited
 * mAccountInfo, persists the account and opens the post-login screen. A separate worker thread can
 * download a prompt XML file, cache it on disk and hand its entries to numbered CallEntry slots.
 */
package dino.JianZhi.comp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.DataDefine.GlobalVar;
import dino.EasyPay.Entity.AccountInfo;
import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.ChannelManager;
import dino.EasyPay.MainPro.ConfigManager;
import dino.EasyPay.UI.Activity.Forget;
import dino.EasyPay.UI.Activity.Regist;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.PromptInfo;
import dino.JianZhi.PromptInfoPullParse;
import dino.JianZhi.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class WorkerMain2 extends BaseActivity {
	/**
	 * Whether the password should be remembered; flipped by clickSave and shown as the checkbox
	 * drawable by setSavePasswordState.
	 */
	private boolean mIsSavePassword = false;
	/**
	 * Settings key for the account text, written by both saveUsingData and SyncTaskLogin.
	 */
	private static final String COMP_ACCOUNT = "COMP_ACCOUNT";
	/**
	 * Key for the password saved by saveUsingData; it is separate from "COMP_PASSWORD", which
	 * SyncTaskLogin writes.
	 */
	private static final String COMP_PSW = "COMP_PSW";
	private static final String COMP_ISSAVE = "COMP_ISSAVE";
	/**
	 * Set by restoreUsingData; it picks which branch getAccountInfo takes.
	 */
	private boolean mIsRestored = false;
	private EditText etAccount;
	private EditText etPassword;
	private TextView tvCopyright;
	private TextView tvSave;
	private ConfigManager mConfigManager;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	/**
	 * Full-screen thumbnail image address; it stays null until initView assigns it.
	 */
	private String IMAGE_URL;
	/**
	 * Scratch list that every request task in the login chain fills from its response and then
	 * reads back.
	 */
	private ArrayList<CashInfo> mCashInfos = new ArrayList<CashInfo>();
//解析网上的提示词
	 private String comptype;
		private String title;
	/**
	 * Prompt entries parsed from the cached XML file on the worker thread in parserWhitThread.
	 */
	private ArrayList<PromptInfo> promptInfoArray;
	/**
	 * File name for the cached prompt XML; both WriteFile and getInputStreamFromSDcard resolve it
	 * against DB_PATH.
	 */
	private String fileName="promptinfo.xml";
	private String promptInfoStr=null;
	/**
	 * On a device where Environment.getDataDirectory() is "/data", this becomes
	 * "/data/data/dino.JianZhi/".
	 */
	public static String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/dino.JianZhi/";
	/**
	 * Source of the prompt XML downloaded by parserWhitThread.
	 */
	public String promptInfoUrl = "http://www.sample-host.example/08/download/promptinfo.xml";//获取提示词
	private XmlPullParser promptInfoParser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.login);

		// Stores the version name, not a numeric code, in the global.
		GlobalVar.VersionCode = ActivityFun.getAppVersionName(context);

		// The screen that SyncTaskLogin switches to once the login succeeds.
		accountModule.setClass(MainCompActivity.class);
		mConfigManager = new ConfigManager(context);
		ChannelManager.getInstance(context);
		initView();		
		initUmengUpdate();
	}

 
	private void initView() {
		
		// The company type from the launching intent; it is sent with the login and forwarded to
		// registration and password recovery.
		comptype= this.getIntent().getStringExtra("comptype");
	
		title=this.getIntent().getStringExtra("title");
		initTitle(title);
          	

		getTextView(R.id.tvLogin, clickLogin);
		getTextView(R.id.tvRegist, clickRegist);
		getTextView(R.id.tvForget, clickForget);
		getTextView(R.id.tv1, clicktv2);
		getTextView(R.id.tv2, clickRandom);
		getTextView(R.id.tv3, clicktv3);
		// Html.fromHtml turns the <u> tags into an underlined label.
		getTextView(R.id.tvRegist).setText(Html.fromHtml("<u>" + "立即注册" + "</u>"));
		tvSave = getTextView(R.id.tvSavePassword, clickSave);

		etAccount = (EditText) findViewById(R.id.etAccount);
		etPassword = (EditText) findViewById(R.id.etPsw);
		// The password variation masks the typed characters.
		etPassword.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		String version = "v" + ActivityFun.getAppVersionName(context);
		getTextView(R.id.tvVersion, version);

		// Runs after both EditTexts are found, because getAccountInfo writes into them.
		getAccountInfo();

		// Assigned last, so the thumbnail dialog has no address before initView runs.
		IMAGE_URL="http://www.sample-host.example/update/andriod/meishi/pic.png";
	}
	
	@Override
	protected void saveUsingData() {
		super.saveUsingData();
		mConfigManager.putString(COMP_ACCOUNT, etAccount.getText().toString());
		mConfigManager.putString(COMP_PSW, etPassword.getText().toString());
		mConfigManager.putBoolean(COMP_ISSAVE, mIsSavePassword);
	}

	@Override
	protected void restoreUsingData() {
		super.restoreUsingData();
		mIsRestored = true;
	}

	private void initUmengUpdate()
	{
		// Allows the update check on any network, not only Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
	}
	private void getAccountInfo() {
		// The restored branch applies only if restoreUsingData ran before initView. It reads the
		// keys that saveUsingData wrote, and COMP_ISSAVE defaults to true when absent.
		if (mIsRestored) {
			debug("AccountInfo IsRestored");
			String account = mConfigManager.getString(COMP_ACCOUNT);
			String psw = mConfigManager.getString(COMP_PSW);
			mIsSavePassword = mConfigManager.getBoolean(COMP_ISSAVE, true);
			setSavePasswordState();

			etAccount.setText(account);
			etPassword.setText(psw);
		} else {
			// On a fresh start only a non-empty saved account creates mAccountInfo and fills the
			// fields.
			String account = mConfigManager.getString(COMP_ACCOUNT);

			if (!TextUtils.isEmpty(account)) {
				mAccountInfo = new AccountInfo();
				mAccountInfo.sCompAccount = account;
				etAccount.setText(mAccountInfo.sCompAccount);

				// Reads "COMP_PASSWORD", which SyncTaskLogin writes after a successful login, not
				// COMP_PSW.
				String psw = mConfigManager.getString("COMP_PASSWORD");

				// An empty stored password leaves the box unchecked, and SyncTaskLogin stores ""
				// when saving was off, so the box starts unchecked next time.
				mIsSavePassword = !TextUtils.isEmpty(psw);
				setSavePasswordState();
				
				if (mIsSavePassword) {
					mAccountInfo.sCompPassword = psw;
					etPassword.setText(mAccountInfo.sCompPassword);
				}
			}
		}
	}

	private void setSavePasswordState() {
		// Shows the state as a left-side checked or unchecked drawable on the label.
		if (mIsSavePassword)
			tvSave.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,
					0, 0, 0);
		else {
			tvSave.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0,
					0, 0);
		}
	}

	private boolean checkInput() {
		// Both checks always return true, so this always copies the save flag and succeeds.
		if (checkName() && checkPassword()) {
			mAccountInfo.bIsSavePassword = mIsSavePassword;
			return true;
		} else {
			return false;
		}
	}
	
	private boolean checkName() {
		// Trims the typed account and stores it into the inherited mAccountInfo without validating
		// it.
		String name = etAccount.getText().toString().trim();
		mAccountInfo.sCompAccount = name;
		return true;
	}
	
	private boolean checkPassword() {
		// The trimmed password goes straight into mAccountInfo; no length or emptiness rule is
		// applied.
		String password = etPassword.getText().toString().trim();
		mAccountInfo.sCompPassword = password;
		return true;
	}

	private View.OnClickListener clickLogin = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (checkInput()) {
				// Attaches the intent's company type so SyncTaskLogin sends it with the
				// credentials.
				mAccountInfo.sCompType = comptype;
				accountModule.saveCurrentAccount(mAccountInfo);
				// Clears the retry flag so each button press gets one fresh retry in
				// SyncTaskLogin.onFail.
				GlobalVar.isRetry = false;
				progressDialog.show();

				// Starts the request chain; the actual login request is its fifth step.
				new SyncTaskShopUrl(context, 1, null).excute();
			}
		}
	};

	private View.OnClickListener clickRegist = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(WorkerMain2.this, Regist.class);
			// Registration receives the company type under "comptype", while password recovery
			// gets it under "usertype".
			intent.putExtra("comptype", comptype);
			startActivity(intent);

		}

	};

	private View.OnClickListener clickRandom = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens the main company screen directly, without any login request.
			ActivityFun.SwitchTo(context, MainCompActivity.class);
		}
	};
	
	private View.OnClickListener clicktv2 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Toast.makeText(getApplicationContext(), "暂未开放",Toast.LENGTH_LONG).show();

		}

	};
	private View.OnClickListener clicktv3 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Toast.makeText(getApplicationContext(), "暂未开放",Toast.LENGTH_LONG).show();

		}

	};

	private View.OnClickListener clickForget = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(context, Forget.class);
			intent.putExtra("usertype", comptype);
			startActivity(intent);
		}
	};

	private View.OnClickListener clickSave = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mIsSavePassword = !mIsSavePassword;
			setSavePasswordState();
		}
	};

	Handler mHandler = new Handler();
	Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// When run, it only removes any pending posts of itself from mHandler.
			mHandler.removeCallbacks(mRunnable);
		}
	};

	public void onThumbnailClick(View v) {
	    // A full-screen, title-less dialog holds only the enlarged image; tapping the image
	    // dismisses it.
	    final Dialog dialog = new Dialog(this,
	        android.R.style.Theme_Black_NoTitleBar_Fullscreen);

	    ImageView imgView = getView();
	    dialog.setContentView(imgView);
	    dialog.show();
	    imgView.setOnClickListener(new View.OnClickListener() {
	      
	      @Override
	      public void onClick(View v) {
	        dialog.dismiss();
	      }
	    });
	  }

	  private ImageView getView() {
	    ImageView imgView = new ImageView(this);
	    imgView.setLayoutParams(new ViewGroup.LayoutParams(
	        ViewGroup.LayoutParams.FILL_PARENT,
	        ViewGroup.LayoutParams.FILL_PARENT));
	    // ImageLoader fetches IMAGE_URL asynchronously with the shared display options from
	    // CallEntry.
	    imageLoader.displayImage(IMAGE_URL, imgView, CallEntry.getInstance().displayOptions);

	    return imgView;
	  }
	  	  
	 	public void parserWhitThread(){
	 		/* 解析XML */
	 		new Thread(){
	 			public void run(){
	 				// getStringByUrl returns "" on any failure, so a failed download leaves the
	 				// cached file untouched.
	 				String promptStr=getStringByUrl(promptInfoUrl);
	 				String path=DB_PATH+fileName;
	 				if(!TextUtils.isEmpty(promptStr)){
	 					WriteFile(path,promptStr);
	 				}
	 				// Parsing always reads the file on disk, which holds either the fresh download
	 				// or an earlier cached copy.
	 				promptInfoArray=PromptInfoPullParse.Parse(getInputStreamFromSDcard(fileName));
	 				// The counter gives each entry's 1-based position, which selects the CallEntry
	 				// slot.
	 				int i=0;
	 		 		for(PromptInfo pro:promptInfoArray){
	 		 			i++;
	 		 			switch(i){
	 		 			case 1:
	 		 				CallEntry.getInstance().setInfo1(pro.getPromptDesc());
	 		 				break;
	 		 			case 2:
	 		 				CallEntry.getInstance().setInfo2(pro.getPromptDesc());
	 		 				break;
	 		 			case 3:
	 		 				CallEntry.getInstance().setInfo3(pro.getPromptDesc());
	 		 				break;
	 		 			case 4:
	 		 				CallEntry.getInstance().setInfo4(pro.getPromptDesc());
	 		 				break;
	 		 			case 5:
	 		 				CallEntry.getInstance().setInfo5(pro.getPromptDesc());
	 		 				break;
	 		 			case 6:
	 		 				CallEntry.getInstance().setInfo6(pro.getPromptDesc());
	 		 				break;
	 		 			case 7:
	 		 				CallEntry.getInstance().setInfo7(pro.getPromptDesc());
	 		 				break;
	 		 			case 8:
	 		 				CallEntry.getInstance().setInfo8(pro.getPromptDesc());
	 		 				break;
	 		 			case 9:
	 		 				CallEntry.getInstance().setInfo9(pro.getPromptDesc());
	 		 				break;
	 		 			case 10:
	 		 				CallEntry.getInstance().setInfo10(pro.getPromptDesc());
	 		 				break;
	 		 			
	 		 			// Only position 15 is handled past 10; entries at positions 11 to 14 and
	 		 			// beyond 15 are not stored.
	 		 			case 15:
	 		 				CallEntry.getInstance().setInfo15(pro.getPromptDesc());
	 		 				break;
	 		 			}
	 		 			
	 		 		}
	 		 		
	 		 	}
	 		}.start();
	 	}
	 	
	 	public String getStringByUrl(String url){
	 		String outputString = "";
	 		DefaultHttpClient httpclient = new DefaultHttpClient();
	 		HttpGet httpget = new HttpGet(url);
	 		
	 		// BasicResponseHandler returns the body as a string and throws for error status codes,
	 		// which the catch below turns into an empty result.
	 		ResponseHandler<String> responseHandler = new BasicResponseHandler();
	 		try {
	 			outputString = httpclient.execute(httpget, responseHandler);
	 			
	 			// Re-encodes the text as ISO-8859-1 and decodes the bytes as UTF-8. For example,
	 			// "é" sent as bytes C3 A9 but read as the two Latin-1 characters "Ã©" is restored
	 			// to "é".
	 			outputString = new String(outputString.getBytes("ISO-8859-1"),"utf-8"); 
	 			Log.i("HttpClientConnector", "连接成功");
	 		} catch (Exception e) {
	 			Log.i("HttpClientConnector", "连接失败");
	 			e.printStackTrace();
	 		}
	 		// Runs after both success and failure, since the catch does not return.
	 		httpclient.getConnectionManager().shutdown();
	 		return outputString;
	 	}
	 	
	 	//在文件中写入内容
	 	public static void WriteFile(String fileName, String write_str) {
	 		try {
	 			// Ensures DB_PATH exists before opening the file.
	 			makeRootDirectory(DB_PATH);
	 			FileOutputStream fos;
	 			// Both branches open the same FileOutputStream, which replaces any earlier
	 			// contents instead of appending.
	 			if (true == fileIsExists(fileName)) {
	 				fos = new FileOutputStream(fileName);
	 			} else {
	 				File file = new File(fileName);
	 				fos = new FileOutputStream(fileName);
	 			}
	 			// Uses the platform default charset, which is UTF-8 on Android.
	 			byte[] bytes = write_str.getBytes();
	 			fos.write(bytes);
	 			fos.close();
	 		} catch (Exception e) {
	 			e.printStackTrace();
	 		}

	 	}

	 	public static boolean fileIsExists(String fileName) {
	 		// Returns false both when the path is missing and when the check throws.
	 		boolean is_right = false;
	 		try {
	 			File f = new File(fileName);
	 			if (f.exists()) {
	 				is_right = true;
	 			}
	 		} catch (Exception e) {
	 		}
	 		return is_right;
	 	}
	 	
	 	public static void makeRootDirectory(String filePath) {
	 		try {
	 			File file = null;
	 			file = new File(filePath);
	 			if (!file.exists()) {
	 				// mkdir creates only the last path segment, and its boolean result is not
	 				// checked.
	 				file.mkdir();
	 			}

	 		} catch (Exception e) {
	 		}
	 	}
	 	
	 	public InputStream getInputStreamFromSDcard(String fileName) {
			 FileInputStream inputStream = null;
			 try {
			 File xmlFlie = new File(DB_PATH + fileName);
			 // A missing file raises FileNotFoundException, an IOException, so this method then
			 // returns null.
			 inputStream = new FileInputStream(xmlFlie);
			 } catch (IOException e) {
			 e.printStackTrace();
			 }
			 return inputStream;
			}
	 	
	 	
		/**
		 * First step of the login chain: it loads advertisement entries and then starts
		 * SyncTaskGetJobState.
		 */
		private class SyncTaskShopUrl extends DinoSyncTask {

			public SyncTaskShopUrl(Context context, int msgid, MyProgressDialog dialog) {
				super(context, msgid, dialog);
			}

			@Override
			protected Integer doInBackground() {
				return new HttpRequest().getShopUrl("", receive);
			}

			@Override
			protected void processReceivedData(JSONObject receivedData)
					throws Exception {
				try {
					StringBuffer total = new StringBuffer();
					MainPro.getAdFromJson(receivedData, mCashInfos, total);
					// Fresh lists replace any from an earlier attempt; the five lists are
					// parallel, so index i in each describes the same advertisement.
					CallEntry.getInstance().mImageUrl=new ArrayList<String>();
					CallEntry.getInstance().mImageTitle=new ArrayList<String>();
					CallEntry.getInstance().mImagePath=new ArrayList<String>();
					CallEntry.getInstance().mImageId=new ArrayList<String>();
					CallEntry.getInstance().mImageType=new ArrayList<String>();
					for(int i=0;i<mCashInfos.size();i++)
					{
						CallEntry.getInstance().mImageUrl.add(mCashInfos.get(i).adurl);
						CallEntry.getInstance().mImageTitle.add(mCashInfos.get(i).adtitle);
						CallEntry.getInstance().mImagePath.add(mCashInfos.get(i).adpath);
						CallEntry.getInstance().mImageId.add(mCashInfos.get(i).adid);
						CallEntry.getInstance().mImageType.add(mCashInfos.get(i).adtype);
					}
					
					new SyncTaskGetJobState(context, 1, null).excute();
					
				} catch (Exception e) {
					// Even if parsing fails, the chain goes on to the dictionary requests.
					new SyncTaskGetJobState(context, 1, null).excute();
				}
			}
		}
			
			
	
	/**
	 * Final step of the chain: it sends the credentials, stores the reply in mAccountInfo and
	 * persists the account.
	 */
	private class SyncTaskLogin extends DinoSyncTask {
		public SyncTaskLogin(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {

			return new HttpRequest().userLogin(mAccountInfo.sCompAccount,
					mAccountInfo.sCompPassword, mAccountInfo.sCompType, receive);
		}

		@Override
		protected void onFail(Integer result) {
			// Network-type failures get one retry with the backup message. For example, a first
			// timeout sets isRetry and resends; a second timeout goes to super.onFail.
			if ((result == R.string.err_connection_timeout
					|| result == R.string.err_socket
					|| result == R.string.err_socket_timeout || result == R.string.err_unknowhost)
					&& !GlobalVar.isRetry) {
				GlobalVar.isRetry = true;
				new SyncTaskLogin(context, R.string.login_logining_bakup,
						progressDialog).excute();
			} else {
				super.onFail(result);
			}
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			try {
				// The dialog was handed over by SyncTaskGetShop, so the login step closes it.
				if(progressDialog!=null)
					progressDialog.dismiss();
				// Fields are copied only when their key is present; absent keys leave mAccountInfo
				// unchanged. Any exception skips the remaining fields but does not stop the login.
				if (receivedData.has("userinfoid"))
				{
					mAccountInfo.sUserInfoId = receivedData.getString("userinfoid");
					CallEntry.getInstance().userinfoid=receivedData.getString("userinfoid");
				}
				if (receivedData.has("compinfoid"))
					mAccountInfo.sCompInfoId = receivedData.getString("compinfoid");
				if (receivedData.has("state"))
					mAccountInfo.sState = receivedData.getString("state");
				if (receivedData.has("statename"))
					mAccountInfo.sStateDesc = receivedData.getString("statename");
				if (receivedData.has("compname"))
					mAccountInfo.sCompName = receivedData.getString("compname");
				if (receivedData.has("compdes"))
					mAccountInfo.sCompDetail = receivedData.getString("compdes");
				if (receivedData.has("compaddr"))
					mAccountInfo.sCompAddr = receivedData.getString("compaddr");
				if (receivedData.has("areainfoid"))
					mAccountInfo.sCompArea = receivedData.getString("areainfoid");
				if (receivedData.has("province"))
					mAccountInfo.sProvince = receivedData.getString("province");
				if (receivedData.has("city"))
					mAccountInfo.sCity = receivedData.getString("city");
				if (receivedData.has("area"))
					mAccountInfo.sArea = receivedData.getString("area");
				if (receivedData.has("truename"))
					mAccountInfo.sCompPerson = receivedData.getString("truename");
				if (receivedData.has("usertel"))
					mAccountInfo.sCompPhone = receivedData.getString("usertel");
				if (receivedData.has("userinfoid")){
					mAccountInfo.sUserInfoId = receivedData.getString("userinfoid");
					CallEntry.getInstance().userinfoid=receivedData.getString("userinfoid");
					}
				if (receivedData.has("resumephoto")) {	
					stringtoDrawable(receivedData.get("resumephoto").toString());					
				}	
				if (receivedData.has("comptype"))
					mAccountInfo.sCompType = receivedData.getString("comptype");
				if (receivedData.has("jzrate"))
					mAccountInfo.sJzRate = receivedData.getString("jzrate");
				if (receivedData.has("qzrate"))
					mAccountInfo.sQzRate = receivedData.getString("qzrate");
				if (receivedData.has("ltrate"))
					mAccountInfo.sLtRate = receivedData.getString("ltrate");	
			} catch (Exception e) {
			}			
			try {
				// The VIP code is cleared both when the key is absent and when reading it fails.
				if (receivedData.has("vipcode")){
					mAccountInfo.sVipCode = receivedData.getString("vipcode");			
				}else{
					mAccountInfo.sVipCode = null;
				}
			} catch (Exception e) {
				mAccountInfo.sVipCode = null;
			}					
		
			// Marks the session logged in even if some reply fields were missing.
			accountModule.setmIsLogin(true);
			mAccountInfo.sLastLogin = Calendar.getInstance().getTime().toLocaleString();

			ConfigManager configManager = new ConfigManager(context);

			configManager.putString(COMP_ACCOUNT,
					mAccountInfo.sCompAccount);

			// The password is kept only when the save box was checked; otherwise an empty string
			// overwrites any earlier saved one.
			if (mAccountInfo.bIsSavePassword) {
				configManager.putString("COMP_PASSWORD",
						mAccountInfo.sCompPassword);

				configManager.putBoolean("debug", true);
			} else {
				configManager.putString("COMP_PASSWORD", "");
				configManager.putBoolean("debug", false);
			}
			
			// Switches to the target set in onCreate and finishes this screen, so Back does not
			// return to the login form.
			ActivityFun.SwitchTo(context, accountModule.getmTarget());
			((Activity) context).finish();
		}
	}

	/**
	 * Second step: it loads the "login" dictionary, sorts its rows into CallEntry collections and
	 * then starts SyncTaskGetTaskType.
	 */
	private class SyncTaskGetJobState extends DinoSyncTask {
		public SyncTaskGetJobState(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().getNoteDictType("login", receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			try {
				StringBuffer total = new StringBuffer();
				MainPro.getNoteDictFromJson(receivedData, mCashInfos, total);
				// The collections are rebuilt on each run; mTaskType is only reset here and is
				// filled by SyncTaskGetTaskType.
				CallEntry.getInstance().mJobState=new ArrayList<String>();
				CallEntry.getInstance().mUnit = new ArrayList<String>();
				CallEntry.getInstance().mSettlementPeriod = new ArrayList<String>();
				CallEntry.getInstance().mTaskProperty = new ArrayList<String>();
				CallEntry.getInstance().mTaskType = new HashMap<String, String>();
				CallEntry.getInstance().mTaskTypeJz = new HashMap<String, String>();
				CallEntry.getInstance().mTaskTypeQz = new HashMap<String, String>();
				CallEntry.getInstance().mTaskTypeSx = new HashMap<String, String>();
				CallEntry.getInstance().mTaskTypeRwzb = new HashMap<String, String>();
				CallEntry.getInstance().mEducation = new ArrayList<String>();
				for(int i=0;i<mCashInfos.size();i++)
				{
					// Rows are sorted by colName, and TASK_TYPE rows further by val2. For example,
					// colName "TASK_TYPE" with val2 "QZ", val1 "3" and description "D" puts
					// "3"→"D" into mTaskTypeQz. TASK_TYPE rows with any other val2 are not stored.
					if(mCashInfos.get(i).colName.equals("JOBSTATE"))
					CallEntry.getInstance().mJobState.add(mCashInfos.get(i).val1Desc);
					if(mCashInfos.get(i).colName.equals("UNIT"))
						CallEntry.getInstance().mUnit.add(mCashInfos.get(i).val1Desc);
					if(mCashInfos.get(i).colName.equals("SETTLEMENT_PERIOD"))
						CallEntry.getInstance().mSettlementPeriod.add(mCashInfos.get(i).val1Desc);
					if(mCashInfos.get(i).colName.equals("TASK_PROPERTY"))
						CallEntry.getInstance().mTaskProperty.add(mCashInfos.get(i).val1Desc);
					if(mCashInfos.get(i).colName.equals("TASK_TYPE")&&mCashInfos.get(i).val2.equals("JZ"))
						CallEntry.getInstance().mTaskTypeJz.put(mCashInfos.get(i).val1, mCashInfos.get(i).val1Desc);
					if(mCashInfos.get(i).colName.equals("TASK_TYPE")&&mCashInfos.get(i).val2.equals("QZ"))
						CallEntry.getInstance().mTaskTypeQz.put(mCashInfos.get(i).val1, mCashInfos.get(i).val1Desc);
					if(mCashInfos.get(i).colName.equals("TASK_TYPE")&&mCashInfos.get(i).val2.equals("SX"))
						CallEntry.getInstance().mTaskTypeSx.put(mCashInfos.get(i).val1, mCashInfos.get(i).val1Desc);
					if(mCashInfos.get(i).colName.equals("TASK_TYPE")&&mCashInfos.get(i).val2.equals("RWZB"))
						CallEntry.getInstance().mTaskTypeRwzb.put(mCashInfos.get(i).val1, mCashInfos.get(i).val1Desc);
					if(mCashInfos.get(i).colName.equals("EDUCATION"))
						CallEntry.getInstance().mEducation.add(mCashInfos.get(i).val1Desc);
				}				
				// An exception anywhere above skips this line, so no further task is started.
				new SyncTaskGetTaskType(context, 1, null).excute();
			} catch (Exception e)
			{
			}
		}
	}
	
	/**
	 * Fourth step: it stores the shop address and then starts the login request.
	 */
	private class SyncTaskGetShop extends DinoSyncTask {
		public SyncTaskGetShop(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().getNoteDict("SYSTEM", "SHOP", receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			try {
				StringBuffer total = new StringBuffer();
				MainPro.getNoteDictFromJson(receivedData, mCashInfos, total);
				// Only the first parsed row's val1 is used as the shop address.
				CallEntry.getInstance().shopurl=mCashInfos.get(0).val1;
				// Only this step passes the progress dialog on, so SyncTaskLogin can retry with it
				// and dismiss it.
				new SyncTaskLogin(context, 0, progressDialog)
				.excute();	
			} catch (Exception e)
			{
			}
		}
	}
	/**
	 * Third step: it maps every task-type code to its description and then starts SyncTaskGetShop.
	 */
	private class SyncTaskGetTaskType extends DinoSyncTask {
		public SyncTaskGetTaskType(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().getNoteDict("TASK_INFO", "TASK_TYPE", receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			try {
				StringBuffer total = new StringBuffer();
				MainPro.getNoteDictFromJson(receivedData, mCashInfos, total);
				// The map is rebuilt and every parsed row is put by val1, so a repeated code keeps
				// its last description.
				CallEntry.getInstance().mTaskType = new HashMap<String, String>();
				for(int i=0;i<mCashInfos.size();i++)
				{
					CallEntry.getInstance().mTaskType.put(mCashInfos.get(i).val1,mCashInfos.get(i).val1Desc);
				}
				
				new SyncTaskGetShop(context, 1, null).excute();				
			} catch (Exception e)
			{
			}
		}
	}
}
