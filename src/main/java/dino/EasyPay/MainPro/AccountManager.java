/*
 * Keeps the signed-in user's account record, worker list and login flag in one shared
 * AccountManager, and runs the login requests that fill them. getInstance returns the same object
 * each time and replaces its Context with the caller's. Each doUser… method starts a background
 * task. The task's doInBackground calls HttpRequest. Its processReceivedData copies state and the
 * user id from the JSON reply into mAccountInfo and CallEntry, may write the account to
 * ConfigManager, then opens either the class given to setClass or UserRegist and finishes the
 * current Context as an Activity. So the target class must be set first, and the Context must be
 * an Activity. stringtoDrawable and saveMyBitmap turn a Base64 image into a JPEG file named after
 * the user id.
 */
package dino.EasyPay.MainPro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.DataDefine.GlobalVar;
import dino.EasyPay.Entity.AccountInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.R;
import dino.EasyPay.UI.Activity.UserRegist;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class AccountManager {
	/**
	 * Created on the first getInstance call and replaceable through setLOGINMODULE; instances
	 * built with the public constructor are not stored here and do not share its state.
	 */
	private static AccountManager LOGINMODULE;
	/**
	 * Starts as an empty AccountInfo, so the getters below return null fields rather than failing
	 * before any login; saveCurrentAccount or setmAccountInfo may replace it with any record,
	 * including null.
	 */
	private AccountInfo mAccountInfo= new AccountInfo();;
	private Context mContext;
	/**
	 * isAccountAuthorized compares mAccountInfo.sState with this code after upper-casing sState.
	 */
	public static final String  LOGINED="10A";
	/**
	 * isInformationSubmit matches sState against this code with equalsIgnoreCase.
	 */
	public static final String  ALL_SUBMIT="10S";
	/**
	 * Set true by each login task's processReceivedData except in the first-WeChat-login branch;
	 * within this class only setIsLogin and setmIsLogin set it back to false.
	 */
	private boolean mIsLogin = false;

	/**
	 * Starts empty and is replaced by reference, not copied, through saveWorkerInfo or
	 * setmWorkerInfos.
	 */
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();//用工信息
	
	private Class<?> mTarget;
	
	/**
	 * Every call overwrites the shared instance's Context with the argument, so the most recent
	 * caller's Context replaces whatever an earlier caller stored.
	 */
	public static AccountManager getInstance(Context context) {
		if (LOGINMODULE == null) {
			LOGINMODULE = new AccountManager(context);
		}
		LOGINMODULE.mContext = context;
		return LOGINMODULE;
	}
	
	public AccountManager(Context context) {
		mContext = context;
	}
	/**
	 * Should be called before a login reply arrives, because the success paths switch to this
	 * class; until then mTarget is null.
	 */
	public void setClass(Class<?> target) {
		mTarget = target;
	}

	public AccountInfo getCurrentLogin() {
		return mAccountInfo == null ? null : mAccountInfo;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it change the manager's list
	 * too.
	 */
	public ArrayList<WorkerInfo> getmWorkerInfos() {
		return mWorkerInfos;
	}
	/**
	 * Keeps the caller's list reference; this has the same effect as setmWorkerInfos.
	 */
	public void saveWorkerInfo(ArrayList<WorkerInfo> mworkerInfos) {
		this.mWorkerInfos =mworkerInfos;
	}

	public void saveCurrentAccount(AccountInfo account) {
		mAccountInfo = account;
	}	
	
	/**
	 * Unlike the field getters below, this one checks for a null record and returns an empty
	 * string in that case.
	 */
	public String getCurrentAccountName() {
		return (mAccountInfo == null) ? "" : mAccountInfo.sAccount;
	}
	//商家id
	 public  String  getShopId(){
		// Like every getter down to getCityAreaFlag, this reads the field straight from
		// mAccountInfo with no null check; after a reply containing userinfoid it holds the same
		// value as getUserInfoId.
		return  mAccountInfo.sShopId; 		 
	 }
	//组织信息id
	public  String  getCompInfoId(){
		return  mAccountInfo.sCompInfoId; 		 
	 }
	//组织名称
	public  String  getCompName(){
		return  mAccountInfo.sCompName; 		 
	 }
	//公司地址
	public  String  getCompAddr(){
		return  mAccountInfo.sCompAddr; 		 
	 }
	//公司地区    
	public  String  getCompArea(){
		return  mAccountInfo.sCompArea; 		 
	 }
	//公司联系人  
	public  String  getCompPerson(){
		return  mAccountInfo.sCompPerson; 		 
	 }
	//公司联系电话 
	public  String  getCompPhone(){
		return  mAccountInfo.sCompPhone; 		 
	 }
	//公司描述   
	public  String  getCompDetail(){
		return  mAccountInfo.sCompDetail; 		 
	 }
	//用户id    
	public  String  getUserInfoId(){
		return  mAccountInfo.sUserInfoId; 		 
	 }
	//状态    
	public  String  getState(){
		return  mAccountInfo.sState; 		 
	 }
	//状态描述  
	public  String  getStateDesc(){
		return  mAccountInfo.sStateDesc; 		 
	 }
	 //账号
	public  String  getAccount(){
		return  mAccountInfo.sAccount; 		 
	 }
	//密码
	public  String  getPassword(){
		// Whatever was set here before login is sent unchanged to HttpRequest.LoginStd and may be
		// written to ConfigManager.
		return  mAccountInfo.sPassword; 		 
	 }
	 //公司类型
	public  String  getCompType(){
		return  mAccountInfo.sCompType; 		 
	 }
	//公司照片     
	public  String  getCompPhoto(){
		return  mAccountInfo.sCompPhoto; 		 
	 }
	public  String  getResumePhoto(){
		return  mAccountInfo.sResumePhoto; 		 
	 }
	public  String  getCityArea(){
		return  mAccountInfo.sCityArea; 		 
	 }
	public  String  getCityAreaFlag(){
		return  mAccountInfo.sCityAreaFlag; 		 
	 }
	
	/**
	 * isLogin and ismIsLogin read the same flag; setIsLogin and setmIsLogin both write it.
	 */
	public boolean isLogin() {
		return mIsLogin;
	}

	public void setIsLogin(boolean isLogin) {
		mIsLogin = isLogin;
	}

	public boolean isAccountAuthorized() {
		if (mAccountInfo==null){
			return false;
		}
		// Requires a non-null sState because toUpperCase is called on it; for example sState "10a"
		// becomes "10A" and the method returns true.
		return (mAccountInfo.sState.toUpperCase().equals(LOGINED)) ? true : false;
	}
	
	//是否完成信息填写状态
	public boolean isInformationSubmit(){
		if(mAccountInfo==null){
			return false;
		}
		// Gives the same case-blind comparison as isAccountAuthorized, and likewise needs sState
		// to be set.
		return (mAccountInfo.sState.equalsIgnoreCase(ALL_SUBMIT))? true:false;
	}

	public AccountInfo getmAccountInfo() {
		return mAccountInfo;
	}

	public void setmAccountInfo(AccountInfo mAccountInfo) {
		this.mAccountInfo = mAccountInfo;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public static AccountManager getLOGINMODULE() {
		return LOGINMODULE;
	}

	/**
	 * Setting this to null makes the next getInstance build a new AccountManager with an empty
	 * account and worker list.
	 */
	public static void setLOGINMODULE(AccountManager lOGINMODULE) {
		LOGINMODULE = lOGINMODULE;
	}

	public boolean ismIsLogin() {
		return mIsLogin;
	}

	public void setmIsLogin(boolean mIsLogin) {
		this.mIsLogin = mIsLogin;
	}

	public Class<?> getmTarget() {
		return mTarget;
	}

	public void setmTarget(Class<?> mTarget) {
		this.mTarget = mTarget;
	}

	public static String getLogined() {
		return LOGINED;
	}

	public static String getAllSubmit() {
		return ALL_SUBMIT;
	}

	public void setmWorkerInfos(ArrayList<WorkerInfo> mWorkerInfos) {
		this.mWorkerInfos = mWorkerInfos;
	}

    /**
     * mAccountInfo.sAccount and sPassword are read when the background step runs, so they must be
     * filled in beforehand, for example through saveCurrentAccount.
     */
    public void doUserLogin(final Context context) {
        new SyncTaskUserLogin(context,R.string.login_logining,null).excute();
    }

    /**
     * Sends the same request as doUserLogin, but the reply's resumeid is not copied to CallEntry.
     */
    public void doUserLogin2(final Context context) {
        new SyncTaskUserLogin2(context,R.string.login_logining,null).excute();
    }

    /**
     * Sends the openid, unionid and nickname already held in CallEntry instead of the account and
     * password.
     */
    public void doUserWxLogin(final Context context) {
        new SyncTaskUserWxLogin(context,R.string.login_logining,null).excute();
    }

    private class SyncTaskUserLogin extends DinoSyncTask{
        public SyncTaskUserLogin(Context context, int msgid,
                                 MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }
        @Override
        protected Integer doInBackground(){
            HttpRequest http=new HttpRequest();

            // The Integer result goes to the base class; onFail below compares it with R.string
            // error ids, so failures arrive as string resource ids.
            return http.LoginStd(mAccountInfo.sAccount,mAccountInfo.sPassword,receive);
        }
        @Override
        protected void onFail(Integer result){

            // network errors are retried once with the backup message
            if(result==R.string.err_connection_timeout
                    ||result==R.string.err_socket
                    ||result==R.string.err_socket_timeout
                    ||result==R.string.err_unknowhost)
            {
                // GlobalVar.isRetry is shared by all three tasks and nothing in this class clears
                // it. After one retry anywhere, for example a password login that timed out once,
                // later network errors in any task go straight to super.onFail.
                if(!GlobalVar.isRetry)
                {   GlobalVar.isRetry=true;
                    // The retry is a new task with the backup message id; if it fails too, this
                    // same onFail sees isRetry already true and reports the error.
                    new SyncTaskUserLogin(mContext,R.string.login_logining_bakup,null).excute();
                }
                else
                    super.onFail(result);
            }else{
                super.onFail(result);
            }
        }
        @Override
        protected void processReceivedData(JSONObject receivedData)throws Exception {
            // Parsing errors are printed and swallowed, so the code after the catch still runs
            // when fields are missing or have the wrong type.
            try{
                if (receivedData.has("state")) {
                    mAccountInfo.sState=   receivedData.getString("state");
                    // Only these three codes set sStateDesc; any other state leaves the earlier
                    // description in place.
                    if ("10B".equals(mAccountInfo.sState)) {
                        mAccountInfo.sStateDesc = "\u5f85\u5b8c\u5584";
                    }
                    else if ("10A".equals(mAccountInfo.sState)) {
                        mAccountInfo.sStateDesc = "\u5f85\u5ba1\u6838";
                    }
                    else if ("10F".equals(mAccountInfo.sState)) {
                        mAccountInfo.sStateDesc = "\u5df2\u8ba4\u8bc1";
                    }

                }
                if (receivedData.has("resumeid")) {

                    // Stored only on the CallEntry singleton, not in mAccountInfo.
                    CallEntry.getInstance().resumeid = receivedData.get("resumeid").toString();
                }
                 if (receivedData.has("userinfoid")) {
                     mAccountInfo.sUserInfoId=receivedData.getString("userinfoid");
                     // userinfoid is copied to three places: the user id, the shop id and
                     // CallEntry. saveMyBitmap later uses the CallEntry copy as the image file
                     // name.
                     mAccountInfo.sShopId=receivedData.getString("userinfoid");
                     CallEntry.getInstance().userinfoid=receivedData.getString("userinfoid");
                }
            }catch (Exception e){
                System.out.println("e:"+e);
            }
            // This runs after the try block, so the user counts as logged in even if state or
            // userinfoid could not be read.
            mIsLogin=true;
            // Stored as locale-formatted text, meant for display, not for parsing back.
            mAccountInfo.sLastLogin = Calendar.getInstance().getTime().toLocaleString();
            ConfigManager mConfig = new ConfigManager(mContext);
            mConfig.putString("USER_ACCOUNT",mAccountInfo.sAccount);
            // Both keys are written on every login, so turning bIsSavePassword off replaces an
            // earlier saved password with an empty string and writes debug as false.
            if(mAccountInfo.bIsSavePassword){
                mConfig.putString("USER_PASSWORD",mAccountInfo.sPassword);
                mConfig.putBoolean("debug",true);
            }else{
                mConfig.putString("USER_PASSWORD","");
                mConfig.putBoolean("debug",false);
            }

            // The cast needs the Context to be an Activity; the new screen is started before the
            // current one is finished.
            ActivityFun.SwitchTo(mContext, AccountManager.this.mTarget);
            ((Activity) mContext).finish();

        }
    }

    /**
     * Same steps as SyncTaskUserLogin without storing resumeid.
     */
    private class SyncTaskUserLogin2 extends DinoSyncTask{
        public SyncTaskUserLogin2(Context context, int msgid,
                                  MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }
        @Override
        protected Integer doInBackground(){
            HttpRequest http=new HttpRequest();

            return http.LoginStd(mAccountInfo.sAccount,mAccountInfo.sPassword,receive);
        }
        @Override
        protected void onFail(Integer result){

            if(result==R.string.err_connection_timeout
                    ||result==R.string.err_socket
                    ||result==R.string.err_socket_timeout
                    ||result==R.string.err_unknowhost)
            {
                if(!GlobalVar.isRetry)
                {   GlobalVar.isRetry=true;
                    // The retry runs SyncTaskUserLogin, not this class, so a retried login does
                    // store resumeid.
                    new SyncTaskUserLogin(mContext,R.string.login_logining_bakup,null).excute();
                }
                else
                    super.onFail(result);
            }else{
                super.onFail(result);
            }
        }
        @Override
        protected void processReceivedData(JSONObject receivedData)throws Exception {
            try{
                if (receivedData.has("state")) {
                    mAccountInfo.sState=   receivedData.getString("state");
                    if ("10B".equals(mAccountInfo.sState)) {
                        mAccountInfo.sStateDesc = "\u5f85\u5b8c\u5584";
                    }
                    else if ("10A".equals(mAccountInfo.sState)) {
                        mAccountInfo.sStateDesc = "\u5f85\u5ba1\u6838";
                    }
                    else if ("10F".equals(mAccountInfo.sState)) {
                        mAccountInfo.sStateDesc = "\u5df2\u8ba4\u8bc1";
                    }

                }
                if (receivedData.has("userinfoid")) {
                    mAccountInfo.sUserInfoId=receivedData.getString("userinfoid");
                    mAccountInfo.sShopId=receivedData.getString("userinfoid");
                    CallEntry.getInstance().userinfoid=receivedData.getString("userinfoid");
                }
            }catch (Exception e){
                System.out.println("e:"+e);
            }
            mIsLogin=true;
            mAccountInfo.sLastLogin = Calendar.getInstance().getTime().toLocaleString();
            ConfigManager mConfig = new ConfigManager(mContext);
            mConfig.putString("USER_ACCOUNT",mAccountInfo.sAccount);
            if(mAccountInfo.bIsSavePassword){
                mConfig.putString("USER_PASSWORD",mAccountInfo.sPassword);
                mConfig.putBoolean("debug",true);
            }else{
                mConfig.putString("USER_PASSWORD","");
                mConfig.putBoolean("debug",false);
            }

            ActivityFun.SwitchTo(mContext, AccountManager.this.mTarget);
            ((Activity) mContext).finish();

        }
    }

    /**
     * WeChat variant; its reply handling has three paths instead of one.
     */
    private class SyncTaskUserWxLogin extends DinoSyncTask{
        public SyncTaskUserWxLogin(Context context, int msgid,
                                   MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }
        @Override
        protected Integer doInBackground(){
            HttpRequest http=new HttpRequest();

            // The three WeChat values are read from CallEntry when this runs, so they must be set
            // there before doUserWxLogin.
            return http.LoginWxStd(CallEntry.getInstance().openid, CallEntry.getInstance().unionid, CallEntry.getInstance().nickname, receive);
        }
        @Override
        protected void onFail(Integer result){

            if(result==R.string.err_connection_timeout
                    ||result==R.string.err_socket
                    ||result==R.string.err_socket_timeout
                    ||result==R.string.err_unknowhost)
            {
                if(!GlobalVar.isRetry)
                {   GlobalVar.isRetry=true;
                    // Unlike the password tasks, this retry repeats the WeChat request itself.
                    new SyncTaskUserWxLogin(mContext,R.string.login_logining_bakup,null).excute();
                }
                else
                    super.onFail(result);
            }else{
                super.onFail(result);
            }
        }
        @Override
        protected void processReceivedData(JSONObject receivedData)throws Exception {
            // A state of 10W leads to registration. Any other state logs the user in. A reply with
            // no state also logs in but skips every ConfigManager write.
            if(receivedData.has("state")){
                String status=receivedData.getString("state");
                // first WeChat login: account details must be completed first
                if("10W".equals(status)){
                    Toast.makeText(mContext, "\u9996\u6b21\u5fae\u4fe1\u767b\u9646\u987b\u5b8c\u5584\u8d26\u6237\u4fe1\u606f", 3000).show();
                    if (receivedData.has("userinfoid")) {
                        System.out.println("useinfoid"+receivedData.getString("userinfoid"));
                        // This branch sets neither mIsLogin nor sState; it keeps the user id in
                        // memory and writes it to ConfigManager under USERID.
                        mAccountInfo.sUserInfoId=receivedData.getString("userinfoid");
                        CallEntry.getInstance().userinfoid=receivedData.getString("userinfoid");
                        mAccountInfo.sShopId=receivedData.getString("userinfoid");
                        ConfigManager mConfig = new ConfigManager(mContext);
                        mConfig.putString("USERID",receivedData.getString("userinfoid"));
                    }
                    // Opens UserRegist instead of mTarget and finishes the current Activity.
                    ActivityFun.SwitchTo(mContext, UserRegist.class);
                    ((Activity) mContext).finish();
                }
                else{

                    try{
                        // Always true here, because the outer branch already found state, so
                        // sState and sStateDesc are always updated on this path.
                        if (receivedData.has("state")) {
                            mAccountInfo.sState=   receivedData.getString("state");
                            if ("10B".equals(mAccountInfo.sState)) {
                                mAccountInfo.sStateDesc = "\u5f85\u5b8c\u5584";
                            }
                            else if ("10A".equals(mAccountInfo.sState)) {
                                mAccountInfo.sStateDesc = "\u5f85\u5ba1\u6838";
                            }
                            else if ("10F".equals(mAccountInfo.sState)) {
                                mAccountInfo.sStateDesc = "\u5df2\u8ba4\u8bc1";
                            }
                        }
                        if (receivedData.has("resumeid")) {

                            CallEntry.getInstance().resumeid = receivedData.get("resumeid").toString();
                        }
                        if (receivedData.has("userinfoid")) {
                            mAccountInfo.sUserInfoId=receivedData.getString("userinfoid");
                            CallEntry.getInstance().userinfoid=receivedData.getString("userinfoid");
                            mAccountInfo.sShopId=receivedData.getString("userinfoid");
                        }
                    }catch (Exception e){
                        System.out.println("e:"+e);
                    }
                    mIsLogin=true;
                    mAccountInfo.sLastLogin = Calendar.getInstance().getTime().toLocaleString();
                    ConfigManager mConfig = new ConfigManager(mContext);
                    // The account is saved only when the reply carries usertel, and then with an
                    // empty password; otherwise the earlier stored account stays.
                    if(receivedData.has("usertel")){
                        mConfig.putString("USER_ACCOUNT",receivedData.getString("usertel"));
                        mConfig.putString("USER_PASSWORD", "");
                    }
                    // mTarget here is the same outer field that the other branches reach as
                    // AccountManager.this.mTarget.
                    ActivityFun.SwitchTo(mContext, mTarget);
                    ((Activity) mContext).finish();

                }

            }else{
                // Reached only when the reply has no state, so the state block inside never runs
                // and only userinfoid can be applied.
                try{
                    if (receivedData.has("state")) {
                        mAccountInfo.sState=   receivedData.getString("state");
                        if ("10B".equals(mAccountInfo.sState)) {
                            mAccountInfo.sStateDesc = "\u5f85\u5b8c\u5584";
                        }
                        else if ("10A".equals(mAccountInfo.sState)) {
                            mAccountInfo.sStateDesc = "\u5f85\u5ba1\u6838";
                        }
                        else if ("10F".equals(mAccountInfo.sState)) {
                            mAccountInfo.sStateDesc = "\u5df2\u8ba4\u8bc1";
                        }

                    }
                    if (receivedData.has("userinfoid")) {
                        mAccountInfo.sUserInfoId=receivedData.getString("userinfoid");
                        CallEntry.getInstance().userinfoid=receivedData.getString("userinfoid");
                        mAccountInfo.sShopId=receivedData.getString("userinfoid");
                    }
                }catch (Exception e){
                    System.out.println("e:"+e);
                }
                mIsLogin=true;
                mAccountInfo.sLastLogin = Calendar.getInstance().getTime().toLocaleString();
                ActivityFun.SwitchTo(mContext, AccountManager.this.mTarget);
                ((Activity) mContext).finish();
            }


        }
    }





    /**
     * A malformed Base64 string or bytes that BitmapFactory cannot decode leave bmp null, and the
     * method returns without writing a file.
     */
    public void stringtoDrawable(String mPhoto) {
        Bitmap bmp=null;
        try {
            byte[]  input = Base64.decode(mPhoto, Base64.DEFAULT);
            bmp = BitmapFactory.decodeByteArray(input, 0, input.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bmp == null) {
            return;
        }
        this.saveMyBitmap(bmp);
    }

    /**
     * Writes uploadTemp/<userinfoid>.jpg under the external storage root and overwrites any
     * earlier file for the same id; a null userinfoid gives the name null.jpg.
     */
    public void saveMyBitmap(Bitmap mBitmap) {
        String merId = CallEntry.getInstance().userinfoid;
        File f = new File(Environment.getExternalStorageDirectory(), "/uploadTemp");
        if (!f.exists()) {
            f.mkdirs();
        }
        File f2 = new File(f, merId + ".jpg");
        try {
            // A createNewFile failure is only printed; the FileOutputStream below still creates or
            // truncates the file, and the method returns only if that fails too.
            f2.createNewFile();
        } catch (IOException e) {
            System.out.println("\u5728\u4fdd\u5b58\u56fe\u7247\u65f6\u51fa\u9519\uff1a" + e.toString());
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Quality 100 is the highest JPEG setting, so the output keeps as much detail as JPEG
        // allows.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each step has its own catch, so close still runs when flush fails.
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
