/*
 * Shows the account-management screen, where initView binds each row of main_account to a click
 * listener through the base class's getItemList. Most rows open another activity with
 * ActivityFun.SwitchTo, while share, update and feedback hand off to Umeng components. Whether
 * accountModule reports the current login as authorized decides the fulfill row and the wording of
 * the account summary. Logout runs SyncTaskLogout in the background and ends the process on
 * success, or ends it at once when there is no network. onActivityResult passes results to the
 * Umeng SSO handler looked up through mController for the share flow.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.AccountInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Activity.Account_SystemMessage;
import dino.EasyPay.UI.Activity.Cash_T0;
import dino.EasyPay.UI.Activity.Regist;
import dino.EasyPay.UI.Activity.RegistAboutActivity;
import dino.EasyPay.UI.Activity.Setting_About;
import dino.EasyPay.UI.Activity.Setting_Help;
import dino.EasyPay.UI.Activity.Withdraw_setting;
import dino.EasyPay.UI.Base.ItemListActivity;
import dino.EasyPay.UI.CustomWidget.Item_list;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

public class Account extends ItemListActivity {

	private TextView tvAccount, tvLastLogin;
	private Item_list iiFulfill;

	/**
	 * Set in onCreate and used by the update callback for its toasts and for forceUpdate; the
	 * other listeners use the base-class field context instead.
	 */
	private Context mContext;
	
	/**
	 * Obtained under the "com.umeng.share" descriptor. clickShare opens its panel and
	 * onActivityResult reads its SSO handlers, so both go through this same field.
	 */
	final private  UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_account);
		mContext = this;
		// Must follow setContentView, because initView finds its rows and text views by id in the
		// main_account layout.
		initView();
	}

	private void initView() {
		initTitle(R.string.account_manager);
		// Each getItemList call binds one row id to a title string and a click listener. The
		// ilDsfSet row opens password management through clickModify.
		getItemList(R.id.ilSystem, R.string.account_system, clickSystem);
		getItemList(R.id.ilDsfSet, R.string.account_managerpassword, clickModify);
		getItemList(R.id.ilExit, R.string.account_exit, clickExit,true);
		getItemList(R.id.ilShare, R.string.setting_share, clickShare);
		getItemList(R.id.ilHelp, R.string.setting_help, clickHelp);
		getItemList(R.id.ilUpdate, R.string.setting_update, clickUpdate);
		getItemList(R.id.ilFeedback, R.string.setting_feedfack, clickFeedback);
		getItemList(R.id.ilAbout, R.string.setting_about, clickAbout);
		getItemList(R.id.ilRegistAbout, R.string.setting_registabout, clickRegistAbout);

		// Kept in a field so the branch below can show or hide it.
		iiFulfill = getItemList(R.id.ilFulfill, R.string.account_fulfill,clickFulfill);
		String account;
		AccountInfo accountInfo = accountModule.getCurrentLogin();
		// Unauthorized logins see the fulfill row and the guest wording. Both format strings
		// receive the same four values: account, phone, shop code and short name.
		if (!accountModule.isAccountAuthorized()) {
			showView(iiFulfill);
			account = getString(R.string.account_current_account_guest,
					accountInfo.sAccount, accountInfo.sPhone,
					accountInfo.sShopCode, accountInfo.sShortName);
		} else {
			goneView(iiFulfill);
			account = getString(R.string.account_current_account,
					accountInfo.sAccount, accountInfo.sPhone,
					accountInfo.sShopCode, accountInfo.sShortName);
		}
		tvAccount = getTextView(R.id.tvAccount);
		tvAccount.setText(account);
		tvLastLogin = getTextView(R.id.tvLastLogin);
		// Concatenated as is, so a null sLastLogin would appear as the text "null".
		tvLastLogin.setText("最后登录时间:" + accountInfo.sLastLogin);
	}

	private View.OnClickListener clickSystem = new View.OnClickListener() {
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, Account_SystemMessage.class);
		}
	};

	private View.OnClickListener clickDsfset = new View.OnClickListener() {
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, Withdraw_setting.class);
		}
	};

	private View.OnClickListener clickDsforder = new View.OnClickListener() {
		public void onClick(View v) {
			CallEntry.getInstance().setGoodsId(10);
			ActivityFun.SwitchTo(context, Cash_T0.class);
		}
	};

	private View.OnClickListener clickModify = new View.OnClickListener() {
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, Account_ManagePassword.class);
		}
	};

	private View.OnClickListener clickFulfill = new View.OnClickListener() {
		public void onClick(View v) {
			// Passes the base-class shopId along to Regist.
			ActivityFun.SwitchTo(context, Regist.class, shopId);
		}
	};
	
	// Logs out online; without network the app just closes
	private View.OnClickListener clickExit = new View.OnClickListener() {
		public void onClick(View v) {
			if(isNetworkAvaiable(false)){
				// The process is not ended here; SyncTaskLogout.onSuccess ends it once the logout
				// request succeeds.
				new SyncTaskLogout(context, R.string.account_exiting,progressDialog).excute();
			}else{
				showToast(R.string.account_exiting_nonetwork);
				// Finishes every tracked activity before System.exit(0) ends the process, the same
				// two steps SyncTaskLogout.onSuccess takes.
				ActivityFun.finishAll();
				System.exit(0);
			}
		}
	};

	// 弹出平台选择面板
	private View.OnClickListener clickShare = new View.OnClickListener() {
		public void onClick(View v) {
			mController.openShare(Account.this,false);
		}
	};

	private View.OnClickListener clickHelp = new View.OnClickListener() {
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, Setting_Help.class);
		}
	};

	private View.OnClickListener clickUpdate = new View.OnClickListener() {
		public void onClick(View v) {
			// The listener must be set before forceUpdate so that this check's result reaches it.
			// Statuses other than 1 and 3 show nothing here.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 1: // has no update
						Toast.makeText(mContext, "当前版本为最新版本",Toast.LENGTH_SHORT).show();
						break;
					case 3: // request time out
						Toast.makeText(mContext, "连接超时,请重试",Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				}
			});
			UmengUpdateAgent.forceUpdate(mContext);
		}
	};

	private View.OnClickListener clickFeedback = new View.OnClickListener() {
		public void onClick(View v) {
			FeedbackAgent agent = new FeedbackAgent(context);
			agent.startFeedbackActivity();
		}
	};

	private View.OnClickListener clickAbout = new View.OnClickListener() {
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, Setting_About.class);
		}
	};

	private View.OnClickListener clickRegistAbout = new View.OnClickListener() {
		public void onClick(View v) {
			// The registration-info screen opens only when setNetWorkOnDisconnect returns true.
			if(setNetWorkOnDisconnect()){
				ActivityFun.SwitchTo(context, RegistAboutActivity.class);
			}

		}
	};
	
	/**
	 * Runs the logout request with the progressDialog and the account_exiting message that
	 * clickExit passes in.
	 */
	private class SyncTaskLogout extends DinoSyncTask {
		public SyncTaskLogout(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog, false);
		}

		@Override
		protected Integer doInBackground() {
			// Returns the Integer result of userLogout, passing shopId and the base-class receive
			// field.
			return new HttpRequest().userLogout(shopId, receive);
		}

		@Override
		protected void onSuccess() {
			ActivityFun.finishAll();
			System.exit(0);
		}

	}
	
	//友盟分享  回调处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		/* 根据requestCode获取对应的SsoHandler */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
