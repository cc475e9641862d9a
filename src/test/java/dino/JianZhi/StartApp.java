package dino.JianZhi;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.server.StandInServer;

/**
 * The app's start (README): the stand-in server, then the app launched from the manifest's
 * launcher, run until it rests, with a PNG of each screen under target/screens. It is no test:
 * the build's test run leaves it out; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() {
        StandInServer server = StandInServer.start();
        try {
            Activity shown = new AppHost(new File("target/screens")).launch();
            System.out.println("The app rests on " + (shown == null ? "no screen" : shown.getClass().getName())
                    + "; screens in " + new File("target/screens").getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
