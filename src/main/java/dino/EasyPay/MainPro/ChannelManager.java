/*
 * Reads a channel code from the manifest meta-data key CHANNEL once and serves it through a static
 * getter. getInstance must run before getChannelCode has any effect; until then, or when the
 * stored key is null, getChannelCode falls back to mChannels[0]. If the package lookup fails, the
 * constructor assigns the fixed fallback instead.
 */
package dino.EasyPay.MainPro;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelManager {

    private static ChannelManager mInstance;
    private String mChannelKey;
    private static String[] mChannels = { "1","2","3" };

    private final static int KUAI_FU = 0;
    private final static int FU_HUI_TONG = 1;

    /**
     * Lazy singleton: the first Context passed decides the channel, and later calls ignore their
     * argument.
     */
    public static ChannelManager getInstance(Context context){
        if (mInstance == null)
            mInstance = new ChannelManager(context);
        return mInstance;
    }
    public ChannelManager(Context context)
    {
        try {
            ApplicationInfo appi = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            mChannelKey = appi.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            mChannelKey = "1";
        }
    }
    public static String getChannelCode(){
        if (mInstance != null && mInstance.mChannelKey != null)
            return mInstance.mChannelKey;
        return mChannels[0];
    }
}
