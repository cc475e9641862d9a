package dino.JianZhi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the app under Robolectric, as Android would: starts the manifest's
 * launcher activity, starts each activity that the app asks for, destroys the ones that finish,
 * hands an activity's result to the one that started it for that result, and runs the main looper
 * (with the clock) while the app's requests come back from the server.
 * The device has an IMEI, and each permission that the app asks for is granted, as a user who
 * taps "allow" would. With a screen folder set, it writes a PNG of each screen the app shows.
 */
public class AppHost {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity of the stack, the start that asked for its result, or null. */
    private final List<ShadowActivity.IntentForResult> forResults = new ArrayList<>();
    private final File screens;
    private int shown;

    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    public AppHost(File screens) {
        this.screens = screens;
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    /** Starts the launcher activity that the manifest names, and runs until the app rests. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, launcher.activityInfo.name);
        return start(main);
    }

    /** Starts an activity from the intent, as a tap on a link or launcher would, and runs until the app rests. */
    public Activity start(Intent intent) {
        open(intent);
        return runUntilRest();
    }

    /**
     * Runs the looper in steps of 100 ms of the app's clock until nothing is started, nothing is
     * due within a second, no request or other work of the app's runs on another thread and this
     * held for 15 steps and 50 ms, or 60 s of the app's clock passed. Returns the top activity.
     */
    public Activity runUntilRest() {
        int quiet = 0;
        long quietSince = System.currentTimeMillis();
        for (int step = 0; step < 600; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = takeStartedAndFinished() | answerPermissionRequest();
            // The app's requests and uploads run on real threads: the clock waits for them.
            // Threads that sleep (countdowns, galleries) tick for as long as the process lives.
            boolean working = backgroundWork();
            sleep(working ? 10 : 1);
            Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
            // A task due more than a second away (a banner's next page, a notice's next fade)
            // is the app at rest, not work in progress.
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle()
                    && (next.equals(Duration.ZERO) || next.toMillis() - SystemClock.uptimeMillis() > 1000);
            if (changed || working || !idle) {
                quiet = 0;
                quietSince = System.currentTimeMillis();
            } else if (++quiet >= 15) {
                // 50 ms of real time too, the clock held: a thread handed a request may take a
                // moment to be scheduled.
                sleep(Math.max(0, quietSince + 50 - System.currentTimeMillis()));
                if (!backgroundWork() && shadowOf(Looper.getMainLooper()).isIdle()) {
                    break;
                }
                quiet = 0;
                quietSince = System.currentTimeMillis();
            }
        }
        screenshot();
        return current();
    }

    /**
     * Whether a thread of the app's runs (a request waiting for its answer, a decoder) or waits for
     * a lock. Daemon threads (the JVM's, the test runner's, idle pools) and the stand-in server's
     * dispatcher, which always runs, are not the app's work.
     */
    private static boolean backgroundWork() {
        ThreadGroup all = Thread.currentThread().getThreadGroup();
        while (all.getParent() != null) {
            all = all.getParent();
        }
        Thread[] threads = new Thread[all.activeCount() + 16];
        int count = all.enumerate(threads, true);
        for (int i = 0; i < count; i++) {
            Thread thread = threads[i];
            if (thread == Thread.currentThread() || thread.isDaemon() || "HTTP-Dispatcher".equals(thread.getName())) {
                continue;
            }
            Thread.State state = thread.getState();
            if ((state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED) && !waitsForMessages(thread)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the thread is a looper that only looks for its next message: the clock's every step
     * wakes the app's background loopers for a moment.
     */
    private static boolean waitsForMessages(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            if (frame.getMethodName().equals("nativePollOnce")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Destroys every activity, the top one first, as when the app's task is closed. The app's static
     * state (the tab fragment factories, EventBus subscribers) outlives a test under Robolectric, so
     * a test that leaves a home screen behind should call this at its end.
     */
    public void close() {
        boolean top = true;
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
            forResults.remove(forResults.size() - 1);
            if (top) {
                controller.pause().stop();
                top = false;
            }
            controller.destroy();
        }
    }

    /** Recreates the top activity, as Android does after destroying it in the background, and runs until the app rests. */
    public Activity recreate() {
        stack.get(stack.size() - 1).recreate();
        return runUntilRest();
    }

    /** The activity on top, or null when every one has finished. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private boolean takeStartedAndFinished() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult forResult = current() == null ? null : shadowOf(current()).getNextStartedActivityForResult();
            if (next.getComponent() == null) {
                continue; // an outside app's page (browser, dialer, market): nothing to host
            }
            screenshot();
            open(next);
            forResults.set(forResults.size() - 1, forResult != null && forResult.requestCode >= 0 ? forResult : null);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                ShadowActivity.IntentForResult forResult = forResults.remove(i);
                controller.pause().stop().destroy();
                if (forResult != null && i > 0) {
                    // The caller gets the result before it comes back, as on Android.
                    shadowOf(stack.get(i - 1).get()).receiveResult(forResult.intent,
                            shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
                }
                changed = true;
                if (i == stack.size() && i > 0) {
                    stack.get(i - 1).restart().resume();
                }
            }
        }
        return changed;
    }

    /** Answers the pending permission request of any activity, even one that another now covers. */
    private boolean answerPermissionRequest() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || answered.contains(request)) {
                continue;
            }
            answered.add(request);
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
            forResults.add(null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the app starts a class that is not in the build: " + intent, e);
        }
    }

    private void screenshot() {
        Activity top = current();
        if (screens == null || top == null || top.isFinishing()) {
            return;
        }
        View decor = top.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        screens.mkdirs();
        File png = new File(screens, String.format("%02d-%s.png", ++shown, top.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
