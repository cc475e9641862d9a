/*
 * Shows the success screen after a job has been posted and fetches a share link for that job.
 * onCreate reads jobId and jobType, creates the WeChat API handle and the QQ Tencent instance, and
 * then sends the share request at once. The reply is handled in toMainActivity, which parses a
 * ShareDesBean and builds a ShareDialog from its fields, both SDK handles and iUiListener. The
 * matching button posts jobType on EventBus and closes the screen, and the share button repeats
 * the request.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.BaseCustomStatusBarActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.ShareDialog;
import dino.model.bean.ShareDesBean;
import dino.model.bean.event.EventBusPullPostSuccess;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PullPostSuccessActivity extends BaseCustomStatusBarActivity implements View.OnClickListener {
    private String jobId;
    private String jobType;
    public Tencent tencent;
    public IWXAPI wxapi;
    /**
     * Holds the id of the last share request, so the reply can be tagged with the job it belongs
     * to.
     */
    private String linkDialogJobId;
    private QQShareIUiListener iUiListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_post_success);
        // Must run before netToShareJob below, which sends jobId.
        initIntentData();
        // Both SDK handles and the listener are created before the request is sent, because
        // toMainActivity passes them to the ShareDialog.
        wxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this);
        iUiListener = new QQShareIUiListener();
        initViews();
        netToShareJob(jobId);

    }

    public static void startPullPostSuccessActivity(Context context, String jobType, String jobId) {
        Intent intent = new Intent(context, PullPostSuccessActivity.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("jobType", jobType);
        context.startActivity(intent);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        jobId = intent.getStringExtra("jobId");
        jobType = intent.getStringExtra("jobType");
    }

    private void initViews() {
        TextView tv_to_matching = findViewById(R.id.pull_post_success_tv_to_matching);
        TextView tv_to_share = findViewById(R.id.pull_post_success_tv_to_share);
        ImageView iv_back = findViewById(R.id.login_iv_back);
        iv_back.setOnClickListener(this);
        tv_to_matching.setOnClickListener(this);
        tv_to_share.setOnClickListener(this);
    }

    @Override
    protected void operationStatusBar() {
        invadeStatusBar();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pull_post_success_tv_to_matching:
                // Posts jobType on the default EventBus for any subscriber, then closes this
                // screen.
                EventBus.getDefault().post(new EventBusPullPostSuccess(jobType));
                finish();
                break;
            case R.id.pull_post_success_tv_to_share:
                // Each tap asks the server for the share data again; the dialog is built only when
                // the reply arrives.
                netToShareJob(jobId);
                break;
            case R.id.login_iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void netToShareJob(String taskid) {
        // Created lazily and reused across requests; toMainActivity dismisses it.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        // Saved here because the reply is handled later, and the share tag built there needs this
        // same id.
        linkDialogJobId = taskid;
        requestMap.put("jobId", taskid);
        requestMap.put("userType", "0");
        requestMap.put("type", "1");
        String requestUrl = "share/shareUrl.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        super.toMainActivity(success);
        // Dismisses the progress dialog before parsing, so it closes even when the reply has no
        // data.
        customProgressDialog.dismissDialog();
        ShareDesBean shareDesBean = new Gson().fromJson(success, ShareDesBean.class);
        ShareDesBean.DataBean data = shareDesBean.data;
        // With a null data block no dialog is built and nothing further is shown.
        if (data != null) {

            // The last argument joins the job id and the server's shareCode with ## separators.
            // For example, job 42 with code ab gives workShare##42##ab##.
            ShareDialog shareDialog = new ShareDialog(this, data.title, data.desc, data.url, wxapi, iUiListener, tencent, "workShare##" + linkDialogJobId + "##" + data.shareCode + "##");
        }
    }


    /**
     * Receives QQ share results. Completion and error each show a short toast, the error toast
     * carrying the SDK's code, detail and message. Cancel shows nothing.
     */
    class QQShareIUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            showToastShort(PullPostSuccessActivity.this, "QQ分享操作成功");
        }

        @Override
        public void onError(UiError uiError) {
            showToastShort(PullPostSuccessActivity.this, "QQShare--分享异常" + uiError.errorCode + " " + uiError.errorDetail + " " + uiError.errorMessage);

        }

        @Override
        public void onCancel() {
        }
    }
}
