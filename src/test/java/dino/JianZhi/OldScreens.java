package dino.JianZhi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Entity.AccountInfo;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.JianZhi.comp.WorkerMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the older screens do on them: signing in, lists, form rows, dialogs. */
final class OldScreens {

    private OldScreens() {
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * The student (and shop, as the older screens take it) of the id as signed in, as AccountManager
     * keeps the older login once it went through.
     */
    static void signedIn(String userInfoId, String phone) {
        AccountManager.setLOGINMODULE(null);
        AccountInfo login = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentLogin();
        login.sUserInfoId = userInfoId;
        login.sShopId = userInfoId;
        login.sAccount = phone;
        login.sState = "10F";
        CallEntry.getInstance().userinfoid = userInfoId;
    }

    /** The job names that the list's rows show, in order (a footer row has none). */
    static List<String> jobNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tvJobName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Signs in on the login screen (UserMain, or WorkerMain for a company) and returns where the app rests. */
    static Activity signIn(AppHost host, Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.etAccount)).setText(phone);
        ((EditText) login.findViewById(R.id.etPsw)).setText(password);
        login.findViewById(R.id.tvLogin).performClick();
        return host.runUntilRest();
    }

    /** Signs in through WorkerMain, as UserMain starts it for a company. */
    static Activity signInCompany(AppHost host, String phone, String password) {
        return signIn(host, host.start(intent(WorkerMain.class).putExtra("comptype", "0").putExtra("title", "企业登录")),
                phone, password);
    }

    /** Taps the home list's row of the job and returns the detail it opens. */
    static Activity openJob(AppHost host, Activity home, String jobName) {
        Fragment tab = home.getFragmentManager().findFragmentById(R.id.student_main_content);
        ListView list = (ListView) tab.getView().findViewById(R.id.lvRecord);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tvJobName);
            if (name != null && jobName.equals(name.getText().toString())) {
                shadowOf(list).performItemClick(i);
                return host.runUntilRest();
            }
        }
        throw new AssertionError("the home does not list " + jobName);
    }

    /** Taps a button of the dialog on top. */
    static void button(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(which).performClick();
        // The dialog hands the tap to its listener through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Item_input input(Activity activity, int id) {
        return (Item_input) activity.findViewById(id);
    }

    /** The Item_input rows that the screen added to the layout, in order. */
    static List<Item_input> inputs(Activity activity, int layout) {
        ViewGroup parent = (ViewGroup) activity.findViewById(layout);
        List<Item_input> found = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof Item_input) {
                found.add((Item_input) parent.getChildAt(i));
            }
        }
        return found;
    }

    /** Opens the field's drop-down (PopRadio) and picks the line. */
    static void pick(AppHost host, Activity activity, int field, String line) {
        input(activity, field).tvFunction.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickRow(host, (ListView) pop.getContentView().findViewById(R.id.lvData), line);
        assertEquals(line, input(activity, field).getValue());
    }

    /** The row view of the list that shows the text. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (allTexts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    /** Taps the row of the list that shows the text. */
    static void clickRow(AppHost host, ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (allTexts(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                host.runUntilRest();
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    /** The texts of all the list's rows, laid out or not. */
    static List<String> rowTexts(ListView list) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            found.addAll(allTexts(list.getAdapter().getView(i, null, list)));
        }
        return found;
    }

    /** The texts of the view tree, shown or not, in order. */
    static List<String> allTexts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The first view under root that shows the text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a user sees the view: shown with some height, in a form that scrolls or on the screen. */
    static boolean reachable(View view) {
        if (!view.isShown() || view.getHeight() == 0) {
            return false;
        }
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ScrollView) {
                return true;
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight() <= view.getRootView().getHeight();
    }
}
