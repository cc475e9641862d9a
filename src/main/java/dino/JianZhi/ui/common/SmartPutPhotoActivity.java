/*
 * Gets one photo from the album or the camera; on Android M and later, the camera path first asks
 * for camera and storage permissions. Both paths end in onActivityResult, which closes the dialog
 * and turns the result into a File. zipAndUpload then compresses that file with Luban, shows it
 * with Picasso, creates the OSS client if needed and uploads it. The target view and photo name
 * are per-call fields kept across activity recreation through the saved state.
 */
package dino.JianZhi.ui.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import dino.JianZhi.ui.view.SelectPhotoDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 类说明：填写资料并上传头像的Activity父类（选择框、日期、省市区来自父类）
 * showSelsctPhotoDialog lets the user take or pick a photo; it is compressed, shown in the given
 * ImageView and uploaded to OSS under the given name. Once the upload succeeds its path is in
 * fatherIconPath, which the screen sends with its form.
 */
public abstract class SmartPutPhotoActivity extends SmartSelsctDialogActivity {

    /**
     * Private codes so that onActivityResult and onRequestPermissionsResult ignore results that
     * belong to other requests.
     */
    private static final int TAKE_PICTURE_ALBUM = 0x2a1;
    private static final int TAKE_PICTURE_CAMERA = 0x2a2;
    private static final int CAMERA_REQUEST_CODE = 0x2a3;
    /**
     * Fixed name in the external storage root; each photo taken overwrites the previous one.
     */
    private static final String PICTURE_FILE = "temp.jpg";
    /**
     * Copy of the album pick in the app's private files folder; each pick overwrites the last
     * copy.
     */
    private static final String ALBUM_PICTURE_FILE = "put_photo.jpg";

    /**
     * 上传成功后的头像路径
     */
    public String fatherIconPath;

    private SelectPhotoDialog selectPhotoDialog;
    private ImageView photoImageView;
    private String photoName;

    /**
     * 显示选择相机相册的对话框
     *
     * @param imageView 显示选中图片的控件
     * @param photoName 上传的图片名，如 "u_42"
     */
    public void showSelsctPhotoDialog(ImageView imageView, String photoName) {
        this.photoImageView = imageView;
        this.photoName = photoName;
        // A new dialog per call; the look button is hidden below, so clickLook has no body.
        selectPhotoDialog = new SelectPhotoDialog() {
            @Override
            protected void clickAlbum() {
                openAlbum();
            }

            @Override
            protected void clickCamera() {
                //动态申请相机权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Activity.requestPermissions; the answer comes back in
                    // onRequestPermissionsResult with CAMERA_REQUEST_CODE. Below M, these
                    // permissions are granted at install time.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQUEST_CODE) {
            // The indexes follow the request order, camera then storage, and both must be granted.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                showToastShort(this, "没有获取到拍照的权限");
                // The dialog closes on a refusal; after a grant it stays open until the camera
                // result arrives.
                selectPhotoDialog.dialogDismiss();
            }
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file, so onActivityResult later reads the same
        // path.
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PICTURE_FILE));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PICTURE_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, TAKE_PICTURE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code belongs to a superclass, which super has already handled.
        if (requestCode != TAKE_PICTURE_ALBUM && requestCode != TAKE_PICTURE_CAMERA) {
            return;
        }
        if (selectPhotoDialog != null) {
            // Closed before resultCode is checked, so a cancel also closes the dialog.
            selectPhotoDialog.dialogDismiss();
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        File photoFile = null;
        if (requestCode == TAKE_PICTURE_ALBUM) {
            if (data != null && data.getData() != null) {
                photoFile = copyToFile(data.getData());
            }
        } else {
            // With EXTRA_OUTPUT the camera's result intent carries no image, so the known path is
            // read instead.
            photoFile = new File(Environment.getExternalStorageDirectory(), PICTURE_FILE);
        }
        if (photoFile == null) {
            showToastShort(this, "获取图片失败--file");
            return;
        }
        zipAndUpload(photoFile);
    }

    /**
     * The picked image is copied into app storage so Luban gets a File.
     */
    private File copyToFile(Uri uri) {
        File file = getFileStreamPath(ALBUM_PICTURE_FILE);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream counts as a failure, like an IOException does.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            Log.d("mylog", "SmartPutPhotoActivity copyToFile: " + e.toString());
            return null;
        }
        return file;
    }

    /**
     * 压缩后显示并上传到阿里OSS
     */
    private void zipAndUpload(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Shown before the upload result arrives, so after a failed upload the
                        // image stays shown while fatherIconPath keeps its old value.
                        Picasso.with(SmartPutPhotoActivity.this).load(file).into(photoImageView);
                        if (oss == null) {
                            // The OSS client is created on the first upload and reused afterwards.
                            initializeOSSClient();
                        }
                        // The name goes without a suffix because uploadFile appends ".jpg".
                        uploadFile(file.getPath(), photoName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("mylog", "SmartPutPhotoActivity onError: " + e.toString());
                        showToastShort(SmartPutPhotoActivity.this, "图片压缩失败");
                    }
                }).launch();
    }

    /**
     * The picker may outlive this activity: the target view's id and the photo name are kept, so a
     * recreated activity still shows and uploads the photo that comes back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoImageView != null) {
            outState.putInt("photoImageViewId", photoImageView.getId());
            outState.putString("photoName", photoName);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key is present only if a photo dialog was shown before the state was saved.
        if (savedInstanceState.containsKey("photoImageViewId")) {
            photoImageView = (ImageView) findViewById(savedInstanceState.getInt("photoImageViewId"));
            photoName = savedInstanceState.getString("photoName");
        }
    }

    @Override
    protected void uploadPhotoSuccess(String iconPath) {
        // Called on the UI thread by uploadFile; a later upload replaces the path.
        fatherIconPath = iconPath;
    }
}
