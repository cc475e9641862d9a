/*
 * Each test starts one of the older shop screens directly with host.start, drives it with clicks,
 * Item_input values and simulated camera results, and runs the app until it rests. It then checks
 * toasts, shown texts and the server's older-protocol state: wallets, bank cards, cash orders,
 * withdrawal settings and identity states. Before every test account 1 is signed in and the
 * current login's company id is set to "1". Tests add records to the server directly, such as a
 * bank card, to reach the later branches of a screen.
 */
package dino.JianZhi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.util.List;

import dino.EasyPay.CallEntry;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Activity.Cash_Menu;
import dino.EasyPay.UI.Activity.Cash_T0;
import dino.EasyPay.UI.Activity.Cash_T1;
import dino.EasyPay.UI.Activity.Regist;
import dino.EasyPay.UI.Activity.Regist_Card;
import dino.EasyPay.UI.Activity.UserBankCert;
import dino.EasyPay.UI.Activity.Withdraw_detail;
import dino.EasyPay.UI.Activity.Withdraw_setting;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.JianZhi.student.Account;
import dino.JianZhi.student.UserCerti;
import dino.JianZhi.student.UserPerson;
import standin.server.Company;
import standin.server.Identity;
import standin.server.OldWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static dino.JianZhi.Mine.text;
import static dino.JianZhi.OldScreens.*;

/**
 * The older EasyPay shop's cash and certification against the stand-in server's older
 * protocol: the takings' withdrawal to the bank card, its records and its cancelling (Cash_Menu,
 * Cash_T0, Cash_T1, Withdraw_detail), the 代收付 setting (Withdraw_setting), the bank card proven
 * from the certification centre (UserPerson, UserCerti, UserBankCert), a company's licence photo
 * (Regist_Card), a shop's ID card photo (Regist) and the logout (Account). Nothing in the app
 * starts Cash_Menu, Withdraw_setting (Account's handler for it is wired to no row), Regist_Card,
 * UserPerson or Account: the tests start them. 张伟 (Account 1, balance 150) is signed in as the older login leaves AccountManager
 * and CallEntry, and is the shop (shopid 1); compinfoid 1 is 北京星光餐饮有限公司.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldCashTest extends AppTest {

    /**
     * signedIn seeds the older login for account 1 with this phone; sCompInfoId is set afterwards
     * on the login object that call leaves current.
     */
    @Before
    public void signIn() {
        signedIn("1", "13800000001");
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentLogin().sCompInfoId = "1";
    }

    @Test
    public void theShopWithdrawsItsTakingsToItsCardAndCancelsTheWithdrawal() {
        Activity menu = host.start(intent(Cash_Menu.class));
        // The menu shows the balance of 150 with two decimals; in Cash_T0 the first input is
        // prefilled with it and the second takes the amount.
        assertEquals("150.00", text(menu, R.id.tvCashT0));
        menu.findViewById(R.id.tvNext0).performClick();
        Activity cash = host.runUntilRest();
        assertTrue(cash instanceof Cash_T0);
        List<Item_input> fields = inputs(cash, R.id.llInput);
        assertEquals("150.00", fields.get(0).getValue());

        // The amount is checked on the screen; without a proven card the server refuses.
        cash.findViewById(R.id.tvNext).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        fields.get(1).setValue("50");
        cash.findViewById(R.id.tvNext).performClick();
        host.runUntilRest();
        assertEquals("请先完成银行卡认证", ShadowToast.getTextOfLatestToast());

        // Adding a card straight to the server gets past the card check; an amount of 200, above
        // the 150 balance, is then refused by the server.
        OldWallet.BankCard card = new OldWallet.BankCard();
        card.accountId = 1;
        card.bank = "中国工商银行";
        card.number = "6222020200001234567";
        card.holder = "张伟";
        server.state().oldBankCards.add(card);
        fields.get(1).setValue("200");
        cash.findViewById(R.id.tvNext).performClick();
        host.runUntilRest();
        assertEquals("提现金额不能大于账户余额", ShadowToast.getTextOfLatestToast());
        fields.get(1).setValue("50");
        cash.findViewById(R.id.tvNext).performClick();
        // A valid 50 leaves 150 - 50 = 100 in the wallet, records one cash order and a withdrawal
        // paid to the card's number, and opens the detail screen.
        Activity detail = host.runUntilRest();
        assertTrue(detail instanceof Withdraw_detail);
        OldWallet.CashOrder order = server.state().oldCashOrders.get(0);
        assertEquals("10", order.goodsId);
        assertEquals(100.0, server.state().wallet(1).balance, 0.001);
        assertEquals("6222020200001234567", server.state().wallet(1).withdrawals.get(0).payAccount);
        List<String> shown = Mine.texts(detail.getWindow().getDecorView());
        // The detail lists the order's code, the amount as 50.00 and the pending state.
        assertTrue(shown.toString(), shown.contains(order.orderCode) && shown.contains("50.00") && shown.contains("待处理"));

        // 取消提现: the money goes back; the same record cannot be cancelled twice.
        detail.findViewById(R.id.tvNext).performClick();
        host.runUntilRest();
        assertEquals("提现已取消", ShadowToast.getTextOfLatestToast());
        // Cancelling gives back 100 + 50 = 150 and removes the withdrawal; a second tap on the
        // same detail is refused.
        assertEquals(150.0, server.state().wallet(1).balance, 0.001);
        assertTrue(server.state().wallet(1).withdrawals.isEmpty());
        detail.findViewById(R.id.tvNext).performClick();
        host.runUntilRest();
        assertEquals("该提现已处理，不能取消", ShadowToast.getTextOfLatestToast());
        detail.finish();

        // The records of the last month list it, cancelled, with no cancel button.
        assertEquals(cash, host.runUntilRest());
        cash.findViewById(R.id.tvRecord).performClick();
        cash.findViewById(R.id.tvSearch).performClick();
        host.runUntilRest();
        // The search lists the single cancelled order, summed as 50.00.
        assertEquals("共1笔，合计50.00元", text(cash, R.id.tvSummary));
        shadowOf((ListView) cash.findViewById(R.id.lvRecord)).performItemClick(0);
        Activity cancelled = host.runUntilRest();
        assertTrue(Mine.texts(cancelled.getWindow().getDecorView()).contains("已取消"));
        // The cancelled record's detail hides its cancel button.
        assertEquals(View.GONE, cancelled.findViewById(R.id.tvNext).getVisibility());
        cancelled.finish();
        host.runUntilRest();
        cash.finish();

        // 普通提现 (T+1) keeps its own records.
        assertEquals(menu, host.runUntilRest());
        // The T+1 screen searches its own records, which hold none, and says so in a toast.
        menu.findViewById(R.id.tvNext1).performClick();
        Activity t1 = host.runUntilRest();
        assertTrue(t1 instanceof Cash_T1);
        t1.findViewById(R.id.tvRecord).performClick();
        t1.findViewById(R.id.tvSearch).performClick();
        host.runUntilRest();
        assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWithdrawalBelowOneYuanIsSummedWithItsLeadingZero() {
        OldWallet.BankCard card = new OldWallet.BankCard();
        card.accountId = 1;
        card.bank = "中国工商银行";
        card.number = "6222020200001234567";
        card.holder = "张伟";
        server.state().oldBankCards.add(card);
        Activity menu = host.start(intent(Cash_Menu.class));
        menu.findViewById(R.id.tvNext1).performClick();
        Activity t1 = host.runUntilRest();
        assertTrue(t1 instanceof Cash_T1);
        inputs(t1, R.id.llInput).get(1).setValue("0.5");
        t1.findViewById(R.id.tvNext).performClick();
        // Submitting 0.5 opens the detail screen, which is finished at once so Cash_T1 is back on
        // top.
        host.runUntilRest().finish();

        assertEquals(t1, host.runUntilRest());
        t1.findViewById(R.id.tvRecord).performClick();
        t1.findViewById(R.id.tvSearch).performClick();
        host.runUntilRest();
        // The sum 0.5 is shown as 0.50, with its zero before the point.
        assertEquals("共1笔，合计0.50元", text(t1, R.id.tvSummary));
    }

    @Test
    public void theWithdrawalSettingIsSavedUnlessItIsLocked() {
        Activity setting = openSetting();
        setting.findViewById(R.id.tvManual).performClick();
        setting.findViewById(R.id.tvConfirm).performClick();
        host.runUntilRest();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The manual choice, once confirmed, is stored on the server as "4" for account 1.
        assertEquals("4", server.state().oldDsfStates.get(1L));
        setting.finish();
        host.runUntilRest();

        // With "0" stored, the screen refuses on opening: a lock toast and a disabled confirm
        // button.
        server.state().oldDsfStates.put(1L, "0");
        setting = openSetting();
        assertEquals("提现功能已锁定", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.findViewById(R.id.tvConfirm).isEnabled());
    }

    @Test
    public void theBankCardIsProvenFromTheCertificationCentre() {
        Activity person = host.start(intent(UserPerson.class));
        person.findViewById(R.id.rlcerti).performClick();
        Activity centre = host.runUntilRest();
        assertTrue(centre instanceof UserCerti);
        centre.findViewById(R.id.ll31).performClick();
        Activity cert = host.runUntilRest();
        assertTrue(cert instanceof UserBankCert);

        // Both photos of the card first.
        cert.findViewById(R.id.tvNext1).performClick();
        // Submitting with no photos is refused first for the card's front photo.
        assertEquals("请上传银行卡正面照片", ShadowToast.getTextOfLatestToast());
        takePhoto(cert, R.id.tvIDFace);
        takePhoto(cert, R.id.tvIDBack);
        ((Item_input) cert.findViewById(R.id.iiBank)).setValue("中国工商银行"); // as the bank list's pick leaves it
        ((Item_input) cert.findViewById(R.id.iiAccount)).setValue("6222020200001234567");
        ((Item_input) cert.findViewById(R.id.iiAccountName)).setValue("张伟");
        // With both photos and the three fields set, the submit stores the card and marks the
        // identity's bank-card state PASSED.
        cert.findViewById(R.id.tvNext1).performClick();
        host.runUntilRest();
        OldWallet.BankCard card = server.state().oldBankCards.get(0);
        assertEquals("6222020200001234567", card.number);
        assertEquals(Identity.PASSED, server.state().identity(1).bankCardIdentState);

        // The confirmation closes the screen; the centre shows the card proven.
        Mine.window(R.id.tvConfirm).findViewById(R.id.tvConfirm).performClick();
        // The confirm button sits in another window (a dialog or popup), found by Mine.window; it
        // closes the screen, and the centre then answers a tap on the card row with a done toast.
        assertEquals(centre, host.runUntilRest());
        centre.findViewById(R.id.ll31).performClick();
        assertEquals("您的银行卡认证已完成！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCompanySendsItsLicencePhotoToReview() {
        // Submitting without the licence photo is refused; after one is taken the licence state is
        // PENDING and the uploaded photo is stored under licenseImg.
        Activity regist = host.start(intent(Regist_Card.class));
        regist.findViewById(R.id.tvNext2).performClick();
        assertEquals("请点击证件拍照", ShadowToast.getTextOfLatestToast());
        takePhoto(regist, R.id.tvCardFace);
        regist.findViewById(R.id.tvNext2).performClick();
        host.runUntilRest();
        Company company = server.state().companyProfile(1);
        assertEquals(Identity.PENDING, company.licenseIdentState);
        assertNotNull(server.state().photos.get(company.licenseImg));
    }

    @Test
    public void aShopSendsItsIdCardPhotoAndGoesOnToItsShopDetails() {
        // With DEFAULT set to "1", uploading the ID card's front photo shows a success toast,
        // stores its URL and makes the shop details section visible.
        Activity regist = host.start(intent(Regist.class).putExtra("DEFAULT", "1"));
        takePhoto(regist, R.id.tvIDFace);
        regist.findViewById(R.id.tvNext2).performClick();
        host.runUntilRest();
        assertEquals("照片上传成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.state().identity(1).idFrontUrl);
        assertEquals(View.VISIBLE, regist.findViewById(R.id.llShop).getVisibility());
    }

    @Test
    public void theLogoutEndsTheApp() {
        Activity account = host.start(intent(Account.class));
        // A temporary SecurityManager turns System.exit into an ExitCalled exception so the logout
        // does not end the test JVM; the empty checkPermission lets every other permission check
        // pass.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
        try {
            account.findViewById(R.id.ilExit).performClick();
            host.runUntilRest();
            fail("the app did not exit");
        } catch (RuntimeException e) {
            // The exception may reach here wrapped by the code that ran the click, so the cause
            // chain is walked until ExitCalled turns up; its status must be 0.
            Throwable cause = e;
            while (cause != null && !(cause instanceof ExitCalled)) {
                cause = cause.getCause();
            }
            assertNotNull(e.toString(), cause);
            assertEquals(0, ((ExitCalled) cause).status);
        } finally {
            // Restoring the earlier manager in finally keeps later tests free of it even when an
            // assertion fails.
            System.setSecurityManager(before);
        }
        assertTrue(account.isFinishing());
    }

    /**
     * Opens Withdraw_setting, which asks for the setting when its window first gains focus: the
     * test gives it the focus, as the window manager does once the window shows.
     */
    private Activity openSetting() {
        Activity setting = host.start(intent(Withdraw_setting.class));
        // After the focus change, runUntilRest lets the server's reply with the setting reach the
        // screen before the test reads it.
        setting.onWindowFocusChanged(true);
        host.runUntilRest();
        return setting;
    }

    /** What System.exit throws while the test stands in for the process's end. */
    private static class ExitCalled extends SecurityException {
        /**
         * The status passed to System.exit, checked by theLogoutEndsTheApp.
         */
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    /** Taps the photo view, which opens the camera, and answers as the camera does: the photo in its output file. */
    private void takePhoto(Activity screen, int id) {
        screen.findViewById(id).performClick();
        host.runUntilRest();
        // The 16x12 JPEG is written as photo_temp.jpg in the external cache directory, or in the
        // internal cache when there is none, before the camera result is delivered.
        File dir = screen.getExternalCacheDir() != null ? screen.getExternalCacheDir() : screen.getCacheDir();
        Bitmap bitmap = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo_temp.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The result Intent is null because the photo is already in the output file; the
        // ACTION_IMAGE_CAPTURE request lets Robolectric match the result to the camera activity
        // the screen started.
        shadowOf(screen).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        host.runUntilRest();
    }

}
