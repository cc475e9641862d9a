/*
 * Drives the app's first screens through the host. The first launch lands on the guide and a
 * second launch lands on the role picker. The version record on the server decides whether an
 * update dialog blocks the picker, and a tap on the student button leads to sign-in.
 */
package dino.JianZhi;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dino.JianZhi.ui.agoactivity.LoginInputNameActivity;
import dino.JianZhi.ui.agoactivity.NavigationActivity;
import dino.JianZhi.ui.agoactivity.SelectCompOrStudentActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start, the version gate, the guide and the role picker, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTest {

    @Test
    public void firstStartShowsTheGuideAndTheNextStartTheRolePicker() {
        assertTrue(host.launch() instanceof NavigationActivity);

        // A second launch in the same test reaches the picker and not the guide again.
        Activity picker = host.launch();
        assertTrue(picker instanceof SelectCompOrStudentActivity);
        // With a matching version, the latest dialog is not showing, so nothing covers the picker.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        picker.findViewById(R.id.select_comp_or_student_tv_btn_student).performClick();
        assertTrue(host.runUntilRest() instanceof LoginInputNameActivity);
    }

    @Test
    public void anOfflineStartGoesOnToTheRolePicker() {
        offline(() -> assertTrue(host.launch() instanceof SelectCompOrStudentActivity));
    }

    @Test
    public void aServerVersionOtherThanTheAppsKeepsTheUserOut() {
        // Set before the first launch, so the version checks of both launches see the mismatch.
        server.state().version.version = "0.9.0";
        host.launch();
        Activity picker = host.launch();
        assertTrue(picker instanceof SelectCompOrStudentActivity);

        // The update dialog can't be closed by back or a tap outside: update or leave.
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.onBackPressed();
        assertTrue(update.isShowing());

        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.runUntilRest();
        // Passes whether another screen is on top or every activity has finished and current() is
        // null.
        assertFalse(host.current() instanceof SelectCompOrStudentActivity);
    }
}
