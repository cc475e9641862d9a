package standin.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** The stand-in server's data, read with gson from the seed file (stubs/server-data.json). */
public class State {

    /** The reply of version/checkUpdate. */
    public Version version;

    public static class Version {
        /** Must equal the app's versionName (android:versionName in AndroidManifest.xml). */
        public String version;
        public String urls;
        public String name;
        public String type;
        public int code;
        public int forcibly;
        public long publicTime;
    }

    static State load(String file) {
        File seed = new File(file);
        try (Reader in = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, State.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed " + seed.getAbsolutePath()
                    + " (run from the project directory)", e);
        }
    }
}
