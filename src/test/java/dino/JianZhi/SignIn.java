package dino.JianZhi;

import android.app.Activity;

import dino.JianZhi.ui.agoactivity.LoginActivity;
import dino.JianZhi.ui.comp.activity.CompGuideActivity;
import dino.JianZhi.ui.view.ClearEditText;

/**
 * Signs in through the app's own screens, as a user does: it starts the app twice (on a fresh app
 * the first start shows the guide, the second the role picker), taps the role button, types the
 * phone in LoginInputNameActivity and the password in LoginActivity. Returns the screen the app
 * rests on: the home after a good sign-in (past the company's first-time guide). Seed accounts
 * (stubs/server-data.json), password 123456: students 13800000001 and 13800000002, companies
 * 13800000011 and 13800000012.
 */
public final class SignIn {

    private SignIn() {
    }

    public static Activity asStudent(AppHost host, String phone, String password) {
        return withPassword(host, phoneScreen(host, R.id.select_comp_or_student_tv_btn_student, phone), password);
    }

    public static Activity asCompany(AppHost host, String phone, String password) {
        withPassword(host, phoneScreen(host, R.id.select_comp_or_student_tv_btn_comp, phone), password);
        return home(host);
    }

    /**
     * The screen the app rests on; when that is the guide that a company's home shows over itself
     * the first time (CompGuideActivity, once talent loads), it taps the guide's three steps away,
     * as a user does, and returns the home under it.
     */
    public static Activity home(AppHost host) {
        Activity top = host.current();
        if (top instanceof CompGuideActivity) {
            for (int step = 0; step < 3; step++) {
                top.findViewById(R.id.comp_guide_rl_con).performClick();
            }
            top = host.runUntilRest();
        }
        return top;
    }

    /**
     * From the app's start through the role picker's button (R.id.select_comp_or_student_tv_btn_student
     * or _comp) to the phone screen, where it types the phone and taps next: returns LoginActivity
     * (sign-in or registration), or LoginInputNameActivity when the phone is refused.
     */
    public static Activity phoneScreen(AppHost host, int roleButton, String phone) {
        host.launch();
        host.launch().findViewById(roleButton).performClick();
        Activity input = host.runUntilRest();
        if (input instanceof LoginActivity) { // a phone saved by an earlier sign-in: "switch account"
            input.findViewById(R.id.login_tv_switch_id).performClick();
            input = host.runUntilRest();
        }
        ((ClearEditText) input.findViewById(R.id.login_input_name_clear_et_number)).setText(phone);
        input.findViewById(R.id.login_input_name_tv_next).performClick();
        return host.runUntilRest();
    }

    /** Types the password in LoginActivity and taps sign in. */
    public static Activity withPassword(AppHost host, Activity login, String password) {
        ((ClearEditText) login.findViewById(R.id.login_clear_et_pwd)).setText(password);
        login.findViewById(R.id.login_tv_next).performClick();
        return host.runUntilRest();
    }
}
