/*
 * Company-side screen that lists matched workers and starts job posting. When the view is created
 * it asks the server for apply and invite counts. That response resets the paging cursor and the
 * list, then starts the task that loads matched workers into mJobInfos, which the list adapter
 * shows. Tapping a row opens that worker's detail screen. The send button and the empty-job image
 * fetch company info, which leads to one of three things: a prompt to update company details, a
 * recharge prompt, or the job-posting screen. The tasks share lasttaskid, mJobInfos and
 * listHeaderView.
 */
package dino.JianZhi.comp.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterWorkerUser;
import dino.EasyPay.UI.CustomWidget.MyListView;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.MyScrollView;
import dino.JianZhi.R;
import dino.JianZhi.comp.CompPay;
import dino.JianZhi.comp.MainCompActivity;
import dino.JianZhi.comp.PostJobActivity;
import dino.JianZhi.comp.UpdateCompActivity;
import dino.JianZhi.comp.WorkerMatchdetailActivity;
import dino.JianZhi.map.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompT2NewFragment extends Fragment implements View.OnClickListener {
    private View t1Layout;
    private AdapterWorkerUser mAdapter;
    private MainCompActivity mainActivity;
    // 账户管理模块
    public AccountManager accountModule;
    /**
     * Kept public but never read or written in this class.
     */
    public ArrayList<String> mImageUrl = new ArrayList<String>();
    /**
     * Backing list for mAdapter. Every page of matched workers is appended here, and it is cleared
     * only when the counts task reloads.
     */
    private ArrayList<WorkerInfo> mJobInfos = new ArrayList<WorkerInfo>();
    /**
     * Scratch list that MainPro.getWorkersFromJson fills with one page of parsed workers before
     * they are appended to mJobInfos.
     */
    private ArrayList<WorkerInfo> mJobInfosIndex = new ArrayList<WorkerInfo>();
    private WorkerInfo mSelectWorker;
    private MyListView listViewMatching;
    private MyScrollView scrollViewListViewContainer;
    private RelativeLayout rlEmptyPeopleContainer,rlEmptyJobContainer;
    private ImageView imgEmptyJobClick,imgEmptyPeopleClick;
    /**
     * Paging cursor sent with both list requests. It is null for the first page, then holds the
     * userInfoId of the last worker received.
     */
    private String lasttaskid;
    private Boolean jobFlag = true;
    private TextView tvNumApply,tvNumInvite,tvSend;
    protected ProgressDialog dialog;// loading动画Dialog

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        t1Layout = inflater.inflate(R.layout.comp_t2_new_layout, container, false);
        mainActivity = (MainCompActivity) getActivity();
        accountModule = AccountManager.getInstance(mainActivity);
        initView();
        // Only the counts request is started here. Its response chains the first matched-worker
        // request, so the list is filled later, not by this call.
        new SyncTaskSelectCountMatchUser(mainActivity, 1, null).excute();
        initListViewData();
        return t1Layout;
    }

    private View listHeaderView;

    private void initView(){
        tvNumApply = (TextView) t1Layout.findViewById(R.id.tv_num_apply_comp_t2_new_layout);
        tvNumInvite = (TextView) t1Layout.findViewById(R.id.tv_num_invite_comp_t2_new_layout);
        tvSend = (TextView) t1Layout.findViewById(R.id.tv_send_comp_t2_new_layout);
        listViewMatching = (MyListView) t1Layout.findViewById(R.id.listview_comp_t2_new_layout);
        // Color string is ARGB, so this is a fully opaque light-grey, one-pixel divider between
        // rows.
        listViewMatching.setDivider(new ColorDrawable(Color.parseColor("#FFEDF0F2")));
        listViewMatching.setDividerHeight(1);
        scrollViewListViewContainer = (MyScrollView) t1Layout.findViewById(R.id.scrollview_listview_container_comp_t2_new_layout);
        rlEmptyPeopleContainer = (RelativeLayout) t1Layout.findViewById(R.id.rl_empty_people_container_comp_t2_new_layout);
        rlEmptyJobContainer = (RelativeLayout) t1Layout.findViewById(R.id.rl_empty_job_container_comp_t2_new_layout);
        imgEmptyJobClick = (ImageView) t1Layout.findViewById(R.id.img_empty_job_click_comp_t2_new_layout);
        imgEmptyPeopleClick = (ImageView) t1Layout.findViewById(R.id.img_empty_people_click_comp_t2_new_layout);
        tvSend.setOnClickListener(this);
        imgEmptyJobClick.setOnClickListener(this);
        imgEmptyPeopleClick.setOnClickListener(this);

        // The scroll-to-bottom callback is empty, so reaching the end of the scroll view does not
        // request another page.
        scrollViewListViewContainer.setOnScrollToBottomLintener(new MyScrollView.OnScrollToBottomListener() {

            @Override
            public void onScrollBottomListener(boolean isBottom) {
            }
        });

    }

    private void initListViewData() {
        mAdapter = new AdapterWorkerUser(mainActivity);
        // The adapter gets the same mJobInfos instance that the tasks append to, so
        // notifyDataSetChanged on it is enough to show new rows.
        mAdapter.setData(mJobInfos);
        listViewMatching.setAdapter(mAdapter);
        listViewMatching.setOnItemClickListener(clickItem);
    }




    private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list may carry a loading header, which shifts positions. With one header,
            // tapping adapter row 1 gives index 0 in mJobInfos.
            position -= listViewMatching.getHeaderViewsCount();
            // Taps on the header, or outside the data range, are ignored.
            if (position < 0 || position >= mJobInfos.size()) {
                return;
            }
            mSelectWorker = mJobInfos.get(position);

            // The whole list is saved along with the index passed below, not just the selected
            // worker.
            accountModule.saveWorkerInfo(mJobInfos);
            Intent intent = new Intent();
            intent.setClass(mainActivity, WorkerMatchdetailActivity.class);
            intent.putExtra("userinfoid", mSelectWorker.userInfoId);
            intent.putExtra("position", String.valueOf(position));
            String taskTypeName=mSelectWorker.taskTypeName;
            intent.putExtra("taskTypeName", taskTypeName);
            // Marks the tap as being on the last loaded worker.
            if (position == mJobInfos.size() - 1) {
                intent.putExtra("dataSizeMax", "dataSizeMax");
            }
            mainActivity.startActivity(intent);
        }
    };

    @Override
    public void onClick(View v) {
        // The empty-people image also routes here but falls to default and does nothing.
        int id=v.getId();
        switch (id){
            case R.id.tv_send_comp_t2_new_layout:
            case R.id.img_empty_job_click_comp_t2_new_layout:
                new SyncTaskgetUserCompInfo(mainActivity, R.string.proc_query, null).excute();
                break;
            default:
                break;
        }
    }

    /**
     * Kept as a field, not a local, because the recharge button's listener reads it after
     * processReceivedData has returned.
     */
    private String val1 = "0";
    private class SyncTaskgetUserCompInfo extends DinoSyncTask {
        public SyncTaskgetUserCompInfo(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            String type="2";
            // Both ids come from the current login. The type argument is fixed at "2".
            return new HttpRequest().getUserCompInfo(accountModule.getCurrentLogin().sCompInfoId,accountModule.getCurrentLogin().sUserInfoId, receive,type);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {
            String val2 = "";
            // val1 is required. If it is missing, getString throws before any dialog is shown.
            // val2 and state are optional and stay "" or unchanged on failure. If val2 is missing,
            // state is not read either.
            val1 = receivedData.getString("val1");
            try {
                val2 = receivedData.getString("val2");
                accountModule.getCurrentLogin().sState = receivedData.getString("state");
            } catch (Exception e) {
            }
            // 状态为10B时提示并跳转到UpdateCompActivity界面
            if ("10B".equals(accountModule.getCurrentLogin().sState)) {
                AlertDialog.Builder mDialog = new AlertDialog.Builder(mainActivity);
                mDialog.setTitle(R.string.home_guest_title);
                mDialog.setMessage(getString(R.string.home_comp_message));
                mDialog.setNeutralButton(R.string.home_guest_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                mDialog.setPositiveButton(R.string.home_guest_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityFun.SwitchTo(mainActivity, UpdateCompActivity.class);
                    }
                });
                mDialog.show();
            }else if(!"0".equals(val1)&&!"-1".equals(val1)){// val1不为0或-1时提示充值

                // Recharge prompt. It shows the server's val2 text, and confirming opens CompPay
                // with val1 as the "money" extra.
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setTitle("提示");
                builder.setCancelable(true);
                builder.setMessage(val2);
                builder.setPositiveButton("充值", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(mainActivity, CompPay.class);
                        intent.putExtra("money",val1);
                        mainActivity.startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
            else {
                // Reached when val1 is "0" or "-1" and the state is not 10B. Both values are
                // forwarded to the posting screen.
                Intent intent = new Intent(mainActivity, PostJobActivity.class);
                intent.putExtra("val1",val1);
                intent.putExtra("val2",val2);
                startActivity(intent);
            }
        }
    }

    /**
     * Loads one page of workers matched to the company. A new loading header is inflated and added
     * when the task is constructed. It is removed again once a response is processed, and each
     * instance overwrites listHeaderView.
     */
    private class SyncTaskselectTaskMatchUser extends DinoSyncTask {
        public SyncTaskselectTaskMatchUser(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
            listHeaderView = LayoutInflater.from(mainActivity).inflate(R.layout.comp_t2_listview_headerview, null);
            listViewMatching.addHeaderView(listHeaderView);
        }

        @Override
        protected Integer doInBackground() {
            // Sends the current cursor. A null cursor requests the first page.
            return new HttpRequest().selectTaskMatchUser(accountModule.getCompInfoId(), lasttaskid, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {

            // Removed before parsing, so the header disappears even if parsing fails below.
            listViewMatching.removeHeaderView(listHeaderView);
            try {
                StringBuffer total = new StringBuffer();
                JSONArray json_array1 = receivedData.getJSONArray("data");
                // The empty-job container replaces the list only when the very first page is
                // empty. An empty later page goes to the else branch instead.
                if (json_array1.length() == 0 && lasttaskid == null) {
                    scrollViewListViewContainer.setVisibility(View.GONE);
                    rlEmptyJobContainer.setVisibility(View.VISIBLE);
                } else {
                    if (MainPro.getWorkersFromJson(receivedData, mJobInfosIndex, total)) {
                        if (mJobInfosIndex.size() < 10) {
                        }
                        if (mJobInfosIndex.size() == 0) {
                            ToastUtil.show(mainActivity, "没有更多数据了");
                        }

                        int n = mJobInfosIndex.size() - 1;
                        // The last worker's userInfoId becomes the cursor for the next request.
                        // For example, if the page ends with id "57", the next call sends "57".
                        lasttaskid = mJobInfosIndex.get(n).userInfoId;
                        for (int i = 0; i < mJobInfosIndex.size(); i++) {
                            // Appends rather than replaces, so rows from earlier pages stay in the
                            // list.
                            mJobInfos.add(mJobInfosIndex.get(i));
                        }
                        mAdapter.setData(mJobInfos);
                        mAdapter.notifyDataSetChanged();
                        jobFlag = true;
                    }
                }

            } catch (Exception e) {
                System.out.println("e:" + e);
            }
        }
    }

    /**
     * Fetches the apply and invite counts for the company, then always starts a fresh list load
     * unless an exception occurs first.
     */
    private class SyncTaskSelectCountMatchUser extends DinoSyncTask {
        public SyncTaskSelectCountMatchUser(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            return new HttpRequest().selectCountMatchUser(accountModule.getCompInfoId(), lasttaskid, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {

            try {
                String applyNum = null;
                String intentNum = null;

                // The invite count (val1) is read only when the apply count (val2) is present. If
                // val2 is missing, neither label changes.
                if(receivedData.has("val2")){
                    applyNum=receivedData.getString("val2");
                    tvNumApply.setText(applyNum);
                    if(receivedData.has("val1")){
                        intentNum=receivedData.getString("val1");
                        tvNumInvite.setText(intentNum);
                    }
                }
                // Resets the cursor and clears the list before the chained request, so each count
                // refresh reloads workers from the first page instead of appending duplicates.
                lasttaskid=null;
                mJobInfos.clear();
                new SyncTaskselectTaskMatchUser(mainActivity, 1, null).excute();
            } catch (Exception e) {
                System.out.println("e:" + e);
            }
        }
    }
}
