/*
 * Shows the spending-power (消费力) part of the credit score. The header takes the total from the
 * "point" extra, and each resume requests category "4", whose val1 fills the single row.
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

public class UserCredit4
        extends BaseActivity
{
    private TextView tv02, tv12;
    public AccountManager accountModule;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_credit4);
        initTitle("消费力");
        accountModule = AccountManager.getInstance(this);
        tv02 = (TextView) findViewById(R.id.tv02);
        tv12 = (TextView) findViewById(R.id.tv12);
        // If the "point" extra is absent, getStringExtra returns null and the header reads
        // 明细(null分).
        tv02.setText("明细(" + getIntent().getStringExtra("point") + "分)");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so the row is refreshed whenever the screen comes back to the
        // foreground.
        new SyncTaskqryCreditPoint(UserCredit4.this, 1, null).excute();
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
            // Category "4" selects the spending-power breakdown for the logged-in user id.
            return new HttpRequest().qryCreditPoint(accountModule.getUserInfoId(), "4", receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception
        {
            try
            {
                // val1 is optional; without it tv12 keeps its earlier text, and any exception
                // while reading it is discarded.
                if (receivedData.has("val1"))
                {
                    tv12.setText(receivedData.getString("val1").toString());
                }
            } catch (Exception e)
            {
            }
        }
    }
}
