/*
 * Settings screen: each row opens a screen (password change, help, feedback, about), shares the
 * app, or runs an action such as the version check. onCreate binds the rows and the version label,
 * then hands the shared social service a message and a link so the share row has content. The
 * version check fetches the server's version in the background and either confirms the app is
 * current or offers a download. onActivityResult passes login results back to the same social
 * service so share logins done in other apps can finish.
 */
package dino.JianZhi.student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.share.ShareView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Activity.Setting_About;
import dino.EasyPay.UI.Activity.Setting_Help;
import dino.EasyPay.UI.Base.ItemListActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

/**
 * @ClassName: Setting
 * @Description: 应用设置页
 */
public class Setting extends ItemListActivity {

	private Context mContext;
	/**
	 * One share service, built once per activity, is used by the share row, ShareView and
	 * onActivityResult, so all three act on the same share configuration.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private android.view.View.OnClickListener clickModifyPassword = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, Account_ModifyPassword.class);
		}
	};
	private android.view.View.OnClickListener clickClearCache = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showToast("清除成功");
		}
	};
	private android.view.View.OnClickListener clickShare = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mController.openShare(Setting.this, false);
		}
	};
	private android.view.View.OnClickListener clickHelp = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, Setting_Help.class);
		}
	};
	/**
	 * Starts the background version check; the result is handled in
	 * SyncTaskVersion.processReceivedData.
	 */
	private android.view.View.OnClickListener clickUpdate = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new SyncTaskVersion(context, 1, null).excute();
		}
	};
	private android.view.View.OnClickListener clickFeedback = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FeedbackAgent agent = new FeedbackAgent(context);
			agent.startFeedbackActivity();
		}
	};
	private android.view.View.OnClickListener clickAbout = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, Setting_About.class);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_setting);
		mContext = this;
		initView();

		String shareStr = "您的好友邀请您下载小蜂找事，找工作、找兼职、找实习，就上小蜂找事！";
		CallEntry.getInstance();
		// The share link is CallEntry.stuurl with an empty phone query parameter added;
		// getInstance is called before the static field is read.
		String url = CallEntry.stuurl + "?phone=";
		new ShareView(this, this, mController, url, shareStr);
	}

	private void initView() {
		initTitle(R.string.setting);

		getItemList(R.id.ilShare, R.string.setting_share, R.drawable.icon_about,
				clickShare);
		getItemList(R.id.ilHelp, R.string.setting_help, R.drawable.about,
				clickHelp);
		getItemList(R.id.ilUpdate, R.string.setting_update,
				R.drawable.icon_update, clickUpdate);
		getItemList(R.id.ilFeedback, R.string.setting_feedfack,
				R.drawable.icon_feedback, clickFeedback);
		getItemList(R.id.ilModifyPassword, R.string.setting_modifypassword,
				R.drawable.modifypassword, clickModifyPassword);
		getItemList(R.id.ilClearCache, R.string.setting_clearcache,
				R.drawable.clearcache, clickClearCache);
		getItemList(R.id.ilAbout, R.string.setting_about, R.drawable.about,
				clickAbout, true);

		// The version label fills the setting_version format string with the installed version
		// name.
		String version = getString(R.string.setting_version,
				ActivityFun.getAppVersionName(context));
		getTextView(R.id.tvVersion, version);
	}

	/**
	 * Asks the server for the current app version and compares it with the installed one once the
	 * reply arrives.
	 */
	private class SyncTaskVersion extends DinoSyncTask
	{
		public SyncTaskVersion(Context context, int msgid, MyProgressDialog progress) 
		{
			super(context, msgid, progress);
		}

		@Override
		protected Integer doInBackground() 
		{
			return new HttpRequest().getVersion(receive);
		}
		
		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception 
		{
			PackageInfo pui=Setting.this.context.getPackageManager().getPackageInfo(Setting.this.getApplication().getPackageName(), 0);
			
			@SuppressWarnings("unused")
			String appName=pui.applicationInfo.loadLabel(Setting.this.context.getPackageManager()).toString();
			String nowVersionId=pui.versionName;
			
			final String versionId = receivedData.getString("version");
			
			// The check is exact string equality, not an ordering, so any difference prompts an
			// update. Example: installed 1.2 against server 1.10 differs, so the dialog appears
			// even though neither is compared as newer.
			if (nowVersionId.equals(versionId))
			{
				Toast toast = Toast.makeText(Setting.this.context, "当前版本为最新版本！", Toast.LENGTH_SHORT);
				toast.show();
			}
			else
			{
			      AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this.context);
	                builder.setTitle("版本更新");
	                builder.setCancelable(true);
	                builder.setMessage("存在最新的版本程序，请更新！");
	                builder.setPositiveButton("更新",
	                        new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int which) {
	                            // Opens the fixed download address with ACTION_VIEW, leaving the
	                            // download to whichever app handles the link.
	                            Intent intent = new Intent(Intent.ACTION_VIEW,
	                                    Uri.parse("https://www.vendor.example/update/android/app.apk"));
	                            Setting.this.context.startActivity(intent);
	                        }
	                    });
	                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss();
	                    }
	                });
	                builder.show();
			}
			
		}
		
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// getSsoHandler returns null for request codes that are not share logins; those results
		// skip the callback.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
