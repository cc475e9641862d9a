/*
 * Shows up to nine certificate photos and, in the student mode, lets the user replace any filled
 * slot or fill the next empty one. The "startSource" extra picks the mode. START_SOURCE_FROM_COMP
 * only draws the URLs passed in the intent, while START_SOURCE_FROM_STUDENT_FRAGMENT_T5 fetches
 * the saved certificates and makes the slots clickable. An edit runs from click to photo dialog,
 * album or camera, Luban compression, OSS upload, then a save request whose reply updates the
 * lists. The fields currentClickItem, clickId and iconPath carry the chosen slot through these
 * asynchronous steps, and the three net lists stay index-aligned with the slots.
 */
package dino.JianZhi.ui.student.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.agoactivity.BigPhotoActivity;
import dino.JianZhi.ui.common.PhotoSaveOssActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.SelectPhotoDialog;
import dino.model.bean.CertificateListBean;
import dino.model.bean.StudentCertificateBean;
import dino.model.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class StudentCertificate extends PhotoSaveOssActivity implements IToUiChangView, View.OnClickListener {
    /**
     * Mode values for the "startSource" extra. Any other value, including the -1 default, builds
     * the clickable layout but fetches nothing, so netUrlList stays null and every click only
     * shows the failure toast.
     */
    public static final int START_SOURCE_FROM_STUDENT_FRAGMENT_T5 = 23;
    public static final int START_SOURCE_FROM_COMP = 24;

    /**
     * Nine slots, index 0 to 8, matching the view ids ending 11 to 19; currentClickItem indexes
     * into this list.
     */
    private List<ImageView> imageViewList;
    private List<String> keyStringList;

    public static final String PICTURE_FILE = "temp.jpg";
    private static final int CAMERA_REQUEST_CODE = 5241;
    private static final int TAKE_PICTURE_ALBUM = 666;
    private static final int TAKE_PICTURE_CAMERA = 667;
    private final String IMAGE_TYPE = "image/*";
    /**
     * A new dialog is made on each slot click; the permission and result callbacks dismiss
     * whichever one is current.
     */
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * Zero-based index of the slot last tapped; the compression and save callbacks read it when
     * they run, not when the photo was picked.
     */
    private int currentClickItem;
    private List<TextView> textViewList;
    /**
     * Set by checkCanClick when the tapped slot is the first empty one, where there is no photo to
     * look at.
     */
    private boolean isGoneLookButton = false;
    /**
     * URL from the last upload, kept so connectNet02toMainActivity can store it once the save
     * reply arrives.
     */
    private String iconPath;

    /**
     * Certificates passed by the second starter; only read in START_SOURCE_FROM_COMP mode.
     */
    private ArrayList<CertificateListBean> intentCompCertificateLists;
    private String intentStudentUserInfoId;
    private int startSource;
    /**
     * Index i of netUrlList, netNameList and netIdList describes the certificate in slot i. All
     * three stay null until the fetch reply creates them; company mode creates only the first two
     * in initViews.
     */
    private ArrayList<String> netUrlList;
    private ArrayList<String> netNameList;
    private ArrayList<Integer> netIdList;
    /**
     * Server id of the certificate in the tapped slot, or -1 for an empty slot; uploadPhotoSuccess
     * sends it as "id" only when it is not -1.
     */
    private int clickId = -1;

    /**
     * Passes no certificate list, so it suits the student mode, which loads its own data.
     */
    public static void statyCertificateActivity(Context context, int startSource) {
        Intent intent = new Intent(context, StudentCertificate.class);
        intent.putExtra("startSource", startSource);
        context.startActivity(intent);
    }

    /**
     * Company mode iterates this list in initViews, so with START_SOURCE_FROM_COMP the list must
     * not be null.
     */
    public static void statyCertificateActivity(Context context, ArrayList<CertificateListBean> certificateList, int startSource) {
        Intent intent = new Intent(context, StudentCertificate.class);
        intent.putParcelableArrayListExtra("certificateList", certificateList);
        intent.putExtra("startSource", startSource);
        context.startActivity(intent);

    }

    /**
     * startSource has to be set before initViews runs, since both onCreate and initViews branch on
     * it.
     */
    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        startSource = intent.getIntExtra("startSource", -1);
        intentStudentUserInfoId = intent.getStringExtra("studentUserInfoId");
        intentCompCertificateLists = intent.getParcelableArrayListExtra("certificateList");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_certificate);
        // initViews must come first: it builds imageViewList, which the fetch reply draws into.
        // Only student mode fetches; company mode already drew its images in initViews.
        initViews();
        if (startSource == START_SOURCE_FROM_STUDENT_FRAGMENT_T5) {
            initAddPhotoData();
        }
    }


    @Override
    protected String offerActivityTitle() {
        return "技能证书";
    }

    private void initViews() {
        ImageView iv_add_photo_11 = (ImageView) findViewById(R.id.student_certificate_iv_add_photo_11);
        ImageView iv_add_photo_12 = (ImageView) findViewById(R.id.student_certificate_iv_add_photo_12);
        ImageView iv_add_photo_13 = (ImageView) findViewById(R.id.student_certificate_iv_add_photo_13);

        ImageView iv_add_photo_14 = (ImageView) findViewById(R.id.student_certificate_iv_add_photo_14);
        ImageView iv_add_photo_15 = (ImageView) findViewById(R.id.student_certificate_iv_add_photo_15);
        ImageView iv_add_photo_16 = (ImageView) findViewById(R.id.student_certificate_iv_add_photo_16);

        ImageView iv_add_photo_17 = (ImageView) findViewById(R.id.student_certificate_iv_add_photo_17);
        ImageView iv_add_photo_18 = (ImageView) findViewById(R.id.student_certificate_iv_add_photo_18);
        ImageView iv_add_photo_19 = (ImageView) findViewById(R.id.student_certificate_iv_add_photo_19);

        TextView tv_add_photo_des = (TextView) findViewById(R.id.student_certificate_tv_add_photo_des);
        imageViewList = new ArrayList<>();
        imageViewList.add(iv_add_photo_11);
        imageViewList.add(iv_add_photo_12);
        imageViewList.add(iv_add_photo_13);

        imageViewList.add(iv_add_photo_14);
        imageViewList.add(iv_add_photo_15);
        imageViewList.add(iv_add_photo_16);

        imageViewList.add(iv_add_photo_17);
        imageViewList.add(iv_add_photo_18);
        imageViewList.add(iv_add_photo_19);
        // Company mode hides the hint text and sets no click listeners, so its slots are
        // view-only.
        if (startSource == START_SOURCE_FROM_COMP) {
            tv_add_photo_des.setVisibility(View.GONE);
            netUrlList = new ArrayList<>();
            netNameList = new ArrayList<>();
            for (CertificateListBean bean : intentCompCertificateLists) {
                netUrlList.add(bean.url);
                netNameList.add(bean.label);
            }
            // Each URL goes to the slot with the same index, with icon_sexangle shown while
            // loading and on failure.
            for (int kk = 0; kk < netUrlList.size(); kk++) {
                Picasso.with(this)
                        .load(netUrlList.get(kk))
                        .placeholder(R.drawable.icon_sexangle)
                        .error(R.drawable.icon_sexangle)
                        .into(imageViewList.get(kk));
            }
        } else {
            keyStringList = new ArrayList<>();
            keyStringList.add("photo11");
            keyStringList.add("photo12");
            keyStringList.add("photo13");

            keyStringList.add("photo14");
            keyStringList.add("photo15");
            keyStringList.add("photo16");

            keyStringList.add("photo17");
            keyStringList.add("photo18");
            keyStringList.add("photo19");
            TextView tv_add_photo_11 = (TextView) findViewById(R.id.student_certificate_tv_add_photo_11);
            TextView tv_add_photo_12 = (TextView) findViewById(R.id.student_certificate_tv_add_photo_12);
            TextView tv_add_photo_13 = (TextView) findViewById(R.id.student_certificate_tv_add_photo_13);

            TextView tv_add_photo_14 = (TextView) findViewById(R.id.student_certificate_tv_add_photo_14);
            TextView tv_add_photo_15 = (TextView) findViewById(R.id.student_certificate_tv_add_photo_15);
            TextView tv_add_photo_16 = (TextView) findViewById(R.id.student_certificate_tv_add_photo_16);

            TextView tv_add_photo_17 = (TextView) findViewById(R.id.student_certificate_tv_add_photo_17);
            TextView tv_add_photo_18 = (TextView) findViewById(R.id.student_certificate_tv_add_photo_18);
            TextView tv_add_photo_19 = (TextView) findViewById(R.id.student_certificate_tv_add_photo_19);
            textViewList = new ArrayList<>();
            textViewList.add(tv_add_photo_11);
            textViewList.add(tv_add_photo_12);
            textViewList.add(tv_add_photo_13);

            textViewList.add(tv_add_photo_14);
            textViewList.add(tv_add_photo_15);
            textViewList.add(tv_add_photo_16);

            textViewList.add(tv_add_photo_17);
            textViewList.add(tv_add_photo_18);
            textViewList.add(tv_add_photo_19);
            // Listeners are set only in student mode; onClick maps each view id back to its slot
            // index.
            iv_add_photo_19.setOnClickListener(this);
            iv_add_photo_18.setOnClickListener(this);
            iv_add_photo_17.setOnClickListener(this);

            iv_add_photo_16.setOnClickListener(this);
            iv_add_photo_15.setOnClickListener(this);
            iv_add_photo_14.setOnClickListener(this);

            iv_add_photo_13.setOnClickListener(this);
            iv_add_photo_12.setOnClickListener(this);
            iv_add_photo_11.setOnClickListener(this);
        }
    }

    private void initAddPhotoData() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        // The request carries an empty parameter map and is tagged CONNECTNETNUMBER01;
        // toMainActivity parses the certificate list it returns.
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "user/user_get_certificate.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);

    }

    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        // The lists are replaced, not appended to. An empty reply still leaves non-null empty
        // lists, so onClick proceeds and slot 0 can be filled.
        netUrlList = new ArrayList<>();
        netNameList = new ArrayList<>();
        netIdList = new ArrayList<>();
        StudentCertificateBean studentCertificateBean = new Gson().fromJson(success, StudentCertificateBean.class);
        List<CertificateListBean> rowsData = studentCertificateBean.data;
        if (rowsData == null || rowsData.size() == 0) {
            showToastShort(StudentCertificate.this, "没有上传过证书");
        } else {
            for (int i = 0; i < rowsData.size(); i++) {
                CertificateListBean certificateListBean = rowsData.get(i);
                netNameList.add(certificateListBean.label);
                netUrlList.add(certificateListBean.url);
                netIdList.add(certificateListBean.id);
            }
            // Only nine image views exist, so drawing stops at nine while the lists keep every
            // entry; with 12 certificates slots 0 to 8 show the first nine and the big-photo view
            // still gets all 12.
            int size = netUrlList.size();
            if (size > 9) {
                size = 9;
            }
            for (int kk = 0; kk < size; kk++) {
                Picasso.with(this)
                        .load(netUrlList.get(kk))
                        .placeholder(R.drawable.icon_sexangle)
                        .error(R.drawable.icon_sexangle)
                        .into(imageViewList.get(kk));
            }
        }
    }


    /**
     * Certificates must be filled in order: only an existing slot or the next empty one may be clicked.
     */
    private boolean checkCanClick(int photoNumber) {
        boolean isCanClick = true;
        isGoneLookButton = false;
        // photoNumber becomes 1-based. With two certificates, index 2 gives 3, equal to size plus
        // one, so the dialog opens without the look button; index 3 gives 4, past size plus one,
        // so it is refused with a toast.
        photoNumber++;
        Log.d("ssss", "checkCanClick: netNameList.size()--" + netNameList.size());
        Log.d("ssss", "checkCanClick: photoNumber--" + photoNumber);
        if (netNameList.size() + 1 < photoNumber) {
            isCanClick = false;
            showToastShort(this, "请依次上传");
        } else if (photoNumber == netUrlList.size() + 1) {
            isGoneLookButton = true;
        }
        return isCanClick;
    }

    @Override
    public void onClick(View v) {
        // The lists are null until the fetch reply arrives, so clicks before it, or in a mode that
        // never fetches, stop here.
        if (netUrlList == null) {
            showToastShort(this, "获取图片失败--Map");
            return;
        }
        switch (v.getId()) {
            case R.id.student_certificate_iv_add_photo_11:
                currentClickItem = 0;
                showSelsctPhotoDialog();
                break;
            case R.id.student_certificate_iv_add_photo_12:
                currentClickItem = 1;
                showSelsctPhotoDialog();
                break;
            case R.id.student_certificate_iv_add_photo_13:
                currentClickItem = 2;
                showSelsctPhotoDialog();
                break;
            case R.id.student_certificate_iv_add_photo_14:
                currentClickItem = 3;
                showSelsctPhotoDialog();
                break;
            case R.id.student_certificate_iv_add_photo_15:
                currentClickItem = 4;
                showSelsctPhotoDialog();
                break;
            case R.id.student_certificate_iv_add_photo_16:
                currentClickItem = 5;
                showSelsctPhotoDialog();
                break;
            case R.id.student_certificate_iv_add_photo_17:
                currentClickItem = 6;
                showSelsctPhotoDialog();
                break;
            case R.id.student_certificate_iv_add_photo_18:
                currentClickItem = 7;
                showSelsctPhotoDialog();
                break;
            case R.id.student_certificate_iv_add_photo_19:
                currentClickItem = 8;
                showSelsctPhotoDialog();
                break;
        }
    }

    private void showSelsctPhotoDialog() {
        // An index inside netIdList means the slot holds a saved certificate whose id goes with
        // the save; past the list clickId is -1. This runs before checkCanClick, so a refused
        // click still updates clickId.
        if (netIdList.size() - 1 >= currentClickItem) {
            clickId = netIdList.get(currentClickItem);
        } else {
            clickId = -1;
        }
        boolean isCanClick = checkCanClick(currentClickItem);
        if (isCanClick) {
            // The three buttons route to the album picker, the camera (after a runtime permission
            // request on Android 6.0 and later), or the full-size viewer.
            selectPhotoDialog = new SelectPhotoDialog() {
                @Override
                protected void clickAlbum() {
                    openAlbum();
                }

                @Override
                protected void clickCamera() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The camera then opens from onRequestPermissionsResult, and only when
                        // both permissions are granted.
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
                    } else {
                        openCamera();
                    }
                }

                @Override
                protected void clickLook() {
                    openBigPhotoViewPager();
                }
            };
            selectPhotoDialog.instanceDialog(this);
            if (isGoneLookButton) {
                selectPhotoDialog.goneLookButton();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {
            case CAMERA_REQUEST_CODE:
                // Both the CAMERA and the storage results must be granted. An empty array, as from
                // an interrupted request, counts as denied.
                boolean storageAccepted = grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                // On denial the dialog is closed, so the user has to tap the slot again.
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
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to temp.jpg in external storage; the TAKE_PICTURE_CAMERA branch of
        // onActivityResult reads the same path back, so both rely on PICTURE_FILE.
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PICTURE_FILE));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 设置拍摄照片的存储路径
        startActivityForResult(intent, TAKE_PICTURE_CAMERA);
    }

    public void openAlbum() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(IMAGE_TYPE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // 4.4以下系统
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else { // 4.4及以上系统使用这个方法处理图片
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        startActivityForResult(intent, TAKE_PICTURE_ALBUM);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing, and the open dialog stays up.
        if (resultCode == RESULT_OK) {
            Bitmap photo = null;
            File photoFile = null;
            switch (requestCode) {
                case TAKE_PICTURE_ALBUM:
                    // The album result is a content Uri, so it is decoded to a bitmap and written
                    // to certificate.jpg in the app's private files to give Luban a File.
                    Uri uri = data.getData();
                    try {
                        photo = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String excessivePath = getFileStreamPath("certificate.jpg").getAbsolutePath();
                    photoFile = BitmapUtils.saveBitmapFile(excessivePath, photo);
                    break;
                case TAKE_PICTURE_CAMERA:
                    photoFile = new File(Environment.getExternalStorageDirectory() + "/" + PICTURE_FILE);
                    break;
            }
            // The dialog is closed on any OK result before the file check, so a failed read still
            // dismisses it. A recreated screen has none.
            if (selectPhotoDialog != null) {
                selectPhotoDialog.dialogDismiss();
            }
            if (photoFile == null) {
                showToastShort(this, "获取图片失败--file");
                return;
            }
            // The compressed file, not the picked one, is shown and uploaded.
            Luban.with(this)
                    .load(photoFile)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用，可以在方法内启动 loading UI
                        }

                        // The slot shows the new image before the upload or save finishes, so a
                        // later failure still leaves it on screen.
                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            Picasso.with(StudentCertificate.this).load(file).placeholder(R.drawable.icon_sexangle).error(R.drawable.icon_sexangle).into(imageViewList.get(currentClickItem));
                            // The OSS client is created on the first upload and reused after that.
                            if (oss == null) {
                                initializeOSSClient();
                            }
                            // Object name is userIdTwo, then "_certificate_", then the current
                            // milliseconds, e.g. 42_certificate_ followed by the millisecond
                            // count.
                            String photoName = String.valueOf(instanceLonginAccount.userIdTwo).concat("_certificate_").concat(String.valueOf(System.currentTimeMillis()));
                            uploadFile(file.getPath(), photoName);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Compression failure only shows a toast; the dialog is already closed
                            // and the lists are unchanged.
                            Log.d("mylog", "onError: " + e.toString());
                            showToastShort(StudentCertificate.this, "图片压缩失败");
                        }
                    }).launch();
        }
    }


    /**
     * The picker may outlive this screen: the tapped slot and its certificate id are kept.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentClickItem", currentClickItem);
        outState.putInt("clickId", clickId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Without saved values currentClickItem falls back to 0 and clickId to -1, the empty-slot
        // value.
        currentClickItem = savedInstanceState.getInt("currentClickItem");
        clickId = savedInstanceState.getInt("clickId", -1);
    }

    /**
     * The save request sends "id" only for a slot that already had a certificate, so an empty
     * slot's request carries the url alone.
     */
    @Override
    protected void uploadPhotoSuccess(String iconPath) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        if (clickId != -1) {
            requestMap.put("id", String.valueOf(clickId));
        }
        requestMap.put("url", iconPath);
        String requestUrl = "user/user_certificate.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
        // Kept for connectNet02toMainActivity, which writes it into netUrlList at the tapped slot.
        this.iconPath = iconPath;
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        // Dismissed first, so the progress dialog closes even when the reply is not valid JSON.
        customProgressDialog.dismissDialog();
        try {
            JSONObject jsonObject = new JSONObject(success);
            // "data" holds the certificate id returned by the server; url and id are only stored
            // when it is present, replacing the entry of an already filled slot.
            if (jsonObject.has("data")) {
                int data = jsonObject.getInt("data");
                // With two saved certificates, a save into slot 1 overwrites entry 1, while a save
                // into slot 2 appends, growing the lists to three so slot 3 becomes clickable.
                if (currentClickItem < netUrlList.size()) {
                    netUrlList.set(currentClickItem, iconPath);
                    netIdList.set(currentClickItem, data);
                } else {
                    netUrlList.add(iconPath);
                    netIdList.add(data);
                    netNameList.add("currentClickItem" + currentClickItem);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // netNameList grows only when a new slot is filled, and checkCanClick counts filled slots
        // from its size.
    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    /**
     * 切换到可以查看大图的界面
     */
    private void openBigPhotoViewPager() {
        // The picker dialog closes first; then all URLs and names are handed over, index-aligned,
        // not only the tapped one.
        selectPhotoDialog.dialogDismiss();
        Intent intent = new Intent();
        intent.putStringArrayListExtra("urlList", netUrlList);
        intent.putStringArrayListExtra("nameList", netNameList);
        intent.setClass(this, BigPhotoActivity.class);
        startActivity(intent);
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
        finish();
    }
}
