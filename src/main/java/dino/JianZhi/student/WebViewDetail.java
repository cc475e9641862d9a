package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;

import org.json.JSONObject;

/**
 * In-app web page: the title comes under extra "shopcode" and the address under "shopaddr", as in
 * UserPaiPai, which shows them. Banners of the home tabs also pass "adid" (the banner's id) and
 * "flag" "1"; such an opening is counted through banneradvertise, which may grant a reward, just
 * as the tabs count the banners they open outside the app. Fixed entries (feedback, credit guide)
 * pass flag "0", others none; those are not counted.
 */
public class WebViewDetail extends UserPaiPai {

	private String adid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adid = getIntent().getStringExtra("adid");
		if ("1".equals(getIntent().getStringExtra("flag"))) {
			new SyncTaskbanneradvertise(context, 1, null).excute();
		}
	}

	// banneradvertise接口调用（banner广告点击次数统计）
	private class SyncTaskbanneradvertise extends DinoSyncTask {

		public SyncTaskbanneradvertise(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().banneradvertise(accountModule.getUserInfoId(), adid, receive);
		}

		@Override
		protected void processReceivedData(JSONObject json) throws Exception {
			// val1 is the reward; a reply without it shows nothing.
			if (json.has("val1")) {
				showToast("您已获得" + json.getString("val1") + "蜂币奖励！");
			}
		}
	}
}
