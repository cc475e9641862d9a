/*
 * Screen where a student sets job-seeking expectations: salary, work areas and job types. Its
 * views are built only when a sticky EventBus event arrives after registration in onCreate. A
 * StudentReumeIdBean loads the saved expectations of an existing resume through querySeeker. A
 * StudentReumeBaseBean carries a base resume that is not yet saved and must be saved first. On
 * save, checkSeeker validates the input; then either submitResume runs and its callback chains
 * into submitSeeker, or submitSeeker runs on its own. isChangContent, written by the loaders and
 * pickers, decides whether leaving the screen asks for confirmation.
 */
package dino.JianZhi.ui.student.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dino.JianZhi.R;
import dino.JianZhi.base.KKApplication;
import dino.JianZhi.ui.common.SmartSelsctDialogActivity;
import dino.JianZhi.ui.view.ArrayKeyValue;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.BaseResumeSaveSuccessBean;
import dino.model.bean.SeekerBean;
import dino.model.bean.SeekerFatherBean;
import dino.model.bean.SeekerPackagJsonBean;
import dino.model.bean.StudentReumeBaseBean;
import dino.model.bean.StudentReumeBaseSaveBean;
import dino.model.bean.StudentReumeIdBean;
import dino.model.constant.ConstantRequestKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentAddSeeker extends SmartSelsctDialogActivity {

    /**
     * Clickable key/value rows for salary, areas and job type; they stay null until initViews runs
     * from one of the sticky-event handlers.
     */
    private ArrayKeyValue array_money, array_area, array_job_type;
    private long seekerId = -1;
    /**
     * Selected job types and areas. initData replaces a null Gson result with an empty list so
     * checkSeeker can call size(), onActivityResult swaps in the picker's list, and submitSeeker
     * serializes both to JSON.
     */
    private ArrayList<SeekerPackagJsonBean> jobTypeList, areaList;
    private SeekerBean seekerBean;
    /**
     * Salary text captured by checkSeeker; submitSeeker sends it, so it is set only after
     * validation passes.
     */
    private String putArrayMoney;
    /**
     * Non-null only when the base resume arrived by sticky event and has not been saved yet;
     * onClick then saves it before the expectations.
     */
    private StudentReumeBaseBean studentReumeBaseBean;
    //是否改变内容
    private boolean isChangContent = false;
    /**
     * One request code serves both pickers; in onActivityResult the result code tells job types
     * (5869) from areas (5867).
     */
    private final int REQUEST_CODE_SELECT = 5868;
    private final int RESULT_CODE_JOB_TYPE = 5869;
    private final int RESULT_CODE_AREA = 5867;
    /**
     * 0 until the id event or the base-resume save response sets it; submitSeeker sends nothing
     * while it is not positive.
     */
    private long resumeId;
    /**
     * Holds the save response; only resumeId and age are read from it.
     */
    private BaseResumeSaveSuccessBean.DataBean baseResumeSaveSuccessBeanData;


    @Override
    protected String offerActivityTitle() {
        return "求职期望";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_add_seeker);
        // Registering delivers any pending sticky StudentReumeBaseBean or StudentReumeIdBean to
        // the Event handlers, which build the views, so the layout must be set before this call
        // for their findViewById calls to work.
        EventBus.getDefault().register(this);

    }


    /**
     * Attaches the save click to the toolbar button here; the row click listeners are added later
     * by initData.
     */
    private void initViews() {
        TextView activity_function = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
        activity_function.setVisibility(View.VISIBLE);
        activity_function.setText("保存");
        activity_function.setOnClickListener(this);

        array_money = (ArrayKeyValue) findViewById(R.id.add_seeker_array_money);
        array_area = (ArrayKeyValue) findViewById(R.id.add_seeker_input_array_area);
        array_job_type = (ArrayKeyValue) findViewById(R.id.add_seeker_array_job_type);
        array_money.initKeyValueArray("期望薪资", "请选择薪资");
        array_area.initKeyValueArray("期望工作地", "请选择期望工作地");
        array_job_type.initKeyValueArray("期望岗位类型", "请选择期望岗位类型");
    }

    //按简历 id 查询求职期望
    private void netData() {
        // The reply comes back in toMainActivity as request 01; the progress dialog is created
        // once and reused by the other requests.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> map01 = new HashMap<>();
        String url_01 = "newUserResume/querySeeker.jhtml";
        map01.put("resumeId", String.valueOf(resumeId));
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, map01, url_01, this);
    }


    @Override
    public void toMainActivity(String json) {
        // Reply to querySeeker; a null data field leaves seekerBean null, which initData treats as
        // no saved expectations.
        customProgressDialog.dismissDialog();

        SeekerFatherBean seekerFatherBean = new Gson().fromJson(json, SeekerFatherBean.class);
        seekerBean = seekerFatherBean.data;

        initData();

    }

    /**
     * Both lists are reset to empty first so they are never null afterwards. When seekerBean
     * exists, its JSON strings are parsed; a null parse result, e.g. from a missing jobTypeJson,
     * falls back to an empty list, and the rows show the loaded values with isChangContent
     * cleared. Click listeners are attached in both cases.
     */
    private void initData() {
        jobTypeList = new ArrayList<>();
        areaList = new ArrayList<>();
        if (seekerBean != null) {
            jobTypeList = new Gson().fromJson(seekerBean.jobTypeJson, new TypeToken<ArrayList<SeekerPackagJsonBean>>() {
            }.getType());

            areaList = new Gson().fromJson(seekerBean.areaJson, new TypeToken<ArrayList<SeekerPackagJsonBean>>() {
            }.getType());

            if (jobTypeList != null) {
                changTextView(array_job_type, jobTypeList, false);
            } else {
                jobTypeList = new ArrayList<>();
            }
            if (areaList != null) {
                changAreaTextView(array_area, areaList, false);
            } else {
                areaList = new ArrayList<>();
            }

            array_money.setValueData(seekerBean.exceptSalary);

        }

        array_money.setOnClickListener(this);
        array_area.setOnClickListener(this);
        array_job_type.setOnClickListener(this);


    }

    /**
     * Joins area names with '、' and cuts the trailing separator, so areas A and B build 'A、B、' and
     * show 'A、B'. An empty list leaves the row's text unchanged. It also overwrites isChangContent
     * with the flag passed in: loading passes false, picker results pass true.
     */
    private void changAreaTextView(ArrayKeyValue arrayView, ArrayList<SeekerPackagJsonBean> list, boolean isChangContent) {
        this.isChangContent = isChangContent;
        StringBuffer stringBuffer = new StringBuffer();
        SeekerPackagJsonBean seekerPackagJsonBean;
        for (int i = 0; i < list.size(); i++) {
            seekerPackagJsonBean = list.get(i);
            stringBuffer.append(seekerPackagJsonBean.name).append("、");
        }
        if (stringBuffer.length() > 1) {
            arrayView.setValueData(stringBuffer.substring(0, stringBuffer.length() - 1));  //末尾多了一个'、' 号
        }
        stringBuffer.setLength(0);

    }

    //改变textView
    private void changTextView(ArrayKeyValue arrayView, ArrayList<SeekerPackagJsonBean> list, boolean isChangContent) {
        this.isChangContent = isChangContent;
        StringBuffer stringBuffer = new StringBuffer();
        SeekerPackagJsonBean seekerPackagJsonBean;
        for (int i = 0; i < list.size(); i++) {
            seekerPackagJsonBean = list.get(i);
            stringBuffer.append(seekerPackagJsonBean.parentName).append("-").append(seekerPackagJsonBean.name).append("、");
        }
        if (stringBuffer.length() > 1) {
            arrayView.setValueData(stringBuffer.substring(0, stringBuffer.length() - 1));  //末尾多了一个'、' 号
        }
        stringBuffer.setLength(0);
    }

    @Override
    public void onClick(View v) {
        // Save validates first. A pending base resume forces submitResume, whose callback chains
        // into submitSeeker; otherwise the expectations are sent alone.
        switch (v.getId()) {
            case R.id.base_normal_toolbar_activity_function:
                if (checkSeeker()) {
                    //简历分步操作 需要 先 保存简历
                    if (studentReumeBaseBean != null) {
                        submitResume();
                    } else {//已有简历 直接提交求职期望
                        submitSeeker();
                    }
                }

                break;
            case R.id.add_seeker_array_money:
                showRecyclerViewDialog(array_money, "请选择期望薪资", ConstantRequestKey.offerSalaryMoneyList());

                // Marked as changed as soon as the salary dialog opens, before any value is
                // chosen.
                isChangContent = true;

                break;
            case R.id.add_seeker_input_array_area:
                // The pickers get the current selection and answer through onActivityResult; the
                // lists passed here are the ones initData made non-null.
                TwoRankCitySelect.startTwoRankCitySelect(this, areaList);
                break;
            case R.id.add_seeker_array_job_type:
                TwoRankCustomizationSelect.startTwoRankCustomizationSelect(this, jobTypeList);

                break;

        }

    }

    /**
     * Checks area, then job type, then salary, and toasts only the first failure; on success
     * putArrayMoney holds the salary text that submitSeeker will send.
     */
    private boolean checkSeeker() {
        if (areaList.size() <= 0) {
            showToastShort(this, "期望工作地不能为空");
        } else if (jobTypeList.size() <= 0) {
            showToastShort(this, "期望岗位类型不能为空");
        } else {
            putArrayMoney = array_money.getValueText();
            if (TextUtils.isEmpty(putArrayMoney)) {
                showToastShort(this, "期望薪资不能为空");
            } else {
                return true;
            }
        }
        return false;

    }

    /**
     * Sends the base fields held in studentReumeBaseBean; height and resumeEmail are added only
     * when non-empty. The reply arrives in connectNet02toMainActivity.
     */
    private void submitResume() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        String url = "newUserResume/saveBaseResume.jhtml";
        Map<String, String> map = new HashMap<>();
        map.put("headImg", studentReumeBaseBean.headImg);
        map.put("resumeName", studentReumeBaseBean.resumeName);
        map.put("resumeSex", studentReumeBaseBean.resumeSex);
        map.put("resumeBirth", studentReumeBaseBean.resumeBirth);

        map.put("province", studentReumeBaseBean.provinc);
        map.put("city", studentReumeBaseBean.cit);
        map.put("area", studentReumeBaseBean.are);
        map.put("workyear", studentReumeBaseBean.workyear);

        map.put("addrCode", studentReumeBaseBean.addrCode);
        map.put("jobstate", studentReumeBaseBean.jobstate);

        //非必填参数
        if (!TextUtils.isEmpty(studentReumeBaseBean.height)) {
            map.put("height", studentReumeBaseBean.height);
        }
        if (!TextUtils.isEmpty(studentReumeBaseBean.resumeEmail)) {
            map.put("resumeEmail", studentReumeBaseBean.resumeEmail);
        }

        Set<String> set = map.keySet();
        for (String key : set) {
            Log.d("mylog", "submitResume: key " + key + " val " + map.get(key));
        }

        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, map, url, this);
    }

    /**
     * Finishes every activity kept in the application's activityList, takes the new resumeId and
     * age from the response, and posts a StudentReumeBaseSaveBean built from them and the base
     * fields. resumeId must be set before submitSeeker runs, because that call does nothing while
     * it is not positive.
     */
    @Override
    public void connectNet02toMainActivity(String json) {
        customProgressDialog.dismissDialog();

        //销毁其余 activity
        KKApplication kkApplication = (KKApplication) getApplication();
        List<Activity> list = kkApplication.activityList;
        if (list != null && list.size() > 0) {
            for (Activity activity : list) {
                activity.finish();
            }
        }

        BaseResumeSaveSuccessBean baseResumeSaveSuccessBean = new Gson().fromJson(json, BaseResumeSaveSuccessBean.class);

        baseResumeSaveSuccessBeanData = baseResumeSaveSuccessBean.data;

        resumeId = baseResumeSaveSuccessBeanData.resumeId;
        String age = baseResumeSaveSuccessBeanData.age;

        StudentReumeBaseSaveBean studentReumeBaseSaveBean = new StudentReumeBaseSaveBean(studentReumeBaseBean.headImg, studentReumeBaseBean.resumeName, studentReumeBaseBean.resumeSex, studentReumeBaseBean.are,
                age, resumeId, "1");

        EventBus.getDefault().post(studentReumeBaseSaveBean);
        //简历基本信息保存成功 再保存求职期望
        submitSeeker();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_SELECT is handled, and the result code picks which list to replace;
        // the row is then redrawn with isChangContent set to true.
        switch (requestCode) {
            case REQUEST_CODE_SELECT:
                if (resultCode == RESULT_CODE_JOB_TYPE) {
                    jobTypeList = data.getParcelableArrayListExtra("jobTypeList");
                    for (int i = 0; i < jobTypeList.size(); i++) {
                        String s = jobTypeList.get(i).toString();
                        Log.d("mylog", "onActivityResult: jobTypeList.get(i) " + s);
                    }
                    changTextView(array_job_type, jobTypeList, true);
                } else if (resultCode == RESULT_CODE_AREA) {
                    areaList = data.getParcelableArrayListExtra("areaList");
                    for (int i = 0; i < areaList.size(); i++) {
                        String s = areaList.get(i).toString();
                        Log.d("mylog", "onActivityResult: jobTypeList.get(i) " + s);
                    }
                    changAreaTextView(array_area, areaList, true);
                }

                break;

        }
    }


    /**
     * Needs a positive resumeId and the putArrayMoney set by checkSeeker; areaList and jobTypeList
     * go up as JSON arrays through Gson. A non-positive id only logs, so no request is made and no
     * dialog is shown.
     */
    private void submitSeeker() {
        if (resumeId <= 0) {
            Log.d("mylog", LOGTAG + " submitSeeker: resumeId <= 0 ");
        } else {
            if (customProgressDialog == null) {
                customProgressDialog = new CustomProgressDialog(this, false, null);
            }
            customProgressDialog.showDialog();

            Map<String, String> map = new HashMap<>();
            String url = "newUserResume/saveResumeSeeker.jhtml";
            map.put("resumeId", String.valueOf(resumeId));

            map.put("areaJson", new Gson().toJson(areaList));
            map.put("jobTypeJson", new Gson().toJson(jobTypeList));
            map.put("exceptSalary", putArrayMoney);
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, map, url, this);
        }
    }

    @Override
    public void connectNet03toMainActivity(String json) {
        // Final step of both save paths; the screen closes only after the expectations request has
        // replied.
        customProgressDialog.dismissDialog();

        EventBus.getDefault().post(new StudentReumeBaseSaveBean("1"));

        showToastShort(this, "求职期望保存成功");
        finish();
    }

    //让 studentReumeBaseBean 保持状态 sticky
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(StudentReumeBaseBean studentReumeBaseBean) {
        // This event means a new resume whose base data is not saved yet. The sticky copy is
        // removed so a later registration does not receive it again. initData then runs with
        // seekerBean null, so both lists start empty and resumeId stays 0 until the reply to
        // submitResume.
        Log.d("mylog", getClass().getName() + " Event: studentReumeBaseBean " + studentReumeBaseBean.toString());
        this.studentReumeBaseBean = studentReumeBaseBean;
        //移除 基本信息后 粘性事件包
        removeStudentReumeBaseBeanStickyEventBus();

        //如果 配置了 粘性事件就在此方法处理
        initViews();
        initData();
    }

    /**
     * Looks up the current sticky instance and removes it; removeStickyEvent reports whether it
     * was still there, and that result is only logged.
     */
    private void removeStudentReumeBaseBeanStickyEventBus() {
        StudentReumeBaseBean stickyEvent = EventBus.getDefault().getStickyEvent(StudentReumeBaseBean.class);
        if (stickyEvent != null) {
            if (EventBus.getDefault().removeStickyEvent(stickyEvent)) {
                Log.d("mylog", "removeLocationStickyEventBus:  移除粘性事件 LocationStickyEventBus 成功 " + getClass().getName());
            } else {
                Log.d("mylog", "removeLocationStickyEventBus:  移除粘性事件 LocationStickyEventBus 失败 " + getClass().getName());
            }
        }
    }

    //让 studentReumeIdBean 保持状态 sticky
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(StudentReumeIdBean studentReumeIdBean) {
        // Used for an existing resume. The views are built first so the reply to netData can fill
        // them, and studentReumeBaseBean stays null, so save sends only the expectations.
        Log.d("mylog", getClass().getName() + " Event: StudentReumeIdBean " + studentReumeIdBean.toString());
        //移除 简历 id 粘性事件包
        removeStudentReumeIdBeanStickyEventBus();

        //如果 配置了 粘性事件就在此方法处理
        initViews();

        resumeId = studentReumeIdBean.saveResumeId;
        netData();
    }

    /**
     * Same lookup-and-remove as for the base bean, applied to StudentReumeIdBean.
     */
    private void removeStudentReumeIdBeanStickyEventBus() {
        StudentReumeIdBean stickyEvent = EventBus.getDefault().getStickyEvent(StudentReumeIdBean.class);
        if (stickyEvent != null) {
            if (EventBus.getDefault().removeStickyEvent(stickyEvent)) {
                Log.d("mylog", "removeLocationStickyEventBus:  移除粘性事件 LocationStickyEventBus 成功 " + getClass().getName());
            } else {
                Log.d("mylog", "removeLocationStickyEventBus:  移除粘性事件 LocationStickyEventBus 失败 " + getClass().getName());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, pairing with the register call in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * The positive button finishes the screen; the negative button has no listener, so it only
     * closes the dialog. Button colors are set after show() because getButton returns null until
     * the dialog has been shown.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.create();
        alertDialog.setMessage("编辑的信息还没保存，确定退出吗？");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        DialogInterface.OnClickListener negativeDialogListent = null;
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我再想想", negativeDialogListent);
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.text_gray_02));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));

    }


    /**
     * Back is swallowed and the confirm dialog shown only while isChangContent is true; loading
     * saved data resets it to false, so an untouched screen exits directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isChangContent) {
            showExitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same rule for the toolbar home action: with unsaved changes the dialog is shown and true is
     * returned, otherwise the base class decides.
     */
    @Override
    protected boolean baseClickHomeFinish() {
        if (isChangContent) {
            showExitDialog();
            return true;
        }
        return super.baseClickHomeFinish();
    }
}
