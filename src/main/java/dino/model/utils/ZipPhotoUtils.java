/*
 * Saves a bitmap to the app-private file certificate2.jpg. When the reported size exceeds
 * maxFileSize bytes, it re-encodes the image as JPEG at a lower quality, saves and remeasures it,
 * then recurses on the newly decoded bitmap. The static fileTwo carries the latest saved file out
 * of the recursion and back to zipPhotoOfferFile, so every call shares that field and that file
 * path.
 */
package dino.model.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class ZipPhotoUtils {

    /**
     * Holds the file most recently written by either method. The maxFileSize threshold below is
     * public and mutable, so callers can change the limit both methods use.
     */
    private static File fileTwo = null;
    // 最大文件大小(字节)
    public static long maxFileSize = 720000;


    /**
     * 反复压缩图片直到压缩到指定文件大小
     */
    public static File zipPhotoOfferFile(Context context, long fileS, Bitmap zipBit){
        // Compression runs only when fileS exceeds maxFileSize. Otherwise the given bitmap is
        // saved as is.
        if (fileS <= maxFileSize) {
            fileTwo = BitmapUtils.saveBitmapFile(context.getFileStreamPath("certificate2.jpg").getAbsolutePath(), zipBit);
        }
        // This call runs on every path; when fileS is at or below maxFileSize, the recursion
        // returns at once and leaves the file saved above.
        recursionZip(context, fileS, zipBit);
        return fileTwo;
    }

    // 压缩检测核心方法
    private static void recursionZip(Context context, long fileS, Bitmap zipBit){
        Log.d("ssss","onActivityResult 888888888888888  : fileS--"+fileS);

        if(fileS > maxFileSize ){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 计算 压缩率
            double doubleQuality = (maxFileSize - 40000L) * 100L / fileS;
            // The base above is computed in long arithmetic before it becomes a double. For fileS
            // 1440000, 68000000 / 1440000 gives 47, so quality is 23. Once negatives are raised by
            // 25, quality lies between 1 and 70.
            int quality = (int)doubleQuality - 24 ;
            Log.d("ssss","onActivityResult: 压缩率 doubleQuality -- :"+doubleQuality);
            Log.d("ssss","onActivityResult:  压缩率  quality -- :"+quality);
            // A negative value arises only for files above about 2833333 bytes; for example, fileS
            // 3400000 gives a base of 20, then -4, then 21.
            if(quality < 0){
                quality = quality + 25;
            }
            Log.d("ssss","onActivityResult:  真正 --压缩率  quality -- :"+quality);
            zipBit.compress(Bitmap.CompressFormat.JPEG, quality  ,baos);
            byte[]  bitmapByte =baos.toByteArray();
            // Each round compresses the bitmap decoded from the previous round's JPEG rather than
            // the first bitmap, so quality losses build up.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);

            String excessivePathTwo = context.getFileStreamPath("certificate2.jpg").getAbsolutePath();
            Log.d("ssss","recursionZip: excessivePathTwo -- :"+excessivePathTwo);

            fileTwo = BitmapUtils.saveBitmapFile(excessivePathTwo,bitmap);
            long prevS = fileS;
            try {
                // If reading the size fails, the previous fileS is kept and the recursion
                // stops.
                fileS = getFileSize(fileTwo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 获取文件大小
            String sizeLen = getFileSizeToUnit(fileS);
            Log.d("ssss","onActivityResult: 压缩后文件长度 fileSizeLen 222222 -- :"+fileS);
            Log.d("ssss","onActivityResult: 压缩后文件大小 sizeLen 222222 -- :"+sizeLen);
            // Recursion only ends once the saved file is at most maxFileSize, or when the size
            // stops shrinking.
            if(fileS > maxFileSize && fileS < prevS){
                Log.d("ssss","onActivityResult 8888888888888886==========  : fileS--"+fileS);
                recursionZip( context,  fileS,  bitmap);
            }
        }

    }

    //  获取文件合适单位
    private static String getFileSizeToUnit(long fileS){
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Uses 1024-based steps with two decimals; for example, 737280 gives "720.00KB".
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "BT";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }


    // 获取文件大小
    public static long getFileSize(File f) throws Exception {
        long s = 0;
        // The size comes from FileInputStream.available(). A missing file is created empty and
        // reported as 0, which ends the recursion in recursionZip.
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                s= fis.available();
            } finally {
                fis.close();
            }
        } else {
            f.createNewFile();
            Log.d("ssss","onActivityResult: 文件不存在");
        }
        return s;
    }

}
