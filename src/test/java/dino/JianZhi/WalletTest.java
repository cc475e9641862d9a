/*
 * Robolectric tests that drive the wallet screens by clicking views, then compare what the screens
 * show with the wallets and orders the server holds. Each test reaches a wallet through
 * studentWallet or companyWallet, moves between screens with tap, reads labels through text, key,
 * row, shown and dialogMessage, and checks stored amounts through wallet. Balances are compared
 * both on the server and on the screen, so a test shows whether a screen reloads its figures after
 * another screen closes.
 */
package dino.JianZhi;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import dino.JianZhi.ui.agoactivity.AccountPayActivity;
import dino.JianZhi.ui.agoactivity.ConfirmGetCashActivity;
import dino.JianZhi.ui.agoactivity.FrozenAccountShiftOutActivity;
import dino.JianZhi.ui.agoactivity.FrozenAccountShiftToActivity;
import dino.JianZhi.ui.agoactivity.GetCashActivity;
import dino.JianZhi.ui.agoactivity.GetCashDetailsActivity;
import dino.JianZhi.ui.agoactivity.ShoppingWebViewActivity;
import dino.JianZhi.ui.comp.activity.CompOneMoneyDetailAvtivity;
import dino.JianZhi.ui.comp.activity.CompWallet;
import dino.JianZhi.ui.comp.activity.PayOneMoneyActivity;
import dino.JianZhi.ui.student.activity.StudentDeductionDetailActivity;
import dino.JianZhi.ui.student.activity.StudentOfferRedDetailActivity;
import dino.JianZhi.ui.student.activity.StudentWallet;
import dino.JianZhi.ui.student.activity.StudentWalletDetailActivity;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.model.constant.ConstantUrl;
import standin.server.Order;
import standin.server.Wallet;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallets of both roles, withdrawing, the deposit, recharging, the logs, the mall, a
 * company's 求才券 and 红包, against the stand-in server. Seed (stubs/server-data.json): student
 * 13800000001 (account 1) has 150 元, no deposit, 300 蜂币; company 13800000011 (account 3) has
 * 100 元, a deposit of 200, 2 usable tickets and 15 元 of 红包; company 13800000012 (account 4)
 * 50 元 and a deposit of 200. Alipay and WeChat Pay can't be had, so what they pay stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WalletTest extends AppTest {

    /**
     * Account id of the seeded student, passed to wallet to read its stored balance and deposit.
     */
    private static final long STUDENT = 1;
    /**
     * Account id of the first seeded company; the second company is read with the literal 4.
     */
    private static final long COMPANY = 3;

    @Test
    public void aStudentSeesItsWallet() {
        Activity wallet = studentWallet();
        assertEquals("150", text(wallet, R.id.student_wallet_tv_accountbalance));
        assertEquals("0", text(wallet, R.id.student_wallet_tv_frozenmoney));
        assertEquals("300", text(wallet, R.id.student_wallet_tv_point));
    }

    @Test
    public void aCompanySeesItsWalletWithTicketsAndRedPackets() {
        Activity wallet = companyWallet("13800000011");
        assertEquals("100", text(wallet, R.id.comp_wallet_tv_accountbalance));
        assertEquals("200", text(wallet, R.id.comp_wallet_tv_frozenmoney));
        assertEquals("1200", text(wallet, R.id.comp_wallet_tv_point));
        assertEquals("2", text(wallet, R.id.comp_wallet_tv_one_money));
        assertEquals("15.0", text(wallet, R.id.comp_wallet_tv_red_num));
    }

    @Test
    public void aStudentWithdrawsToAlipayAndSeesTheOrder() {
        Activity wallet = studentWallet();
        Activity confirm = tap(tap(wallet, R.id.student_wallet_tv_accountbalance_get_cash), R.id.tv_next); // 100 元, the first amount
        assertTrue(confirm instanceof ConfirmGetCashActivity);
        field(confirm, R.id.confirm_get_cash_key_value_edittext_zfb_account).setValueText("zhangwei@example.com");
        field(confirm, R.id.confirm_get_cash_key_value_edittext_true_name).setValueText("张伟");

        Activity details = tap(confirm, R.id.tv_next);
        assertTrue(details instanceof GetCashDetailsActivity);
        assertEquals("提现金额：100.0 元", key(details, R.id.get_cash_details_key_value_edittext_cashmoney));
        assertEquals("支付宝账号：zhangwei@example.com", key(details, R.id.get_cash_details_key_value_edittext_cardnumber));
        assertEquals("真实姓名：张伟", key(details, R.id.get_cash_details_key_value_edittext_accountname));
        assertEquals("提现状态：处理中", key(details, R.id.get_cash_details_key_value_edittext_statename));
        // The server takes the 100 as soon as the request is sent, even though the order is still
        // 处理中: 150 - 100 = 50.
        assertEquals(50.0, wallet(STUDENT).balance, 0);

        details.finish();
        // Once the details screen closes, the wallet shows 50 rather than the 150 it first loaded,
        // so it fetches its figures again when it returns to the front.
        assertEquals("50", text(host.runUntilRest(), R.id.student_wallet_tv_accountbalance));
    }

    @Test
    public void aWithdrawalOverTheBalanceOrWithoutAnAccountIsRefused() {
        Activity getCash = tap(studentWallet(), R.id.student_wallet_tv_accountbalance_get_cash);
        // Choosing a row only selects an amount; nothing is sent until tv_next is tapped.
        row((RecyclerView) getCash.findViewById(R.id.get_cash_recycler_view), 1).performClick(); // 200 元
        // The screen stays on GetCashActivity because 200 is more than the 150 balance; the toast
        // gives the reason.
        assertTrue(tap(getCash, R.id.tv_next) instanceof GetCashActivity);
        assertEquals("提现金额不能多于余额", ShadowToast.getTextOfLatestToast());

        row((RecyclerView) getCash.findViewById(R.id.get_cash_recycler_view), 0).performClick(); // 100 元
        Activity confirm = tap(getCash, R.id.tv_next);
        // With the Alipay account left empty, confirming keeps the user on the confirm screen, and
        // neither the balance nor the withdrawal list changes.
        assertTrue(tap(confirm, R.id.tv_next) instanceof ConfirmGetCashActivity);
        assertEquals("支付宝账号不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(150.0, wallet(STUDENT).balance, 0);
        assertTrue(wallet(STUDENT).withdrawals.isEmpty());
    }

    @Test
    public void aStudentMovesMoneyIntoTheDepositAndOutAgain() {
        Activity wallet = studentWallet();
        Activity in = tap(wallet, R.id.student_wallet_tv_frozenmoney_shift_to);
        assertTrue(in instanceof FrozenAccountShiftToActivity);
        // The deposit screen closes itself on success and returns to the wallet, which already
        // shows the new split: 150 - 10 = 140 and 0 + 10 = 10.
        assertTrue(tap(in, R.id.frozen_account_shift_tv_next) instanceof StudentWallet);
        assertEquals("转入成功", ShadowToast.getTextOfLatestToast());
        assertEquals("140", text(wallet, R.id.student_wallet_tv_accountbalance));
        assertEquals("10", text(wallet, R.id.student_wallet_tv_frozenmoney));

        Activity out = tap(wallet, R.id.student_wallet_tv_frozenmoney_shift_out);
        assertTrue(out instanceof FrozenAccountShiftOutActivity);
        field(out, R.id.frozen_account_shift_out_key_value_edittext_money).setValueText("4");
        assertTrue(tap(out, R.id.frozen_account_shift_out_tv_next) instanceof StudentWallet);
        // Moving 4 back out gives 140 + 4 = 144 and 10 - 4 = 6, on the server and on the wallet
        // screen alike.
        assertEquals(144.0, wallet(STUDENT).balance, 0);
        assertEquals(6.0, wallet(STUDENT).frozenMoney, 0);
        assertEquals("6", text(wallet, R.id.student_wallet_tv_frozenmoney));
    }

    @Test
    public void theDepositCannotTakeMoreThanTheBalanceNorGiveMoreThanItHolds() {
        Activity wallet = studentWallet();
        // With a deposit of 0, the shift-out tap never leaves the wallet and only shows a toast.
        assertTrue(tap(wallet, R.id.student_wallet_tv_frozenmoney_shift_out) instanceof StudentWallet);
        assertEquals("没有可以转出的保证金", ShadowToast.getTextOfLatestToast());

        tap(tap(wallet, R.id.student_wallet_tv_frozenmoney_shift_to), R.id.frozen_account_shift_tv_next); // 10 元 in
        Activity out = tap(wallet, R.id.student_wallet_tv_frozenmoney_shift_out);
        field(out, R.id.frozen_account_shift_out_key_value_edittext_money).setValueText("20");
        // Asking for 20 when the deposit holds 10 keeps the shift-out screen open.
        assertTrue(tap(out, R.id.frozen_account_shift_out_tv_next) instanceof FrozenAccountShiftOutActivity);
        assertEquals("转出金额不能多于当前保证金", ShadowToast.getTextOfLatestToast());

        // Company 4 needs 99 元 more for a deposit of 299 and has 50: the screen only says so.
        wallet = companyWallet("13800000012");
        Activity in = tap(wallet, R.id.comp_wallet_tv_frozenmoney_shift_to);
        // The next button is hidden and a non-clickable label takes its place, so no request can
        // be made; the stored deposit stays at 200.
        assertEquals(View.GONE, in.findViewById(R.id.frozen_account_shift_tv_next).getVisibility());
        assertEquals("余额不足", text(in, R.id.frozen_account_shift_tv_next_not_click));
        assertEquals(200.0, wallet(4).frozenMoney, 0);
    }

    @Test
    public void aCompanyKeepsItsDepositWhileItsJobsAreOnTheShelf() {
        Activity out = tap(companyWallet("13800000011"), R.id.comp_wallet_tv_frozenmoney_shift_out);
        // The amount field is left untouched, so the whole deposit is requested.
        tap(out, R.id.frozen_account_shift_out_tv_next); // all of the 200
        // Only the start of the message is checked: the count of 3 jobs still listed, then a line
        // break.
        assertTrue(dialogMessage().startsWith("未下架岗位：3 个\n"));
        // The refusal moves nothing: the deposit stays at 200 and the balance at 100.
        assertEquals(200.0, wallet(COMPANY).frozenMoney, 0);
        assertEquals(100.0, wallet(COMPANY).balance, 0);
    }

    @Test
    public void aRechargeByAlipayOrWeChatStaysUnpaid() {
        Activity pay = tap(studentWallet(), R.id.student_wallet_tv_accountbalance_pay);
        assertTrue(pay instanceof AccountPayActivity);
        field(pay, R.id.account_pay_key_value_edittext).setValueText("50");
        tap(pay, R.id.account_pay_tv_next); // Alipay, the default
        // The first shown TextView of the latest dialog is its message; the order was created but
        // never paid.
        assertEquals("支付失败，订单未支付", shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));

        ShadowDialog.getLatestDialog().dismiss();
        pay.findViewById(R.id.account_pay_wx_ll_con).performClick();
        // Choosing WeChat Pay and tapping next leaves the recharge screen open.
        assertTrue(tap(pay, R.id.account_pay_tv_next) instanceof AccountPayActivity);

        // Each of the two taps created its own order for the 50 typed in, and neither was paid.
        assertEquals(2, server.state().orders.size());
        for (Order order : server.state().orders) {
            assertEquals(Order.UNPAID, order.status);
            assertEquals(50.0, order.amount, 0);
        }
        // The list keeps creation order: the Alipay order has payType "1" and the WeChat order
        // "2".
        assertEquals("1", server.state().orders.get(0).payType);
        assertEquals("2", server.state().orders.get(1).payType);
        assertEquals(150.0, wallet(STUDENT).balance, 0);

        pay.finish();
        // After the recharge screen closes, the reloaded wallet still shows 150, because no order
        // was paid.
        assertEquals("150", text(host.runUntilRest(), R.id.student_wallet_tv_accountbalance));
    }

    @Test
    public void theLogsShowEveryMoveOfTheBalanceAndTheDeposit() {
        Activity wallet = studentWallet();
        tap(tap(wallet, R.id.student_wallet_tv_frozenmoney_shift_to), R.id.frozen_account_shift_tv_next); // 10 元 in

        Activity balance = tap(wallet, R.id.student_wallet_tv_accountbalance_detail);
        assertTrue(balance instanceof StudentWalletDetailActivity);
        RecyclerView list = (RecyclerView) balance.findViewById(R.id.student_wallet_detail_recycler_view);
        // Newest entry first: the 10 moved into the deposit shows as -10, above the seeded +150
        // wage.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shown(row(list, 0)).containsAll(asList("保证金转入", "成功", "-10")));
        assertTrue(shown(row(list, 1)).containsAll(asList("兼职工资：餐厅服务员", "+150")));
        balance.finish();

        Activity deposit = tap(host.runUntilRest(), R.id.student_wallet_tv_frozenmoney_detail);
        list = (RecyclerView) deposit.findViewById(R.id.student_wallet_detail_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // The deposit log shows the same move from the other side, as +10.
        assertTrue(shown(row(list, 0)).contains("+10"));
        deposit.finish();

        Activity points = tap(host.runUntilRest(), R.id.student_wallet_tv_point_detail);
        // The points log lists 2 entries, taken from the seeded data.
        assertEquals(2, ((RecyclerView) points.findViewById(R.id.student_wallet_detail_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void bothRolesOpenTheMallWithTheirLogin() {
        Activity mall = tap(studentWallet(), R.id.student_wallet_tv_point_conversion);
        assertTrue(mall instanceof ShoppingWebViewActivity);
        String url = shadowOf((WebView) mall.findViewById(R.id.student_t3_web_view)).getLastLoadedUrl();
        // Pattern.quote makes every character of the shop base URL literal; after it must come
        // exactly 32 lowercase hex characters and nothing else. The URL is the message, so a
        // failure prints it.
        assertTrue(url, url.matches(Pattern.quote(ConstantUrl.getInstance().studentShopUrl) + "[0-9a-f]{32}"));

        mall = tap(companyWallet("13800000011"), R.id.comp_wallet_tv_point_conversion);
        url = shadowOf((WebView) mall.findViewById(R.id.student_t3_web_view)).getLastLoadedUrl();
        assertTrue(url, url.matches(Pattern.quote(ConstantUrl.getInstance().compShopUrl) + "[0-9a-f]{32}"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCompanyBuysTicketsFromItsBalanceWithItsRedPackets() {
        Activity wallet = companyWallet("13800000011");
        Activity buy = tap(wallet, R.id.comp_wallet_tv_one_money_to_pay);
        assertTrue(buy instanceof PayOneMoneyActivity);
        // On a phone every pack shows, the last one by scrolling; the older pay screen's rows are not here.
        assertTrue(OldScreens.reachable(row((RecyclerView) buy.findViewById(R.id.pay_one_money_recycler_view), 2)));
        // Null means this layout has no view with the older screen's row id.
        assertNull(buy.findViewById(R.id.ll_one_money_ismoney));
        row((RecyclerView) buy.findViewById(R.id.pay_one_money_recycler_view), 1).performClick(); // 10张装, 30 元
        // The 10 元 taken from the 红包 is already part of the shown price: 30 - 10 = 20.
        assertEquals("立即支付 ¥20", text(buy, R.id.pay_one_money_tv_next)); // 10 元 of it from the 红包

        Dialog choose = payDialog(buy);
        // The 100 balance covers the 20, so the dialog does not show the insufficient-balance
        // notice.
        assertEquals(View.GONE, choose.findViewById(R.id.pay_one_money_dialog_tv_balance_insufficient).getVisibility());
        choose.findViewById(R.id.pay_one_money_dialog_tv_next).performClick(); // from the balance
        host.runUntilRest();
        assertEquals("支付成功", shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        // Stored results of the purchase: balance 100 - 20 = 80, tickets 2 + 10 = 12, 红包 15 - 10 =
        // 5.
        assertEquals(80.0, wallet(COMPANY).balance, 0);
        assertEquals(12, wallet(COMPANY).ticketNum());
        assertEquals(5, wallet(COMPANY).deducation());

        buy.finish();
        host.runUntilRest();
        // The wallet reloads after the purchase screen closes and shows the new balance and ticket
        // count.
        assertEquals("80", text(wallet, R.id.comp_wallet_tv_accountbalance));
        assertEquals("12", text(wallet, R.id.comp_wallet_tv_one_money));
        Activity tickets = tap(wallet, R.id.comp_wallet_tv_one_money_detail);
        assertTrue(tickets instanceof CompOneMoneyDetailAvtivity);
        assertEquals("12", text(tickets, R.id.comp_one_money_detail_tv_ticket_count));
        RecyclerView list = (RecyclerView) tickets.findViewById(R.id.comp_one_money_detail_recycler_view);
        // The compact rows all fit, so the list's load-more has just re-posted them: the first child is the first ticket.
        assertTrue(shown(list.getChildAt(0)).containsAll(asList("未使用", "来源：购买10张装")));
    }

    @Test
    public void offlineTheTicketListStopsLoadingAndSaysSo() {
        Activity wallet = companyWallet("13800000011");
        offline(() -> {
            assertTrue(tap(wallet, R.id.comp_wallet_tv_one_money_detail) instanceof CompOneMoneyDetailAvtivity);
            // The latest dialog, presumably the list's loading dialog, has been closed again by
            // the time the network failure toast shows.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void ticketsPaidByAlipayStayUnpaidAndAShortBalanceCannotBeChosen() {
        Activity buy = tap(companyWallet("13800000012"), R.id.comp_wallet_tv_one_money_to_pay);
        // Company 4 has a balance of 50, which is less than the 80 this pack costs.
        row((RecyclerView) buy.findViewById(R.id.pay_one_money_recycler_view), 2).performClick(); // 30张装, 80 元
        Dialog choose = payDialog(buy);
        // A balance smaller than the price makes the insufficient-balance notice visible.
        assertEquals(View.VISIBLE, choose.findViewById(R.id.pay_one_money_dialog_tv_balance_insufficient).getVisibility());
        // Because the balance option cannot be chosen, the order is sent as Alipay, payType "1".
        choose.findViewById(R.id.pay_one_money_dialog_ll_ye_con).performClick(); // does nothing: Alipay stays
        choose.findViewById(R.id.pay_one_money_dialog_tv_next).performClick();
        host.runUntilRest();

        assertEquals("支付失败，订单未支付", shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        Order order = server.state().orders.get(0);
        assertEquals("1", order.payType);
        assertEquals(Order.UNPAID, order.status);
        assertEquals(80.0, order.amount, 0);
        // The unpaid Alipay order leaves company 4's balance at 50 and its ticket count at 0.
        assertEquals(50.0, wallet(4).balance, 0);
        assertEquals(0, wallet(4).ticketNum());
    }

    @Test
    public void aCompanySeesItsRedPacketsAndTheirLog() {
        Activity wallet = companyWallet("13800000011");
        Activity packets = tap(wallet, R.id.comp_wallet_tv_red_rule);
        assertTrue(packets instanceof StudentOfferRedDetailActivity);
        RecyclerView list = (RecyclerView) packets.findViewById(R.id.student_offer_red_detail_recycler_view);
        // Two packets are listed; the first row carries the activity name and its 10元.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shown(row(list, 0)).containsAll(asList("活动名称：新春招聘红包", "红包金额：10元")));
        packets.finish();

        Activity log = tap(host.runUntilRest(), R.id.comp_wallet_tv_red_detail);
        assertTrue(log instanceof StudentDeductionDetailActivity);
        list = (RecyclerView) log.findViewById(R.id.student_deduction_detail_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // The log's first entry records receiving that packet as +10.
        assertTrue(shown(row(list, 0)).containsAll(asList("领取红包：新春招聘红包", "+10")));
    }

    /** Signs the student in and opens 我的钱包 from its "me" tab. */
    private Activity studentWallet() {
        Activity home = SignIn.asStudent(host, "13800000001", "123456");
        home.findViewById(R.id.student_main_home_tv_tab_4).performClick();
        Activity wallet = tap(home, R.id.student_t5_tv_item_02_wallet);
        // Fails here, near its cause, if the tab or item led to a different screen.
        assertTrue(wallet instanceof StudentWallet);
        return wallet;
    }

    /** Signs the company in and opens 我的钱包 from its "me" tab. */
    private Activity companyWallet(String phone) {
        Activity home = SignIn.asCompany(host, phone, "123456");
        home.findViewById(R.id.comp_main_home_tv_tab_4).performClick();
        Activity wallet = tap(home, R.id.comp_t5_tv_item_02_wallet);
        assertTrue(wallet instanceof CompWallet);
        return wallet;
    }

    /** Taps 立即支付 and returns the dialog that asks how to pay. */
    private Dialog payDialog(Activity buy) {
        // Uses tap so that whatever the click started has run before the dialog is read.
        tap(buy, R.id.pay_one_money_tv_next);
        Dialog choose = ShadowDialog.getLatestDialog();
        // A dialog that is not showing would mean the tap opened nothing new, and the latest
        // dialog is some earlier one.
        assertTrue(choose.isShowing());
        return choose;
    }

    private Activity tap(Activity screen, int view) {
        // The tests rely on the click's work being settled by runUntilRest: straight after tap
        // they read toasts, server state and the returned screen, and check that screen's type to
        // see whether a screen closed, opened or stayed.
        screen.findViewById(view).performClick();
        return host.runUntilRest();
    }

    private static Wallet wallet(long accountId) {
        // Looks the wallet up again on every call, so each assertion sees the server's current
        // amounts, not a copy from earlier in the test.
        return server.state().wallet(accountId);
    }

    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    private static KeyValueEditText field(Activity screen, int view) {
        return (KeyValueEditText) screen.findViewById(view);
    }

    private static String key(Activity screen, int view) {
        // tv_key is the label part of the field; on the details screen it carries both label and
        // value, for example "提现金额：100.0 元".
        return field(screen, view).tv_key.getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out view, so
        // row then throws; the class's tall screen lets the lists lay out more of their rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // android.R.id.message is the view where an AlertDialog places its message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The texts of the shown TextViews under the view, in order. */
    private static List<String> shown(View view) {
        List<String> found = new ArrayList<>();
        // isShown is false when the view or any of its ancestors is not visible, so hidden labels
        // are left out.
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        // Visits children depth-first and in child order, so a parent's own text comes before its
        // children's texts; this is why get(0) on a dialog's decor view gives its message.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
