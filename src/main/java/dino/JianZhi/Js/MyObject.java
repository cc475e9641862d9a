/*
 * A JavaScript bridge for a WebView page. The page calls getShareDataForAndroid with share text, a
 * link and a picture URL, and these are kept in fields. On the UI thread, shareView then loads
 * them into the Umeng share controller as general, WeChat and WeChat Moments content, and the
 * share panel opens. shareView depends on the fields being set first.
 */
package dino.JianZhi.Js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import dino.JianZhi.R;

public class MyObject {

	private static final String ACTION = "com.lp.MyBroadcast";
	Activity mContext;
	/**
	 * One share controller per bridge object; shareView sets it up and getShareDataForAndroid
	 * opens it.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	public MyObject(Activity a) {
		mContext=a;
	}
	private String shareStr;
	private String shareUrl;
	private String sharePicUrl;
	/**
	 * Entry point for page JavaScript; it stores the share data, then on the main thread builds the
	 * share content and opens the share panel.
	 */
	@JavascriptInterface
	public void getShareDataForAndroid(String shareStr,String shareUrl, String sharePicUrl) {

		this.shareStr=shareStr;
		this.shareUrl=shareUrl;
		this.sharePicUrl=sharePicUrl;
		
		// Methods marked JavascriptInterface are called by the WebView on a background thread, so
		// building the share content and opening the panel are moved to the UI thread.
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				// shareView has to finish before openShare so the panel shows the content just
				// passed in.
				shareView();
				mController.openShare(mContext, false);
			}
		});
	}


	private void shareView(){


        // Sets the order of platforms in the share panel: WeChat, WeChat Moments, QQ, Qzone, then
        // Sina.
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA);
        // The general content joins the text and the URL because that content has no separate link
        // field.
        mController.setShareContent(this.shareStr + this.shareUrl);
        mController.setShareMedia(new UMImage(mContext, this.sharePicUrl));
		

		// 设置微信平台的分享内容
		UMWXHandler wxHandler = new UMWXHandler(mContext,mContext.getResources().getString(R.string.weixin_appid));

		// Registers the WeChat handler with the SDK so WeChat shows up as a share target.
		wxHandler.addToSocialSDK();

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(this.shareStr);
		weixinContent.setTargetUrl(this.shareUrl);
		weixinContent.setTitle("小蜂找事");
		 
		UMImage urlImage = new UMImage(mContext, this.sharePicUrl.toString());
		weixinContent.setShareImage(urlImage); 
		// WeChat gets only the text, with the link and image set separately and a fixed title.
		mController.setShareMedia(weixinContent);



		// 设置朋友圈分享的内容
		UMWXHandler circleHandler = new UMWXHandler(mContext, mContext.getResources().getString(R.string.weixin_appid));
		// Marks this second handler as the Moments target, apart from the plain WeChat one.
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();
		CircleShareContent cweixinContent = new CircleShareContent();
		cweixinContent.setShareContent(this.shareStr);
		cweixinContent.setTargetUrl(this.shareUrl);
		cweixinContent.setShareImage(new UMImage(mContext, this.sharePicUrl));
		mController.setShareMedia(cweixinContent);

	}

}
