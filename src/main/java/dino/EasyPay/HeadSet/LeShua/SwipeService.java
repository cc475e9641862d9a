/*
 * Listens for headset plug broadcasts while the service runs and publishes the result in the
 * static headsetState. Other code waits on getLock() and reads getHeadsetState() once woken. The
 * value -1 means unknown; it is reset when the receiver is registered and when it is removed. The
 * bcr null check keeps each service instance to one registered receiver.
 */
package dino.EasyPay.HeadSet.LeShua;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class SwipeService extends Service {

    private static final String TAG = "SwipeService"; // Service name
    private static final Object lock = new Object(); // Thread lock
    // When headsetState changes,send notification to wake the interface
    private static volatile int headsetState = -1;

    private CardReaderStateReceiver bcr = null;

    public static int getHeadsetState() {
        return headsetState;
    }

    public static Object getLock() {
        return lock;
    }

    @Override
    public void onCreate() {
        if (bcr == null) {
            headsetState = -1;
            bcr = new CardReaderStateReceiver();
            // The current sticky headset broadcast is returned here if one exists, and it is also
            // delivered to the new receiver, so the state is filled in soon after registration.
            Intent stickyIntent = registerReceiver(bcr, new IntentFilter(
                    Intent.ACTION_HEADSET_PLUG));

            if (stickyIntent != null)
                Log.i(TAG, "there is an intent about headset");
        }
        Log.i(TAG, "Service created");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onCreate normally registers the receiver already; this guard prevents a second
        // registration.
        if (bcr == null) {
            headsetState = -1;
            bcr = new CardReaderStateReceiver();
            registerReceiver(bcr, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        }
        // START_STICKY asks the system to recreate the service after it is killed, so the listener
        // comes back.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (bcr != null) {
            unregisterReceiver(bcr);
            bcr = null;
            Log.i(TAG, "receiver destroyed");
            // The reset keeps readers from acting on a state that is no longer updated.
            headsetState = -1;
        }
        Log.i(TAG, "Service destroyed");
    }

    private void LockNotify(Object lock) {
        // notifyAll is only legal while holding the object's monitor; otherwise it throws
        // IllegalMonitorStateException.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    // BroadcastReceiver listen to headsets' changes
    @SuppressWarnings("static-access")
    class CardReaderStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                int state = intent.getIntExtra("state", 0); // 0:unplugged
                // 1:
                // plugged
                int hasMic = intent.getIntExtra("microphone", 0); // 0: no mic
                // 1: with
                // mic
                Log.i(TAG, String.format(
                        "Got headset event: state = %d, hasmicrophone = %d",
                        state, hasMic));

                // A plug event without a microphone, such as state 1 with microphone 0, leaves the
                // state unchanged and wakes nobody.
                if (state == 0) {
                    headsetState = 0;
                    LockNotify(lock);
                } else if (hasMic == 1) {
                    headsetState = 1;
                    LockNotify(lock);
                }

            }

        }
    }

}
