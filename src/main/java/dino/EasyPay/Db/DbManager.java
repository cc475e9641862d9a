package dino.EasyPay.Db;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;

/*************************************************************************************
 * Java Language : DB管理
 ************************************************************************************/
public class DbManager {
	
	//Object definition
	private Context mContext;
	
	//private variable
	private ArrayList<DbItemInfo> mDbItemInfos = new ArrayList<DbItemInfo>(); //多个数据库的数据集合
	
	
	//Instance object(单例模式，一个数据库进行管理)
	private static DbManager mInstance;
	/**
	 * Creates the single instance on the first call only. A context passed on later calls is
	 * ignored and the first one is kept.
	 */
	public static synchronized DbManager getInstance(Context context)
	{
		if(mInstance == null)
		{
			mInstance = new DbManager(context);
		}
		return(mInstance);
	}
	
	//Get the instance object
	public static synchronized DbManager getInstance()
	{
		// Returns null until getInstance(Context) has run at least once.
		return(mInstance);
	}
	
	//Constructor
	public DbManager(Context context)
	{
		mContext = context;
	}
	
	//Get access object from db type
	public DbSqliteBase getDbAccess(int nDbType)
	{
		/*Get existent db object*/
		DbSqliteBase DsbItem = null;
		for(int i = 0; i < mDbItemInfos.size(); i ++)
		{
			DbItemInfo Item = mDbItemInfos.get(i);
			// One open handle is kept per db type, and a matching entry is returned without
			// reopening.
			if(Item.nDbType == nDbType)
			{
				DsbItem = Item.mDbSqliteBase;
				return(DsbItem);
			}
		}
		
		/*Open new db*/
		DbItemInfo ItemInfo = new DbItemInfo();
		ItemInfo.nDbType = nDbType;
		ItemInfo.mDbSqliteBase = new DbSqliteBase(mContext);
		
		InputStream iDbFile = null;
		String sDbFile = null;
		int nVersion = 0;
		String sDbName = null;
		switch(nDbType)
		{
			// Only type 0 is opened and cached. Other types, and a failed open, return null and
			// are not stored, so each later call tries again.
			case 0:
				if(ItemInfo.mDbSqliteBase.open(iDbFile, sDbFile, nVersion, sDbName))
				{
					mDbItemInfos.add(ItemInfo);
					DsbItem = ItemInfo.mDbSqliteBase;
				}
				break;
				
			default:
				break;
		}
		
		return(DsbItem);
	}
	
	//associate a db name with a db object
	class DbItemInfo
	{
		public int nDbType;
		public DbSqliteBase mDbSqliteBase;
	}
}
