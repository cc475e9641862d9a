/*
 * Runs the audited-jobs tab of the job-management screen and handles the actions its view holder
 * reports: pin to top, refresh, share and take down. Each action builds a request map and calls
 * netPresenter.connectNet on channel 02 or 03. Before the call it stores a tag in requestTwo or in
 * the inherited request_t3, and connectNet02toMainActivity or connectNet03toMainActivity reads
 * that tag to choose how to show the reply. Flows with several steps keep ids in fields between
 * calls: refreshTaskid for refresh, and linkDialogJobId and shareJobShareCode for sharing.
 */
package dino.JianZhi.ui.comp.fragment.other;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.PostManageAlreadyViewHolder;
import dino.JianZhi.ui.comp.activity.CompPostDetails;
import dino.JianZhi.ui.comp.activity.PostManageActivity;
import dino.JianZhi.ui.comp.fragment.other.bf.PostManageBaseFragment;
import dino.JianZhi.ui.view.CompJobStickDialog;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.LinkDialog;
import dino.JianZhi.ui.view.ShareDialog;
import dino.model.bean.ShareDesBean;
import dino.model.bean.ShareJobLinkBean;
import dino.model.constant.ConstantRequestKey;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostManageAlreadyAuditFragment extends PostManageBaseFragment {



    private CompJobStickDialog compJobStickDialog;
    private String requestJobTopUrl;
    private String requestTwo;
    private String requestWorkShareUrl;
    /**
     * Makes the first onResume skip the reload, so only later resumes refetch the list; onDestroy
     * sets it back to true so a recreated view also skips its first resume.
     */
    private boolean oneOnResume = true;


    @Override
    protected String offerState() {
        // State value this tab supplies to the base class: "0" here, against "3" for the sold-out
        // tab and an empty string for the waiting tab.
        return "0";
    }

    @Override
    protected int offerStartSource() {
        return CompPostDetails.TAG_SOURCE_ALREADY_AUDIT;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("mylog", "onResume: PostManageAlreadyAuditFragment ");
        if (oneOnResume) {
            oneOnResume = false;
        } else {
            // Reloads only when the pager shows index 1, so resuming while another page is in
            // front does not refetch this list.
            int currentItem = mPostManageActivity.view_pager.getCurrentItem();
            Log.d("mylog", "PostManageAlreadyAuditFragment-- 10F --onResume: currentItem :" + currentItem);
            if (currentItem == 1) {
                initData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        oneOnResume = true;
        Log.d("mylog", "onDestroy: PostManageAlreadyAuditFragment");
    }

    @Override
    protected BaseViewHolder offerViewHolder(PostManageActivity activity, RecyclerViewItemListener clickItemListent, ViewGroup parent) {
        PostManageAlreadyViewHolder postManageAlreadyViewHolder = new PostManageAlreadyViewHolder(activity, clickItemListent, parent);
        postManageAlreadyViewHolder.setOnHolderClick_stickListener(onHolderClick_stickListener);
        postManageAlreadyViewHolder.setOnHolderClick_refresh_Listener(onHolderClick_refresh_Listener);
        postManageAlreadyViewHolder.setOnHolderClick_shareListener(onHolderClick_share_Listener);
        // Registers the fragment's QQ-success callback on the activity, so a finished QQ share is
        // reported through netToWorkShareSuccess. The same listener object is set again for every
        // holder created.
        mPostManageActivity.setOnQQShareSuccessListent(onQQShareSuccessListent);
        postManageAlreadyViewHolder.setOnHolderClick_sold_outListent(onHolderClick_sold_outListent);
        return postManageAlreadyViewHolder;
    }
    /**
     * QQ分享成功回调
     */
    PostManageActivity.OnQQShareSuccessListent onQQShareSuccessListent = new PostManageActivity.OnQQShareSuccessListent() {
        @Override
        public void onQQShareSuccess() {
            netToWorkShareSuccess();
        }
    };

    /**
     * 上报分享成功
     */
    private String shareJobShareCode;

    /**
     * Reports a completed share on channel 03 with status "0", tagged "shareJobShareSuccess". If
     * no share code is stored from an earlier share request, it sends nothing and shows no
     * progress dialog.
     */
    private void netToWorkShareSuccess() {
        Map<String, String> requestMap = new HashMap<>();
        if (!TextUtils.isEmpty(shareJobShareCode)) {
            showCustomProgressDialog();
            requestMap.put("code", shareJobShareCode);
            requestMap.put("status", "0");
            String requestUrl = "share/changeShare.jhtml";
            request_t3 = "shareJobShareSuccess";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mPostManageActivity);
        }
    }


    /**
     * 置顶回调
     */
    PostManageAlreadyViewHolder.OnHolderClick_stick_Listener onHolderClick_stickListener = new PostManageAlreadyViewHolder.OnHolderClick_stick_Listener() {
        @Override
        public void holderClick_stick(final String taskid) {
            // Each tap creates a new dialog and keeps it in compJobStickDialog so that netJobTop
            // can dismiss it. taskid is final so the anonymous override can capture it.
            compJobStickDialog = new CompJobStickDialog(mPostManageActivity) {
                @Override
                protected void clickAffirm(boolean isPointPay, int timeNumber) {
                    String paytype;
                    // Maps the payment choice to payType: paying with points sends "3", otherwise
                    // "1". For example, points with 7 days gives payType "3" and setTopDays "7".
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

    private void netJobTop(String taskid, String paytype, String topDays) {
        // Closes the pin dialog before the progress dialog appears; the request goes out on
        // channel 03 tagged "top".
        compJobStickDialog.dismiss();
        showCustomProgressDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("jobId", taskid);
        requestMap.put("payType", paytype);
        requestMap.put("setTopDays", topDays);
        request_t3 = "top";
        String requestUrl = "compJob/setTop.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mPostManageActivity);
    }


    /**
     * 刷新回调
     */
    PostManageAlreadyViewHolder.OnHolderClick_refresh_Listener onHolderClick_refresh_Listener = new PostManageAlreadyViewHolder.OnHolderClick_refresh_Listener() {
        @Override
        public void holderClick_refresh_Listener(String taskid) {
            netToCanRefresh(taskid);
        }
    };


    private String refreshTaskid;
    /**
     * 检测岗位是否可刷新
     */
    private void netToCanRefresh(String taskid) {
        // First step of a refresh: asks on channel 02, with type "0", whether the job may be
        // refreshed. The id is kept because the confirm button built in connectNet02toMainActivity
        // needs it later.
        refreshTaskid = taskid;
        showCustomProgressDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("jobId", taskid);
        requestMap.put("type", "0");
        String requestUrl = "compJob/refreshJobOrJudge.jhtml";
        requestTwo = "refresh";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, mPostManageActivity);


    }

    /**
     * Left null on purpose, so the negative button only closes its dialog, which is AlertDialog's
     * default.
     */
    private DialogInterface.OnClickListener negativeDialogListent = null;
    /**
     * 刷新岗位
     */
    private void netToRefres(String refreshTaskid) {
        // Second step of a refresh: calls the same URL without the type key, on channel 03 tagged
        // "refresh". connectNet03toMainActivity shows the server message as a success dialog.
        showCustomProgressDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("jobId", refreshTaskid);
        request_t3 = "refresh";
        String requestUrl = "compJob/refreshJobOrJudge.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mPostManageActivity);


    }

    private String refreshType = "";


    /**
     * 分享回调
     */
    PostManageAlreadyViewHolder.OnHolderClick_share_Listener onHolderClick_share_Listener = new PostManageAlreadyViewHolder.OnHolderClick_share_Listener() {
        @Override
        public void holderClick_share(String shareTaskPropertyName, String shareTaskname, String shareMoney, String shareUnit, String taskid) {
            // Only taskid is used; the title, money and unit values from the holder are ignored.
            netToShareJob(taskid);
        }
    };

    /**
     * 弹出链接的dialog
     */
    private String linkDialogJobId;

    /**
     * Shows the assembled job text in a cancelable dialog.
     */
    private void showLinkDialog(String resultmsg) {
        LinkDialog linkDialog = new LinkDialog(mPostManageActivity, resultmsg);
        linkDialog.setCancelable(true);
        linkDialog.show();
    }

    /**
     * Dismisses the progress dialog first, then branches on the tag the last channel-02 request
     * set.
     */
    @Override
    public void connectNet02toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        if ("shareJob".equals(requestTwo)) {
            // Share reply: keeps the share code for the later success report and opens the share
            // dialog only when data is present.
            ShareDesBean shareDesBean = new Gson().fromJson(success, ShareDesBean.class);
            ShareDesBean.DataBean data = shareDesBean.data;
            if (data != null) {
                shareJobShareCode = data.shareCode;
                // Extra share string joins the job id and share code with "##". For job 42 and
                // code X7 it is "workShare##42##X7##".
                new ShareDialog(mPostManageActivity, data.title, data.desc, data.url, wxapi, mPostManageActivity.iUiListener, tencent, "workShare##" + linkDialogJobId + "##" + shareJobShareCode + "##") {
                    @Override
                    protected void clickShareLink() {
                        // Choosing the link option fetches a plain-text link for the same job,
                        // using linkDialogJobId stored by netToShareJob.
                        netLinkDialog();
                    }
                };
            }
        } else if ("shareLink".equals(requestTwo)) {
            ShareJobLinkBean shareJobLinkBean = new Gson().fromJson(success, ShareJobLinkBean.class);
            ShareJobLinkBean.DataBean data = shareJobLinkBean.data;
            if (data != null) {
                StringBuffer stringBuffer = new StringBuffer();
                // The property code is turned into its label through the constant map. The text
                // reads label：title, then separate lines for the address, the sign-up URL and the
                // registration URL.
                String taskProperty = ConstantRequestKey.offerTaskPropertyMap().get(data.taskProperty);
                stringBuffer.append(taskProperty).append("：").append(data.title).append("\n地址：").append(data.addr).append("\n报名地址：").append(data.jobUrl).append("\n小蝉找事注册链接：").append(data.registUrl);
                showLinkDialog(stringBuffer.toString());
            }
        } else if ("refresh".equals(requestTwo)) {
            // Refresh-check reply: the dialog shows the server message and asks for confirmation.
            // Only the positive button sends the real refresh for refreshTaskid.
            final AlertDialog alertDialog = new AlertDialog.Builder(mPostManageActivity).create();
            // If the reply is not valid JSON or has no message, the dialog still appears, without
            // a message.
            try {
                JSONObject jsonObject = new JSONObject(success);
                if (jsonObject.has("message")) {
                    String message = jsonObject.getString("message");
                    alertDialog.setMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "刷新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    netToRefres(refreshTaskid);
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", negativeDialogListent);
            alertDialog.show();
            // Must come after show(), because AlertDialog.getButton returns null until the dialog
            // has been shown.
            setAlertDialogBtnColor(alertDialog);
        }
    }

    /**
     * 获取 链接
     */

    private void netLinkDialog() {
        // Requests the job's share URLs on channel 02 tagged "shareLink"; the reply is formatted
        // into the link dialog.
        showCustomProgressDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("jobId", linkDialogJobId);
        String requestUrl = "job/getShareUrl.jhtml";
        requestTwo = "shareLink";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, mPostManageActivity);
    }

    /**
     * 分享
     */

    private void netToShareJob(String taskid) {
        // Stores the job id in linkDialogJobId for the share string and the link request, then
        // asks for share data with userType "0" and type "1", tagged "shareJob".
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mPostManageActivity, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        linkDialogJobId = taskid;
        requestMap.put("jobId", taskid);
        requestMap.put("userType", "0");
        requestMap.put("type", "1");
        String requestUrl = "share/shareUrl.jhtml";
        requestTwo = "shareJob";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, mPostManageActivity);
    }

    /**
     * 下架岗位回调
     */
    PostManageAlreadyViewHolder.OnHolderClick_sold_outListent onHolderClick_sold_outListent = new PostManageAlreadyViewHolder.OnHolderClick_sold_outListent() {
        @Override
        public void holderClick_sold_outListent(final String taskid) {
            // Asks for confirmation first; only the positive button calls netToSoldOut, and the
            // negative button just closes the dialog.
            final AlertDialog alertDialog = new AlertDialog.Builder(mPostManageActivity).create();
            alertDialog.setTitle("岗位下架确认");
            alertDialog.setMessage("是否确定要对该岗位进行下架？如有新报名的将作不录用处理。");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "下架岗位", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    netToSoldOut(taskid);
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", negativeDialogListent);
            alertDialog.show();
            setAlertDialogBtnColor(alertDialog);
        }
    };

    /**
     * 下架岗位
     */
    private void netToSoldOut(String taskid) {
        // Takes the job down on channel 03 tagged "soldOut"; on reply connectNet03toMainActivity
        // shows a toast and reloads the list.
        showCustomProgressDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("jobId", taskid);
        String requestUrl = "compJob/soldOutOrJudge.jhtml";
        request_t3 = "soldOut";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mPostManageActivity);
    }

    /**
     * dialog显示
     */
    private void showCustomProgressDialog() {
        // Creates the progress dialog on first use. It is not shown while the activity is
        // finishing, to avoid opening a window on a closing activity.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mPostManageActivity, false, null);
        }
        if (!mPostManageActivity.isFinishing()) {
            customProgressDialog.showDialog();
        }
    }

    /**
     * Runs the superclass handling first, then handles the replies to this class's own actions.
     */
    @Override
    public void connectNet03toMainActivity(String success) {
        super.connectNet03toMainActivity(success);
        // An empty tag or "netToLoadMoreData" is left to the superclass alone; for those tags the
        // progress dialog is not dismissed here.
        if (!TextUtils.isEmpty(request_t3) && !"netToLoadMoreData".equals(request_t3)) {
            customProgressDialog.dismissDialog();
            try {
                if ("shareJobShareSuccess".equals(request_t3)) {
                    mPostManageActivity.showToastShort(mPostManageActivity, "QQ成功分享岗位,恭喜您获得蝉币奖励！");
                } else if ("soldOut".equals(request_t3)) {
                    mPostManageActivity.showToastShort(mPostManageActivity, "岗位下架成功");
                    initData();
                } else if ("refresh".equals(request_t3)) {
                    // The refresh result dialog appears only when the reply has a message field.
                    JSONObject jsonObject = new JSONObject(success);
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        AlertDialog alertDialog = new AlertDialog.Builder(mPostManageActivity).create();
                        alertDialog.setTitle("操作成功");
                        alertDialog.setMessage(message);
                        alertDialog.show();
                    }
                } else if ("top".equals(request_t3)) {
                    JSONObject jsonObject = new JSONObject(success);
                    // No dialog appears if data or data.code is missing.
                    if (jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("code")) {
                            String datacode = data.getString("code");
                            String dialogTitle;
                            // Only code "0" counts as success; any other value, such as "2", gives
                            // the failure title. The message comes from data.msg when present.
                            if (!"0".equals(datacode)) {
                                dialogTitle = "操作失败";
                            } else {
                                dialogTitle = "操作成功";
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(mPostManageActivity).create();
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
                // Parse errors are only logged, so the user sees no dialog for that reply.
                e.printStackTrace();
                Log.d("mylog", "PostManageAlreadyAuditFragment --connectNet03toMainActivity: " + e.toString());
            }
        }
    }

    /**
     * 弹窗自定义颜色
     */
    public void setAlertDialogBtnColor(AlertDialog alertDialogBtnColor) {
        // Colors both buttons orange. The dialog must already be shown, or getButton returns null.
        alertDialogBtnColor.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        alertDialogBtnColor.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }
}
