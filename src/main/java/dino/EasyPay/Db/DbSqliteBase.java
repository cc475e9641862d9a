package dino.EasyPay.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One database handed out by DbManager. open() either opens (or creates) the database file named
 * sDbName, first copying a bundled database from iDbFile when the file does not exist yet, or,
 * without a name, an in-memory database.
 */
public class DbSqliteBase extends SQLiteOpenHelper {

	private Context mContext;
	private SQLiteDatabase mDb;

	public DbSqliteBase(Context context) {
		// No name: the helper itself serves the in-memory case of open().
		super(context, null, null, 1);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Opens the database. sDbFile is the file's path; when null it is sDbName in the app's
	 * database folder. A version above 0 is stored in the database. Returns false when the
	 * database cannot be opened.
	 */
	public boolean open(InputStream iDbFile, String sDbFile, int nVersion, String sDbName) {
		try {
			if (sDbFile == null && sDbName == null) {
				mDb = getWritableDatabase();
			} else {
				File file = sDbFile != null ? new File(sDbFile) : mContext.getDatabasePath(sDbName);
				if (iDbFile != null && !file.exists()) {
					copy(iDbFile, file);
				}
				mDb = SQLiteDatabase.openOrCreateDatabase(file, null);
			}
			if (nVersion > 0) {
				mDb.setVersion(nVersion);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public synchronized void close() {
		if (mDb != null && mDb.isOpen()) {
			mDb.close();
		}
		mDb = null;
		super.close();
	}

	private static void copy(InputStream in, File target) throws IOException {
		File dir = target.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
