/*
 * Shows the signed-in student's resume summary: name, age, area, sex icon, avatar, a completeness
 * percentage and four section rows, each marked pending or done. A request made at creation loads
 * the resume and fills per-section flags, where "0" marks a section as incomplete. Clicks on rows
 * and buttons read those flags and resumeId to open an editor, or, through checkBaseInfo, a prompt
 * to fill in base info first. Editors report back through EventBus events, whose handlers update
 * the flags and views and then ask the server for a fresh rate. checkRate animates the ring and
 * percent label toward each new rate on a worker thread.
 */
package dino.JianZhi.ui.student.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.BaseCustomStatusBarActivity;
import dino.JianZhi.ui.view.CompletedView;
import dino.JianZhi.ui.view.ResumeLinearLayout;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.model.bean.DataIntBean;
import dino.model.bean.StudentMyResumeReadBean;
import dino.model.bean.StudentReadDataBean;
import dino.model.bean.StudentReumeBaseSaveBean;
import dino.model.bean.StudentReumeIdBean;
import dino.model.bean.event.ChangExperienceBean;
import dino.model.bean.event.EventBusPersonalProfileBean;
import dino.model.bean.event.ResumeHideBean;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学生 我的简历 显示界面
 */
public class StudentResumeRead extends BaseCustomStatusBarActivity implements View.OnClickListener {

    /**
     * Ring that the progress threads step toward mTotalProgress; tv_completed shows the same value
     * as text.
     */
    private CompletedView tasks_view;
    private TextView tv_perfect;
    private ImageView iv_head_portrait;
    private TextView tv_name;
    private TextView tv_age;
    private TextView tv_area;
    private ImageView iv_sex;
    /**
     * Data from the initial load, posted as a sticky event when previewing; stays null if the
     * response carried no data.
     */
    private StudentReadDataBean studentReadDataBean;
    /**
     * Self-appraisal text passed to the self-appraisal editor; it is replaced by the initial load
     * and by EventBusPersonalProfileBean.
     */
    private String personalProfile = "";
    public RelativeLayout rv_loading;
    /**
     * Section flags as the server sends them: "0" means incomplete (shown orange as 待完善), "1"
     * means filled. They start at "0", so clicks made before the load returns are treated as
     * incomplete.
     */
    private String qzqwFlag = "0";
    private String gzjlFlag = "0";
    private String jyjlFlag = "0";
    private String zwpjFlag = "0";
    private LinearLayout ll_completed;
    private TextView tv_completed;
    /**
     * Stays -1 until a resume exists; any value <= 0 makes checkBaseInfo block section editing,
     * the hide action and the section rows.
     */
    private long resumeId = -1;
    private LinearLayout ll_info_con;
    private String baseFlag = "0";
    private ResumeLinearLayout ll_expect;
    private ResumeLinearLayout ll_job_exp;
    private ResumeLinearLayout ll_school_exp;
    private ResumeLinearLayout ll_self_appraisal;
    /**
     * Holds "0" or "1" once loaded or changed by a ResumeHideBean event; the hide click treats
     * null or empty as "0".
     */
    private String isHide;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_resume_read);
        // Registered here and unregistered in onDestroy, so the Event handlers keep receiving
        // saves from editor screens opened on top of this one.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    private void initViews() {
        TextView tv_to_edit = (TextView) findViewById(R.id.resume_read_tv_to_edit);
        tv_to_edit.setOnClickListener(this);
        iv_head_portrait = (ImageView) findViewById(R.id.resume_read_iv_head_portrait);
        rv_loading = (RelativeLayout) findViewById(R.id.av_indicator_view_rv_loading);
        // The loader stays visible until toMainActivity handles the first response, with or
        // without data.
        rv_loading.setVisibility(View.VISIBLE);
        tv_name = (TextView) findViewById(R.id.resume_read_tv_name);
        ll_info_con = (LinearLayout) findViewById(R.id.resume_read_ll_info_con);
        tv_age = (TextView) findViewById(R.id.resume_read_tv_age);
        tv_area = (TextView) findViewById(R.id.resume_read_tv_area);
        iv_sex = (ImageView) findViewById(R.id.resume_read_iv_sex);
        tv_perfect = (TextView) findViewById(R.id.resume_read_tv_perfect);
        tv_perfect.setOnClickListener(this);
        TextView tv_hide = (TextView) findViewById(R.id.resume_read_tv_hide);
        tv_hide.setOnClickListener(this);
        TextView tv_browse = (TextView) findViewById(R.id.resume_read_tv_browse);
        tv_browse.setOnClickListener(this);
        ImageView iv_close = (ImageView) findViewById(R.id.resume_read_iv_close);
        iv_close.setOnClickListener(this);
        tasks_view = (CompletedView) findViewById(R.id.resume_read_tasks_view);
        tv_completed = (TextView) findViewById(R.id.resume_read_tv_completed);
        ll_completed = (LinearLayout) findViewById(R.id.resume_read_ll_completed);
        initSkipViews();
    }

    private void initSkipViews() {
        ll_expect = (ResumeLinearLayout) findViewById(R.id.resume_read_ll_expect);
        ll_job_exp = (ResumeLinearLayout) findViewById(R.id.resume_read_ll_job_exp);
        ll_school_exp = (ResumeLinearLayout) findViewById(R.id.resume_read_ll_school_exp);
        ll_self_appraisal = (ResumeLinearLayout) findViewById(R.id.resume_read_ll_self_appraisal);

        // Every row's click opens its editor only when checkBaseInfo returns false; otherwise the
        // base-info dialog appears instead.
        ll_expect.initView("求职期望", "编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkBaseInfo()) {
                    StudentReumeIdBean studentReumeIdBean = new StudentReumeIdBean(resumeId);
                    // StudentAddSeeker is started without extras, so the resume id is posted as a
                    // sticky event, which EventBus keeps for subscribers that register later.
                    EventBus.getDefault().postSticky(studentReumeIdBean);
                    startActivity(new Intent(StudentResumeRead.this, StudentAddSeeker.class));
                }
            }
        });
        ll_job_exp.initView("工作经历(选填)", "添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkBaseInfo()) {
                    StudentAddExperienceList.startStudentAddExperienceList(StudentResumeRead.this, resumeId);
                }
            }
        });
        ll_school_exp.initView("教育经历(选填)", "添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkBaseInfo()) {
                    StudentAddExperienceSchoolList.startStudentAddExperienceSchoolList(StudentResumeRead.this, resumeId);
                }
            }
        });
        ll_self_appraisal.initView("自我评价", "编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkBaseInfo()) {
                    StudentAddSelfAppraisal.startStudentAddSelfAppraisal(StudentResumeRead.this, personalProfile, resumeId);
                }
            }
        });
    }

    /**
     * 弹出 完善 基本信息提示框 跳转编辑基本信息
     */
    private void showCompleteDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        //设置题目
        alertDialog.setTitle("请先完善基本信息");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去完善", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty qzqwFlag, for example when the server sent none, makes this button do
                // nothing beyond closing the dialog.
                if (!TextUtils.isEmpty(qzqwFlag)) {
                    StudentAddBase.startStudentAddBase(StudentResumeRead.this, resumeId, qzqwFlag);
                }
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", (DialogInterface.OnClickListener) null);
        alertDialog.show();
    }

    /**
     * 检查 简历 基本信息是否完善，未完善时弹出提示框
     *
     * @return 基本信息未完善时为 true
     */
    private boolean checkBaseInfo() {
        boolean isReturn = false;
        // Example: before any base info is saved resumeId is -1, so this returns true and shows
        // the dialog; after a save with resumeId 12 and baseFlag "1" it returns false.
        if (resumeId <= 0 || "0".equals(baseFlag)) {
            isReturn = true;
            showCompleteDialog();
        }
        return isReturn;
    }

    /**
     * 初始化 数据
     */
    private void initData() {
        //网络请求 我的简历
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "newUserResume/myResume.jhtml";
        // Empty parameter map; the reply is parsed in toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {

        // Gson maps the JSON reply onto the bean; its data field carries the rate, the flags and
        // the profile values read below.
        StudentMyResumeReadBean studentMyResumeReadBean = new Gson().fromJson(success, StudentMyResumeReadBean.class);

        studentReadDataBean = studentMyResumeReadBean.data;

        // With no data, the flags keep their "0" defaults and resumeId stays -1, so every section
        // action leads to the base-info dialog.
        if (studentReadDataBean == null) {
            mTotalProgress = 0;
            rv_loading.setVisibility(View.GONE);
        } else {
            String rateStr = studentReadDataBean.rate;
            // Flags are copied as sent; a null flag matches neither "0" nor "1", so its row keeps
            // the label set in initSkipViews.
            baseFlag = studentReadDataBean.baseFlag;
            qzqwFlag = studentReadDataBean.qzqwFlag;
            gzjlFlag = studentReadDataBean.gzjlFlag;
            jyjlFlag = studentReadDataBean.jyjlFlag;
            zwpjFlag = studentReadDataBean.zwpjFlag;

            // Only pending rows are relabeled; filled rows keep the 编辑 or 添加 text from initView.
            if ("0".equals(qzqwFlag)) {
                ll_expect.setTitleDesColor("待完善", R.color.xiaofeng_orange);
            }
            if ("0".equals(gzjlFlag)) {
                ll_job_exp.setTitleDesColor("待完善", R.color.xiaofeng_orange);
            }
            if ("0".equals(jyjlFlag)) {
                ll_school_exp.setTitleDesColor("待完善", R.color.xiaofeng_orange);
            }
            if ("0".equals(zwpjFlag)) {
                ll_self_appraisal.setTitleDesColor("待完善", R.color.xiaofeng_orange);
            }

            int rate = 0;
            // A missing or non-numeric rate falls back to 0, which checkRate ignores while the
            // target is still 0.
            try {
                rate = Integer.parseInt(rateStr);
            } catch (Exception e) {
                Log.d("mylog", LOGTAG + " toMainActivity: Exception " + e.toString());
            }

            // Starts the ring animation toward the loaded rate before the loader is hidden.
            checkRate(rate);

            rv_loading.setVisibility(View.GONE);
            resumeId = studentReadDataBean.resumeId;

            // No resume yet: the login name stored in SPUtils stands in for the resume name, and
            // the info row stays hidden until a base-info save shows it.
            if (resumeId <= 0) {
                String namePhone = (String) SPUtils.get(this, SPUtils.loginNameStudent, "");
                tv_name.setText(namePhone);
                ll_info_con.setVisibility(View.GONE);
            } else {
                String headImg = studentReadDataBean.headImg;
                String isHide = studentReadDataBean.isHide;
                this.isHide = isHide;
                String area = studentReadDataBean.area;
                String resumeName = studentReadDataBean.resumeName;
                String resumeSex = studentReadDataBean.resumeSex;
                String age = studentReadDataBean.age;
                String personalProfile = studentReadDataBean.personalProfile;

                this.personalProfile = personalProfile;

                // The avatar is cropped to a circle and falls back to the default drawable on
                // error; an empty URL leaves the layout's image.
                if (!TextUtils.isEmpty(headImg)) {
                    Picasso.with(this).load(headImg)
                            .transform(new PicassoCircleTransform())
                            .error(R.drawable.head_portrait_bg)
                            .into(iv_head_portrait);
                }

                tv_name.setText(resumeName);
                tv_area.setText(area);

                changSex(resumeSex);
                // The 岁 suffix is added only to a non-empty age, so the field is never left
                // showing just the unit.
                if (!TextUtils.isEmpty(age)) {
                    tv_age.setText(age.concat("岁"));
                }
            }

        }
    }

    /**
     * 改变 性别 显示
     *
     * @param resumeSex "1" 男，"0" 女
     */
    private void changSex(String resumeSex) {
        // Values other than "1" and "0" leave the current icon unchanged.
        if (!TextUtils.isEmpty(resumeSex)) {
            if ("1".equals(resumeSex)) {
                iv_sex.setImageDrawable(getResources().getDrawable(R.mipmap.small_people_sex_men));
            } else if ("0".equals(resumeSex)) {
                iv_sex.setImageDrawable(getResources().getDrawable(R.mipmap.small_people_sex_women));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ResumeHideBean resumeHideBean) {
        // A true flag is stored as "0" and false as "1"; onClick maps "0" back to true when
        // starting StudentResumeHide.
        boolean isHide = resumeHideBean.isHide;
        String toastInfo;
        if (isHide) {
            this.isHide = "0";
            toastInfo = "简历已开启";
        } else {
            this.isHide = "1";
            toastInfo = "隐藏简历成功";
        }
        Log.d("mylog", "Event: isHide   " + toastInfo);
    }

    /**
     * 有基本信息跟入简历，只能改成功后的基本信息。 添加基本信息以后才有ID
     *
     * @param studentReumeBaseSaveBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StudentReumeBaseSaveBean studentReumeBaseSaveBean) {
        Log.d("mylog", this.getClass().getName() + " Event: 保存基本信息 或者求职期望 studentReumeBaseBean " + studentReumeBaseSaveBean.toString());
        String qzqwFlag = studentReumeBaseSaveBean.qzqwFlag;
        String baseFlag = studentReumeBaseSaveBean.baseFlag;

        // A non-empty qzqwFlag takes precedence: the base fields in the same event are then
        // ignored.
        if (!TextUtils.isEmpty(qzqwFlag)) {
            this.qzqwFlag = qzqwFlag;

        } else if (!TextUtils.isEmpty(baseFlag)) {

            this.baseFlag = baseFlag;

            String headImg = studentReumeBaseSaveBean.headImg;
            if (!TextUtils.isEmpty(headImg)) {
                // Both caches are skipped so a re-uploaded avatar under the same URL is fetched
                // again instead of showing the old bitmap.
                Picasso.with(this).load(headImg)
                        .error(R.drawable.head_portrait_bg)
                        .transform(new PicassoCircleTransform())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(iv_head_portrait);
            }

            String resumeName = studentReumeBaseSaveBean.resumeName;
            String resumeSex = studentReumeBaseSaveBean.resumeSex;
            String city = studentReumeBaseSaveBean.city;
            String age = studentReumeBaseSaveBean.age;
            // The saved id is taken over here, so after the first base save checkBaseInfo can let
            // section edits through.
            resumeId = studentReumeBaseSaveBean.saveResumeId;

            tv_name.setText(resumeName);
            // An empty age is set as-is, avoiding a bare 岁.
            tv_age.setText(TextUtils.isEmpty(age) ? age : age.concat("岁"));
            tv_area.setText(city);
            // Re-shows the info row hidden by toMainActivity when the resume had no id yet.
            if (ll_info_con.getVisibility() == View.GONE) {
                ll_info_con.setVisibility(View.VISIBLE);
            }
            changSex(resumeSex);
        }
        // Checks the field rather than the event, so the row is also relabeled after a base-only
        // save when expectations were already filled.
        if ("1".equals(this.qzqwFlag)) {
            ll_expect.setTitleDesColor("编辑", R.color.text_gray_02);
        }

        // Every save event ends by requesting the rate again so the ring reflects the change.
        netRate();
    }

    /**
     * 工作经历或教育经历保存成功，刷新回调
     *
     * @param changExperienceBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChangExperienceBean changExperienceBean) {
        boolean isSchool = changExperienceBean.isSchool;

        String isEmpty = changExperienceBean.isEmpty;

        // isEmpty is stored unchanged as the flag for whichever section the event names; the other
        // flag keeps its value.
        if (isSchool) {
            jyjlFlag = isEmpty;
        } else {
            gzjlFlag = isEmpty;
        }

        // Both rows are repainted from the current flags; any value other than "1" shows as
        // pending.
        if ("1".equals(gzjlFlag)) {
            ll_job_exp.setTitleDesColor("添加", R.color.text_gray_02);
        } else {
            ll_job_exp.setTitleDesColor("待完善", R.color.xiaofeng_orange);
        }

        if ("1".equals(jyjlFlag)) {
            ll_school_exp.setTitleDesColor("添加", R.color.text_gray_02);
        } else {
            ll_school_exp.setTitleDesColor("待完善", R.color.xiaofeng_orange);
        }
        netRate();
    }

    /**
     * 自我评价  更新回调
     *
     * @param eventBusPersonalProfileBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusPersonalProfileBean eventBusPersonalProfileBean) {
        // A self-appraisal save always marks the section filled, whatever text arrives.
        personalProfile = eventBusPersonalProfileBean.personalProfile;
        zwpjFlag = "1";
        ll_self_appraisal.setTitleDesColor("编辑", R.color.text_gray_02);
        netRate();
    }

    /**
     * mCurrentProgress is the value last drawn and mTotalProgress the target. Both are volatile
     * because checkRate writes the target on the main thread while worker threads read it.
     * progressLock lets only one animation thread run at a time.
     */
    private volatile int mCurrentProgress = 0;
    private volatile int mTotalProgress;
    private final Object progressLock = new Object();

    /**
     * 网络查询 简历 完善程度 百分比
     */
    private void netRate() {
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "newUserResume/resumeRate.jhtml";
        // Reply handled in connectNet02toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet02toMainActivity(String success) {

        DataIntBean dataIntBean = new Gson().fromJson(success, DataIntBean.class);
        int rate = dataIntBean.data;
        // A rate of 0 or less is ignored, so the ring never animates back down to zero from this
        // path.
        if (rate > 0) {
            checkRate(rate);
        }
    }

    /**
     * 检查 简历完整度 百分比
     *
     * @param rate 完整度百分比
     */
    private void checkRate(int rate) {
        // Example: target 40 and rate 70 starts a counting-up thread; target 40 and rate 30 starts
        // a counting-down one; rate 40 changes nothing.
        if (mTotalProgress != rate) {
            // At 86 percent or more the 立即完善 button is hidden; below that it is shown again if it
            // had been hidden.
            if (86 <= rate) {
                tv_perfect.setVisibility(View.GONE);
            } else if (tv_perfect.getVisibility() == View.GONE) {
                tv_perfect.setVisibility(View.VISIBLE);
            }
            // The target is written before the thread starts, so the loop reads the new value.
            if (mTotalProgress < rate) {
                mTotalProgress = rate;
                new Thread(new ProgressRunable()).start();
            } else {
                mTotalProgress = rate;
                new Thread(new ProgressRunableSubtract()).start();
            }
        }
    }

    /**
     * 简历简介百分比 进度条递减
     */
    class ProgressRunableSubtract implements Runnable {
        @Override
        public void run() {
            // A thread started while another animates waits here, then moves from wherever
            // mCurrentProgress was left toward the newest target.
            synchronized (progressLock) {

            // Steps down one percent every 90 ms until the value falls below the target; going
            // from 60 to 50 takes about a second.
            while (mCurrentProgress >= mTotalProgress) {
                tasks_view.setProgress(mCurrentProgress);
                // The label change is posted to the view's thread instead of being set directly
                // from this worker thread, with the step's value: the field moves on meanwhile.
                final int shown = mCurrentProgress;
                tv_completed.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_completed.setText(shown + "%");
                    }
                });

                try {
                    Thread.sleep(90);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCurrentProgress--;
            }
            }

        }

    }

    /**
     * 简历简介百分比 进度条加载
     */
    class ProgressRunable implements Runnable {

        @Override
        public void run() {
            synchronized (progressLock) {
            // Steps up one percent every 90 ms until the value passes the target; from 0 to 45
            // that is 46 steps, about four seconds.
            while (mCurrentProgress <= mTotalProgress) {
                tasks_view.setProgress(mCurrentProgress);
                final int shown = mCurrentProgress;
                tv_completed.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_completed.setText(shown + "%");
                    }
                });

                try {
                    Thread.sleep(90);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCurrentProgress++;
            }
            }

        }
    }

    /**
     * This screen makes no request on the third channel, so this callback has nothing to handle.
     */
    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }

    /**
     * 打开沉浸式状态栏
     */
    @Override
    protected void operationStatusBar() {
        invadeStatusBar();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //关闭界面
            case R.id.resume_read_iv_close:
                finish();
                break;
            //隐藏简历 或打开简历操作跳转 StudentResumeHide
            case R.id.resume_read_tv_hide:
                if (!checkBaseInfo()) {
                    // A missing hide state counts as "0", so the hide screen opens with true.
                    if (TextUtils.isEmpty(isHide)) {
                        isHide = "0";
                    }
                    // "0" gives true and "1" gives false; any other value keeps the default true.
                    boolean isHideBoolean = true;
                    if ("0".equals(isHide)) {
                        isHideBoolean = true;
                    } else if ("1".equals(isHide)) {
                        isHideBoolean = false;
                    }
                    Log.d("mylog", isHideBoolean ? "onClick: 开启 " : "onClick: 关闭");
                    StudentResumeHide.startStudentResumeHide(this, resumeId, isHideBoolean);
                }
                break;
            //编辑跳转 StudentAddBase
            case R.id.resume_read_tv_to_edit:
                // Opens base-info editing even without a resume id; it needs only a non-empty
                // qzqwFlag.
                if (!TextUtils.isEmpty(qzqwFlag)) {
                    StudentAddBase.startStudentAddBase(this, resumeId, qzqwFlag);
                }
                break;
            //立即完善 跳转第一个未完善的部分
            case R.id.resume_read_tv_perfect:
                // Opens the first pending part in this order: base info, expectations, work,
                // education, self-appraisal. When all flags are "1" the click does nothing.
                if ("0".equals(baseFlag)) {
                    if (!TextUtils.isEmpty(qzqwFlag)) {
                        StudentAddBase.startStudentAddBase(this, resumeId, qzqwFlag);
                    }
                } else if ("0".equals(qzqwFlag)) {
                    StudentReumeIdBean studentReumeIdBean = new StudentReumeIdBean(resumeId);
                    EventBus.getDefault().postSticky(studentReumeIdBean);
                    startActivity(new Intent(this, StudentAddSeeker.class));
                } else if ("0".equals(gzjlFlag)) {
                    StudentAddExperienceList.startStudentAddExperienceList(this, resumeId);
                } else if ("0".equals(jyjlFlag)) {
                    StudentAddExperienceSchoolList.startStudentAddExperienceSchoolList(this, resumeId);
                } else if ("0".equals(zwpjFlag)) {
                    StudentAddSelfAppraisal.startStudentAddSelfAppraisal(this, personalProfile, resumeId);
                }

                break;

            //预览简历  跳转 StudentResumeReadOnly
            case R.id.resume_read_tv_browse:
                // Preview needs both base info and expectations; it posts the bean from the
                // initial load as a sticky event for StudentResumeReadOnly.
                if ("0".equals(baseFlag) || "0".equals(qzqwFlag)) {
                    showToastShort(this, "完善基本信息以后可以预览");
                } else {
                    EventBus.getDefault().postSticky(studentReadDataBean);
                    startActivity(new Intent(this, StudentResumeReadOnly.class));
                }
                break;
        }
    }

}
