/*
 * Shows a single system message. On creation it finds the text view, then starts a task that
 * requests the message for the current shop and puts the response's msgContent field into that
 * view.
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

public class Account_SystemMessage extends BaseActivity {

    private TextView tvMessage;

    private String[] mInfos;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_system_message);
        initView();
    }

    private void initView() {
        initTitle(R.string.account_system);
        tvMessage = (TextView) findViewById(R.id.tvMessage);

        // Passes 0 as the message id, where the balance queries elsewhere pass a string resource.
        // tvMessage must already be found above, because the task writes into it when the response
        // arrives.
        new SyncTaskGetSystemInfo(context, 0, progressDialog).excute();
    }

    private class SyncTaskGetSystemInfo extends DinoSyncTask {

        public SyncTaskGetSystemInfo(Context context, int msgid, MyProgressDialog progressDialog) {
            super(context, msgid, progressDialog);
        }

        @Override
        protected Integer doInBackground() {
            HttpRequest request = new HttpRequest();
            return request.getSystemInfo(shopId, receive, "0");
        }

        @Override
        protected void processReceivedData(JSONObject jsResponse) throws Exception {
            // getString throws if msgContent is absent, so the text view is left unchanged in that
            // case.
            String content = jsResponse.getString("msgContent");
            tvMessage.setText(content);
        }
    }
}
