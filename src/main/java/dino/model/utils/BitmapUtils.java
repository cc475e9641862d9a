package dino.model.utils;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    /**
     * Writes the bitmap as a JPEG (quality 80) to the given path, replacing any file there.
     * Returns the file, or null when the bitmap is null or the write fails.
     */
    public static File saveBitmapFile(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)) {
                return null;
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
