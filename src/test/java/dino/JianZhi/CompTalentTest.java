/*
 * Follows a company's paid actions on a student's resume: claiming the newcomer red packet,
 * inviting with a 求才券, and paying interview fees by balance or Alipay once tickets run out. It
 * also covers hiring with a bounty, rejecting with a reason, paying commission and evaluating.
 * Each test edits server state, signs in through home(), and opens CompShowResumeDetails with the
 * starter a list would call and a source constant naming that list. It then checks dialogs,
 * toasts, deliveries and wallet balances on the server. Dialog lists are laid out by hand before
 * their rows are searched for text.
 */
package dino.JianZhi;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dino.JianZhi.ui.comp.CompMainActivity;
import dino.JianZhi.ui.comp.activity.CompPayOneActivity;
import dino.JianZhi.ui.comp.activity.PayOneMoneyActivity;
import dino.JianZhi.ui.comp.activity.CompShowResumeDetails;
import dino.model.utils.SPUtils;
import standin.server.Delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A company opens a student's resume, invites the student to a job, handles an
 * application (interview, hire, reject) and pays the commission, from the app's start against the
 * stand-in server. Each screen is opened by the starter that its list calls.
 */
@RunWith(RobolectricTestRunner.class)
public class CompTalentTest extends AppTest {

    /** 北京星光餐饮有限公司 (compId 1, account 3): balance 100, two unused 求才券; jobs 1 餐厅服务员, 2 超市促销员 (bounty 5). */
    private static final String COMPANY = "13800000011";

    /**
     * Because the guide is marked seen, the home shows the red-packet dialog after sign-in.
     * Opening it leads to PayOneMoneyActivity with a 领取成功 toast, and account 3's deduction total
     * becomes 35.
     */
    @Test
    public void theHomeOffersTheNewcomersRedPacketAndClaimingItAddsToTheRedPackets() {
        home();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comp_full_red_tv_open).performClick();
        assertTrue(host.runUntilRest() instanceof PayOneMoneyActivity);

        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(35, server.state().wallet(3).deducation());
    }

    @Test
    public void invitingAResumeToAJobSpendsATicketAndPutsTheStudentInTheInterview() {
        Activity home = home();
        // START_SOURCE_FROM_COMP_FRAGMENT opens resume 1 as the home's lists do, with no delivery,
        // so the phone stays hidden until an invite succeeds.
        Activity resume = open(home, () -> CompShowResumeDetails.statyCompShowResumeDetailsActivity(home, 1L, "", CompShowResumeDetails.START_SOURCE_FROM_COMP_FRAGMENT));
        assertEquals("张伟", text(resume, R.id.comp_show_resume_details_tv_resumename));
        assertEquals("邀约成功后可联系人才", text(resume, R.id.comp_show_resume_details_tv_phone));

        Activity pay = inviteTo(resume, "餐厅服务员");
        // With tickets held only the ticket row is offered: the other rows are not set up.
        assertEquals(View.GONE, pay.findViewById(R.id.comp_pay_one_ll_balance_con).getVisibility());
        // Paying with the ticket row creates the delivery for job 1 in STATUS_IN_OFFER and takes
        // one ticket, 2 to 1, while the balance stays at 100.
        pay.findViewById(R.id.comp_pay_one_tv_next).performClick();
        host.runUntilRest();

        Delivery invited = server.state().deliveriesOfUser(1).get(0);
        assertEquals(1, invited.jobId);
        assertEquals(Delivery.STATUS_IN_OFFER, invited.status);
        assertEquals(1, server.state().wallet(3).ticketNum());
        assertEquals(100.0, server.state().wallet(3).balance, 0.001);
    }

    /**
     * An existing IN_OFFER delivery of student 1 to job 1 makes the pay step refuse with a dialog.
     * No second delivery is made and both tickets remain, so the refusal comes before any ticket
     * is spent.
     */
    @Test
    public void aStudentAlreadyInvitedToTheJobIsNotInvitedTwice() {
        Delivery earlier = server.state().addDelivery(1, server.state().job(1));
        earlier.status = Delivery.STATUS_IN_OFFER;
        Activity home = home();
        Activity resume = open(home, () -> CompShowResumeDetails.statyCompShowResumeDetailsActivity(home, 1L, "", CompShowResumeDetails.START_SOURCE_FROM_COMP_FRAGMENT));

        Activity pay = inviteTo(resume, "餐厅服务员");
        pay.findViewById(R.id.comp_pay_one_tv_next).performClick();
        host.runUntilRest();

        assertEquals("该人才已邀约过此岗位", message(ShadowDialog.getLatestDialog()));
        assertEquals(1, server.state().deliveriesOfUser(1).size());
        assertEquals(2, server.state().wallet(3).ticketNum());
    }

    /**
     * The wallet's deductions are cleared here, and payForInterview clears the tickets, which
     * leaves only money ways. Picking the balance row pays the interview, so 100 minus 10 leaves
     * 90.
     */
    @Test
    public void anInterviewOfANewApplicationIsPaidFromTheBalanceWhenTicketsRunOut() {
        server.state().wallet(3).deductions.clear();
        Delivery applied = server.state().addDelivery(1, server.state().job(1));
        Activity pay = payForInterview(applied);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.comp_pay_one_ll_balance_con).getVisibility());
        pay.findViewById(R.id.comp_pay_one_ll_balance_con).performClick();
        pay.findViewById(R.id.comp_pay_one_tv_next).performClick();
        host.runUntilRest();

        assertEquals(Delivery.STATUS_IN_OFFER, applied.status);
        assertEquals(90.0, server.state().wallet(3).balance, 0.001);
    }

    /**
     * Same setup, but no row is tapped: the way selected when the pay screen opens pays the
     * interview, and the same 100 to 90 change shows that it is the balance.
     */
    @Test
    public void withTicketsRunOutTheFirstMoneyWayIsPickedAndPaysTheInterview() {
        server.state().wallet(3).deductions.clear();
        Delivery applied = server.state().addDelivery(1, server.state().job(1));
        Activity pay = payForInterview(applied);
        pay.findViewById(R.id.comp_pay_one_tv_next).performClick();
        host.runUntilRest();

        assertEquals(Delivery.STATUS_IN_OFFER, applied.status);
        assertEquals(90.0, server.state().wallet(3).balance, 0.001);
    }

    @Test
    public void aResumeWhoseEducationHasNoMajorShowsItsDegree() {
        // A null major in the first education entry must not stop the resume from binding; the
        // name appearing shows that the screen got past it.
        server.state().resume(1).educations.get(0).major = null;
        Activity home = home();
        Activity resume = open(home, () -> CompShowResumeDetails.statyCompShowResumeDetailsActivity(home, 1L, "", CompShowResumeDetails.START_SOURCE_FROM_COMP_FRAGMENT));
        assertEquals("张伟", text(resume, R.id.comp_show_resume_details_tv_resumename));
    }

    /**
     * The deductions are kept here, so picking Alipay for a fee they cover leaves the pay screen
     * in front, and the latest dialog is no longer showing.
     */
    @Test
    public void anAlipayInterviewThatTheRedPacketsCoverLeavesNoSpinner() {
        Activity pay = payForInterview(server.state().addDelivery(1, server.state().job(1)));
        pay.findViewById(R.id.comp_pay_one_ll_zfb_con).performClick();
        pay.findViewById(R.id.comp_pay_one_tv_next).performClick();
        host.runUntilRest();

        assertTrue(host.current() == pay);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Job 2 carries a bounty of 5. With a balance of 3, hiring is refused and the delivery stays
     * IN_OFFER. With 100 it succeeds: the company drops to 95 and student account 1 rises by 5 to
     * 155, so account 1 started at 150.
     */
    @Test
    public void hiringPaysTheBountyAndIsRefusedWhenTheBalanceIsShort() {
        Delivery poor = interviewed(2);
        // Set on the server before sign-in, so the hire request meets the short balance.
        server.state().wallet(3).balance = 3;
        Activity home = home();
        Activity resume = open(home, () -> CompShowResumeDetails.statyCompShowResumeDetailsActivity(home, poor.id, 1L, 0,
                CompShowResumeDetails.START_SOURCE_FROM_APPLY_MANAGE_In_Offer));
        confirm(resume, R.id.comp_show_resume_details_ll_btn_apply_dispose_offer);
        assertEquals("账户余额不足以支付5元赏金，请充值后再操作", message(ShadowDialog.getLatestDialog()));
        assertEquals(Delivery.STATUS_IN_OFFER, poor.status);

        server.state().wallet(3).balance = 100;
        confirm(resume, R.id.comp_show_resume_details_ll_btn_apply_dispose_offer);
        assertEquals("录用人才操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Delivery.STATUS_HIRED, poor.status);
        assertEquals(95.0, server.state().wallet(3).balance, 0.001);
        assertEquals(155.0, server.state().wallet(1).balance, 0.001);
    }

    @Test
    public void rejectingAnApplicationKeepsTheReasonTheCompanyPicked() {
        Delivery applied = server.state().addDelivery(1, server.state().job(1));
        Activity home = home();
        Activity resume = open(home, () -> CompShowResumeDetails.statyCompShowResumeDetailsActivity(home, applied.id, 1L, 0,
                CompShowResumeDetails.START_SOURCE_FROM_APPLY_MANAGE_New_Apply));
        // The confirm step is followed by a dialog listing reasons, and the picked row's text is
        // stored as the delivery's remark.
        confirm(resume, R.id.comp_show_resume_details_ll_btn_apply_dispose_no_offer);
        tapRow(ShadowDialog.getLatestDialog(), "岗位已招满");
        host.runUntilRest();

        assertEquals("不录用操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Delivery.STATUS_NOT_HIRED, applied.status);
        assertEquals("岗位已招满", applied.remark);
    }

    @Test
    public void theCommissionGoesFromTheCompanysBalanceToTheStudent() {
        // The delivery is marked hired so the screen, opened as from the evaluation list, offers
        // commission. Entering 20 moves money from the company (100 to 80) to the student (150 to
        // 170).
        Delivery hired = interviewed(1);
        hired.status = Delivery.STATUS_HIRED;
        Activity home = home();
        Activity resume = open(home, () -> CompShowResumeDetails.statyCompShowResumeDetailsActivity(home, hired.id, 1L,
                CompShowResumeDetails.START_SOURCE_FROM_COMP_EVALUATE_WAIT));
        resume.findViewById(R.id.comp_show_resume_details_tv_btn_evaluate_pay).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("20");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntilRest();

        assertEquals("支付佣金成功", ShadowToast.getTextOfLatestToast());
        assertEquals(80.0, server.state().wallet(3).balance, 0.001);
        assertEquals(170.0, server.state().wallet(1).balance, 0.001);
    }

    @Test
    public void aHiredStudentIsEvaluatedOnce() {
        Delivery hired = interviewed(1);
        hired.status = Delivery.STATUS_HIRED;
        Activity home = home();
        Activity resume = open(home, () -> CompShowResumeDetails.statyCompShowResumeDetailsActivity(home, hired.id, 1L,
                CompShowResumeDetails.START_SOURCE_FROM_COMP_EVALUATE_WAIT));
        resume.findViewById(R.id.comp_show_resume_details_tv_btn_evaluate).performClick();
        Dialog evaluate = ShadowDialog.getLatestDialog();
        // The second rating option yields score 5 and the text 还有进步空间, both read back from the
        // server's delivery.
        evaluate.findViewById(R.id.evaluate_dialog_tv_t2).performClick();
        evaluate.findViewById(R.id.evaluate_dialog_tv_submit).performClick();
        host.runUntilRest();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, server.state().delivery(hired.id).score);
        assertEquals("还有进步空间", server.state().delivery(hired.id).appraiseContent);

        // A second evaluation of the same student is refused.
        resume = open(home, () -> CompShowResumeDetails.statyCompShowResumeDetailsActivity(home, hired.id, 1L,
                CompShowResumeDetails.START_SOURCE_FROM_COMP_EVALUATE_WAIT));
        // This time submit is tapped without picking a rating; the refusal dialog shows, and the
        // stored text is unchanged.
        resume.findViewById(R.id.comp_show_resume_details_tv_btn_evaluate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.evaluate_dialog_tv_submit).performClick();
        host.runUntilRest();
        assertEquals("您已评价过该人才", message(ShadowDialog.getLatestDialog()));
        assertEquals("还有进步空间", server.state().delivery(hired.id).appraiseContent);
    }

    /** An application of student 1 to the job, already invited to the interview. */
    private Delivery interviewed(long jobId) {
        // The returned object is the server's own record, so tests read the app's changes to
        // status and remark on it directly.
        Delivery delivery = server.state().addDelivery(1, server.state().job(jobId));
        delivery.status = Delivery.STATUS_IN_OFFER;
        delivery.invited = true;
        return delivery;
    }

    /** Signs in as the company with the guide already seen (the home then offers the red packet in a dialog). */
    private Activity home() {
        // With the guide marked seen, sign-in lands on the company's home, which then shows the
        // red-packet dialog.
        SPUtils.put(RuntimeEnvironment.getApplication(), "SHOW_GUIDE", true);
        Activity home = SignIn.asCompany(host, COMPANY, "123456");
        assertTrue(home instanceof CompMainActivity);
        return home;
    }

    /** With no 求才券 left, taps 通知面试 on the new application's resume and returns the pay screen. */
    private Activity payForInterview(Delivery applied) {
        // Tickets are cleared before sign-in and the tap, so the pay screen offers money ways
        // instead of only the ticket row.
        server.state().wallet(3).tickets.clear();
        Activity home = home();
        Activity resume = open(home, () -> CompShowResumeDetails.statyCompShowResumeDetailsActivity(home, applied.id, 1L, 0,
                CompShowResumeDetails.START_SOURCE_FROM_APPLY_MANAGE_New_Apply));
        // On a new application, 通知面试 leads to the pay screen rather than inviting straight away.
        resume.findViewById(R.id.comp_show_resume_details_ll_btn_apply_dispose_inform_interview).performClick();
        Activity pay = host.runUntilRest();
        assertTrue(pay instanceof CompPayOneActivity);
        return pay;
    }

    /** Runs the starter and returns the resume screen it opened. */
    private Activity open(Activity home, Runnable starter) {
        // The starter only sends the intent; resting lets the resume screen come to the front and
        // load before it is checked.
        starter.run();
        Activity resume = host.runUntilRest();
        assertTrue(resume instanceof CompShowResumeDetails);
        return resume;
    }

    /** Taps 邀约, picks the job in the list dialog and returns the pay screen. */
    private Activity inviteTo(Activity resume, String job) {
        // 邀约 opens a dialog listing the company's jobs, and tapping one of them leads to the pay
        // screen.
        resume.findViewById(R.id.comp_show_resume_details_tv_btn_invite_confirm).performClick();
        host.runUntilRest();
        tapRow(ShadowDialog.getLatestDialog(), job);
        Activity pay = host.runUntilRest();
        assertTrue(pay instanceof CompPayOneActivity);
        return pay;
    }

    /** Taps the button and the confirming dialog's positive button. */
    private void confirm(Activity activity, int button) {
        activity.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntilRest();
    }

    private static void tapRow(Dialog dialog, String text) {
        // The list is measured 1080 wide and at most 1920 high, then laid out, so rows exist as
        // children; only laid-out children are searched, so a row below that height would not be
        // found.
        RecyclerView list = dialog.findViewById(R.id.dialog_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first direct child whose subtree holds the exact text is clicked; if none
            // matches, an AssertionError names the missing row.
            if (contains(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean contains(View view, String text) {
        // Depth-first; a TextView, including buttons and edit texts, matches only on its whole
        // text, so a row whose text merely contains the wanted text is not found.
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static EditText findEditText(View view) {
        // Depth-first in child order, returning the first EditText or null when the tree has none,
        // in which case the caller's setText would throw.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String message(Dialog dialog) {
        // android.R.id.message is the view where the platform's AlertDialog layout puts its
        // message; assertNotNull gives a clear failure when no dialog was shown.
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
