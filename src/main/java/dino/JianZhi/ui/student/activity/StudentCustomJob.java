/*
 * Lets a student pick up to six job categories, grouped under four headings, and saves the picks
 * to the server. On create it fetches every category (request slot 01) and lays out one tappable
 * tile per category in a four-column grid inside the matching RelativeLayout. It then fetches the
 * student's saved picks (slot 03) and marks those tiles selected. Taps toggle a tile's Boolean
 * tag, its look, jobTypeIdList and the counter dznum together. The submit button posts the ids as
 * one comma-joined string (slot 02), stores a customised flag in SPUtils and finishes with a
 * result code; back and baseClickHomeFinish both go through canLeave.
 */
package dino.JianZhi.ui.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.FluidLayout;
import dino.model.bean.JobTypeBean;
import dino.model.bean.JobTypeSelectBean;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class StudentCustomJob extends NetWorkTwoBaseActivity {
    /**
     * Passed to startActivityForResult so the launching Activity can match the reply to this
     * screen.
     */
    private static final int REQUEST_CUSTOM_JOB_CODE = 3982;// 跳转到当前界面的请求码
    /**
     * Sent back by setResult only after the server accepts the update in
     * connectNet02toMainActivity.
     */
    private static final int RESULT_CUSTOM_JOB_CODE = 2242;// 当前界面的回传码
    /**
     * Containers for the four groups (兼职, 实习, 全职, 猎头 in that order); dealProcess adds tiles to
     * them as children, which is why each tile is positioned by rules relative to sibling ids.
     */
    private RelativeLayout aLayout, aLayout2, aLayout3, aLayout4;
    private RelativeLayout.LayoutParams relativeLayoutParams;
    private TextView[] textArray, textArray2, textArray3, textArray4;
    private String arraytaskTypeCfgId;
    /**
     * Tile counts per group, copied from the list sizes in toMainActivity and used as array sizes
     * and loop bounds in dealProcess.
     */
    private int partTimeJobCount, internJobCount, fullTimeJobCount, headhunterJobCount;

    /**
     * The caller must be an Activity because the reply comes back through startActivityForResult.
     */
    public static void startStudentCustomJob(Activity context) {
        Intent intent = new Intent(context, StudentCustomJob.class);
        context.startActivityForResult(intent, REQUEST_CUSTOM_JOB_CODE);
    }

    /**
     * Returns the inverse of canLeave(), so the base class receives true exactly when the exit was
     * refused and the dialog is showing.
     */
    @Override
    protected boolean baseClickHomeFinish() {
        if (canLeave()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected String offerActivityTitle() {
        return "求职意向";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_custom_job);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // canLeave() returns true when at least one pick was saved, so only then does
            // back reach the default handling; otherwise the press is consumed and the dialog
            // stays up.
            if (canLeave()) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 未选择任何岗位类别时弹出提示并返回 false
     */
    private boolean canLeave() {
        // Checks the count captured when saved picks were restored, not the live dznum, so taps on
        // this screen neither unlock nor lock leaving; until that response arrives the count is 0
        // and leaving is refused.
        if (canNotKeyDownSelectNum == 0) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setMessage("亲，您未定制任何岗位类别，至少需要定制1个");
            alertDialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Snapshot of dznum written only at the end of connectNet03toMainActivity; it stays 0 if that
     * response never arrives.
     */
    private int canNotKeyDownSelectNum;

    /**
     * Must run after setContentView because it looks up views in that layout; it ends by starting
     * the first request, so all further setup happens in network callbacks.
     */
    private void initViews() {
        FluidLayout fluidLayout = (FluidLayout) findViewById(R.id.custom_job_flowlayout);
        tv_num = (TextView) findViewById(R.id.custom_job_tv_num);
        aLayout = (RelativeLayout) findViewById(R.id.custom_job_rl_t1);
        aLayout2 = (RelativeLayout) findViewById(R.id.custom_job_rl_t2);
        aLayout3 = (RelativeLayout) findViewById(R.id.custom_job_rl_t3);
        aLayout4 = (RelativeLayout) findViewById(R.id.custom_job_rl_t4);
        TextView activity_function = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
        // The toolbar's function button is reused as the submit action.
        activity_function.setVisibility(View.VISIBLE);
        activity_function.setText("提交");
        activity_function.setOnClickListener(clickNext);
        netToData();
    }

    /**
     * Selected category ids as strings, in pick order; every add and remove is paired with a
     * change to dznum, and submitCustom joins them with commas.
     */
    private List<String> jobTypeIdList=new ArrayList<>();
    View.OnClickListener clickNext = new View.OnClickListener() {
        public void onClick(View v) {
            // dznum counts current picks, restored ones included, and moves in step with
            // jobTypeIdList, so this guard keeps that list non-empty for submitCustom.
            if (dznum == 0) {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle("提交失败");
                alertDialog.setMessage("亲，您未定制任何岗位类别，至少定制1个才能提交");
                alertDialog.show();
            } else {
                submitCustom();
            }
        }
    };

    private void submitCustom() {
        // One progress dialog is created lazily and shared by all three requests; each success
        // callback dismisses it.
        if (null == customProgressDialog) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        StringBuilder stringBuilder=new StringBuilder();
        for (String jobId:jobTypeIdList){
            stringBuilder.append(jobId).append(",");
        }
        // Drops the comma left by the loop, e.g. ids 4, 8, 12 build "4,8,12," and become "4,8,12";
        // this needs at least one id, which clickNext ensures.
        stringBuilder.deleteCharAt(stringBuilder.length()-1);
        requestMap.put("jobTypeId", stringBuilder.toString());
        String requestUrl = "job/customizeUpdate.jhtml";
        // Slot 02 routes the reply to connectNet02toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        // Records that the student has customised; this runs only on a successful update.
        SPUtils.put(this, SPUtils.sp_is_Customize, "1");
        Intent intent = new Intent();
        // The result Intent carries no extras; the caller gets only the result code.
        setResult(RESULT_CUSTOM_JOB_CODE, intent);
        finish();
    }

    /**
     * 网络获取已经定制的岗位选项，比如选择了“4，8，12”
     * 这样在下次进入此页面时，将它们进行反向填充为选中状态
     */
    private void netToSelectData() {
        if (null == customProgressDialog) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "job/customizeDetail.jhtml";
        // Slot 03 routes the reply to connectNet03toMainActivity, which needs
        // selectJobIdTextViewMap filled, so this is called only at the end of dealProcess.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        JobTypeSelectBean jobTypeSelectBean = new Gson().fromJson(success, JobTypeSelectBean.class);
        List<JobTypeSelectBean.DataBean> data = jobTypeSelectBean.data;
        for (int i = 0; i < data.size(); i++) {
            JobTypeSelectBean.DataBean dataBean = data.get(i);
            int jobTypeId = dataBean.jobTypeId;
            // Saved ids with no tile on screen are skipped, so they are not added to jobTypeIdList
            // and are left out of the next submit.
            if (selectJobIdTextViewMap.containsKey(jobTypeId)) {
                jobTypeIdList.add(String.valueOf(jobTypeId));
                TextView textView = selectJobIdTextViewMap.get(jobTypeId);
                textView.setBackgroundResource(R.drawable.box_bg_dz9);
                textView.setTextColor(getResources().getColor(R.color.orange));
                textView.setTag(TEXTVIEW_TAG_SELECT);
                // Restored picks are counted without the six-pick check that clickTextView applies
                // to taps.
                dznum++;
            }
        }
        customProgressDialog.dismissDialog();
        // Remaining picks out of six, e.g. 2 restored gives "已选2个了" and "还可以选4个哦".
        int n = 6 - dznum;
        tv_num.setText("亲，已选" + dznum + "个了，\n还可以选" + n + "个哦！");
        canNotKeyDownSelectNum=dznum;
    }

    /**
     * Initialised with this; used as the AlertDialog context.
     */
    private Context context = this;

    private TextView tv_num;
    private TextView textView = null;
    /**
     * Id bases per group; dealProcess pre-increments them, so the first tiles get 1001, 2001, 3001
     * and 4001, and groups keep distinct ids while each has fewer than 1000 tiles.
     */
    private int chk_id = 1000;
    private int chk_id2 = 2000;
    private int chk_id3 = 3000;
    private int chk_id4 = 4000;
    /**
     * Current number of selected tiles, held at 6 or below by clickTextView for taps; 0 until
     * saved picks are restored.
     */
    private int dznum = 0;

    private void netToData() {
        if (null == customProgressDialog) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        // Slot 01 routes the reply to toMainActivity.
        String requestUrl = "dict/jobTypeAll.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    /**
     * One list per group, empty by default so a group missing from the reply yields no tiles.
     */
    private List<JobTypeBean.DataBean.ListBean> mJzJobInfos = new ArrayList<>();
    private List<JobTypeBean.DataBean.ListBean> mSxJobInfos = new ArrayList<>();
    private List<JobTypeBean.DataBean.ListBean> mQzJobInfos = new ArrayList<>();
    private List<JobTypeBean.DataBean.ListBean> mLtJobInfos = new ArrayList<>();

    @Override
    public void toMainActivity(String success) {
        JobTypeBean jobTypeBean = new Gson().fromJson(success, JobTypeBean.class);
        List<JobTypeBean.DataBean> dataList = jobTypeBean.data;
        JobTypeBean.DataBean dataBean;
        // Groups are matched by their Chinese display names; an entry with any other name is
        // ignored, and a repeated name replaces the earlier list.
        for (int i = 0; i < dataList.size(); i++) {
            dataBean = dataList.get(i);
            if ("兼职".equals(dataBean.name)) {
                mJzJobInfos = dataBean.list;
            } else if ("实习".equals(dataBean.name)) {
                mSxJobInfos = dataBean.list;
            } else if ("全职".equals(dataBean.name)) {
                mQzJobInfos = dataBean.list;
            } else if ("猎头".equals(dataBean.name)) {
                mLtJobInfos = dataBean.list;
            }
        }
        customProgressDialog.dismissDialog();
        partTimeJobCount = mJzJobInfos.size();
        internJobCount = mSxJobInfos.size();
        fullTimeJobCount = mQzJobInfos.size();
        headhunterJobCount = mLtJobInfos.size();
        // Tiles are built only after all four lists are known; dealProcess then starts the
        // saved-picks request.
        dealProcess();
    }

    /**
     * Tag values for selected and unselected tiles; each tile gets one at creation and
     * clickTextView unboxes it.
     */
    private boolean TEXTVIEW_TAG_SELECT = true;
    private boolean TEXTVIEW_TAG_NOT_SELECT = false;

    /**
     * Builds a listener per tile that captures its category id, so the same id string is added to
     * and removed from jobTypeIdList as the tile toggles.
     */
    private View.OnClickListener clickTextView(final int id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                // Relies on the Boolean tag set in dealProcess or connectNet03toMainActivity; a
                // tile without one would fail this unboxing.
                boolean tvTagIsSelect = (boolean) textView.getTag();
                if (tvTagIsSelect) {
                    textView.setBackgroundResource(R.drawable.box_bg_dz5);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    // Removes by value through the Object overload, so this category's id goes
                    // wherever it sits in the list.
                    jobTypeIdList.remove(String.valueOf(id));
                    textView.setTag(TEXTVIEW_TAG_NOT_SELECT);
                    dznum--;
                } else {
                    // Deselecting is always allowed; selecting stops at 6, e.g. with 6 picks a tap
                    // on a seventh tile only shows the toast and returns before the label update.
                    if (dznum >= 6) {
                        showToastShort(StudentCustomJob.this, "做多能选6个");
                        return;
                    } else {
                        textView.setBackgroundResource(R.drawable.box_bg_dz9);
                        textView.setTextColor(getResources().getColor(R.color.orange));
                        jobTypeIdList.add(String.valueOf(id));
                        textView.setTag(TEXTVIEW_TAG_SELECT);
                        dznum++;
                    }
                }
                tv_num.setText("亲，已选" + dznum + "个了，\n还可以选" + String.valueOf(6 - dznum) + "个哦！");
            }
        };
    }

    /**
     * Lays out each group as a grid four tiles wide; the four loops differ only in source list,
     * container, array and id counter.
     */
    private void dealProcess() {
        int getWindowWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Column sizing: tile width is ten 45ths of the screen and the gap is a fifth of what
        // remains, e.g. width 1080 gives 24, then 240, then (1080 - 960) / 5 = 24, so a row spans
        // 4 * 240 + 3 * 24 = 1032.
        int textWidth1 = getWindowWidth / 45;
        int textWidth2 = textWidth1 * (9 + 1);
        int textWidth3 = (getWindowWidth - (textWidth2 * 4)) / 5;
        textArray = new TextView[partTimeJobCount];
        textArray2 = new TextView[internJobCount];
        textArray3 = new TextView[fullTimeJobCount];
        textArray4 = new TextView[headhunterJobCount];
        JobTypeBean.DataBean.ListBean listBean;
        int i1;

        for (int i = 0; i < partTimeJobCount; i++) {
            listBean=mJzJobInfos.get(i);
            textView = new TextView(this);
            // After the pre-increment chk_id equals this tile's id, so chk_id - 1 is the tile to
            // its left and chk_id - 4 the tile above it.
            textView.setId(++chk_id);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            relativeLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(textWidth2,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Column index within the row; 0 starts a new row.
            int last = i % 4;

            if (i == 0) {
                // 第一个View设置在左上方
                relativeLayoutParams.setMargins(0, 20, 0, 0);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            } else if (last == 0) {
                relativeLayoutParams.setMargins(0, 20, 0, 0);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, chk_id - 4);
                relativeLayoutParams.addRule(RelativeLayout.BELOW, chk_id - 4);
            } else {
                // Other columns follow the previous tile on the same row with the computed gap as
                // left margin, e.g. i = 5 (id 1006) sits right of 1005.
                relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, chk_id - 1);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, chk_id - 1);
                relativeLayoutParams.setMargins(textWidth3, 0, 0, 0);
            }
            textView.setBackgroundResource(R.drawable.box_bg_dz5);
            textView.setLayoutParams(relativeLayoutParams);
            aLayout.addView(textView);
            textArray[i] = textView;
            // Keyed by category id; if two groups share an id, the later tile replaces the earlier
            // one here and only it can be restored as selected.
            selectJobIdTextViewMap.put(listBean.id, textView);
            // The tag is set before the listener so the first tap always finds a Boolean to unbox.
            textView.setTag(TEXTVIEW_TAG_NOT_SELECT);
            textView.setText(listBean.name);
            textView.setOnClickListener(clickTextView(listBean.id));
        }
        // Same grid as the first loop, for the 实习 group in aLayout2 with ids from 2001; i1 is
        // reused by the next two loops.
        for (i1 = 0; i1 < internJobCount; i1++) {
            listBean = mSxJobInfos.get(i1);
            textView = new TextView(this);
            textView.setId(++chk_id2);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            relativeLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(textWidth2,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int yu2 = i1 % 4;
            if (i1 == 0) {
                // 第一个View设置在左上方
                relativeLayoutParams.setMargins(0, 20, 0, 0);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            } else if (yu2 == 0) {
                relativeLayoutParams.setMargins(0, 20, 0, 0);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, chk_id2 - 4);
                relativeLayoutParams.addRule(RelativeLayout.BELOW, chk_id2 - 4);
            } else {
                // 设置紧挨着位置
                relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, chk_id2 - 1);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, chk_id2 - 1);
                relativeLayoutParams.setMargins(textWidth3, 0, 0, 0);
            }
            textView.setBackgroundResource(R.drawable.box_bg_dz5);
            textView.setLayoutParams(relativeLayoutParams);
            aLayout2.addView(textView);
            textArray2[i1] = textView;
            selectJobIdTextViewMap.put(listBean.id, textView);
            textView.setTag(TEXTVIEW_TAG_NOT_SELECT);
            textView.setText(listBean.name);
            textView.setOnClickListener(clickTextView(listBean.id));
        }
        // Same grid for the 全职 group in aLayout3, ids from 3001.
        for (i1 = 0; i1 < fullTimeJobCount; i1++) {
            listBean = mQzJobInfos.get(i1);
            textView = new TextView(this);
            textView.setId(++chk_id3);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);

            relativeLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(textWidth2,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int yu3 = i1 % 4;
            if (i1 == 0) {
                relativeLayoutParams.setMargins(0, 20, 0, 0);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            } else if (yu3 == 0) {
                relativeLayoutParams.setMargins(0, 20, 0, 0);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, chk_id3 - 4);
                relativeLayoutParams.addRule(RelativeLayout.BELOW, chk_id3 - 4);
            } else {
                relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, chk_id3 - 1);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, chk_id3 - 1);
                relativeLayoutParams.setMargins(textWidth3, 0, 0, 0);
            }
            textView.setBackgroundResource(R.drawable.box_bg_dz5);
            textView.setLayoutParams(relativeLayoutParams);
            aLayout3.addView(textView);
            textArray3[i1] = textView;
            selectJobIdTextViewMap.put(listBean.id, textView);
            textView.setTag(TEXTVIEW_TAG_NOT_SELECT);
            textView.setText(listBean.name);
            textView.setOnClickListener(clickTextView(listBean.id));
        }
        // Same grid for the 猎头 group in aLayout4, ids from 4001.
        for (i1 = 0; i1 < headhunterJobCount; i1++) {
            listBean = mLtJobInfos.get(i1);
            textView = new TextView(this);
            textView.setId(++chk_id4);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);

            relativeLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(textWidth2,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int yu4 = i1 % 4;
            if (i1 == 0) {
                relativeLayoutParams.setMargins(0, 20, 0, 0);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            } else if (yu4 == 0) {
                relativeLayoutParams.setMargins(0, 20, 0, 0);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, chk_id4 - 4);
                relativeLayoutParams.addRule(RelativeLayout.BELOW, chk_id4 - 4);
            } else {
                relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, chk_id4 - 1);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, chk_id4 - 1);
                relativeLayoutParams.setMargins(textWidth3, 0, 0, 0);
            }
            textView.setBackgroundResource(R.drawable.box_bg_dz5);
            textView.setLayoutParams(relativeLayoutParams);
            aLayout4.addView(textView);
            textArray4[i1] = textView;
            selectJobIdTextViewMap.put(listBean.id, textView);
            textView.setTag(TEXTVIEW_TAG_NOT_SELECT);
            textView.setText(listBean.name);
            textView.setOnClickListener(clickTextView(listBean.id));
        }
        // Saved picks are fetched only now, once every tile is in selectJobIdTextViewMap.
        netToSelectData();
    }

    /**
     * Category id to tile, filled by dealProcess and read when restoring saved picks.
     */
    private Map<Integer, TextView> selectJobIdTextViewMap = new HashMap<>();

    /**
     * Failures go only to the base handler; if the first request fails no tiles are built and
     * canNotKeyDownSelectNum stays 0, so canLeave keeps refusing exit.
     */
    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call,e);
    }
}
