/*
 * Holds the WeChat app ID, merchant ID and API key strings; AppRegister registers with APP_ID.
 */
package dino.JianZhi.net.simcpux;

public class Constants {
	/** 微信支付,扫码支付 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String MCH_ID = "YOUR_MCH_ID";
    public static final String API_KEY = "YOUR_API_KEY";
}
