/*
 * Shows the work-ability (工作能力) part of the credit score. The header takes the total from the
 * "point" extra. Each resume runs one points request for category "6", whose val1 and val2 fill
 * the first two rows.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

public class UserCredit6
        extends BaseActivity
{
    private TextView tv02, tv12, tv22, tv32, tv42;
    public AccountManager accountModule;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_credit6);
        initTitle("工作能力");
        accountModule = AccountManager.getInstance(this);
        tv02 = (TextView) findViewById(R.id.tv02);
        tv12 = (TextView) findViewById(R.id.tv12);
        tv22 = (TextView) findViewById(R.id.tv22);
        tv32 = (TextView) findViewById(R.id.tv32);
        tv42 = (TextView) findViewById(R.id.tv42);
        // If the "point" extra is absent, getStringExtra returns null and the header reads
        // 明细(null分).
        tv02.setText("明细(" + getIntent().getStringExtra("point") + "分)");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so the rows are refreshed whenever the screen comes back to the
        // foreground.
        new SyncTaskqryCreditPoint(UserCredit6.this, 1, null).excute();
    }

    private class SyncTaskqryCreditPoint
            extends DinoSyncTask
    {
        public SyncTaskqryCreditPoint(Context context, int msgid, MyProgressDialog dialog)
        {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground()
        {
            // Category "6" selects the work-ability breakdown for the logged-in user id.
            return new HttpRequest().qryCreditPoint(accountModule.getUserInfoId(), "6", receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception
        {
            try
            {
                // Each valN is optional and maps to row N. A missing key keeps that row's earlier
                // text, and any exception stops the remaining updates and is discarded.
                if (receivedData.has("val1"))
                {
                    tv12.setText(receivedData.getString("val1").toString());
                }
                if (receivedData.has("val2"))
                {
                    tv22.setText(receivedData.getString("val2").toString());
                }
            } catch (Exception e)
            {
            }
        }
    }
}
