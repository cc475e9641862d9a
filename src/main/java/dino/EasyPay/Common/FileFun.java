/*
 * Static helpers that resolve app-private database and file paths and the external storage root,
 * create folders, test whether a path exists and read a whole file into memory; each method stands
 * alone and shares no state.
 */
package dino.EasyPay.Common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileFun 
{

	// 获得数据库存放的路径
	public static String getDefaultDataBasePath(Context context,
			String strDataBaseName) {
		return context.getDatabasePath(strDataBaseName).getAbsolutePath();
	}

	// 获得私有文件路径
	public static String getDefaultOutputPath(Context context, String strPtah) {
		File f = context.getFileStreamPath(strPtah);
		return f.getAbsolutePath();
	}

	// 获得存储卡路径
	public static String getSDPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().toString();
		}
		// An empty string, not null, means external storage is not mounted.
		return "";
	}

	// 创建文件夹
	public static boolean CreatePathFile(String strPath) {
		File destFile = new File(strPath);
		// True when the folder already exists or mkdirs creates it along with any missing parents.
		if (!destFile.exists()) // 若文件夹不存在
			return destFile.mkdirs(); // 创建文件夹
		return true;
	}

	public static boolean isExist(String path) {
		File file = new File(path);
		return file.exists();
	}

	/***
	 * @param file
	 * @return byte[] 读取文件返回 字节流，出错时返回 null
	 */
	public static byte[] GetFileBytes(File file) {
		byte[] buffer = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// The buffer is sized once from available(), then filled in reads of at most 1024
			// bytes: a count of 2500 reads 1024, 1024, then 452.
			int len = fis.available();
			buffer = new byte[len];
			int readCount = 0;// 已经成功读取的字节的个数
			while (readCount < len) {
				if ((len - readCount) >= 1024) {
					readCount += fis.read(buffer, readCount, 1024);
				} else {
					readCount += fis.read(buffer, readCount, len - readCount);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			buffer = null;
		} catch (IOException e) {
			e.printStackTrace();
			buffer = null;
		} catch (Exception e) {
			e.printStackTrace();
			buffer = null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure while closing also drops the buffer, so the caller gets null and
					// never a partly trusted result.
					buffer = null;
				}
			}
		}
		return buffer;
	}

}
