/*
 * Lets the student pick or shoot a photo of an education certificate, compress it, upload it and
 * then submit the resulting path for review. A tap on the image opens SelectPhotoDialog; the album
 * option goes straight to the image selector, while the camera option on Android M and later first
 * asks for camera and storage permission. onActivityResult turns the returned image into a File,
 * zipAndUpload compresses it with Luban and hands it to uploadFile, and uploadPhotoSuccess stores
 * the path. The submit button only sends a request once that path is set, and the channel 02 reply
 * closes the screen.
 */
package dino.JianZhi.ui.student.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.common.PhotoSaveOssActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.SelectPhotoDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class StudentProveSchool extends PhotoSaveOssActivity implements IToUiChangView, View.OnClickListener {
    private final String IMAGE_TYPE = "image/*";
    /**
     * Request codes 666, 667 and 5241 must stay distinct because onActivityResult and
     * onRequestPermissionsResult choose their branch by them.
     */
    private static final int TAKE_PICTURE_ALBUM = 666;
    private static final int CAMERA_REQUEST_CODE = 5241;
    private static final int TAKE_PICTURE_CAMERA = 667;
    /**
     * Camera output file name in the external storage root; openCamera and the camera branch of
     * onActivityResult each build the path from it and must agree.
     */
    public static final String PICTURE_FILE = "temp.jpg";
    /**
     * Path stored after an upload; it stays empty until then, which blocks submission in onClick.
     */
    private String studentUrl;
    private ImageView iv_school;
    private SelectPhotoDialog selectPhotoDialog;
    @Override
    protected String offerActivityTitle() {
        return "学历认证";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_prove_school);
        initViews();
    }

    private void initViews() {
        iv_school = (ImageView) findViewById(R.id.student_prove_school_iv_school);
        iv_school.setOnClickListener(this);
        TextView tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_next.setText("提交审核");

    }


    @Override
    public void connectNet02toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        showToastShort(this,"学历认证信息上传成功，等待审核");
        finish();
    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }

    /**
     * Called by the base class with the uploaded path; a later photo overwrites the earlier one,
     * and commitInfo sends whichever is latest.
     */
    @Override
    protected void uploadPhotoSuccess(String iconPath) {
        studentUrl = iconPath;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.student_prove_school_iv_school:
                showSelsctPhotoDialog();
                break;
            case R.id.tv_next:
                if (TextUtils.isEmpty(studentUrl)) {
                    showToastShort(this, "请添加学历证书以后再操作");
                } else {
                    commitInfo();
                }
                break;
        }
    }

    private void commitInfo() {
        // The progress dialog is created once and reused; connectNet02toMainActivity dismisses it
        // when the server confirms.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("studentUrl", studentUrl);
        String requestUrl = "user/user_student_ident.jhtml";
        // Sent on channel 02 so the reply lands in connectNet02toMainActivity, which toasts and
        // finishes the activity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);

    }

    private void showSelsctPhotoDialog() {
        selectPhotoDialog = new SelectPhotoDialog() {
            @Override
            protected void clickAlbum() {
                openAlbum();
            }
            @Override
            protected void clickCamera() {
                // Runtime permissions exist only from Android M on, so older versions open the
                // camera directly, while newer ones wait for onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
                } else {
                    openCamera();
                }
            }
            @Override
            protected void clickLook() {

            }
        };
        selectPhotoDialog.instanceDialog(this);
        selectPhotoDialog.goneLookButton();
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        boolean storageAccepted;
        switch (permsRequestCode) {
            case CAMERA_REQUEST_CODE:
                // Both the camera and the storage results must be granted.
                storageAccepted = grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {
                    //获得拍照权限后打开相机
                    openCamera();
                } else {
                    showToastShort(this, "没有获取到拍照的权限");
                    Log.d("ssss", "没有权限操作这个请求");
                    selectPhotoDialog.dialogDismiss();
                }
                break;
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full picture to this file instead of
        // returning a thumbnail.
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PICTURE_FILE));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PICTURE_CAMERA);
    }

    public void openAlbum() {
        ImageSelectorUtils.openPhoto(this, TAKE_PICTURE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the dialog on every result, including a cancel (a recreated screen has none).
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dialogDismiss();
        }
        File file = null;
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case TAKE_PICTURE_ALBUM:
                    // The image selector returns its picks under "select_result"; only the first
                    // is used, and an empty list or empty path returns without uploading.
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    if (null == images || images.size() <= 0) {
                        return;
                    }
                    String image = images.get(0);
                    if (!TextUtils.isEmpty(image)) {
                        file = new File(image);
                    } else {
                        return;
                    }
                    break;
                case TAKE_PICTURE_CAMERA:
                    file = new File(Environment.getExternalStorageDirectory() + "/" + PICTURE_FILE);
                    break;
                default:
                    break;
            }
            // A result with an unknown request code reaches here with file null, which
            // zipAndUpload reports with a toast.
            zipAndUpload(file);
            // The placeholder is shown at once; the compressed image replaces it later through
            // Picasso in onSuccess.
            iv_school.setImageDrawable(getResources().getDrawable(R.drawable.icon_sexangle));
        }
    }

    private void zipAndUpload(File file) {
        if (file == null) {
            showToastShort(StudentProveSchool.this, "获取图片失败--file");
            return;
        }
        // Files below the ignoreBy threshold of 100, which Luban counts in kilobytes, are left
        // uncompressed; onSuccess receives the resulting file either way.
        Luban.with(StudentProveSchool.this)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File file) {
                        if (selectPhotoDialog != null) {
                            selectPhotoDialog.dialogDismiss();
                        }
                        Picasso.with(StudentProveSchool.this).load(file)
                                .placeholder(R.drawable.icon_sexangle)
                                .error(R.drawable.icon_sexangle)
                                .into(iv_school);
                        // The OSS client is set up on first use, right before the upload.
                        if (oss == null) {
                            initializeOSSClient();
                        }
                        // The object name is the user id, "_school_" and the current milliseconds,
                        // so user 7 gives "7_school_" followed by the time, and each upload gets
                        // its own name unless two fall in the same millisecond.
                        String photoName = String.valueOf(instanceLonginAccount.userIdTwo).concat("_school_").concat(String.valueOf(System.currentTimeMillis()));
                        uploadFile(file.getPath(), photoName);
                    }

                    // A compression error is logged and shown. The image and studentUrl keep the
                    // last upload, so with no earlier upload submitting stays blocked.
                    @Override
                    public void onError(Throwable e) {
                        //图片压缩异常
                        Log.d("mylog", "onError: " + e.toString());
                        showToastShort(StudentProveSchool.this, "图片压缩失败");
                    }
                }).launch();
    }

}
