/*
 * Robolectric tests that drive the older company screens against the test server, checking both
 * what the screens show and what the server's state holds afterwards. Each test may first set
 * wallets, jobs or deliveries directly through server.state(). It then signs in through
 * signInCompany, clicks views and drains the host with runUntilRest before asserting on toasts,
 * dialogs, list rows and server records. The CallEntry singleton is shared across tests, so setUp
 * clears its user id first. fillJobForm fills the posting form for the two tests that post a job.
 */
package dino.JianZhi;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import dino.EasyPay.CallEntry;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.JianZhi.comp.JobManageActivity;
import dino.JianZhi.comp.MainCompActivity;
import dino.JianZhi.comp.PostJobActivity;
import dino.JianZhi.comp.WorkerMain;
import dino.JianZhi.comp.WorkerdetailActivity;
import dino.JianZhi.student.UserMain;
import standin.server.Account;
import standin.server.Delivery;
import standin.server.Job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static dino.JianZhi.Mine.text;
import static dino.JianZhi.Mine.message;
import static dino.JianZhi.OldScreens.*;

/**
 * The older company screens (dino.JianZhi.comp) against the stand-in server's
 * older protocol: the sign-in (WorkerMain, started from UserMain), posting a job and the job list,
 * the applicants (hire, reject), paying and evaluating the hired students. The company is the
 * current app's seed company 13800000011 (北京星光餐饮有限公司, compId 1, balance 100 元).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldCompTest extends AppTest {

    /**
     * Phone used to sign the seed company in; its password in these tests is 123456, and 654321 is
     * a wrong one.
     */
    private static final String COMPANY = "13800000011";

    /**
     * Without this reset, the userinfoid check after sign-in could pass on a value left over from
     * an earlier test in the same JVM.
     */
    @Before
    public void setUp() {
        // CallEntry lives as long as the process; each test starts as a new process would.
        CallEntry.getInstance().userinfoid = "";
    }

    @Test
    public void signInPostAJobAndListTheCompanysJobs() {
        // A wrong password leaves WorkerMain on screen, and the server's error text comes back as
        // a toast.
        Activity login = signInCompany(host, COMPANY, "654321");
        assertTrue(login instanceof WorkerMain);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        Activity home = signInCompany(host, COMPANY, "123456");
        assertTrue(home instanceof MainCompActivity);
        // The user id 3 is also the key of the company's wallet, so wallet(3) below is this
        // company's money, while its compId is 1.
        assertEquals("3", CallEntry.getInstance().userinfoid);
        // Sign-in loads the dictionaries: settlement periods in order and job types keyed by id
        // string, so "11" maps to 服务员 and matches jobTypeId 11 on the posted job.
        assertEquals("日结", CallEntry.getInstance().mSettlementPeriod.get(0));
        assertEquals("服务员", CallEntry.getInstance().mTaskTypeJz.get("11"));

        // Without a deposit the company may not post: the server's reason, with 充值 offered.
        server.state().wallet(3).frozenMoney = 0;
        // With no frozen deposit the server refuses 发布岗位; the negative button closes the dialog
        // without going to 充值.
        home.findViewById(R.id.l1).performClick();
        host.runUntilRest();
        assertEquals("发布岗位需先缴纳保证金", message(ShadowAlertDialog.getLatestAlertDialog()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // A deposit of 200 lets the post through, and the long review delay keeps the new job
        // pending so that it shows under 待审核 rather than 已发布.
        server.state().wallet(3).frozenMoney = 200;
        server.state().jobReviewDelay = 600000;
        // The proposed reward is a tenth of the pay: 150 gives 15.00.
        Activity form = fillJobForm(home, "150", "15.00");
        // A start before today is refused; the default start (today) passes.
        String today = text(form, R.id.tvStart);
        // The start field defaults to today in yyyy-MM-dd form, and the same format is used to
        // write last year's date back.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), today);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        ((TextView) form.findViewById(R.id.tvStart)).setText(new SimpleDateFormat("yyyy-MM-dd").format(lastYear.getTime()));
        form.findViewById(R.id.tvNext).performClick();
        assertEquals("工作时间年限不能小于今年", ShadowToast.getTextOfLatestToast());
        // The date check is made on the form itself: the form stays the current screen after the
        // toast.
        assertTrue(host.runUntilRest() == form);
        ((TextView) form.findViewById(R.id.tvStart)).setText(today);
        form.findViewById(R.id.tvNext).performClick();
        Activity jobs = host.runUntilRest();
        // The latest toast is the failure message, so a refused post reports the reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), jobs instanceof JobManageActivity);

        // A newly posted job is appended, so it is the last entry of the server's job list.
        Job posted = server.state().jobs.get(server.state().jobs.size() - 1);
        assertEquals("后厨帮工", posted.jobName);
        assertEquals(1, posted.compId);
        assertEquals(11, posted.jobTypeId);
        // The settlement period is stored as the id of 日结, "1", not its text.
        assertEquals("1", posted.settlementPeriod);
        assertEquals(150, posted.money);
        assertEquals("元/天", posted.unit);
        assertEquals(15.0, posted.xsMoney, 0.001);
        // This area id comes from confirming the area picker's default choice in fillJobForm.
        assertEquals("110101", posted.areaId);
        assertEquals(Job.STATE_PENDING, posted.state);

        // The list opens on 已发布, the company's published jobs; the new one waits under 待审核.
        ListView list = (ListView) jobs.findViewById(R.id.lvRecord);
        // The three rows are the company's already published jobs; the new pending job is not
        // among them until tv1 switches the tab.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(rowTexts(list).contains("餐厅服务员"));
        jobs.findViewById(R.id.tv1).performClick();
        host.runUntilRest();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rowTexts(list).contains("后厨帮工"));
    }

    @Test
    public void theProposedRewardIsEnoughToPost() {
        // The deposit is set so that only the reward check decides this post.
        server.state().wallet(3).frozenMoney = 200;
        // 33 x 0.1 is a little over 3.3 as a double; the proposed 3.30 must pass.
        Activity form = fillJobForm(signInCompany(host, COMPANY, "123456"), "33", "3.30");
        form.findViewById(R.id.tvNext).performClick();
        // Reaching the job list means the form accepted 3.30 as enough, even though 33 x 0.1
        // computes slightly above 3.3.
        assertTrue(ShadowToast.getTextOfLatestToast(), host.runUntilRest() instanceof JobManageActivity);
        assertEquals(3.3, server.state().jobs.get(server.state().jobs.size() - 1).xsMoney, 0.001);
    }

    @Test
    public void notifyHireAndRejectTheApplicantsOfAJob() {
        // Job 1 gets a 30 元 reward and two applicants, users 1 and 2; wallet(1) is the first
        // applicant's.
        Job job = server.state().job(1);
        job.xsMoney = 30;
        Delivery zhang = server.state().addDelivery(1, job);
        Delivery li = server.state().addDelivery(2, job);
        Activity home = signInCompany(host, COMPANY, "123456");

        home.findViewById(R.id.l2).performClick();
        Activity jobs = host.runUntilRest();
        View row = row((ListView) jobs.findViewById(R.id.lvRecord), "餐厅服务员");
        // The applicant count on the job row reflects the two deliveries just added.
        assertEquals("2人", ((TextView) row.findViewById(R.id.tvUseNum_usernum)).getText().toString());
        row.findViewById(R.id.tvUseNum_container).performClick();
        Activity applicants = host.runUntilRest();
        ListView list = (ListView) applicants.findViewById(R.id.lvRecord);
        assertEquals(2, list.getAdapter().getCount());

        // 通知面试 from the balance: 1 元 now, the 30 元 悬赏金 at hire.
        clickRow(host, list, "张伟");
        // tvNext3 is 通知面试; ll_one_money_ismoney chooses paying from the balance before
        // tv_on_money_next confirms.
        host.current().findViewById(R.id.tvNext3).performClick();
        Activity pay = host.runUntilRest();
        pay.findViewById(R.id.ll_one_money_ismoney).performClick();
        pay.findViewById(R.id.tv_on_money_next).performClick();
        assertEquals("通知面试需要支付1元赏金，剩余赏金30.0元在录取时支付即可", message(ShadowAlertDialog.getLatestAlertDialog()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.runUntilRest() == applicants);
        assertEquals("岗位悬赏金支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Delivery.STATUS_IN_OFFER, zhang.status);
        // Only the 1 元 fee has left the balance: 100 - 1 = 99.
        assertEquals(99.0, server.state().wallet(3).balance, 0.001);
        // The notified applicant leaves the current tab, leaving one row.
        assertEquals(1, list.getAdapter().getCount());

        // Hiring needs the 悬赏金 in the balance; the app says so and sends nothing.
        applicants.findViewById(R.id.tvytz).performClick();
        host.runUntilRest();
        // A balance of 29 is below the 30 元 reward, so the hire is refused with an offer to
        // recharge, which the negative button declines.
        server.state().wallet(3).balance = 29;
        clickRow(host, list, "张伟");
        Activity invited = host.current();
        invited.findViewById(R.id.tvNext).performClick();
        assertEquals("账户余额不足以支付30元赏金，请充值后再进行操作，是否马上充值？", message(ShadowAlertDialog.getLatestAlertDialog()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The detail screen is closed by hand so that clicking the row again opens it afresh, with
        // the balance restored to 99.
        invited.finish();
        host.runUntilRest();
        server.state().wallet(3).balance = 99;
        clickRow(host, list, "张伟");
        host.current().findViewById(R.id.tvNext).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.runUntilRest() == applicants);
        assertEquals(Delivery.STATUS_HIRED, zhang.status);
        // Hiring moves the reward: the company goes 99 - 30 = 69 and the student 150 + 30 = 180.
        assertEquals(69.0, server.state().wallet(3).balance, 0.001);
        assertEquals(180.0, server.state().wallet(1).balance, 0.001);

        // 不录用 with a reason from the dictionary.
        applicants.findViewById(R.id.tvybm).performClick();
        host.runUntilRest();
        clickRow(host, list, "李娜");
        host.current().findViewById(R.id.tvNext2).performClick();
        // Confirming 不录用 opens a popup of reasons; the one picked is stored on the delivery as its
        // remark.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.runUntilRest();
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickRow(host, (ListView) reasons.getContentView().findViewById(R.id.popupwindow_listview), "时间安排不合适");
        assertTrue(host.runUntilRest() == applicants);
        assertEquals(Delivery.STATUS_NOT_HIRED, li.status);
        assertEquals("时间安排不合适", li.remark);
    }

    @Test
    public void aBalanceOfJustTheFeeNotifiesTheInterview() {
        Delivery zhang = server.state().addDelivery(1, server.state().job(1));
        // The balance equals the notify fee exactly, so this tests the boundary where balance ==
        // fee.
        server.state().wallet(3).balance = 1;
        signInCompany(host, COMPANY, "123456").findViewById(R.id.l2).performClick();
        Activity jobs = host.runUntilRest();
        row((ListView) jobs.findViewById(R.id.lvRecord), "餐厅服务员").findViewById(R.id.tvUseNum_container).performClick();
        clickRow(host, (ListView) host.runUntilRest().findViewById(R.id.lvRecord), "张伟");
        host.current().findViewById(R.id.tvNext3).performClick();
        Activity pay = host.runUntilRest();
        pay.findViewById(R.id.ll_one_money_ismoney).performClick();
        pay.findViewById(R.id.tv_on_money_next).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.runUntilRest();
        assertEquals(Delivery.STATUS_IN_OFFER, zhang.status);
        // The fee takes the balance to exactly 0, which shows that an equal balance is accepted.
        assertEquals(0.0, server.state().wallet(3).balance, 0.001);
    }

    @Test
    public void payAndEvaluateAHiredStudent() {
        Delivery zhang = server.state().addDelivery(1, server.state().job(1));
        // Only a hired delivery appears in the worker list opened from l3.
        zhang.status = Delivery.STATUS_HIRED;
        Activity home = signInCompany(host, COMPANY, "123456");

        home.findViewById(R.id.l3).performClick();
        Activity workers = host.runUntilRest();
        ListView list = (ListView) workers.findViewById(R.id.lvRecord);
        clickRow(host, list, "张伟");
        host.current().findViewById(R.id.tvNext).performClick();
        Activity pay = host.runUntilRest();
        ViewGroup inputs = (ViewGroup) pay.findViewById(R.id.llInput1);
        // The amount is the last Item_input in llInput1; it starts at 20 while cash_value1 shows
        // the 100 元 balance.
        Item_input money = (Item_input) inputs.getChildAt(inputs.getChildCount() - 1);
        assertEquals("20", money.getValue());
        assertEquals("100元", text(pay, R.id.cash_value1));

        // More than the balance: refused, nothing moves.
        money.setValue("500");
        pay.findViewById(R.id.tvNext0).performClick();
        host.runUntilRest();
        assertEquals("账户余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(100.0, server.state().wallet(3).balance, 0.001);

        // A payment of 50 moves money both ways: company 100 → 50, student 150 → 200.
        money.setValue("50");
        pay.findViewById(R.id.tvNext0).performClick();
        host.runUntilRest();
        assertTrue(ShadowToast.showedToast(pay.getString(R.string.payamount_finish)));
        assertEquals(50.0, server.state().wallet(3).balance, 0.001);
        assertEquals(200.0, server.state().wallet(1).balance, 0.001);

        // Back to the student (PayActivity went on to the worker list), then 评价.
        while (!(host.current() instanceof WorkerdetailActivity)) {
            host.current().finish();
            host.runUntilRest();
        }
        host.current().findViewById(R.id.tvNext2).performClick();
        Activity evaluate = host.runUntilRest();
        // Only the tag is tapped, so the score of 5 is what the screen sends when no score is
        // changed.
        withText(evaluate.findViewById(R.id.ll_out_assess_content), "准时守信").performClick();
        evaluate.findViewById(R.id.tvNext).performClick();
        assertTrue(host.runUntilRest() == workers);
        assertEquals(5, zhang.score);
        assertEquals("准时守信", zhang.appraiseContent);
        // The evaluated worker leaves the current list and shows up under tvypj.
        assertEquals(0, list.getAdapter().getCount());
        workers.findViewById(R.id.tvypj).performClick();
        host.runUntilRest();
        assertTrue(rowTexts(list).contains("张伟"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePostingFormAndAHiredStudentFitAPhone() {
        server.state().addDelivery(1, server.state().job(1)).status = Delivery.STATUS_HIRED;
        Activity home = signInCompany(host, COMPANY, "123456");
        home.findViewById(R.id.l1).performClick();
        Activity form = host.runUntilRest();
        // These are the lower rows of the form, ending with the submit button.
        for (int row : new int[] {R.id.iiUnit, R.id.iiXsMoney, R.id.iiJobArea, R.id.iiJobAddr, R.id.iiJobDetail,
                R.id.tvStart, R.id.tvWorkEnd, R.id.tvNext}) {
            assertTrue(reachable(form.findViewById(row)));
        }
        form.finish();
        host.runUntilRest();
        home.findViewById(R.id.l3).performClick();
        clickRow(host, (ListView) host.runUntilRest().findViewById(R.id.lvRecord), "张伟");
        Activity detail = host.current();
        // The hired student's detail screen offers 支付 and 评价 as its two buttons.
        assertEquals("支付", text(detail, R.id.tvNext));
        assertEquals("评价", text(detail, R.id.tvNext2));
        assertTrue(reachable(detail.findViewById(R.id.tvNext)) && reachable(detail.findViewById(R.id.tvNext2)));
    }

    @Test
    public void aVisitorLooksAroundTheCompanyHomeAndIsOfferedTheSignInUnder我的() {
        // Starting WorkerMain with comptype "0" and a title opens the company sign-in directly,
        // without going through UserMain.
        Activity login = host.start(intent(WorkerMain.class).putExtra("comptype", "0").putExtra("title", "企业登录"));
        login.findViewById(R.id.tv2).performClick(); // 随便看看
        Activity home = host.runUntilRest();
        assertTrue(home instanceof MainCompActivity);
        // A visitor gets the full home, with both the first and the 我的 tabs reachable.
        assertTrue(reachable(home.findViewById(R.id.main_t1_layout)) && reachable(home.findViewById(R.id.main_t4_layout)));

        // Opening 我的 as a visitor asks for sign-in; the positive button leads to UserMain.
        home.findViewById(R.id.main_t4_layout).performClick();
        AlertDialog guest = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您当前是游客身份，请先登录", message(guest));
        guest.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.runUntilRest() instanceof UserMain);
    }

    @Test
    public void registerACompanyAndResetItsPassword() {
        Activity login = host.start(intent(WorkerMain.class).putExtra("comptype", "0").putExtra("title", "企业登录"));
        login.findViewById(R.id.tvRegist).performClick();
        Activity regist = host.runUntilRest();
        EditText phone = (EditText) regist.findViewById(R.id.iiPhone);
        phone.setText(COMPANY);
        // Asking for a code with an already registered phone is refused before any code is sent.
        regist.findViewById(R.id.tvResend).performClick();
        host.runUntilRest();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000099");
        // With a new phone a code is sent; server.smsCode then gives the test that code.
        regist.findViewById(R.id.tvResend).performClick();
        host.runUntilRest();
        ((EditText) regist.findViewById(R.id.iiPassword)).setText("abc123");
        input(regist, R.id.iiCompName).setValue("杭州新锐科技有限公司");
        ((EditText) regist.findViewById(R.id.iiSms)).setText("wrong");
        regist.findViewById(R.id.tvNext1).performClick();
        host.runUntilRest();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) regist.findViewById(R.id.iiSms)).setText(server.smsCode("13800000099"));
        regist.findViewById(R.id.tvNext1).performClick();
        // A successful registration returns to the sign-in screen, and the new company account
        // gets compId 3.
        assertTrue(host.runUntilRest() instanceof WorkerMain);
        Account added = server.state().account("13800000099", Account.COMPANY);
        assertEquals("杭州新锐科技有限公司", added.name);
        assertEquals(3, added.compId);

        // Forgotten password, from the same sign-in screen (usertype "0").
        host.current().findViewById(R.id.tvForget).performClick();
        Activity forget = host.runUntilRest();
        input(forget, R.id.iiPhone).setValue("13800000099");
        forget.findViewById(R.id.tvResend).performClick();
        host.runUntilRest();
        input(forget, R.id.iiSms).setValue(server.smsCode("13800000099"));
        input(forget, R.id.iiPassword).setValue("xyz789");
        input(forget, R.id.iiRepeat).setValue("xyz789");
        forget.findViewById(R.id.tvNext1).performClick();
        host.runUntilRest();
        // The reset changes the password on the server's account record itself.
        assertEquals("xyz789", added.password);

        // The host is closed and replaced to begin again as a new app would; signing in with the
        // new password succeeds, and userinfoid becomes the new account's id.
        host.close();
        host = new AppHost(null);
        Activity home = signInCompany(host, "13800000099", "xyz789");
        assertTrue(home instanceof MainCompActivity);
        assertEquals(String.valueOf(added.id), CallEntry.getInstance().userinfoid);
    }

    /** Opens 发布岗位 from the home and fills the form with pay, checking the proposed reward. */
    private Activity fillJobForm(Activity home, String pay, String proposedReward) {
        // The form is reached from the home's l1 entry, the same path the deposit check guards.
        home.findViewById(R.id.l1).performClick();
        Activity form = host.runUntilRest();
        assertTrue(form instanceof PostJobActivity);
        input(form, R.id.iiJobName).setValue("后厨帮工");
        // Job type and settlement period come from the dictionaries loaded at sign-in, so they are
        // picked by their text.
        pick(host, form, R.id.iiJobType, "服务员");
        input(form, R.id.iiJobPersonNum).setValue("3");
        pick(host, form, R.id.iiJobPayMethod, "日结");
        input(form, R.id.iiJobMoney).setValue(pay);
        // The reward field is filled from the pay as soon as the pay is set; this asserts the
        // proposed value before anything else can change it.
        assertEquals(proposedReward, input(form, R.id.iiXsMoney).getValue());
        pick(host, form, R.id.iiUnit, "元/天");
        // tvFunction opens the area picker popup; btn_confirm accepts its default choice.
        input(form, R.id.iiJobArea).tvFunction.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_confirm).performClick();
        input(form, R.id.iiJobAddr).setValue("北京市东城区东四北大街1号");
        input(form, R.id.iiJobDetail).setValue("协助后厨备菜和清洁");
        return form;
    }
}
