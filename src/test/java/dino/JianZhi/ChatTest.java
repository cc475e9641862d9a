/*
 * Drives the chat end to end through the host. The student signs in, applies to a job from the
 * home list, lands in the chat and sends a message. The tests then read the chat and the
 * conversation list by turning their ListView rows into strings. switchPhone swaps sides in one
 * process: it finishes every screen and wipes the saved settings and cached tabs before a new host
 * starts. The chat messages recorded by the server and the JMessage client's conversations are
 * checked alongside the screens.
 */
package dino.JianZhi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;
import dino.JianZhi.base.KKApplication;
import dino.JianZhi.factory.CompFragmentFactory;
import dino.JianZhi.factory.StudentFragmentFactory;
import dino.JianZhi.ui.student.StudentMainActivity;
import dino.JianZhi.ui.zim.StudentChatMessageActivity;
import dino.model.utils.SPUtils;
import standin.server.ChatMessage;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A student and a company chat about a job, through the JMessage stand-in, with the history
 * kept by the stand-in server. Both sides live in this one process: one side closes the app and
 * the other starts it as on another phone (switchPhone). JMessage names: u_01 for student 1, c_01
 * for company 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ChatTest extends AppTest {

    /**
     * Sign-in numbers of the student and the company in the server's data; both sign in with
     * "123456" below.
     */
    private static final String STUDENT = "13800000001";
    private static final String COMPANY = "13800000011";
    private static final String COMPANY_NAME = "北京星光餐饮有限公司";
    private static final String QUESTION = "您好，我想了解一下这个岗位";
    private static final String ANSWER = "明天下午来面试吧";

    @Test
    public void aStudentAsksTheCompanyAnswersAndTheHistoryComesBackWhenTheChatReopens() {
        // The company has not used the chat yet: the first send registers it with JMessage.
        Activity chat = studentAsksAfterApplying();
        assertEquals(COMPANY_NAME, title(chat));
        assertEquals(asList("我：" + QUESTION), rows(chat));
        // One send leaves exactly one message on the server, so the history is saved when the
        // message is sent.
        assertEquals(1, server.state().chatMessages.size());

        switchPhone();
        Activity home = SignIn.asCompany(host, COMPANY, "123456");
        home.findViewById(R.id.comp_main_home_tv_tab_3).performClick();
        host.runUntilRest();
        // One row: the student's name, the question, and one unread message.
        assertEquals(asList("张伟|" + QUESTION + "|1"), conversations(home));
        chat = openConversation(home, 0);
        assertEquals("张伟", title(chat));
        assertEquals(asList("对方：" + QUESTION), rows(chat));
        send(chat, ANSWER);
        assertEquals(asList("对方：" + QUESTION, "我：" + ANSWER), rows(chat));

        switchPhone();
        home = SignIn.asStudent(host, STUDENT, "123456");
        home.findViewById(R.id.student_main_home_tv_tab_3).performClick();
        host.runUntilRest();
        // The student's side now shows the company's answer with one unread message.
        assertEquals(asList(COMPANY_NAME + "|" + ANSWER + "|1"), conversations(home));
        chat = openConversation(home, 0);
        // The reopened chat rebuilds both sides of the history, oldest first.
        assertEquals(asList("我：" + QUESTION, "对方：" + ANSWER), rows(chat));
    }

    @Test
    public void aTapOnAMessageNotificationOpensTheChatWithItsSender() {
        studentAsksAfterApplying();
        switchPhone();
        SignIn.asCompany(host, COMPANY, "123456");

        // After the company signs in, its client holds the conversation with u_01, and its latest
        // message is the question. Clicking it as a notification must open the chat with that
        // student.
        Message received = JMessageClient.getSingleConversation("u_01", "").getLatestMessage();
        JMessageClient.clickNotification(received);
        Activity chat = host.runUntilRest();

        assertTrue(chat instanceof StudentChatMessageActivity);
        assertEquals("张伟", title(chat));
        assertEquals(asList("对方：" + QUESTION), rows(chat));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        Activity chat = applyAndOpenChat();
        send(chat, "   ");

        // Three spaces count as empty, so the text is trimmed before the check.
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(new ArrayList<String>(), rows(chat));
        // Nothing reached the conversation with c_01 in JMessage or the server.
        assertEquals(0, JMessageClient.getSingleConversation("c_01", "").getAllMessage().size());
        assertEquals(0, server.state().chatMessages.size());
    }

    @Test
    public void withoutAChatLoginTheChatClosesAtOnce() {
        // With the chat login failing, the chat screen finishes at once and the host is back on
        // the student home.
        JMessageClient.setOffline(true);
        Activity shown = applyAndOpenChat();

        assertEquals("登录聊天服务器失败 chatLoginSuccess==fale ", ShadowToast.getTextOfLatestToast());
        assertTrue(shown instanceof StudentMainActivity);
    }

    @Test
    public void aLongSentMessageShowsFromItsFirstCharacter() {
        Activity chat = applyAndOpenChat();
        // Three questions joined give a message long enough to wrap.
        send(chat, QUESTION + QUESTION + QUESTION);
        TextView body = chat.findViewById(R.id.chat_message_item_send_tv_body);
        // The row clips what lies in its left padding, so the bubble must start inside it.
        assertTrue(body.getLeft() >= ((View) body.getParent()).getPaddingLeft());
    }

    @Test
    public void olderMessagesLoadedAtTheTopKeepTheirOrder() {
        // 12 messages from the company: page 1 holds the newest 10, page 2 the oldest 2.
        List<String> expected = new ArrayList<>();
        // The times are a second apart and end now: message 1 is 11 s old and message 12 is the
        // newest.
        for (int i = 1; i <= 12; i++) {
            ChatMessage message = new ChatMessage();
            message.id = i;
            message.fromUserId = "c_01";
            message.toUserId = "u_01";
            message.msg = "第" + i + "条";
            message.createTime = System.currentTimeMillis() - (12 - i) * 1000;
            server.state().chatMessages.add(message);
            expected.add("对方：第" + i + "条");
        }
        Activity chat = applyAndOpenChat();
        ((ListView) chat.findViewById(R.id.lv_chat_message_container)).setSelection(0);
        host.runUntilRest();

        // All 12 rows appear in time order, so the older page was placed above the newer one
        // without reversing.
        assertEquals(expected, rows(chat));
    }

    /** The student signs in, applies to the company's job and writes in the chat that opens. */
    private Activity studentAsksAfterApplying() {
        Activity chat = applyAndOpenChat();
        send(chat, QUESTION);
        return chat;
    }

    /** The student signs in, opens the company's job from the home list and applies (普通报名): the chat opens. */
    private Activity applyAndOpenChat() {
        Activity home = SignIn.asStudent(host, STUDENT, "123456");
        // find searches the whole view tree for the task-name text. The click listener sits on an
        // ancestor of that text, so the loop climbs to it. If no ancestor has a listener, the cast
        // fails once the climb passes the root view.
        View row = find(home.getWindow().getDecorView(), R.id.student_job_info_new_tv_taskname, "餐厅服务员");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity details = host.runUntilRest();
        details.findViewById(R.id.student_apply_details_ll_t1_apply).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return host.runUntilRest();
    }

    private void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat_message_content)).setText(text);
        chat.findViewById(R.id.bt_chat_message_send).performClick();
        // Runs until rest so the send, the server call and the list refresh have all finished
        // before rows are read.
        host.runUntilRest();
    }

    /**
     * The other side of the chat takes over: every screen of this app closes (KKApplication's list
     * of them), and the next start is on a new host with nothing saved, as on another phone.
     */
    private void switchPhone() {
        // KKApplication keeps a list of the app's open screens. Finishing each one lets the host
        // destroy them all on its next run.
        for (Activity screen : ((KKApplication) RuntimeEnvironment.getApplication()).allActivityList) {
            screen.finish();
        }
        host.runUntilRest();
        // commit and not apply, so the file is empty before the next sign-in reads it. With the
        // saved sign-in gone, the next start behaves as a fresh phone.
        RuntimeEnvironment.getApplication().getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        // The cached tabs belong to the old side's home screen. If they were not cleared, the next
        // sign-in would reuse them.
        CompFragmentFactory.fragments.clear();
        StudentFragmentFactory.fragments.clear();
        host = new AppHost(null);
    }

    /** The message tab's rows: name|latest text|unread count. */
    private static List<String> conversations(Activity home) {
        ListView list = (ListView) home.findViewById(R.id.home_message_lv_conversation);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only the rows that are laid out, so a row scrolled out of view
        // would be missing. The tall screen set in @Config leaves room for all of them.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView unread = (TextView) row.findViewById(R.id.item_home_message_tv_unread);
            rows.add(text(row, R.id.item_home_message_tv_name) + "|" + text(row, R.id.item_home_message_tv_content)
                    + "|" + (unread.getVisibility() == View.VISIBLE ? unread.getText() : ""));
        }
        return rows;
    }

    private Activity openConversation(Activity home, int position) {
        ListView list = (ListView) home.findViewById(R.id.home_message_lv_conversation);
        // Passes the position as the row id too, and picks the row view by the same index, so
        // position must be within the rows laid out.
        list.performItemClick(list.getChildAt(position), position, position);
        return host.runUntilRest();
    }

    /** The chat's messages as shown, oldest first: 我：text (sent) or 对方：text (received). */
    private static List<String> rows(Activity chat) {
        ListView list = (ListView) chat.findViewById(R.id.lv_chat_message_container);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The type of a row is decided by which body view it holds; a row with neither body is
            // left out.
            if (row.findViewById(R.id.chat_message_item_send_tv_body) != null) {
                rows.add("我：" + text(row, R.id.chat_message_item_send_tv_body));
            } else if (row.findViewById(R.id.chat_message_item_accept_tv_body) != null) {
                rows.add("对方：" + text(row, R.id.chat_message_item_accept_tv_body));
            }
        }
        return rows;
    }

    private static String title(Activity screen) {
        return text(screen.getWindow().getDecorView(), R.id.base_normal_toolbar_tv_title);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View find(View view, int id, String text) {
        // The cast assumes any view with this id is a TextView. The search is depth-first and
        // returns the first match, or null when none is found.
        if (view.getId() == id && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
