// Stand-in for the Luban image compressor, which no registry serves here: compresses nothing;
// launch() hands the same file to the listener's onStart and onSuccess on the calling thread.
package top.zibin.luban;

import android.content.Context;

import java.io.File;

public class Luban {

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private File file;
        private int ignoreSizeKb;
        private OnCompressListener listener;

        Builder() {
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            this.ignoreSizeKb = sizeKb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            if (listener != null) {
                listener.onStart();
                listener.onSuccess(file);
            }
        }
    }
}
