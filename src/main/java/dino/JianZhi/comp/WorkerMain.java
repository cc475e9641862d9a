/*
 * Runs the company-account login screen. It fills the account and password fields from
 * ConfigManager, copies the typed values into the inherited mAccountInfo, and runs SyncTaskLogin,
 * whose doInBackground calls HttpRequest.userLoginNew. When that fails with a connection-type
 * error, a second task is started once, guarded by the shared GlobalVar.isRetry flag. On success
 * processReceivedData fills mAccountInfo from the JSON, stores login settings, and rebuilds the ad
 * and dictionary collections on the CallEntry singleton. It then switches to accountModule's
 * target and finishes this activity. Separately, parserWhitThread downloads a prompt XML, caches
 * it under DB_PATH, parses it and pushes the entries into CallEntry's info slots.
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
import java.util.Map;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class WorkerMain extends BaseActivity {

	/**
	 * COMP_ACCOUNT and COMP_PSW are written by saveUsingData and read by the restored branch of
	 * getAccountInfo. The login-success path stores the password under the literal key
	 * "COMP_PASSWORD", and the non-restored branch reads that key instead.
	 */
	private static final String COMP_ACCOUNT = "COMP_ACCOUNT";
	private static final String COMP_PSW = "COMP_PSW";
	private static final String COMP_ISSAVE = "COMP_ISSAVE";

	/**
	 * The path is "/data" followed by the platform data directory; where that directory is /data,
	 * this gives /data/data/dino.JianZhi/. WriteFile, makeRootDirectory and
	 * getInputStreamFromSDcard all build their paths from it.
	 */
	public static String DB_PATH="/data"+Environment.getDataDirectory().getAbsolutePath()+"/dino.JianZhi/";
	private EditText etAccount;
	private EditText etPassword;
	private TextView tvSave;
	private TextView tvCopyright;
	private String comptype;
	private String title;
	/**
	 * State of the save-password checkbox. clickSave toggles it, checkInput copies it into
	 * mAccountInfo.bIsSavePassword, and that flag decides after login whether the password is
	 * persisted.
	 */
	private boolean mIsSavePassword = false;
	/**
	 * Set only by restoreUsingData. getAccountInfo uses it to choose between the
	 * COMP_PSW/COMP_ISSAVE keys and the "COMP_PASSWORD" key.
	 */
	private boolean mIsRestored = false;
	private ConfigManager mConfigManager;
	/**
	 * Assigned at the end of initView; getView loads this address into the full-screen preview.
	 */
	private String IMAGE_URL;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Scratch list handed to both MainPro.getAdFromJson2 and MainPro.getNoteDictFromJson2 in
	 * processReceivedData. This class does not clear it between or before those calls.
	 */
	private ArrayList<CashInfo> mCashInfos=new ArrayList<CashInfo>();
	 
	/**
	 * Written from the background thread started by parserWhitThread.
	 */
	private ArrayList<PromptInfo> promptInfoArray;
	private XmlPullParser promptInfoParser;
	private String fileName ="promptinfo.xml";
	private String promptInfoStr = null;
	public String promptInfoUrl="http://www.app-host.example/08/download/promptinfo.xml";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		GlobalVar.VersionCode= ActivityFun.getAppVersionName(context);
		
		// Registers MainCompActivity with the inherited accountModule; after a successful login
		// the task switches to accountModule.getmTarget().
		accountModule.setClass(MainCompActivity.class);
		
		mConfigManager = new ConfigManager(context);
		
		// 渠道推广统计
		ChannelManager.getInstance(context);
		
		// Must run after mConfigManager is created, because getAccountInfo reads stored values
		// through it.
		initView();
		
		initUmengUpdate();
	}

	private void initView() {
		// Null when the launching intent has no "comptype" extra. The value is forwarded to the
		// login request, to Regist and to Forget.
		comptype = getIntent().getStringExtra("comptype");
		title = getIntent().getStringExtra("title");
		initTitle(title);
		
		// The two-argument getTextView binds a click listener to the view with that id.
		this.getTextView(R.id.tvLogin, clickLogin);
		this.getTextView(R.id.tvRegist, clickRegist);

		this.getTextView(R.id.tvForget, clickForget);


		// tv1 and tv3 only show a "not yet open" toast. tv2 opens MainCompActivity directly,
		// without going through login.
		this.getTextView(R.id.tv1, clicktv2);
		this.getTextView(R.id.tv2, clickRandom);
		this.getTextView(R.id.tv3, clicktv3);
		

		getTextView(R.id.tvRegist).setText(Html.fromHtml("<u>立即注册</u>"));
		tvSave = getTextView(R.id.tvSavePassword, clickSave);

		etAccount = (EditText) findViewById(R.id.etAccount);
		etPassword = (EditText) findViewById(R.id.etPsw);
		// Combining the text class with the password variation masks the typed characters.
		etPassword.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		//读取版本
		String version = "v" + ActivityFun.getAppVersionName(context);
		getTextView(R.id.tvVersion, version);

		// Must come after tvSave and both EditTexts are assigned, since it calls
		// setSavePasswordState and setText on them.
		getAccountInfo();	
		IMAGE_URL = "http://www.app-host.example/update/andriod/meishi/pic.png";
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

	private void initUmengUpdate() {
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
	}

	/**
	 * In the restored branch the fields and checkbox come straight from saved state, and the
	 * checkbox defaults to checked if nothing was stored. Otherwise, work happens only when a
	 * non-empty account is stored. For example, if the stored account is "a" and "COMP_PASSWORD"
	 * is empty, the account field shows "a", the checkbox is unchecked and the password field
	 * stays blank.
	 */
	private void getAccountInfo() {
		if (mIsRestored) {
			debug("AccountInfo IsRestored");
			String account = mConfigManager.getString(COMP_ACCOUNT);
			String psw = mConfigManager.getString(COMP_PSW);
			mIsSavePassword = mConfigManager.getBoolean(COMP_ISSAVE, true);
			setSavePasswordState();
			etAccount.setText(account);
			etPassword.setText(psw);
		} else {
			String account = mConfigManager.getString(COMP_ACCOUNT);
			if (!TextUtils.isEmpty(account)) {
				mAccountInfo = new AccountInfo();
				mAccountInfo.sCompAccount = account;
				etAccount.setText(mAccountInfo.sCompAccount);
				String psw = mConfigManager.getString("COMP_PASSWORD");
				// The checkbox is derived solely from whether a password was persisted by the last
				// successful login.
				mIsSavePassword = TextUtils.isEmpty(psw) ? false : true;
				setSavePasswordState();
				if (mIsSavePassword) {
					mAccountInfo.sCompPassword = psw;
					etPassword.setText(mAccountInfo.sCompPassword);
				}
			}
		}
	}

	private void setSavePasswordState() {
		if (mIsSavePassword) {
			tvSave.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
		}
		else {
			tvSave.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
		}
	}

	/**
	 * Both checks below always return true, so this always returns true. Its real effect is
	 * copying the trimmed account, password and save flag into mAccountInfo.
	 */
	private boolean checkInput() {
		if (checkName() && checkPassword()) {
			mAccountInfo.bIsSavePassword = mIsSavePassword;
			return true;
		}
		return false;
	}

	private boolean checkName() {
		String name = etAccount.getText().toString().trim();
		mAccountInfo.sCompAccount = name;
		return true;
	}
	private boolean checkPassword() {
		String password = etPassword.getText().toString().trim();
		mAccountInfo.sCompPassword = password;
		return true;
	}

	/**
	 * Clearing GlobalVar.isRetry before each user-initiated login gives that attempt its own
	 * single retry in onFail. A msgid of 0 marks the first attempt.
	 */
	private View.OnClickListener clickLogin = new View.OnClickListener() {
		public void onClick(View v) {
			if (checkInput()) {
				mAccountInfo.sCompType=comptype;
				accountModule.saveCurrentAccount(mAccountInfo);
				GlobalVar.isRetry = false;
				new SyncTaskLogin(context, 0, progressDialog).excute();				
			}
		}
	};

	private View.OnClickListener clickRegist = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(WorkerMain.this, Regist.class);
			intent.putExtra("comptype", comptype);
			startActivity(intent);
		}
	};

	private View.OnClickListener clickRandom = new View.OnClickListener() {
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, MainCompActivity.class);
		}
	};
	private View.OnClickListener clicktv2 = new View.OnClickListener() {
		public void onClick(View v) {
			Toast.makeText(getApplicationContext(), "暂未开放", Toast.LENGTH_LONG).show(); 
		}
	};
	private View.OnClickListener clicktv3 = new View.OnClickListener() {
		public void onClick(View v) {
			Toast.makeText(getApplicationContext(), "暂未开放", Toast.LENGTH_LONG).show(); 
		}
			
	};
	private View.OnClickListener clickForget = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(WorkerMain.this.context, Forget.class);
			// Forget receives the same value as Regist, but under the extra name "usertype"
			// instead of "comptype".
			intent.putExtra("usertype", comptype);
			startActivity(intent);
		}
	};
	
	private View.OnClickListener clickSave = new View.OnClickListener() {
		public void onClick(View v) {
			// Only the in-memory flag changes here; it reaches storage after a successful login or
			// through saveUsingData.
			mIsSavePassword = !mIsSavePassword;
			setSavePasswordState();
		}
	};

	Handler mHandler = new Handler();
	Runnable mRunnable = new Runnable() {
		public void run() {
			// Removing this Runnable's own callbacks from mHandler drops any further queued runs
			// of it.
			mHandler.removeCallbacks(WorkerMain.this.mRunnable);
		}
	};
	
	/**
	 * Shows the image from getView in a full-screen, title-less dialog; tapping the image
	 * dismisses the dialog.
	 */
	public void onThumbnailClick(View v){
		final Dialog dialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		final ImageView imgView = getView();
		dialog.setContentView(imgView);
		dialog.show();
		imgView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	
	private ImageView getView() {
		ImageView imgView = new ImageView(this);
		imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Universal Image Loader fetches IMAGE_URL asynchronously into the new view, using the
		// shared display options from CallEntry.
		imageLoader.displayImage(IMAGE_URL, imgView,
				CallEntry.getInstance().displayOptions);
		return imgView;
	}
	
	
	////////////////////////////////////连接登陆后台实现业务逻辑代码////////////////////////////////
	private class SyncTaskLogin extends DinoSyncTask {

		/**
		 * The first attempt passes msgid 0; the retry in onFail passes
		 * R.string.login_logining_bakup.
		 */
		public SyncTaskLogin(Context context, int msgid, MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest httpRequest = new HttpRequest();
			// Sends the credentials and company type already copied into mAccountInfo, along with
			// the inherited receive field. The returned code is what DinoSyncTask passes to onFail
			// on failure.
			int result = httpRequest.userLoginNew(mAccountInfo.sCompAccount, mAccountInfo.sCompPassword, mAccountInfo.sCompType, receive);
			return result;
		}
		
		@Override
		protected void onFail(Integer result) {
			// Only the four network error codes qualify for a retry. For example, on a first
			// socket timeout isRetry is false, so it becomes true and a new task starts. If that
			// task also times out, isRetry is already true and the base failure handling runs. Any
			// other code goes straight to super.onFail.
			if (result == R.string.err_connection_timeout
				|| result == R.string.err_socket
				|| result == R.string.err_socket_timeout
				|| result == R.string.err_unknowhost) {
				if (!GlobalVar.isRetry) {
					GlobalVar.isRetry = true;
					// 使用备用地址进行重试
					new SyncTaskLogin(context, R.string.login_logining_bakup, progressDialog).excute();
				}
				else {
					super.onFail(result);
				}
			}
			else {
				super.onFail(result);
			}
		}
		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
	
			// Each rate is read in its own try block, so a failure on one rate does not stop the
			// others.
			if(receivedData.has("jzrate")) {
				try{
					
					mAccountInfo.sJzRate = receivedData.getString("jzrate");
				    	Log.d("abababc","receivedData.getString^^^^^^jzrate-----:"+receivedData.getString("jzrate"));
				}catch (Exception e) {			 
					Log.d("mylog", "receivedData.getString(jzrate) --Exception e"+e);
				}
			}
			if(receivedData.has("qzrate")) {
				try{
					
					mAccountInfo.sQzRate = receivedData.getString("qzrate");
				    	Log.d("abababc","receivedData.getString^^^^^^qzrate-----:"+receivedData.getString("qzrate"));
				}catch (Exception e) {			 
					Log.d("mylog", "receivedData.getString(qzrate) --Exception e"+e);
				}
			}
			if(receivedData.has("ltrate")) {
				try{
					
					mAccountInfo.sLtRate = receivedData.getString("ltrate");
				    	Log.d("abababc","receivedData.getString^^^^^^ltrate-----:"+receivedData.getString("ltrate"));
				}catch (Exception e) {			 
					Log.d("mylog", "receivedData.getString(ltrate) --Exception e"+e);
				}
			}
			
			// All fields in this block share one try. An exception on any field leaves every later
			// field in the block unread, holding its previous value.
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				if (receivedData.has("userinfoid")) {
					mAccountInfo.sUserInfoId = receivedData.getString("userinfoid");
					CallEntry.getInstance().userinfoid=receivedData.getString("userinfoid");
				}
				if (receivedData.has("compinfoid")) {
					mAccountInfo.sCompInfoId = receivedData.getString("compinfoid");
				}
				if (receivedData.has("state")) {
					mAccountInfo.sState = receivedData.getString("state");
				}
				if (receivedData.has("statename")) {
					mAccountInfo.sStateDesc = receivedData.getString("statename");
				}		
				if (receivedData.has("compname")) {
					mAccountInfo.sCompName = receivedData.getString("compname");
				}		
				if (receivedData.has("compdes")) {
					mAccountInfo.sCompDetail = receivedData.getString("compdes");
				}		
				if (receivedData.has("compaddr")) {
					mAccountInfo.sCompAddr = receivedData.getString("compaddr");
				}		
				if (receivedData.has("areainfoid")) {
					mAccountInfo.sCompArea = receivedData.getString("areainfoid");
				}		
				if (receivedData.has("province")) {
					mAccountInfo.sProvince = receivedData.getString("province");
				}		
				if (receivedData.has("city")) {
					mAccountInfo.sCity = receivedData.getString("city");
				}		
				if (receivedData.has("area")) {
					mAccountInfo.sArea = receivedData.getString("area");
				}		
				if (receivedData.has("truename")) {
					mAccountInfo.sCompPerson = receivedData.getString("truename");
				}		
				if (receivedData.has("usertel")) {
					mAccountInfo.sCompPhone = receivedData.getString("usertel");
				}
				if (receivedData.has("userinfoid")) {
					mAccountInfo.sUserInfoId = receivedData.getString("userinfoid");
					CallEntry.getInstance().userinfoid=receivedData.getString("userinfoid");
				}
				if (receivedData.has("compphoto")) {
					String compphoto = receivedData.getString("compphoto");
					Log.d("abababcde", "compphoto****"+compphoto);
					CallEntry.getInstance().compphoto= compphoto;
					
					Log.d("abababcde", "CallEntry.getInstance().compphoto"+" ****"+CallEntry.getInstance().compphoto);
					// resumephoto is only looked at inside the compphoto branch; a response
					// carrying resumephoto without compphoto skips it.
					if (receivedData.has("resumephoto")) {
						stringtoDrawable(receivedData.get("resumephoto").toString());
						Log.d("abababcde", "resumephoto=="+"========"+receivedData.get("resumephoto").toString());
					}
				}		
				
				if (receivedData.has("comptype")) {
					mAccountInfo.sCompType = receivedData.getString("comptype");
				}	
				// These rates were already read above; reading them again here gives the same
				// values.
				if (receivedData.has("jzrate")) {
					mAccountInfo.sJzRate = receivedData.getString("jzrate");
				}	
				if (receivedData.has("qzrate")) {
					mAccountInfo.sQzRate = receivedData.getString("qzrate");
				}
				if (receivedData.has("ltrate")) {
					mAccountInfo.sLtRate = receivedData.getString("ltrate");
				}
			} 
			catch (Exception e) {
	            Log.d("abababc","receivedData^^^^^^Exception e"+e);
	        }
			
			try {
				// sVipCode ends up null both when the key is absent and when reading it throws.
				if (receivedData.has("vipcode")) {
					mAccountInfo.sVipCode = receivedData.getString("vipcode");
				}
				else {
					mAccountInfo.sVipCode = null;
				}
			}
			catch (Exception e) {
				mAccountInfo.sVipCode = null;
			}
			
			try {
				accountModule.setmIsLogin(true);
				// The last-login time is the current time formatted with the device locale.
				mAccountInfo.sLastLogin = Calendar.getInstance().getTime().toLocaleString();
				ConfigManager manager=new ConfigManager(context);
				manager.putString(COMP_ACCOUNT, mAccountInfo.sCompAccount);
				// A cleared checkbox stores an empty "COMP_PASSWORD". The next non-restored
				// getAccountInfo then starts with the checkbox unchecked and the password field
				// empty.
				if (mAccountInfo.bIsSavePassword) {
					manager.putString("COMP_PASSWORD", mAccountInfo.sCompPassword);
					
					manager.putBoolean("debug",true);
				}
				else {
					manager.putString("COMP_PASSWORD", "");
					manager.putBoolean("debug",false);
				}
			}
			catch (Exception e) {
				// A failure while marking the login or writing settings also clears sVipCode.
				mAccountInfo.sVipCode = null;
			}
			
			try{
 				StringBuffer total = new StringBuffer();
 				MainPro.getAdFromJson2(receivedData,mCashInfos,total);
 				
 				// The five lists are replaced rather than appended to, and are filled in one loop.
 				// Index i in each list therefore describes the same ad.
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
 				}catch (Exception e) {
 					System.out.println("错误代码:"+e);
			}
			
			try{

 				StringBuffer total = new StringBuffer();
 				// Dictionary rows are classified by colName. The four lists and five task-type
 				// maps are replaced with fresh objects, while mNoEmploy is cleared in place.
 				// mNoEmployMap and mStudentDescribe are not reset here, so keys from an earlier
 				// login remain unless they are overwritten.
 				MainPro.getNoteDictFromJson2(receivedData, mCashInfos, total);
 				
 				CallEntry.getInstance().mJobState=new ArrayList<String>();
 				CallEntry.getInstance().mUnit=new ArrayList<String>();
 				CallEntry.getInstance().mSettlementPeriod=new ArrayList<String>();
 				CallEntry.getInstance().mTaskProperty=new ArrayList<String>();
 				
 				CallEntry.getInstance().mTaskType=new HashMap<String,String>();
 				CallEntry.getInstance().mTaskTypeJz=new HashMap<String,String>();
 				CallEntry.getInstance().mTaskTypeQz=new HashMap<String,String>();
 				CallEntry.getInstance().mTaskTypeSx=new HashMap<String,String>();
 				CallEntry.getInstance().mTaskTypeRwzb=new HashMap<String,String>();
 				
 				CallEntry.getInstance().mEducation=new ArrayList<String>();
 				CallEntry.getInstance().mNoEmploy.clear();
 				
 				
 				for(int i=0;i<mCashInfos.size();i++)
 				{
 					if(mCashInfos.get(i).colName.equals("JOBSTATE"))
 					{
 						CallEntry.getInstance().mJobState.add(mCashInfos.get(i).val1Desc);
 						
 					}
 					if(mCashInfos.get(i).colName.equals("UNIT"))
 					{
 						CallEntry.getInstance().mUnit.add(mCashInfos.get(i).val1Desc);
 						
 					}
 					if(mCashInfos.get(i).colName.equals("SETTLEMENT_PERIOD"))
 					{
 						CallEntry.getInstance().mSettlementPeriod.add(mCashInfos.get(i).val1Desc);
 						
 					}
 					if(mCashInfos.get(i).colName.equals("TASK_PROPERTY"))
 					{
 						CallEntry.getInstance().mTaskProperty.add(mCashInfos.get(i).val1Desc);
 						
 					}
 					if(mCashInfos.get(i).colName.equals("TASK_TYPE"))
 					{
 						CallEntry.getInstance().mTaskType.put(mCashInfos.get(i).val1, mCashInfos.get(i).val1Desc);
 						
 					}
 					
 					// A TASK_TYPE row goes into mTaskType and also into at most one of the four
 					// maps chosen by val2. For example, val1 "3" with val2 "QZ" is put into both
 					// mTaskType and mTaskTypeQz.
 					if(mCashInfos.get(i).colName.equals("TASK_TYPE")&&mCashInfos.get(i).val2.equals("JZ"))
 					{
 						CallEntry.getInstance().mTaskTypeJz.put(mCashInfos.get(i).val1, mCashInfos.get(i).val1Desc);
 						
 					}
 					if(mCashInfos.get(i).colName.equals("TASK_TYPE")&&mCashInfos.get(i).val2.equals("QZ"))
 					{
 						CallEntry.getInstance().mTaskTypeQz.put(mCashInfos.get(i).val1, mCashInfos.get(i).val1Desc);
 						
 					}
 					if(mCashInfos.get(i).colName.equals("TASK_TYPE")&&mCashInfos.get(i).val2.equals("SX"))
 					{
 						CallEntry.getInstance().mTaskTypeSx.put(mCashInfos.get(i).val1, mCashInfos.get(i).val1Desc);
 						
 					}
 					if(mCashInfos.get(i).colName.equals("TASK_TYPE")&&mCashInfos.get(i).val2.equals("RWZB"))
 					{
 						CallEntry.getInstance().mTaskTypeRwzb.put(mCashInfos.get(i).val1, mCashInfos.get(i).val1Desc);
 						
 					}
 					if(mCashInfos.get(i).colName.equals("EDUCATION"))
 					{
 						CallEntry.getInstance().mEducation.add(mCashInfos.get(i).val1Desc);
 						
 					}
 					// USER_TASK_RESULT rows feed both the code-to-description map and the
 					// description-only list.
 					if(mCashInfos.get(i).colName.equals("USER_TASK_RESULT"))
 					{
 						CallEntry.getInstance().mNoEmployMap.put(mCashInfos.get(i).val1, mCashInfos.get(i).val1Desc);
 					}
 					if(mCashInfos.get(i).colName.equals("USER_TASK_RESULT"))
 					{
 						CallEntry.getInstance().mNoEmploy.add(mCashInfos.get(i).val1Desc);
 					}
 					if(mCashInfos.get(i).colName.equals("APPRAISE_CODE"))
 					{
 						// APPRAISE_CODE rows are keyed by val2 and val2Desc, unlike the other
 						// rows, which use val1.
 						CallEntry.getInstance().mStudentDescribe.put(mCashInfos.get(i).val2,mCashInfos.get(i).val2Desc);
 					}
 				}
 				Map<String, String> mStudentDescribe = CallEntry.getInstance().mStudentDescribe;
 				for (String key : mStudentDescribe.keySet())
 		        {
 		            Log.d("string", "key= " + key + " ----增加企业对人才的评价 ---- value= " + mStudentDescribe.get(key));
 		        }
 					

 			}
 			catch (Exception e) {
 				System.out.println("错误代码:"+e);
			}
			// Navigation runs after every try block above, even if some of them failed. Casting
			// context to Activity and finishing it removes the login screen from the back stack.
			ActivityFun.SwitchTo(context, accountModule.getmTarget());
			((Activity)context).finish();
		
		
		}


	}

	/*
	 * 通过新线程解析提示信息
	 */
	public void parserWhitThread() {
		// The download, file write and parse happen on this plain thread. The results reach
		// CallEntry directly, not through a handler.
		new Thread() {
			public void run() {
 				//通过URL获取后台提示信息串
				String promptStr = getStringByUrl(promptInfoUrl);

				String path =  DB_PATH + fileName;
				//写入文件
				if (!TextUtils.isEmpty(promptStr)) {
					// The cache is overwritten only when the download returned text. On failure,
					// the parse below reads whatever file an earlier run left.
					WriteFile(path, promptStr);
				}

				//使用pull解析器解析本地xml
				promptInfoArray = PromptInfoPullParse.Parse(getInputStreamFromSDcard(fileName));			
				
				// flag is the 1-based position of the entry. Positions 1 to 10 and 15 have
				// setters; others are ignored. For example, with 12 entries the first ten are
				// stored and entries 11 and 12 are dropped.
				int flag = 0;//提示信息序号
				for (PromptInfo pro : promptInfoArray) {
					flag++;
					switch (flag) {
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
					case 15:
						CallEntry.getInstance().setInfo15(pro.getPromptDesc());
						break;
					}
				}

			}
		}.start();
	}

	/**
	 * 根据一个网址返回一个字符串
	 * @param url
	 * @return
	 */
	public String getStringByUrl(String url) {
		// Stays empty when the request throws, so callers see "" for any failure, including
		// non-2xx responses that BasicResponseHandler turns into exceptions.
		String outputString = "";// 要返回的字符串
		// 创建一个默认的httpclient
		DefaultHttpClient httpclient = new DefaultHttpClient();

		HttpGet httpget = new HttpGet(url);
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		try {
			// 获取含有网址内容的字符串
			outputString = httpclient.execute(httpget, responseHandler);
			// 将字符串由ISO-8859-1编码成utf-8
			outputString = new String(outputString.getBytes("ISO-8859-1"),
					"utf-8");
			Log.i("HttpClientConnector", "连接成功");
		} catch (Exception e) {
			Log.i("HttpClientConnector", "连接失败");
			e.printStackTrace();
		}

		// 释放连接内存
		httpclient.getConnectionManager().shutdown();
		return outputString;
	}

	/**
	 * 写文件
	 * @param fileName
	 * @param write_str
	 */
	public static void WriteFile(String fileName, String write_str) {
		try {
			//创建数据库路径
			makeRootDirectory(DB_PATH);
			
			FileOutputStream fos;
			// Both branches open a FileOutputStream, which creates the file if needed and
			// otherwise truncates it. new File alone touches nothing on disk.
			if (fileIsExists(fileName)) {
				fos = new FileOutputStream(fileName);
			} else {
				new File(fileName);
				fos = new FileOutputStream(fileName);
			}
			// getBytes uses the platform default charset, which is UTF-8 on Android, matching the
			// UTF-8 decoding in getStringByUrl.
			byte[] bytes = write_str.getBytes();
			fos.write(bytes);
			fos.close();
		} catch (Exception e) {
			// Errors are printed and swallowed, so the caller cannot tell whether the cache was
			// written.
			e.printStackTrace();
		}
	}

	/**
	 * 判断文件是否存在
	 * @param fileName
	 * @return
	 */
	public static boolean fileIsExists(String fileName) {
		// Returns true only when File.exists reports the path; any exception counts as missing.
		try {
			File f = new File(fileName);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 创建文件路径
	 * @param filePath
	 */
	public static void makeRootDirectory(String filePath) {
		// Errors are ignored, and an existing directory is left untouched.
		File file = null;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				file.mkdir();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 读取DB_PATH下的指定文件，失败时返回null
	 * 
	 */
    public InputStream getInputStreamFromSDcard(String fileName)
    {
    	FileInputStream is = null;
      try
      {
        // Reads from DB_PATH, not external storage. A missing file throws FileNotFoundException,
        // an IOException, so the method returns null. A non-null stream is never closed here; the
        // caller is responsible for closing it.
        File xmlFlie = new File(DB_PATH + fileName);
        is = new FileInputStream(xmlFlie);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      return is;
    }


}
