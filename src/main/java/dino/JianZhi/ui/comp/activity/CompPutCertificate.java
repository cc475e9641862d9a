/*
 * Lets a company pick a business-license photo from the album or the camera, compresses it with
 * Luban, uploads it to OSS through the inherited upload helpers, and then submits the returned
 * path to the server. Control runs from onClick to showSelsctPhotoDialog, then to the album picker
 * or the camera (after a runtime permission request on API 23+), then to onActivityResult,
 * zipAndUpload and uploadFile, whose callback uploadPhotoSuccess stores licenseImg. Submitting is
 * refused until licenseImg is set. The submit reply (request 02) starts the job-posting check
 * (request 03), whose result chooses between a dialog offering to post a job and a toast before
 * the screen closes. The shared customProgressDialog is created lazily and dismissed in each reply
 * callback.
 */
package dino.JianZhi.ui.comp.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.common.PhotoSaveOssActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.JianZhi.ui.view.SelectPhotoDialog;
import dino.model.bean.CheckCanPullJobBean;
import dino.model.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 类描述：上传营业执照
 */

public class CompPutCertificate extends PhotoSaveOssActivity implements IToUiChangView, View.OnClickListener {

    private final String IMAGE_TYPE = "image/*";// 选择图片类型
    /**
     * Request codes that onActivityResult uses to tell an album result from a camera result.
     */
    private static final int TAKE_PICTURE_ALBUM = 666; // 相册标识
    private static final int TAKE_PICTURE_CAMERA = 667;// 相机标识
    /**
     * Matched in onRequestPermissionsResult to recognise the camera permission request.
     */
    private static final int CAMERA_REQUEST_CODE = 5241;//相机权限返回值
    /**
     * File name under the external storage root, shared by openCamera (as EXTRA_OUTPUT) and
     * onActivityResult (to read the shot back); each capture overwrites the same file.
     */
    public final static String PICTURE_FILE = "temp.jpg";  //调用照相机返回图片文件

    private ImageView iv_certificate;
    private KeyValueEditText kv_license;

    private SelectPhotoDialog selectPhotoDialog;//选择相机相册对话框
    /**
     * OSS path set only by uploadPhotoSuccess; it stays null until an upload finishes, and onClick
     * blocks submission while it is empty.
     */
    private String licenseImg;//营业执照照片
    private String kv_licenseInput;//营业执照号码




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_put_certificate);

        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "营业执照认证";
    }

    private void initViews() {
        iv_certificate = findViewById(R.id.comp_put_certificate_iv_certificate);
        iv_certificate.setOnClickListener(this);

        kv_license = findViewById(R.id.comp_put_certificate_kv_license);
        kv_license.setNeedInputKeyValue("营业执照号","必填");
        kv_license.setValueMaxLength(18);

        TextView tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_next.setText("提交审核");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comp_put_certificate_iv_certificate:
                showSelsctPhotoDialog();
                break;
            case R.id.tv_next:
                // Only the uploaded photo path gates submission here.
                if (TextUtils.isEmpty(licenseImg)){
                    showToastShort(this,"请添加营业执照照片后再操作");
                    return;
                }
                commitInfo();
                break;
        }
    }

    /**
     * Sends licenseImg as the only parameter under CONNECTNETNUMBER02, so the reply arrives in
     * connectNet02toMainActivity.
     */
    private void commitInfo() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("licenseImg", licenseImg);//营业执照照片的路径

        String requestUrl = "comp/comp_ident_state.jhtml";//请求接口
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {

    }

    @Override
    public void connectNet02toMainActivity(String success) {
        // Dismissed before netCheckPullPost shows the same dialog again for the second request.
        customProgressDialog.dismissDialog();
        //营业执照上传成功之后再请求是否可以发布岗位的接口并判断
        netCheckPullPost();
    }


    /**
     * Issues request 03 with an empty parameter map; its reply lands in
     * connectNet03toMainActivity.
     */
    private void netCheckPullPost() {
        //监测是否可以发布岗位
        if (customProgressDialog == null) {//防止空指针异常
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<String, String>();
        String requestUrl = "compJob/validLimit.jhtml";//请求接口
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        //判断是否可以发布岗位
        CheckCanPullJobBean checkCanPullJobBean = new Gson().fromJson(success, CheckCanPullJobBean.class);
        // When data is null nothing further happens: the progress dialog is already dismissed and
        // the screen stays open.
        CheckCanPullJobBean.DataBean data = checkCanPullJobBean.data;
        if (data != null) {
            // The raw JSON is cached in SPUtils under Check_Can_Pull_Job for later reads.
            SPUtils.put(this, SPUtils.Check_Can_Pull_Job, success);
            String code = data.code;
            String msg = data.msg;
            // Code "0" means posting is allowed, and a dialog offers to open PullPostActivity; any
            // other code only shows the pending-review toast and closes the screen.
            if ("0".equals(code)) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();//弹窗
                alertDialog.setMessage(getResources().getString(R.string.check_pull_post_success));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "发布岗位", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //可以发布就跳转到发布岗位的页面
                        PullPostActivity.startPullPostActivity("0", "0","岗位发布",CompPutCertificate.this);
                        finish();
                    }
                });
                alertDialog.show();
                // getButton returns the button only after show() has built the dialog, so the
                // colour is set after showing.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
                // This listener runs whenever the dialog closes, including after the positive
                // button, so the review toast and finish follow every way out of the dialog.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        showToastShort(CompPutCertificate.this,"营业执照信息上传成功，等待审核");
                        finish();
                    }
                });
            } else {
                //不能发布岗位
                showToastShort(this,"营业执照信息上传成功，等待审核");
                finish();
            }
        }
    }

    /**
     * 显示选择相机相册
     */
    private void showSelsctPhotoDialog() {
        // A new dialog is built on each tap; the field keeps the latest one so
        // onRequestPermissionsResult and onActivityResult can dismiss it.
        selectPhotoDialog = new SelectPhotoDialog() {
            @Override
            protected void clickAlbum() {
                openAlbum();
            }

            @Override
            protected void clickCamera() {
                //动态申请相机权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Both permissions are requested together; the camera then opens only from
                    // onRequestPermissionsResult once both are granted.
                    CompPutCertificate.this.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
                } else {
                    openCamera();
                }

            }

            @Override
            protected void clickLook() {

            }
        };
        selectPhotoDialog.instanceDialog(this);
        selectPhotoDialog.goneLookButton();//隐藏看相册的button

    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {
            case CAMERA_REQUEST_CODE:
                // Both the CAMERA and the storage entries must be granted. An empty array, as from an
                // interrupted request, counts as denied.
                boolean storageAccepted = grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (!storageAccepted) {
                    showToastShort(this, "没有获取到拍照的权限");
                    Log.d("ssss", "没有权限操作这个请求");
                    // On denial the picker dialog is closed and the camera is not opened.
                    selectPhotoDialog.dialogDismiss();
                } else {
                    openCamera();
                }
                break;
        }
    }
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用照相机
        // The camera app writes the full-size image to this fixed path rather than returning it in
        // the result intent.
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PICTURE_FILE)); //将照片保存到这个路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //保存在指定的路径下
        startActivityForResult(intent, TAKE_PICTURE_CAMERA);    //照相机的返回值
    }

    /**
     * 开启相册
     */
    public void openAlbum() {
        // The selector library returns the chosen paths in the "select_result" string list, which
        // onActivityResult reads.
        ImageSelectorUtils.openPhoto(this, TAKE_PICTURE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker dialog is closed on every result, including a cancelled one (a recreated
        // screen has none).
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dialogDismiss();
        }
        // Cancelled results skip the upload; file stays null only for an unmatched request code,
        // which zipAndUpload reports as a failure.
        if (resultCode == RESULT_OK) {
            File file = null;
            switch (requestCode) {
                case TAKE_PICTURE_ALBUM://相册返回
                    // Only the first selected path is used; an empty list or an empty path returns
                    // without uploading.
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    if (images != null && images.size() > 0) {
                        String image = images.get(0);
                        if (!TextUtils.isEmpty(image)) {
                            file = new File(image);
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }

                    break;
                case TAKE_PICTURE_CAMERA://相机返回
                    // Reads back the same path that openCamera passed as EXTRA_OUTPUT.
                    file = new File(Environment.getExternalStorageDirectory() + "/" + PICTURE_FILE);
                    break;
            }

            zipAndUpload(file);
            // The placeholder is shown at once; compression finishes asynchronously and Picasso
            // later replaces it with the compressed image.
            iv_certificate.setImageDrawable(getResources().getDrawable(R.drawable.icon_sexangle));

        }
    }

    /**
     * 压缩上传图片到阿里OSS
     */
    private void zipAndUpload(final File file) {

        if (null == file) {
            showToastShort(this, "获取图片失败--file");
            return;
        }

        // Files under 100 KB are not compressed; either way the result comes back through the
        // listener below, which shows the image and starts the upload.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)//忽略图片单位为100k
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Picasso.with(CompPutCertificate.this).load(file)
                                .placeholder(R.drawable.icon_sexangle)
                                .error(R.drawable.icon_sexangle)
                                .into(iv_certificate);
                        // The OSS client is created lazily before the first upload.
                        if (null == oss) {
                            initializeOSSClient();
                        }

                        // The object name is the company id, a fixed tag and the current
                        // millisecond count, e.g. id 12 gives "12_comp_certificate_" followed by
                        // that count, so repeated uploads get distinct names.
                        String photoName = String.valueOf(instanceLonginAccount.compIdTwo).concat("_comp_certificate_")
                                .concat(String.valueOf(System.currentTimeMillis()));
                                //concat()字符串拼接
                        uploadFile(file.getPath(), photoName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩出现异常时调用
                        Log.d("mylog", "onError: " + e.toString());
                        showToastShort(CompPutCertificate.this, "图片压缩失败，请重新选择");
                    }
                }).launch();    //启动压缩
    }

    //接口返回的阿里云的照片路径
    @Override
    protected void uploadPhotoSuccess(String iconPath) {
        // Called by the base class when the upload completes; this is the only place licenseImg is
        // set, which unlocks submission.
        licenseImg = iconPath;
    }


    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }
}
