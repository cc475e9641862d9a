/*
 * Collects a student's real name, ID number and photos of both sides of the ID card, then submits
 * them for real-name review. Tapping a card image records which side is being filled and opens a
 * picker dialog offering album or camera. The picked file comes back through onActivityResult, is
 * compressed, shown in that side's view and uploaded to OSS by the parent class. Each upload's
 * returned path is stored in trueNameImgMap under that side's photo name. Submit goes ahead only
 * once checkInput passes and both sides are stored, and it sends the four values in one request.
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
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.common.PhotoSaveOssActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.JianZhi.ui.view.SelectPhotoDialog;
import dino.model.utils.IDCardValidateUtils;
import dino.model.utils.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class StudentProveTrueName extends PhotoSaveOssActivity implements IToUiChangView, View.OnClickListener {
    /**
     * view
     */
    private KeyValueEditText kv_name;
    private KeyValueEditText kv_card_number;
    /**
     * Holds the front view at index 0 and the back view at index 1; clickImageViewPosition indexes
     * into this list.
     */
    private List<ImageView> imagerViews;

    /**
     * 输入的数据
     */
    private String inputName;
    private String inputCardNumber;

    /**
     * 点击的图片位置
     */
    private int clickImageViewPosition;
    /**
     * 选择上传图片的dialog
     */
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * Fixed file name in external storage that the camera writes to, so each capture replaces the
     * previous one and onActivityResult reads it back from the same path.
     */
    public static final String PICTURE_FILE = "temp.jpg";
    private final String IMAGE_TYPE = "image/*";
    /**
     * Request code for the runtime permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST_CODE = 5241;
    private static final int TAKE_PICTURE_ALBUM = 666;          //选择相册
    private static final int TAKE_PICTURE_CAMERA = 667;         //拍照

    /**
     * 图片命名
     */
    private long currentTime = System.currentTimeMillis();
    /**
     * Both names join the user id, a side marker and the time this activity instance was made, so
     * they differ between the two sides and from one screen instance to the next; they are also
     * the keys of trueNameImgMap.
     */
    private String photo_name_front;
    private String photo_name_back;
    /**
     * Name of the side being filled, set by onClick or onRestoreInstanceState and read by
     * zipAndUpload.
     */
    private String photoName;

    /**
     * 保存认证后的图片name 和 url
     */
    private Map<String, String> trueNameImgMap = new HashMap<>();

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_prove_true_name);
        //图片名命名
        photo_name_front = String.valueOf(instanceLonginAccount.userIdTwo).concat("_true_name_front_").concat(String.valueOf(currentTime));
        photo_name_back = String.valueOf(instanceLonginAccount.userIdTwo).concat("_true_name_back_").concat(String.valueOf(currentTime));

        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "实名认证";
    }


    private void initViews() {
        ImageView iv_card_front = (ImageView) findViewById(R.id.student_prove_true_name_iv_card_front);
        ImageView iv_card_back = (ImageView) findViewById(R.id.student_prove_true_name_iv_card_back);
        kv_name = (KeyValueEditText) findViewById(R.id.student_prove_true_name_kv_name);
        kv_card_number = (KeyValueEditText) findViewById(R.id.student_prove_true_name_kv_card_number);

        imagerViews = new ArrayList<>();
        imagerViews.add(iv_card_front);
        imagerViews.add(iv_card_back);

        iv_card_front.setOnClickListener(this);
        iv_card_back.setOnClickListener(this);

        kv_name.setNeedInputKeyValue("姓名", "必填");
        kv_card_number.setNeedInputKeyValue("身份证号码", "必填");
        EditText et_value = kv_card_number.et_value;
        // Only digits and an uppercase X can be typed, since the last character of an 18-digit ID
        // number may be X.
        et_value.setKeyListener(DigitsKeyListener.getInstance("1234567890X"));

        TextView tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_next.setText("提交审核");
    }

    /**
     * 1、检查输入是否为空
     * 2、检查输入身份证号码是否规范
     * 3、检查输入身份证出生日期与现在过去是否大于十六周岁
     */
    private boolean checkInput() {
        // The name is stored before the number is checked, so inputName can already be set when
        // the method returns false.
        String kv_nameInput = kv_name.getValueText();
        if ("".equals(kv_nameInput)) {
            showToastShort(this, "姓名输入不能为空");
            return false;
        } else {
            this.inputName = kv_nameInput;
            String kv_card_numberInput = kv_card_number.getValueText();
            if ("".equals(kv_card_numberInput)) {
                showToastShort(this, "身份证号输入不能为空");
                return false;
            } else {
                boolean validate = IDCardValidateUtils.validate(kv_card_numberInput);
                if (!validate) {
                    showToastShort(this, "请正确输入18位身份证号");
                    return false;
                }else {
                    this.inputCardNumber = kv_card_numberInput;
                    // Characters 7 to 14 of the ID number hold the birth date, e.g. 20080315 gives
                    // year 2008, month 03, day 15 and the string 2008-03-15.
                    String substring = kv_card_numberInput.substring(6, 14);
                    String year = substring.substring(0, 4);
                    String month = substring.substring(4, 6);
                    String day = substring.substring(6, 8);
                    Log.d("mylog", "checkInput: substring:" + substring + " year:" + year + " month:" + month + " day:" + day);
                    String birthday = year.concat("-").concat(month).concat("-").concat(day);
                    try {
                        Long birthdayLong = TimeUtil.dateyyMMddToStamp(birthday);
                        //16年的毫秒数
                        long year16ToSystem = System.currentTimeMillis() - new Long("504921600000");
                        if (birthdayLong > year16ToSystem) {
                            //未满足16周岁
                            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                            alertDialog.setTitle("提示");
                            alertDialog.setMessage("未满16周岁不能使用平台求职哦");
                            alertDialog.show();
                            return false;
                        }
                    } catch (ParseException e) {
                        // A date that fails to parse is only logged, and the method then falls
                        // through and returns true.
                        e.printStackTrace();
                        Log.d("mylof", LOGTAG + "checkInput: ParseException " + e.toString());
                    }

                    return true;
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.student_prove_true_name_iv_card_front : //身份证正面
                // Position and name are stored here; zipAndUpload keeps them for its own photo,
                // so a later tap on the other side doesn't change where that photo goes.
                this.clickImageViewPosition = 0;
                this.photoName = photo_name_front;
                showSelsctPhotoDialog();
                break;
            case R.id.student_prove_true_name_iv_card_back : //身份证反面
                this.clickImageViewPosition = 1;
                this.photoName = photo_name_back;
                showSelsctPhotoDialog();
                break;
            case R.id.tv_next : //提交审核
                // The photo check runs only after the inputs pass, so one tap shows at most one
                // toast.
                boolean checkInputResult = checkInput();
                if (checkInputResult) {
                    boolean checkPhoto = checkPhot();
                    if (checkPhoto) {
                        commitInfo();
                    }
                }
                break;
        }
    }

    private boolean checkPhot() {
        // The map is keyed by the two side names, so a re-upload of one side replaces its entry; a
        // size of 1 means only one side has finished uploading.
        if (trueNameImgMap == null || trueNameImgMap.size() == 0) {
            showToastShort(this, "请先上传身份证照片");
            return false;
        } else if (trueNameImgMap.size() != 2) {
            showToastShort(this, "上传身份证正反面才能上传");
            return false;
        }else {
            return true;
        }
    }



    /**
     * 提交审核
     * [trueName(姓名),idNum(身份证号),idFrontUrl(身份证正面),idBackUrl(身份证反面)]
     * user/user_truename_ident.jhtml
     */
    private void commitInfo() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        // The dialog is created once and reused across submits; connectNet02toMainActivity
        // dismisses it.
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("trueName", inputName);
        requestMap.put("idNum", inputCardNumber);
        // Looked up by the same side names that uploadPhotoSuccess uses as keys.
        requestMap.put("idFrontUrl", trueNameImgMap.get(photo_name_front));
        requestMap.put("idBackUrl", trueNameImgMap.get(photo_name_back));

        String requestUrl = "user/user_truename_ident.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        // On success the screen closes, so the entered data is not kept.
        customProgressDialog.dismissDialog();
        showToastShort(this, "实名认证信息上传成功，等待审核");
        finish();
    }

    @Override
    public void toMainActivity(String success) {

    }

    /**
     * 选择图片的dialog
     */
    private void showSelsctPhotoDialog() {
        // A new dialog is built on each tap and kept in selectPhotoDialog, so the permission and
        // result callbacks can dismiss it.
        selectPhotoDialog = new SelectPhotoDialog() {
            @Override
            protected void clickAlbum() {
                StudentProveTrueName.this.openAlbum();
            }

            @Override
            protected void clickCamera() {
                // From Android 6.0 the camera waits for the runtime grant and opens from
                // onRequestPermissionsResult; older versions open it at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StudentProveTrueName.this.requestPermissions(
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            CAMERA_REQUEST_CODE);
                } else {
                    StudentProveTrueName.this.openCamera();
                }
            }

            @Override
            protected void clickLook() {

            }
        };
        selectPhotoDialog.instanceDialog(this);
        // The look option is hidden because clickLook does nothing on this screen.
        selectPhotoDialog.goneLookButton();
    }


    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (permsRequestCode) {
            case CAMERA_REQUEST_CODE:
                // Both the CAMERA and the storage grants must be given.
                boolean storageAccepted = grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {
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
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // EXTRA_OUTPUT makes the camera write the full image to this file instead of returning
        // only a thumbnail in the result intent.
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PICTURE_FILE));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        //启动相机程序
        startActivityForResult(intent, TAKE_PICTURE_CAMERA);
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        ImageSelectorUtils.openPhoto(StudentProveTrueName.this, TAKE_PICTURE_ALBUM);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker dialog is closed on every return, including a cancelled one.
        if (selectPhotoDialog != null) {
            selectPhotoDialog.dialogDismiss();
        }
        File file = null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE_ALBUM:
                    // Only the first selected path is used; an empty list or an empty path ends
                    // here with no upload.
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    if (images != null && images.size() > 0) {
                        String image = images.get(0);
                        if (!TextUtils.isEmpty(image)) {
                            file = new File(image);
                        }else {
                            return;
                        }
                    }else {
                        return;
                    }
                    break;
                case TAKE_PICTURE_CAMERA:
                    // Reads the same fixed path that openCamera passed as EXTRA_OUTPUT.
                    file = new File(Environment.getExternalStorageDirectory() + "/" + PICTURE_FILE);
                    break;
            }
            // Any other request code leaves file null, so zipAndUpload shows its failure toast.
            zipAndUpload(file);
            // The blank icon is set right after the asynchronous compression starts; Picasso
            // replaces it with the photo in onSuccess.
            imagerViews.get(clickImageViewPosition).setImageDrawable(getResources().getDrawable(R.drawable.icon_sexangle));  //上传照片前设置默认空白图
        }
    }





    /**
     * The picker may outlive this screen: the side it was opened for is kept, and its photo takes
     * that side's name of the recreated screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("clickImageViewPosition", clickImageViewPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        clickImageViewPosition = savedInstanceState.getInt("clickImageViewPosition");
        photoName = clickImageViewPosition == 0 ? photo_name_front : photo_name_back;
    }

    /* 压缩图片 */
    private void zipAndUpload(File file) {
        if (file == null) {
            showToastShort(this, "获取图片失败--file");
        } else {
            // The side is fixed here, so a tap on the other side before this upload ends can't
            // move the photo there.
            final int uploadPosition = clickImageViewPosition;
            final String uploadName = photoName;
            // Luban compresses asynchronously and calls back with the result file; ignoreBy(100)
            // leaves files under 100 KB uncompressed.
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            //加载图片
                            if (selectPhotoDialog != null) {
                                selectPhotoDialog.dialogDismiss();
                            }
                            // Shows the compressed file in the captured side's view, with the
                            // blank icon as placeholder and as error image.
                            Picasso.with(StudentProveTrueName.this).load(file).placeholder(R.drawable.icon_sexangle).error(R.drawable.icon_sexangle).into(imagerViews.get(uploadPosition));

                            if (oss == null) {
                                // The OSS client is created on the first upload and reused after
                                // that.
                                initializeOSSClient();
                            }
                            //oss上传
                            uploadFile(file.getPath(), uploadName);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Nothing is uploaded or stored, so checkPhot keeps rejecting the
                            // submit until that side is picked again.
                            Log.d("mylog", "onError: " + e.toString());
                            showToastShort(StudentProveTrueName.this, "图片压缩失败");
                        }
                    }).launch();
        }
    }


    @Override
    protected void uploadPhotoSuccess(String iconPath) {
        //利用oss上传成功后将路径保存备用
        // The path ends in the uploaded photo's name, which tells its side.
        this.trueNameImgMap.put(iconPath.contains(photo_name_front) ? photo_name_front : photo_name_back, iconPath);
    }



    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }
}
