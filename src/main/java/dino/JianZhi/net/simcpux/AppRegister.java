package dino.JianZhi.net.simcpux;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Registers the app with WeChat when the WeChat client broadcasts a refresh.
 */
public class AppRegister extends BroadcastReceiver {
	/**
	 * Registration runs again on every refresh broadcast, so the app id is set on each one.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// No app id is given here; registerApp below supplies it.
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(Constants.APP_ID);
	}
}
