/*
 * Drives the company side of the app through its real screens under Robolectric: sign in, open job
 * management, tap views, then call host.runUntilRest() after each action so the app settles and
 * the current activity comes back. Each test arranges records through server.state() before the
 * flow and checks both the UI (toasts, dialogs, list rows) and the server's Job, Delivery and
 * wallet records afterwards. Job reviews are decided by the server after jobReviewDelay, which
 * resetServer pushes out of reach before every test. Tests that want a decision set it to 0 and
 * poll the shared Job object with awaitReview. The private helpers find a page's list by fragment
 * class, lay the list out so its rows exist, and locate rows by the text in their name view.
 */
package dino.JianZhi;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import dino.JianZhi.ui.agoactivity.AmapMainActivity;
import dino.JianZhi.ui.comp.CompMainActivity;
import dino.JianZhi.ui.comp.activity.CompPostDetails;
import dino.JianZhi.ui.comp.activity.CompProveCentre;
import dino.JianZhi.ui.comp.activity.CompResumeInput;
import dino.JianZhi.ui.comp.activity.PostManageActivity;
import dino.JianZhi.ui.comp.activity.PullCurrenDetailedLocation;
import dino.JianZhi.ui.comp.activity.PullPostActivity;
import dino.JianZhi.ui.comp.activity.PullPostAppraisal;
import dino.JianZhi.ui.comp.activity.PullPostSelectType;
import dino.JianZhi.ui.comp.activity.PullPostSuccessActivity;
import dino.JianZhi.ui.comp.fragment.home.JobManageT1Fragment;
import dino.JianZhi.ui.comp.fragment.home.JobManageT2Fragment;
import dino.JianZhi.ui.comp.fragment.home.JobManageT3Fragment;
import dino.JianZhi.ui.comp.fragment.other.PostManageAlreadyAuditFragment;
import dino.JianZhi.ui.view.ArrayKeyValue;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.JianZhi.ui.view.LinkDialog;
import dino.JianZhi.ui.view.PostManageKeyValue;
import standin.server.Delivery;
import standin.server.Job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A company posts a job, edits, pins, takes down and relists it and follows its review,
 * from the app's start against the stand-in server. The company home always has timers running, so
 * each step waits the host's full minute of app time (about 10 s).
 */
@RunWith(RobolectricTestRunner.class)
public class CompJobsTest extends AppTest {

    /** 北京星光餐饮有限公司 (compId 1, account 3): profile, licence and deposit in order; jobs 1, 2, 5. */
    private static final String COMPANY = "13800000011";
    /** The reviews wait longer than any test: a test sets 0 to let them happen. */
    private static final long NEVER = 3_600_000;

    @Before
    public void resetServer() {
        // Runs before each test, so any job a test leaves pending stays pending until that test
        // opts into reviews.
        server.state().jobReviewDelay = NEVER;
    }

    @Test
    public void aPostedJobWaitsForReviewUnderItsCompanyAndIsThenPublished() {
        Activity home = manage();
        // The 服务员 chip chosen inside openPostForm sets the job's type and property checked below;
        // fillForm does not touch them.
        Activity form = openPostForm(home);
        fillForm(form, "周末餐厅服务员", "负责周末午餐时段的点餐和传菜，工作认真负责即可。");
        form.findViewById(R.id.tv_next).performClick();
        Activity success = host.runUntilRest();
        assertTrue(success instanceof PullPostSuccessActivity);

        // Expects the new job at index 0 of company 1's jobs, ahead of its seeded jobs 1, 2 and 5.
        Job job = server.state().jobsOf(1).get(0);
        assertEquals("周末餐厅服务员", job.jobName);
        assertEquals("JZ", job.taskProperty);
        assertEquals("服务员", job.jobType);
        assertEquals(11, job.jobTypeId);
        assertEquals(150, job.money);
        // "1" is what the 日结 choice in fillForm is stored as, and the work place is the map-picked
        // address followed by the typed detail 东部软件园3号楼.
        assertEquals("1", job.settlementPeriod);
        assertEquals("杭州市西湖区文三路90号东部软件园3号楼", job.workPlace);
        assertEquals(Job.STATE_PENDING, job.state);

        success.findViewById(R.id.login_iv_back).performClick();
        assertEquals(home, host.runUntilRest());
        // Tab 0 is the 待审核 page, and the job must appear there while it is still pending.
        tab(home, 0);
        View row = row(list(home, JobManageT1Fragment.class), R.id.post_manage_wait_tv_taskname, "周末餐厅服务员");
        assertEquals("待审核", text(row, R.id.post_manage_wait_tv_statename));

        // Reviews are enabled only after the pending row has been checked; enabling them earlier
        // could publish the job before the list loads.
        server.state().jobReviewDelay = 0;
        awaitReview(job);
        assertEquals(Job.STATE_PUBLISHED, job.state);
    }

    @Test
    public void theFormRefusesAMissingNameAShortDescriptionAndAnEndBeforeTheStart() {
        Activity form = openPostForm(manage());
        // With an empty name and everything else valid, the name check is the one that fires.
        fillForm(form, "", "负责周末午餐时段的点餐和传菜，工作认真负责即可。");
        form.findViewById(R.id.tv_next).performClick();
        assertEquals("岗位名称不能为空", ShadowToast.getTextOfLatestToast());

        // A 7-character description is below the 15-character minimum, so the appraisal screen
        // stays open until a longer text is confirmed.
        form.findViewById(R.id.pull_post_ll_taskdesc_con).performClick();
        Activity appraisal = host.runUntilRest();
        ((EditText) appraisal.findViewById(R.id.pull_post_appraisal_et_work)).setText("负责点餐和传菜");
        appraisal.findViewById(R.id.base_normal_toolbar_activity_function).performClick();
        assertEquals("最少输入至少15字", ShadowToast.getTextOfLatestToast());
        ((EditText) appraisal.findViewById(R.id.pull_post_appraisal_et_work)).setText("负责周末午餐时段的点餐和传菜，工作认真负责即可。");
        appraisal.findViewById(R.id.base_normal_toolbar_activity_function).performClick();
        assertEquals(form, host.runUntilRest());

        type(form, R.id.pull_post_et_kv_taskname, "周末餐厅服务员");
        // The end date is set to one day before today, which the form must reject as earlier than
        // its start date.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        form.findViewById(R.id.pull_post_arr_kv_work_enddate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the picker's positive-button callback writes the date into the
        // form before Next is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.tv_next).performClick();
        assertEquals("结束日期不能小于开始日期", ShadowToast.getTextOfLatestToast());

        assertEquals(form, host.runUntilRest());
        // A count of 3 means the refused form posted nothing; company 1 still has only its seeded
        // jobs.
        assertEquals(3, server.state().jobsOf(1).size());
    }

    @Test
    public void editingAPublishedJobSendsItBackToReview() {
        Activity home = manage();
        // The 已审核 list opens by default in manage(), and tapping the row opens the job's details
        // screen.
        View row = row(list(home, JobManageT2Fragment.class), R.id.post_manage_already_audit_tv_taskname, "餐厅服务员");
        row.performClick();
        Activity details = host.runUntilRest();
        assertTrue(details instanceof CompPostDetails);
        assertEquals("审核通过", text(details, R.id.comp_post_details_tv_statename));
        details.findViewById(R.id.comp_post_details_tv_box_revise_put_t1).performClick();
        Activity form = host.runUntilRest();
        assertTrue(form instanceof PullPostActivity);
        assertEquals("餐厅服务员", ((KeyValueEditText) form.findViewById(R.id.pull_post_et_kv_taskname)).getValueText());

        type(form, R.id.pull_post_et_kv_taskname, "周末餐厅服务员");
        form.findViewById(R.id.tv_next).performClick();
        assertEquals(home, host.runUntilRest());
        assertEquals("修改发布成功", ShadowToast.getTextOfLatestToast());

        // Only the name was retyped; the seeded work place survives the edit, and saving a
        // published job puts it back to pending.
        Job job = server.state().job(1);
        assertEquals("周末餐厅服务员", job.jobName);
        assertEquals("杭州市西湖区文三路100号", job.workPlace);
        assertEquals(Job.STATE_PENDING, job.state);
    }

    @Test
    public void pinningPaysFromTheWalletAndIsRefusedWhenItIsShort() {
        Activity home = manage();
        RecyclerView list = list(home, JobManageT2Fragment.class);
        row(list, R.id.post_manage_already_audit_tv_taskname, "餐厅服务员")
                .findViewById(R.id.post_manage_already_audit_tv_btn_stick).performClick();
        Dialog stick = ShadowDialog.getLatestDialog();
        // One tap on add raises the pin from 1 day to 2, so the cost shown is 2 × 600 = 1200,
        // matching the per-day price in the later refusal.
        stick.findViewById(R.id.comp_job_stick_dialog_tv_time_add).performClick();
        assertEquals("1200", text(stick, R.id.comp_job_stick_dialog_tv_type_number));
        stick.findViewById(R.id.comp_job_stick_dialog_tv_affirm).performClick();
        host.runUntilRest();
        assertEquals("置顶成功，岗位将置顶2天", message(ShadowDialog.getLatestDialog()));
        assertEquals("1", server.state().job(1).isTop);
        // The wallet ends at 0, so the 1200-point pin used the whole balance.
        assertEquals(0, server.state().wallet(3).point);

        row(list, R.id.post_manage_already_audit_tv_taskname, "超市促销员")
                .findViewById(R.id.post_manage_already_audit_tv_btn_stick).performClick();
        // The second pin is confirmed at the default 1 day (600) against an empty wallet, so it is
        // refused and job 2 stays unpinned.
        ShadowDialog.getLatestDialog().findViewById(R.id.comp_job_stick_dialog_tv_affirm).performClick();
        host.runUntilRest();
        assertEquals("蜂币不足，置顶1天需要600蜂币", message(ShadowDialog.getLatestDialog()));
        assertEquals("0", server.state().job(2).isTop);
    }

    @Test
    public void aJobIsRefreshedAfterAConfirmationAndOnlyOnceADay() {
        Activity home = manage();
        View row = row(list(home, JobManageT2Fragment.class), R.id.post_manage_already_audit_tv_taskname, "超市促销员");
        row.findViewById(R.id.post_manage_already_audit_tv_btn_refresh).performClick();
        host.runUntilRest();
        // Refreshing asks first; only the positive button sends the request.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message(confirm).contains("每个岗位每天可刷新一次"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntilRest();
        assertEquals("岗位刷新成功", message(ShadowDialog.getLatestDialog()));
        long refreshed = server.state().job(2).createTime;
        // Refresh rewrites createTime to the current time; the 120 s bound leaves room for the
        // real time the steps take.
        assertTrue(System.currentTimeMillis() - refreshed < 120_000);

        // The same row is tapped again on the same day; the refusal must leave createTime
        // unchanged.
        row.findViewById(R.id.post_manage_already_audit_tv_btn_refresh).performClick();
        host.runUntilRest();
        assertEquals("该岗位今天已发布或刷新过，请明天再刷新", message(ShadowDialog.getLatestDialog()));
        assertEquals(refreshed, server.state().job(2).createTime);
    }

    @Test
    public void takingDownAJobMovesItOffTheListAndTurnsDownItsNewApplications() {
        Job job = server.state().job(2);
        // An application to job 2 is added before sign-in, so taking the job down must settle it
        // as well.
        Delivery applied = server.state().addDelivery(1, job);
        Activity home = manage();
        RecyclerView list = list(home, JobManageT2Fragment.class);
        row(list, R.id.post_manage_already_audit_tv_taskname, "超市促销员")
                .findViewById(R.id.post_manage_already_audit_tv_btn_sold_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntilRest();

        assertEquals("岗位下架成功", ShadowToast.getTextOfLatestToast());
        // The row must be gone from the 已审核 list once the take-down has run.
        assertNull(row(list, R.id.post_manage_already_audit_tv_taskname, "超市促销员"));
        assertEquals(Job.STATE_SOLD_OUT, job.state);
        // Taking the job down marks its open application as not hired.
        assertEquals(Delivery.STATUS_NOT_HIRED, applied.status);
    }

    @Test
    public void aRelistedJobIsReviewedAndPublishedAgain() {
        // Job 2 starts out taken down, and reviews are immediate, so relisting is followed by a
        // decision straight away.
        server.state().job(2).state = Job.STATE_SOLD_OUT;
        server.state().jobReviewDelay = 0;
        Activity home = manage();
        // Tab 2 is the 已下架 page, where the relist button lives.
        tab(home, 2);
        row(list(home, JobManageT3Fragment.class), R.id.post_manage_sold_out_tv_taskname, "超市促销员")
                .findViewById(R.id.post_manage_sold_out_tv_btn_putaway).performClick();
        Activity form = host.runUntilRest();
        assertTrue(form instanceof PullPostActivity);
        // Relisting reuses the post form under the 重新上架 title; Next is tapped without any edits.
        assertEquals("重新上架", text(form, R.id.base_normal_toolbar_tv_title));
        form.findViewById(R.id.tv_next).performClick();
        assertEquals(home, host.runUntilRest());
        assertEquals("重新上架成功", ShadowToast.getTextOfLatestToast());

        Job job = server.state().job(2);
        awaitReview(job);
        assertEquals(Job.STATE_PUBLISHED, job.state);
        // The relisted job keeps its name through review.
        assertEquals("超市促销员", job.jobName);
    }

    @Test
    public void theReviewListShowsAJobThatAsksForMoneyAsRefusedWithTheReason() {
        Job job = server.state().job(5);
        // A description that asks for a deposit is what the review refuses. The job is decided
        // here, before any screen loads, so the list shows the final state.
        job.jobContent = "负责门店日常经营，入职需交押金500元。";
        job.state = Job.STATE_PENDING;
        server.state().jobReviewDelay = 0;
        awaitReview(job);
        assertEquals(Job.STATE_REJECTED, job.state);

        Activity home = manage();
        tab(home, 0);
        View row = row(list(home, JobManageT1Fragment.class), R.id.post_manage_wait_tv_taskname, "门店店长");
        assertEquals("审核拒绝", text(row, R.id.post_manage_wait_tv_statename));
        row.performClick();
        Activity details = host.runUntilRest();
        assertEquals("审核拒绝", text(details, R.id.comp_post_details_tv_statename));
        PostManageKeyValue reason = details.findViewById(R.id.comp_post_details_kv_checkDesc);
        // The details screen shows the review's reason, which must mention the deposit.
        assertTrue(reason.tv_value.getText().toString().contains("押金"));
        // A refused job still offers the revise button, so it can be edited and sent back for
        // review.
        assertEquals(View.VISIBLE, details.findViewById(R.id.comp_post_details_tv_box_revise_put_t1).getVisibility());
    }

    @Test
    public void theGateSendsACompanyToItsProfileItsLicenceOrItsDeposit() {
        // The gate checks profile, licence and deposit in that order; each stage below fixes the
        // previous condition and breaks the next one. An empty contact stops at the profile.
        server.state().companyProfile(1).contact = "";
        Activity home = manage();
        home.findViewById(R.id.fg_comp_t2_tv_pull).performClick();
        host.runUntilRest();
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message(gate).startsWith("请先完善企业资料"));
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.runUntilRest() instanceof CompResumeInput);
        // Closing the opened screen brings the company home back before the next stage.
        host.current().finish();
        assertEquals(home, host.runUntilRest());

        server.state().companyProfile(1).contact = "王芳";
        // With the contact restored, a licenseIdentState of "-1" stops at the licence check.
        server.state().companyProfile(1).licenseIdentState = "-1";
        home.findViewById(R.id.fg_comp_t2_tv_pull).performClick();
        host.runUntilRest();
        gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先上传营业执照完成企业认证", message(gate));
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.runUntilRest() instanceof CompProveCentre);
        host.current().finish();
        assertEquals(home, host.runUntilRest());

        server.state().companyProfile(1).licenseIdentState = "1";
        // A licence state of "1" passes, and a frozen balance of 0 leaves only the deposit check
        // to fail.
        server.state().wallet(3).frozenMoney = 0;
        home.findViewById(R.id.fg_comp_t2_tv_pull).performClick();
        host.runUntilRest();
        gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发布岗位需先缴纳保证金", message(gate));
        // Only the button's label is checked; the deposit flow itself is not followed.
        assertEquals("去缴纳", gate.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aCompanyWhoseJobsHoldItsDepositIsSentToPostManagementAndTakesOneDown() {
        Activity home = SignIn.asCompany(host, COMPANY, "123456");
        // Goes through the fourth home tab to the wallet, then asks to move the frozen deposit
        // out.
        home.findViewById(R.id.comp_main_home_tv_tab_4).performClick();
        host.runUntilRest();
        home.findViewById(R.id.comp_t5_tv_item_02_wallet).performClick();
        host.runUntilRest().findViewById(R.id.comp_wallet_tv_frozenmoney_shift_out).performClick();
        host.runUntilRest().findViewById(R.id.frozen_account_shift_out_tv_next).performClick();
        host.runUntilRest();
        AlertDialog held = (AlertDialog) ShadowDialog.getLatestDialog();
        // Moving the deposit out is refused while company 1's three jobs are still listed; the
        // positive button leads to post management.
        assertTrue(message(held).contains("未下架岗位：3 个"));
        held.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity manage = host.runUntilRest();
        assertTrue(manage instanceof PostManageActivity);

        // PostManageActivity hosts its own 已审核 fragment, which uses the same list id, so the same
        // helpers work on it.
        RecyclerView list = list(manage, PostManageAlreadyAuditFragment.class);
        row(list, R.id.post_manage_already_audit_tv_taskname, "门店店长")
                .findViewById(R.id.post_manage_already_audit_tv_btn_sold_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntilRest();
        assertEquals("岗位下架成功", ShadowToast.getTextOfLatestToast());
        assertNull(row(list, R.id.post_manage_already_audit_tv_taskname, "门店店长"));
        assertEquals(Job.STATE_SOLD_OUT, server.state().job(5).state);
        // After job 5 is taken down the frozen balance is expected to stand at 200.
        assertEquals(200.0, server.state().wallet(3).frozenMoney, 0);
    }

    @Test
    public void aSharedJobsLinkDialogCopiesItsAddresses() {
        Activity home = manage();
        row(list(home, JobManageT2Fragment.class), R.id.post_manage_already_audit_tv_taskname, "餐厅服务员")
                .findViewById(R.id.post_manage_already_audit_tv_btn_share).performClick();
        host.runUntilRest();
        // The share dialog's link choice replaces it with a LinkDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_link).performClick();
        host.runUntilRest();
        Dialog link = ShadowDialog.getLatestDialog();
        assertTrue(link instanceof LinkDialog);
        String text = text(link, R.id.link_dialog_tv_des);
        // The text starts with the name, the address and a sign-up URL built from sharePageUrl and
        // the job id. startsWith allows trailing text, and the full text becomes the failure
        // message.
        assertTrue(text, text.startsWith("兼职：餐厅服务员\n地址：杭州市西湖区文三路100号\n报名地址：" + server.state().sharePageUrl + "job.html?jobId=1"));

        // Copying puts the whole text on the clipboard and dismisses the dialog.
        link.findViewById(R.id.link_dialog_tv_button_clip).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(link.isShowing());
    }

    @Test
    public void goingFromThePendingListBackToThePublishedListShowsItAgain() {
        Activity home = manage();
        tab(home, 0);
        // Leaving the 已审核 page for 待审核 and coming back must still show its published rows.
        tab(home, 1);
        assertNotNull(row(list(home, JobManageT2Fragment.class), R.id.post_manage_already_audit_tv_taskname, "餐厅服务员"));
    }

    /** Signs in as the company and opens 管理 (its 已审核 list). */
    private Activity manage() {
        Activity home = SignIn.asCompany(host, COMPANY, "123456");
        assertTrue(home instanceof CompMainActivity);
        // Tab 1 opens 管理, whose first visible page is 已审核; the activity must stay the same.
        home.findViewById(R.id.comp_main_home_tv_tab_1).performClick();
        assertEquals(home, host.runUntilRest());
        return home;
    }

    /** Taps 发布 and picks 兼职 服务员 in the type picker that opens over the form. */
    private Activity openPostForm(Activity home) {
        home.findViewById(R.id.fg_comp_t2_tv_pull).performClick();
        Activity picker = host.runUntilRest();
        assertTrue(picker instanceof PullPostSelectType);
        ViewGroup chips = picker.findViewById(R.id.select_type_select_flowlayout);
        // Clicks every chip whose label is exactly 服务员; the chosen type is confirmed by the
        // toolbar's function button.
        for (int i = 0; i < chips.getChildCount(); i++) {
            if ("服务员".equals(text(chips.getChildAt(i), R.id.flow_item_text_view))) {
                chips.getChildAt(i).performClick();
            }
        }
        picker.findViewById(R.id.base_normal_toolbar_activity_function).performClick();
        Activity form = host.runUntilRest();
        assertTrue(form instanceof PullPostActivity);
        return form;
    }

    /** Fills what the form does not fill itself: name, count, pay, the place and the description. */
    private void fillForm(Activity form, String name, String description) {
        // Each pick below asserts that its choice reached the form, so a missed selection fails
        // here rather than at submission.
        type(form, R.id.pull_post_et_kv_taskname, name);
        type(form, R.id.pull_post_et_kv_recruitment, "3");
        type(form, R.id.pull_post_et_kv_money, "150");
        pick(form, R.id.pull_post_arr_kv_unit, "元/天");
        pick(form, R.id.pull_post_arr_kv_settlementperiod, "日结");

        form.findViewById(R.id.pull_post_arr_kv_map_select).performClick();
        Activity map = host.runUntilRest();
        assertTrue(map instanceof AmapMainActivity);
        ((ViewGroup) map.findViewById(R.id.amap_main_map)).getChildAt(0).performClick();
        Activity detail = host.runUntilRest();
        assertTrue(detail instanceof PullCurrenDetailedLocation);
        ((EditText) detail.findViewById(R.id.pull_curren_detailed_et_work)).setText("东部软件园3号楼");
        detail.findViewById(R.id.base_normal_toolbar_activity_function).performClick();
        assertEquals(form, host.runUntilRest());

        // The description is entered on its own screen and returned to the form when it is
        // confirmed.
        form.findViewById(R.id.pull_post_ll_taskdesc_con).performClick();
        Activity appraisal = host.runUntilRest();
        assertTrue(appraisal instanceof PullPostAppraisal);
        ((EditText) appraisal.findViewById(R.id.pull_post_appraisal_et_work)).setText(description);
        appraisal.findViewById(R.id.base_normal_toolbar_activity_function).performClick();
        assertEquals(form, host.runUntilRest());
    }

    /** Selects a tab of 管理's lists (0 待审核, 1 已审核, 2 已下架), which loads it the first time. */
    private void tab(Activity home, int index) {
        ((TabLayout) home.findViewById(R.id.comp_job_manage_pager_tabs)).getTabAt(index).select();
        // Waiting after select() lets a page load its list the first time it is shown; the
        // activity must not change.
        assertEquals(home, host.runUntilRest());
    }

    /** The list of one of 管理's pages, or of PostManageActivity's. */
    private static RecyclerView list(Activity home, Class<? extends Fragment> page) {
        // Searches the activity's fragments by class. Every page uses the same list id, and a page
        // that is not found fails the test instead of returning null.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.fragment_student_apply_referee_recycler_view);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The row of the list whose name view shows the name, or null. */
    private static View row(RecyclerView list, int nameId, String name) {
        // The list is laid out first so the RecyclerView creates row views. Only rows that fit the
        // 1920-pixel layout are searched, and null lets tests assert that a row is absent.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), nameId))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((KeyValueEditText) activity.findViewById(id)).et_value.setText(text);
    }

    /** Taps the row and the text in the list dialog that it opens. */
    private static void pick(Activity activity, int id, String text) {
        activity.findViewById(id).performClick();
        // The list dialog opened by the tap is the latest dialog; every row holding a view with
        // exactly this text is clicked.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recycler_view);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
            }
        }
        // The ArrayKeyValue must now show the chosen text, which proves the dialog wrote back to
        // the form.
        assertEquals(text, ((ArrayKeyValue) activity.findViewById(id)).getValueText());
    }

    private static void layout(RecyclerView list) {
        // Forces an exact 1080-pixel width and at most 1920 pixels of height, so the RecyclerView
        // binds rows even when no window lays it out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
    }

    private static boolean contains(View view, String text) {
        // Depth-first search for a TextView whose whole text equals the given text; partial
        // matches do not count.
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View parent, int id) {
        // Throws if the id is missing or is not a TextView, which fails the calling test.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String message(Dialog dialog) {
        // Fails clearly when no dialog has been shown; android.R.id.message is the message view of
        // a platform-styled alert.
        assertNotNull(dialog);
        return text(dialog, android.R.id.message);
    }

    /** Waits (at most 5 s) until the server has decided the job's review. */
    private static void awaitReview(Job job) {
        // Polls every 50 ms for up to 5 s of real time. On timeout it returns silently, so the
        // caller's state assertion reports the failure; an interrupt becomes an AssertionError.
        long end = System.currentTimeMillis() + 5000;
        while (Job.STATE_PENDING.equals(job.state) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
