/*
 * Runs the approved-jobs tab of the company job-management list. It supplies the row holder for
 * that tab and turns the holder's stick, refresh, share and sold-out clicks into server requests.
 * Requests go out on two netPresenter channels, and each sender first stores a tag: requestTwo for
 * channel 02, the inherited request_t3 for channel 03. The matching connectNet02toMainActivity or
 * connectNet03toMainActivity callback then branches on that tag to show a dialog or toast, or to
 * reload the list. Each tag is a single field, so a reply is handled by whichever tag was set most
 * recently on its channel. Refresh checks on 02 and then confirms on 03, and sharing fetches
 * content on 02 and later reports a QQ share on 03.
 */
package dino.JianZhi.ui.comp.fragment.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.PostManageAlreadyViewHolder;
import dino.JianZhi.ui.comp.CompMainActivity;
import dino.JianZhi.ui.comp.activity.CompPostDetails;
import dino.JianZhi.ui.view.CompJobStickDialog;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.LinkDialog;
import dino.JianZhi.ui.view.ShareDialog;
import dino.model.bean.ShareDesBean;
import dino.model.bean.ShareJobLinkBean;
import dino.model.bean.event.EventBusChangJobManage;
import dino.model.constant.ConstantRequestKey;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已审核
 */
public class JobManageT2Fragment extends JobManageBaseFragment {
    /**
     * Created anew on each stick click. netJobTop dismisses it, which works because that private
     * method is only reached from this dialog's clickAffirm.
     */
    private CompJobStickDialog compJobStickDialog;

    /**
     * Job id of the latest share request. It is reused in the share tag and in the follow-up
     * share-link request.
     */
    private String linkDialogJobId;

    /**
     * 上次网络请求
     */
    private String requestTwo;
    /**
     * 分享岗位记录编码
     */
    private String shareJobShareCode;

    /**
     * Builds one holder per call and attaches the fragment's shared listener fields, so every row
     * reports its clicks to the same handlers. Each call also registers the QQ share callback on
     * the activity.
     */
    @Override
    protected BaseViewHolder offerViewHolder(Activity activity, RecyclerViewItemListener clickItemListent, ViewGroup parent) {
        PostManageAlreadyViewHolder postManageAlreadyViewHolder = new PostManageAlreadyViewHolder(activity, clickItemListent, parent);
        postManageAlreadyViewHolder.setOnHolderClick_stickListener(onHolderClick_stickListener);
        postManageAlreadyViewHolder.setOnHolderClick_refresh_Listener(onHolderClick_refresh_Listener);
        postManageAlreadyViewHolder.setOnHolderClick_shareListener(onHolderClick_share_Listener);
        mCompMainActivity.setOnQQShareSuccessListent(onQQShareSuccessListent);
        postManageAlreadyViewHolder.setOnHolderClick_sold_outListent(onHolderClick_sold_outListent);
        return postManageAlreadyViewHolder;
    }


    private boolean oneOnResume = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        oneOnResume = true;
        Log.d("mylog", "onDestroy: PostManageAlreadyAuditFragment");
    }

    /**
     * 发起网络请求 通知服务器友内容QQ分享成功
     */
    CompMainActivity.OnQQShareSuccessListent onQQShareSuccessListent = new CompMainActivity.OnQQShareSuccessListent() {
        @Override
        public void onQQShareSuccess() {
            netToWorkShareSuccess();
        }
    };

    /**
     * QQ分享回调成功调服务器网络请求
     */
    private void netToWorkShareSuccess() {
        Map<String, String> requestMap = new HashMap<>();

        // Reports only when the last share reply supplied a share code. With no code, nothing is
        // sent, no progress dialog appears and connectNet03toMainActivity is not reached for this.
        if (!TextUtils.isEmpty(shareJobShareCode)) {
            showCustomProgressDialog();
            requestMap.put("code", shareJobShareCode);
            requestMap.put("status", "0");
            String requestUrl = "share/changeShare.jhtml";
            // The tag is set before the call so the channel-03 callback takes the branch that
            // shows the share-reward toast.
            request_t3 = "shareJobShareSuccess";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mCompMainActivity);
        }
    }

    /**
     * 置顶
     */
    PostManageAlreadyViewHolder.OnHolderClick_stick_Listener onHolderClick_stickListener = new PostManageAlreadyViewHolder.OnHolderClick_stick_Listener() {
        @Override
        public void holderClick_stick(final String taskid) {
            // Anonymous dialog subclass. clickAffirm receives the user's choice of point payment
            // and the chosen number of days.
            compJobStickDialog = new CompJobStickDialog(mCompMainActivity) {
                @Override
                protected void clickAffirm(boolean isPointPay, int timeNumber) {
                    String paytype;
                    // Point payment maps to payType "3", anything else to "1". For example, point
                    // payment for 7 days sends payType "3" and setTopDays "7".
                    if (isPointPay) {
                        paytype = "3";
                    } else {
                        paytype = "1";
                    }
                    String topDays = String.valueOf(timeNumber);
                    netJobTop(taskid, paytype, topDays);
                }
            };
            compJobStickDialog.show();

        }
    };

    /**
     * 岗位置顶网络请求
     */
    private void netJobTop(String taskid, String paytype, String topDays) {
        compJobStickDialog.dismiss();

        showCustomProgressDialog();
        Map<String, String> requestMap = new HashMap<>();

        requestMap.put("jobId", taskid);
        requestMap.put("payType", paytype);
        requestMap.put("setTopDays", topDays);

        // The reply is handled in the "top" branch of connectNet03toMainActivity.
        request_t3 = "top";
        String requestUrl = "compJob/setTop.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mCompMainActivity);
    }

    /**
     * 刷新
     */
    PostManageAlreadyViewHolder.OnHolderClick_refresh_Listener onHolderClick_refresh_Listener = new PostManageAlreadyViewHolder.OnHolderClick_refresh_Listener() {
        @Override
        public void holderClick_refresh_Listener(String taskid) {
            netToCanRefresh(taskid);
        }
    };

    /**
     * Job id from the last refresh check. It is kept so the confirmation dialog's 刷新 button can
     * send the actual refresh for the same job.
     */
    private String refreshTaskid;

    /**
     * 刷新岗位
     */
    private void netToCanRefresh(String taskid) {
        refreshTaskid = taskid;
        showCustomProgressDialog();
        Map<String, String> requestMap = new HashMap<>();

        requestMap.put("jobId", taskid);
        // With type "0" and requestTwo "refresh", the channel-02 reply only opens a dialog. That
        // dialog's 刷新 button then calls netToRefres, which sends the refresh itself.
        requestMap.put("type", "0");

        String requestUrl = "compJob/refreshJobOrJudge.jhtml";
        requestTwo = "refresh";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, mCompMainActivity);
    }


    /**
     * Left null, so the negative buttons that use it just close their dialog.
     */
    private DialogInterface.OnClickListener negativeDialogListent = null;
    private String refreshType = "";

    /**
     * 刷新岗位网络请求
     */
    private void netToRefres(String taskid) {
        // Second refresh step, reached from the confirmation dialog. It uses the same endpoint
        // without the type parameter, on channel 03, whose "refresh" branch shows the server
        // message.
        showCustomProgressDialog();
        Map<String, String> requestMap = new HashMap<>();

        requestMap.put("jobId", taskid);

        request_t3 = "refresh";
        String requestUrl = "compJob/refreshJobOrJudge.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mCompMainActivity);
    }

    @Override
    protected int offerStartSource() {
        // Start source that marks items opened from this tab as coming from the approved list for
        // CompPostDetails.
        return CompPostDetails.TAG_SOURCE_ALREADY_AUDIT;
    }

    @Override
    protected String offerState() {
        // Fixed state code for this tab; the sold-out tab returns "3".
        return "0";
    }

    /**
     * 分享
     */
    PostManageAlreadyViewHolder.OnHolderClick_share_Listener onHolderClick_share_Listener = new PostManageAlreadyViewHolder.OnHolderClick_share_Listener() {
        @Override
        public void holderClick_share(String shareTaskPropertyName, String shareTaskname, String shareMoney, String shareUnit, String taskid) {
            // Only the job id is used, because the share title, text and link come from the server
            // reply.
            netToShareJob(taskid);
        }
    };

    /**
     * 岗位分享
     */
    private void netToShareJob(String taskid) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mCompMainActivity, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();

        // Stored before the request so the channel-02 reply and the later share-link request refer
        // to this job.
        linkDialogJobId = taskid;
        requestMap.put("jobId", taskid);
        requestMap.put("userType", "0");
        requestMap.put("type", "1");

        String requestUrl = "share/shareUrl.jhtml";
        requestTwo = "shareJob";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, mCompMainActivity);

    }

    /**
     * 下架
     */
    PostManageAlreadyViewHolder.OnHolderClick_sold_outListent onHolderClick_sold_outListent = new PostManageAlreadyViewHolder.OnHolderClick_sold_outListent() {
        @Override
        public void holderClick_sold_outListent(final String taskid) {
            // Confirmation dialog. Only the positive button sends the sold-out request; the
            // negative one just closes it.
            AlertDialog alertDialog = new AlertDialog.Builder(mCompMainActivity).create();
            alertDialog.setTitle("岗位下架确认");
            alertDialog.setMessage("是否确定要对该岗位进行下架？如有新报名的将作不录用处理。");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "下架岗位", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    netToSoldOut(taskid);
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我知道了", negativeDialogListent);

            alertDialog.show();

            setAlertDialogBtnColor(alertDialog);
        }
    };


    /**
     * 下架岗位
     */
    private void netToSoldOut(String taskid) {
        showCustomProgressDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("jobId", taskid);
        String requestUrl = "compJob/soldOutOrJudge.jhtml";
        // On success, the "soldOut" branch shows a toast and reloads the list through initData().
        request_t3 = "soldOut";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mCompMainActivity);
    }


    /**
     * Creates the progress dialog on first use and does not show it while the activity is
     * finishing.
     */
    private void showCustomProgressDialog() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mCompMainActivity, false, null);
        }
        if (!mCompMainActivity.isFinishing()) {
            customProgressDialog.showDialog();
        }
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        // Lets the base class process the reply first. Empty tags and "netToLoadMoreData" replies
        // get no further handling here.
        super.connectNet03toMainActivity(success);
        if (!TextUtils.isEmpty(request_t3)) {
            if (!"netToLoadMoreData".equals(request_t3)) {
                // Dismissed for every other tag, including tags with no branch below.
                customProgressDialog.dismissDialog();
                try {
                    if ("shareJobShareSuccess".equals(request_t3)) {
                        mCompMainActivity.showToastShort(mCompMainActivity, "QQ成功分享岗位,恭喜您获得蜂币奖励！");
                    } else if ("soldOut".equals(request_t3)) {//下架接口完成
                        mCompMainActivity.showToastShort(mCompMainActivity, "岗位下架成功");
                        initData();
                    } else if ("refresh".equals(request_t3)) {//岗位刷新请求服务器
                        // Reply to the confirmed refresh. A dialog appears only when the JSON has
                        // a message field.
                        JSONObject jsonObject = new JSONObject(success);
                        String message = null;
                        if (jsonObject.has("message")) {
                            message = jsonObject.getString("message");
                            AlertDialog alertDialog = new AlertDialog.Builder(mCompMainActivity).create();
                            alertDialog.setTitle("操作成功");
                            alertDialog.setMessage(message);
                            alertDialog.show();
                        }
                    } else if ("top".equals(request_t3)) {//岗位置顶
                        JSONObject jsonObject = new JSONObject(success);
                        // A dialog appears only when data.code exists. "0" gives the success title
                        // and any other value the failure title, with data.msg as the body when
                        // present. For example, code "2" with a msg gives a failure dialog showing
                        // that msg.
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("code")) {
                                String datacode = data.getString("code");
                                String dialogTitle;
                                if (!"0".equals(datacode)) {
                                    dialogTitle = "操作失败";
                                } else {
                                    dialogTitle = "操作成功";
                                }
                                AlertDialog alertDialog = new AlertDialog.Builder(mCompMainActivity).create();
                                alertDialog.setTitle(dialogTitle);
                                if (data.has("msg")) {
                                    String msg = data.getString("msg");
                                    alertDialog.setMessage(msg);
                                }
                                alertDialog.show();
                            }
                        }

                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged. The progress dialog has already been
                    // dismissed.
                    e.printStackTrace();
                    Log.d("mylog", "PostManageAlreadyAuditFragment --connectNet03toMainActivity: " + e.toString());
                }
            }
        }
    }


    /**
     * Must be called after show(), because AlertDialog creates its buttons only when shown and
     * getButton returns null before that. Colours both buttons with the theme's orange.
     */
    public void setAlertDialogBtnColor(AlertDialog alertDialog) {
        Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }

    /**
     * 处理分享、分享链接和刷新确认的网络回调
     *
     * @param success
     */
    @Override
    public void connectNet02toMainActivity(String success) {
        // Every channel-02 reply closes the progress dialog first, whatever its tag.
        customProgressDialog.dismissDialog();
        if ("shareJob".equals(requestTwo)) {
            // Gson maps the reply. If data is absent, nothing is shown and shareJobShareCode keeps
            // its previous value.
            ShareDesBean shareDesBean = new Gson().fromJson(success, ShareDesBean.class);
            ShareDesBean.DataBean data = shareDesBean.data;
            if (data != null) {
                // Kept for netToWorkShareSuccess, which reports a later QQ share using this code.
                shareJobShareCode = data.shareCode;
                // The last argument tags the share as workShare##jobId##shareCode##. For example,
                // job 15 with code 77 gives workShare##15##77##.
                new ShareDialog(mCompMainActivity,
                        data.title,
                        data.desc, data.url, wxapi, mCompMainActivity.iUiListener, tencent, "workShare##" + linkDialogJobId + "##" + shareJobShareCode + "##") {

                    @Override
                    protected void clickShareLink() {
                        // The dialog's link option requests copyable link text for the same job.
                        netLinkDialog();
                    }
                };
            }
        } else if ("shareLink".equals(requestTwo)) {
            ShareJobLinkBean shareJobLinkBean = new Gson().fromJson(success, ShareJobLinkBean.class);
            ShareJobLinkBean.DataBean data = shareJobLinkBean.data;
            if (data != null) {
                StringBuffer stringBuffer = new StringBuffer();
                // The task property code is turned into its label through ConstantRequestKey's map
                // before the text is assembled with title, address, job URL and registration URL.
                String taskProperty = ConstantRequestKey.offerTaskPropertyMap().get(data.taskProperty);
                stringBuffer.append(taskProperty).append("：").append(data.title).append("\n地址：").append(data.addr).append("\n报名地址：").append(data.jobUrl).append("\n小蜂找事注册链接：").append(data.registUrl);
                showLinkDialog(stringBuffer.toString());
            }
        } else if ("refresh".equals(requestTwo)) {
            // Answer to the refresh check. It shows the server message, if any, with a 刷新 button
            // that refreshes refreshTaskid. On a parse error the dialog is still shown, just
            // without a message.
            AlertDialog alertDialog = new AlertDialog.Builder(mCompMainActivity).create();
            String message;
            try {
                JSONObject jsonObject = new JSONObject(success);
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                    alertDialog.setMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "刷新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    netToRefres(refreshTaskid);
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我知道了", negativeDialogListent);


            alertDialog.show();
            setAlertDialogBtnColor(alertDialog);
        }
    }


    /**
     * Requests link text for linkDialogJobId, which was set by the preceding share request. The
     * "shareLink" branch of the channel-02 callback formats and shows the result.
     */
    private void netLinkDialog() {
        showCustomProgressDialog();
        Map<String, String> requestMap = new HashMap<>();

        requestMap.put("jobId", linkDialogJobId);

        String requestUrl = "job/getShareUrl.jhtml";
        requestTwo = "shareLink";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, mCompMainActivity);

    }

    private void showLinkDialog(String resultmsg) {
        LinkDialog linkDialog = new LinkDialog(mCompMainActivity, resultmsg);
        // Lets the back key close the link dialog.
        linkDialog.setCancelable(true);
        linkDialog.show();
    }


    /**
     * Runs on the main thread for each tab-change event. Only a positive position equal to
     * oneselfPosition reloads. isLoding, set here, stops a repeated event from calling initViews
     * again until it is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusChangJobManage eventBusChangJobManage) {
        int selectPosition = eventBusChangJobManage.selectPosition;
        Log.d("mylog", "Event: selectPosition  JobManageBaseFragment JobManageT2Fragment " + selectPosition);
        if (selectPosition > 0) {
            if (oneselfPosition == selectPosition) {
                if (isLoding) return;
                isLoding = true;
                initViews();
            }
        }
    }
}
