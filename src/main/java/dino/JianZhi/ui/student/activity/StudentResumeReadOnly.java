/*
 * Shows a read-only preview of the current user's resume. onCreate binds every widget, then asks
 * the shared network presenter for the preview endpoint with an empty parameter map. The JSON
 * reply is parsed with Gson in toMainActivity. When it carries a data object, initData fills the
 * header rows, the job-expectation card and the education and work lists, then hides the loading
 * overlay. The widget fields are written only after initViews has assigned them, so view binding
 * must come before any reply is handled.
 */
package dino.JianZhi.ui.student.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.ResumeLinearLayout;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.model.bean.EducationListBean;
import dino.model.bean.ExperienceListBean;
import dino.model.bean.ResumePreviewBean;
import dino.model.bean.SeekerBean;
import dino.model.bean.SeekerPackagJsonBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentResumeReadOnly extends NetWorkTwoBaseActivity {

    private TextView tv_name;
    private ImageView iv_head_portrait;
    private ImageView iv_sex;
    private TextView tv_job_state;
    private TextView tv_phone;
    private TextView tv_age;
    private TextView tv_resume_education;
    private TextView tv_work_time;
    private TextView tv_height;
    private TextView tv_personal_profile;
    private ResumeLinearLayout ll_expect;
    private ResumeLinearLayout ll_job_exp;
    private ResumeLinearLayout ll_school_exp;
    /**
     * Loading overlay, found in onCreate rather than initViews. It is hidden only as the last step
     * of initData, so it stays on screen when the reply has no data object.
     */
    public RelativeLayout rv_loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_resume_read_only);
        rv_loading = (RelativeLayout) findViewById(R.id.av_indicator_view_rv_loading);
        // Views are bound before the request is sent so that every field initData writes is
        // already assigned when a reply is handled.
        initViews();
        newData();


    }

    /**
     * Sends request slot 01 with no parameters and a relative URL, passing this activity as the
     * callback target. Of the reply callbacks defined here, only toMainActivity acts on its
     * string.
     */
    private void newData() {
        Map<String, String> requestMap = new HashMap<String, String>();
        String requestUrl = "newUserResume/preview.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl,this);
    }

    /**
     * Left empty because this activity only issues request slot 01.
     */
    @Override
    public void connectNet02toMainActivity(String requestSuccess) {

    }

    /**
     * Left empty for the same reason as the 02 callback.
     */
    @Override
    public void connectNet03toMainActivity(String requestSuccess) {

    }

    @Override
    public void toMainActivity(String addResumeSuccessData) {
        Gson gson = new Gson();
        // The whole reply is parsed, but only its data field is read below.
        ResumePreviewBean resumePreviewBean = gson.fromJson(addResumeSuccessData, ResumePreviewBean.class);
        ResumePreviewBean.DataBean data = resumePreviewBean.data;
        // When data is null nothing is rendered, and the loading overlay stays visible.
        if(data!=null){
            initData(data);
        }
    }

    @Override
    protected String offerActivityTitle() {
        // Supplied to the base activity as the screen title.
        return "简历预览";
    }
    /**
     * Looks up each widget once. The three ResumeLinearLayout sections expose ll_content_con,
     * which initData later fills with child rows.
     */
    private void initViews() {
        tv_name = (TextView) findViewById(R.id.resume_read_only_tv_name);
        iv_head_portrait = (ImageView) findViewById(R.id.resume_read_only_iv_head_portrait);
        iv_sex = (ImageView) findViewById(R.id.resume_read_only_iv_sex);
        tv_job_state = (TextView) findViewById(R.id.resume_read_only_tv_job_state);
        tv_phone = (TextView) findViewById(R.id.resume_read_only_tv_phone);
        tv_age = (TextView) findViewById(R.id.resume_read_only_tv_age);
        tv_resume_education = (TextView) findViewById(R.id.resume_read_only_tv_resume_education);
        tv_work_time = (TextView) findViewById(R.id.resume_read_only_tv_work_time);
        tv_height = (TextView) findViewById(R.id.resume_read_only_tv_height);
        tv_personal_profile = (TextView) findViewById(R.id.resume_read_only_tv_personal_profile);

        ll_expect = (ResumeLinearLayout) findViewById(R.id.resume_read_only_ll_expect);
        ll_job_exp = (ResumeLinearLayout) findViewById(R.id.resume_read_only_ll_job_exp);
        ll_school_exp = (ResumeLinearLayout) findViewById(R.id.resume_read_only_ll_school_exp);


    }
    /**
     * Copies the scalar resume fields into the header views, then builds the three sections.
     * Optional rows such as phone and age are written only when present. Work time, education and
     * height always get an icon plus either their value or a placeholder text.
     */
    private void initData(ResumePreviewBean.DataBean studentReadDataBean) {

        String resumeName = studentReadDataBean.resumeName;
        String headImg = studentReadDataBean.headImg;
        String resumeSex = studentReadDataBean.resumeSex;
        String jobState = studentReadDataBean.jobState;
        String age = studentReadDataBean.age;
        String resumeEducation = studentReadDataBean.resumeEducation;
        String workTime = studentReadDataBean.workTime;
        String height = studentReadDataBean.height;
        String personalProfile = studentReadDataBean.personalProfile;
        String phone = studentReadDataBean.phone;

        tv_name.setText(resumeName);
        // Leaves the sex icon at the layout default for any value other than "1" or "0".
        changSex(resumeSex);
        // The avatar is fetched only for a non-empty URL and cropped to a circle. If loading
        // fails, head_portrait_bg is shown instead.
        if(!TextUtils.isEmpty(headImg)){
            Picasso.with(this).load(headImg).transform(new PicassoCircleTransform()).error(R.drawable.head_portrait_bg).into(iv_head_portrait);
        }

        if(!TextUtils.isEmpty(jobState)){
            // jobState is a key into the map from ConstantRequestKey.offerJobStateNewMap. An
            // unknown key yields null, which TextView shows as empty text.
            tv_job_state.setText(ConstantRequestKey.offerJobStateNewMap().get(jobState));
        }
        // Phone and age rows are touched only when their value is non-empty; otherwise they keep
        // the layout's defaults and get no icon.
        if(!TextUtils.isEmpty(phone)){
            createInfoItem(tv_phone, phone,R.mipmap.small_people_phone);
        }
        if(!TextUtils.isEmpty(age)){
            createInfoItem(tv_age, age + "岁",R.mipmap.small_people_birthday);
        }
        // Shared by the work-time, education and height rows; each branch assigns it before the
        // row is written.
        String des;

        if(!TextUtils.isEmpty(workTime)){
            // Work time "0" maps to the under-one-year text. Any other value is wrapped, so "3"
            // becomes "工作3年". A missing value falls back to the placeholder.
            if("0".equals(workTime)){
                 des = "未满一年";
            }else{
                 des = "工作" + workTime + "年";
            }

        }else{
            des = "经验未填";
        }
        createInfoItem(tv_work_time, des,R.mipmap.small_people_work_age);

        if(!TextUtils.isEmpty(resumeEducation)){
            des = resumeEducation;
        }else {
            des = "学历未填";
        }
        createInfoItem(tv_resume_education, des,R.mipmap.small_people_education);

        if(!TextUtils.isEmpty(height)){
            des = height + "cm";
        }else{
            des = "身高未填";
        }
        createInfoItem(tv_height, des,R.mipmap.small_people_height);
        // A missing profile is replaced with a placeholder sentence, so the profile view always
        // receives text.
        if(TextUtils.isEmpty(personalProfile)){
            personalProfile = "个人简介还未填写";
        }
        if(!TextUtils.isEmpty(personalProfile)) {
            tv_personal_profile.setText(personalProfile);

        }else{
            tv_personal_profile.setVisibility(View.GONE);
        }

        SeekerBean seekerBean = studentReadDataBean.seeker;
        List<EducationListBean> schooEducationList = studentReadDataBean.educationList;
        List<ExperienceListBean> workExperienceList = studentReadDataBean.experienceList;
        // The expectation section is removed from the layout when there is no seeker. The
        // education and work sections below always show, with a placeholder row when their list is
        // null or empty.
        if(seekerBean !=null){
            ll_expect.initView("求职期望","");
            initSeekerView(seekerBean);
        }else{
            ll_expect.setVisibility(View.GONE);
        }

        ll_school_exp.initView("教育经历","");
        ll_job_exp.initView("工作经历","");
        if(schooEducationList !=null && schooEducationList.size() >0){
            addSchoolExperience(schooEducationList, ll_school_exp.ll_content_con);
        }else{
            addExperienceEmptyView(ll_school_exp.ll_content_con, "教育经历还未完善");
        }
        if(workExperienceList !=null && workExperienceList.size() >0){
            addWorkExperience(workExperienceList, ll_job_exp.ll_content_con);
        }else {
            addExperienceEmptyView(ll_job_exp.ll_content_con, "工作经历还未完善");
        }

        //数据展示好了 影藏这个加载圈圈
        rv_loading.setVisibility(View.GONE);
    }

    /**
     * Inflates the placeholder row with a null parent, so the root's XML layout params are dropped
     * and the container's defaults apply.
     */
    private void addExperienceEmptyView(LinearLayout ll_content_con, String des) {
        View experience_empty = LayoutInflater.from(this).inflate(R.layout.item_add_experience_empty, null);
        TextView tv_des = (TextView) experience_empty.findViewById(R.id.experience_empty_tv_des);
        tv_des.setText(des);
        ll_content_con.addView(experience_empty);
    }

    /**
     * "1" selects the men icon and "0" the women icon; any other value, null included, changes
     * nothing.
     */
    private void changSex(String resumeSex){
        if("1".equals(resumeSex)){
            iv_sex.setImageDrawable(getResources().getDrawable(R.mipmap.small_people_sex_men));
        }else if("0".equals(resumeSex)){
            iv_sex.setImageDrawable(getResources().getDrawable(R.mipmap.small_people_sex_women));
        }
    }
    /**
     * Clears the expectation container, then inflates one child row and fills it. jobTypeJson and
     * areaJson are each parsed as a JSON array of SeekerPackagJsonBean. Gson returns null for a
     * null string, and in that case the matching text view is left untouched.
     */
    private void initSeekerView(SeekerBean seeker) {
        LinearLayout ll_content_con = ll_expect.ll_content_con;
        ll_content_con.removeAllViews();
        final View inflate = getLayoutInflater().inflate(R.layout.layout_expect_child, null);
        TextView tv_job = (TextView)inflate.findViewById(R.id.expect_child_tv_job);
        TextView tv_area = (TextView)inflate.findViewById(R.id.expect_child_tv_area);
        TextView tv_area_salary = (TextView)inflate.findViewById(R.id.expect_child_tv_money);
        String jobTypeJson = seeker.jobTypeJson;
        String areaJson = seeker.areaJson;
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the list's element type at runtime, so Gson
        // builds SeekerPackagJsonBean objects rather than generic maps.
        List<SeekerPackagJsonBean> jobTypeList  = gson.fromJson(jobTypeJson, new TypeToken<ArrayList<SeekerPackagJsonBean>>(){}.getType());
        List<SeekerPackagJsonBean> areaList  = gson.fromJson(areaJson, new TypeToken<ArrayList<SeekerPackagJsonBean>>(){}.getType());
        if(jobTypeList !=null){
            changJobTypeTextView(tv_job,jobTypeList);
        }
        if(areaList !=null){
            changAreaTextView(tv_area, areaList);
        }
        // Salary is shown exactly as received, with no formatting.
        tv_area_salary.setText(seeker.exceptSalary);
        ll_content_con.addView(inflate);

    }
    /**
     * Joins the area names with "、" and drops the trailing separator. For example, [A, B] builds
     * "A、B、" and displays "A、B". An empty list leaves the buffer empty, so the text is not set.
     */
    private void changAreaTextView(TextView textView, List<SeekerPackagJsonBean> list) {


        StringBuffer stringBuffer = new StringBuffer();
        for(int i = 0;i< list.size();i++){
            SeekerPackagJsonBean seekerPackagJsonBean = list.get(i);
            stringBuffer.append(seekerPackagJsonBean.name).append("、");

        }
        if(stringBuffer.length()>1) {
            textView.setText(stringBuffer.substring(0, stringBuffer.length() - 1));
        }
        // Only resets this local buffer; it does not affect what was already passed to the view.
        stringBuffer.setLength(0);
    }
    
    /**
     * Groups job types by parentName into four buckets, dropping entries whose parentName matches
     * none of them. Each non-empty bucket becomes one line, and the lines keep the fixed order 兼职,
     * 全职, 实习, 猎头. For example, [{兼职,x},{实习,y},{兼职,z}] renders as "兼职 x、z" on the first line and
     * "实习 y" on the second.
     */
    private void changJobTypeTextView(TextView textView, List<SeekerPackagJsonBean> list) {

        //把它们归为四类
        List<String> stringStringMapJz = new ArrayList<String>();
        List<String> stringStringMapSx = new ArrayList<String>();
        List<String> stringStringMapQz = new ArrayList<String>();
        List<String> stringStringMapLt = new ArrayList<String>();
        for(int i = 0;i< list.size();i++){
            SeekerPackagJsonBean seekerPackagJsonBean = list.get(i);
            String parentName = seekerPackagJsonBean.parentName;
            if("兼职".equals(parentName)){
                stringStringMapJz.add(seekerPackagJsonBean.name);
            }else if("全职".equals(parentName)){
                stringStringMapQz.add(seekerPackagJsonBean.name);
            }else if("实习".equals(parentName)){
                stringStringMapSx.add(seekerPackagJsonBean.name);
            }else if("猎头".equals(parentName)){
                stringStringMapLt.add(seekerPackagJsonBean.name);
            }
        }
        //把这几个List分别转化成横排字符串

        String jxString = createJobTypeHorizontalString("兼职 ",stringStringMapJz);
        String qzString =createJobTypeHorizontalString("全职 ",stringStringMapQz);
        String sxString =createJobTypeHorizontalString("实习 ",stringStringMapSx);
        String ltString =createJobTypeHorizontalString("猎头 ",stringStringMapLt);

        // Empty buckets come back as "" and are skipped here, so no blank lines appear.
        List<String> stringList = new ArrayList<String>();
        if(!TextUtils.isEmpty(jxString)){
            stringList.add(jxString);
        }
        if(!TextUtils.isEmpty(qzString)){
            stringList.add(qzString);
        }
        if(!TextUtils.isEmpty(sxString)){
            stringList.add(sxString);
        }
        if(!TextUtils.isEmpty(ltString)){
            stringList.add(ltString);
        }
        StringBuffer stringBuffer = new StringBuffer();
        int size = stringList.size();
        for(int i=0;i<size;i++){
            stringBuffer.append(stringList.get(i));
            // A line break is added between lines but not after the last one.
            if(i!=size-1) {
                stringBuffer.append("\r\n");
            }
        }
        textView.setText(stringBuffer);
        // Uses no extra spacing and a 1.2 multiplier, so the grouped lines are spread slightly
        // apart.
        textView.setLineSpacing(0f, 1.2f);//设置行距
    }

    /**
     * Returns "" for an empty list so that the caller can skip it. Otherwise it returns the type
     * prefix, which already ends in a space, followed by the names joined with "、".
     */
    private String createJobTypeHorizontalString(String type, List<String> stringStringMap) {
        String jzString = "";
        if(stringStringMap.size()>0) {
            StringBuffer stringBuffer = new StringBuffer();
            for(int i = 0;i< stringStringMap.size();i++){
                String nameString = stringStringMap.get(i);
                stringBuffer.append(stringStringMap.get(i)).append("、");
            }
            // The separator is a single character, so removing one character at the end removes
            // exactly the trailing "、".
            jzString = type.concat(stringBuffer.substring(0, stringBuffer.length() - 1));
        }
       return jzString;
    }
    //添加教育经历的item中的子items方法
    private void addSchoolExperience(List<EducationListBean> resumeEducate, LinearLayout ll_add_school_experience_container) {

        // The caller already checks for null and empty, so this guard only matters for other
        // callers.
        if(resumeEducate ==null||resumeEducate.size()==0){
            return;
        }
        for (int i = 0; i < resumeEducate.size(); i++) {
            EducationListBean educationListBean = resumeEducate.get(i);
            View childView = createSchoolEducationChild(educationListBean);
            ll_add_school_experience_container.addView(childView);
            // A gray divider goes between entries but not after the last, so n entries produce n-1
            // dividers.
            if(i != resumeEducate.size()-1){
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_halving_line_gray, null);
                ll_add_school_experience_container.addView(inflate);
            }
        }
    }
    /**
     * Builds one education row from the shared experience layout, hiding the arrow because this
     * screen cannot be edited.
     */
    private View createSchoolEducationChild(EducationListBean educationListBean) {
        View item_child_add_school_experience = LayoutInflater.from(this).inflate(R.layout.recycler_view_item_add_school_exp, null);
        //右侧的向右箭头
        ImageView iv_array = (ImageView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_iv_array);
        iv_array.setVisibility(View.GONE);
        TextView tv_edu_school = (TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_edu_school);
        TextView tv_startdate_experience_enddate = (TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_startdate_experience_enddate);
        TextView tv_edu_experience_major = (TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_edu_experience_major);

        tv_edu_school.setText(educationListBean.schoolName);
        // The date range is written only when the start time formats to non-empty text. The end
        // time is formatted separately and appended after " - ".
        String startTime = TimeUtil.switchMillisToDateyyMMDot(educationListBean.startTime);
        if (!TextUtils.isEmpty(startTime)) {
            tv_startdate_experience_enddate.setText(startTime.
                    concat(" - ").concat(TimeUtil.switchMillisToDateyyMMDot(educationListBean.endTime)));
        }
        String major = educationListBean.degree;

        String subject = educationListBean.major;
        // The degree and subject are combined when the subject is present and not "无". For
        // example, "本科" and "计算机" become "本科\t/\t 计算机". An empty degree shows the subject alone;
        // an empty or "无" subject shows the degree alone.
        if (!(TextUtils.isEmpty(subject)) && !"无".equals(subject)) {

            major = TextUtils.isEmpty(major) ? subject : major.concat("\t/\t ").concat(subject);
        }
        tv_edu_experience_major.setText(major);
        return item_child_add_school_experience;
    }
    //工作的子item
    private void addWorkExperience(List<ExperienceListBean> resumeWork, LinearLayout ll_add_job_experience_container) {
        // Returns without adding anything for a null or empty list; the caller normally handles
        // that case with a placeholder row.
        if(resumeWork ==null||resumeWork.size()==0){
            return;
        }
        for (int i = 0; i < resumeWork.size(); i++) {
            ExperienceListBean experienceListBean = resumeWork.get(i);
            View childView = createWorkExperienceChild(experienceListBean);
            ll_add_job_experience_container.addView(childView);
            // Dividers follow the same rule as the education list: one between neighbours, none
            // after the last entry.
            if(i != resumeWork.size()-1){
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_halving_line_gray, null);
                ll_add_job_experience_container.addView(inflate);
            }

        }

    }

    /**
     * Reuses the education row layout for a work entry. The company goes in the school slot and
     * the job name in the major slot.
     */
    private View createWorkExperienceChild(ExperienceListBean experienceListBean) {

        View item_child_add_school_experience = LayoutInflater.from(this).inflate(R.layout.recycler_view_item_add_school_exp, null);

        //右侧的向右箭头
        ImageView iv_array = (ImageView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_iv_array);
        iv_array.setVisibility(View.GONE);
        TextView tv_edu_school = (TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_edu_school);
        TextView tv_startdate_experience_enddate = (TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_startdate_experience_enddate);
        TextView tv_edu_experience_major = (TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_edu_experience_major);
        TextView tv_content = (TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_content);


        tv_edu_school.setText(experienceListBean.companyName);
        String startTime = TimeUtil.switchMillisToDateyyMMDot(experienceListBean.startTime);
        if (!TextUtils.isEmpty(startTime)) {
            tv_startdate_experience_enddate.setText(startTime.
                    concat(" - ").concat(TimeUtil.switchMillisToDateyyMMDot(experienceListBean.endTime)));
        }

        tv_edu_experience_major.setText(experienceListBean.jobName);
        String content = experienceListBean.content;
        // The content view is made visible and filled only when there is description text.
        if(!TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
        return item_child_add_school_experience;
    }


    /**
     * Puts the icon on the left at its intrinsic size; the zeros mean no drawable on the top,
     * right or bottom.
     */
    private void createInfoItem(TextView tv,String des,int drawable){
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable,0,0,0);
        tv.setText(des);
    }

}
