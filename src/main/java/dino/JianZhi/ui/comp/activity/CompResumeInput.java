/*
 * Lets a company account view and edit its profile: name, contact, phone, email,
 * province/city/area, address, description and logo. On start it shows a logo from a stored path
 * or from a URL built from compIdTwo, then requests comp/get_compinfo.jhtml, and toMainActivity
 * fills the form from the reply. Submitting runs checkInput, which copies the valid values into
 * the put* fields, then submitStudentresume posts them to comp/update_compinfo.jhtml. That
 * request's callback saves the name and logo locally and starts a compJob/validLimit.jhtml
 * request. The answer to that request decides whether the screen returns a result, offers job
 * posting, or moves to certificate upload.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.SmartPutPhotoActivity;
import dino.JianZhi.ui.view.ArrayKeyValue;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.model.bean.CheckCanPullJobBean;
import dino.model.bean.CompResumeBean;
import dino.model.constant.ConstantUrl;
import dino.model.utils.CheckUtils;
import dino.model.utils.SPUtils;
import dino.model.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 企业信息 录入、修改
 */

public class CompResumeInput extends SmartPutPhotoActivity {

    // 头像
    private ImageView iv_portrait;

    /**
     * 公司名称
     */
    private KeyValueEditText kv_compname;
    /**
     * 联系人
     */
    private KeyValueEditText kv_truename;
    /**
     * 联系电话
     */
    private KeyValueEditText kv_usertel;
    /**
     * 联系邮箱
     */
    private KeyValueEditText kv_email;
    /**
     * 工作区域
     */
    private ArrayKeyValue array_area;
    /**
     * 工作地址
     */
    private KeyValueEditText kv_compaddr;

    private EditText et_personalprofile;
    private Context context = this;
    private boolean isTheOneEnter;
    /**
     * 更新资料成功后返回的 resultCode
     */
    private static final int RESULT_UPDATE_INFO_CODE = 8698;
    /**
     * Stays -1 until onCreate copies compIdTwo. The logo click handler refuses to open the photo
     * picker while it is still -1.
     */
    private long compId = -1;

    /**
     * Record id from the loaded profile, sent back as "id" on update. If the load returned no data
     * it stays 0, so "0" is sent.
     */
    private long id;//修改资料时候用到的
    private String compIcon;
    /**
     * Set only when Picasso loads the hint URL from initHint without error, so submit can fall
     * back to a logo address that has displayed.
     */
    private String compIconToCompIdSuccess;//根据compIdTwo请求服务器网络头像
    private String compinfoid;
    // 上传 联系电话
    private String putUsertel;
    // 上传 联系邮箱
    private String putEmail;
    // 上传的 所在省
    private String putProvince;
    // 上传的 所在市
    private String putCity;
    // 上传的 所在区
    private String putArea;
    // 上传的 地址
    private String putCompaddr;
    // 上传的 公司名称
    private String putCompname;
    // 上传的 联系人
    private String putTruename;
    // 上传的 企业简介
    private String putPersonalprofile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_resume_input);
        // The logo click handler and initHint's URL fallback both depend on this id from the
        // logged-in account.
        compId = instanceLonginAccount.compIdTwo;

        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "企业信息";
    }

    private void initViews() {
        LinearLayout ll_portrait_container = (LinearLayout) findViewById(R.id.comp_resume_input_ll_portrait_container);
        ll_portrait_container.setOnClickListener(this);
        iv_portrait = (ImageView) findViewById(R.id.comp_resume_input_iv_portrait);
        kv_compname = (KeyValueEditText) findViewById(R.id.comp_resume_input_kv_compname);
        kv_truename = (KeyValueEditText) findViewById(R.id.comp_resume_input_kv_truename);
        kv_usertel = (KeyValueEditText) findViewById(R.id.comp_resume_input_kv_usertel);
        kv_email = (KeyValueEditText) findViewById(R.id.comp_resume_input_kv_email);
        array_area = (ArrayKeyValue) findViewById(R.id.comp_resume_input_array_area);
        kv_compaddr = (KeyValueEditText) findViewById(R.id.comp_resume_input_kv_compaddr);
        et_personalprofile = (EditText) findViewById(R.id.comp_resume_input_et_personalprofile);
        TextView tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_next.setText("提交");
        // initHint runs before initData, so the stored or built logo shows first; a usable logo
        // URL in the server reply replaces it later.
        initHint();
        initData();
    }

    /**
     * hint 展示
     */
    private void initHint() {

        kv_compname.setNeedInputKeyValue("企业名称", "请输入企业名称");

        kv_truename.setNeedInputKeyValue("联系人", "请输入联系人");

        kv_usertel.setNeedInputKeyValue("联系电话", "请输入联系电话");

        // Phone field gets a numeric keyboard; the value is still sent as a string and is not
        // checked further.
        kv_usertel.setValueInputType(InputType.TYPE_CLASS_NUMBER);
        kv_email.setNeedInputKeyValue("联系邮箱", "请输入邮箱");

        kv_compaddr.setNeedInputKeyValue("工作地址", "请输入工作地址");

        array_area.initKeyValueArray("工作区域", "请选择工作区域");
        array_area.setOnClickListener(this);

        // A stored path shorter than 10 characters counts as absent. With compIdTwo 57, the
        // fallback becomes iconBasePath + "c_57.jpg", the same "c_" + id name the upload dialog
        // uses.
        String compPhotoHint = (String) SPUtils.get(this, SPUtils.comp_photo, "");
        if (TextUtils.isEmpty(compPhotoHint) || compPhotoHint.length() < 10) {
            long compIdTwo = instanceLonginAccount.compIdTwo;
            compPhotoHint = ConstantUrl.getInstance().iconBasePath.concat("c_").concat(String.valueOf(compIdTwo)).concat(".jpg");
        }

        final String finalCompPhotoHint = compPhotoHint;
        // The error drawable shows when loading fails, and compIconToCompIdSuccess is then left
        // unset.
        Picasso.with(context).load(compPhotoHint).error(R.drawable.head_portrait_bg).into(iv_portrait, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                compIconToCompIdSuccess = finalCompPhotoHint;
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Reuses one progress dialog across the three requests; it is dismissed in each success
     * callback.
     */
    private void initData() {

        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "comp/get_compinfo.jhtml";
        // Sends an empty parameter map. The reply arrives in toMainActivity through request code
        // 01.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        // A reply whose data is null means no profile exists yet. The form keeps only its hints
        // and every field must be typed in.
        CompResumeBean compResumeBeanBean = new Gson().fromJson(success, CompResumeBean.class);
        CompResumeBean.DataBean compResumeBean = compResumeBeanBean.data;
        if (compResumeBean == null) {//need Input comp info
            isTheOneEnter = true;
        } else {
            id = compResumeBean.id;

            // 加载头像
            //防止网络返回的数据为空
            String resumeCompIcon = compResumeBean.compIcon;
            // Server logo URLs of 10 characters or fewer are ignored, so the hint image stays and
            // compIcon remains empty for the submit fallback.
            if (!TextUtils.isEmpty(resumeCompIcon) && resumeCompIcon.length() > 10) {
                compIcon = resumeCompIcon;//给上传头像时候用
                Picasso.with(this).load(compIcon).placeholder(R.drawable.head_portrait_bg).error(R.drawable.head_portrait_bg)
                        .into(iv_portrait);
            }


            kv_compname.setValueText(compResumeBean.compName);

            kv_truename.setValueText(compResumeBean.contact);

            kv_usertel.setValueText(compResumeBean.compTel);

            kv_email.setValueText(compResumeBean.email);

            kv_compaddr.setValueText(compResumeBean.compAddr);

            //update province city area 调取父类获取的 省市区
            fatherProvince = compResumeBean.province;

            fatherCity = compResumeBean.city;

            fatherArea = compResumeBean.area;

            // The area text is shown only when all three parts are present, joined by single
            // spaces, for example "A B C". If one part is missing, the field keeps its hint and
            // checkInput will demand a region.
            if (!TextUtils.isEmpty(fatherProvince) && !TextUtils.isEmpty(fatherCity) && !TextUtils.isEmpty(fatherArea)) {
                array_area.setValueData(fatherProvince.concat(" ").concat(fatherCity).concat(" ").concat(fatherArea));
            }


            et_personalprofile.setText(compResumeBean.compDes);//公司简介

        }
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard before handling any click, so popups and toasts are not covered.
        hideInput();//隐藏键盘
        switch (view.getId()) {
            case R.id.btn_confirm:
                showSelectedResult();
                break;
            case R.id.comp_resume_input_ll_portrait_container:
                if (compId != -1) {
                    // "c_" + compId is passed as the image name for the upload, matching the URL
                    // pattern initHint falls back to.
                    showSelsctPhotoDialog(iv_portrait, "c_" + String.valueOf(compId));
                } else {
                    showToastShort(context, "没有获取到compId");
                }


                break;
            case R.id.comp_resume_input_array_area:
                // Lets the region picker offer a nationwide choice on this screen.
                isShowNationwide = true;//显示全国
                showSelectPicPopupWindow(array_area);
                break;
            case R.id.tv_next:
                // Nothing is sent unless every field passes; checkInput has already shown the
                // toast for the first failing field.
                boolean checkResult = checkInput();
                if (checkResult) {
                    submitStudentresume();
                }
                break;
            default:
                break;

        }
    }

    /**
     * 检查输入
     */
    private boolean checkInput() {
        // Fields are checked top to bottom. The first empty or invalid one shows a toast and
        // returns false, and only the last branch sets true. put* fields from earlier checks keep
        // their values even when a later check fails.
        boolean canSubmit = false;//can submit

        String kv_compnameValueText = kv_compname.getValueText();
        if (kv_compnameValueText != null && !"".equals(kv_compnameValueText)) {
            // The cleaned company name is written back into the field, so the user sees exactly
            // what will be sent.
            kv_compnameValueText = StringUtils.clearRestrictInput(kv_compnameValueText);
            kv_compname.setValueText(kv_compnameValueText);
            putCompname = kv_compnameValueText;
        } else {
            showToastShort(context, "请输入企业名称");
            return canSubmit;
        }


        String kv_truenameValueText = kv_truename.getValueText();
        if (kv_truenameValueText != null && !"".equals(kv_truenameValueText)) {
            putTruename = kv_truenameValueText;
        } else {
            showToastShort(context, "请输入企业联系人");
            return canSubmit;
        }

        String kv_usertelValueText = kv_usertel.getValueText();
        if (kv_usertelValueText != null && !"".equals(kv_usertelValueText)) {
            putUsertel = kv_usertelValueText;
        } else {
            showToastShort(context, "请输入企业联系电话");
            return canSubmit;
        }


        String kv_emailValueText = kv_email.getValueText();
        if (kv_emailValueText != null && !"".equals(kv_emailValueText)) {
            // Email is required and must also pass CheckUtils.checkEmail; a malformed address
            // stops here with its own message.
            if (!CheckUtils.checkEmail(kv_emailValueText)) {
                showToastShort(context, "邮箱格式不正确");
                return canSubmit;
            }
            putEmail = kv_emailValueText;
        } else {
            showToastShort(context, "请输入联系邮箱");
            return canSubmit;
        }

        // Only the displayed area text is tested for emptiness. The values sent come from the
        // inherited province/city/area fields, not from parsing this text.
        String array_areaValueText = array_area.getValueText();
        if (array_areaValueText != null && !"".equals(array_areaValueText)) {
            putProvince = fatherProvince;
            putCity = fatherCity;
            putArea = fatherArea;
        } else {
            showToastShort(context, "请选择所在地区");
            return canSubmit;
        }


        String kv_compaddrValueText = kv_compaddr.getValueText();
        if (kv_compaddrValueText != null && !"".equals(kv_compaddrValueText)) {
            putCompaddr = kv_compaddrValueText;
        } else {
            showToastShort(context, "请输入工作地址");
            return canSubmit;
        }


        // The description is trimmed first. A 9-character text fails the 10-character minimum, and
        // an empty one gets the same message.
        String et_personalprofileValueText = et_personalprofile.getText().toString().trim();
        if (et_personalprofileValueText != null && !"".equals(et_personalprofileValueText)) {
            if (et_personalprofileValueText.length() < 10) {
                showToastShort(context, "企业简介不能低于10个字");
                return canSubmit;
            }
            putPersonalprofile = et_personalprofileValueText;
            canSubmit = true;
        } else {
            showToastShort(context, "企业简介不能低于10个字");
            return canSubmit;
        }

        return canSubmit;
    }

    /**
     * 提交企业信息
     */
    private void submitStudentresume() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        // Logo choice order: a newly uploaded path, then the server logo URL, then the hint URL
        // that loaded, else an empty string. The result is stored in fatherIconPath, so a repeated
        // submit reuses it.
        if (TextUtils.isEmpty(fatherIconPath)) {//没有上传新头像的公司会调用到这里
            fatherIconPath = compIcon;//compResume的头像这里是个url
            if (TextUtils.isEmpty(fatherIconPath)) {
                fatherIconPath = compIconToCompIdSuccess;
                if (TextUtils.isEmpty(fatherIconPath)) {
                    fatherIconPath = "";
                }
            }
        }
        // compIcon is always present in the request, possibly as "".
        requestMap.put("compIcon", fatherIconPath);


        requestMap.put("compName", putCompname);


        requestMap.put("contact", putTruename);

        requestMap.put("compTel", putUsertel);

        requestMap.put("compDes", putPersonalprofile);
        requestMap.put("email", putEmail);
        requestMap.put("province", putProvince);
        requestMap.put("city", putCity);
        requestMap.put("area", putArea);

        requestMap.put("compAddr", putCompaddr);


        // The record id from the load is sent with the update; it is 0 when no profile was loaded.
        requestMap.put("id", String.valueOf(id));
        String requestUrl = "comp/update_compinfo.jhtml";

        // Code 03 routes the reply to connectNet03toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        //更新成功
        instanceLonginAccount.compNameTwo = putCompname;
        SPUtils.put(this, SPUtils.comp_resume_or_true_name, putCompname);
        // Persists the logo path that was sent, so the next initHint shows it if it is at least 10
        // characters long.
        SPUtils.put(this, SPUtils.comp_photo, fatherIconPath);//修改头像图片
        // Job-posting eligibility is checked only after a successful update, because finishing the
        // screen depends on its answer.
        netCheckPullPost();
    }

    /**
     * 检查 是否 可以发布 公司职位
     */
    private void netCheckPullPost() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "compJob/validLimit.jhtml";
        // Code 02 routes the reply to connectNet02toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        CheckCanPullJobBean checkCanPullJobBean = new Gson().fromJson(success, CheckCanPullJobBean.class);
        CheckCanPullJobBean.DataBean data = checkCanPullJobBean.data;
        // When data is null, only the progress dialog is dismissed and the screen stays open.
        if (data != null) {
            // Caches the raw eligibility reply under Check_Can_Pull_Job for use elsewhere.
            SPUtils.put(this, SPUtils.Check_Can_Pull_Job, success);
            String isFirst = data.isFirst;
            String code = data.code;
            String msg = data.msg;
            //code为0时可继续发布；code为1或4时跳转到 上传证件；其他情况直接返回。
            if ("0".equals(code)) {
                // The dialog appears only when isFirst is "1". Its button opens the posting screen
                // with arguments "0", "0" and a title, then returns result 8698 with
                // update_info_success true.
                if ("1".equals(isFirst)) {//仅第一次添加公司资料时弹框
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setMessage(getResources().getString(R.string.check_pull_post_success));
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "发布岗位", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PullPostActivity.startPullPostActivity("0", "0", "岗位发布", CompResumeInput.this);
                            Intent intent = new Intent();
                            intent.putExtra("update_info_success", true);
                            setResult(RESULT_UPDATE_INFO_CODE, intent);
                            finish();
                        }
                    });
                    alertDialog.show();
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
                    // Closing the dialog any other way also returns 8698 with update_info_success
                    // true and closes this screen.
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent intent = new Intent();
                            intent.putExtra("update_info_success", true);
                            setResult(RESULT_UPDATE_INFO_CODE, intent);
                            finish();
                        }
                    });
                } else {
                    // Here the update simply succeeded and posting needs no prompt, so the screen
                    // returns 8698 with update_info_success true.
                    showToastShort(context, "更新成功");
                    Intent intent = new Intent();
                    intent.putExtra("update_info_success", true);
                    setResult(RESULT_UPDATE_INFO_CODE, intent);
                    finish();
                }
            } else if ("1".equals(code) || "4".equals(code)) {//跳转到 上传证件的界面
                // Certificate upload replaces this screen without setting a result, so the caller
                // does not receive the 8698 success result.
                Intent intent = new Intent(this, CompPutCertificate.class);
                startActivity(intent);
                finish();
            } else {
                showToastShort(context, "更新成功");
                Intent intent = new Intent();
                intent.putExtra("update_info_success", true);
                setResult(RESULT_UPDATE_INFO_CODE, intent);
                finish();
            }
        }
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // Only delegates to the parent's failure handling; nothing here dismisses the progress
        // dialog.
        super.connectNetFailed(call, e);
    }
}
