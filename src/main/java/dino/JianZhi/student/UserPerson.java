/*
 * Shows the personal-centre screen for the signed-in account. onCreate fills the name from
 * AccountManager, wires the rows to click listeners, and starts a background fetch that sets the
 * round logo from the resume photo. Most wired rows open another activity through
 * ActivityFun.SwitchTo or an Intent. The share row opens the UMeng share panel held in
 * mController, and onActivityResult hands sign-in results back to that same controller. The exit
 * button calls ActivityFun.finishAll and then System.exit.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.CircularImage;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

public class UserPerson extends BaseActivity {
	private CircularImage tvlogo; 
	private RelativeLayout rlcerti,rlshare,rlpaipai,rlpj,rlJobCenter,rlabout,rlkefu,rlset;
	private LinearLayout updatestd;
	public AccountManager accountModule;
	private TextView tvCompName,btn_exit;
	/**
	 * The share click and onActivityResult both use this one service, so an SSO result returns to
	 * the controller that opened the panel.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_person);
		initTitle("个人中心");
		tvCompName = (TextView)findViewById(R.id.tvCompName);
		tvlogo=(CircularImage)findViewById(R.id.tvlogo);
		// accountModule must be set before the account text is read and before the resume task
		// runs, because doInBackground reads its user-info id.
		accountModule = AccountManager.getInstance(this);
		tvCompName.setText(this.accountModule.getAccount().toString());
		
		updatestd =(LinearLayout)findViewById(R.id.updatestd);
		updatestd.setOnClickListener(updatestdClick);
		rlcerti=(RelativeLayout)findViewById(R.id.rlcerti);
		rlcerti.setOnClickListener(clickCerti);
		rlshare=(RelativeLayout)findViewById(R.id.rlshare);
		rlshare.setOnClickListener(clickShare);
		rlpaipai=(RelativeLayout)findViewById(R.id.rlpaipai);
		rlpaipai.setOnClickListener(clickPaiPai);
		rlJobCenter=(RelativeLayout)findViewById(R.id.rlJobCenter);
		rlJobCenter.setOnClickListener(clickJobCenter);
		rlpj=(RelativeLayout)findViewById(R.id.rlpj);
		rlpj.setOnClickListener(clickpj);
		rlkefu=(RelativeLayout)findViewById(R.id.rlkefu);
		rlkefu.setOnClickListener(clickrlkefu);
		btn_exit=(TextView)findViewById(R.id.btn_exit);
    	btn_exit.setOnClickListener(clickExit);
    	// Started only after every view is bound, because processReceivedData writes into tvlogo.
    	new SyncTaskSelectEmployUser(context, 1, progressDialog).excute();
	}
	
	private View.OnClickListener clickExit = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// finishAll runs before System.exit so the activities are closed first; the process
			// then ends with status 0.
			ActivityFun.finishAll();
			System.exit(0);
		}
	};
	
	private View.OnClickListener clickpj = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, UserComment.class);
		}
	};
	
	private View.OnClickListener clickrlkefu = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
		}
	};
	
	private View.OnClickListener clickJobCenter = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, UserJobCenterYsq.class);
		}
	};
	
	private View.OnClickListener clickCerti = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, UserCerti.class);
		}
	};
	
	private View.OnClickListener clickShare = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mController.openShare(UserPerson.this, false);
			
		}
	};
	
	private View.OnClickListener clickPaiPai = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Passes the page title as the "title" extra.
			Intent intent =new Intent (context,UserPaiPaiOrder.class);
			intent.putExtra("title", "拍拍订单");
			startActivity(intent);
		}
	};
	
	private View.OnClickListener updatestdClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,UserDetail.class);
			startActivity(intent);
		}
	};
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 将授权回调交给SSO处理器 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
		// A null handler means no SSO platform matches this request code, and the result is then
		// left to the super call alone.
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	private class SyncTaskSelectEmployUser extends DinoSyncTask {

		public SyncTaskSelectEmployUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}
		@Override
		protected Integer doInBackground() {
            HttpRequest request = new HttpRequest();
            // Requests the resume for the current user-info id, passing the inherited receive
            // object; the Integer result goes back to DinoSyncTask.
            return request.getresume(accountModule.getUserInfoId(), receive);
		}
		

		@Override
		protected void processReceivedData(JSONObject json) throws Exception {
			try {
				// JSONObject.get throws when "resumephoto" is absent, and converting bad image
				// text can also fail. The empty catch below takes both cases, so the logo keeps
				// its layout default.
				if(json.get("resumephoto")!=null){
					tvlogo.setImageDrawable(stringtoDrawable(json.get("resumephoto").toString()));
				}
			} catch (Exception e) {
			}
		}
	}
}
