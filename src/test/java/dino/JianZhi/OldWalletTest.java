/*
 * Drives the older wallet, goods and EasyPay payment screens, each started directly with intent,
 * while the signIn hook puts account 1's older login in place before every test. Each step taps a
 * view, drains the host and checks the screen's text together with server.state(): wallet balances
 * and points, orders, oldPayOrders, oldGoodsOrders, oldLoans and oldPayCards. Several refusals
 * (amount above the balance, too few points, no address) are checked right after the click with no
 * drain, because the screen decides them itself. Pay_MobileFinish keeps a countdown thread
 * sleeping, so host.runUntilRest would not reach rest there; answer and until poll the main looper
 * instead, for a bounded time.
 */
package dino.JianZhi;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import dino.EasyPay.CallEntry;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Activity.Order;
import dino.EasyPay.UI.Activity.Pay_Mobile;
import dino.EasyPay.UI.Activity.Pay_Mobile3_type3_v15;
import dino.EasyPay.UI.Activity.Pay_Mobile4;
import dino.EasyPay.UI.Activity.Pay_Mobile5;
import dino.EasyPay.UI.Activity.Pay_MobileFinish;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.PayRadioPurified;
import dino.JianZhi.student.UserAddShip;
import dino.JianZhi.student.UserBankDetail;
import dino.JianZhi.student.UserBankUpdate;
import dino.JianZhi.student.UserCash;
import dino.JianZhi.student.UserExPoint;
import dino.JianZhi.student.UserExPointDetail;
import dino.JianZhi.student.UserGetCash;
import dino.JianZhi.student.UserGetCashDetail;
import dino.JianZhi.student.UserGetCashOrder;
import dino.JianZhi.student.UserGetPhysical;
import dino.JianZhi.student.UserGetPhysicalDetail;
import dino.JianZhi.student.UserInFrozen;
import dino.JianZhi.student.UserOrder2;
import dino.JianZhi.student.UserOrder2Detail;
import dino.JianZhi.student.UserOutFrozen;
import dino.JianZhi.student.UserPay;
import dino.JianZhi.student.UserRePay;
import dino.JianZhi.student.UserShareCash;
import dino.JianZhi.student.UserSubmitOrder;
import dino.JianZhi.student.UserWeiXinPay;
import standin.server.Delivery;
import standin.server.OldWallet;
import standin.server.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static dino.JianZhi.Mine.text;
import static dino.JianZhi.OldScreens.*;

/**
 * The older student's wallet and the older EasyPay payment against the stand-in
 * server's older protocol: the wallet (UserCash) with its withdrawal to a bank card (UserGetCash,
 * UserBankUpdate, UserBankDetail, UserGetCashOrder, UserGetCashDetail), the deposit in and out
 * (UserInFrozen, UserOutFrozen), the loan's repayment (UserRePay) and the 明细 (UserShareCash); goods
 * for 蜂币 (UserExPoint) and in installments, from the list through the goods' plans to a shipping
 * address (UserGetPhysical, UserGetPhysicalDetail, UserSubmitOrder, UserAddShip,
 * UserOrder2); and an EasyPay order paid with an SMS check code (Pay_Mobile .. Pay_MobileFinish,
 * Order). Nothing in the app starts UserCash, UserRePay, UserExPoint, UserGetPhysical, Pay_Mobile or
 * Order: the tests start them. The student 张伟
 * (Account 1: balance 150, 蜂币 300, a loan of 100 + 2.5) is signed in as the older login leaves
 * AccountManager and CallEntry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldWalletTest extends AppTest {

    /**
     * The card holder's phone in the payment test; the check codes are sent to it and read back
     * from the server's SMS log.
     */
    private static final String HOLDER_PHONE = "13800000021";

    @Before
    public void signIn() {
        // Sets the session the older login would leave for account 1 and its phone, so every
        // screen below acts for that account.
        signedIn("1", "13800000001");
    }

    @Test
    public void aTopUpMakesItsOrderAndGoesToWeChatPayWhichLeavesItUnpaid() {
        // The amount arrives as the money extra; the order below carries the same 20.0.
        Activity pay = host.start(intent(UserPay.class).putExtra("money", "20"));
        pay.findViewById(R.id.tvNext0).performClick();
        Activity weChat = host.runUntilRest();
        assertTrue(weChat instanceof UserWeiXinPay);
        weChat.findViewById(R.id.tvNext0).performClick();
        host.runUntilRest();
        // The app toasts success even though the server's order stays UNPAID, which the last
        // assertion checks.
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        standin.server.Order order = server.state().orders.get(server.state().orders.size() - 1);
        // The newest order shares its number with the first older pay order, so both records
        // describe the same top-up.
        assertEquals(server.state().oldPayOrders.get(0).orderCode, order.orderNo);
        assertEquals(1L, order.accountId);
        assertEquals(20.0, order.amount, 0);
        assertEquals(standin.server.Order.UNPAID, order.status);
    }

    @Test
    public void theStudentWithdrawsToItsBankCard() {
        Activity wallet = host.start(intent(UserCash.class));
        // Starting figures: balance 150, points 300, and the loan's 100 + 2.5 = 102.50 owed.
        assertEquals("150.00", text(wallet, R.id.yuer));
        assertEquals("300", text(wallet, R.id.jifen));
        assertEquals("102.50", text(wallet, R.id.qiankuan));
        assertEquals("2027-01-10", text(wallet, R.id.hkrq));

        wallet.findViewById(R.id.btn_next1).performClick();
        Activity getCash = host.runUntilRest();
        assertTrue(getCash instanceof UserGetCash);
        assertEquals("150.00元", text(getCash, R.id.account_balance));
        // More than the balance is refused on the screen.
        inputs(getCash, R.id.llInput1).get(0).setValue("200");
        getCash.findViewById(R.id.tvNext0).performClick();
        // No drain before this check: the screen refuses 200 against the 150 balance itself.
        assertEquals("提现金额不能超过余额", ShadowToast.getTextOfLatestToast());

        // Without a card on file the withdrawal asks for one first.
        inputs(getCash, R.id.llInput1).get(0).setValue("50");
        getCash.findViewById(R.id.tvNext0).performClick();
        Activity card = host.runUntilRest();
        // With no card on file, a valid amount opens UserBankUpdate before the confirmation
        // screen.
        assertTrue(card instanceof UserBankUpdate);
        ((Item_input) card.findViewById(R.id.iiBank)).setValue("中国工商银行");
        ((Item_input) card.findViewById(R.id.iiAccount)).setValue("6222020200001234567");
        ((Item_input) card.findViewById(R.id.iiAccountName)).setValue("张伟");
        card.findViewById(R.id.tvSubmit).performClick();
        Activity confirm = host.runUntilRest();
        assertTrue(confirm instanceof UserBankDetail);
        // The amount is shown as a double plus 元, so 50 reads "50.0元", while the wallet pads to
        // two decimals.
        assertEquals("50.0元", text(confirm, R.id.iiAmount));
        assertEquals("中国工商银行", text(confirm, R.id.iiBankName));
        assertEquals("6222020200001234567", text(confirm, R.id.iiAccountNbr));
        assertEquals("13800000001", text(confirm, R.id.iiPhone));

        confirm.findViewById(R.id.tvNext0).performClick();
        Activity order = host.runUntilRest();
        assertTrue(order instanceof UserGetCashOrder);
        Wallet account = server.state().wallet(1);
        // The balance drops as soon as the withdrawal is made: 150 - 50 = 100.
        assertEquals(100.0, account.balance, 0.001);
        Wallet.Withdrawal withdrawal = account.withdrawals.get(0);
        assertEquals(50.0, withdrawal.money, 0.001);
        assertEquals("6222020200001234567", withdrawal.payAccount);
        // The order code on screen is the one the server gave the withdrawal.
        assertEquals(withdrawal.ordercode, text(order, R.id.iiOrderCode));
        assertEquals("提现到中国工商银行 6222020200001234567", text(order, R.id.iiAcctDesc));
        order.findViewById(R.id.tvNext0).performClick();
        Activity detail = host.runUntilRest();
        assertTrue(detail instanceof UserGetCashDetail);
        assertEquals("处理中", text(detail, R.id.iiState));
        detail.finish();

        // Back on the wallet: the balance less the withdrawal, and the 账户明细 lists it first.
        assertEquals(wallet, host.runUntilRest());
        assertEquals("100.00", text(wallet, R.id.yuer));
        wallet.findViewById(R.id.btn_next5).performClick();
        Activity log = host.runUntilRest();
        assertTrue(log instanceof UserShareCash);
        // getChildAt reads laid-out rows, not adapter items, so row 0 is the first row drawn: the
        // withdrawal, listed first.
        View first = ((ListView) log.findViewById(R.id.lvRecord)).getChildAt(0);
        assertEquals("提现到中国工商银行 6222020200001234567", ((TextView) first.findViewById(R.id.tv2)).getText().toString());
        assertEquals("处理中", ((TextView) first.findViewById(R.id.tv3)).getText().toString());
        assertEquals("-50", ((TextView) first.findViewById(R.id.tv6)).getText().toString());
        host.close();
    }

    @Test
    public void theDepositMovesInAndOutAndTheLoanIsRepaid() {
        Activity wallet = host.start(intent(UserCash.class));

        // Into the deposit: not more than the balance.
        wallet.findViewById(R.id.btn_next9).performClick();
        Activity in = host.runUntilRest();
        assertTrue(in instanceof UserInFrozen);
        inputs(in, R.id.llInput1).get(0).setValue("200");
        in.findViewById(R.id.tvNext0).performClick();
        // Checked on the screen without a request: 200 is above the 150 balance.
        assertEquals("余额不够", ShadowToast.getTextOfLatestToast());
        inputs(in, R.id.llInput1).get(0).setValue("30");
        in.findViewById(R.id.tvNext0).performClick();
        assertEquals(wallet, host.runUntilRest());
        assertEquals("交易成功", ShadowToast.getTextOfLatestToast());
        // Moving 30 in: the balance goes 150 → 120 and the deposit (bzj) goes 0 → 30.
        assertEquals("120.00", text(wallet, R.id.yuer));
        assertEquals("30.00", text(wallet, R.id.bzj));

        // Out of it: refused while a 履约报名 waits for the company, else back to the balance.
        Delivery waiting = server.state().addDelivery(1, server.state().job(1));
        waiting.type = "1";
        wallet.findViewById(R.id.btn_next10).performClick();
        host.runUntilRest();
        // The dialog counts the waiting 履约 applications, here 1.
        assertEquals("您有1个履约报名岗位还需等待雇主处理。如有疑问，请联系小蜂客服4000000000",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Dismissed so that the tap below meets no dialog left open.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Once the delivery is hired, nothing waits any more and btn_next10 opens UserOutFrozen.
        waiting.status = Delivery.STATUS_HIRED;
        wallet.findViewById(R.id.btn_next10).performClick();
        Activity out = host.runUntilRest();
        assertTrue(out instanceof UserOutFrozen);
        // The form starts with the whole deposit, 30, formatted as a double.
        assertEquals("30.0", inputs(out, R.id.llInput1).get(0).getValue());
        inputs(out, R.id.llInput1).get(0).setValue("10");
        out.findViewById(R.id.tvNext0).performClick();
        assertEquals(wallet, host.runUntilRest());
        // Moving 10 out: balance 120 + 10 = 130, deposit 30 - 10 = 20.
        assertEquals("130.00", text(wallet, R.id.yuer));
        assertEquals("20.00", text(wallet, R.id.bzj));

        // The loan: principal and fee, repaid from the balance.
        Activity repay = host.start(intent(UserRePay.class));
        // The total owed and its parts: principal 100 plus fee 2.5.
        assertEquals("102.5元", text(repay, R.id.cash_value1));
        assertEquals("本金100元，手续费2.5元", text(repay, R.id.cash_value3));
        repay.findViewById(R.id.tvNext0).performClick();
        assertEquals(wallet, host.runUntilRest());
        assertEquals("还款成功", ShadowToast.getTextOfLatestToast());
        // Repaying from the balance: 130 - 102.5 = 27.50, the amount owed falls to 0.00, and the
        // due date gives way to 无需还款.
        assertEquals("27.50", text(wallet, R.id.yuer));
        assertEquals("0.00", text(wallet, R.id.qiankuan));
        assertEquals("无需还款", text(wallet, R.id.hkrq));
        assertTrue(server.state().oldLoans.get(0).repaid);

        // Nothing more to repay.
        repay = host.start(intent(UserRePay.class));
        // A second start finds no loan, and the tap below is refused without a request.
        assertEquals("您当前无欠款", text(repay, R.id.cash_value1));
        repay.findViewById(R.id.tvNext0).performClick();
        assertEquals("您当前无欠款，无需还款!", ShadowToast.getTextOfLatestToast());
        host.close();
    }

    @Test
    public void aShopIsPaidWithTheSmsCheckAndAnswersAgainWhenItExpired() {
        Activity pay = host.start(intent(Pay_Mobile.class));
        List<Item_input> fields = inputs(pay, R.id.llInput);
        fields.get(0).setValue("手机充值");
        // The second field holds the amount; the confirmation screen shows it as "12.00".
        fields.get(1).setValue("12");
        fields.get(2).setValue("话费");
        pay.findViewById(R.id.tvNext).performClick();

        // A new card: its holder is asked for.
        Activity swipe = host.runUntilRest();
        // The card number typed here is one the server does not know, so Pay_Mobile4 asks for the
        // holder's details.
        assertTrue(swipe instanceof Pay_Mobile3_type3_v15);
        ((EditText) swipe.findViewById(R.id.etInput)).setText("6222020200009876543");
        swipe.findViewById(R.id.tvNext).performClick();
        Activity holder = host.runUntilRest();
        assertTrue(holder instanceof Pay_Mobile4);
        List<Item_input> card = inputs(holder, R.id.llInput1);
        // Only inputs 2 and 4 to 8 are filled; the others are left as the screen sets them.
        card.get(2).setValue("中国工商银行");
        card.get(4).setValue("2812");
        card.get(5).setValue("123");
        card.get(6).setValue("王芳");
        card.get(7).setValue("330106199001011234");
        card.get(8).setValue(HOLDER_PHONE);
        holder.findViewById(R.id.tvNext).performClick();
        Activity confirm = host.runUntilRest();
        assertTrue(confirm instanceof Pay_Mobile5);
        // The first older pay order is the one this payment made, and its code is on the
        // confirmation screen.
        OldWallet.PayOrder order = server.state().oldPayOrders.get(0);
        assertEquals(order.orderCode, text(confirm, R.id.tvOrderNo));
        assertEquals("12.00", text(confirm, R.id.tvAmount));

        // The holder gets a code; a wrong one is refused.
        confirm.findViewById(R.id.tvNext).performClick();
        Activity finish = host.runUntilRest();
        assertTrue(finish instanceof Pay_MobileFinish);
        String code = server.smsCode(HOLDER_PHONE);
        assertNotNull(code);
        // A code that never equals the real one, chosen as in the registration test.
        answer(finish, "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The code expired: a new one is sent (2002) and the screen asks again.
        order.smsTime = 0;
        answer(finish, code);
        assertEquals("验证码已过期，新的验证码已发送，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("重新验证", text(finish, R.id.tvTitle));
        String again = server.smsCode(HOLDER_PHONE);
        // The resent code differs from the expired one, so the final answer proves the new code is
        // the one checked.
        assertNotEquals(code, again);
        answer(finish, again);
        assertEquals(View.VISIBLE, finish.findViewById(R.id.tvResult).getVisibility());
        assertEquals("支付成功", text(finish, R.id.tvResult));
        assertEquals("10F", order.state);
        // Paying credits account 1 with the order's amount: 150 + 12 = 162.
        assertEquals(162.0, server.state().wallet(1).balance, 0.001);

        // The shop's orders: the paid one, none unpaid; the same card is known next time.
        Activity orders = host.start(intent(Order.class));
        ListView list = (ListView) orders.findViewById(R.id.lvOrder);
        assertEquals(1, list.getAdapter().getCount());
        // tvNo switches to the unpaid orders; until polls, since the host does not reach rest
        // here, and the list must empty.
        orders.findViewById(R.id.tvNo).performClick();
        until(() -> list.getAdapter().getCount() == 0);
        // The server keeps one card: the one added by this payment.
        assertEquals(1, server.state().oldPayCards.size());
        host.close();
    }

    @Test
    public void pointsBuyGoodsAndAnAddressTakesAnInstallmentOrder() {
        Activity goods = host.start(intent(UserExPoint.class));
        ListView list = (ListView) goods.findViewById(R.id.lvRecord);
        // Row 1 costs 500 蜂币, more than the 300 the account holds.
        assertEquals("¥ 500蜂币", ((TextView) list.getChildAt(1).findViewById(R.id.tvPrice)).getText().toString());

        // 500 蜂币 are more than the student's 300; 200 are not.
        shadowOf(list).performItemClick(1);
        Activity detail = host.runUntilRest();
        assertTrue(detail instanceof UserExPointDetail);
        detail.findViewById(R.id.tvNext).performClick();
        // Refused on the screen, with no drain before the check.
        assertEquals("您的蜂币不足", ShadowToast.getTextOfLatestToast());
        detail.finish();
        host.runUntilRest();
        // Row 0 costs 200: 300 - 200 = 100 points left, as the check below expects.
        shadowOf(list).performItemClick(0);
        detail = host.runUntilRest();
        assertEquals("开课地址：杭州市西湖区文三路100号", text(detail, R.id.iiClassAdd));
        detail.findViewById(R.id.tvNext).performClick();
        assertEquals(goods, host.runUntilRest());
        assertEquals("积分兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, server.state().wallet(1).point);

        // Goods in installments: the list, the goods' plans (the first is chosen), on to the order.
        Activity equipment = host.start(intent(UserGetPhysical.class));
        ListView equipList = (ListView) equipment.findViewById(R.id.lvRecord);
        assertEquals("学生笔记本电脑", ((TextView) equipList.getChildAt(0).findViewById(R.id.tvGoodsName)).getText().toString());
        shadowOf(equipList).performItemClick(0);
        Activity plans = host.runUntilRest();
        assertTrue(plans instanceof UserGetPhysicalDetail);
        assertEquals("1200", text(plans, R.id.iiPrice));
        // p2 is an option titled 分12期; the first plan stays chosen, as the order's figures below
        // show.
        assertTrue(((PayRadioPurified) plans.findViewById(R.id.p2)).getTextTitle().toString().startsWith("分12期"));
        plans.findViewById(R.id.tvNext).performClick();
        Activity submit = host.runUntilRest();
        assertTrue(submit instanceof UserSubmitOrder);
        assertEquals(View.VISIBLE, submit.findViewById(R.id.lladdship).getVisibility());
        submit.findViewById(R.id.tvNext).performClick();
        // Without an address the order is refused on the screen, though the lladdship row is
        // already visible.
        assertEquals("请添加收货地址！", ShadowToast.getTextOfLatestToast());

        submit.findViewById(R.id.lladdship).performClick();
        Activity address = host.runUntilRest();
        assertTrue(address instanceof UserAddShip);
        ((Item_input) address.findViewById(R.id.iiReceiver)).setValue("张伟");
        ((Item_input) address.findViewById(R.id.iicontactnumber)).setValue("13800000001");
        inputs(address, R.id.llInput1).get(0).setValue("杭州市西湖区文三路200号");
        address.findViewById(R.id.tvNext).performClick();
        // Saving the address returns to the same UserSubmitOrder, which now shows the receiver and
        // address.
        assertEquals(submit, host.runUntilRest());
        assertEquals("张伟", text(submit, R.id.iishipperson));
        assertEquals("杭州市西湖区文三路200号", text(submit, R.id.iishipadd));

        submit.findViewById(R.id.tvNext).performClick();
        Activity orders = host.runUntilRest();
        assertTrue(orders instanceof UserOrder2);
        // The new order is at index 1; the assertions check it and not the entry at index 0.
        OldWallet.GoodsOrder order = server.state().oldGoodsOrders.get(1);
        // A rate of 0.03 on the price 1200 adds 36, giving 1236; at 206 per installment that makes
        // 1236 / 206 = 6 installments, so the chosen plan is not the 12-installment one.
        assertEquals("1236.00", order.totalAmount);
        // The order points at address 1, the address just added.
        assertEquals(1, order.addressId);
        shadowOf((ListView) orders.findViewById(R.id.lvRecord)).performItemClick(0);
        Activity orderDetail = host.runUntilRest();
        assertTrue(orderDetail instanceof UserOrder2Detail);
        assertEquals("分期费率：0.03,每期应还：206.00元，应还总金额：1236.00元", text(orderDetail, R.id.iiFenQi));
        assertEquals("13800000001", text(orderDetail, R.id.iiContact));
        host.close();
    }

    /** Types the code on Pay_MobileFinish, taps 确认支付 and waits for the reply. */
    private static void answer(Activity finish, String code) {
        ((EditText) finish.findViewById(R.id.etMsg)).setText(code);
        // The toast count is taken before the tap, so a new toast ends the wait even when its text
        // equals an earlier one.
        int toasts = ShadowToast.shownToastCount();
        finish.findViewById(R.id.tvNext).performClick();
        // Its 90 s resend countdown keeps a thread sleeping, which AppHost counts as work.
        until(() -> ShadowToast.shownToastCount() > toasts
                || finish.findViewById(R.id.tvResult).getVisibility() == View.VISIBLE);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    private static void until(BooleanSupplier condition) {
        // At most 500 rounds: each advances the looper clock by 100 ms and sleeps 20 ms of real
        // time, giving the reply's thread a turn, so the wait ends after about 10 s of real time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the interrupt is not lost; the loop still
                // goes on.
                Thread.currentThread().interrupt();
            }
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(condition.getAsBoolean());
    }

}
