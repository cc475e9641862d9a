package dino.JianZhi;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.DataDefine.GlobalVar;
import dino.EasyPay.HttpTool.HttpTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result codes of the older protocol's replies, as every older screen's DinoSyncTask handles
 * them: which reply the screen reads, which it takes as done, what it
 * toasts, and when it asks to send again; and a request that could not connect, sent once more.
 * Each reply comes back as the server's would, through the task's own thread and handler.
 */
@RunWith(RobolectricTestRunner.class)
public class DinoSyncTaskTest {

    @Test
    public void aSuccessIsReadAndItsMessageShown() {
        assertEquals("read, done, toast 已保存", answer("{\"result\":200,\"resultmsg\":\"已保存\",\"val1\":\"1\"}"));
        assertEquals("read, done, no toast", answer("{\"result\":200,\"resultmsg\":\"金额不能有小数\"}"));
        // A reply without a result counts as a success.
        assertEquals("read, done, no toast", answer("{\"val1\":\"1\"}"));
        // 405: nothing to show, yet done.
        assertEquals("read, done, toast 没有内容", answer("{\"result\":405}"));
    }

    @Test
    public void a404IsRefusedButForTheMessagesThatMeanDone() {
        assertEquals("read, done, no toast", answer("{\"result\":404,\"resultmsg\":\"已签到\"}"));
        assertEquals("read, done, no toast", answer("{\"result\":404,\"resultmsg\":\"简历不存在\"}"));
        assertEquals("toast 用户名或密码错误", answer("{\"result\":404,\"resultmsg\":\"登录失败\"}"));
        assertEquals("toast 已报名", answer("{\"result\":404,\"resultmsg\":\"已报名\"}"));
    }

    @Test
    public void anOldVersionAnExpiredCheckAndOtherCodesAreNotDone() {
        assertEquals("toast 版本过低，请更新", answer("{\"result\":2001,\"resultmsg\":\"\"}"));
        assertEquals("toast 请升级到新版本", answer("{\"result\":2001,\"resultmsg\":\"请升级到新版本\"}"));
        assertEquals("send again: 验证码已过期, no toast", answer("{\"result\":2002,\"resultmsg\":\"验证码已过期\"}"));
        assertEquals("toast 请求失败", answer("{\"result\":500,\"resultmsg\":\"\"}"));
        assertEquals("toast 服务繁忙", answer("{\"result\":500,\"resultmsg\":\"服务繁忙\"}"));
        assertEquals("no toast", answer("<html>502 Bad Gateway</html>"));
    }

    @Test
    public void aMissingResumeUnderAnotherCodeIsDoneWithoutAnError() {
        assertEquals("read, done, no toast", answer("{\"result\":500,\"resultmsg\":\"简历不存在\"}"));
    }

    @Test
    public void aRequestThatCannotConnectIsSentOnceMoreThenItsErrorShown() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        final String url = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        ShadowToast.reset();
        final AtomicInteger attempts = new AtomicInteger();
        new DinoSyncTask(RuntimeEnvironment.getApplication(), 1, null) {
            @Override
            protected Integer doInBackground() {
                attempts.incrementAndGet();
                return new HttpTool().DoPost(url, new JSONObject(), receive);
            }
        }.excute();
        for (long until = System.currentTimeMillis() + 3000; System.currentTimeMillis() < until; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        GlobalVar.isRetry = false;
        assertEquals(2, attempts.get());
        assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
    }

    /** Runs a task whose request got the reply, and tells what the screen saw. */
    private static String answer(final String reply) {
        ShadowToast.reset();
        final StringBuilder seen = new StringBuilder();
        new DinoSyncTask(RuntimeEnvironment.getApplication(), 1, null) {
            @Override
            protected Integer doInBackground() {
                receive.append(reply);
                return 0;
            }

            @Override
            protected void processReceivedData(JSONObject receivedData) {
                seen.append("read, ");
            }

            @Override
            protected void onSuccess() {
                seen.append("done, ");
            }

            @Override
            protected void onNeedReput(String message) {
                seen.append("send again: ").append(message).append(", ");
            }
        }.excute();
        // The reply is handled on the main looper once the task's thread has put it there.
        long until = System.currentTimeMillis() + 5000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < until) {
            Thread.yield();
        }
        if (shadowOf(Looper.getMainLooper()).isIdle()) {
            fail("the task's thread never handed its reply over");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String toast = ShadowToast.getTextOfLatestToast();
        return seen + (toast == null ? "no toast" : "toast " + toast);
    }
}
