package dino.JianZhi;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import dino.EasyPay.CallEntry;
import dino.EasyPay.MainPro.AccountManager;
import dino.JianZhi.comp.CompShareCode;
import dino.JianZhi.comp.HisCertificateActivity;
import dino.JianZhi.comp.LookPhotoActivity;
import dino.JianZhi.comp.MainCompActivity;
import dino.JianZhi.comp.RefeeCompManageActivity;
import dino.JianZhi.comp.WorkerMatchdetailActivity;
import dino.JianZhi.student.Account_ModifyPassword;
import dino.JianZhi.student.CertificateActivity;
import dino.JianZhi.student.CustomJob;
import dino.JianZhi.student.MainActivity;
import dino.JianZhi.student.RefeeManageActivity;
import dino.JianZhi.student.Setting;
import dino.JianZhi.student.UserMain;
import dino.JianZhi.student.WebViewDetail;
import standin.server.Delivery;
import standin.server.Identity;
import standin.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static dino.JianZhi.Mine.message;
import static dino.JianZhi.Mine.text;
import static dino.JianZhi.OldScreens.*;

/**
 * More of the older screens' jobs against the stand-in server's older protocol: the job
 * types a student wants (CustomJob, which the older home opens after the first sign-in), the
 * version check and the password (Setting, Account_ModifyPassword), the friends a student invited
 * and referred to jobs (RefeeManageActivity) and its skill certificates (CertificateActivity), and
 * on the older company home the banners (WebViewDetail counts them), the friends the company
 * invited (RefeeCompManageActivity) and a student's certificates (HisCertificateActivity). Setting,
 * RefeeManageActivity and CertificateActivity, which nothing in the older app starts, are started
 * after the sign-in. Student 13800000001 (张伟) invited 李娜; company 13800000011 invited 张伟 and
 * 13800000021, who has no account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldMoreTest extends AppTest {

    private static final String PHONE = "13800000001";
    private static final String COMPANY = "13800000011";

    @Before
    public void setUp() {
        // CallEntry and AccountManager live as long as the process; each test starts as a new
        // process would, with the city chosen and the job types already picked once.
        CallEntry.getInstance().isTaskTypeCfg = "1";
        CallEntry.getInstance().city = "杭州市";
        CallEntry.getInstance().resumeid = null;
        CallEntry.getInstance().userinfoid = null;
        AccountManager.setLOGINMODULE(null);
    }

    @Test
    public void aStudentPicksTheJobTypesItWantsAfterTheFirstSignIn() {
        CallEntry.getInstance().isTaskTypeCfg = "0";
        Activity custom = signIn(host, host.start(intent(UserMain.class)), PHONE, "123456");
        assertTrue(custom instanceof CustomJob);
        assertEquals("亲，已选2个了，\n还可以选4个哦！", text(custom, R.id.tv_num));
        View types = custom.getWindow().getDecorView();

        // None left: the screen asks first; 我再想想 sends nothing.
        withText(types, "服务员").performClick();
        withText(types, "家教").performClick();
        custom.findViewById(R.id.tvNext).performClick();
        assertEquals("亲，您未定制任何岗位类别哦，确认提交吗？", message(ShadowAlertDialog.getLatestAlertDialog()));
        button(DialogInterface.BUTTON_NEGATIVE);
        host.runUntilRest();
        assertEquals(Arrays.asList(11, 13), server.state().customizations.get(1L));

        withText(types, "促销员").performClick();
        withText(types, "助教").performClick();
        custom.findViewById(R.id.tvNext).performClick();
        host.runUntilRest();
        assertEquals(Arrays.asList(12, 21), server.state().customizations.get(1L));
        PopupWindow done = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("你的蓝图已规划，空间站正进行精准对接，伯乐已在火速赶来途中！",
                ((TextView) done.getContentView().findViewById(R.id.tvMessage)).getText().toString());

        // The home now lists the city's jobs of those types.
        done.getContentView().findViewById(R.id.tvConfirm).performClick();
        Activity home = host.runUntilRest();
        assertTrue(home instanceof MainActivity);
        ListView jobs = (ListView) home.getFragmentManager().findFragmentById(R.id.student_main_content).getView().findViewById(R.id.lvRecord);
        assertEquals(Arrays.asList("课程助教实习生", "超市促销员"), jobNames(jobs));
    }

    @Test
    public void aStudentChecksTheVersionAndChangesItsPassword() {
        signIn(host, host.start(intent(UserMain.class)), PHONE, "123456");
        Activity setting = host.start(intent(Setting.class));
        setting.findViewById(R.id.ilUpdate).performClick();
        host.runUntilRest();
        assertEquals("当前版本为最新版本！", ShadowToast.getTextOfLatestToast());
        server.state().version.version = "1.1.0";
        setting.findViewById(R.id.ilUpdate).performClick();
        host.runUntilRest();
        assertEquals("存在最新的版本程序，请更新！", message(ShadowAlertDialog.getLatestAlertDialog()));

        setting.findViewById(R.id.ilModifyPassword).performClick();
        Activity modify = host.runUntilRest();
        assertTrue(modify instanceof Account_ModifyPassword);
        // Not the password of the sign-in: refused on the phone.
        input(modify, R.id.iiOld).setValue("654321");
        input(modify, R.id.iiNew).setValue("abc12345");
        input(modify, R.id.iiRepeat).setValue("abc12345");
        modify.findViewById(R.id.tvConfirm).performClick();
        host.runUntilRest();
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
        // Changed meanwhile (in the current app): the server refuses the old one.
        server.state().account(1).password = "xyz789";
        input(modify, R.id.iiOld).setValue("123456");
        modify.findViewById(R.id.tvConfirm).performClick();
        host.runUntilRest();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("xyz789", server.state().account(1).password);

        server.state().account(1).password = "123456";
        modify.findViewById(R.id.tvConfirm).performClick();
        Activity login = host.runUntilRest();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc12345", server.state().account(1).password);
        assertTrue(login instanceof LoginActivity);
    }

    @Test
    public void aStudentListsItsReferralsAndUploadsACertificate() {
        State state = server.state();
        // 李娜 applied through a referral and is in 录用中; 王芳 has not applied yet.
        state.recommend(state.account(1), state.job(1), "13800000002", "李娜");
        Delivery delivery = state.addDelivery(2, state.job(1));
        delivery.status = Delivery.STATUS_IN_OFFER;
        state.recommends.get(0).deliveryId = delivery.id;
        state.recommend(state.account(1), state.job(3), "13800000031", "王芳");
        signIn(host, host.start(intent(UserMain.class)), PHONE, "123456");

        Activity referrals = host.start(intent(RefeeManageActivity.class));
        ListView list = (ListView) referrals.findViewById(R.id.lvRecord);
        assertEquals("共推荐:1人,已登录1人", text(referrals, R.id.tvNbr));
        assertTrue(rowTexts(list).containsAll(Arrays.asList("1. 李娜 (初级服务商)", "电话:138****0002", "学校:未实名")));
        referrals.findViewById(R.id.tvyly).performClick();
        host.runUntilRest();
        assertEquals("共推荐:2人,其中面试中1人,录用0人", text(referrals, R.id.tvNbr));
        assertEquals("1. 王芳 (未注册)", rowTexts(list).get(0));
        assertTrue(rowTexts(list).containsAll(Arrays.asList("岗位:小学数学家教", "状态：预报名")));
        assertTrue(rowTexts(list).containsAll(Arrays.asList("2. 李娜 (初级服务商)", "岗位:餐厅服务员", "状态：面试中")));
        referrals.finish();
        host.runUntilRest();

        // Certificates go in order; the first one's photo, submitted, is the first certificate.
        Activity certificates = host.start(intent(CertificateActivity.class));
        certificates.findViewById(R.id.add_photo12).performClick();
        assertEquals("请依次上传", ShadowToast.getTextOfLatestToast());
        certificates.findViewById(R.id.add_photo11).performClick();
        // 拍照 (the first row) asks the camera at once.
        ListView sources = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lvData);
        sources.performItemClick(sources.getAdapter().getView(0, null, sources), 0, 0);
        takePhoto(certificates, "certificate.jpg");
        certificates.findViewById(R.id.add_photo_submit).performClick();
        host.runUntilRest();
        Identity.Certificate certificate = state.identity(1).certificates.get(0);
        assertEquals("1", certificate.label);
        assertNotNull(state.photos.get(Uri.parse(certificate.url).getPath()));

        // Opened again, the server's certificate fills the first place: the second one may follow.
        certificates.finish();
        host.runUntilRest();
        certificates = host.start(intent(CertificateActivity.class));
        int toasts = ShadowToast.shownToastCount();
        certificates.findViewById(R.id.add_photo12).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void theCompanyHomesBannersReferralsAndAStudentsCertificates() {
        Identity.Certificate certificate = new Identity.Certificate();
        certificate.id = 1;
        certificate.userId = 1;
        certificate.label = "1";
        certificate.url = server.state().baseUrl + "oss/certificate_1.jpg";
        certificate.state = Identity.PASSED;
        server.state().identity(1).certificates.add(certificate);
        Activity home = signInCompany(host, COMPANY, "123456");
        assertTrue(home instanceof MainCompActivity);

        // The banners are the current app's; one opened in the app is counted.
        assertEquals("暑期兼职季", CallEntry.getInstance().mImageTitle.get(0));
        clickable(home.findViewById(R.id.ad_view)).performClick();
        Activity banner = host.runUntilRest();
        assertTrue(banner instanceof WebViewDetail);
        assertEquals(Integer.valueOf(1), server.state().bannerClicks.get(3L));
        banner.finish();
        assertSame(home, host.runUntilRest());

        // A student of the home's list: its certificates by their places; an empty place opens nothing.
        clickRow(host, (ListView) home.findViewById(R.id.lvRecord), "张伟");
        Activity student = host.current();
        assertTrue(student instanceof WorkerMatchdetailActivity);
        student.findViewById(R.id.his_certificate).performClick();
        Activity his = host.runUntilRest();
        assertTrue(his instanceof HisCertificateActivity);
        his.findViewById(R.id.look_photo12).performClick();
        assertSame(his, host.runUntilRest());
        his.findViewById(R.id.look_photo11).performClick();
        Activity photo = host.runUntilRest();
        assertTrue(photo instanceof LookPhotoActivity);
        assertEquals(certificate.url, photo.getIntent().getStringExtra("PhotoUrl"));
        photo.finish();
        his.finish();
        student.finish();
        assertSame(home, host.runUntilRest());

        // 我的推荐: the friends the company invited, newest first; one has no account yet.
        home.findViewById(R.id.main_t4_layout).performClick();
        host.runUntilRest();
        home.findViewById(R.id.tvRefee).performClick();
        Activity referrals = host.runUntilRest();
        assertTrue(referrals instanceof RefeeCompManageActivity);
        assertEquals("共推荐:2人,已登录1人", text(referrals, R.id.tvNbr));
        assertTrue(rowTexts((ListView) referrals.findViewById(R.id.lvRecord)).containsAll(Arrays.asList(
                "1. 未实名 (未注册)", "电话:138****0021", "2. 张伟 (普通用户)", "电话:138****0001")));

        // 分享: the company's sign-up link as a QR code.
        referrals.finish();
        host.runUntilRest();
        home.findViewById(R.id.tvShareCode).performClick();
        Activity code = host.runUntilRest();
        assertTrue(code instanceof CompShareCode);
        assertTrue(code.findViewById(R.id.tvNext).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void theBackKeyClosesAnInAppPageWithNoEarlierPage() {
        Activity page = host.start(intent(WebViewDetail.class).putExtra("shopcode", "暑期兼职季")
                .putExtra("shopaddr", server.state().baseUrl + "page/banner1.html"));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    /**
     * Answers the camera that the screen asked for a picture into PhotoManager's file: the picture
     * written there, RESULT_OK without data.
     */
    private void takePhoto(Activity screen, String name) {
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Files.copy(Mine.photo(screen, name).toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        host.runUntilRest();
    }

    /** The first image under root that answers a tap (a banner's page). */
    private static View clickable(View root) {
        if (root instanceof ImageView && root.hasOnClickListeners()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = clickable(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
