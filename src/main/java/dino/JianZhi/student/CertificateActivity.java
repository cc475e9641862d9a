/*
 * Collects up to nine certificate photos into slots numbered 11 to 19, lets the user fill them in
 * order by camera or gallery, and uploads the chosen file paths for the current user. On the first
 * onResume, a background task fetches the user's stored photo URLs, loads them into the matching
 * ImageViews with Picasso and records their slot numbers in listCount. A slot click records the
 * slot in currentSelect, opens a two-item picker and hands off to PhotoManager; onActivityResult
 * then resolves the picked file, copies it under the slot's own file name, shows it and stores its
 * path in mPhotoPaths. The submit button posts mPhotoPaths in a second task and, on success, shows
 * a dialog whose confirm button closes the activity.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.umeng.fb.util.Log;

import dino.EasyPay.Capture.BitmapToolkit;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.FileFun;
import dino.EasyPay.DataDefine.Const;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.PhotoManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;
import dino.EasyPay.UI.CustomWidget.PopSubmitDialog;
import dino.JianZhi.R;
import dino.JianZhi.map.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 功能：证件照上传
 *
 */
public class CertificateActivity extends BaseActivity implements View.OnClickListener {

    private static final String STD_FACE = "std_face.jpg";
    private static final String CERTIFICATE_1 = "certificate_1.jpg";
    private static final String CERTIFICATE_2 = "certificate_2.jpg";
    private static final String CERTIFICATE_3 = "certificate_3.jpg";
    private static final String CERTIFICATE_4 = "certificate_4.jpg";
    private static final String CERTIFICATE_5 = "certificate_5.jpg";
    private static final String CERTIFICATE_6 = "certificate_6.jpg";
    private static final String CERTIFICATE_7 = "certificate_7.jpg";
    private static final String CERTIFICATE_8 = "certificate_8.jpg";
    private static final String CERTIFICATE_9 = "certificate_9.jpg";

    private static final int TAKE_PHOTO_REQUEST_CODE = 1;

    private int mPhotoNum = 0;
    /**
     * True when the picker's first item was chosen; getPhoto reads it to pick camera or gallery.
     */
    private boolean mbIsTakePhoto = true;

    /**
     * Slot number copied from currentSelect when a result arrives, used to pick the file name and
     * the mPhotoPaths index.
     */
    private int mCurrentGet = 0;

    private int maxSelect = 0;
    /**
     * Set by every slot click before the picker opens and read again in onActivityResult, so it
     * must still hold the clicked slot when the camera or gallery returns.
     */
    private int currentSelect = 11;// 每次仅仅选择一张 图
    private ImageView ivAddPhoto11;
    private ImageView ivAddPhoto12;
    private ImageView ivAddPhoto13;
    private ImageView ivAddPhoto14;
    private ImageView ivAddPhoto15;
    private ImageView ivAddPhoto16;
    private ImageView ivAddPhoto17;
    private ImageView ivAddPhoto18;
    private ImageView ivAddPhoto19;
    private PhotoManager mPhotoManager;
    private Button btSubmit;
    /**
     * The ImageView that opened the picker; onActivityResult gets the view to fill back through
     * this view's tag.
     */
    private View mCurrentClick;
    private HttpRequest mHttpRequest;
    /**
     * Created on the first loadPhoto call and reused for every later slot, re-anchored on each
     * show.
     */
    private PopRadio mPopRadio;

    /**
     * Local file path per slot at index slot minus 11, so slot 11 is index 0 and slot 19 is index
     * 8; slots never filled stay null and are sent that way.
     */
    private String[] mPhotoPaths = new String[9];

    /**
     * Slot number to local file name, so a picked image for slot 13 is saved as certificate_3.jpg.
     */
    private HashMap<Integer, String> mPhotoNameMap = new HashMap<Integer, String>();
    /**
     * Slot number to the ImageView that shows that slot's photo.
     */
    private HashMap<Integer, ImageView> mPhotoContainer = new HashMap<Integer, ImageView>();
    /**
     * Slot numbers that hold a photo, from the server or picked locally; duplicates can occur and
     * only the largest value is read, by judgeLoad.
     */
    private List<Integer> listCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_certificate);
        mPhotoManager = new PhotoManager(this);

        mHttpRequest = new HttpRequest();
        initTitle();
        // initView must run before initData, because initData stores the ImageView fields into
        // mPhotoContainer and would store nulls otherwise.
        initView();
        initData();
    }

    /**
     * Links each slot number 11 to 19 to its file name and its view; onActivityResult relies on
     * these keys matching the values set in currentSelect.
     */
    private void initData() {

        mPhotoNameMap.put(11, CERTIFICATE_1);
        mPhotoNameMap.put(12, CERTIFICATE_2);
        mPhotoNameMap.put(13, CERTIFICATE_3);
        mPhotoNameMap.put(14, CERTIFICATE_4);
        mPhotoNameMap.put(15, CERTIFICATE_5);
        mPhotoNameMap.put(16, CERTIFICATE_6);
        mPhotoNameMap.put(17, CERTIFICATE_7);
        mPhotoNameMap.put(18, CERTIFICATE_8);
        mPhotoNameMap.put(19, CERTIFICATE_9);

        mPhotoContainer.put(11, ivAddPhoto11);
        mPhotoContainer.put(12, ivAddPhoto12);
        mPhotoContainer.put(13, ivAddPhoto13);
        mPhotoContainer.put(14, ivAddPhoto14);
        mPhotoContainer.put(15, ivAddPhoto15);
        mPhotoContainer.put(16, ivAddPhoto16);
        mPhotoContainer.put(17, ivAddPhoto17);
        mPhotoContainer.put(18, ivAddPhoto18);
        mPhotoContainer.put(19, ivAddPhoto19);
    }

    private void initTitle() {
        initTitle(R.string.user_certificate);
    }

    private void initView() {

        ivAddPhoto11 = (ImageView) findViewById(R.id.add_photo11);
        ivAddPhoto12 = (ImageView) findViewById(R.id.add_photo12);
        ivAddPhoto13 = (ImageView) findViewById(R.id.add_photo13);
        ivAddPhoto14 = (ImageView) findViewById(R.id.add_photo14);
        ivAddPhoto15 = (ImageView) findViewById(R.id.add_photo15);
        ivAddPhoto16 = (ImageView) findViewById(R.id.add_photo16);
        ivAddPhoto17 = (ImageView) findViewById(R.id.add_photo17);
        ivAddPhoto18 = (ImageView) findViewById(R.id.add_photo18);
        ivAddPhoto19 = (ImageView) findViewById(R.id.add_photo19);

        btSubmit = (Button) findViewById(R.id.add_photo_submit);

        ivAddPhoto11.setOnClickListener(this);
        ivAddPhoto12.setOnClickListener(this);
        ivAddPhoto13.setOnClickListener(this);
        ivAddPhoto14.setOnClickListener(this);
        ivAddPhoto15.setOnClickListener(this);
        ivAddPhoto16.setOnClickListener(this);
        ivAddPhoto17.setOnClickListener(this);
        ivAddPhoto18.setOnClickListener(this);
        ivAddPhoto19.setOnClickListener(this);

        btSubmit.setOnClickListener(this);

        listCount = new ArrayList<Integer>();
    }

    /**
     * Opens the picker for a slot only if the slot right before it already holds a photo;
     * otherwise shows a toast asking the user to upload in order.
     */
    private void judgeLoad(ImageView iv) {
        if (listCount != null) {
            try {
                // For example, with listCount holding 11 and 12 the max is 12, so slot 13 passes
                // (13 >= 13) and slot 14 fails (13 >= 14 is false).
                int max = (Collections.max(listCount)).intValue();
                if ((max + 1) >= currentSelect)
                    loadPhoto(iv);
                else
                    Toast.makeText(CertificateActivity.this, "请依次上传", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // An empty listCount makes Collections.max throw NoSuchElementException, so with
                // no photo yet every slot after 11 lands here and shows the same toast.
                Toast.makeText(CertificateActivity.this, "请依次上传", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        case R.id.add_photo11:

            // Slot 11 is the first in the sequence and opens the picker without the order check.
            currentSelect = 11;
            if (maxSelect == 0)
                maxSelect = currentSelect;
            loadPhoto(ivAddPhoto11);
            break;

        case R.id.add_photo12:

            currentSelect = 12;
            judgeLoad(ivAddPhoto12);

            break;
        case R.id.add_photo13:

            currentSelect = 13;
            judgeLoad(ivAddPhoto13);

            break;
        case R.id.add_photo14:
            currentSelect = 14;
            judgeLoad(ivAddPhoto14);

            break;
        case R.id.add_photo15:
            currentSelect = 15;
            judgeLoad(ivAddPhoto15);

            break;
        case R.id.add_photo16:
            currentSelect = 16;
            judgeLoad(ivAddPhoto16);

            break;
        case R.id.add_photo17:
            currentSelect = 17;
            judgeLoad(ivAddPhoto17);

            break;
        case R.id.add_photo18:
            currentSelect = 18;
            judgeLoad(ivAddPhoto18);

            break;
        case R.id.add_photo19:
            currentSelect = 19;
            judgeLoad(ivAddPhoto19);

            break;
        case R.id.add_photo_submit:
            // The upload task starts only when setNetWorkOnDisconnect returns true.
            if (setNetWorkOnDisconnect()) {
                new SyncTaskSetp1(context, R.string.proc_check_card, progressDialog).excute();
                // Cleared so the next onResume fetches the server photos again.
                isLoadLocality = false;
            }
            break;

        default:
            break;
        }

    }

    /**
     * Shows the camera-or-album picker anchored on the clicked slot and remembers which view to
     * fill once a photo comes back.
     */
    private void loadPhoto(ImageView iv) {
        mCurrentClick = iv;
        // The view tags itself so onActivityResult can read the target ImageView through getTag.
        mCurrentClick.setTag(iv);
        if (mPopRadio == null) {
            mPopRadio = new PopRadio(context);
            mPopRadio.setData(new String[] { "拍照", "从相册中选择", });
            mPopRadio.setOnItemClickListener(selectType);
        }
        mPopRadio.show(iv);
    }

    /**
     * Confirm handler of the success dialog after upload; it closes this activity.
     */
    private View.OnClickListener clickConfirm = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 拍照或从本地选择图片
     */
    private void getPhoto() {
        // Starts the camera or the gallery through PhotoManager; a nonzero result is passed to
        // showToast, the same call used here with string resource ids.
        if (mbIsTakePhoto) {
            int result = mPhotoManager.takePhoto();
            if (result != 0) {
                showToast(result);
            }
        } else {
            int result = mPhotoManager.selectPhoto();
            if (result != 0) {
                showToast(result);
            }
        }
    }

    private AdapterView.OnItemClickListener selectType = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mPopRadio.dismiss();
            // Position 0 is the take-photo item and position 1 is choose-from-album, matching the
            // array set in loadPhoto.
            mbIsTakePhoto = (position == 0);
            getPhoto();
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks leave every slot, path and listCount untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // 拍照 / 相册选择的返回
            case Const.RequestCode.PHOTO_PICKED_WITH_DATA:
            case Const.RequestCode.CAMERA_PICKED_WITH_DATA:
                String path;
                try {
                    // With no returned Intent, or one without a data URI, the photo is taken from
                    // PhotoManager's temp file; a missing temp file ends the handler after a
                    // toast.
                    if (data == null) {
                        File picFile = PhotoManager.getTempFile();
                        if (picFile != null) {
                            path = picFile.getAbsolutePath();
                        } else {
                            showToast(R.string.err_photo_not_found);
                            return;
                        }
                    } else if (data.getData() == null) {
                        File picFile = PhotoManager.getTempFile();
                        if (picFile != null) {
                            path = picFile.getAbsolutePath();
                        } else {
                            showToast(R.string.err_photo_not_found);
                            return;
                        }
                    } else {
                        // A returned URI is turned into a file path by PhotoManager.
                        path = mPhotoManager.getRealPath(data.getData());
                    }
                } catch (Exception e) {
                    // Any failure while resolving the path shows the not-found toast and returns
                    // before any slot state changes.
                    showToast(R.string.err_photo_not_found);
                    return;
                }
                mCurrentGet = currentSelect;
                ImageView iv = (ImageView) mCurrentClick.getTag();

                // If the bitmap decodes and saves under the slot's name, the copy's path replaces
                // the picked path; if either step fails, the original path is kept and used below.
                Bitmap bmp = mPhotoManager.getBitmapFromPath(path);
                if (bmp != null) {

                    String fileName = mPhotoNameMap.get(mCurrentGet);

                    String savePath = FileFun.getDefaultOutputPath(context, fileName);

                    if (BitmapToolkit.saveFile(savePath, bmp)) {
                        path = savePath;
                    }

                }

                Drawable source = BitmapDrawable.createFromPath(path);
                iv.setImageDrawable(source);
                // Slot 15, for example, stores its path at index 4.
                mPhotoPaths[mCurrentGet - 11] = path;
                // Recording the slot here unlocks the next slot in judgeLoad.
                listCount.add(currentSelect);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Gates the server fetch in onResume so it runs once; onResume also fires on return from the
     * camera or gallery, and refetching then would reload server images over a newly picked one.
     */
    boolean isLoadLocality = false;

    /**
     * Slot view to the photo URL returned by the server.
     */
    HashMap<ImageView, String> map = new HashMap<ImageView, String>();
    /**
     * Photo URL back to its slot number, read when URLs are loaded to add the slot to listCount.
     */
    HashMap<String, Integer> mapPhotoUrl = new HashMap<String, Integer>();

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume and again after a submit has cleared the flag.
        if (!isLoadLocality) {
            getNetPhoto();
            isLoadLocality = true;
        }
    }

    private void getNetPhoto() {
        new SyncTaskselectGetCertificate(this, R.string.job_querybalance, progressDialog).excute();
    }

    /**
     * 从本地缓存加载证件照
     */
    private void getLocality() {
        if (!isLoadLocality) {
            for (int i = 0; i < mPhotoNameMap.size(); i++) {
                String fileName = mPhotoNameMap.get(i + 11);
                String savePath = FileFun.getDefaultOutputPath(context, fileName);
                File file = new File(savePath);
                if (!file.exists())
                    break;
                ToastUtil.show(context, "文件存在,从本地加载中。。。");
                Picasso.with(context).load(file).placeholder(R.drawable.icon).error(R.drawable.icon)
                        .into(mPhotoContainer.get(i + 11));
                listCount.add(i + 11);

                isLoadLocality = true;
            }

        }
    }

    /**
     * 上传证件照
     */
    private class SyncTaskSetp1 extends DinoSyncTask {
        public SyncTaskSetp1(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            // Sends the user id with all nine entries of mPhotoPaths, null entries included, and
            // returns the status code to DinoSyncTask.
            return mHttpRequest.registCertificatePhoto(accountModule.getUserInfoId(), mPhotoPaths, receive);
        }

        @Override
        protected void onSuccess() {

            // Shows the submit dialog whose confirm button runs clickConfirm and finishes the
            // activity.
            PopSubmitDialog dialog = new PopSubmitDialog(CertificateActivity.this.context);
            dialog.setConfirm(clickConfirm);
            dialog.show();

            WindowManager.LayoutParams l = getWindow().getAttributes();
            // Lowers the activity window's alpha to half while the dialog is shown.
            l.alpha = 0.5F;
            getWindow().setAttributes(l);
        }
    }

    /**
     * 加载图片地址
     */
    private class SyncTaskselectGetCertificate extends DinoSyncTask {
        public SyncTaskselectGetCertificate(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            // Asks the server for this user's certificate photos as the student user type.
            String usertype = "STUDENT";
            return new HttpRequest().getcertificate(accountModule.getUserInfoId(), usertype, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {

            // org.json's get throws when rowsData is absent, so a response without it raises from
            // here into DinoSyncTask and no image is loaded.
            if (receivedData.get("rowsData") != null) {
                JSONArray rowsData = receivedData.getJSONArray("rowsData");

                if (rowsData != null && rowsData.length() != 0) {
                    for (int i = 0; i < rowsData.length(); i++) {
                        JSONObject data = rowsData.getJSONObject(i);
                        if (data.has("photo11")) {
                            // Each photoNN value is cast to String, so a non-string value for a
                            // present key throws; when several rows carry the same key, the later
                            // row's URL wins.
                            String photo11 = (String) data.get("photo11");
                            // map is keyed by view, so every slot gets its own URL; mapPhotoUrl is
                            // keyed by URL.
                            map.put(ivAddPhoto11, photo11);
                            mapPhotoUrl.put(photo11, 11);
                        }
                        if (data.has("photo12")) {
                            String photo12 = (String) data.get("photo12");
                            map.put(ivAddPhoto12, photo12);
                            mapPhotoUrl.put(photo12, 12);
                        }
                        if (data.has("photo13")) {
                            String photo13 = (String) data.get("photo13");
                            map.put(ivAddPhoto13, photo13);
                            mapPhotoUrl.put(photo13, 13);
                        }
                        if (data.has("photo14")) {
                            String photo14 = (String) data.get("photo14");
                            map.put(ivAddPhoto14, photo14);
                            mapPhotoUrl.put(photo14, 14);
                        }
                        if (data.has("photo15")) {
                            String photo15 = (String) data.get("photo15");
                            map.put(ivAddPhoto15, photo15);
                            mapPhotoUrl.put(photo15, 15);
                        }
                        if (data.has("photo16")) {
                            String photo16 = (String) data.get("photo16");
                            map.put(ivAddPhoto16, photo16);
                            mapPhotoUrl.put(photo16, 16);
                        }
                        if (data.has("photo17")) {
                            String photo17 = (String) data.get("photo17");
                            map.put(ivAddPhoto17, photo17);
                            mapPhotoUrl.put(photo17, 17);
                        }
                        if (data.has("photo18")) {
                            String photo18 = (String) data.get("photo18");
                            map.put(ivAddPhoto18, photo18);
                            mapPhotoUrl.put(photo18, 18);
                        }
                        if (data.has("photo19")) {
                            String photo19 = (String) data.get("photo19");
                            map.put(ivAddPhoto19, photo19);
                            mapPhotoUrl.put(photo19, 19);
                        }

                    }

                }

                // Loads every collected URL into its slot view, using the app icon as placeholder
                // and on error; map entries are not cleared, so a repeated fetch reloads earlier
                // URLs too.
                Iterator<Map.Entry<ImageView, String>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<ImageView, String> entry = it.next();
                    Log.d("ssss", "key= " + entry.getValue());
                    Picasso.with(CertificateActivity.this.context).load(entry.getValue()).placeholder(R.drawable.icon)
                            .error(R.drawable.icon).into(entry.getKey());
                    Integer integer = mapPhotoUrl.get(entry.getValue());
                    // Adding each loaded slot lets judgeLoad open the following slot; for example,
                    // URLs for photo11 and photo12 add 11 and 12 and unlock slot 13.
                    listCount.add(integer);

                }

            }

        }
    }

}
