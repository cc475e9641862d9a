/*
 * Runs the older company screens for talent, VIP membership and job changes under Robolectric:
 * each test seeds server.state(), signs the company in through the app, clicks through screens,
 * and calls host.runUntilRest() after each step that needs the server. Assertions cover both what
 * the screens show and how state moved: wallet balance and frozen money, talent-library entries
 * and their states, reserves, VIP expiry and job fields. signIn, signInAndOpenVip and reserved
 * wrap steps the tests share, and each test first clears CallEntry's userinfoid.
 */
package dino.JianZhi;

import android.app.Activity;
import android.app.AlertDialog;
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

import dino.EasyPay.CallEntry;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.JianZhi.comp.JobManageActivity;
import dino.JianZhi.comp.JobdetailDsh;
import dino.JianZhi.comp.JobdetailYsh;
import dino.JianZhi.comp.JobdetailYxj;
import dino.JianZhi.comp.RenewJobActivity;
import dino.JianZhi.comp.UpdateJobActivity;
import dino.JianZhi.comp.WorkerLibActivity;
import dino.JianZhi.comp.WorkerLibDetail;
import dino.JianZhi.comp.WorkerNoticeActivity;
import dino.JianZhi.comp.WorkerPayActivity;
import dino.JianZhi.comp.WorkerSearchActivity;
import dino.JianZhi.comp.WorkerSearchDetail;
import dino.JianZhi.comp.WorkerSearchManage;
import dino.JianZhi.comp.WorkerVipActivity;
import dino.JianZhi.comp.WorkerVipApplyActivity;
import dino.JianZhi.comp.WorkerVipGoActivity;
import dino.JianZhi.comp.WorkerMain;
import standin.server.CompTalent;
import standin.server.Job;
import standin.server.OldTalent;
import standin.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static dino.JianZhi.Mine.text;
import static dino.JianZhi.OldScreens.*;

/**
 * The older company screens for talent and a job's changes (dino.JianZhi.comp) against the
 * stand-in server's older protocol: the talent library (CompT4Fragment's 人才库: paying for a
 * contact, notifying), the VIP membership and the resume search it opens (WorkerVipActivity, which
 * nothing in the app starts, so the test does), editing a job and relisting one taken down
 * (JobManageActivity). The company is the seed company 13800000011 (compId 1, Account 3, balance
 * 100 元); the students 张伟 (1, 男) and 李娜 (2, 女) have resumes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldCompTalentTest extends AppTest {

    /**
     * Sign-in phone of the seeded company, also shown in the VIP screen's etKey field.
     */
    private static final String COMPANY = "13800000011";
    /**
     * One day in milliseconds, 86,400,000, used for VIP expiry times.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void setUp() {
        // CallEntry lives as long as the process; each test starts as a new process would.
        CallEntry.getInstance().userinfoid = "";
    }

    @Test
    public void payForAContactAndNotifyTheStudentFromTheTalentLibrary() {
        State state = server.state();
        // 李娜 waits in the 一元求才 library; 张伟's resume the company got in the current app.
        OldTalent.LibEntry li = new OldTalent.LibEntry();
        // Library entry 1 puts student 2 in company 1's 一元求才 library in the ADDED state, which
        // paying later moves on.
        li.id = 1;
        li.compId = 1;
        li.userId = 2;
        li.libType = OldTalent.ONE_YUAN;
        li.state = OldTalent.ADDED;
        state.oldTalentLib.add(li);
        // A reserve of resume 1 for company 1, so the library list holds two rows: the seeded
        // entry and this reserve.
        CompTalent.Reserve zhang = new CompTalent.Reserve();
        zhang.compId = 1;
        zhang.resumeId = 1;
        state.reserves.add(zhang);

        Activity home = signIn();
        // The t4 tab holds the 人才库 link, which opens WorkerLibActivity; its tvNext1 opens the
        // record list.
        home.findViewById(R.id.main_t4_layout).performClick();
        host.runUntilRest();
        home.findViewById(R.id.tvWorkerLib).performClick();
        Activity lib = host.runUntilRest();
        lib.findViewById(R.id.tvNext1).performClick();
        ListView list = (ListView) host.runUntilRest().findViewById(R.id.lvRecord);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(rowTexts(list).contains("张伟"));

        // clickRow settles the app, so host.current() is already the detail screen.
        clickRow(host, list, "李娜");
        Activity detail = host.current();
        assertTrue(detail instanceof WorkerLibDetail);
        assertEquals("性别：女", text(detail, R.id.iiWorkerSex));
        assertEquals("任职状态：在校学生", text(detail, R.id.iiWorkerJobState));
        detail.findViewById(R.id.tvNext1).performClick();
        Activity pay = host.runUntilRest();
        assertTrue(pay instanceof WorkerPayActivity);
        // The pay screen shows the wallet balance, 100 元.
        assertEquals("100元", text(pay, R.id.cash_value1));

        // Less than the 1 元 in the balance: refused, nothing moves.
        state.wallet(3).balance = 0.5;
        pay.findViewById(R.id.tvNext0).performClick();
        host.runUntilRest();
        assertEquals("账户余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(OldTalent.ADDED, li.state);
        assertEquals(0.5, state.wallet(3).balance, 0.001);

        // With 100 元 the payment takes 1 (100 − 1 = 99), moves the entry to CONTACT and adds
        // student 2 to the reserves.
        state.wallet(3).balance = 100;
        pay.findViewById(R.id.tvNext0).performClick();
        Activity notice = host.runUntilRest();
        assertTrue(notice instanceof WorkerNoticeActivity);
        assertEquals(99.0, state.wallet(3).balance, 0.001);
        assertEquals(OldTalent.CONTACT, li.state);
        assertTrue(reserved(2));
        ViewGroup inputs = (ViewGroup) notice.findViewById(R.id.llInput1);
        // The first input of the notice form is filled with student 2's phone.
        assertEquals("13800000002", ((Item_input) inputs.getChildAt(0)).getValue());

        // Notifying moves the entry from CONTACT to NOTIFIED.
        notice.findViewById(R.id.tvNext1).performClick();
        host.runUntilRest();
        assertEquals("你已成功通知该报名者面试", ShadowToast.getTextOfLatestToast());
        assertEquals(OldTalent.NOTIFIED, li.state);

        // 人才录用管理 lists the notified student only.
        while (!(host.current() instanceof WorkerLibActivity)) {
            host.current().finish();
            host.runUntilRest();
        }
        lib.findViewById(R.id.tvNext3).performClick();
        list = (ListView) host.runUntilRest().findViewById(R.id.lvRecord);
        // Only the NOTIFIED entry is listed; the resume-1 reserve is not.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rowTexts(list).contains("李娜"));
    }

    @Test
    public void becomeAVipMember() {
        Activity vip = signInAndOpenVip();
        // Without membership the VIP screen's tvNext only toasts; tvNext1 opens the application.
        vip.findViewById(R.id.tvNext).performClick();
        assertEquals("请点击申请成为VIP会员", ShadowToast.getTextOfLatestToast());
        vip.findViewById(R.id.tvNext1).performClick();
        Activity apply = host.runUntilRest();
        assertTrue(apply instanceof WorkerVipApplyActivity);

        // 3 months for 500 元, more than the balance: refused.
        apply.findViewById(R.id.tvNext).performClick();
        host.runUntilRest();
        assertEquals("账户余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().oldVips.isEmpty());

        // With 600 元 the 500 is taken, leaving 100, and the app returns to WorkerVipActivity.
        server.state().wallet(3).balance = 600;
        apply.findViewById(R.id.tvNext).performClick();
        vip = host.runUntilRest();
        assertEquals("恭喜您已成为VIP会员", ShadowToast.getTextOfLatestToast());
        assertTrue(vip instanceof WorkerVipActivity);
        assertEquals(COMPANY, text(vip, R.id.etKey));
        assertEquals(100.0, server.state().wallet(3).balance, 0.001);
        // The expiry was set a moment before this check, so what is left is at most 90 days
        // (7,776,000,000 ms) and, allowing for time passed, more than 89.
        long left = server.state().oldVips.get(0).expireTime - System.currentTimeMillis();
        assertTrue(left > 89 * DAY && left <= 90 * DAY);
    }

    @Test
    public void searchResumesAndAddOneToTheVipLibrary() {
        // A membership for company 1 running 30 more days, added before sign-in so the sign-in
        // reports it.
        OldTalent.Vip member = new OldTalent.Vip();
        member.compId = 1;
        member.expireTime = System.currentTimeMillis() + 30 * DAY;
        server.state().oldVips.add(member);
        // The sign-in says the company is a member (vipcode), so its VIP screen goes on.
        Activity vip = signInAndOpenVip();
        assertEquals(COMPANY, text(vip, R.id.etKey));
        vip.findViewById(R.id.tvNext).performClick();
        Activity go = host.runUntilRest();
        assertTrue(go instanceof WorkerVipGoActivity);
        go.findViewById(R.id.tvNext).performClick();
        Activity search = host.runUntilRest();
        assertTrue(search instanceof WorkerSearchActivity);
        // The job type field opens its list and the screen stays.
        input(search, R.id.iiWorkerJobType1).tvFunction.performClick();
        assertTrue(host.runUntilRest() == search);

        // The ability bounds (0..10) must not cross.
        ((EditText) search.findViewById(R.id.iiWorkerScoreStart)).setText("8");
        ((EditText) search.findViewById(R.id.iiWorkerScoreEnd)).setText("3");
        search.findViewById(R.id.tvNext).performClick();
        assertEquals("起始评分不能大于结束评分", ShadowToast.getTextOfLatestToast());
        assertTrue(host.runUntilRest() == search);

        ((EditText) search.findViewById(R.id.iiWorkerScoreStart)).setText("0");
        ((EditText) search.findViewById(R.id.iiWorkerScoreEnd)).setText("10");
        // Filtering on 女 leaves one match, student 2.
        pick(host, search, R.id.iiWorkerSex, "女");
        search.findViewById(R.id.tvNext).performClick();
        Activity found = host.runUntilRest();
        assertTrue(found instanceof WorkerSearchManage);
        ListView list = (ListView) found.findViewById(R.id.lvRecord);
        assertEquals(1, list.getAdapter().getCount());
        clickRow(host, list, "李娜");
        Activity detail = host.current();
        assertTrue(detail instanceof WorkerSearchDetail);
        assertEquals("性别：女", text(detail, R.id.iiWorkerSex));

        // Adding stores a VIP-type entry already in CONTACT and reserves the resume, with no
        // payment step.
        detail.findViewById(R.id.tvNext1).performClick();
        host.runUntilRest();
        assertEquals("该人才已成功加入人才库中！", ShadowToast.getTextOfLatestToast());
        OldTalent.LibEntry added = server.state().oldTalentLib.get(0);
        assertEquals(2, added.userId);
        assertEquals(OldTalent.VIP, added.libType);
        assertEquals(OldTalent.CONTACT, added.state);
        assertTrue(reserved(2));
        // Adding the same student again is refused, and the library keeps its single entry.
        detail.findViewById(R.id.tvNext1).performClick();
        host.runUntilRest();
        assertEquals("该人才已在人才库中", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state().oldTalentLib.size());
    }

    @Test
    public void editAJobWhoseRewardMayOnlyRise() {
        // A job waiting for its review (待审核) may be edited.
        Job job = server.state().job(2);
        job.state = Job.STATE_PENDING;
        job.createTime = System.currentTimeMillis();
        server.state().jobReviewDelay = 600000;
        Activity home = signIn();
        // l2 opens JobManageActivity; tv1 shows its 待审核 list.
        home.findViewById(R.id.l2).performClick();
        Activity jobs = host.runUntilRest();
        jobs.findViewById(R.id.tv1).performClick();
        host.runUntilRest();
        // Each row's llTab opens the job's detail screen, JobdetailDsh for a pending job.
        row((ListView) jobs.findViewById(R.id.lvRecord), "超市促销员").findViewById(R.id.llTab).performClick();
        assertTrue(host.runUntilRest() instanceof JobdetailDsh);
        host.current().findViewById(R.id.tvNext1).performClick();
        Activity edit = host.runUntilRest();
        assertTrue(edit instanceof UpdateJobActivity);
        assertEquals("超市促销员", input(edit, R.id.iiJobName).getValue());

        input(edit, R.id.iiJobName).setValue("超市饮料促销员");
        // A reward of 3 is below the 5.0 minimum the form reports, so it toasts and stays.
        input(edit, R.id.iiXsMoney).setValue("3");
        edit.findViewById(R.id.tvNext).performClick();
        assertEquals("请输入不低于5.0元的悬赏金额，悬赏金只能修改为比原悬赏金高", ShadowToast.getTextOfLatestToast());
        input(edit, R.id.iiXsMoney).setValue("8");
        edit.findViewById(R.id.tvNext).performClick();
        assertTrue(host.runUntilRest() instanceof JobManageActivity);
        assertEquals(edit.getString(R.string.updatetask_finish), ShadowToast.getTextOfLatestToast());
        assertEquals("超市饮料促销员", job.jobName);
        assertEquals(8.0, job.xsMoney, 0.001);
        // Fields the form did not touch keep the job's values: settlement period, job type, and
        // the pending state.
        assertEquals("2", job.settlementPeriod);
        assertEquals(12, job.jobTypeId);
        assertEquals(Job.STATE_PENDING, job.state);
    }

    @Test
    public void takeAJobDownAndRelistIt() {
        Job job = server.state().job(1);
        Activity home = signIn();
        home.findViewById(R.id.l2).performClick();
        Activity jobs = host.runUntilRest();
        ListView list = (ListView) jobs.findViewById(R.id.lvRecord);
        row(list, "餐厅服务员").findViewById(R.id.llTab).performClick();
        Activity published = host.runUntilRest();
        assertTrue(published instanceof JobdetailYsh);
        // tvService on a published job's detail asks for confirmation; confirming takes the job
        // down.
        published.findViewById(R.id.tvService).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.runUntilRest();
        assertEquals("岗位已下架", ShadowToast.getTextOfLatestToast());
        assertEquals(Job.STATE_SOLD_OUT, job.state);

        // Finishes screens until JobManageActivity is on top, then opens its 已下架 list with tv3.
        while (!(host.current() instanceof JobManageActivity)) {
            host.current().finish();
            host.runUntilRest();
        }
        jobs.findViewById(R.id.tv3).performClick();
        host.runUntilRest();
        row(list, "餐厅服务员").findViewById(R.id.llTab).performClick();
        Activity down = host.runUntilRest();
        assertTrue(down instanceof JobdetailYxj);
        down.findViewById(R.id.tvNext1).performClick();
        Activity renew = host.runUntilRest();
        assertTrue(renew instanceof RenewJobActivity);

        // Relisting is posting anew: without a deposit the server refuses, with 充值 offered.
        // The reward may not be below the pay times the rate of the sign-in (20 元 x 0.1).
        renew.findViewById(R.id.tvNext).performClick();
        assertEquals("请输入不低于2.0元的悬赏金额，悬赏金只能修改为比原悬赏金高", ShadowToast.getTextOfLatestToast());
        // Frozen money 0 counts as no deposit: the server refuses, the job stays sold out, and the
        // dialog's negative button dismisses it.
        input(renew, R.id.iiXsMoney).setValue("2");
        server.state().wallet(3).frozenMoney = 0;
        renew.findViewById(R.id.tvNext).performClick();
        host.runUntilRest();
        assertEquals("发布岗位需先缴纳保证金", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(Job.STATE_SOLD_OUT, job.state);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // With 200 frozen the relisting goes through: the job returns to pending with its name, a
        // reward of 2 and settlement period "1".
        server.state().wallet(3).frozenMoney = 200;
        renew.findViewById(R.id.tvNext).performClick();
        assertTrue(host.runUntilRest() instanceof JobManageActivity);
        assertEquals(Job.STATE_PENDING, job.state);
        assertEquals("餐厅服务员", job.jobName);
        assertEquals(2.0, job.xsMoney, 0.001);
        assertEquals("1", job.settlementPeriod);
    }

    @Test
    public void relistingWithTheRewardClearedAsksForAReward() {
        // Job 1 is taken down before sign-in, so it shows up in the 已下架 list.
        server.state().job(1).state = Job.STATE_SOLD_OUT;
        signIn();
        Activity jobs = host.start(intent(JobManageActivity.class));
        jobs.findViewById(R.id.tv3).performClick();
        host.runUntilRest();
        row((ListView) jobs.findViewById(R.id.lvRecord), "餐厅服务员").findViewById(R.id.llTab).performClick();
        host.runUntilRest().findViewById(R.id.tvNext1).performClick();
        Activity renew = host.runUntilRest();
        assertTrue(renew instanceof RenewJobActivity);
        // A cleared reward field gets the same minimum toast as a low one, and the screen stays.
        input(renew, R.id.iiXsMoney).setValue("");
        renew.findViewById(R.id.tvNext).performClick();
        assertEquals("请输入不低于2.0元的悬赏金额，悬赏金只能修改为比原悬赏金高", ShadowToast.getTextOfLatestToast());
        assertTrue(host.runUntilRest() == renew);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theSearchAndTheJobFormsFitAPhone() {
        OldTalent.Vip member = new OldTalent.Vip();
        member.compId = 1;
        member.expireTime = System.currentTimeMillis() + 30 * DAY;
        server.state().oldVips.add(member);
        signInAndOpenVip().findViewById(R.id.tvNext).performClick();
        host.runUntilRest().findViewById(R.id.tvNext).performClick();
        Activity search = host.runUntilRest();
        assertEquals("搜索", text(search, R.id.tvNext));
        assertTrue(reachable(search.findViewById(R.id.iiWorkerScoreStart)) && reachable(search.findViewById(R.id.tvNext)));

        // 修改 (待审核) and 重新上架 (已下架): every row and the submit button.
        Job pending = server.state().job(2);
        pending.state = Job.STATE_PENDING;
        pending.createTime = System.currentTimeMillis();
        server.state().jobReviewDelay = 600000;
        server.state().job(1).state = Job.STATE_SOLD_OUT;
        Activity jobs = host.start(intent(JobManageActivity.class));
        // Pass 0 opens the pending job's edit form from tab tv1; pass 1 opens the sold-out job's
        // relisting form from tab tv3.
        int[] tabs = {R.id.tv1, R.id.tv3};
        String[] names = {"超市促销员", "餐厅服务员"};
        for (int i = 0; i < tabs.length; i++) {
            jobs.findViewById(tabs[i]).performClick();
            host.runUntilRest();
            row((ListView) jobs.findViewById(R.id.lvRecord), names[i]).findViewById(R.id.llTab).performClick();
            host.runUntilRest().findViewById(R.id.tvNext1).performClick();
            Activity edit = host.runUntilRest();
            for (int id : new int[] {R.id.iiUnit, R.id.iiJobArea, R.id.iiJobAddr, R.id.iiJobDetail, R.id.tvStart, R.id.tvNext}) {
                assertTrue(reachable(edit.findViewById(id)));
            }
            // Finishes the form, then the detail screen, so JobManageActivity is on top again for
            // the next pass.
            edit.finish();
            host.runUntilRest().finish();
            host.runUntilRest();
        }
    }

    /** Signs in through WorkerMain (as UserMain starts it for a company); returns the home. */
    private Activity signIn() {
        // signInCompany goes through the app's login and returns the company home.
        return signInCompany(host, COMPANY, "123456");
    }

    /** Signs in and opens WorkerVipActivity, which nothing in the app starts. */
    private Activity signInAndOpenVip() {
        signIn();
        // The Intent targets the Robolectric application context; the activity is started after
        // sign-in so the screen sees the signed-in company.
        return host.start(new Intent(RuntimeEnvironment.getApplication(), WorkerVipActivity.class));
    }

    /** Whether the company has the student's resume as got in the current app (储备人才). */
    private static boolean reserved(long resumeId) {
        // Looks only at company 1's reserves; true as soon as one matches the resume id.
        for (CompTalent.Reserve reserve : server.state().reserves) {
            if (reserve.compId == 1 && reserve.resumeId == resumeId) {
                return true;
            }
        }
        return false;
    }

}
