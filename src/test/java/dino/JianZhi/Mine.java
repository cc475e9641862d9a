package dino.JianZhi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import dino.JianZhi.ui.view.BannerCycleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the resume and proof tests do as the student would, on the student's "mine" tab
 * (StudentT5Fragment) and the screens it leads to: sign in and open the tab, tap a text, pick from
 * a list dialog or a wheel, and answer the gallery as Android would.
 */
final class Mine {

    private Mine() {
    }

    /**
     * Signs in as the student (password 123456) and opens the "mine" tab; returns the home. The
     * home's banner carousel re-posts its next turn every 3 s, so the app would never be at rest
     * for AppHost; it is paused, as a finger resting on it pauses it.
     */
    static Activity open(AppHost host, String phone) {
        Activity home = SignIn.asStudent(host, phone, "123456");
        pauseBanners(home.getWindow().getDecorView());
        home.findViewById(R.id.student_main_home_tv_tab_4).performClick();
        host.runUntilRest();
        return home;
    }

    private static void pauseBanners(View view) {
        if (view instanceof BannerCycleView) {
            ((BannerCycleView) view).pushImageCycle();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pauseBanners(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Taps the item of the tab or screen, then runs until the app rests; returns the top screen. */
    static Activity tap(AppHost host, Activity screen, int id) {
        screen.findViewById(id).performClick();
        return host.runUntilRest();
    }

    /** Taps the shown text in the view tree (the nearest clickable view that holds it). */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View && view != root) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Picks the text in the list dialog on top (RecyclerViewDialog, SelectYearDialog's buttons). */
    static void pick(AppHost host, String text) {
        host.runUntilRest();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        host.runUntilRest();
    }

    /** The latest dialog, after the app rested. */
    static Dialog dialog(AppHost host) {
        host.runUntilRest();
        return ShadowDialog.getLatestDialog();
    }

    /** Turns the wheel to the text, as a user's scroll does (its listener hears the change). */
    static void spin(AppHost host, NumberPicker wheel, String text) {
        String[] values = wheel.getDisplayedValues();
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(text)) {
                int old = wheel.getValue();
                wheel.setValue(i);
                NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
                if (listener != null) {
                    listener.onValueChange(wheel, old, i);
                }
                host.runUntilRest();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" on the wheel");
    }

    /** The root of the topmost window (activity, dialog or popup) that holds the view id. */
    static View window(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View root = windows.getRootView(names[i]);
            if (root != null && root.findViewById(id) != null) {
                return root;
            }
        }
        throw new AssertionError("no window holds " + id);
    }

    /** A small JPEG photo in the app's files, as the camera or gallery leaves one. */
    static File photo(Context context, String name) {
        Bitmap bitmap = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** Puts the photo in the device's Pictures folder and picks it in the album (the image selector's list). */
    static void pickFromAlbum(AppHost host, Context context, String name) {
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        picture.getParentFile().mkdirs();
        photo(context, name).renameTo(picture);
        pick(host, "从相册选择");
        OldScreens.clickRow(host, (ListView) host.current().findViewById(android.R.id.list), name);
    }

    /** The gallery's answer to ACTION_PICK (SmartPutPhotoActivity's album): the photo as a file Uri. */
    static Activity answerGallery(AppHost host, Activity screen, Intent request, File photo) {
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        return host.runUntilRest();
    }

    /** Waits (in real time, while the main looper runs) until the view shows the text. */
    static void waitForText(TextView view, String text, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!text.contentEquals(view.getText()) && System.currentTimeMillis() < end) {
            sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits in real time (the server's review runs on its own clock). */
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The message of an alert dialog (framework or support). */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The shown texts of the view tree, in order. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
