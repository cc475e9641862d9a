/*
 * Shows and edits the basic part of a student resume: portrait, name, sex, birthday, height, home
 * address, email, first work year and job state. The launcher passes a resume id and a flag, and
 * initIntentData stores them. A positive id makes onCreate fetch the saved data, and
 * toMainActivity copies the reply into the put* fields, the father* address fields and the
 * widgets. Flag "0" wires a Next button that runs checkInput, posts a sticky StudentReumeBaseBean
 * and opens StudentAddSeeker. Flag "1" wires a Save button that runs checkInput and then
 * submitResume, whose reply connectNet03toMainActivity posts on EventBus before finishing. Any
 * click marks the form as changed, so back or home then asks before leaving.
 */
package dino.JianZhi.ui.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.base.KKApplication;
import dino.JianZhi.ui.common.SmartPutPhotoActivity;
import dino.JianZhi.ui.view.ArrayKeyValue;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.JianZhi.ui.view.SelectYearDialog;
import dino.model.bean.BaseResumeSaveSuccessBean;
import dino.model.bean.ResumeBaseDataBean;
import dino.model.bean.StudentReumeBaseBean;
import dino.model.bean.StudentReumeBaseSaveBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.CheckUtils;
import dino.model.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 简历基本信息
 */

public class StudentAddBase extends SmartPutPhotoActivity {

    /**
     * Picasso loads the saved portrait into this view, and the photo dialog receives the same view
     * when the user taps the portrait row.
     */
    private ImageView iv_portrait;

    /**
     * Picker rows: their text is set with setValueData, either from loaded data or from a dialog,
     * and checkInput reads it back with getValueText.
     */
    private ArrayKeyValue array_sex;
    private ArrayKeyValue array_birthday;
    private ArrayKeyValue array_juzhu_address;
    private ArrayKeyValue array_year;
    private ArrayKeyValue array_job_state;

    /**
     * Typed rows; checkInput reads their text and writes the cleaned name back into kv_name.
     */
    private KeyValueEditText kv_name;
    private KeyValueEditText kv_height;
    private KeyValueEditText kv_email;

    /**
     * Maps job-state codes (keys, sent to the server as jobstate) to display labels (values). It
     * is filled lazily from ConstantRequestKey.offerJobStateNewMap() the first time the picker
     * opens or checkInput needs it.
     */
    private Map<String, String> jobStateMap;

    // 请求的参数
    // 头像
    private String putHeadImg;
    // 姓名
    private String putName;
    // 性别 1-男；0-女
    private String putSex;
    // 生日
    private String putBirthday;
    // 居住地址
    private String putProvince;
    /**
     * Province, city and area are copied from the father* fields only after checkInput accepts the
     * address. toMainActivity writes only the father* fields, so these stay unset until validation
     * passes.
     */
    private String putCity;
    private String putArea;
    // 工作年份
    private String putWorkyear;
    // 任职状态
    private String putJobState;
    // 身高
    private String putHeight;
    // 邮箱
    private String putEmail;

    /**
     * Set by every click in onClick, including opening a picker and cancelling it, and never
     * cleared. It decides whether back or home shows the exit dialog.
     */
    private boolean isChangContent = false;

    // 跳转到这个页面的请求码
    // 表示是新建简历还是修改简历
    private String intentQzqwFlag;
    // 简历Id
    private long intentResumeId;

    /**
     * Loading overlay: hidden right away when there is no resume to fetch, otherwise hidden once
     * toMainActivity has filled the form.
     */
    public RelativeLayout rv_loading;

    /**
     * A resumeId of zero or less means nothing is fetched. qzqwFlag "0" gives the Next flow and
     * "1" the Save flow; any other value wires neither button.
     */
    public static void startStudentAddBase(Context context, long resumeId, String qzqwFlag) {
        Intent intents = new Intent(context, StudentAddBase.class);
        intents.putExtra("resumeId", resumeId);
        intents.putExtra("qzqwFlag", qzqwFlag);
        context.startActivity(intents);
    }


    /**
     * A missing resumeId defaults to -1, which onCreate treats as no saved resume. Both fields
     * must be set before onCreate reaches initViews and the id check, because both read them.
     */
    @Override
    public void initIntentData() {
        // 获取Intent
        Intent intent = this.getIntent();
        // 获取简历的Id
        intentResumeId = intent.getLongExtra("resumeId", -1L);
        // 获取跳转的请求码
        intentQzqwFlag = intent.getStringExtra("qzqwFlag");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载布局文件
        setContentView(R.layout.activity_student_add_base);

        // 初始化视图
        initViews();

        // For example, id 57 triggers the fetch and leaves the overlay up until the reply arrives;
        // the default -1 hides the overlay immediately.
        if (intentResumeId > 0) {
            // 从后台获取基本资料
            netBaseResumeData();
        } else {
            rv_loading.setVisibility(View.GONE);
        }
    }


    /**
     * 获取修改的简历的基本资料
     */
    private void netBaseResumeData() {

        // Created lazily so toMainActivity always has a dialog object to call dismissDialog on.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }

        // 网络请求参数
        Map<String, String> requestMap = new HashMap<>();
        // 请求的资源
        String requestUrl = "newUserResume/queryBaseResume.jhtml";
        // 跳转到该页面的简历Id
        requestMap.put("resumeId", String.valueOf(intentResumeId));

        // 执行网络请求，获取返回的数据
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl,
                StudentAddBase.this);
    }


    /**
     * Parses the saved resume and spreads it over the shared fields before updating any widget.
     * The address goes into the father* fields, not the put* ones, so checkInput must still run
     * before anything is submitted.
     */
    @Override
    public void toMainActivity(String success) {
        // 通知Dialog取消

        customProgressDialog.dismissDialog();
        // Assumes the reply parses and carries a data object; both are dereferenced without
        // checks.
        ResumeBaseDataBean resumeBaseDataBean = new Gson().fromJson(success,
                ResumeBaseDataBean.class);
        ResumeBaseDataBean.DataBean studentReadDataBean = resumeBaseDataBean
                .data;

        // 头像路径
        String headImg = studentReadDataBean.headImg;
        // 姓名
        putName = studentReadDataBean.resumeName;
        // 性别
        putSex = studentReadDataBean.resumeSex;
        // 出生日期
        putBirthday = studentReadDataBean.resumeBirth;
        // 身高
        putHeight = studentReadDataBean.height;
        // 居住地址
        fatherProvince = studentReadDataBean.province;
        fatherCity = studentReadDataBean.city;
        fatherArea = studentReadDataBean.area;
        fatherZipCode = studentReadDataBean.addrCode;
        // 邮箱
        putEmail = studentReadDataBean.resumeEmail;
        // 工作年份
        putWorkyear = studentReadDataBean.workYear;
        // 当前任职状态的编码
        putJobState = studentReadDataBean.jobstate;

        // putHeadImg is set only when Picasso actually loads the image. After a failed load it
        // stays empty, and checkInput then asks for a portrait unless a new one was uploaded into
        // fatherIconPath.
        if (!TextUtils.isEmpty(headImg)) {
            Picasso.with(this)
                    .load(headImg)
                    .error(R.drawable.head_portrait_bg)
                    .into(iv_portrait, new Callback() {
                        @Override
                        public void onSuccess() {
                            putHeadImg = headImg;
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }

        kv_name.setValueText(putName);

        // Turns the stored code into the picker label: "1" becomes 男, "0" becomes 女. Any other
        // code shows an empty row, so the user must choose again.
        String array_sexValueData = "";
        if ("1".equals(putSex)) {
            array_sexValueData = "男";
        } else if ("0".equals(putSex)) {
            array_sexValueData = "女";
        }
        array_sex.setValueData(array_sexValueData);

        array_birthday.setValueData(putBirthday);
        // The height input accepts at most three digits, so a longer stored value is cleared
        // instead of shown. For example "175" is kept, while "175cm" becomes "".
        String height = putHeight;
        if (!TextUtils.isEmpty(height)) {
            if (height.length() > 3) {
                height = "";
            }
        }
        kv_height.setValueText(height);
        // The address is shown only when province, city, area and zip code are all present, as
        // province, city and area joined by single spaces. The zip code is required here but never
        // displayed.
        if (!TextUtils.isEmpty(fatherProvince)
                && !TextUtils.isEmpty(fatherCity)
                && !TextUtils.isEmpty(fatherArea)
                && !TextUtils.isEmpty(fatherZipCode)) {
            // 省 + 空格 + 市 + 空格 + 区
            array_juzhu_address.setValueData(new StringBuffer()
                    .append(fatherProvince)
                    .append(" ")
                    .append(fatherCity)
                    .append(" ")
                    .append(fatherArea)
                    .toString());
        } else {
            array_juzhu_address.setValueData("");
        }
        kv_email.setValueText(putEmail);
        array_year.setValueData(putWorkyear);
        // Looks up the label for the stored code; a code that is missing from the map yields null.
        array_job_state.setValueData(ConstantRequestKey.offerJobStateNewMap().get(putJobState));

        if (rv_loading.getVisibility() == View.VISIBLE) {
            rv_loading.setVisibility(View.GONE);
        }
    }


    @Override
    protected String offerActivityTitle() {
        return "基本信息";
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        rv_loading = (RelativeLayout) findViewById(R.id.av_indicator_view_rv_loading);

        TextView tv_next = (TextView) findViewById(R.id.tv_next);
        // "0" means a new resume: the bottom Next button continues to the next step. "1" means
        // editing: Next is hidden and the toolbar action becomes a Save button.
        if ("0".equals(intentQzqwFlag)) {
            // 表示新建简历
            // 下一步
            tv_next.setOnClickListener(this);
        } else if ("1".equals(intentQzqwFlag)) {
            // 表示修改简历
            // 隐藏下一步
            tv_next.setVisibility(View.GONE);
            // 将tv_save优先显示出来
            TextView tv_save = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
            tv_save.setVisibility(View.VISIBLE);
            tv_save.setText("保存");
            tv_save.setOnClickListener(this);
        }

        // 点击上传头像
        LinearLayout ll_portrait_container = (LinearLayout) findViewById(R.id.student_add_base_ll_portrait_container);
        ll_portrait_container.setOnClickListener(this);
        iv_portrait = (ImageView) findViewById(R.id.student_add_base_iv_portrait);

        array_sex = (ArrayKeyValue) findViewById(R.id.student_add_base_array_sex);
        array_birthday = (ArrayKeyValue) findViewById(R.id.student_add_base_array_birthday);
        array_juzhu_address = (ArrayKeyValue) findViewById(R.id.student_add_base_array_area);
        array_year = (ArrayKeyValue) findViewById(R.id.student_add_base_array_year);
        array_job_state = (ArrayKeyValue) findViewById(R.id.student_add_base_array_job_state);

        kv_name = (KeyValueEditText) findViewById(R.id.student_add_base_kv_name);
        kv_height = (KeyValueEditText) findViewById(R.id.student_add_base_kv_height);
        kv_email = (KeyValueEditText) findViewById(R.id.student_add_base_kv_email);

        initHint();
    }

    /**
     * 初始化各输入项的提示内容
     */
    private void initHint() {
        // Sets each row's label and hint and routes every picker row's click to onClick.
        kv_name.setNeedInputKeyValue("姓名", "请输入姓名");
        array_sex.initKeyValueArray("性别", "请选择性别");
        array_sex.setOnClickListener(this);
        array_birthday.initKeyValueArray("生日", "请选择出生日期");
        array_birthday.setOnClickListener(this);
        array_juzhu_address.initKeyValueArray("居住地", "请选择现居住地");
        array_juzhu_address.setOnClickListener(this);
        array_year.initKeyValueArray("工作年份", "请选择开始工作年份");
        array_year.setOnClickListener(this);
        array_job_state.initKeyValueArray("任职状态", "请选择任职状态");
        array_job_state.setOnClickListener(this);

        kv_height.setNeedInputKeyValue("身高(选填)", "请输入身高(如170)");
        // Numeric input capped at three characters; this matches the three-character trim applied
        // to loaded heights in toMainActivity.
        kv_height.setValueInputType(InputType.TYPE_CLASS_NUMBER);
        kv_height.setValueMaxLength(3);
        kv_email.setNeedInputKeyValue("邮箱(选填)", "请输入邮箱");
    }


    @Override
    public void connectNet02toMainActivity(String success) {
    }


    /**
     * Marks the form as changed and hides the keyboard before dispatching on the clicked view's
     * id.
     */
    @Override
    public void onClick(View v) {
        isChangContent = true;
        hideInput();
        switch (v.getId()) {
            case R.id.base_normal_toolbar_activity_function:
                // 表示修改简历后保存
                if (checkInput()) {
                    submitResume();
                }
                break;
            case R.id.btn_confirm:
                showSelectedResult();
                break;

            case R.id.student_add_base_ll_portrait_container:
                // The photo key is built from the logged-in user id; for example, id 42 gives
                // "u_42". A non-positive id shows a toast instead of opening the dialog.
                long userId = instanceLonginAccount.userIdTwo;
                if (userId > 0) {
                    showSelsctPhotoDialog(iv_portrait, "u_" + userId);
                } else {
                    showToastShort(this, "没有获取到compId");
                }
                break;
            case R.id.student_add_base_array_sex:
                // The labels offered here are the same strings that checkInput maps back to the
                // codes "1" and "0".
                List<String> array_sexList = new ArrayList<>();
                array_sexList.add("男");
                array_sexList.add("女");
                showRecyclerViewDialog(array_sex, "请选择性别", array_sexList);
                break;
            case R.id.student_add_base_array_birthday:
                // 出生日期
                dialog_date(array_birthday, true);
                break;
            case R.id.student_add_base_array_area:
                // 居住地址
                isShowNationwide = true;
                showSelectPicPopupWindow(array_juzhu_address);
                break;
            case R.id.student_add_base_array_year:
                // 选择工作的年份
                SelectYearDialog selectYearDialog = new SelectYearDialog(StudentAddBase.this, putWorkyear);
                selectYearDialog.setOnConfirmListent(new SelectYearDialog.OnConfirmListent() {
                    @Override
                    public void onConfirm(String itemContent) {
                        array_year.setValueData(itemContent);
                        putWorkyear = itemContent;
                    }
                });
                break;
            case R.id.student_add_base_array_job_state:
                List<String> jobStateList = new ArrayList<>();
                // Labels are listed in the map's key-set iteration order, and checkInput maps the
                // picked label back to its key.
                if (jobStateMap == null || jobStateMap.size() == 0) {
                    jobStateMap = ConstantRequestKey.offerJobStateNewMap();
                }
                for (String key : jobStateMap.keySet()) {
                    jobStateList.add(jobStateMap.get(key));
                }

                showRecyclerViewDialog(array_job_state, "请选择任职状态",
                        jobStateList);
                break;
            case R.id.tv_next:
                // The bean carries fatherZipCode directly, while province, city and area come from
                // the put* copies that checkInput has just made.
                if (checkInput()) {
                    // 表示传递的个人基本信息数据是新的

                    // 新建个人基本简历信息对象，并填充信息
                    StudentReumeBaseBean studentReumeBaseBean = new StudentReumeBaseBean(
                            putHeadImg,
                            putName,
                            putSex,
                            putBirthday,
                            putProvince,
                            putCity,
                            putArea,
                            putWorkyear,
                            fatherZipCode,
                            putJobState,
                            putHeight,
                            putEmail);

                    // Posted sticky before StudentAddSeeker starts, so that screen can still
                    // receive the bean when it registers with EventBus later.
                    EventBus.getDefault().postSticky(studentReumeBaseBean);
                    Intent qzqwWorkIntent = new Intent(this, StudentAddSeeker.class);
                    startActivity(qzqwWorkIntent);

                    // Records this activity in the application's list once; repeated Next taps do
                    // not add it again.
                    KKApplication kkApplication = (KKApplication) getApplication();
                    List<Activity> activityList = kkApplication.activityList;
                    if (!activityList.contains(this)) {
                        activityList.add(this);
                    }
                }
                break;
        }
    }

    /**
     * 检查输入信息的合法性
     *
     * @return true表示合法，false表示非法
     */
    private boolean checkInput() {
        // Checks run in order: portrait, name, sex, birthday, height, address, email, work year,
        // job state. The first failure shows a toast and yields false, but every put* field set by
        // an earlier check keeps its new value.
        boolean isRight = false;
        // A portrait uploaded in this session replaces the one loaded from the server.
        if (!TextUtils.isEmpty(fatherIconPath)) {
            putHeadImg = fatherIconPath;
        }
        if (TextUtils.isEmpty(putHeadImg)) {
            showToastShort(this, "请上传头像");
        } else {
            // 检测输入用户名的合法性
            String valueName = kv_name.getValueText();
            // 清除限制输入内容
            valueName = StringUtils.clearRestrictInput(valueName);
            // The cleaned name is written back so the user sees exactly what will be saved.
            kv_name.setValueText(valueName);
            if (TextUtils.isEmpty(valueName)) {
                showToastShort(this, "姓名不能为空");
            } else if ((valueName.length()) < 2) {
                showToastShort(this, "请输入全名");
            } else {
                putName = valueName;
                String array_sexValueText = array_sex.getValueText();
                if (TextUtils.isEmpty(array_sexValueText)) {
                    showToastShort(this, "请选择性别");
                } else {
                    // Label to code: 男 gives "1", 女 gives "0", and any other text gives "".
                    String sex = "";
                    if ("男".equals(array_sexValueText)) {
                        sex = "1";
                    } else if ("女".equals(array_sexValueText)) {
                        sex = "0";
                    }
                    putSex = sex;

                    String array_birthdayValueText = array_birthday.getValueText();
                    if (array_birthdayValueText == null || "".equals(array_birthdayValueText)) {
                        showToastShort(this, "请选择出生日期");
                    } else {
                        putBirthday = array_birthdayValueText;

                        // 不为空，则判断
                        String kv_heightValueText = kv_height.getValueText();
                        // Height is optional. When given, it must parse as an integer from 100 to
                        // 251 inclusive: "99" and "252" are rejected, "180" passes. Text that does
                        // not parse goes to the catch block and returns false.
                        if (!TextUtils.isEmpty(kv_heightValueText)) {
                            try {
                                int kv_heightInt = Integer.parseInt(kv_heightValueText);
                                if ((kv_heightInt > 251) || (kv_heightInt < 100)) {
                                    showToastShort(this, "请输入正常的身高，单位为厘米(cm)");
                                    return false;
                                }
                            } catch (Exception e) {
                                showToastShort(this, "身高范围在145-200之间哦");
                                Log.d("mylog", LOGTAG + "--checkInput: " + e.toString());
                                return false;
                            }
                        }
                        // An empty height is stored as it is; submitResume later sends it as "".
                        putHeight = kv_heightValueText;

                        // If any part of the shared address is missing, the row is cleared so the
                        // emptiness check below rejects it even when the row still shows old text.
                        if (TextUtils.isEmpty(fatherProvince) || (TextUtils.isEmpty(fatherCity))
                                || (TextUtils.isEmpty(fatherArea)) || (TextUtils.isEmpty(fatherZipCode))) {
                            array_juzhu_address.setValueData("");
                        }
                        String array_areaValueText = array_juzhu_address.getValueText();
                        if (array_areaValueText == null || "".equals(array_areaValueText)) {
                            showToastShort(this, "请选择所在地区");
                        } else {
                            // 数据都不为空
                            putProvince = fatherProvince;
                            putCity = fatherCity;
                            putArea = fatherArea;

                            String kv_emailValueText = kv_email.getValueText();
                            // Email is optional. The two branches repeat the work-year and
                            // job-state steps; only this branch also checks the address format.
                            if (!TextUtils.isEmpty(kv_emailValueText)) {
                                if (!CheckUtils.checkEmail(kv_emailValueText)) {
                                    showToastShort(this, "邮箱格式不正确");
                                } else {
                                    putEmail = kv_emailValueText;
                                    String array_yearValueText = array_year.getValueText();
                                    if (TextUtils.isEmpty(array_yearValueText)) {
                                        showToastShort(this, "请选择工作年份");
                                    } else {
                                        putWorkyear = array_yearValueText;
                                        String array_job_stateValueText = array_job_state.getValueText();
                                        if (TextUtils.isEmpty(array_job_stateValueText)) {
                                            showToastShort(this, "请选择任职状态");
                                        } else {
                                            if (jobStateMap == null || jobStateMap.size() == 0) {
                                                jobStateMap = ConstantRequestKey.offerJobStateNewMap();
                                            }
                                            // Reverse lookup from label to code, comparing trimmed
                                            // values. If no label matches, putJobState keeps
                                            // whatever code it already had.
                                            for (String key : jobStateMap.keySet()) {
                                                if (jobStateMap.get(key).trim()
                                                        .equals(array_job_stateValueText)) {
                                                    putJobState = key;
                                                }
                                            }

                                            isRight = true;
                                        }
                                    }
                                }
                            } else {
                                // An empty email is stored as it is; submitResume later sends it
                                // as "".
                                putEmail = kv_emailValueText;
                                String array_yearValueText = array_year.getValueText();
                                if (TextUtils.isEmpty(array_yearValueText)) {
                                    showToastShort(this, "请选择工作年份");
                                } else {
                                    putWorkyear = array_yearValueText;
                                    String array_job_stateValueText = array_job_state.getValueText();
                                    if (TextUtils.isEmpty(array_job_stateValueText)) {
                                        showToastShort(this, "请选择任职状态");
                                    } else {
                                        if (jobStateMap == null || jobStateMap.size() == 0) {
                                            jobStateMap = ConstantRequestKey.offerJobStateNewMap();
                                        }
                                        for (String key : jobStateMap.keySet()) {
                                            if (jobStateMap.get(key).trim()
                                                    .equals(array_job_stateValueText)) {
                                                putJobState = key;
                                            }
                                        }

                                        isRight = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return isRight;
    }

    /**
     * 提交修改的简历信息
     */
    private void submitResume() {
        // Expects checkInput to have just filled the put* fields, and shows the progress dialog
        // until connectNet03toMainActivity dismisses it.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        // 请求参数
        Map<String, String> requestMap = new HashMap<>();
        // 表示请求的资源地址的后缀
        String requestUrl = "newUserResume/saveBaseResume.jhtml";

        requestMap.put("headImg", putHeadImg);
        requestMap.put("resumeName", putName);
        requestMap.put("resumeSex", putSex);
        requestMap.put("resumeBirth", putBirthday);
        requestMap.put("province", putProvince);
        requestMap.put("city", putCity);
        requestMap.put("area", putArea);
        requestMap.put("workyear", putWorkyear);  // 工作年份
        // addrCode comes from the shared fatherZipCode field, because no put* copy of the zip code
        // exists.
        requestMap.put("addrCode", fatherZipCode);
        requestMap.put("jobstate", putJobState);
        // Empty or null height and email are sent as "", so both keys are always present in the
        // request.
        if (!TextUtils.isEmpty(putHeight)) {
            requestMap.put("height", putHeight);
        } else {
            requestMap.put("height", "");
        }
        if (!TextUtils.isEmpty(putEmail)) {
            requestMap.put("resumeEmail", putEmail);
        } else {
            requestMap.put("resumeEmail", "");
        }

        for (String key : requestMap.keySet()) {
            Log.d("mylog", "submitResume: key " + key + " val " + requestMap.get(key));
        }

        // 执行网络请求
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl,
                StudentAddBase.this);
    }


    /**
     * Parses the save reply and broadcasts a summary with the server's age and resumeId. The
     * portrait is fatherIconPath, which is empty unless a new photo was uploaded in this session.
     */
    @Override
    public void connectNet03toMainActivity(String success) {
        // 提交简历成功
        customProgressDialog.dismissDialog();
        Gson gson = new Gson();
        BaseResumeSaveSuccessBean baseResumeSaveSuccessBean = gson.fromJson(success,
                BaseResumeSaveSuccessBean.class);
        BaseResumeSaveSuccessBean.DataBean data = baseResumeSaveSuccessBean.data;
        // 年龄
        String age = data.age;
        // 简历Id
        long resumeId = data.resumeId;

        StudentReumeBaseSaveBean studentReumeBaseSaveBean = new StudentReumeBaseSaveBean(
                fatherIconPath, putName, putSex, putCity, age, resumeId, "1");
        // A plain post, not a sticky one, so only subscribers already registered receive it.
        EventBus.getDefault().post(studentReumeBaseSaveBean);

        // The toast is shown before finish, so it stays visible after the screen closes.
        showToastShort(this, "简历基本资料信息修改成功");
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFinishActivity;

        // With unsaved changes, back is consumed (returns true) and only opens the confirm dialog;
        // otherwise the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isChangContent) {
            showExitDialog();
            isFinishActivity = true;
        } else {
            isFinishActivity = super.onKeyDown(keyCode, event);
        }
        return isFinishActivity;
    }

    @Override
    protected boolean baseClickHomeFinish() {

        boolean isFinishActivity;
        // Same rule as the back key, for the toolbar's home button.
        if (isChangContent) {
            showExitDialog();
            isFinishActivity = true;
        } else {
            isFinishActivity = super.baseClickHomeFinish();
        }

        return isFinishActivity;
    }

    /**
     * 显示退出Activity的Dialog
     */
    private void showExitDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("编辑的信息还没保存，确定退出吗？");
        // Only the positive button finishes the activity; the negative button has a null listener,
        // so it just closes the dialog.
        DialogInterface.OnClickListener positiveDialogListent = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "退出",
                positiveDialogListent);
        DialogInterface.OnClickListener negativeDialogListent = null;
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我再想想", negativeDialogListent);
        alertDialog.show();
        // Colours are set after show(), because AlertDialog creates its buttons only once it has
        // been shown; before that, getButton would not return them.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                getResources().getColor(R.color.text_gray_02));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                getResources().getColor(R.color.xiaofeng_orange));
    }
}
