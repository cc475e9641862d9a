/*
 * Runs the older chat, match-tab, withdrawal and shop screens under Robolectric against a server
 * whose state the tests seed before acting and read back after. Each test signs in through the
 * app's own screens or starts a screen directly with host.start, clicks views, and then calls
 * host.runUntilRest() so server replies and newly started activities settle before anything is
 * asserted. Assertions check both what the screens show and what changed in server.state(): chat
 * messages, referrals, deliveries, wallets and bank cards. The @Before step resets CallEntry's
 * process-wide fields so each test starts from the same values.
 */
package dino.JianZhi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Activity.Account_SystemMessage;
import dino.EasyPay.UI.Activity.Custom_ServiceCenter;
import dino.EasyPay.UI.Activity.Regist;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.JianZhi.comp.CompBankDetail;
import dino.JianZhi.comp.CompBankUpdate;
import dino.JianZhi.comp.CompGetCash;
import dino.JianZhi.comp.CompGetCashDetail;
import dino.JianZhi.comp.CompGetCashOrder;
import dino.JianZhi.comp.MainCompActivity;
import dino.JianZhi.huanChat.ChatMessageActivity;
import dino.JianZhi.huanChat.ChatRegisterActivity;
import dino.JianZhi.huanChat.compHuanChat.CompChatMessageActivity;
import dino.JianZhi.huanChat.compHuanChat.CompChatRegisterActivity;
import dino.JianZhi.student.MainActivity;
import dino.JianZhi.student.UserMain;
import standin.server.ChatMessage;
import standin.server.Delivery;
import standin.server.OldWallet;
import standin.server.Recommend;
import standin.server.State;
import standin.server.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static dino.JianZhi.Mine.text;
import static dino.JianZhi.OldScreens.*;

/**
 * The older chat (dino.JianZhi.huanChat) and the older company's match tab and cash
 * against the stand-in server's older protocol: a student chats with the company of a job
 * (ChatRegisterActivity, ChatMessageActivity) and the company answers (CompChatRegisterActivity,
 * CompChatMessageActivity), over the current app's chat messages; the match tab's counts
 * (CompT2NewFragment); the company's withdrawal (CompT4Fragment, CompGetCash, CompBankUpdate,
 * CompBankDetail, CompGetCashOrder, CompGetCashDetail); a shop's system message, service text and
 * settlement card (Account_SystemMessage, Custom_ServiceCenter, Regist). Nothing in the app starts
 * the chat screens, Custom_ServiceCenter or the shop's Regist and Account_SystemMessage (from
 * student.Account, which nothing starts): the tests start them. 张伟 is the student (Account 1,
 * JMessage u_01), 北京星光餐饮有限公司 the company (Account 3, compId 1, c_01, balance 100 元).
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldChatTest extends AppTest {

    /**
     * Sign-in phone numbers of the seeded student and company accounts; every sign-in below pairs
     * them with the password "123456".
     */
    private static final String STUDENT = "13800000001";
    private static final String COMPANY = "13800000011";

    /**
     * CallEntry.getInstance() hands back one shared object, and Robolectric runs every test in the
     * same JVM, so a city, resume id or login module left by an earlier test could carry over
     * unless it is reset here.
     */
    @Before
    public void asANewProcess() {
        CallEntry.getInstance().isTaskTypeCfg = "1";
        CallEntry.getInstance().city = "杭州市";
        CallEntry.getInstance().resumeid = null;
        CallEntry.getInstance().userinfoid = "";
        AccountManager.setLOGINMODULE(null);
    }

    @Test
    public void aStudentChatsWithTheCompanyOfAJob() {
        // signIn returns the activity the app rests on after logging in; for a student account
        // that is MainActivity.
        Activity home = signIn(host, host.start(intent(UserMain.class)), STUDENT, "123456");
        assertTrue(home instanceof MainActivity);
        // The company wrote first, from the current app.
        server.state().chatMessages.add(message("c_01", "u_01", "你好，请问什么时候可以面试？"));
        // A friend's referral to the job waits in the student's 预报名 list.
        Recommend referral = new Recommend();
        // Referral 1 from user 2 to user 1 for job 1; the later 取消报名 step must remove it, which is
        // why recommends is expected to be empty afterwards.
        referral.id = 1;
        referral.jobId = 1;
        referral.fromUserId = 2;
        referral.toUserId = 1;
        server.state().recommends.add(referral);

        // Job 1, company user 3 and userTaskId "1" (the referral's id), so the chat is for the
        // referred job and peer, and ChatRegisterActivity lands on ChatMessageActivity.
        Activity chat = openStudentChat("1", "3", "1");
        assertTrue(chat instanceof ChatMessageActivity);
        assertEquals("餐厅服务员", text(chat, R.id.tv_job_name_chat_message));
        assertEquals("20元/小时", text(chat, R.id.tv_job_money_chat_message));
        ListView history = (ListView) chat.findViewById(R.id.lv_chat_message_container);
        // The history shows the seeded company message, so opening the chat loaded earlier
        // messages between c_01 and u_01.
        assertTrue(rowTexts(history).contains("你好，请问什么时候可以面试？"));

        // A canned phrase of a student, and a typed message: each is sent and kept as the current app keeps it.
        ListView phrases = (ListView) chat.findViewById(R.id.lv_chat_message_often_language);
        // The student's canned-phrase list holds three entries.
        assertEquals(3, phrases.getAdapter().getCount());
        // Clicking a phrase row sends it at once, with no press of the send button.
        clickRow(host, phrases, "我什么时候方便到贵公司面试？");
        ((EditText) chat.findViewById(R.id.et_chat_message_content)).setText("我明天下午有空");
        chat.findViewById(R.id.bt_chat_message_send).performClick();
        host.runUntilRest();
        List<ChatMessage> messages = server.state().chatMessages;
        // One seeded message, then the phrase, then the typed text give three, and their order is
        // kept: the phrase at index 1 and the typed message at index 2, from u_01 to c_01.
        assertEquals(3, messages.size());
        assertEquals("u_01", messages.get(2).fromUserId);
        assertEquals("c_01", messages.get(2).toUserId);
        assertEquals("我明天下午有空", messages.get(2).msg);
        assertEquals("我什么时候方便到贵公司面试？", messages.get(1).msg);
        assertTrue(rowTexts(history).contains("我明天下午有空"));

        // The successful send left the input empty, so a second press only toasts and stores
        // nothing; the count of three is checked again at the end of the test.
        chat.findViewById(R.id.bt_chat_message_send).performClick();
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());

        // 取消报名 cancels the referral and closes the chat.
        chat.findViewById(R.id.tv_chat_message_cancel_apply).performClick();
        // Cancelling needs a server round trip before the toast, the removed referral and the
        // finishing chat can be seen.
        host.runUntilRest();
        assertEquals("已取消报名", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().recommends.isEmpty());
        assertTrue(chat.isFinishing());

        // A job and a chat peer that are none: the server says so.
        openStudentChat("99", "99", "");
        // showedToast searches every toast shown, because only one of the two errors can be the
        // latest; the unchanged count of three proves nothing was sent.
        assertTrue(ShadowToast.showedToast("岗位不存在"));
        assertTrue(ShadowToast.showedToast("聊天对象不存在"));
        assertEquals(3, server.state().chatMessages.size());
    }

    @Test
    public void theCompanyCountsItsMatchesAndAnswersAStudent() {
        // Student 1 delivers to job 1, student 2 to job 2 and is invited, and student 2 also
        // delivers to job 3 of another company.
        State state = server.state();
        state.addDelivery(1, state.job(1));
        state.addDelivery(2, state.job(2)).invited = true;
        state.addDelivery(2, state.job(3)); // another company's job
        Activity home = signInCompany(host, COMPANY, "123456");
        assertTrue(home instanceof MainCompActivity);

        // The t2 button swaps the fragment shown in main_viewArea, which is read back through the
        // FragmentManager.
        home.findViewById(R.id.main_t2_layout).performClick();
        host.runUntilRest();
        Fragment tab = home.getFragmentManager().findFragmentById(R.id.main_viewArea);
        // Only the company's own jobs count: the deliveries to jobs 1 and 2 give 2 applications,
        // and the one invitation gives 1; the job 3 delivery is left out.
        assertEquals("2", tabText(tab, R.id.tv_num_apply_comp_t2_new_layout));
        assertEquals("1", tabText(tab, R.id.tv_num_invite_comp_t2_new_layout));

        state.chatMessages.add(message("u_01", "c_01", "您好，我想应聘餐厅服务员"));
        // The extra names are spelled exactly as the activity reads them; CompChatRegisterActivity
        // then moves on to CompChatMessageActivity, which runUntilRest returns.
        host.start(intent(CompChatRegisterActivity.class).putExtra("studentUserIndoId", "1").putExtra("taskId", "1"));
        Activity chat = host.runUntilRest();
        assertTrue(chat instanceof CompChatMessageActivity);
        assertEquals("张伟", text(chat, R.id.tv_comp_job_icon_chat_message_worker_name));
        ListView history = (ListView) chat.findViewById(R.id.lv_chat_message_container);
        assertTrue(rowTexts(history).contains("您好，我想应聘餐厅服务员"));
        ListView phrases = (ListView) chat.findViewById(R.id.lv_chat_message_often_language);
        assertTrue(rowTexts(phrases).contains("你方便什么时候过来面试？"));

        ((EditText) chat.findViewById(R.id.et_chat_message_content)).setText("明天上午十点来面试");
        chat.findViewById(R.id.bt_chat_message_send).performClick();
        host.runUntilRest();
        // Index 1, because the student's seeded message sits at index 0.
        ChatMessage answer = state.chatMessages.get(1);
        assertEquals("c_01", answer.fromUserId);
        assertEquals("u_01", answer.toUserId);
        assertEquals("明天上午十点来面试", answer.msg);
        // The answer carries the student's name as toUserName, filled in from student 1's record.
        assertEquals("张伟", answer.toUserName);
        assertTrue(rowTexts(history).contains("明天上午十点来面试"));
    }

    @Test
    public void theCompanyTurnsDownAStudentInTheChatForTheReasonItPicks() {
        // The delivery's id goes in as userTaskId, so the rejection below applies to this exact
        // delivery object.
        Delivery delivery = server.state().addDelivery(1, server.state().job(1));
        signInCompany(host, COMPANY, "123456");
        host.start(intent(CompChatRegisterActivity.class).putExtra("studentUserIndoId", "1").putExtra("taskId", "1")
                .putExtra("userTaskId", String.valueOf(delivery.id)));
        Activity chat = host.runUntilRest();
        assertTrue(chat instanceof CompChatMessageActivity);

        // Rejecting takes three steps: the no-employ link, a confirm dialog, and then a popup list
        // of reasons read from the latest popup window.
        chat.findViewById(R.id.tv_comp_job_icon_chat_message_no_employ).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        host.runUntilRest();
        ListView reasons = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popupwindow_listview);
        clickRow(host, reasons, "时间安排不合适");
        // Choosing a reason marks the delivery not hired and stores the reason text as its remark.
        assertEquals(Delivery.STATUS_NOT_HIRED, delivery.status);
        assertEquals("时间安排不合适", delivery.remark);
    }

    @Test
    public void theCompanyWithdrawsToItsBankCard() {
        // The t4 tab's withdraw link opens CompGetCash, which shows the 100 元 balance with two
        // decimals.
        Activity home = signInCompany(host, COMPANY, "123456");
        home.findViewById(R.id.main_t4_layout).performClick();
        host.runUntilRest();
        Fragment tab = home.getFragmentManager().findFragmentById(R.id.main_viewArea);
        tab.getView().findViewById(R.id.tvGetCash).performClick();
        Activity getCash = host.runUntilRest();
        assertTrue(getCash instanceof CompGetCash);
        assertEquals("100.00元", text(getCash, R.id.account_balance));
        Item_input money = inputs(getCash, R.id.llInput1).get(0);
        money.setValue("0");
        // The amount checks run locally, before any request: 0 is refused, and 150 is more than
        // the 100 元 balance.
        getCash.findViewById(R.id.tvNext0).performClick();
        assertEquals("金额不能为0", ShadowToast.getTextOfLatestToast());
        money.setValue("150");
        getCash.findViewById(R.id.tvNext0).performClick();
        assertEquals(getCash.getString(R.string.errcash_finish), ShadowToast.getTextOfLatestToast());

        // No card proven yet: the card first, then the confirmation with it.
        money.setValue("30");
        // A valid 30 元 with no card on file first opens CompBankUpdate; submitting the card moves
        // on to the CompBankDetail confirmation.
        getCash.findViewById(R.id.tvNext0).performClick();
        Activity card = host.runUntilRest();
        assertTrue(card instanceof CompBankUpdate);
        input(card, R.id.iiBank).setValue("中国建设银行");
        input(card, R.id.iiAccount).setValue("6217000010001234567");
        input(card, R.id.iiAccountName).setValue("王芳");
        card.findViewById(R.id.tvSubmit).performClick();
        Activity confirm = host.runUntilRest();
        assertTrue(confirm instanceof CompBankDetail);
        // The amount is shown as "30.0元", one decimal, unlike the balance's two.
        assertEquals("30.0元", text(confirm, R.id.iiAmount));
        assertEquals("中国建设银行", text(confirm, R.id.iiBankName));
        // The confirmation shows the company's sign-in phone.
        assertEquals("13800000011", text(confirm, R.id.iiPhone));

        confirm.findViewById(R.id.tvNext0).performClick();
        Activity order = host.runUntilRest();
        assertTrue(order instanceof CompGetCashOrder);
        Wallet wallet = server.state().wallet(3);
        // Confirming deducts the amount at once, 100 − 30 = 70, and records a withdrawal to the
        // submitted card.
        assertEquals(70.0, wallet.balance, 0.001);
        assertEquals("6217000010001234567", wallet.withdrawals.get(0).payAccount);
        // The order screen shows the order code the server gave the withdrawal, and its detail
        // screen shows it still being processed.
        assertEquals(wallet.withdrawals.get(0).ordercode, text(order, R.id.iiOrderCode));
        order.findViewById(R.id.tvNext0).performClick();
        Activity detail = host.runUntilRest();
        assertTrue(detail instanceof CompGetCashDetail);
        assertEquals("处理中", text(detail, R.id.iiState));
    }

    @Test
    public void aShopReadsItsSystemMessageAndServiceTextAndSetsItsSettlementCard() {
        // Account 1 is signed in directly rather than through the login screens.
        signedIn("1", STUDENT);
        Activity message = host.start(intent(Account_SystemMessage.class));
        host.runUntilRest();
        assertEquals("您的简历已被企业查看", text(message, R.id.tvMessage));
        Activity service = host.start(intent(Custom_ServiceCenter.class));
        host.runUntilRest();
        assertEquals("客服热线：4000000000（工作日 9:00-18:00）", text(service, R.id.tvMessage));

        // Regist opens with DEFAULT "1"; tvShopInfo opens the shop settlement form.
        Activity regist = host.start(intent(Regist.class).putExtra("DEFAULT", "1"));
        regist.findViewById(R.id.tvShopInfo).performClick();
        input(regist, R.id.iiShopName).setValue("张伟小店");
        input(regist, R.id.iiBank).setValue("中国农业银行");
        input(regist, R.id.iiAccount).setValue("6228480010001234567");
        input(regist, R.id.iiAccountName).setValue("张伟");
        input(regist, R.id.iiKey).setValue("1234567890123456");
        regist.findViewById(R.id.tvSubmit).performClick();
        // Submitting asks for confirmation; once the positive button is pressed the screen saves
        // the card, toasts and finishes.
        button(AlertDialog.BUTTON_POSITIVE);
        host.runUntilRest();
        assertTrue(regist.isFinishing());
        assertEquals(regist.getString(R.string.regist_step2_shop_finish), ShadowToast.getTextOfLatestToast());
        // The card is stored for account 1 with the bank and number entered.
        OldWallet.BankCard card = server.state().oldBankCards.get(0);
        assertEquals(1, card.accountId);
        assertEquals("中国农业银行", card.bank);
        assertEquals("6228480010001234567", card.number);
    }

    /** Starts the student's chat about the job (the student's application userTaskId) with the company user, as a job's screen would, and returns where the app rests. */
    private Activity openStudentChat(String taskId, String companyUserId, String userTaskId) {
        // Builds the job a job screen would pass and sends it as JSON under "DEFAULT", where
        // ChatRegisterActivity reads it; companyUserId picks the chat peer and userTaskId the
        // application to cancel.
        JobInfo job = new JobInfo();
        job.taskId = taskId;
        job.usertaskid = userTaskId;
        job.compuserid = companyUserId;
        job.xsmoney = "0";
        host.start(intent(ChatRegisterActivity.class).putExtra("DEFAULT", job.toJsonString()));
        return host.runUntilRest();
    }

    /** A message as the current app's chat keeps it. */
    private static ChatMessage message(String from, String to, String text) {
        // Every seeded message gets id 100, and its createTime is one minute before now, so it is
        // older than anything the test sends.
        ChatMessage message = new ChatMessage();
        message.id = 100;
        message.fromUserId = from;
        message.toUserId = to;
        message.msg = text;
        message.chatType = "1";
        message.type = "1";
        message.createTime = System.currentTimeMillis() - 60000;
        return message;
    }

    /**
     * Reads a TextView in the fragment's view as a String, for the tab's count labels.
     */
    private static String tabText(Fragment tab, int id) {
        return ((android.widget.TextView) tab.getView().findViewById(id)).getText().toString();
    }
}
