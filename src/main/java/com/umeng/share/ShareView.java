/*
 * Configures a shared Umeng social-share controller so that one share action offers WeChat
 * friends, WeChat Moments, QQ, QZone, Sina and SMS in a fixed order. Each constructor registers
 * the SDK handlers for WeChat, Moments, QQ, QZone and SMS, and attaches one content object per
 * platform built from the same text and link. The three overloads differ only in title and image.
 * The first uses a fixed title literal and the bundled icon. The second takes the title. The third
 * takes the title and an image string. A ShareView keeps no state of its own, and all of its
 * effect lives in mController.
 */
package com.umeng.share;

import android.app.Activity;
import android.content.Context;

import com.example.umenglib.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Constructing an instance is the whole operation, and the object can be dropped afterwards.
 */
public class ShareView {
    /**
     * Uses the fixed title literal and R.drawable.icon for every platform.
     */
    public ShareView(Context mContext,
                     Activity activity,
                     UMSocialService mController,
                     String shareUrl,
                     String shareStr)
    {
        // 设置微信好友、朋友圈、新浪微博、QQ空间和QQ的分享内容
//微信
        // 设置分享内容
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS);

        // Sets the display order of the share targets. SINA is listed here but gets no handler or
        // content object in this class.
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA,SHARE_MEDIA.SMS);
        // The app id comes from string resources, so each build variant supplies its own.
        UMWXHandler wxchandler =new UMWXHandler(mContext,mContext.getResources().getString(R.string.weixin_appid));
        wxchandler.addToSocialSDK();

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareStr);
        weixinContent.setTargetUrl(shareUrl);
        weixinContent.setTitle("小蜂找事");
        // WeChat images are built from mContext, whereas the QQ and QZone images below use
        // activity.
        UMImage weixinImage = new UMImage(mContext, R.drawable.icon);
        weixinContent.setShareImage(weixinImage);
        mController.setShareMedia(weixinContent);


        UMWXHandler wxCircleHandler = new UMWXHandler(mContext,mContext.getResources().getString(R.string.weixin_appid));
        // Uses the same app id as the friends handler, and setToCircle(true) is what directs this
        // handler to Moments.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(shareStr);

        circleMedia.setTitle("小蜂找事");
        circleMedia.setShareImage(new UMImage(mContext, R.drawable.icon));
        circleMedia.setTargetUrl(shareUrl);
        mController.setShareMedia(circleMedia);

        //qq
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, mContext.getResources().getString(R.string.qq_appid),
                mContext.getResources().getString(R.string.qq_appkey));
        // The QQ and QZone handlers take the Activity and read the same id and key resources.
        qqSsoHandler.addToSocialSDK();
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareStr);

        qqShareContent.setTitle("小蜂找事");
        // Every platform gets its own UMImage instance, even though they all point at the same
        // icon.
        qqShareContent.setShareImage(new UMImage(activity, R.drawable.icon));
        qqShareContent.setTargetUrl(shareUrl);
        mController.setShareMedia(qqShareContent);

        //qq空间
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, mContext.getResources().getString(R.string.qq_appid),
                mContext.getResources().getString(R.string.qq_appkey));
        // Registered before its content is set, matching the handler-then-content order used for
        // every platform.
        qZoneSsoHandler.addToSocialSDK();
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(shareStr);
        qzone.setTargetUrl(shareUrl);
        qzone.setTitle("小蜂找事");
        qzone.setShareImage(new UMImage(activity, R.drawable.icon));
        mController.setShareMedia(qzone);

        //短信
        SmsHandler smsHandler = new SmsHandler();
        // SMS takes no app id or key, unlike the other platforms.
        smsHandler.addToSocialSDK();
        SmsShareContent smsShareContent = new SmsShareContent();
        // The text and link are joined with no separator. For example, "Join us" and "u" become
        // "Join usu".
        smsShareContent.setShareContent(shareStr+shareUrl);
        smsShareContent.setShareImage(new UMImage(activity, R.drawable.icon));
        mController.setShareMedia(smsShareContent);


    }

    /**
     * Same setup as the first constructor, with sharetitle in place of the fixed title on WeChat,
     * Moments, QQ and QZone.
     */
    public ShareView(Context mContext,
                     Activity activity,
                     UMSocialService mController,
                     String shareUrl,
                     String shareStr,String sharetitle)
    {
// 设置微信好友、朋友圈、新浪微博、QQ空间和QQ的分享内容
        //微信
// 设置分享内容
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS);

        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA,SHARE_MEDIA.SMS);
        UMWXHandler wxchandler =new UMWXHandler(mContext,mContext.getResources().getString(R.string.weixin_appid));

        wxchandler.addToSocialSDK();

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareStr);
        weixinContent.setTargetUrl(shareUrl);
        // This title replaces the fixed literal used by the first constructor.
        weixinContent.setTitle(sharetitle);
        UMImage weixinImage = new UMImage(mContext, R.drawable.icon);
        weixinContent.setShareImage(weixinImage);
        mController.setShareMedia(weixinContent);

        UMWXHandler wxCircleHandler = new UMWXHandler(mContext,mContext.getResources().getString(R.string.weixin_appid));
        // A second handler with the same app id, switched to Moments, just as in the first
        // constructor.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(shareStr);
       // 设置朋友圈title

        circleMedia.setTitle(sharetitle);
        circleMedia.setShareImage(new UMImage(mContext, R.drawable.icon));
        circleMedia.setTargetUrl(shareUrl);
        mController.setShareMedia(circleMedia);


        //qq
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, mContext.getResources().getString(R.string.qq_appid),
                mContext.getResources().getString(R.string.qq_appkey));
        qqSsoHandler.addToSocialSDK();

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareStr);
        // QQ uses sharetitle, but its image still comes from the bundled icon.
        qqShareContent.setTitle(sharetitle);

        qqShareContent.setShareImage(new UMImage(activity, R.drawable.icon));
        qqShareContent.setTargetUrl(shareUrl);
        mController.setShareMedia(qqShareContent);

        //qq空间

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, mContext.getResources().getString(R.string.qq_appid),
                mContext.getResources().getString(R.string.qq_appkey));
        qZoneSsoHandler.addToSocialSDK();
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(shareStr);
        qzone.setTargetUrl(shareUrl);
        // The QZone title is set here, while its link is set just above.
        qzone.setTitle(sharetitle);

        qzone.setShareImage(new UMImage(activity, R.drawable.icon));
        mController.setShareMedia(qzone);

        //短信

        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
        SmsShareContent smsShareContent = new SmsShareContent();
        // SMS content has no title, so sharetitle does not affect it.
        smsShareContent.setShareContent(shareStr+shareUrl);
        smsShareContent.setShareImage(new UMImage(activity, R.drawable.icon));
        mController.setShareMedia(smsShareContent);

    }

    /**
     * Same setup again, but every UMImage is built from the shareImg string instead of the bundled
     * icon.
     */
    public ShareView(Context mContext,
                     Activity activity,
                     UMSocialService mController,
                     String shareUrl,
                     String shareStr,String sharetitle,String shareImg)
    {
// 设置微信好友、朋友圈、新浪微博、QQ空间和QQ的分享内容
        //微信
// 设置分享内容
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS);

        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA,SHARE_MEDIA.SMS);
        UMWXHandler wxchandler =new UMWXHandler(mContext,mContext.getResources().getString(R.string.weixin_appid));
        wxchandler.addToSocialSDK();

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareStr);
        weixinContent.setTargetUrl(shareUrl);
        weixinContent.setTitle(sharetitle);
        // shareImg goes to UMImage's string constructor, and the WeChat targets build it with
        // mContext.
        UMImage weixinImage = new UMImage(mContext,shareImg);
        weixinContent.setShareImage(weixinImage);
        mController.setShareMedia(weixinContent);

        UMWXHandler wxCircleHandler = new UMWXHandler(mContext,mContext.getResources().getString(R.string.weixin_appid));
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(shareStr);
        // 设置朋友圈title

        circleMedia.setTitle(sharetitle);
        // A separate UMImage from the same shareImg string is built for Moments.
        circleMedia.setShareImage(new UMImage(mContext,shareImg));
        circleMedia.setTargetUrl(shareUrl);
        mController.setShareMedia(circleMedia);


        //qq
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, mContext.getResources().getString(R.string.qq_appid),
                mContext.getResources().getString(R.string.qq_appkey));
        qqSsoHandler.addToSocialSDK();

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareStr);
        qqShareContent.setTitle(sharetitle);

        // For QQ, the image is built against activity rather than mContext.
        qqShareContent.setShareImage(new UMImage(activity, shareImg));
        qqShareContent.setTargetUrl(shareUrl);
        mController.setShareMedia(qqShareContent);

        //qq空间

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, mContext.getResources().getString(R.string.qq_appid),
                mContext.getResources().getString(R.string.qq_appkey));
        qZoneSsoHandler.addToSocialSDK();
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(shareStr);
        qzone.setTargetUrl(shareUrl);
        qzone.setTitle(sharetitle);

        // QZone builds its own UMImage from shareImg with activity.
        qzone.setShareImage(new UMImage(activity, shareImg));
        mController.setShareMedia(qzone);

        //短信

        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
        SmsShareContent smsShareContent = new SmsShareContent();
        smsShareContent.setShareContent(shareStr+shareUrl);
        // The SMS image also uses shareImg, while its text stays shareStr followed directly by
        // shareUrl.
        smsShareContent.setShareImage(new UMImage(activity,shareImg));
        mController.setShareMedia(smsShareContent);

    }



}
