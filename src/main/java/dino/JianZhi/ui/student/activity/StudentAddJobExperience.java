/*
 * Lets a student add, edit or delete one work-experience entry on a resume, then broadcasts the
 * outcome over EventBus and closes the screen. A null incoming experience means add mode; a
 * non-null one means edit mode, which pre-fills the fields and shows a delete button. Saving runs
 * checkInput first, then resumeExperienceMap builds both the request map and
 * submitExperienceListBean in one pass, and submitExperience sends the map with request number 03.
 * Deleting sends only the entry id with request number 01. Both success callbacks end in
 * toSendEventFinish, which posts the bean, shows a toast and finishes.
 */
package dino.JianZhi.ui.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.SmartSelsctDialogActivity;
import dino.JianZhi.ui.view.ArrayKeyValue;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.model.bean.ExperienceListBean;
import dino.model.utils.TimeUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生添加工作经历
 */
public class StudentAddJobExperience extends SmartSelsctDialogActivity implements View.OnClickListener {
    private Context context = this;
    private KeyValueEditText kv_work_companyl;
    private KeyValueEditText kv_work_post;
    private EditText et_work_content;
    private ArrayKeyValue array_start_date;
    private ArrayKeyValue array_end_date;
    private String valueTextCompanyl;
    private String valueTextPost;
    private String valueTextContent;
    private String valueTextStart_date;
    private String valueTextEnd_date;

	/**
	 * Replaced by a new instance on every save or delete, so it only ever holds the current
	 * operation. Its is*Experience flags tell subscribers and the toast which operation happened.
	 */
	private ExperienceListBean submitExperienceListBean;	//提交工作经历

	/**
	 * Null selects add mode everywhere: initViews, submitExperience and the choice of URL all test
	 * this field.
	 */
	private ExperienceListBean intentExperienceListBean;		//传入的工作经历，也是 判断是修改还是新增 的标志
	/**
	 * Holds -1 when the launching Intent carries no "resumeId" extra, and is sent as resumeId in
	 * both add and update requests.
	 */
	private long intentResumeId;				//传入的简历ID

    /**
     * Filled only by offerSystemdate just before the end-date check, with the month already
     * shifted to 1–12.
     */
    private int systemNowYear;
    private int systemNowMonth;
    private int systemNowDay;

    //跳转码
    public static int AddWork_requestCodee = 6858;
    //自己返回码
    private final int add_resultCode = 5230;





    //启动本界面的方法
    public static void startStudentAddJobExperience(Activity context, ExperienceListBean experienceListBean, long resumeId){
        // The extra keys "experienceListBean" and "resumeId" must match the ones read in
        // initIntentData.
        Intent intent = new Intent(context,StudentAddJobExperience.class);
        intent.putExtra("experienceListBean",experienceListBean);			//传递：工作经历
        intent.putExtra("resumeId",resumeId);								//传递：简历ID
        // Started for result with request code 6858, but the screen reports its outcome through
        // EventBus in toSendEventFinish rather than a result Intent.
        context.startActivityForResult(intent,AddWork_requestCodee);		//请求码
    }





    @Override
    public void initIntentData() {
        Intent intent 		= getIntent();
        // getParcelableExtra returns null when the caller passed a null bean, which is what puts
        // the screen into add mode.
        intentExperienceListBean	= intent.getParcelableExtra("experienceListBean");
        intentResumeId	=  intent.getLongExtra("resumeId", -1);//接受另一个界面传递过来的参数
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_add_job_experience);
        // Must run after setContentView, because initViews looks up every view with findViewById.
        initViews();//初始化数据


    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    protected String offerActivityTitle() {
        return "工作经历";
    }


    /**
     * 初始化数据
     */
    private void initViews() {
        //第0:输入框
        kv_work_companyl = (KeyValueEditText) findViewById( R.id.add_job_experience_kv_work_companyl);
        //第1：输入框
        kv_work_post = (KeyValueEditText) findViewById( R.id.add_job_experience_kv_work_post);
        //第2：可以弹出items的框
        array_start_date = (ArrayKeyValue) findViewById(R.id.add_job_experience_array_start_date);
        //第3：可以弹出items的框
        array_end_date = (ArrayKeyValue) findViewById(R.id.add_job_experience_array_end_date);
        //工作内容
        et_work_content = (EditText) findViewById(R.id.add_job_experience_et_work_content);



        // The label and hint pairs are applied the same way in both modes; edit mode then
        // overwrites the values in initUpdateJobData.
        kv_work_companyl.setNeedInputKeyValue("公司名", "请输入公司名");
        kv_work_post.setNeedInputKeyValue("岗位名", "请输入岗位名");
        array_start_date.initKeyValueArray("开始时间", "请选择开始时间");
        // The date pickers, the save button and the delete button all share this activity as their
        // listener, so onClick dispatches on the view id.
        array_start_date.setOnClickListener(this);//只需要设置一次
        array_end_date.initKeyValueArray("结束时间", "请选择结束时间");
        array_end_date.setOnClickListener(this);//只需要设置一次

        //右上角 有：保存-----------------------------------------------------------
        TextView activity_function = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
        activity_function.setVisibility(View.VISIBLE);
        activity_function.setText("保存");
        activity_function.setOnClickListener(this);

        //删除------------------------------------------------
        if (intentExperienceListBean != null) {
            //修改时才有：删除 的点击
            TextView tv_red_next = (TextView)findViewById(R.id.tv_red_next);
            tv_red_next.setVisibility(View.VISIBLE);
            tv_red_next.setOnClickListener(this);

            //初始化要更改的数据
            initUpdateJobData();
        }


    }




    /**
     * 	初始化要更改的数据
     */
    private void initUpdateJobData() {
        kv_work_companyl.setValueText(intentExperienceListBean.companyName);
        kv_work_post.setValueText(intentExperienceListBean.jobName);
        et_work_content.setText(intentExperienceListBean.content);

        //初始化时间
        String startTime =TimeUtil.switchMillisToDateyyMMdd(intentExperienceListBean.startTime);
        String endTime = TimeUtil.switchMillisToDateyyMMdd(intentExperienceListBean.endTime);
        String[] split = startTime.split("-");
        work_startdate_Year = Integer.parseInt(split[0]);
        work_startdate_Month = Integer.parseInt(split[1]);
        work_startdate_Day = Integer.parseInt(split[2]);
        String[] split1 = endTime.split("-");
        work_enddate_Year = Integer.parseInt(split1[0]);
        work_enddate_Month = Integer.parseInt(split1[1]);
        work_enddate_Day = Integer.parseInt(split1[2]);

        // The display text is built from the parsed ints without padding, so a leading zero in the
        // month or day is dropped here. resumeExperienceMap rebuilds the text for the server from
        // the ints, so the display format does not affect what is submitted.
        String startdate = work_startdate_Year+"-"+ work_startdate_Month+"-"+work_startdate_Day;
        String enddate = work_enddate_Year+"-"+work_enddate_Month+"-"+work_enddate_Day;
        array_start_date.setValueData(startdate);
        array_end_date.setValueData(enddate);
    }






    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_normal_toolbar_activity_function://点击 保存 按钮
                boolean checkResult = checkInput();
                if (checkResult) {
                    submitExperience();//提交工作经历
                }
                break;


            // The picker result code tells the inherited date dialog which pair of date fields and
            // which view to update.
            case R.id.add_job_experience_array_start_date://开始日期的小框框
                dialog_dateToPullPost(array_start_date,RESULT_WORK_STARTDATE);
                break;
            case R.id.add_job_experience_array_end_date:
                dialog_dateToPullPost(array_end_date,RESULT_WORK_ENDDATE);
                break;



            case R.id.tv_red_next://删除------------------------------------
                showWarningDeleteDialog();
                break;
        }
    }



    /**
     * 　　显示删除对话框
     */
    private void showWarningDeleteDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("删除");
        alertDialog.setMessage("确认删除这条工作经历吗？");


        // The entry is deleted only from the positive button; the dialog itself sends nothing.
        DialogInterface.OnClickListener positiveDialogListentnew = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteExperience();
            }
        };//确认删除的监听
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认删除",positiveDialogListentnew);

        // With a null listener the negative button just closes the dialog and nothing else
        // happens.
        DialogInterface.OnClickListener negativeDialogListent = null;
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我再想想", negativeDialogListent);

        alertDialog.show();
        // getButton returns null until the dialog has been shown, so the button colours can only
        // be set after show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.text_gray_02));

    }



    /**
     * 删除这个工作经历
     */
    private void deleteExperience() {
        // The progress dialog is created lazily once and reused by both delete and save.
        if(customProgressDialog == null){
            customProgressDialog = new CustomProgressDialog(this,false,null);
        }
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<String, String>();
        // Only the entry id is sent; the server needs nothing else to delete it.
        requestMap.put("id", String.valueOf(intentExperienceListBean.id));
        String requestUrl = "userResume/deleteExperience.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01,requestMap,requestUrl,this);
    }

    /**
     * 成功删除这个工作经历--没有返回数据
     * @param success
     */
    @Override
    public void toMainActivity(String success) {
        // The new bean has only isDeleteExperience set. Any field besides that flag keeps its
        // default value.
        customProgressDialog.dismissDialog();
        submitExperienceListBean = new ExperienceListBean();//新建 工作经历对象
        submitExperienceListBean.isDeleteExperience = true;
        toSendEventFinish();
    }



    /**
     * 包装好要提交的工作经历
     */
    private Map<String, String> resumeExperienceMap(long id) {
        // A fresh bean is filled field by field alongside the request map, so the broadcast bean
        // matches what was sent.
        submitExperienceListBean = new ExperienceListBean();//新建 工作经历对象
        Map<String, String> requestMap = new HashMap<String, String>();


        // Add mode passes -1, so no "id" key is sent and the server treats the request as a new
        // entry. Edit mode passes the existing id.
        if(id > 0){
            requestMap.put("id", String.valueOf(id));
            submitExperienceListBean.id = id;
        }
        requestMap.put("resumeId",String.valueOf(intentResumeId));//因为 你在修改和增加工作经历时，都要提供 简历ID
        requestMap.put("companyName", valueTextCompanyl);
        requestMap.put("jobName", valueTextPost);
        requestMap.put("content", valueTextContent);
        submitExperienceListBean.resumeId = intentResumeId;
        submitExperienceListBean.companyName = valueTextCompanyl;
        submitExperienceListBean.jobName = valueTextPost;
        submitExperienceListBean.content = valueTextContent;


        // Each month and day goes through TimeUtil.monthDayLessThanZeroToTwo before joining, so
        // the sent date does not depend on the unpadded display text.
        String startdate = work_startdate_Year + "-" +
                TimeUtil.monthDayLessThanZeroToTwo(work_startdate_Month) + "-" +
                TimeUtil.monthDayLessThanZeroToTwo(work_startdate_Day);
        String enddate = work_enddate_Year + "-" +
                TimeUtil.monthDayLessThanZeroToTwo(work_enddate_Month) + "-" +
                TimeUtil.monthDayLessThanZeroToTwo(work_enddate_Day);


        // The same fixed time of day is appended to both dates, giving the full date-time form
        // that the server receives and that TimeUtil.dateyyMMddHHmmToStamp parses.
        String startdateData = startdate.concat(" 04:05:06") ;		//补上固定的时分秒
        String enddateData = enddate.concat(" 04:05:06") ;
        requestMap.put("startTime",startdateData);
        requestMap.put("endTime",enddateData);


        // If parsing fails, the bean keeps its default times but the map is still returned, so the
        // request is sent anyway.
        try {
            Long startdateStamp = TimeUtil.dateyyMMddHHmmToStamp(startdateData);
            Long enddateStamp = TimeUtil.dateyyMMddHHmmToStamp(enddateData);
            submitExperienceListBean.startTime = startdateStamp;
            submitExperienceListBean.endTime = enddateStamp;
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("mylog", "resumeExperienceMap:"+e.toString());
        }

        return requestMap;
    }



    /**
     * 提交工作经历-----修改--新增   工作经历
     */
    private void submitExperience() {

        //显示进度对话框
        if(customProgressDialog == null){
            customProgressDialog = new CustomProgressDialog(this,false,null);
        }
        customProgressDialog.showDialog();




        Map<String, String> requestMap;//包装要提交的工作经历
        String requestUrl;

        // The mode flag is set after resumeExperienceMap returns, because that call replaces
        // submitExperienceListBean with a new object; setting it earlier would be lost.
        if(intentExperienceListBean== null){
            //新建
            requestMap = resumeExperienceMap(-1);
            requestUrl = "userResume/saveExperience.jhtml";
            submitExperienceListBean.isSaveExperience = true;//判定这次工作经历是不是 新建 工作经历的？
        }else{
            //修改
            requestMap = resumeExperienceMap(intentExperienceListBean.id);
            requestUrl = "userResume/updateExperience.jhtml";
            submitExperienceListBean.isChangeExperience = true;//判定这次工作经历是不是  修改 工作经历？
        }
        // Request number 03 is the one whose success is handled in connectNet03toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl,this);
    }



    /**
     * 请求网络成功
	 * 返回数据中有 data 时，用它设置工作经历的ID
     * @param success json数据
     */
    @Override
    public void connectNet03toMainActivity(String success) {
        // The response is parsed and the screen finished only when the progress dialog exists.
        // submitExperience always creates it first, so this holds on the normal path.
        if(customProgressDialog != null){
            customProgressDialog.dismissDialog();

            try {
                JSONObject jsonObject = new JSONObject(success);
                // When there is no "data" key, or the JSON is malformed, the id set in
                // resumeExperienceMap is kept and the screen still finishes.
                if(jsonObject.has("data")){
                    int data = jsonObject.getInt("data");
                    submitExperienceListBean.id = data;		//服务器返回的工作经历ID
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            toSendEventFinish();
        }
    }



    /**
     * 用eventbus广播提交的工作经历，提示结果并关闭界面
     */
    private void toSendEventFinish(){
        // The bean is posted before the toast and finish(), so subscribers receive it while this
        // screen still exists.
        EventBus.getDefault().post(submitExperienceListBean);				//广播提交的工作经历
        String des = "";
        // Delete is checked first. If no flag is set, the toast text is just the suffix with no
        // verb.
        if(submitExperienceListBean.isDeleteExperience){
            des = "删除";
        }else if(submitExperienceListBean.isSaveExperience){
            des = "保存";
        } else if(submitExperienceListBean.isChangeExperience){
            des = "修改";
        }
        showToastShort(this, des.concat("工作经历成功"));
        finish();
    }




    /**
     * 检查用户的输入。
     * @return boolean
     */
    private boolean checkInput() {
        // Fields are checked in a fixed order: company, post, start date, end date, content, then
        // the two date comparisons. Only the first failure shows a toast, and any failure returns
        // false, which stops the save.
        boolean result = false;
        valueTextCompanyl = kv_work_companyl.getValueText();
        if (TextUtils.isEmpty(valueTextCompanyl)) {
            showToastShort(context, "请输入公司名称");
        } else {
            valueTextPost = kv_work_post.getValueText();
            if (TextUtils.isEmpty(valueTextPost)) {
                showToastShort(context, "请输入岗位名称");
            } else {
                valueTextStart_date = array_start_date.getValueText();
                if (TextUtils.isEmpty(valueTextStart_date)) {
                    showToastShort(context, "请选择开始时间");
                } else {
                    valueTextEnd_date = array_end_date.getValueText();
                    if (TextUtils.isEmpty(valueTextEnd_date)) {
                        showToastShort(context, "请选择结束时间");
                    } else {
                        // Content is trimmed, so a body of only whitespace counts as empty.
                        valueTextContent = et_work_content.getText().toString().trim();
                        if (TextUtils.isEmpty(valueTextContent)) {
                            showToastShort(context, "请输入工作内容");
                        } else {


                            //结束日期不能大于今日
                            offerSystemdate();
                            // Today's date is built as year-month-day without zero padding, in the
                            // same form the date fields display.
                            String checkSystemDate = systemNowYear + "-" + systemNowMonth + "-" + systemNowDay;
                            // The end date is checked against today before the start date is
                            // checked against the end date. Either failure resets the end-date
                            // field to its hint.
                            if(!compare_date(valueTextEnd_date, checkSystemDate)){
                                array_end_date.recoverValueHint();
                                showToastShort(this, "结束日期不能大于今日");
                            } else if(!compare_date(valueTextStart_date, valueTextEnd_date)){
                                array_end_date.recoverValueHint();
                                showToastShort(this, "结束日期不能小于开始日期");
                            }else{
                                result = true;

                            }
                        }
                    }
                }
            }
        }

        return result;
    }







    /**
     * 获取系统目前的 年 月 日
     */
    private void offerSystemdate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, which is why 1 is added before it is stored.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        systemNowYear = year;
        systemNowMonth = month + 1;
        systemNowDay = day;
    }


    /**
     * 清除EditText中的文本
     */
    private void clearInput() {
        // Resets all five inputs: the two text fields and two date fields go back to their hints,
        // and the content box is emptied.
        kv_work_companyl.recoverValueHint();
        kv_work_post.recoverValueHint();
        et_work_content.setText("");
        array_start_date.recoverValueHint();
        array_end_date.recoverValueHint();
    }



    /**
     * 请求网络失败
     * @param call
     * @param e   IOException
     */
    @Override
    public void connectNetFailed(Call call, IOException e) {
        // Failure handling is left entirely to the parent class; this screen adds nothing of its
        // own.
        super.connectNetFailed(call, e);





    }



}
