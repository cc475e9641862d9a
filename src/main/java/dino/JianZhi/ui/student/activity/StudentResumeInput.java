/*
 * Lets a student fill in, check and save a resume. onCreate binds the form and initHint sets
 * labels and shows a photo; initData then requests the existing resume, which toMainActivity
 * parses into the widgets and the two experience lists. Education and work entries live in
 * resumeEducate and resumeWork and are drawn as clickable rows. Child screens change them, and
 * onActivityResult folds their results back in before redrawing. Pressing next runs checkInput,
 * which copies validated values into the put* fields; submitNextStudentResume then builds the
 * request, creating or updating depending on resumeId. connectNet03toMainActivity stores the new
 * name and photo and closes the screen with a result.
 */
package dino.JianZhi.ui.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.SmartPutPhotoActivity;
import dino.JianZhi.ui.view.ArrayKeyValue;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.model.bean.EducationListBean;
import dino.model.bean.ExperienceListBean;
import dino.model.bean.StudentMyResumeBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.constant.ConstantUrl;
import dino.model.utils.CheckUtils;
import dino.model.utils.SPUtils;
import dino.model.utils.StringUtils;
import dino.model.utils.TimeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentResumeInput extends SmartPutPhotoActivity {
	private Context context=this;
	private String activityTitle;
	private String userInfoId;
	private LinearLayout ll_add_job_experience_container;
	private LinearLayout ll_add_school_experience_container;
	private ImageView iv_portrait;

	private TextView tv_is_hide;

	private KeyValueEditText kv_name;
	private KeyValueEditText kv_height;
	private KeyValueEditText kv_email;
	private KeyValueEditText kv_school;
	private KeyValueEditText kv_dream_money;
	private EditText et_personalprofile;
	private TextView tv_add_school_experience;
	private TextView tv_add_job_experience;
	private ArrayKeyValue array_sex;
	private ArrayKeyValue array_birthday;
	private ArrayKeyValue array_area;
	private ArrayKeyValue array_education;
	private ArrayKeyValue array_job_state;
	private static final int ADD_REQUEST_CODE=9269;
	private static final int RESULT_UPDATE_INFO_CODE=8698;//用户更新姓名头像成功 由简历跳转该页面时发送该消息
	/**
	 * Photo URL taken from the loaded resume; resumeRequestMap uses it as the second choice for
	 * the submitted headImg.
	 */
	private String headImg;//父类有一个fatherIconPath
	/**
	 * Default photo URL from initHint, set only after Picasso has loaded it; it is the last
	 * fallback for headImg before the empty string.
	 */
	private String headImgUserIdSuccess;

	/**
	 * True means the resume is hidden. It shows the switch_xiaofeng drawable and is sent as isHide
	 * "0". It starts true, so a loaded resume whose isHide is neither "0" nor "1" is submitted as
	 * hidden.
	 */
	private boolean isHide=true;
	/**
	 * Raw isHide value from the loaded resume; the submission is built from isHide, not from this
	 * string.
	 */
	private String putIsHide;
	/**
	 * The put* fields hold the validated form values written by checkInput and read by
	 * resumeRequestMap; putName is also saved to the account and SP after a successful submit.
	 */
	private String putName;
	private String putSex;
	private String putBirthday;
	private String putHeight;
	private String putProvince;
	private String putCity;
	private String putArea;
	private String putEmail;
	private String putSchool;
	private String putEducation;
	private String putJobState;
	private String putDreamMoney;
	private String putPersonalprofile;
    /**
     * Entries in display order: row i of each container shows element i, and the row click
     * listeners rely on this to fetch the right bean. Loaded lists replace these, with a null list
     * turned into an empty one so later adds still work.
     */
    List<EducationListBean> resumeEducate = new ArrayList<>();
    List<ExperienceListBean> resumeWork= new ArrayList<>();
	/**
	 * Maps job state codes to labels; filled lazily from ConstantRequestKey wherever it is first
	 * needed.
	 */
	private Map<String, String> jobStateMap;

	/**
	 * A value of 0 or less makes submitNextStudentResume create a resume through saveResume. A
	 * loaded id such as 15 switches it to updateResume with "id" set to "15". The value is also
	 * passed to both child screens.
	 */
	private long resumeId=-2;//初始值为-2，更新简历需要

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_resume_input);
		// Read from the inherited account before initViews, whose last step starts the resume
		// request.
		userInfoId = instanceLonginAccount.userInfoId;
		initViews();
	}

	@Override
	public void initIntentData() {
		// offerActivityTitle returns whatever the launching Intent put under "activityTitle", or
		// null if that extra is absent.
		activityTitle=getIntent().getStringExtra("activityTitle");
	}

	@Override
	protected String offerActivityTitle() {
		return activityTitle;
	}

	private void initViews(){
		LinearLayout ll_portrait_container = ((LinearLayout)findViewById(R.id.student_resume_input_ll_portrait_container));
		// Every clickable view registered with this activity is handled by onClick, keyed by view
		// id.
		ll_portrait_container.setOnClickListener(this);
		iv_portrait = ((ImageView) findViewById(R.id.student_resume_input_iv_portrait));
		array_sex = ((ArrayKeyValue) findViewById(R.id.student_resume_input_array_sex));
		array_birthday = ((ArrayKeyValue) findViewById(R.id.student_resume_input_array_birthday));
		array_area = ((ArrayKeyValue) findViewById(R.id.student_resume_input_array_area));
		array_education = ((ArrayKeyValue) findViewById(R.id.student_resume_input_array_education));
		array_job_state = ((ArrayKeyValue) findViewById(R.id.student_resume_input_array_job_state));
		kv_name = ((KeyValueEditText) findViewById(R.id.student_resume_input_kv_name));
		kv_height = ((KeyValueEditText) findViewById(R.id.student_resume_input_kv_height));
		kv_email = ((KeyValueEditText) findViewById(R.id.student_resume_input_kv_email));
		kv_school = ((KeyValueEditText) findViewById(R.id.student_resume_input_kv_school));
		kv_dream_money = ((KeyValueEditText) findViewById(R.id.student_resume_input_kv_dream_money));
		tv_add_school_experience = ((TextView) findViewById(R.id.student_resume_input_tv_add_school_experience));
		tv_add_job_experience = ((TextView) findViewById(R.id.student_resume_input_tv_add_job_experience));
		et_personalprofile = ((EditText) findViewById(R.id.student_resume_input_et_personalprofile));
		tv_is_hide = ((TextView) findViewById(R.id.student_resume_input_tv_is_hide));


		tv_add_school_experience.setOnClickListener(this);
		tv_add_job_experience.setOnClickListener(this);
		tv_is_hide.setOnClickListener(this);

		TextView tv_next = ((TextView) findViewById(R.id.tv_next));
		tv_next.setOnClickListener(this);

		ll_add_job_experience_container = ((LinearLayout) findViewById(R.id.student_resume_input_ll_add_job_experience_container));
		ll_add_school_experience_container = ((LinearLayout) findViewById(R.id.student_resume_input_ll_add_school_experience_container));

		// initHint runs first so the widgets already have their labels and hints before the
		// response from initData fills in values.
		initHint();
		initData();
	}

	private void initHint() {
		// With no account there is no user id for the default photo, so setup stops after a toast
		// and the selector fields get neither labels nor click listeners.
		if (instanceLonginAccount==null){
			showToastShort(context, "获取数据instanceLonginAccount错误");
			return;
		}
		kv_name.setNeedInputKeyValue("姓名", "请输入姓名");
		array_sex.initKeyValueArray("性别", "请选择性别");
		array_sex.setOnClickListener(this);

		array_birthday.initKeyValueArray("生日", "请选择出生日期");
		array_birthday.setOnClickListener(this);
		array_area.initKeyValueArray("地区", "请选择现居住地");
		array_area.setOnClickListener(this);
		array_education.initKeyValueArray("学历", "请选择学历");
		array_education.setOnClickListener(this);
		array_job_state.initKeyValueArray("任职状态", "请选择任职状态");
		array_job_state.setOnClickListener(this);

		kv_height.setNeedInputKeyValue("身高", "请输入身高(如170)");
		// Height is numeric and at most three characters, the same limit toMainActivity applies to
		// loaded heights.
		kv_height.setValueInputType(InputType.TYPE_CLASS_NUMBER);
		kv_height.setValueMaxLength(3);

		kv_email.setNeedInputKeyValue("邮箱", "请输入邮箱");

		kv_school.setNeedInputKeyValue("学校", "请输入学校");
		kv_dream_money.setNeedInputKeyValue("期望薪资", "请输入期望薪资(单位为元)");
		kv_dream_money.setValueInputType(InputType.TYPE_CLASS_NUMBER);

		//头像 SP中没有时使用按用户ID拼出的默认头像地址
		String headImgHint = (String) SPUtils.get(this,SPUtils.student_photo,"");
		// SP values shorter than 10 characters count as missing. The fallback is iconBasePath +
		// "u_" + userIdTwo + ".jpg", so a userIdTwo of 42 gives iconBasePath followed by
		// "u_42.jpg".
		if (TextUtils.isEmpty(headImgHint)||headImgHint.length()<10){
		    long userIdTwo = instanceLonginAccount.userIdTwo;
			headImgHint= ConstantUrl.getInstance().iconBasePath.concat("u_").concat(String.valueOf(userIdTwo)).concat(".jpg");
        }
        // An effectively final copy is needed because the anonymous callback captures it.
        final String finalHeadImgHint=headImgHint;
		Picasso.with(context).load(headImgHint)
				.error(R.drawable.head_portrait_bg)
				.into(iv_portrait, new Callback() {
					@Override
					public void onSuccess() {
						// Set only on success, so resumeRequestMap never falls back to a URL that
						// failed to load.
						headImgUserIdSuccess=finalHeadImgHint;
					}

					@Override
					public void onError() {

					}
				});
	}

	/**请求简历数据*/
	private void initData() {
		// The dialog is created lazily and reused by submitNextStudentResume.
		if (customProgressDialog==null) {
			customProgressDialog = new CustomProgressDialog(this, false, null);
		}
		customProgressDialog.showDialog();

		// No parameters are sent with the load request.
		Map<String, String> requestMap = new HashMap<>();
		String requestUrl="userResume/myResume.jhtml";
		netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
	}

	@Override
	public void toMainActivity(String success) {
		// The dialog is dismissed before parsing so it closes even for malformed JSON. A parse
		// failure is only logged and leaves the form as initHint set it.
		customProgressDialog.dismissDialog();
        StudentMyResumeBean studentMyResumeBean=null;
        try {
            studentMyResumeBean = new Gson().fromJson(success, StudentMyResumeBean.class);
        }catch (Exception e){
            Log.d("mylog", LOGTAG+"--toMainActivity: "+e.toString());
        }

        // A null parse result or missing data skips all filling. resumeId then stays -2, so the
        // next submit creates a new resume.
        StudentMyResumeBean.DataBean studentResumeBean = studentMyResumeBean == null ? null : studentMyResumeBean.data;
        if (studentResumeBean!=null){
            resumeId = studentResumeBean.id;
			//头像
			String resumeHeadImg = studentResumeBean.headImg;
			// This uses the same 10-character threshold as the SP photo; shorter values keep the
			// photo initHint already showed.
			if (!TextUtils.isEmpty(resumeHeadImg)&&resumeHeadImg.length()>10){
				headImg = resumeHeadImg;
				Picasso.with(context).load(headImg).error(R.drawable.head_portrait_bg).into(iv_portrait);
			}

            //姓名 isReal是否实名 1是 0 否
			String isReal = studentResumeBean.isReal;
			// A name marked real becomes read-only with a changed label. Values other than "1" or
			// "0" leave the name field untouched.
			if ("1".equals(isReal)){//1是 0 否
				kv_name.setNotChangeItem("姓名(已实名)",studentResumeBean.resumeName);
			}else if ("0".equals(isReal)){//1是 0 否
				kv_name.setValueText(studentResumeBean.resumeName);
			}
			//是否相对公司隐藏
            putIsHide = studentResumeBean.isHide;
			// On the server "0" means hidden. Other values keep the previous isHide state and
			// drawable.
			if ("0".equals(putIsHide)){//是hide 所以开关是打开
				tv_is_hide.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.switch_xiaofeng, 0);
				isHide=true;
			}else 	if ("1".equals(putIsHide)){//0是hide 1否
				tv_is_hide.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.switch_gray, 0);
				isHide=false;
			}
			//性别
			String resumesex = studentResumeBean.resumeSex;
			String array_sexValueData="";
			// Sex code "1" shows 男, "0" shows 女, and anything else shows empty; checkInput maps
			// the labels back to these codes.
			if ("1".equals(resumesex)){
				array_sexValueData="男";
			}else if ("0".equals(resumesex)){
				array_sexValueData="女";
			}
			array_sex.setValueData(array_sexValueData);
			//生日
			array_birthday.setValueData(studentResumeBean.resumeBirth);
			//身高
			String height = studentResumeBean.height;
			// Heights longer than three characters, such as "1700", are dropped so the field never
			// starts above its input limit.
			if (!TextUtils.isEmpty(height)&&height.length()>3){
				height="";
			}
			kv_height.setValueText(height);
			//地区 提交时需要邮编 所以存到全局变量中
			fatherProvince = studentResumeBean.province;
			fatherCity = studentResumeBean.city;
			fatherArea = studentResumeBean.area;
			fatherZipCode = studentResumeBean.addrCode;
			// The area is shown only when all four parts are present, as province, city and area
			// joined by single spaces. Otherwise it stays blank, which checkInput rejects.
			if (!TextUtils.isEmpty(fatherProvince)&&!TextUtils.isEmpty(fatherCity)&&!TextUtils.isEmpty(fatherArea)&&!TextUtils.isEmpty(fatherZipCode)){
				array_area.setValueData("".concat(fatherProvince).concat(" ").concat(fatherCity).concat(" ").concat(fatherArea));
			}else {
				array_area.setValueData("");
			}
			//邮箱
			kv_email.setValueText(studentResumeBean.resumeEmail);
			//学校
			kv_school.setValueText(studentResumeBean.school);
			//学历
			array_education.setValueData(studentResumeBean.resumeEducation);
			//工作状态
			if (jobStateMap==null||jobStateMap.size()==0){
				jobStateMap = ConstantRequestKey.offerJobStateMap();
			}
			// An unknown code gives a null label from the map, and that null is passed to
			// setValueData.
			array_job_state.setValueData(jobStateMap.get(studentResumeBean.jobstate));

			//期望工资
			String exceptSalary = studentResumeBean.exceptSalary;
			// An empty salary is shown as "0", which passes the non-empty check in checkInput.
			if (TextUtils.isEmpty(exceptSalary)){
				exceptSalary="0";
			}
			kv_dream_money.setValueText(exceptSalary);
			//个人简介
			et_personalprofile.setText(studentResumeBean.personalProfile);
			//教育经历和工作经历
			resumeEducate = studentResumeBean.educationList != null ? studentResumeBean.educationList : new ArrayList<EducationListBean>();
			resumeWork = studentResumeBean.experienceList != null ? studentResumeBean.experienceList : new ArrayList<ExperienceListBean>();
			// Rows are appended to the containers without clearing them first.
			initView_add_school_experience();
			initview_add_work_experience();
            hideInput();
        }
	}

	private void initview_add_work_experience() {
		addWorkExperience(resumeWork, ll_add_job_experience_container);
	}

	private String work_des ="工作经历";
	/**
	 * Reuses the school row layout, showing company name, start and end dates separated by " / ",
	 * and "jobName / content". Listeners are bound after all rows are added, using child index i.
	 * That index matches the list index as long as the container holds only rows made here, in
	 * list order.
	 */
	private void addWorkExperience(List<ExperienceListBean> resumeWork, LinearLayout ll_add_job_experience_container) {
		if (resumeWork==null||resumeWork.size()==0){
			return;
		}
		for (ExperienceListBean experienceListBean : resumeWork) {
			View item_child_add_school_experience = LayoutInflater.from(this).inflate(R.layout.recycler_view_item_add_school_exp, null);
			TextView tv_edu_school = ((TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_edu_school));
			TextView tv_startdate_experience_enddate = ((TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_startdate_experience_enddate));
			TextView tv_edu_experience_major = ((TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_edu_experience_major));
			tv_edu_school.setText(experienceListBean.companyName);
			tv_startdate_experience_enddate.setText(TimeUtil.switchMillisToDateyyMMdd(experienceListBean.startTime)+" / " +TimeUtil.switchMillisToDateyyMMdd(experienceListBean.endTime));
			tv_edu_experience_major.setText(experienceListBean.jobName+" / "+experienceListBean.content);
			ll_add_job_experience_container.addView(item_child_add_school_experience);
		}
		int childCount = ll_add_job_experience_container.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ll_add_job_experience_container.getChildAt(i).setOnClickListener(click_Add_school_experience(work_des,i));
		}
	}

	private String school_des ="教育经历";
	private void initView_add_school_experience() {
		addSchoolExperience(resumeEducate, ll_add_school_experience_container);
	}

	/**
	 * Same scheme as the work rows: schoolName, the two dates, and "degree / major", with
	 * listeners bound by child index after all rows are added.
	 */
	private void addSchoolExperience(List<EducationListBean> resumeEducate, LinearLayout ll_add_school_experience_container) {
		if (resumeEducate==null||resumeEducate.size()==0){
			return;
		}
		for (EducationListBean educationListBean : resumeEducate) {
			View item_child_add_school_experience = LayoutInflater.from(this).inflate(R.layout.recycler_view_item_add_school_exp, null);
			TextView tv_edu_school = ((TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_edu_school));
			TextView tv_startdate_experience_enddate = ((TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_startdate_experience_enddate));
			TextView tv_edu_experience_major = ((TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_edu_experience_major));
            tv_edu_school.setText(educationListBean.schoolName);
            tv_startdate_experience_enddate.setText(TimeUtil.switchMillisToDateyyMMdd(educationListBean.startTime)+" / " + TimeUtil.switchMillisToDateyyMMdd(educationListBean.endTime));
            tv_edu_experience_major.setText(educationListBean.degree+" / "+educationListBean.major);
			ll_add_school_experience_container.addView(item_child_add_school_experience);
		}

		int childCount = ll_add_school_experience_container.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ll_add_school_experience_container.getChildAt(i).setOnClickListener(click_Add_school_experience(school_des,i));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results carrying add_resultCode are handled. data is read without a null check, so
		// those results must come with an Intent.
		if (resultCode==add_resultCode) {
			switch (requestCode) {
				case AddWork_requestCodee:
					ExperienceListBean submitExperienceListBean =data.getParcelableExtra("submitExperienceListBean");
					// A non-null bean is a save. When a row was being edited, the old bean is
					// removed first. Both edits and new adds insert the returned bean at index 0,
					// so an edited entry moves to the top.
					if (submitExperienceListBean!=null) {//更新操作
                        if (updateExperienceListBean != null) {//先删除list数据中更新的内容
                            // List.remove(Object) compares with equals and removes only the first
                            // match.
                            resumeWork.remove(updateExperienceListBean);
                            resumeWork.add(0, submitExperienceListBean);
                        } else {
                            resumeWork.add(0, submitExperienceListBean);
                        }
                    }else {//删除操作
                        resumeWork.remove(updateExperienceListBean);
                    }
                    // The container is cleared and rebuilt so row indices and the positions
                    // captured by the listeners match the changed list.
                    ll_add_job_experience_container.removeAllViews();
					addWorkExperience(resumeWork, ll_add_job_experience_container);
					break;
				case AddSchool_requestCodee:
					EducationListBean submitEducationListBean = data.getParcelableExtra("submitEducationListBean");
					if (submitEducationListBean!=null) {//更新操作
                        if (updateEducationListBean != null) {//先删除list数据中更新的内容
                            resumeEducate.remove(updateEducationListBean);
                            resumeEducate.add(0, submitEducationListBean);
                        } else {
                            resumeEducate.add(0, submitEducationListBean);
                        }
                    }else {//删除操作
                        resumeEducate.remove(updateEducationListBean);
                    }
					// The education container is rebuilt for the same reason as the work
					// container.
					ll_add_school_experience_container.removeAllViews();
					addSchoolExperience(resumeEducate, ll_add_school_experience_container);
					break;
			}
		}
		// super is called for every result, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds a row listener that captures the section label and row index. On click, the bean at
	 * that index becomes the edit target that onActivityResult reads later, and the matching child
	 * screen opens with that bean and resumeId.
	 */
	private View.OnClickListener click_Add_school_experience(final String des, final int position){
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (school_des.equals(des)) {//跳转编辑/查看教育经历界面
                    updateEducationListBean = resumeEducate.get(position);
					StudentAddSchoolExperience.startAddSchoolExperienceActivityChangeItem(StudentResumeInput.this,updateEducationListBean,resumeId);

                }else if (work_des.equals(des)){//跳转编辑/查看工作经历界面
                    updateExperienceListBean = resumeWork.get(position);
					StudentAddJobExperience.startStudentAddJobExperience(StudentResumeInput.this, updateExperienceListBean, resumeId);
                }
			}
		};
		return onClickListener;
	}

	 @Override
	 public void onClick(View view) {
		 // The keyboard is hidden before any click is handled.
		 hideInput();
		 switch (view.getId()) {
			 case R.id.btn_confirm:
				 showSelectedResult();
				 break;
			 case R.id.student_resume_input_ll_portrait_container:
				 long userIdTwo = instanceLonginAccount.userIdTwo;
				 // The uploaded photo is named "u_" + userIdTwo, the same pattern as the default
				 // URL in initHint. Ids of 0 or less get a toast instead.
				 if (userIdTwo>0){
					 showSelsctPhotoDialog(iv_portrait, "u_".concat(String.valueOf(userIdTwo)));
				 }else {
					 showToastShort(context, "没有获取到compId");
				 }
				 break;
			 case R.id.student_resume_input_array_sex:
				 // Only these two labels are offered, and checkInput maps exactly these two back
				 // to codes.
				 List<String> array_sexList = new ArrayList<>();
				 array_sexList.add("男");
				 array_sexList.add("女");
				 String array_Title="请选择性别";
				 showRecyclerViewDialog(array_sex, array_Title, array_sexList);
				 break;
			 case R.id.student_resume_input_array_birthday:
				 dialog_date(array_birthday, true);
				 break;
			 case R.id.student_resume_input_array_area:
				 // The inherited flag is set before the area picker opens.
				 isShowNationwide = true;
				 showSelectPicPopupWindow(array_area);
				 break;
			 case R.id.student_resume_input_array_education:
				 showRecyclerViewDialog(array_education,"请选择学历信息", ConstantRequestKey.offerResumeEducation());
				 break;
			 case R.id.student_resume_input_array_job_state:
				 List<String> jobStateList = new ArrayList<>();
				 if (jobStateMap==null||jobStateMap.size()==0){
					 jobStateMap = ConstantRequestKey.offerJobStateMap();
				 }
				 // The options follow the map's keySet iteration order.
				 for (String key : jobStateMap.keySet()) {
					 jobStateList.add(jobStateMap.get(key));
				 }
				 showRecyclerViewDialog(array_job_state,"请选择任职状态", jobStateList);
				 break;
			 case R.id.student_resume_input_tv_add_school_experience:
                 //为空点击跳转新建教育经历
                 updateEducationListBean=null;
				 StudentAddSchoolExperience.startAddSchoolExperienceActivityChangeItem(this,updateEducationListBean,resumeId);
				 break;
			 case R.id.student_resume_input_tv_add_job_experience:
                 //为空点击跳转新建工作经历
                 updateExperienceListBean=null;
				 StudentAddJobExperience.startStudentAddJobExperience(this,updateExperienceListBean,resumeId);
				 break;
			 case R.id.student_resume_input_tv_is_hide:
				 // This flips only the local flag and the drawable; the value is sent on submit.
				 isHide=!isHide;
				 changeIsHideSwitch(isHide);
				 break;
			 case R.id.tv_next:
				 // The resume is submitted only when every check passes.
				 boolean checkResult = checkInput();
				 if (checkResult)
				 submitNextStudentResume(resumeId);
				 break;
		 }
	 }

	/**
	 * Builds the create or update parameters, adding "id" only when the given string is non-empty.
	 * The photo is chosen in order: the inherited fatherIconPath (set when a photo is uploaded),
	 * headImg, headImgUserIdSuccess, then "". The choice is written back to fatherIconPath, so
	 * later calls and connectNet03toMainActivity see the same value.
	 */
	private Map<String,String> resumeRequestMap(String  id){
        Map<String, String> requestMap = new HashMap<>();
		if (!TextUtils.isEmpty(id)) {//更新简历时需要传id
            requestMap.put("id", id);
        }
        /**头像  该值即为父类的一个值，上传头像时调用父类的方法赋值*/
		//先取简历中的头像 再取默认头像
		if (TextUtils.isEmpty(fatherIconPath)) {
			fatherIconPath=headImg;
			if (TextUtils.isEmpty(fatherIconPath)) {
				fatherIconPath=headImgUserIdSuccess;
			}
		}
		if (TextUtils.isEmpty(fatherIconPath))
			fatherIconPath="";
        requestMap.put("headImg",fatherIconPath);
		requestMap.put("resumeName", putName);
		requestMap.put("resumeSex", putSex);
		requestMap.put("resumeBirth", putBirthday);
		requestMap.put("height", putHeight);
		requestMap.put("province", putProvince);
		requestMap.put("city", putCity);
		requestMap.put("area", putArea);
		requestMap.put("resumeEmail", putEmail);
		requestMap.put("school", putSchool);
		requestMap.put("resumeEducation", putEducation);
		requestMap.put("jobstate", putJobState);
		requestMap.put("exceptSalary", putDreamMoney);
        // The encoding is inverted: hidden (true) is sent as "0" and visible as "1", matching how
        // toMainActivity reads it.
        requestMap.put("isHide", isHide?"0":"1");
		// addrCode comes from the inherited field toMainActivity filled; if no resume was loaded
		// it holds whatever the superclass set.
		requestMap.put("addrCode", fatherZipCode);
		requestMap.put("personalProfile", putPersonalprofile);
		return requestMap;
    }
	private void submitNextStudentResume(long resumeId){
		if (customProgressDialog==null) {
			customProgressDialog = new CustomProgressDialog(this, false, null);
		}
		customProgressDialog.showDialog();

		Map<String, String> requestMap = null;
		String requestUrl="";

		// Example: after no resume loaded, resumeId is -2, so the request goes to saveResume
		// without an id. With a loaded id of 15, it goes to updateResume carrying "15".
		if (resumeId<=0) {//说明没有简历 创建一个新的简历
			requestMap = resumeRequestMap("");//不带ID
			requestUrl="userResume/saveResume.jhtml";
		}else {//resumeId>0 表示已有简历 更新
            requestMap = resumeRequestMap(String.valueOf(resumeId));//map中带ID
            requestUrl="userResume/updateResume.jhtml";
        }

		// Empty lists add no key. Non-empty ones are sent as JSON array strings under the keys
		// used here.
		if (resumeEducate == null||resumeEducate.size()==0){

		}else {
            JSONArray jsonArrayEducate = addEducateJson();
            if (jsonArrayEducate!=null&&jsonArrayEducate.length()!=0) {
                requestMap.put("eductionJson", jsonArrayEducate.toString());
            }
        }
        if (resumeWork == null||resumeWork.size()==0){

        }else {
            JSONArray jsonArrayWork = addWorkJson();
            if (jsonArrayWork!=null&&jsonArrayWork.length()!=0) {
                requestMap.put("experienceJson", jsonArrayWork.toString());
            }
        }

		// Every outgoing parameter is logged before sending.
		for (String key : requestMap.keySet()) {
			Log.d("mylog", "submitNextStudentResume: "+"key "+key+" val "+requestMap.get(key));
		}
		netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
	}

	/**
	 * Checks the fields in form order and returns false at the first failure, after a toast. put*
	 * fields written before that failure keep their new values.
	 */
	private boolean checkInput() {
		// The name is read from the field on every check. Input is cleaned with
		// StringUtils.clearRestrictInput and written back.
		putName = null;
		if (putName==null||"".equals(putName)) {
			String valueText = kv_name.getValueText();
			valueText = StringUtils.clearRestrictInput(valueText);
			kv_name.setValueText(valueText);
			if (TextUtils.isEmpty(valueText)){
				showToastShort(context, "姓名不能为空");
				return false;
			}
			putName = valueText;
		}

		String array_sexValueText = array_sex.getValueText();
		if (array_sexValueText==null||"".equals(array_sexValueText)){
			showToastShort(context, "请选择性别");
			return false;
		}
		// Only the two dialog labels map to codes; any other text would give an empty code.
		String sex="";
		if ("男".equals(array_sexValueText)){
			sex="1";
		}else if ("女".equals(array_sexValueText)){
			sex="0";
		}
		putSex = sex;
		String array_birthdayValueText = array_birthday.getValueText();
		if (array_birthdayValueText==null||"".equals(array_birthdayValueText)){
			showToastShort(context, "请选择出生日期");
			return false;
		}
		putBirthday=array_birthdayValueText;
		// The inherited birthday check returns false to abort; this method adds no message of its
		// own for it.
		boolean chickBirthday = chickBirthdayCompare16ToSystem(array_birthdayValueText);
		if (!chickBirthday)
		  return false;
		Log.d("mylog", "checkInput: array_birthdayValueText "+array_birthdayValueText);

		String kv_heightValueText = kv_height.getValueText();
		if (TextUtils.isEmpty(kv_heightValueText)){
			showToastShort(context, "请输入身高");
			return false;
		}
		// The accepted range is 100 to 251 inclusive. For example, "170" passes and "99" fails,
		// while text that does not parse as an int is caught and rejected.
		try {
			int heightInt = Integer.parseInt(kv_heightValueText);
			if (heightInt > 251||heightInt <100) {
				showToastShort(context, "请输入正常的身高，单位为厘米(cm)");
				return false;
			}
		}catch (Exception e){
			showToastShort(context, "身高范围在145-200之间哦");
			Log.d("mylog", LOGTAG+"--checkInput: "+e.toString());
			return false;
		}
		putHeight=kv_heightValueText;
		//如果存的地区 有一个为空 那么需要恢复默认位置
		if (TextUtils.isEmpty(fatherProvince)||TextUtils.isEmpty(fatherCity)||TextUtils.isEmpty(fatherArea)||TextUtils.isEmpty(fatherZipCode)){
			array_area.setValueData("");
		}
		String array_areaValueText = array_area.getValueText();
		if (array_areaValueText==null||"".equals(array_areaValueText)){
			showToastShort(context, "请选择所在地区");
			return false;
		}
		putProvince=fatherProvince;
		putCity=fatherCity;
		putArea=fatherArea;

		String kv_emailValueText = kv_email.getValueText();
		if (kv_emailValueText==null||"".equals(kv_emailValueText)){
			showToastShort(context, "请输入邮箱");
			return false;
		}
		// The format is decided by CheckUtils.checkEmail; an empty value never reaches it.
		boolean checkEmail = CheckUtils.checkEmail(kv_emailValueText);
		if (!checkEmail) {
			showToastShort(context, "邮箱格式不正确");
			return false;
		}
		putEmail = kv_emailValueText;

		String kv_schoolValueText = kv_school.getValueText();
		if (kv_schoolValueText==null||"".equals(kv_schoolValueText)){
			showToastShort(context, "请输入学校信息");
			return false;
		}
		putSchool = kv_schoolValueText;

		String array_educationValueText = array_education.getValueText();
		if (TextUtils.isEmpty(array_educationValueText)){
			showToastShort(context, "请选择学历");
			return false;
		}
		putEducation = array_educationValueText;

		String array_job_stateValueText = array_job_state.getValueText();
		if (TextUtils.isEmpty(array_job_stateValueText)){
			showToastShort(context, "请选择任职状态");
			return false;
		}
		//任职状态需要转化为对应的key才能提交
		if (jobStateMap==null||jobStateMap.size()==0){
			jobStateMap = ConstantRequestKey.offerJobStateMap();
		}
		// Reverse lookup on trimmed labels: the last matching key in iteration order wins. If none
		// matches, putJobState keeps its previous value, which is null on the first check.
		for (String key : jobStateMap.keySet()) {
			if (jobStateMap.get(key).trim().equals(array_job_stateValueText)) {
				putJobState = key;
			}
		}

		String kv_dream_moneyValueText = kv_dream_money.getValueText();
		if (kv_dream_moneyValueText==null||"".equals(kv_dream_moneyValueText)){
			showToastShort(context, "请填写期望薪资");
			return false;
		}
		putDreamMoney = kv_dream_moneyValueText;

		// Trimmed length must be at least 10; for example, a 9-character profile fails.
		String et_personalprofileValueText = et_personalprofile.getText().toString().trim();
		if (et_personalprofileValueText==null||"".equals(et_personalprofileValueText)||et_personalprofileValueText.length()<10){
			showToastShort(context, "个人简介不能低于10个字");
			return false;
		}
		putPersonalprofile = et_personalprofileValueText;

		return true;
	}


	 @Override
	 public void connectNet02toMainActivity(String success) {
	 }

	 private JSONArray addEducateJson() {
         // Builds one object per education entry, in list order. "id" is included only when it is
         // greater than 0, so entries added on this screen are sent without one. Times are
         // reformatted through TimeUtil. A JSONException is printed and the partly filled object
         // is still appended.
         JSONArray jsonArray = new JSONArray();

		 for (int i = 0; i < resumeEducate.size(); i++) {
             JSONObject jsonObject = new JSONObject();
             EducationListBean educationListBean = resumeEducate.get(i);
             try {
                 long id = educationListBean.id;
                 if (id>0) {
                     jsonObject.put("id", id);
                 }
                 jsonObject.put("schoolName", educationListBean.schoolName);
                 jsonObject.put("major", educationListBean.major);
                 jsonObject.put("degree", educationListBean.degree);
                 String startTime = TimeUtil.switchMillisToDateyyMMddHHmmss(educationListBean.startTime);
                 jsonObject.put("startTime", startTime);
                 String endTime = TimeUtil.switchMillisToDateyyMMddHHmmss(educationListBean.endTime);
                 jsonObject.put("endTime", endTime);
             } catch (JSONException e) {
                 e.printStackTrace();
             }
             jsonArray.put(jsonObject);
         }
		 return jsonArray;
	 }

    private JSONArray addWorkJson() {
        // Same scheme for work entries: id only when greater than 0, then company, job, content
        // and the two reformatted times.
        JSONArray jsonArrayWork = new JSONArray();
        for (int i = 0; i < resumeWork.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            ExperienceListBean experienceListBean = resumeWork.get(i);
            try {
				long id = experienceListBean.id;
                if (id>0) {
                    jsonObject.put("id", id);
                }
                jsonObject.put("companyName", experienceListBean.companyName);
                jsonObject.put("jobName", experienceListBean.jobName);
                jsonObject.put("content", experienceListBean.content);
                String startTime = TimeUtil.switchMillisToDateyyMMddHHmmss(experienceListBean.startTime);
                jsonObject.put("startTime", startTime);
                String endTime = TimeUtil.switchMillisToDateyyMMddHHmmss(experienceListBean.endTime);
                jsonObject.put("endTime", endTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArrayWork.put(jsonObject);
        }
        return jsonArrayWork;
    }

	@Override
	public void connectNet03toMainActivity(String success) {
		// A successful submit closes the dialog and then stores the submitted name in the account.
		customProgressDialog.dismissDialog();

		instanceLonginAccount.nameTwo =putName;//赋值头像和名字 保存到SP中
		showToastShort(context, "简历更新成功");

		SPUtils.put(this, SPUtils.student_resume_or_true_name, putName);
		// Saves the photo chosen in resumeRequestMap, so a later initHint shows it when it is at
		// least 10 characters long.
		SPUtils.put(this, SPUtils.student_photo, fatherIconPath);

		Intent intent = new Intent();
		intent.putExtra("update_info_success", true);
		// Returns RESULT_UPDATE_INFO_CODE with update_info_success set to true, then closes the
		// screen.
		setResult(RESULT_UPDATE_INFO_CODE,intent);
		finish();
	}

	/**
	 * Uses the same drawable mapping as toMainActivity: switch_xiaofeng when hidden, switch_gray
	 * when visible.
	 */
	private void changeIsHideSwitch(boolean isHide) {
		if (isHide)
			tv_is_hide.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.switch_xiaofeng, 0);
		else
			tv_is_hide.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.switch_gray, 0);
	}
	@Override
	public void connectNetFailed(Call call, IOException e) {
		super.connectNetFailed(call, e);
	}

	/**
	 * onActivityResult matches these request codes, and add_resultCode is the only result code it
	 * handles.
	 */
	final private int AddSchool_requestCodee=6859;
	final private int AddWork_requestCodee=6858;
	final private int add_resultCode=5230;
	/**
	 * The edit targets are set by a row click, cleared by the add buttons, and read by
	 * onActivityResult to replace or delete an entry.
	 */
	private EducationListBean updateEducationListBean;
	private ExperienceListBean updateExperienceListBean;
}
