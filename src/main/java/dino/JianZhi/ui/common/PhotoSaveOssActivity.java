package dino.JianZhi.ui.common;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import dino.model.constant.ConstantUrl;

import java.net.URI;

/**
 * 描述:  上传图片到阿里云OSS的Activity父类
 * The object store sits at ConstantUrl.baseUrl + "oss/". The OSS client keeps only the scheme,
 * host and port of an endpoint that is not an Aliyun one (it treats it as a domain bound to the
 * bucket), so the endpoint's path goes at the front of the object key: a photo named
 * "12_comp_certificate_1000" is stored as "oss/12_comp_certificate_1000.jpg" and can be read at
 * baseUrl + "oss/12_comp_certificate_1000.jpg", the path handed to uploadPhotoSuccess.
 */
public abstract class PhotoSaveOssActivity extends NetWorkTwoBaseActivity {

    private static final String BUCKET_NAME = "photo";

    /**
     * null until initializeOSSClient; callers create it before their first upload.
     */
    public OSS oss;
    private String ossEndpoint;
    private String ossKeyPrefix;

    /**
     * 初始化OSS
     */
    public void initializeOSSClient() {
        ossEndpoint = ConstantUrl.getInstance().baseUrl + "oss/";
        URI endpointUri = URI.create(ossEndpoint);
        ossKeyPrefix = endpointUri.getPath().substring(1);
        ClientConfiguration conf = new ClientConfiguration();
        // For an endpoint given as an IP address the client sends this value as the Host header.
        conf.setIpWithHeader(endpointUri.getAuthority());
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                "YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");
        oss = new OSSClient(getApplicationContext(), ossEndpoint, credentialProvider, conf);
    }

    /**
     * 上传图片，成功后在主线程调用uploadPhotoSuccess
     *
     * @param filePath  本地图片路径
     * @param photoName 图片名（不带后缀）
     */
    public void uploadFile(String filePath, String photoName) {
        final String objectName = photoName + ".jpg";
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, ossKeyPrefix + objectName, filePath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                final String iconPath = ossEndpoint + objectName;
                Log.d("mylog", "uploadFile onSuccess: " + iconPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadPhotoSuccess(iconPath);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.d("mylog", "uploadFile onFailure: " + clientException + " " + serviceException);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastShort(PhotoSaveOssActivity.this, "图片上传失败");
                    }
                });
            }
        });
    }

    /**
     * 上传成功，iconPath 为图片的网络路径
     */
    protected void uploadPhotoSuccess(String iconPath) {

    }
}
