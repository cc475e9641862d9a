/*
 * Shows the qualification (资历) breakdown of the user's credit score. Each time the screen resumes,
 * it first fetches certification states and marks four rows as done or pending. It then chains a
 * second request for the per-row points of category "1". Each row pairs a points view with an
 * action link that opens the matching certification, resume or job-preference screen. The states
 * decide which one of the two is visible.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Activity.UserRealCert;
import dino.EasyPay.UI.Activity.UserStdCert;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

public class UserCredit1
        extends BaseActivity
        implements View.OnClickListener
{
    /**
     * Passed to the resume and job-preference screens in onClick; it is created empty and not
     * filled anywhere in this class.
     */
    private WorkerInfo mWorkerInfo = new WorkerInfo();
    /**
     * Raw state codes and display names from getcertstate, kept as strings; only the real-name and
     * student codes and isTaskTypeCfg decide what is shown.
     */
    private String realnameidentstate;
    private String bankcardidentstate;
    private String studentidentstate;
    private String IsTaskTypeCfg;
    private String realnameidentstateName;
    private String bankcardidentstateName;
    private String studentidentstateName;
    /**
     * Views named by row and column: row 0 is the header; rows 1 to 4 are real-name, student,
     * resume and job preference. Column 2 holds the row's points, column 3 its status text, and
     * column 4 the clickable action shown in place of the points.
     */
    private TextView tv02,tv12,tv22,tv32,tv42,tv13,tv23,tv33,tv43,tv14,tv24,tv34,tv44;
    public AccountManager accountModule;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_credit1);
        initTitle("资历");
        accountModule = AccountManager.getInstance(this);
        tv02 = (TextView) findViewById(R.id.tv02);
        tv12 = (TextView) findViewById(R.id.tv12);
        tv22 = (TextView) findViewById(R.id.tv22);
        tv32 = (TextView) findViewById(R.id.tv32);
        tv42 = (TextView) findViewById(R.id.tv42);
        tv13 = (TextView) findViewById(R.id.tv13);
        tv23 = (TextView) findViewById(R.id.tv23);
        tv33 = (TextView) findViewById(R.id.tv33);
        tv43 = (TextView) findViewById(R.id.tv43);
        tv14 = (TextView) findViewById(R.id.tv14);
        tv24 = (TextView) findViewById(R.id.tv24);
        tv34 = (TextView) findViewById(R.id.tv34);
        tv44 = (TextView) findViewById(R.id.tv44);
        tv14.setOnClickListener(this);
        tv24.setOnClickListener(this);
        tv34.setOnClickListener(this);
        tv44.setOnClickListener(this);

        // The total comes from the caller's "point" extra; if it is absent, getStringExtra returns
        // null and the header reads 明细(null分).
        tv02.setText("明细(" + getIntent().getStringExtra("point") + "分)");
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume, so returning from a certification or resume screen refreshes
        // states and points; the points request is chained from this task rather than started
        // here.
        new SyncTaskgetcertstate(this, 1, null).excute();
    }

    private class SyncTaskgetcertstate
            extends DinoSyncTask
    {
        public SyncTaskgetcertstate(Context context, int msgid, MyProgressDialog dialog)
        {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground()
        {
            // Fetches certification states for the logged-in user id, passing the task's receive
            // field to HttpRequest, whose Integer result becomes the task's result.
            return new HttpRequest().getcertstate(accountModule.getUserInfoId(), receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception
        {
            // JSONObject.get throws if any of these keys is missing, which ends this method before
            // any view changes and before the points query is started.
            realnameidentstate = receivedData.get("realnameidentstate").toString();
            bankcardidentstate = receivedData.get("bankcardidentstate").toString();
            studentidentstate = receivedData.get("studentidentstate").toString();
            IsTaskTypeCfg = receivedData.get("isTaskTypeCfg").toString();
            realnameidentstateName =  receivedData.get("realnameidentstateName").toString();
            bankcardidentstateName = receivedData.get("bankcardidentstateName").toString();
            studentidentstateName =   receivedData.get("studentidentstateName").toString();
            tv13.setText(realnameidentstateName);
            tv23.setText(studentidentstateName);
            // A non-empty resumeid on the CallEntry singleton counts as a completed resume; null
            // and "" both count as not completed.
            if (CallEntry.getInstance().resumeid != null
                    && !"".equals(CallEntry.getInstance().resumeid))
            {
                tv33.setText("已完善");
            } else
            {
                tv33.setText("未完善");
            }
            // Status text treats only "1" as customised, while the visibility rule below treats
            // only "0" as not customised, so a value such as "2" shows (未定制) next to the points
            // view.
            if ("1".equals(IsTaskTypeCfg))
            {
                tv43.setText("(已定制)");
            } else
            {
                tv43.setText("(未定制)");
            }
            // Codes 10N and 10X show the action link so the user can certify; any other code,
            // including an unknown one, shows the points instead. Example: "10X" hides tv12 and
            // shows tv14.
            if (!"10N".equals(realnameidentstate) && !"10X".equals(realnameidentstate))
            {
                tv14.setVisibility(View.GONE);
                tv12.setVisibility(View.VISIBLE);
            } else
            {
                tv12.setVisibility(View.GONE);
                tv14.setVisibility(View.VISIBLE);
            }
            if (!"10N".equals(studentidentstate) && !"10X".equals(studentidentstate))
            {
                tv24.setVisibility(View.GONE);
                tv22.setVisibility(View.VISIBLE);
            } else
            {
                tv22.setVisibility(View.GONE);
                tv24.setVisibility(View.VISIBLE);
            }
            if (CallEntry.getInstance().resumeid != null
                    && !"".equals(CallEntry.getInstance().resumeid))
            {
                tv32.setVisibility(View.VISIBLE);
                tv34.setVisibility(View.GONE);
            } else
            {
                tv34.setVisibility(View.VISIBLE);
                tv32.setVisibility(View.GONE);
            }
            if ("0".equals(IsTaskTypeCfg))
            {
                tv42.setVisibility(View.GONE);
                tv44.setVisibility(View.VISIBLE);
            } else
            {
                tv44.setVisibility(View.GONE);
                tv42.setVisibility(View.VISIBLE);
            }
            // Started only after the states are applied; if this method throws earlier, no points
            // are fetched on this resume.
            new SyncTaskqryCreditPoint(UserCredit1.this, 1, null).excute();
        }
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
            // Category "1" selects the qualification breakdown; the same query with "2" to "6"
            // serves the other credit screens.
            return new HttpRequest().qryCreditPoint(accountModule.getUserInfoId(), "1", receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception
        {
            try
            {
                // Each valN is optional and maps to row N's points view. A missing key leaves that
                // row's earlier text, and any exception stops the remaining updates and is
                // discarded, keeping rows already set.
                if (receivedData.has("val1"))
                {
                    tv12.setText(receivedData.getString("val1").toString());
                }
                if (receivedData.has("val2"))
                {
                    tv22.setText(receivedData.getString("val2").toString());
                }
                if (receivedData.has("val3"))
                {
                    tv32.setText(receivedData.getString("val3").toString());
                }
                if (receivedData.has("val4"))
                {
                    tv42.setText(receivedData.getString("val4").toString());
                }

            } catch (Exception e)
            {
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        Intent i = new Intent();
        // Only the four action links register this listener. tv14 and tv24 open certification
        // screens, and tv34 and tv44 pass mWorkerInfo to the resume and job screens.
        switch (v.getId())
        {
            case R.id.tv14:
                ActivityFun.SwitchTo(context, UserRealCert.class);
                break;
            case R.id.tv24:
                ActivityFun.SwitchTo(context, UserStdCert.class);
                break;
            case R.id.tv34:
                switchToTargetWithData(UserUpdateDetail.class, mWorkerInfo);
                break;
            case R.id.tv44:
                switchToTargetWithData(CustomJob.class, mWorkerInfo);
                break;
        }
    }
}
