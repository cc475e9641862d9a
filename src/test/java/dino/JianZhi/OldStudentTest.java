/*
 * Drives the older student screens end to end under Robolectric: each test starts a screen through
 * host, taps views, drains the app's work with host.runUntilRest, which hands back the activity
 * left in front, and then checks both that screen and the records in server.state(). The shared
 * steps signIn, openJob, button and inputs come from OldScreens, and text comes from Mine.
 * CallEntry and AccountManager keep their values between tests, so resetServer puts them back
 * before every test. The assertions rely on the server's starting data: PHONE with password 123456
 * maps to userinfoid and resumeid "1", and jobs are found by name.
 */
package dino.JianZhi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dino.EasyPay.CallEntry;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Activity.Forget;
import dino.EasyPay.UI.Activity.UserRegist;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.JianZhi.student.MainActivity;
import dino.JianZhi.student.MessageDetailActivity;
import dino.JianZhi.student.UserCredit1;
import dino.JianZhi.student.UserDetail;
import dino.JianZhi.student.UserJobCenterDetail;
import dino.JianZhi.student.UserJobCenterYsq;
import dino.JianZhi.student.UserJobDetail;
import dino.JianZhi.student.UserMain;
import dino.JianZhi.student.UserUpdateDetail;
import standin.server.Account;
import standin.server.Delivery;
import standin.server.Resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static dino.JianZhi.Mine.text;
import static dino.JianZhi.OldScreens.*;

/**
 * The older student's jobs against the stand-in server's older protocol: signing in
 * (UserMain), registering (UserRegist) and resetting the password (Forget), applying from a job's
 * detail (UserJobDetail) and finding the application in the job centre (UserJobCenterYsq), and
 * writing the resume that applying needs (UserUpdateDetail), and the messages list
 * (MessageDetailActivity). UserMain is started as the older
 * homes start it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldStudentTest extends AppTest {

    /**
     * The student account that exists from the start; the tests below sign it in with 123456 and
     * expect its ids to read "1".
     */
    private static final String PHONE = "13800000001";
    /**
     * A phone with no student account at first: the forget test expects "该手机号尚未注册" for it, and the
     * registration tests create the account.
     */
    private static final String NEW_PHONE = "13800000009";

    @Before
    public void resetServer() {
        // CallEntry and AccountManager live as long as the process; each test starts as a new
        // process would, with the city chosen and the job types already picked once.
        CallEntry.getInstance().isTaskTypeCfg = "1";
        // With the city already set, the home can list jobs straight away, without the CityList
        // step that OldVersionTest walks through.
        CallEntry.getInstance().city = "杭州市";
        // Both ids are cleared so that only a sign-in in this test can fill them; the check that
        // userinfoid equals "1" after signing in depends on this.
        CallEntry.getInstance().resumeid = null;
        CallEntry.getInstance().userinfoid = null;
        // Clears the login module so a login left by an earlier test does not carry over into this
        // one.
        AccountManager.setLOGINMODULE(null);
    }

    @Test
    public void aStudentSignsInAppliesToAJobAndFindsItInTheJobCentre() {
        // UserMain is started directly; the activity it returns is the screen that signIn types
        // into.
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), UserMain.class));

        // A wrong password: the server's 404 "登录失败", shown as the app words it.
        Activity home = signIn(host, login, PHONE, "654321");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // signIn returns the screen left in front, so a refused password leaves UserMain there and
        // opens no home.
        assertTrue(home instanceof UserMain);

        home = signIn(host, login, PHONE, "123456");
        assertTrue(home instanceof MainActivity);
        assertEquals("1", CallEntry.getInstance().userinfoid);
        // resumeid "1" means this account already has a resume, so applying below goes straight to
        // the choice dialog and not to the resume form.
        assertEquals("1", CallEntry.getInstance().resumeid);

        // The home lists the jobs of the types the student wants; one opens its detail.
        Activity detail = openJob(host, home, "餐厅服务员");
        assertTrue(detail instanceof UserJobDetail);
        // Before any application the job shows its headcount and an applicant count of 0; after
        // the first application the same field reads "1人".
        assertEquals("5人/", text(detail, R.id.iiJobPersonNum));
        assertEquals("0人", text(detail, R.id.iiJobApplyNum));

        // 普通报名: an application of the current app's kind, then 查看我的报名 opens the job centre.
        detail.findViewById(R.id.tvNext2).performClick();
        // The neutral button in the apply dialog makes the ordinary application; runUntilRest
        // sends the request, and only after that does the second dialog appear, whose positive
        // button opens the job centre.
        button(DialogInterface.BUTTON_NEUTRAL);
        host.runUntilRest();
        button(DialogInterface.BUTTON_POSITIVE);
        Activity centre = host.runUntilRest();
        assertTrue(centre instanceof UserJobCenterYsq);
        // Deliveries are looked up by user 1, the userinfoid set at sign-in.
        Delivery delivery = server.state().deliveriesOfUser(1).get(0);
        assertEquals(1, delivery.jobId);
        assertEquals(Delivery.STATUS_APPLIED, delivery.status);
        // An ordinary application is stored with type "0"; OldWalletTest marks a 履约 application
        // with type "1".
        assertEquals("0", delivery.type);
        ListView applied = (ListView) centre.findViewById(R.id.lvRecord);
        assertEquals(1, applied.getAdapter().getCount());
        // Row 0 is the only row, the delivery made above.
        shadowOf(applied).performItemClick(0);
        Activity appliedDetail = host.runUntilRest();
        assertTrue(appliedDetail instanceof UserJobCenterDetail);
        assertEquals("餐厅服务员", text(appliedDetail, R.id.iiJobName));
        assertEquals("已报名，请等待雇主通知", text(appliedDetail, R.id.iiJobState));
        appliedDetail.finish();
        // Finishing the detail and draining brings the centre back to the front, so the tab clicks
        // below act on it.
        host.runUntilRest();

        // The company takes the student into 录用中: the centre's second tab (10Z) lists it, the first no more.
        delivery.status = Delivery.STATUS_IN_OFFER;
        centre.findViewById(R.id.tvyly).performClick();
        host.runUntilRest();
        // The same ListView is reused by both tabs, so applied always reports the rows of
        // whichever tab was loaded last.
        assertEquals(1, applied.getAdapter().getCount());
        centre.findViewById(R.id.tvysq).performClick();
        host.runUntilRest();
        assertEquals(0, applied.getAdapter().getCount());
        // An empty tab shows a toast as well as an empty list.
        assertEquals("暂无相关工作", ShadowToast.getTextOfLatestToast());
        centre.finish();

        // Applying again to the same job is refused; 履约报名 without a deposit asks to pay it.
        assertTrue(host.runUntilRest() instanceof MainActivity);
        detail = openJob(host, home, "餐厅服务员");
        // The count now reads 1, from the single delivery made above.
        assertEquals("1人", text(detail, R.id.iiJobApplyNum));
        detail.findViewById(R.id.tvNext2).performClick();
        button(DialogInterface.BUTTON_NEUTRAL);
        host.runUntilRest();
        // The refusal comes from the app's check, and no second delivery is stored, as the count
        // of 1 below confirms.
        assertEquals("您已报名过该岗位，请到求职中心查看", ShadowToast.getTextOfLatestToast());
        detail.finish();
        host.runUntilRest();
        detail = openJob(host, home, "小学数学家教");
        detail.findViewById(R.id.tvNext2).performClick();
        // Two positive taps take the 履约报名 path through its dialogs; the account has no deposit, so
        // the app answers with a dialog asking for a top-up.
        button(DialogInterface.BUTTON_POSITIVE);
        button(DialogInterface.BUTTON_POSITIVE);
        host.runUntilRest();
        assertEquals("您的保证金余额不足10元，请充值后再履约报名", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Still one delivery: neither the repeat nor the 履约 attempt added a record.
        assertEquals(1, server.state().deliveriesOfUser(1).size());
        host.close();
    }

    @Test
    public void aStudentWhoUnticksTheTermsIsNotRegistered() {
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), UserMain.class));
        login.findViewById(R.id.tvRegist).performClick();
        Activity regist = host.runUntilRest();
        ((EditText) regist.findViewById(R.id.iiPhone)).setText(NEW_PHONE);
        regist.findViewById(R.id.tvResend).performClick();
        host.runUntilRest();
        ((EditText) regist.findViewById(R.id.iiSms)).setText(server.smsCode(NEW_PHONE));
        ((EditText) regist.findViewById(R.id.iiPassword)).setText("abc123");
        ((Item_input) regist.findViewById(R.id.iiTrueName)).setValue("王芳");
        // Every other field is valid, so the only thing left to refuse is the terms that this tap
        // unticks.
        regist.findViewById(R.id.tvAccept).performClick();
        regist.findViewById(R.id.tvNext1).performClick();
        host.runUntilRest();
        assertEquals("请先阅读并同意注册协议", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any account is written on the server.
        assertNull(server.state().account(NEW_PHONE, Account.STUDENT));
    }

    @Test
    public void aNewStudentRegistersWritesItsResumeAndThenApplies() {
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), UserMain.class));
        login.findViewById(R.id.tvRegist).performClick();
        Activity regist = host.runUntilRest();
        assertTrue(regist instanceof UserRegist);

        // The code goes to the phone (the server's log); a wrong one is refused.
        ((EditText) regist.findViewById(R.id.iiPhone)).setText(NEW_PHONE);
        regist.findViewById(R.id.tvResend).performClick();
        host.runUntilRest();
        // This toast shows the send request succeeded; the code itself is read back from the
        // server's SMS log and not from the UI.
        assertEquals("发送成功，请输入新的验证码", ShadowToast.getTextOfLatestToast());
        String code = server.smsCode(NEW_PHONE);
        assertNotNull(code);
        ((EditText) regist.findViewById(R.id.iiSms)).setText("000000".equals(code) ? "111111" : "000000");
        ((EditText) regist.findViewById(R.id.iiPassword)).setText("abc123");
        ((Item_input) regist.findViewById(R.id.iiTrueName)).setValue("王芳");
        // The code typed above is "111111" when the real code is "000000" and "000000" otherwise,
        // so it never matches.
        regist.findViewById(R.id.tvNext1).performClick();
        host.runUntilRest();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) regist.findViewById(R.id.iiSms)).setText(code);
        regist.findViewById(R.id.tvNext1).performClick();
        // A successful registration closes UserRegist and leaves the UserMain it was opened from
        // in front.
        assertTrue(host.runUntilRest() instanceof UserMain);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Account account = server.state().account(NEW_PHONE, Account.STUDENT);
        // The name comes from the iiTrueName Item_input and is stored on the new account.
        assertEquals("王芳", account.name);

        // Signed in without a resume, applying leads to the resume first.
        Activity home = signIn(host, login, NEW_PHONE, "abc123");
        assertTrue(home instanceof MainActivity);
        // Signing in this account sets resumeid to an empty string, not null, which the app treats
        // as having no resume.
        assertEquals("", CallEntry.getInstance().resumeid);
        Activity detail = openJob(host, home, "超市促销员");
        detail.findViewById(R.id.tvNext2).performClick();
        // With no resume the positive button leads to UserUpdateDetail instead of making an
        // application.
        button(DialogInterface.BUTTON_POSITIVE);
        Activity resumeForm = host.runUntilRest();
        assertTrue(resumeForm instanceof UserUpdateDetail);
        // The name and school fields are the first two children of llInput1; the later checks
        // match them against resumeName and school.
        Item_input name = (Item_input) ((ViewGroup) resumeForm.findViewById(R.id.llInput1)).getChildAt(0);
        name.setValue("王芳");
        Item_input school = (Item_input) ((ViewGroup) resumeForm.findViewById(R.id.llInput1)).getChildAt(1);
        school.setValue("浙江大学");
        resumeForm.findViewById(R.id.tvSubmit).performClick();
        // Submitting the resume returns to the job detail that asked for it, so the tap below
        // applies from the same screen.
        assertTrue(host.runUntilRest() instanceof UserJobDetail);
        Resume resume = server.state().resumeOf(account.id);
        assertEquals("王芳", resume.resumeName);
        assertEquals("浙江大学", resume.school);
        // The new resume's id is written back into CallEntry, which lets the next tap apply
        // instead of opening the form again.
        assertEquals(String.valueOf(resume.id), CallEntry.getInstance().resumeid);

        detail.findViewById(R.id.tvNext2).performClick();
        button(DialogInterface.BUTTON_NEUTRAL);
        host.runUntilRest();
        // The stored delivery points at job 2, the job opened here by the name 超市促销员.
        assertEquals(2, server.state().deliveriesOfUser(account.id).get(0).jobId);
        host.close();
    }

    @Test
    public void theResumeFormOpenedFromTheHomeShowsTheStudentsResume() {
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), UserMain.class));
        signIn(host, login, PHONE, "123456");
        // The credit screen's 个人资料 passes the blank resume it holds.
        host.start(intent(UserCredit1.class)).findViewById(R.id.tv34).performClick();
        Activity form = host.runUntilRest();
        List<String> values = new ArrayList<>();
        for (Item_input input : inputs(form, R.id.llInput1)) {
            values.add(input.getValue());
        }
        // One value per Item_input under llInput1, in layout order; fields the resume leaves blank
        // read as empty strings.
        assertEquals(Arrays.asList("张伟", "", "男", "1999-5-12", "175", "", "在校学生", "2000-3000元",
                "性格开朗，做事认真负责，有两个暑假的餐厅兼职经验。"), values);
    }

    @Test
    public void theResumeScreensEditButtonOpensTheFormWithTheResume() {
        signIn(host, host.start(new Intent(RuntimeEnvironment.getApplication(), UserMain.class)), PHONE, "123456");
        // tvService on UserDetail opens the form already filled in, as the first field's value
        // shows.
        host.start(intent(UserDetail.class)).findViewById(R.id.tvService).performClick();
        Activity form = host.runUntilRest();
        assertTrue(form instanceof UserUpdateDetail);
        assertEquals("张伟", inputs(form, R.id.llInput1).get(0).getValue());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), UserMain.class));
        login.findViewById(R.id.tvForget).performClick();
        Activity forget = host.runUntilRest();
        assertTrue(forget instanceof Forget);

        // A phone without a student account gets no code.
        input(forget, R.id.iiPhone).setValue(NEW_PHONE);
        forget.findViewById(R.id.tvResend).performClick();
        host.runUntilRest();
        // The server refuses a phone with no student account before sending any code.
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());

        input(forget, R.id.iiPhone).setValue(PHONE);
        forget.findViewById(R.id.tvResend).performClick();
        host.runUntilRest();
        // The code is read from the server's SMS log for PHONE.
        input(forget, R.id.iiSms).setValue(server.smsCode(PHONE));
        input(forget, R.id.iiPassword).setValue("newpass1");
        input(forget, R.id.iiRepeat).setValue("newpass1");
        forget.findViewById(R.id.tvNext1).performClick();
        assertTrue(host.runUntilRest() instanceof UserMain);
        // The new password is stored on the account, and the sign-in below proves the old one is
        // no longer needed.
        assertEquals("newpass1", server.state().account(PHONE, Account.STUDENT).password);

        Activity home = signIn(host, login, PHONE, "newpass1");
        assertTrue(home instanceof MainActivity);

        // The messages tab opens the 系统消息 list.
        home.findViewById(R.id.student_main_tab4).performClick();
        host.runUntilRest();
        // After tab4 the fragment in student_main_content is the messages tab, and its ll3 row
        // opens the message list.
        home.getFragmentManager().findFragmentById(R.id.student_main_content).getView().findViewById(R.id.ll3).performClick();
        Activity messages = host.runUntilRest();
        assertTrue(messages instanceof MessageDetailActivity);
        ListView list = (ListView) messages.findViewById(R.id.lvRecord);
        // The list holds the server's single system message.
        assertEquals(1, list.getAdapter().getCount());
        host.close();
    }

}
