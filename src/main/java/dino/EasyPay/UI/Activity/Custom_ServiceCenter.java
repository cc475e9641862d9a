/*
 * Shows one message text fetched from the server when the screen opens: initView starts
 * SyncTaskGetSystemInfo at once, and the msgContent string of its reply replaces the text of
 * tvMessage.
 */
package dino.EasyPay.UI.Activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;

import org.json.JSONObject;

public class Custom_ServiceCenter extends BaseActivity {

	private TextView tvMessage;
	private String[] mInfos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_system_message);
		initView();
	}

	private void initView() {
		initTitle(R.string.custom_service);
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		new SyncTaskGetSystemInfo(context, 0, progressDialog).excute();
	}
	
	private class SyncTaskGetSystemInfo extends DinoSyncTask{

		public SyncTaskGetSystemInfo(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().getSystemInfo(shopId, receive, "1");
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			// JSONObject.getString throws when msgContent is absent, so the text view then keeps
			// its previous content.
			String content = receivedData.getString("msgContent");
			tvMessage.setText(content);
		}
		
	}
	
}
