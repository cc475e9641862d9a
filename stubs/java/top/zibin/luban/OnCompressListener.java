// Stand-in for the Luban image compressor, which no registry serves here: told when compressing
// starts and which file came out.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
