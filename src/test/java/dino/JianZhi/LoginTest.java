/*
 * Drives the sign-in flows end to end under Robolectric, starting from the role picker through
 * SignIn or the private helpers at the bottom. After each tap the main looper runs until the app
 * rests, and the test then checks one of four things: the top activity, the latest dialog or
 * toast, the accounts the server stores, or values saved through SPUtils. The helpers tap and
 * typeText return whichever screen is on top once the app rests, so tests chain them to follow
 * control from screen to screen. The host and server fields are inherited from AppTest. A test
 * reads server.smsCode only after the tap that asks for a code.
 */
package dino.JianZhi;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dino.JianZhi.ui.agoactivity.ChangePasswordActivity;
import dino.JianZhi.ui.agoactivity.LoginActivity;
import dino.JianZhi.ui.agoactivity.LoginForgetPwdActivity;
import dino.JianZhi.ui.agoactivity.LoginInputNameActivity;
import dino.JianZhi.ui.agoactivity.SelectCompOrStudentActivity;
import dino.JianZhi.ui.agoactivity.SettingActivity;
import dino.JianZhi.ui.comp.CompMainActivity;
import dino.JianZhi.ui.student.StudentMainActivity;
import dino.JianZhi.ui.student.activity.StudentCustomJob;
import dino.JianZhi.ui.view.ClearEditText;
import dino.model.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign-in, registration, passwords and logout, from the role picker against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * Phones of the existing student and company accounts; both sign in here with 123456, and the
     * student's stored password is asserted to be 123456 in several tests.
     */
    private static final String STUDENT = "13800000001";
    private static final String COMPANY = "13800000011";
    /**
     * A phone with no account, so the phone screen leads to registration, as register's visibility
     * checks expect.
     */
    private static final String NEW_PHONE = "13900000009";
    /**
     * Ids of the role picker's two buttons; the chosen button decides the user type the server
     * files the account under ("1" for the student, "0" for the company, as register's callers and
     * account lookups pass).
     */
    private static final int STUDENT_BUTTON = R.id.select_comp_or_student_tv_btn_student;
    private static final int COMPANY_BUTTON = R.id.select_comp_or_student_tv_btn_comp;

    @Test
    public void passwordSignInTakesEachRoleToItsHomeWithItsTabs() {
        // Each role must land on its own main activity, and assertHome also checks that its tab
        // pager holds five pages.
        assertHome(StudentMainActivity.class, R.id.student_main_home_vp_fragment_container,
                SignIn.asStudent(host, STUDENT, "123456"));
        assertHome(CompMainActivity.class, R.id.comp_main_home_vp_fragment_container,
                SignIn.asCompany(host, COMPANY, "123456"));
    }

    @Test
    public void aNewStudentRegistersWithACodeAndIsSignedIn() {
        // The new student's home asks at once for the jobs it wants.
        assertTrue(register(STUDENT_BUTTON, "1") instanceof StudentCustomJob);
    }

    @Test
    public void aNewCompanyRegistersWithACodeAndIsSignedIn() {
        // The returned screen is not checked here; SignIn.home is what checks that the company
        // ends on its main activity.
        register(COMPANY_BUTTON, "0");
        assertTrue(SignIn.home(host) instanceof CompMainActivity);
    }

    @Test
    public void smsSignIn() {
        Activity login = SignIn.phoneScreen(host, COMPANY_BUTTON, COMPANY);
        // The switch puts the login screen into code mode; the code is read from the server only
        // after the get-code tap that requests it.
        login.findViewById(R.id.login_clear_tv_switch_login_type).performClick();
        tap(login, R.id.login_tv_get_check_code);
        typeText(login, R.id.login_clear_et_check_code, server.smsCode(COMPANY), R.id.login_tv_next);
        assertTrue(SignIn.home(host) instanceof CompMainActivity);
    }

    @Test
    public void aForgottenPasswordIsResetWithACode() {
        Activity login = SignIn.phoneScreen(host, STUDENT_BUTTON, STUDENT);
        Activity forget = tap(login, R.id.login_tv_forget_pwd);
        assertTrue(forget instanceof LoginForgetPwdActivity);
        tap(forget, R.id.login_forget_pwd_tv_get_check_code);
        String code = server.smsCode(STUDENT);
        ((ClearEditText) forget.findViewById(R.id.login_forget_pwd_clear_et_pwd)).setText("abcdef");

        // A code with its last digit changed is refused in a dialog, and the stored password is
        // still 123456, so nothing was reset.
        typeText(forget, R.id.login_forget_pwd_clear_et_check_code, wrong(code), R.id.login_forget_pwd_tv_next);
        assertEquals("验证码错误", dialogMessage());
        assertEquals("123456", server.state().account(STUDENT, "1").password);

        // With the right code the forget screen returns to LoginActivity with a success toast, and
        // the new password abcdef then signs the student in.
        assertTrue(typeText(forget, R.id.login_forget_pwd_clear_et_check_code, code, R.id.login_forget_pwd_tv_next)
                instanceof LoginActivity);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SignIn.withPassword(host, host.current(), "abcdef") instanceof StudentMainActivity);
    }

    @Test
    public void aChangedPasswordSendsTheUserBackToTheRolePicker() {
        Activity change = openChangePassword(SignIn.asStudent(host, STUDENT, "123456"));
        // The default "x" passed to SPUtils.get tells a cleared (empty) saved password apart from
        // a missing key.
        assertTrue(changePassword(change, "123456", "abcdef") instanceof SelectCompOrStudentActivity);
        assertEquals("abcdef", server.state().account(STUDENT, "1").password);
        assertEquals("", SPUtils.get(change, SPUtils.loginPwdStudent, "x"));
    }

    @Test
    public void aPasswordChangeThatCannotReachTheServerStopsLoadingAndSaysSo() {
        Activity change = openChangePassword(SignIn.asStudent(host, STUDENT, "123456"));
        // offline runs the lambda with the server unreachable; the change screen stays on top, its
        // loading dialog must be dismissed and a network-failure toast shown.
        offline(() -> assertEquals(change, changePassword(change, "123456", "abcdef")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredLoginSendsTheUserBackToTheRolePicker() {
        Activity change = openChangePassword(SignIn.asStudent(host, STUDENT, "123456"));
        server.reset(); // the server forgets every session
        // With the session gone the change is refused; the app shows a login-expired dialog whose
        // negative button leads to the role picker, and the password stays 123456.
        changePassword(change, "123456", "abcdef");

        assertEquals("登录已失效，请重新登录", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(host.runUntilRest() instanceof SelectCompOrStudentActivity);
        assertEquals("123456", server.state().account(STUDENT, "1").password);
    }

    @Test
    public void logoutAndSwitchUserSendTheUserBackToTheRolePicker() {
        Activity home = SignIn.asStudent(host, STUDENT, "123456");
        // Tab 4 is the student's "mine" tab, which holds the settings entry.
        home.findViewById(R.id.student_main_home_tv_tab_4).performClick();
        Activity setting = tap(home, R.id.my_t5_tv_setting);
        assertTrue(setting instanceof SettingActivity);
        // The settings screen's tv_next asks for confirmation in an AlertDialog; its positive
        // button logs out, and the saved user type is then empty.
        setting.findViewById(R.id.tv_next).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.runUntilRest() instanceof SelectCompOrStudentActivity);
        assertEquals("", SPUtils.get(setting, SPUtils.loginUserType, "x"));

        // A second sign-in tries the other route out: the switch-user row of the "mine" tab.
        home = SignIn.asStudent(host, STUDENT, "123456");
        home.findViewById(R.id.student_main_home_tv_tab_4).performClick();
        assertTrue(tap(home, R.id.student_t5_tv_item_09_switch) instanceof SelectCompOrStudentActivity);

        // Last, since the company's "mine" tab runs a notice timer that outlives its home.
        home = SignIn.asCompany(host, COMPANY, "123456");
        home.findViewById(R.id.comp_main_home_tv_tab_4).performClick();
        assertTrue(tap(home, R.id.comp_t5_tv_item_09_switch) instanceof SelectCompOrStudentActivity);
    }

    @Test
    public void aLaterStartSignsInFromTheSavedLoginOnlyAfterTheCompanyGuide() {
        // The first sign-in saves the phone and password; a fresh launch still shows the role
        // picker while the guide flag is unset.
        SignIn.asStudent(host, STUDENT, "123456");
        Activity picker = host.launch();
        assertTrue(picker instanceof SelectCompOrStudentActivity);

        SPUtils.put(picker, "SHOW_GUIDE", true); // saved once the company guide (JobTypeGoodFragment) was shown
        Activity login = tap(picker, STUDENT_BUTTON); // with the saved phone and password
        assertTrue(login instanceof LoginActivity);
        assertTrue(tap(login, R.id.login_tv_next) instanceof StudentMainActivity);

        // Once that sign-in succeeded with the flag set, a fresh launch skips the picker and opens
        // the student home directly.
        assertTrue(host.launch() instanceof StudentMainActivity);
    }

    @Test
    public void anEmptyOrMalformedPhoneIsRefusedOnThePhoneScreen() {
        // An empty phone is refused with the format dialog and keeps LoginInputNameActivity on
        // top; the app refuses the 11-digit 12345678901 the same way.
        Activity input = SignIn.phoneScreen(host, STUDENT_BUTTON, "");
        assertTrue(input instanceof LoginInputNameActivity);
        assertEquals("手机号码格式不正确", dialogMessage());
        assertTrue(typeText(input, R.id.login_input_name_clear_et_number, "12345678901", R.id.login_input_name_tv_next)
                instanceof LoginInputNameActivity);
        assertEquals("手机号码格式不正确", dialogMessage());
    }

    @Test
    public void aWrongPasswordOrCodeIsRefusedWithTheServersMessage() {
        // A wrong password leaves LoginActivity on top with the server's message in a dialog; the
        // same screen then tries a wrong code.
        Activity login = SignIn.asStudent(host, STUDENT, "654321");
        assertTrue(login instanceof LoginActivity);
        assertEquals("密码错误", dialogMessage());

        login.findViewById(R.id.login_clear_tv_switch_login_type).performClick();
        tap(login, R.id.login_tv_get_check_code);
        assertTrue(typeText(login, R.id.login_clear_et_check_code, wrong(server.smsCode(STUDENT)), R.id.login_tv_next)
                instanceof LoginActivity);
        assertEquals("验证码错误", dialogMessage());
    }

    /** Registers NEW_PHONE from the phone screen: a code by SMS, the code and a password. */
    private Activity register(int roleButton, String userType) {
        Activity login = SignIn.phoneScreen(host, roleButton, NEW_PHONE);
        assertTrue(login instanceof LoginActivity);
        // Registration asks for a code: 收不到验证码？ shows, 忘记密码 does not.
        assertEquals(View.GONE, login.findViewById(R.id.login_tv_forget_pwd).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_tv_not_receive_check_code).getVisibility());
        ((ClearEditText) login.findViewById(R.id.login_clear_et_pwd)).setText("abc123");
        tap(login, R.id.login_tv_get_check_code);
        // Submitting the requested code creates the account with the typed password under the user
        // type for the chosen button.
        Activity home = typeText(login, R.id.login_clear_et_check_code, server.smsCode(NEW_PHONE), R.id.login_tv_next);
        assertNotNull(server.state().account(NEW_PHONE, userType));
        assertEquals("abc123", server.state().account(NEW_PHONE, userType).password);
        return home;
    }

    /**
     * Every click is followed by running the app until it rests, so the returned activity is
     * whatever is on top after any screen change or server reply.
     */
    private Activity tap(Activity screen, int view) {
        screen.findViewById(view).performClick();
        return host.runUntilRest();
    }

    private Activity typeText(Activity screen, int field, String text, int button) {
        ((ClearEditText) screen.findViewById(field)).setText(text);
        return tap(screen, button);
    }

    /**
     * Fills the old password and the new one twice (new and confirm), then submits; returns the
     * top screen after the reply.
     */
    private Activity changePassword(Activity change, String old, String fresh) {
        ((EditText) change.findViewById(R.id.change_password_et_psd1)).setText(old);
        ((EditText) change.findViewById(R.id.change_password_et_psd2)).setText(fresh);
        ((EditText) change.findViewById(R.id.change_password_et_psd3)).setText(fresh);
        return tap(change, R.id.tv_next);
    }

    /** From the student's home: the "mine" tab, settings, change password. */
    private Activity openChangePassword(Activity home) {
        home.findViewById(R.id.student_main_home_tv_tab_4).performClick();
        Activity change = tap(tap(home, R.id.my_t5_tv_setting), R.id.setting_tv_item_change_password);
        assertTrue(change instanceof ChangePasswordActivity);
        return change;
    }

    /**
     * The activity's toString becomes the failure message, so a wrong landing screen is named in
     * the failure.
     */
    private static void assertHome(Class<? extends Activity> type, int pager, Activity home) {
        assertTrue(home + "", type.isInstance(home));
        assertEquals(5, ((ViewPager) home.findViewById(pager)).getAdapter().getCount());
    }

    /**
     * Keeps the first five characters and replaces the sixth with '1' if it was '0', else with
     * '0'. For example, 123456 becomes 123450 and 123450 becomes 123451. The code needs at least
     * six characters, and any after the sixth are dropped.
     */
    private static String wrong(String code) {
        return code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
    }

    /**
     * Fails unless the latest dialog is still showing, then reads the android.R.id.message view
     * that alert dialogs put their message in.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
