/*
 * Drives the older student screens end to end under Robolectric: each test seeds the inherited
 * server's State with jobs, applications, referrals or identities, signs in or starts a screen
 * through the inherited host, taps views, then checks what the screens show, the latest toast and
 * what the server state now holds. host.runUntilRest is called after every tap that starts work,
 * so screens, requests and dialogs have settled before anything is read. The @Before method clears
 * the CallEntry singleton, which outlives a single test. The private helpers at the end build
 * hired applications, find applications and referrals in State, and read or tap rows of a screen's
 * lvRecord list through OldScreens.jobNames.
 */
package dino.JianZhi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import dino.EasyPay.CallEntry;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Activity.UserRealCert;
import dino.EasyPay.UI.Activity.UserStdCert;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.JianZhi.codescan.CreateQrActivity;
import dino.JianZhi.student.JobRefeeDetail;
import dino.JianZhi.student.MainActivity;
import dino.JianZhi.student.UserComment;
import dino.JianZhi.student.UserCredit;
import dino.JianZhi.student.UserCredit1;
import dino.JianZhi.student.UserCredit3;
import dino.JianZhi.student.UserJobCenterDetail;
import dino.JianZhi.student.UserJobCenterYbm;
import dino.JianZhi.student.UserJobCenterYly;
import dino.JianZhi.student.UserJobCenterYsq;
import dino.JianZhi.student.UserJobDetail;
import dino.JianZhi.student.UserJobDetailYbm;
import dino.JianZhi.student.UserJobDetailYwc;
import dino.JianZhi.student.UserMain;
import dino.JianZhi.student.UserWaitAppraise;
import dino.JianZhi.student.UserWaitAppraiseDetail;
import standin.server.Account;
import standin.server.Delivery;
import standin.server.Identity;
import standin.server.Recommend;
import standin.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static dino.JianZhi.Mine.text;
import static dino.JianZhi.OldScreens.*;

/**
 * The rest of the older student's jobs: the dictionaries that the home loads for guests
 * and signed-in students alike, the job centre's other lists and their details (UserJobCenterYly,
 * UserComment, UserJobCenterYbm's referrals, UserWaitAppraise's own evaluation and a hired job's QR code), the credit
 * (UserCredit, UserCredit1..6), the proofs sent from it (UserRealCert, UserStdCert) and referring
 * a friend to a job (JobRefeeDetail). The home
 * opens from MainStartActivity or UserMain's sign-in; the centre's lists, which no screen of the
 * app opens, are started by the test once the student signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldStudentCentreTest extends AppTest {

    /**
     * The tests take PHONE's account as user 1 and PHONE2's as user 2: hire(state, 1, …) pairs
     * with signIn(PHONE), identity(2) is read after signIn(PHONE2), and the referral at the end is
     * expected from user 1 to user 2.
     */
    private static final String PHONE = "13800000001";
    private static final String PHONE2 = "13800000002";

    @Before
    public void startAsTheStudentsProcess() {
        // The dictionaries live as long as the process: each test starts without them.
        CallEntry entry = CallEntry.getInstance();
        entry.mSettlementPeriod.clear();
        entry.mJobState.clear();
        entry.mUnit.clear();
        entry.mTaskType.clear();
        entry.mStudentDescribe.clear();
        // Fixed task-type setting and city, so every test loads the home under the same settings.
        entry.isTaskTypeCfg = "1";
        entry.city = "杭州市";
        // No resume or user id carries over from a test that signed in.
        entry.resumeid = null;
        entry.userinfoid = null;
        // Same reset that OldScreens.signedIn makes before it takes the current login, so no
        // earlier test's login module is kept.
        AccountManager.setLOGINMODULE(null);
    }

    @Test
    public void aGuestFromTheStartScreenOpensAJobWithTheDictionariesLoaded() {
        // The start screen's btn goes on without signing in, so the home is reached as a guest.
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainStartActivity.class))
                .findViewById(R.id.btn).performClick();
        Activity home = host.runUntilRest();
        assertTrue(home instanceof MainActivity);
        // Compared as a list, so the settlement periods must be loaded in exactly this order;
        // mStudentDescribe is a map keyed by code.
        assertEquals(Arrays.asList("日结", "周结", "月结", "完工结"), CallEntry.getInstance().mSettlementPeriod);
        assertEquals("工作认真", CallEntry.getInstance().mStudentDescribe.get("a"));

        // openJob only looks at rows already laid out in the home tab's list, so this job must be
        // among the visible rows.
        Activity detail = openJob(host, home, "小学数学家教");
        assertTrue(detail instanceof UserJobDetail);
        assertFalse(detail.isFinishing());
        // The pay method shown on the detail is one of the loaded settlement periods, which shows
        // the dictionary was in place when the detail opened.
        assertEquals("完工结", text(detail, R.id.iiJobPayMethod));
    }

    @Test
    public void theCentreListsHiredAndNoShowJobsAndTheCompaniesEvaluations() {
        State state = server.state();
        // Seed: job 1 hired with score 4 and the company's words, job 2 hired with no evaluation,
        // job 3 marked as a no-show.
        Delivery evaluated = hire(state, 1, 1);
        evaluated.score = 4;
        evaluated.appraiseContent = "工作认真";
        hire(state, 1, 2);
        state.addDelivery(1, state.job(3)).status = Delivery.STATUS_DOVE;
        signIn(PHONE);

        // 完成: 已录用 (10F) and 放鸽子 (10N); a row opens its detail.
        Activity done = host.start(new Intent(RuntimeEnvironment.getApplication(), UserJobCenterYly.class));
        // Jobs 1 and 2 are the hired rows; their order is not fixed, so they are compared as sets.
        assertEquals(new HashSet<>(Arrays.asList("餐厅服务员", "超市促销员")), new HashSet<>(names(done)));
        done.findViewById(R.id.tvyly).performClick();
        // Switching the tab asks the server again; names are read only once that request has
        // settled.
        host.runUntilRest();
        // tvyly shows the no-show job 3 alone.
        assertEquals(Arrays.asList("小学数学家教"), names(done));
        shadowOf(list(done)).performItemClick(0);
        Activity detail = host.runUntilRest();
        assertTrue(detail instanceof UserJobCenterDetail);
        assertEquals("小学数学家教", text(detail, R.id.iiJobName));
        // Both screens are finished and the host settled before the next list starts.
        detail.finish();
        done.finish();
        host.runUntilRest();

        // 评价: the hired jobs to be evaluated, and those the company evaluated with its words and stars.
        Activity comment = host.start(new Intent(RuntimeEnvironment.getApplication(), UserComment.class));
        // The adapter count includes rows not yet laid out, unlike names, which reads laid-out
        // children only.
        assertEquals(2, list(comment).getAdapter().getCount());
        comment.findViewById(R.id.tvyly).performClick();
        host.runUntilRest();
        // Only job 1 carries a score and words from the company, so it alone is listed under
        // tvyly.
        assertEquals(Arrays.asList("餐厅服务员"), names(comment));
        shadowOf(list(comment)).performItemClick(0);
        Activity evaluation = host.runUntilRest();
        assertTrue(evaluation instanceof UserJobDetailYwc);
        assertEquals("评价内容：工作认真", text(evaluation, R.id.iiAppraisecontent));
        // With score 4, tv4 is visible and tv5 gone.
        assertEquals(View.VISIBLE, evaluation.findViewById(R.id.tv4).getVisibility());
        assertEquals(View.GONE, evaluation.findViewById(R.id.tv5).getVisibility());
    }

    @Test
    public void aReferredStudentAppliesThroughAReferralOrDropsIt() {
        State state = server.state();
        Account friend = state.account(2);
        // User 2 refers the student to jobs 4, 1 and 5; the student has already applied to job 1
        // directly.
        state.recommend(friend, state.job(4), PHONE, "张伟");
        state.recommend(friend, state.job(1), PHONE, "张伟");
        state.recommend(friend, state.job(5), PHONE, "张伟");
        state.addDelivery(1, state.job(1));
        signIn(PHONE);

        Activity referrals = host.start(new Intent(RuntimeEnvironment.getApplication(), UserJobCenterYbm.class));
        // Rows come in the reverse order of the recommend calls: job 5, job 1, job 4.
        assertEquals(Arrays.asList("门店店长", "餐厅服务员", "课程助教实习生"), names(referrals));

        // 继续报名: an application through the referral; 查看我的报名 opens the centre's first tab.
        Activity detail = openRow(referrals, "课程助教实习生");
        assertTrue(detail instanceof UserJobDetailYbm);
        detail.findViewById(R.id.tvNext2).performClick();
        host.runUntilRest();
        // The dialog's positive button leads to the application list.
        button(DialogInterface.BUTTON_POSITIVE);
        Activity applied = host.runUntilRest();
        assertTrue(applied instanceof UserJobCenterYsq);
        Delivery delivery = deliveryOf(state, 1, 4);
        assertEquals(Delivery.STATUS_APPLIED, delivery.status);
        assertEquals("1", delivery.deliveryType);
        assertEquals(delivery.id, recommendOf(state, 4).deliveryId);
        applied.finish();
        // Back on the referrals, job 4 no longer shows once it has been applied to.
        assertEquals(Arrays.asList("门店店长", "餐厅服务员"), names(host.runUntilRest()));

        // A job the student applied to before is refused; 取消报名 drops the referral.
        detail = openRow(referrals, "餐厅服务员");
        detail.findViewById(R.id.tvNext2).performClick();
        host.runUntilRest();
        assertEquals("您已报名过该岗位，请到求职中心查看", ShadowToast.getTextOfLatestToast());
        detail.finish();
        host.runUntilRest();
        detail = openRow(referrals, "门店店长");
        // tvNext drops the referral and lands on a UserJobCenterYbm again.
        detail.findViewById(R.id.tvNext).performClick();
        assertTrue(host.runUntilRest() instanceof UserJobCenterYbm);
        assertEquals("已取消报名", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("餐厅服务员"), names(referrals));
        // recommendOf gives null because job 5's referral has been removed from state.recommends.
        assertEquals(null, recommendOf(state, 5));
    }

    @Test
    public void aHiredStudentEvaluatesTheJobOnce() {
        State state = server.state();
        Delivery hired = hire(state, 1, 2);
        signIn(PHONE);

        Activity toEvaluate = host.start(new Intent(RuntimeEnvironment.getApplication(), UserWaitAppraise.class).putExtra("state", "10M"));
        Activity detail = openRow(toEvaluate, "超市促销员");
        assertTrue(detail instanceof UserWaitAppraiseDetail);
        ((Item_input) detail.findViewById(R.id.iiAppraise)).setValue("同事很友好");
        detail.findViewById(R.id.tvNext).performClick();
        Activity after = host.runUntilRest();
        assertTrue(after instanceof UserWaitAppraise);
        // Sending the evaluation finishes the detail and leaves the list on top.
        assertTrue(detail.isFinishing());
        // The student's words are stored apart, keyed by the application's id.
        assertEquals("同事很友好", state.oldStudentAppraisals.get(hired.id));
        // The company's evaluation of the student is another one.
        assertEquals(0, hired.score);

        // The list behind still shows the job: evaluating it again is refused.
        after.finish();
        // Reference equality: the app comes back to the very same list, not a new one.
        assertTrue(host.runUntilRest() == toEvaluate);
        detail = openRow(toEvaluate, "超市促销员");
        ((Item_input) detail.findViewById(R.id.iiAppraise)).setValue("再评一次");
        detail.findViewById(R.id.tvNext).performClick();
        host.runUntilRest();
        assertEquals("您已评价过该岗位", ShadowToast.getTextOfLatestToast());
        // The refused second evaluation leaves the first text in place.
        assertEquals("同事很友好", state.oldStudentAppraisals.get(hired.id));
    }

    @Test
    public void aHiredStudentShowsTheQrCodeThatStartsTheJob() {
        hire(server.state(), 1, 2);
        signIn(PHONE);
        Activity hired = host.start(new Intent(RuntimeEnvironment.getApplication(), UserWaitAppraise.class).putExtra("state", "10F"));
        Activity detail = openRow(hired, "超市促销员");
        // A hired job shows lljobdeal; its tvStartJob opens the QR screen.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lljobdeal).getVisibility());
        detail.findViewById(R.id.tvStartJob).performClick();
        assertTrue(host.runUntilRest() instanceof CreateQrActivity);
    }

    @Test
    public void theCreditShowsTheScoreItsPartsAndTheirRows() {
        Activity home = signIn(PHONE);
        Activity credit = openCredit(home);
        // The score as text; the bar's progress below is the same score less the bar's start.
        assertEquals("650", text(credit, R.id.creditpoints));
        // The bar stands at the score: 650 is 350 past the bar's start at 300.
        assertEquals(350, ((SeekBar) credit.findViewById(R.id.seekbar)).getProgress());
        // The six parts in order, tv12 through tv62 of the credit screen.
        assertEquals(Arrays.asList("80", "60", "70.5", "55", "90", "75"), Arrays.asList(text(credit, R.id.tv12),
                text(credit, R.id.tv22), text(credit, R.id.tv32), text(credit, R.id.tv42), text(credit, R.id.tv52), text(credit, R.id.tv62)));

        credit.findViewById(R.id.ll11).performClick();
        Activity seniority = host.runUntilRest();
        assertTrue(seniority instanceof UserCredit1);
        // The heading carries the first part's score, 80.
        assertEquals("明细(80分)", text(seniority, R.id.tv02));
        assertEquals(Arrays.asList("已认证", "未认证", "已完善", "(已定制)"), Arrays.asList(text(seniority, R.id.tv13),
                text(seniority, R.id.tv23), text(seniority, R.id.tv33), text(seniority, R.id.tv43)));
        assertEquals(Arrays.asList("30", "10"), Arrays.asList(text(seniority, R.id.tv12), text(seniority, R.id.tv42)));
        // The unproven school shows its link instead of a score.
        assertEquals(View.VISIBLE, seniority.findViewById(R.id.tv24).getVisibility());
        assertEquals(View.GONE, seniority.findViewById(R.id.tv22).getVisibility());
        seniority.finish();
        host.runUntilRest();

        credit.findViewById(R.id.ll31).performClick();
        Activity income = host.runUntilRest();
        assertTrue(income instanceof UserCredit3);
        assertEquals(Arrays.asList("30", "20.5", "20"), Arrays.asList(text(income, R.id.tv12), text(income, R.id.tv22), text(income, R.id.tv32)));
    }

    @Test
    public void aStudentSendsItsRealNameAndSchoolProofsFromTheCredit() {
        // PHONE2's student has no proofs yet, so the real-name row is unproven and its tv14 link
        // shows.
        Activity credit = openCredit(signIn(PHONE2));
        credit.findViewById(R.id.ll11).performClick();
        Activity seniority = host.runUntilRest();
        assertEquals("未认证", text(seniority, R.id.tv13));

        seniority.findViewById(R.id.tv14).performClick();
        Activity realName = host.runUntilRest();
        assertTrue(realName instanceof UserRealCert);
        realName.findViewById(R.id.tvNext1).performClick();
        // Sending before any photo stops at the first check.
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        takePhoto(realName, R.id.tvIDFace, "face.jpg");
        takePhoto(realName, R.id.tvIDBack, "back.jpg");
        ((Item_input) realName.findViewById(R.id.iiAccountName)).setValue("李娜");
        ((Item_input) realName.findViewById(R.id.iiAccount)).setValue("33010620");
        realName.findViewById(R.id.tvNext1).performClick();
        // An eight-digit number is refused; the eighteen-digit one below is accepted.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((Item_input) realName.findViewById(R.id.iiAccount)).setValue("330106200001011234");
        realName.findViewById(R.id.tvNext1).performClick();
        host.runUntilRest();
        Identity identity = server.state().identity(2);
        assertEquals("李娜", identity.trueName);
        assertEquals("330106200001011234", identity.idNum);
        // Any state but NONE passes, so both under review and proven are accepted.
        assertNotEquals(Identity.NONE, identity.idIdentState);
        // The photos are stored under the URLs that the identity records.
        assertNotNull(server.state().photos.get(identity.idFrontUrl));
        assertNotNull(server.state().photos.get(identity.idBackUrl));
        realName.finish();

        // Back on the credit's row: under review or proven, so no link any more.
        assertTrue(host.runUntilRest() == seniority);
        // tv14 hides now that the real name is no longer unproven; the school link tv24 is still
        // offered.
        assertEquals(View.GONE, seniority.findViewById(R.id.tv14).getVisibility());
        seniority.findViewById(R.id.tv24).performClick();
        Activity school = host.runUntilRest();
        assertTrue(school instanceof UserStdCert);
        takePhoto(school, R.id.tvIDFace, "student.jpg");
        school.findViewById(R.id.tvNext1).performClick();
        host.runUntilRest();
        // Sending the student card changes the school state on the same Identity object read
        // before.
        assertNotEquals(Identity.NONE, identity.studentIdentState);
        assertNotNull(server.state().photos.get(identity.studentUrl));
    }

    @Test
    public void aStudentsIdNumberEndingInUpperCaseXIsSent() {
        Activity credit = openCredit(signIn(PHONE2));
        credit.findViewById(R.id.ll11).performClick();
        host.runUntilRest().findViewById(R.id.tv14).performClick();
        Activity realName = host.runUntilRest();
        takePhoto(realName, R.id.tvIDFace, "face.jpg");
        takePhoto(realName, R.id.tvIDBack, "back.jpg");
        ((Item_input) realName.findViewById(R.id.iiAccountName)).setValue("李娜");
        ((Item_input) realName.findViewById(R.id.iiAccount)).setValue("33010620000101123X");
        realName.findViewById(R.id.tvNext1).performClick();
        host.runUntilRest();
        // The trailing uppercase X is kept as typed.
        assertEquals("33010620000101123X", server.state().identity(2).idNum);
    }

    @Test
    public void aStudentRefersAFriendToAJobFoundByPhone() {
        Activity detail = openJob(host, signIn(PHONE), "餐厅服务员");
        // The job detail's tvNext opens the referral form.
        detail.findViewById(R.id.tvNext).performClick();
        Activity refer = host.runUntilRest();
        assertTrue(refer instanceof JobRefeeDetail);

        // The phone's student fills the name; the student's own phone is refused.
        ((Item_input) refer.findViewById(R.id.iiWorkerPhone)).setValue(PHONE);
        // Typing a phone starts a lookup; the name is read once it has settled.
        host.runUntilRest();
        assertEquals("张伟", ((Item_input) refer.findViewById(R.id.iiWorkerName)).getValue());
        refer.findViewById(R.id.tvNext).performClick();
        host.runUntilRest();
        assertEquals("不能推荐自己，请直接报名", ShadowToast.getTextOfLatestToast());

        ((Item_input) refer.findViewById(R.id.iiWorkerPhone)).setValue(PHONE2);
        host.runUntilRest();
        assertEquals("李娜", ((Item_input) refer.findViewById(R.id.iiWorkerName)).getValue());
        refer.findViewById(R.id.tvNext).performClick();
        host.runUntilRest();
        // After sending, the dialog's negative button finishes the referral form.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(refer.isFinishing());
        Recommend recommend = recommendOf(server.state(), 1);
        // From the signed-in user 1 to PHONE2's user 2, with the name that the lookup filled.
        assertEquals(1, recommend.fromUserId);
        assertEquals(2, recommend.toUserId);
        assertEquals("李娜", recommend.toUserName);
    }

    /** Signs in on UserMain, as the older homes send a guest there; returns the student home. */
    private Activity signIn(String phone) {
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), UserMain.class));
        // Every seeded account is signed in with the same password.
        Activity home = OldScreens.signIn(host, login, phone, "123456");
        assertTrue(home instanceof MainActivity);
        return home;
    }

    /** The me tab's 信用 opens UserCredit. */
    private Activity openCredit(Activity home) {
        home.findViewById(R.id.student_main_tab5).performClick();
        // The me tab's fragment must have settled before its llPoint view can be found.
        host.runUntilRest();
        home.getFragmentManager().findFragmentById(R.id.student_main_content).getView().findViewById(R.id.llPoint).performClick();
        Activity credit = host.runUntilRest();
        assertTrue(credit instanceof UserCredit);
        return credit;
    }

    /**
     * Taps the photo slot, which asks the camera for a picture into PhotoManager's file, and answers
     * as the camera does: the picture written there, RESULT_OK without data.
     */
    private void takePhoto(Activity screen, int slot, String name) {
        screen.findViewById(slot).performClick();
        // The photo slot must have started the camera for a result; its intent carries the output
        // file as EXTRA_OUTPUT.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            // Copies the fixture picture to the camera's output path; REPLACE_EXISTING keeps a
            // file already there from making the copy fail.
            Files.copy(Mine.photo(screen, name).toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // The IOException is wrapped unchecked, so the tests need no throws clause.
            throw new IllegalStateException(e);
        }
        // No data comes back, so the screen must read the picture from the output file.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        host.runUntilRest();
    }

    /** A hired application of the student to the job. */
    private static Delivery hire(State state, long userId, long jobId) {
        Delivery delivery = state.addDelivery(userId, state.job(jobId));
        // addDelivery returns the stored Delivery, so the status is set on it in place.
        delivery.status = Delivery.STATUS_HIRED;
        return delivery;
    }

    private static Delivery deliveryOf(State state, long userId, long jobId) {
        // The first application of the user to the job; a missing one fails the test.
        for (Delivery delivery : state.deliveriesOfUser(userId)) {
            if (delivery.jobId == jobId) {
                return delivery;
            }
        }
        throw new AssertionError("no application to job " + jobId);
    }

    private static Recommend recommendOf(State state, long jobId) {
        for (Recommend recommend : state.recommends) {
            if (recommend.jobId == jobId) {
                return recommend;
            }
        }
        return null;
    }

    /** Taps the list's row of the job and returns the screen it opens. */
    private Activity openRow(Activity screen, String jobName) {
        // Index among laid-out rows; -1 fails the assertion with the job's name.
        int row = names(screen).indexOf(jobName);
        assertTrue(jobName + " is not listed", row >= 0);
        shadowOf(list(screen)).performItemClick(row);
        return host.runUntilRest();
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.lvRecord);
    }

    /** The job names of the screen's list, in order. */
    private static List<String> names(Activity screen) {
        return jobNames(list(screen));
    }

}
