/*
 * Drives the app under Robolectric against the in-process backend held in server: it taps through
 * company and student screens, then reads server.state() to check what the backend stored.
 * Mine.tap returns whichever screen is in front after host.runUntilRest(), so the tests compare
 * its class to tell whether a form stayed open or moved on. The web-view tests fetch the loaded
 * page over HTTP with page() and pick an href out of it with link(). They hand that link to the
 * view's client through follow(), so a link acts as a tap on it would. Seed values are changed
 * before a screen opens so the app reads the changed data.
 */
package dino.JianZhi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dino.JianZhi.ui.agoactivity.AccountPayActivity;
import dino.JianZhi.ui.agoactivity.SelectCompOrStudentActivity;
import dino.JianZhi.ui.agoactivity.TwoCodeActivity;
import dino.JianZhi.ui.comp.activity.CompProveCentre;
import dino.JianZhi.ui.comp.activity.CompPutCertificate;
import dino.JianZhi.ui.comp.activity.CompRecommend;
import dino.JianZhi.ui.comp.activity.CompResumeInput;
import dino.JianZhi.ui.student.activity.PayXiaoFengClassActivity;
import dino.JianZhi.ui.student.activity.ShareWebViewActivity;
import dino.JianZhi.ui.student.activity.StudentRecommend;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.model.constant.ConstantUrl;
import standin.server.Account;
import standin.server.Company;
import standin.server.Delivery;
import standin.server.Order;
import standin.server.Recommend;
import standin.server.Share;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A company's profile, licence, QR code and referrals; a student's referrals, the
 * service-provider and 蜂巢 tabs with their pages' links, and buying a level. Seed
 * (stubs/server-data.json): company 1 (13800000011, account 3) has a full profile and invited
 * 13800000001 (张伟, a student) and 13800000021 (no account); student 1 (13800000001, level 1,
 * 150 元) invited 13800000002 (李娜, level 2, no wallet). Levels: 初级 99 元, 中级 199, 高级 399.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ProfileTest extends AppTest {

    @Test
    public void aCompanyEditsItsProfile() {
        // The form is filled from the backend, so the contact field holds the seeded contact
        // before any edit.
        Activity form = profileForm();
        assertEquals("王芳", field(form, R.id.comp_resume_input_kv_truename).getValueText());
        field(form, R.id.comp_resume_input_kv_truename).setValueText("李强");
        field(form, R.id.comp_resume_input_kv_usertel).setValueText("0571-88886666");

        // A successful save closes the form, so the screen in front afterwards must be something
        // other than the form.
        Activity back = Mine.tap(host, form, R.id.tv_next);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(back.getClass().getSimpleName(), !(back instanceof CompResumeInput));
        // Only the contact and the phone were edited. The email and area are checked to show the
        // update kept the unedited fields, and account 3's name must stay apart from the contact.
        Company company = server.state().companyProfile(1);
        assertEquals("李强", company.contact);
        assertEquals("0571-88886666", company.compTel);
        assertEquals("hr@xingguang.example.com", company.email);
        assertEquals("西湖区", company.area);
        assertEquals("北京星光餐饮有限公司", server.state().account(3).name);
    }

    @Test
    public void theProfileRefusesAWrongEmailAnEmptyOrWrongPhone() {
        Activity form = profileForm();
        field(form, R.id.comp_resume_input_kv_email).setValueText("hr@");
        // A refused check keeps the form in front and saves nothing. Each case is then fixed so
        // the next check is reached: first the email format, then an empty phone.
        assertTrue(Mine.tap(host, form, R.id.tv_next) instanceof CompResumeInput);
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());

        field(form, R.id.comp_resume_input_kv_email).setValueText("hr@example.com");
        field(form, R.id.comp_resume_input_kv_usertel).setValueText("");
        assertTrue(Mine.tap(host, form, R.id.tv_next) instanceof CompResumeInput);
        assertEquals("请输入企业联系电话", ShadowToast.getTextOfLatestToast());

        // The form takes any digits; the backend refuses what is no phone number.
        field(form, R.id.comp_resume_input_kv_usertel).setValueText("12345");
        // This refusal comes back from the backend as a dialog rather than a toast, so
        // dialogMessage reads it. The stored phone and email must still be the seeded ones because
        // the whole update was rejected.
        assertTrue(Mine.tap(host, form, R.id.tv_next) instanceof CompResumeInput);
        assertEquals("联系电话格式不正确", dialogMessage());
        assertEquals("13800000011", server.state().companyProfile(1).compTel);
        assertEquals("hr@xingguang.example.com", server.state().companyProfile(1).email);
    }

    @Test
    public void aCompanyWhoseLicenceFailedSendsANewPhotoToReview() {
        // State 2 makes company 2's licence show as not passed. A zero delay lets the backend
        // decide at once instead of after the seeded wait.
        server.state().companyProfile(2).licenseIdentState = "2";
        server.state().identReviewDelay = 0; // reviewed as it comes in
        Activity centre = Mine.tap(host, companyHome("13800000012"), R.id.comp_t5_tv_item_01_prove);
        assertTrue(centre instanceof CompProveCentre);
        assertEquals("审核未通过", Mine.text(centre, R.id.comp_prove_centre_tv_name_state));

        Activity put = Mine.tap(host, centre, R.id.comp_prove_centre_tv_name);
        assertTrue(put instanceof CompPutCertificate);
        // Submitting without a photo is refused, and the upload screen stays in front.
        assertTrue(Mine.tap(host, put, R.id.tv_next) instanceof CompPutCertificate);
        assertEquals("请添加营业执照照片后再操作", ShadowToast.getTextOfLatestToast());

        // Tapping the licence image opens the picker, and pickFromAlbum answers it with a file
        // from the device's pictures.
        Mine.tap(host, put, R.id.comp_put_certificate_iv_certificate);
        Mine.pickFromAlbum(host, put, "licence.jpg");

        Mine.tap(host, put, R.id.tv_next);
        // Passed at once, the company may post: the screen offers 发布岗位; closing it says uploaded.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The upload toast appears only after this dialog is dismissed and the looper is drained.
        ShadowDialog.getLatestDialog().dismiss();
        host.runUntilRest();
        assertEquals("营业执照信息上传成功，等待审核", ShadowToast.getTextOfLatestToast());
        Company company = server.state().companyProfile(2);
        // The stored URL must be an /oss/ path made of the company id 2, a fixed stem, one or more
        // digits and .jpg.
        assertTrue(company.licenseImg, company.licenseImg.matches(".*/oss/2_comp_certificate_[0-9]+\\.jpg"));
        assertEquals("1", company.licenseIdentState); // its photo is in the store
    }

    @Test
    public void aCompanyShowsTheQrCodeOfItsInvitation() {
        Activity code = Mine.tap(host, companyHome("13800000011"), R.id.comp_t5_tv_item_07_two_code);
        assertTrue(code instanceof TwoCodeActivity);
        assertEquals("13800000011", Mine.text(code, R.id.two_code_tv_login_name));
        BitmapDrawable drawn = (BitmapDrawable) ((ImageView) code.findViewById(R.id.two_code_iv_code)).getDrawable();
        // The code image is checked only by its bitmap width of 500 pixels, not by what it
        // encodes.
        assertEquals(500, drawn.getBitmap().getWidth());
        // Opening the screen records a share on the backend. The first share must carry type 3 and
        // company 1's account id, 3.
        Share share = server.state().shares.get(0);
        assertEquals("3", share.type);
        assertEquals(3, share.accountId);
    }

    @Test
    public void aCompanySeesWhomItInvited() {
        Activity list = Mine.tap(host, companyHome("13800000011"), R.id.comp_t5_tv_item_06_recommend);
        assertTrue(list instanceof CompRecommend);
        // Two phones were invited but only one of them has an account, so the counts are 2 invited
        // and 1 logged in.
        assertEquals("共推荐：2人", Mine.text(list, R.id.fragment_comp_recommend_tv_referee_number));
        assertEquals("已登录：1人", Mine.text(list, R.id.fragment_comp_recommend_tv_login_number));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.fragment_comp_recommend_referee_recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Phones are masked to the first three and last four digits. The invitee without an
        // account is row 0.
        assertTrue(Mine.texts(row(rows, 0)).contains("138****0021"));
        // The registered invitee's row shows the name, the masked phone and the figure 200.
        assertTrue(Mine.texts(row(rows, 1)).containsAll(asList("张伟", "138****0001", "200")));
    }

    @Test
    public void aStudentSeesWhomItInvitedAndReferredToJobs() {
        // Student 2 applies to job 1 and the delivery is set to hired, so a referral that points
        // at it counts as hired.
        long hiredDelivery = server.state().addDelivery(2, server.state().job(1)).id;
        server.state().delivery(hiredDelivery).status = Delivery.STATUS_HIRED;
        // Two job referrals from user 1: one tied to the hired delivery, and one with delivery id
        // 0, which the screen counts neither as interviewing nor as hired.
        server.state().recommends.add(recommend(1, 1, "13800000002", "李娜", hiredDelivery));
        server.state().recommends.add(recommend(2, 3, "13800000031", "赵敏", 0));

        Activity mine = Mine.tap(host, Mine.open(host, "13800000001"), R.id.student_t5_tv_item_06_recommend);
        assertTrue(mine instanceof StudentRecommend);
        // The user tab counts only the seeded invitation, and the two job referrals added above
        // leave it unchanged.
        assertEquals("共推荐：1人", Mine.text(mine, R.id.fragment_student_recommend_user_tv_referee_number));
        assertEquals("已登录：1人", Mine.text(mine, R.id.fragment_student_recommend_user_tv_login_number));

        // The job tab is found by its label and loads its data when switched to, so the looper is
        // drained before anything is read.
        Mine.tap(mine.getWindow().getDecorView(), "推荐岗位");
        host.runUntilRest();
        assertEquals("共推荐：2人", Mine.text(mine, R.id.fragment_student_recommend_job_tv_referee_number));
        // Of the two referrals, one delivery is hired and none is interviewing, giving 0 and 1.
        assertEquals("面试中：0人  录用：1人", Mine.text(mine, R.id.fragment_student_recommend_job_tv_login_number));
        RecyclerView rows = (RecyclerView) mine.findViewById(R.id.fragment_student_recommend_job_referee_recycler_view);
        // The referral with id 2 comes out as row 0, and the one with id 1 as row 1.
        assertTrue(Mine.texts(row(rows, 0)).containsAll(asList("赵敏", "小学数学家教")));
        assertTrue(Mine.texts(row(rows, 1)).containsAll(asList("李娜", "餐厅服务员", "已录用", "北京星光餐饮有限公司")));
    }

    @Test
    public void theServiceProviderTabLeadsToBuyingALevel() {
        Activity home = Mine.open(host, "13800000001");
        // Tab 1 of the student home holds a web view. The click and the drained looper make it
        // load its URL.
        home.findViewById(R.id.student_main_home_tv_tab_1).performClick();
        host.runUntilRest();
        WebView web = (WebView) home.findViewById(R.id.student_t2_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.startsWith(ConstantUrl.getInstance().payXiaoFengRecommendActivityUrl));
        // The page is fetched again with page() to read the text a level-1 user is shown.
        assertTrue(page(url).contains("您现在是普通用户"));

        // The buy-level link goes to the web view's client, which opens the native purchase
        // screen.
        follow(web, link(url, "h5buyLevel"));
        assertTrue(host.current() instanceof PayXiaoFengClassActivity);
    }

    @Test
    public void theHoneycombTabOpensItsPagesWhoseLinksAct() {
        Activity home = Mine.open(host, "13800000001");
        home.findViewById(R.id.student_main_home_tv_tab_2).performClick();
        host.runUntilRest();
        WebView web = (WebView) home.findViewById(R.id.student_t3_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must start with the configured honeycomb base and end with userType=1.
        assertTrue(url, url.startsWith(ConstantUrl.getInstance().honeycombUrl) && url.endsWith("&userType=1"));

        // The honeycomb page's link opens a second web screen, and that screen's recharge link in
        // turn opens the account-pay screen.
        follow(web, link(url, "xiaofeng_serve"));
        Activity shown = host.current();
        assertTrue(shown instanceof ShareWebViewActivity);
        WebView page = (WebView) shown.findViewById(R.id.share_web_view_web_view);
        follow(page, link(shadowOf(page).getLastLoadedUrl(), "h5Recharge"));
        assertTrue(host.current() instanceof AccountPayActivity);
    }

    @Test
    public void aPageWithAnEndedLoginSendsTheStudentBackToTheRoleChoice() {
        Activity home = Mine.open(host, "13800000001");
        home.findViewById(R.id.student_main_home_tv_tab_1).performClick();
        host.runUntilRest();
        WebView web = (WebView) home.findViewById(R.id.student_t2_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The session token is read from the page URL as a run of lowercase hex digits. Ending it
        // on the server makes that session's later requests fail.
        Matcher token = Pattern.compile("token=([0-9a-f]+)").matcher(url);
        assertTrue(token.find());
        server.sessions().end(token.group(1));

        // The time-out link shows a dialog titled 提示. Dismissing it must leave the role-choice
        // screen in front.
        follow(web, link(url, "h5LoginTimeOut"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", shadowOf(dialog).getTitle());
        dialog.dismiss();
        assertTrue(host.runUntilRest() instanceof SelectCompOrStudentActivity);
    }

    @Test
    public void aStudentBuysALevelFromItsBalance() {
        Activity pay = levelScreen("13800000001");
        assertEquals("您现在是普通用户", Mine.text(pay, R.id.pay_xiao_feng_class_tv_name));
        pickLevel(pay, 0); // 初级服务商, 99 元
        // The pay button shows the chosen level's price, 99, with no decimals.
        assertEquals("立即支付 ¥99", Mine.text(pay, R.id.pay_xiao_feng_class_tv_next));
        Mine.tap(host, pay, R.id.pay_xiao_feng_class_tv_next);
        // The student's balance of 150 covers 99, so paying from the balance goes through.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_one_money_dialog_tv_next).performClick(); // the balance
        host.runUntilRest();

        Account student = server.state().account(1);
        // Buying the first level raises userLevel from 1 to 2 and takes 99 from 150, which leaves
        // 51.0. The first and only order is marked paid.
        assertEquals("2", student.userLevel);
        assertEquals(51.0, server.state().wallet(1).balance, 0);
        assertEquals(Order.PAID, server.state().orders.get(0).status);
        // Dismissing the success dialog leaves a web screen in front.
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(host.runUntilRest() instanceof ShareWebViewActivity);
    }

    @Test
    public void aLevelWhosePriceHasFenIsPaidAtThatPrice() {
        // A price of 99.5 must reach both the button text and the charge: 150 − 99.5 leaves 50.5.
        server.state().levels.get(0).amount = 99.5;
        Activity pay = levelScreen("13800000001");
        pickLevel(pay, 0);
        assertEquals("立即支付 ¥99.5", Mine.text(pay, R.id.pay_xiao_feng_class_tv_next));
        Mine.tap(host, pay, R.id.pay_xiao_feng_class_tv_next);
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_one_money_dialog_tv_next).performClick(); // the balance
        host.runUntilRest();
        assertEquals(50.5, server.state().wallet(1).balance, 0);
    }

    @Test
    public void aLevelByAlipayStaysUnpaidAndALevelNotAboveOnesOwnIsRefused() {
        Activity pay = levelScreen("13800000002"); // level 2, no money
        // At level 2 the screen names the first level as the user's current standing.
        assertEquals("您现在是初级服务商", Mine.text(pay, R.id.pay_xiao_feng_class_tv_name));
        pickLevel(pay, 1); // 中级服务商, 199 元
        Mine.tap(host, pay, R.id.pay_xiao_feng_class_tv_next);
        Dialog choose = ShadowDialog.getLatestDialog();
        // With no wallet the dialog flags the balance as insufficient, and the same confirm button
        // then pays by Alipay.
        assertEquals(View.VISIBLE, choose.findViewById(R.id.pay_one_money_dialog_tv_balance_insufficient).getVisibility());
        choose.findViewById(R.id.pay_one_money_dialog_tv_next).performClick(); // Alipay
        host.runUntilRest();
        // The Alipay payment is never completed here, so the order stays unpaid with payType 1,
        // and the level stays 2.
        assertEquals(Order.UNPAID, server.state().orders.get(0).status);
        assertEquals("1", server.state().orders.get(0).payType);
        assertEquals("2", server.state().account(2).userLevel);

        ShadowDialog.getLatestDialog().dismiss();
        // Choosing the level the user already holds is refused by the backend in a dialog, and no
        // second order is created, so the count stays 1.
        pickLevel(pay, 0); // 初级服务商: its own level
        Mine.tap(host, pay, R.id.pay_xiao_feng_class_tv_next);
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_one_money_dialog_tv_next).performClick();
        host.runUntilRest();
        assertEquals("您已是初级服务商，无需购买初级服务商", dialogMessage());
        assertEquals(1, server.state().orders.size());
    }

    /** Signs company 1 in and opens its profile form from the 我的 tab's name. */
    private Activity profileForm() {
        // Tapping the name on the 我的 tab opens the company's profile form.
        Activity form = Mine.tap(host, companyHome("13800000011"), R.id.my_t5_tv_name);
        assertTrue(form instanceof CompResumeInput);
        return form;
    }

    /** Signs the company in and opens its 我的 tab; returns the home. */
    private Activity companyHome(String phone) {
        // Clicking tab 4 and draining the looper lays out the 我的 tab before callers look up its
        // views.
        Activity home = SignIn.asCompany(host, phone, "123456");
        home.findViewById(R.id.comp_main_home_tv_tab_4).performClick();
        host.runUntilRest();
        return home;
    }

    /** From the student's 我的 tab: 服务商服务 (the page), then its 成为服务商 link. */
    private Activity levelScreen(String phone) {
        // The service entry on the 我的 tab opens a web screen, and its buy-level link is followed
        // to reach the native purchase screen.
        Activity serve = Mine.tap(host, Mine.open(host, phone), R.id.student_t5_tv_item_xf_serve);
        assertTrue(serve instanceof ShareWebViewActivity);
        WebView web = (WebView) serve.findViewById(R.id.share_web_view_web_view);
        follow(web, link(shadowOf(web).getLastLoadedUrl(), "h5buyLevel"));
        // follow returns nothing, so the new screen is read from host.current().
        Activity pay = host.current();
        assertTrue(pay instanceof PayXiaoFengClassActivity);
        return pay;
    }

    private void pickLevel(Activity pay, int index) {
        // Clicks the inner container of the child at index in the level list, where 0 is the first
        // level listed. An out-of-range index makes getChildAt return null, and the chained call
        // then throws.
        ViewGroup levels = (ViewGroup) pay.findViewById(R.id.pay_xiao_feng_class_ll_con);
        levels.getChildAt(index).findViewById(R.id.pay_xiao_feng_class_item_ll_con).performClick();
        host.runUntilRest();
    }

    /** A tap on the page's link: the web view asks its client, as it does for each link. */
    private void follow(WebView web, String link) {
        // The link is handed straight to the client's shouldOverrideUrlLoading and its return
        // value is ignored. The screen change is read from host once the looper has drained.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        host.runUntilRest();
    }

    /** The page's link that holds the text. */
    private static String link(String pageUrl, String part) {
        // The page is downloaded again rather than read from the web view, and every double-quoted
        // href is scanned in page order.
        Matcher href = Pattern.compile("href=\"([^\"]*)\"").matcher(page(pageUrl));
        while (href.find()) {
            // &amp; is turned back into & so query strings match the real link. The first link
            // containing part wins, and if none does the test fails.
            String link = href.group(1).replace("&amp;", "&");
            if (link.contains(part)) {
                return link;
            }
        }
        throw new AssertionError("no link with " + part + " on " + pageUrl);
    }

    private static String page(String url) {
        // Reads the whole body in 4096-byte chunks until read returns -1, then decodes it as
        // UTF-8. Any IOException is rethrown unchecked so callers need no throws clause.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a job referral from user 1 to the given phone and name, tied to deliveryId and
     * timestamped with the current time.
     */
    private static Recommend recommend(long id, long jobId, String phone, String name, long deliveryId) {
        Recommend recommend = new Recommend();
        recommend.id = id;
        recommend.jobId = jobId;
        recommend.fromUserId = 1;
        recommend.toPhoneNumber = phone;
        recommend.toUserName = name;
        recommend.deliveryId = deliveryId;
        recommend.createTime = System.currentTimeMillis();
        return recommend;
    }

    private static KeyValueEditText field(Activity screen, int id) {
        return (KeyValueEditText) screen.findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws for such a row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be showing. Its text is then read from the platform's standard
        // message view, android.R.id.message.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
