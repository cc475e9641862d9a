/*
 * Screen for adding, editing or deleting one education entry on a student's resume. A caller opens
 * it through the static starter, passing the entry to edit (or null to add) and the owning resume
 * id, which initIntentData reads back. Saving validates the five fields, then builds a request map
 * and a matching EducationListBean and posts them to the save or update endpoint; deleting posts
 * only the entry id. Each successful reply ends in toSendEventFinish, which posts the bean on
 * EventBus, shows a toast and closes the screen.
 */
package dino.JianZhi.ui.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.SmartSelsctDialogActivity;
import dino.JianZhi.ui.view.ArrayKeyValue;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.model.bean.EducationListBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.TimeUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 个人提供或修改一段教育经历，
 */
public class StudentAddSchoolExperience extends SmartSelsctDialogActivity implements View.OnClickListener {

    /**
     * Points at the activity itself; checkInput passes it to showToastShort.
     */
    private Context context =  this;
    private KeyValueEditText kv_edu_school;
    private KeyValueEditText kv_edu_major;
    private ArrayKeyValue array_edu_experience;
    private ArrayKeyValue array_start_date;
    private ArrayKeyValue array_end_date;


    /**
     * Filled only by checkInput and read by resumeEducationMap, so a successful checkInput must
     * come before the request map is built.
     */
    private String valueTextSchool;
    private String valueTextMajor;
    private String valueTextExperience;
    private String valueTextStart_date;
    private String valueTextEnd_date;

    /**
     * Request code for startActivityForResult in the starter; public static so the caller can
     * match it in onActivityResult.
     */
    public static int AddSchool_requestCode = 6859;
    /**
     * Result code used only by activityFinish when it returns the bean through setResult.
     */
    private final int add_resultCode = 5230;//填写一段经历界面

    private EducationListBean intentEducationListBean;  //当前修改的是哪一段教育经历
    private long intentResumeId;        //所属简历的id
    /**
     * Replaced with a new object by resumeEducationMap on save or update, and by toMainActivity on
     * delete; its three flags choose the toast wording in toSendEventFinish.
     */
    private EducationListBean submitEducationListBean;  //修改提交后跳转回来的对象


    //填写一段经历
    public static void startAddSchoolExperienceActivityChangeItem(Activity context, EducationListBean educationListBean, long resumeId) {
        // Passing a null bean opens the screen in add mode; the bean goes in as an extra that
        // initIntentData reads with getParcelableExtra.
        Intent intent = new Intent(context, StudentAddSchoolExperience.class);
        intent.putExtra("educationListBean", educationListBean);    //当前修改的是哪一段教育经历
        intent.putExtra("resumeId", resumeId);                      //所属简历的id
        context.startActivityForResult(intent, AddSchool_requestCode);
    }


    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        intentEducationListBean = intent.getParcelableExtra("educationListBean");
        // A missing resumeId becomes -1, and resumeEducationMap sends that value unchanged as
        // resumeId.
        intentResumeId = intent.getLongExtra("resumeId", -1);
    }



    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_add_school_experience);
        initViews();
    }


    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        kv_edu_school = findViewById(R.id.add_school_experience_kv_edu_school);
        kv_edu_major = findViewById(R.id.add_school_experience_kv_edu_major);
        array_edu_experience = findViewById(R.id.add_school_experience_array_edu_experience);
        array_start_date = findViewById(R.id.add_school_experience_array_start_date);
        array_end_date = findViewById(R.id.add_school_experience_array_end_date);

        kv_edu_school.setNeedInputKeyValue("学校", "请输入学校名称");
        kv_edu_major.setNeedInputKeyValue("专业", "请输入专业名称");
        array_edu_experience.initKeyValueArray("学历", "请选择学历");
        array_edu_experience.setOnClickListener(this);
        array_start_date.initKeyValueArray("开始时间", "请选择开始时间");
        array_start_date.setOnClickListener(this);
        array_end_date.initKeyValueArray("结束时间", "请选择结束时间");
        array_end_date.setOnClickListener(this);


        TextView activity_function = findViewById(R.id.base_normal_toolbar_activity_function);
        activity_function.setVisibility(View.VISIBLE);
        activity_function.setText("保存");
        activity_function.setOnClickListener(this);

        // A non-null entry from the intent means edit mode: only then is the delete button shown
        // and the form pre-filled.
        if (intentEducationListBean != null) {
            TextView tv_red_next = findViewById(R.id.tv_red_next);
            tv_red_next.setVisibility(View.VISIBLE);
            tv_red_next.setOnClickListener(this);
            initUpdateSchoolData();
        }

    }


    // 修改一段教育经历时，把原来的数据显示出来
    private void initUpdateSchoolData() {
        kv_edu_school.setValueText(intentEducationListBean.schoolName);
        kv_edu_major.setValueText(intentEducationListBean.major);
        array_edu_experience.setValueData(intentEducationListBean.degree);

        //把时间戳转换为文字时间
        String startTime = TimeUtil.switchMillisToDateyyMMdd(intentEducationListBean.startTime);
        String endTime = TimeUtil.switchMillisToDateyyMMdd(intentEducationListBean.endTime);


        // Splitting on "-" expects year, month and day at indexes 0 to 2. The inherited work_*
        // fields are what resumeEducationMap later reads, so filling them here lets an edit that
        // leaves the dates untouched resubmit the original dates.
        String[] splitStartTime = startTime.split("-");
        work_startdate_Year = Integer.parseInt(splitStartTime[0]);//转改成整型
        work_startdate_Month = Integer.parseInt(splitStartTime[1]);
        work_startdate_Day = Integer.parseInt(splitStartTime[2]);

        String[] splitEndTime = endTime.split("-");
        work_enddate_Year = Integer.parseInt(splitEndTime[0]);
        work_enddate_Month = Integer.parseInt(splitEndTime[1]);
        work_enddate_Day = Integer.parseInt(splitEndTime[2]);

        // parseInt drops leading zeros, so a stored "2015-09-01" is shown as "2015-9-1";
        // resumeEducationMap pads month and day again when it builds the request.
        String startdate = work_startdate_Year + "-" + work_startdate_Month + "-" + work_startdate_Day;
        String enddate = work_enddate_Year + "-" + work_enddate_Month + "-" + work_enddate_Day;
        array_start_date.setValueData(startdate);
        array_end_date.setValueData(enddate);
    }





    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_normal_toolbar_activity_function://提交教育经历
                // checkInput must run first because it stores the field values that
                // resumeEducationMap reads.
                boolean checkResult = checkInput();
                if (checkResult) submitEducation();
                break;

            case R.id.add_school_experience_array_edu_experience:
                String array_Title = "请选择学历信息";
                DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Runs after the degree dialog closes; an empty selection leaves the major
                        // field as it was.
                        String valueTextDegree = array_edu_experience.getValueText();
                        if (TextUtils.isEmpty(valueTextDegree) ) {
                            return;
                        }
                        // A degree label longer than three characters sets major to "无" and locks
                        // the field; a shorter label clears and unlocks it. A locked "无" still
                        // passes the non-empty major check in checkInput.
                        if (valueTextDegree.length() > 3) {
                            kv_edu_major.setValueText("无");
                            kv_edu_major.et_value.setEnabled(false);
                            kv_edu_major.iv_clear.setVisibility(View.GONE);
                        } else {
                            kv_edu_major.setValueText("");
                            kv_edu_major.et_value.setEnabled(true);
                            kv_edu_major.iv_clear.setVisibility(View.VISIBLE);
                        }
                    }
                };
                // The degree choices come from ConstantRequestKey.offerResumeEducation, and the
                // chosen value is written into array_edu_experience.
                showRecyclerViewDialog(array_edu_experience, array_Title, ConstantRequestKey.offerResumeEducation(), onDismissListener);
                break;

            case R.id.add_school_experience_array_start_date:
                // The row and the constant tell the inherited date dialog which of the two dates
                // is being picked.
                dialog_dateToPullPost(array_start_date, RESULT_WORK_STARTDATE);
                break;
            case R.id.add_school_experience_array_end_date:
                dialog_dateToPullPost(array_end_date, RESULT_WORK_ENDDATE);
                break;
            case R.id.tv_red_next:
                showWarningDeleteDialog();
                break;
        }
    }


    /**
     * Only the positive button triggers deleteEducation; the negative button has a null listener,
     * so it just closes the dialog.
     */
    private void showWarningDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(StudentAddSchoolExperience.this);
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("删除");//设置标题
        alertDialog.setMessage("确认删除这条教育经历吗？");// 设置显示的内容
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteEducation();
            }
        });

        DialogInterface.OnClickListener negativeDialogListent = null;
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我再想想", negativeDialogListent);
        alertDialog.show();

        // AlertDialog creates its buttons during show(), so getButton can only recolor them after
        // that call.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }


    private void deleteEducation() {
        // The progress dialog is created on first use and then shared by delete and save.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<>();
        // intentEducationListBean is non-null here because the delete button is shown only in edit
        // mode; the server needs just the entry id.
        requestMap.put("id", String.valueOf(intentEducationListBean.id));

        String requestUrl = "userResume/deleteEducation.jhtml";
        // Uses request number 01, while save and update use 03; each reply is handled by its own
        // callback below.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {//删除一段经历
        customProgressDialog.dismissDialog();
        // A delete result carries only the delete flag, with no id or field values.
        submitEducationListBean = new EducationListBean();
        submitEducationListBean.isDeleteExperience = true;
        toSendEventFinish();
    }


    //两种状态的修改和保存
    private void submitEducation() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        //两个地址区分两个状态
        Map<String, String> requestMap;
        String requestUrl;
        // A null entry means add mode, which uses the save endpoint; otherwise the update endpoint
        // gets the entry's id.
        if (intentEducationListBean == null) {//没有教育经历
            // -1 fails the id > 0 test in resumeEducationMap, so the add request has no id key.
            requestMap = resumeEducationMap(-1);
            requestUrl = "userResume/saveEducation.jhtml";
            // The flag is set after resumeEducationMap because that method replaces
            // submitEducationListBean with a fresh object.
            submitEducationListBean.isSaveExperience = true;
        } else {//修改教育经历/把当前修改对象的id传过去
            requestMap = resumeEducationMap(intentEducationListBean.id);
            requestUrl = "userResume/updateEducation.jhtml";
            submitEducationListBean.isChangeExperience = true;
        }
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet03toMainActivity(String success) {//保存或修改教育经历的结果
        if (customProgressDialog != null) {
            customProgressDialog.dismissDialog();
        }
        try {
            JSONObject jsonObject = new JSONObject(success);
            // The server's "data" integer becomes the bean's id, so a newly saved entry reaches
            // subscribers with its id; without "data" the id stays as resumeEducationMap set it.
            if (jsonObject.has("data")) {
                int data = jsonObject.getInt("data");
                submitEducationListBean.id = data;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("mylog", LOGTAG + " 更新需要的错误 connectNet03toMainActivity: " + e.toString());
        }
        toSendEventFinish();
    }

    private void toSendEventFinish() {
        //把数据返回到主界面,并且关闭这个修改或保存界面
        EventBus.getDefault().post(submitEducationListBean);

        String des = "";
        // Flags are checked in the order delete, save, update; a save gives the toast "保存教育经历成功".
        if (submitEducationListBean.isDeleteExperience) {
            des = "删除";
        } else if (submitEducationListBean.isSaveExperience) {
            des = "保存";
        } else if (submitEducationListBean.isChangeExperience) {
            des = "修改";
        }
        showToastShort(StudentAddSchoolExperience.this, des.concat("教育经历成功"));
        finish();
    }

    /**
     * 销毁当前Activity并返回结果
     */
    private void activityFinish() {
        // Returns the bean to the caller through setResult with add_resultCode, not through
        // EventBus.
        Intent intent = new Intent();
        intent.putExtra("submitEducationListBean", submitEducationListBean);
        setResult(add_resultCode, intent);
        finish();
    }

    private void clearInput() {
        // Puts all five rows back to their hint text.
        kv_edu_school.recoverValueHint();
        kv_edu_major.recoverValueHint();
        array_edu_experience.recoverValueHint();
        array_start_date.recoverValueHint();
        array_end_date.recoverValueHint();
    }


    /**
     * 校验用户输入的信息
     */
    private boolean checkInput() {
        // Fields are checked in on-screen order, and the first empty one stops the check with its
        // own toast.
        valueTextSchool = kv_edu_school.getValueText();
        if (TextUtils.isEmpty(valueTextSchool)) {
            showToastShort(context, "请输入学校名称");
            return false;
        }
        valueTextMajor = kv_edu_major.getValueText();
        if (TextUtils.isEmpty(valueTextMajor)) {
            showToastShort(context, "请输入专业名称");
            return false;
        }
        valueTextExperience = array_edu_experience.getValueText();
        if (TextUtils.isEmpty(valueTextExperience)) {
            showToastShort(context, "请选择学历");
            return false;
        }

        valueTextStart_date = array_start_date.getValueText();
        if (TextUtils.isEmpty(valueTextStart_date)) {
            showToastShort(context, "请选择开始时间");
            return false;
        }
        valueTextEnd_date = array_end_date.getValueText();
        if (TextUtils.isEmpty(valueTextEnd_date)) {
            showToastShort(context, "请选择结束时间");
            return false;
        }

        // compare_date is inherited; when it returns false, only the end date is reset, so the
        // user must pick it again.
        if (!compare_date(valueTextStart_date, valueTextEnd_date)) {
            array_end_date.recoverValueHint();
            showToastShort(StudentAddSchoolExperience.this, "结束日期不能小于开始日期");
            return false;
        }

        return true;
    }


    private Map<String, String> resumeEducationMap(long id) {
        // Builds the request map and the result bean from the same values, so the bean sent on
        // EventBus matches what was submitted.
        submitEducationListBean = new EducationListBean();
        Map<String, String> requestMap = new HashMap<>();
        // Only a positive id is sent or stored, which keeps the add call (id -1) free of an id
        // key.
        if (id > 0) {
            requestMap.put("id", String.valueOf(id));
            submitEducationListBean.id = id;
            //没有id就不需要添加这个id的键值对了
        }

        requestMap.put("resumeId", String.valueOf(intentResumeId));
        requestMap.put("schoolName", valueTextSchool);
        requestMap.put("major", valueTextMajor);
        requestMap.put("degree", valueTextExperience);

        submitEducationListBean.resumeId = intentResumeId;
        submitEducationListBean.schoolName = valueTextSchool;
        submitEducationListBean.major = valueTextMajor;
        submitEducationListBean.degree = valueTextExperience;

        // Month and day go through TimeUtil.monthDayLessThanZeroToTwo before joining, so edit-mode
        // values parsed without leading zeros are rebuilt the same way as picked ones.
        String startdate = work_startdate_Year + "-" + TimeUtil.monthDayLessThanZeroToTwo(work_startdate_Month)
                + "-" + TimeUtil.monthDayLessThanZeroToTwo(work_startdate_Day);
        String enddate = work_enddate_Year + "-" + TimeUtil.monthDayLessThanZeroToTwo(work_enddate_Month)
                + "-" + TimeUtil.monthDayLessThanZeroToTwo(work_enddate_Day);

        // Both dates get the same fixed time " 04:05:06", so the server and dateyyMMddHHmmToStamp
        // receive full date-time strings.
        String startdateData = startdate.concat(" 04:05:06");
        String enddateData = enddate.concat(" 04:05:06");
        requestMap.put("startTime", startdateData);
        requestMap.put("endTime", enddateData);

        // If parsing fails, the bean keeps no start or end stamp, but the map still carries the
        // date strings, so the request goes out.
        try {//对应的提交时间戳数据准备
            Long startdateStamp = TimeUtil.dateyyMMddHHmmToStamp(startdateData);
            Long enddateStamp = TimeUtil.dateyyMMddHHmmToStamp(enddateData);
            submitEducationListBean.startTime = startdateStamp;
            submitEducationListBean.endTime = enddateStamp;
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("mylog", "resumeExperienceMap:" + e.toString());
        }
        return requestMap;
    }





    @Override
    protected String offerActivityTitle() {
        // Title text passed to the parent toolbar.
        return "教育经历";
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // Failure handling is left to the parent; the progress dialog is not dismissed here.
        super.connectNetFailed(call, e);

    }
}
