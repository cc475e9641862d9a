/*
 * Static helpers for Android screen navigation and app details. The SwitchTo and SwitchToForResult
 * overloads build an explicit Intent for a target class, optionally attach a Bundle, and start the
 * target from the caller. A String argument is stored in that Bundle under DEFAULT. A shared
 * static Vector records live activities: screens register with addToList and removeFromList, and
 * finishAll or clearTo finish activities from that record. The remaining methods read the
 * package's version name and code, and check whether a service class is running.
 */
package dino.EasyPay.Common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.Vector;

public class ActivityFun
{
	/**
	 * Kept in registration order, so the last element is the most recently added activity; clearTo
	 * depends on this.
	 */
	private static Vector<Activity> ActivityVector = new Vector<Activity>();
	
	public static final String DEFAULT = "DEFAULT";
	
	/*
	 * @brief Switch to a new activity, clearing the activities above it
	 * @param srcActivity
	 * @param cls
	 */
	public static void SwitchToClearTop(Activity srcActivity, Class<?> cls)
	{
		Intent intent = new Intent(srcActivity, cls);
		// CLEAR_TOP makes Android finish the activities above an existing instance of cls in the
		// task and bring that instance forward instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		srcActivity.startActivity(intent);
	}
	public static void SwitchTo(Activity srcActivity, Class<?> cls)
	{
		Intent intent = new Intent(srcActivity, cls);
		srcActivity.startActivity(intent);
	}
	
	public static void SwitchTo(Context context, Class<?> cls)
	{
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}
	
	public static void SwitchTo(Context context, Class<?> cls, String arg)
	{
		Bundle bundle = new Bundle();
		bundle.putString(DEFAULT, arg);
		SwitchTo(context,cls,bundle);
	}
	
	public static void SwitchTo(Context context, Class<?> cls, String arg ,int requestCode)
	{
		Bundle bundle = new Bundle();
		bundle.putString(DEFAULT, arg);
		SwitchToForResult(context,cls,requestCode,bundle);
	}
	/*
	 * @brief Switch to a new activity (and sent some arguments to the activity)
	 * @param srcActivity
	 * @param cls
	 * @param bundle
	 */
	public static void SwitchTo(Activity srcActivity, Class<?> cls, Bundle bundle)
	{
		Intent intent = new Intent(srcActivity, cls);
		// Unlike the two-argument SwitchTo, this variant also sets CLEAR_TOP, so every SwitchTo
		// call that passes a String or Bundle clears activities above an existing target.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundle);
		srcActivity.startActivity(intent);
	}
	
	public static void SwitchTo(Context context, Class<?> cls, Bundle bundle)
	{
		// The cast throws ClassCastException when context is not an Activity, such as an
		// application or service context; the Context forms of SwitchToForResult cast the same
		// way.
		Activity srcActivity = (Activity)context;
		SwitchTo(srcActivity,cls,bundle);
	}
	/*
	 *@brief  Switch to a new activity (and get a result from the activity)
	 *@param  srcActivity 
	 *@param  cls
	 *@param  requestCode
	 */
	public static void SwitchToForResult(Activity srcActivity, Class<?> cls, int requestCode)
	{
		Intent intent = new Intent(srcActivity, cls);
		srcActivity.startActivityForResult(intent, requestCode);
	}
	
	public static void SwitchToForResult(Context context,Class<?> cls, int requestCode)
	{
		Activity srcActivity = (Activity)context;
		SwitchToForResult(srcActivity,cls,requestCode);
	}
	
	public static void SwitchToForResult(Activity srcActivity, Class<?> cls,int requestCode, Bundle bundle)
	{
		Intent intent = new Intent(srcActivity, cls);
		intent.putExtras(bundle);
		srcActivity.startActivityForResult(intent, requestCode);
	}
	
	public static void SwitchToForResult(Context context, Class<?> cls,int requestCode, Bundle bundle)
	{
		Activity srcActivity = (Activity)context;
		SwitchToForResult(srcActivity,cls,requestCode,bundle);
	}
	
	public static void addToList(Activity mActivity)
	{
		ActivityVector.add(mActivity);
	}
	
	public static void removeFromList(Activity mActivity)
	{
		ActivityVector.remove(mActivity);
	}
	
	public static void finishAll()
	{
		// Entries are finished but not removed, so they stay in the Vector until removeFromList is
		// called; entries already finishing are skipped.
		int totalNumber = ActivityVector.size();
		
		for(int i=0;i < totalNumber;i++)
		{
			Activity act = ActivityVector.get(i);
			
			if(act != null && !act.isFinishing())
			{
				act.finish();
			}
		}
	}
	
	public static void clearTo(Class<?> dstActivity)
	{
		int totalNumber = ActivityVector.size();
		// Precondition: the Vector must not be empty, since get(-1) throws before the loop starts.
		Activity act = ActivityVector.get(totalNumber-1);

		// Pops from the end: with [A, B, C] and dstActivity A.class, C and then B are removed and
		// finished, leaving A last. Matching uses exact class equality, so subclasses do not stop
		// the loop, and if no entry matches, every activity is finished and the Vector ends up
		// empty.
		while (totalNumber > 0 && !act.getClass().equals(dstActivity) )
		{
			removeFromList(act);
			act.finish();
			totalNumber = ActivityVector.size();
			
			if(totalNumber > 0)
			{
				act = ActivityVector.get(totalNumber-1);
			}
		}
	}
	
	public static Activity getActivityAt(int i)
	{
		// Indices at or above the size give null, but a negative index still throws.
		if(i >= ActivityVector.size())
		{
			return null;
		}
		
		return ActivityVector.get(i);
	}
	
	public static int getTotalActivities()
	{
		return ActivityVector.size();
	}
	
	public static String getAppVersionName(Context context)
	{
	    String versionName = "";
	    PackageManager pm = context.getPackageManager();
	    try
	    {
	        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
	        versionName = pi.versionName;
	        // A null or empty name and a missing package both give "", so callers never get null.
	        if(versionName != null && versionName.length() > 0)
	        {
	        	return versionName;
	        }
	        else
	        {
	            return "";
	        }
	    }
	    catch(PackageManager.NameNotFoundException e)
	    {
	        e.printStackTrace();
	        return "";
	    }
	}
	
	public static int getAppVersionCode(Context context)
	{
	    int versionCode = 0;
	    PackageManager pm = context.getPackageManager();
	    
	    try
	    {
	        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
	        versionCode = pi.versionCode;
	    }
	    catch(PackageManager.NameNotFoundException e)
	    {
	        e.printStackTrace();
	    }
	    
	    return versionCode;
	}
	
	public static boolean isServiceRunning(Context context,String serviceName)    //判断服务是否开启
	{
		boolean isRunning = false;

		if(TextUtils.isEmpty(serviceName))
		{
			return isRunning;
		}

		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
		// Only the first 30 running services reported are scanned, and serviceName must be the
		// fully qualified class name because it is compared with getClassName().
		List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(30); 
		int nServiceNumber = serviceList.size();

		for (int i = 0; i < nServiceNumber; i++)
		{
			ActivityManager.RunningServiceInfo service =  serviceList.get(i);
			if (service.service.getClassName().equals(serviceName)) 
			{ 
				isRunning = true;  
				break; 
			}
		}

		return isRunning;
	}
}
