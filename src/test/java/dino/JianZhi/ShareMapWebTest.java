/*
 * Drives the sharing, map, web page, message and head portrait screens for the seeded student with
 * id 1. Each test signs in or launches, starts a screen through its static start method or an
 * Intent, and runs the looper. It then checks views, the WebView's last loaded URL or the records
 * in server.state(). Share tests issue a Share from the share sheet, then start WXEntryActivity
 * with a reply intent from weChatReply and check the share's status and the wallet's points. setUp
 * empties the banners and keeps a copy first, so a banner URL stays usable.
 */
package dino.JianZhi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dino.JianZhi.ui.agoactivity.AmapStudentActivity;
import dino.JianZhi.ui.agoactivity.BigHeadPortraitActivity;
import dino.JianZhi.ui.agoactivity.OpenQQActivity;
import dino.JianZhi.ui.agoactivity.ProtocolActivity;
import dino.JianZhi.ui.agoactivity.SimpleWebViewActivity;
import dino.JianZhi.ui.agoactivity.SystemMessageActivity;
import dino.JianZhi.ui.agoactivity.TwoCodeActivity;
import dino.JianZhi.ui.student.activity.ShareWebViewActivity;
import dino.JianZhi.ui.student.activity.StudentApplyDetails;
import dino.JianZhi.wxapi.WXEntryActivity;
import dino.model.constant.ConstantUrl;
import standin.server.Banner;
import standin.server.Share;
import standin.server.SystemMessage;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a job (WeChat reports back through WXEntryActivity, and the share earns 蜂币),
 * the invitation's QR code, a job's place on the map, banner pages, the feedback and protocol
 * pages, system messages and the big head portrait; against the stand-in server, signed in as
 * student 13800000001 (张伟, id 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShareMapWebTest extends AppTest {

    /**
     * A copy of the seeded banners, taken before setUp empties the server's list, so the banner
     * test still has a goUrl.
     */
    private List<Banner> seedBanners;

    @Before
    public void setUp() {
        // The home's banner carousel would keep the looper busy.
        seedBanners = new ArrayList<>(server.state().banners);
        server.state().banners.clear();
    }

    // ---- sharing ----

    @Test
    public void aJobSharedToWeChatEarnsPointsOnceWeChatReportsIt() {
        Activity detail = openJob(1);
        // Points are read before sharing. The first report adds 10, so 50 would become 60, and it
        // stays 60 after the second report.
        int points = server.state().wallet(1).point;
        detail.findViewById(R.id.base_normal_toolbar_iv_share_resume).performClick();
        host.runUntilRest();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.getWindow().findViewById(R.id.share_qr_code).getVisibility()); // no QR code for a job
        // Choosing WeChat friends closes the sheet and issues one Share record. It is first in the
        // server's list and stays ISSUED until a reply comes.
        sheet.getWindow().findViewById(R.id.share_dialog_wechat_friends).performClick();
        host.runUntilRest();
        assertTrue(!sheet.isShowing());
        Share share = server.state().shares.get(0);
        assertEquals(Share.ISSUED, share.status);

        // WeChat answers the app's request: the share went out.
        host.start(weChatReply("workShare##1##" + share.code + "##" + System.currentTimeMillis(), BaseResp.ErrCode.ERR_OK));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Share.SHARED, share.status);
        assertEquals(points + 10, server.state().wallet(1).point);
        // After handling the reply, the job detail is still the screen in front.
        assertTrue(host.current() instanceof StudentApplyDetails);

        // A second report of the same share earns nothing more.
        host.start(weChatReply("workShare##1##" + share.code + "##" + System.currentTimeMillis(), BaseResp.ErrCode.ERR_OK));
        assertEquals(points + 10, server.state().wallet(1).point);
    }

    @Test
    public void aCancelledWeChatShareEarnsNothing() {
        Activity detail = openJob(1);
        detail.findViewById(R.id.base_normal_toolbar_iv_share_resume).performClick();
        host.runUntilRest();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.share_dialog_wechat_friends).performClick();
        Share share = server.state().shares.get(0);
        // Points are read after the share is issued, so any change could only come from the reply.
        // ERR_USER_CANCEL leaves the share ISSUED and the points unchanged.
        int points = server.state().wallet(1).point;
        host.start(weChatReply("workShare##1##" + share.code + "##1", BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertEquals(Share.ISSUED, share.status);
        assertEquals(points, server.state().wallet(1).point);
    }

    @Test
    public void theQrCodeShowsTheInvitationLink() {
        Activity home = SignIn.asStudent(host, "13800000001", "123456");
        // Opening the QR page records a share of type "3" and draws an image into
        // two_code_iv_code.
        TwoCodeActivity.startTwoCodeActivity(home, "我的二维码", "张伟", "1");
        Activity code = host.runUntilRest();
        assertTrue(code instanceof TwoCodeActivity);
        assertEquals("张伟", ((TextView) code.findViewById(R.id.two_code_tv_login_name)).getText().toString());
        assertNotNull(((ImageView) code.findViewById(R.id.two_code_iv_code)).getDrawable());
        assertEquals("3", server.state().shares.get(0).type);
    }

    @Test
    public void aRedPacketOfTheServiceProviderPageOpensTheShareSheet() {
        Activity home = SignIn.asStudent(host, "13800000001", "123456");
        ShareWebViewActivity.startShareWebViewActivity(home, ConstantUrl.getInstance().payXiaoFengServeActivityUrl);
        WebView web = (WebView) host.runUntilRest().findViewById(R.id.share_web_view_web_view);
        // The action link is the app's to handle; the WebView doesn't load it as a page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mszsaction://h5redPacketShare?activityId=1"));
        // Running the looper after the intercepted link shows the share sheet and records a share
        // of type "5".
        host.runUntilRest();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_wechat_friends));
        assertEquals("5", server.state().shares.get(0).type);
    }

    // ---- the map ----

    @Test
    public void theMapPageShowsTheJobsPlace() {
        Activity detail = openJob(1);
        View mapText = detail.findViewById(R.id.lagout_map_bg_tv_des);
        // clickable starts at the map text and returns the nearest view with a click listener,
        // which may be the text itself.
        clickable(mapText).performClick();
        Activity map = host.runUntilRest();
        assertTrue(map instanceof AmapStudentActivity);
        assertEquals(server.state().job(1).workPlace, ((TextView) map.findViewById(R.id.amap_student_tv_work_place)).getText().toString());
    }

    // ---- web pages and messages ----

    @Test
    public void aBannerPageCountsItsClick() {
        Activity home = SignIn.asStudent(host, "13800000001", "123456");
        String url = seedBanners.get(0).goUrl;
        // The four-argument start with true loads the banner URL and counts one click under key
        // 1L. The next test's three-argument start counts none.
        SimpleWebViewActivity.startSimpleWebViewActivity(home, "", url, true);
        Activity page = host.runUntilRest();
        assertTrue(page instanceof SimpleWebViewActivity);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.simple_web_view_webview)).getLastLoadedUrl());
        assertEquals(Integer.valueOf(1), server.state().bannerClicks.get(1L));
    }

    @Test
    public void aPageOpenedWithoutPointsCountsNoClick() {
        Activity home = SignIn.asStudent(host, "13800000001", "123456");
        SimpleWebViewActivity.startSimpleWebViewActivity(home, "余额说明", ConstantUrl.getInstance().query_account_balance_url);
        host.runUntilRest();
        assertNull(server.state().bannerClicks.get(1L));
    }

    @Test
    public void theFeedbackPageOpens() {
        // host.launch() supplies the context for the intent, and the page loads feedback_url
        // straight away.
        Activity page = host.start(new Intent(host.launch(), OpenQQActivity.class));
        assertEquals(ConstantUrl.getInstance().feedback_url, shadowOf((WebView) page.findViewById(R.id.open_qq_webview)).getLastLoadedUrl());
    }

    @Test
    public void theProtocolPageShowsTheAgreement() {
        Activity home = host.launch();
        ProtocolActivity.startProtocolActivity(home, "学生用户协议", ConstantUrl.getInstance().protocol_student_url);
        Activity page = host.runUntilRest();
        assertTrue(page instanceof ProtocolActivity);
        assertEquals(ConstantUrl.getInstance().protocol_student_url, shadowOf((WebView) page.findViewById(R.id.protocol_webview)).getLastLoadedUrl());
    }

    @Test
    public void systemMessagesListTheAccountsMessagesAndMarkThemRead() {
        Activity home = SignIn.asStudent(host, "13800000001", "123456");
        // The page is opened with type "1". Afterwards the list shows 2 rows, every message of
        // type "1" is READ and every other stays UNREAD.
        SystemMessageActivity.statySystemMessageActivity(home, "1", "message/systemMessage.jhtml", "系统消息");
        Activity messages = host.runUntilRest();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.system_message_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        for (SystemMessage message : server.state().systemMessages) {
            assertEquals(message.title, "1".equals(message.type) ? SystemMessage.READ : SystemMessage.UNREAD, message.state);
        }
    }

    @Test
    public void theBigHeadPortraitClosesOnATap() {
        Activity home = SignIn.asStudent(host, "13800000001", "123456");
        BigHeadPortraitActivity.startBigHeadPortraitActivity(home, ConstantUrl.getInstance().iconBasePath + "u_1.jpg");
        Activity big = host.runUntilRest();
        assertTrue(big instanceof BigHeadPortraitActivity);
        big.findViewById(R.id.big_head_portrait_ll_container).performClick();
        // The tap closes the page, so the screen now in front is another one.
        assertTrue(host.runUntilRest() != big);
    }

    private Activity openJob(long jobId) {
        Activity home = SignIn.asStudent(host, "13800000001", "123456");
        // Signs in, then starts the job detail with STUDENT_T1 and the job id, and returns the
        // detail screen.
        StudentApplyDetails.startStudentApplyDetailsActivity(home, "STUDENT_T1", jobId);
        return host.runUntilRest();
    }

    /** The intent with which WeChat answers a share request (what the opensdk's handleIntent checks). */
    private static Intent weChatReply(String transaction, int errCode) {
        // The reply carries the transaction and the error code in the Resp bundle, plus the
        // _mmessage_ extras for content, SDK level and sender package.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = transaction;
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        String sender = "com.tencent.mm";
        int sdkVersion = Build.VERSION.SDK_INT;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", sender);
        // The _mmessage_checksum value is the result of a call given the same content, SDK level
        // and sender used in the other extras.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, sender));
        return intent;
    }

    /** The view or its nearest parent that reacts to a tap. */
    private static View clickable(View view) {
        View at = view;
        // Walks up through getParent until a view with a click listener is found. The starting
        // view is returned as is if it has one.
        while (!at.hasOnClickListeners()) {
            ViewParent parent = at.getParent();
            at = (View) parent;
        }
        return at;
    }
}
