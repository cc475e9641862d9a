package dino.EasyPay;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dino.EasyPay.DataDefine.GlobalVar;
import dino.EasyPay.MainPro.ChannelManager;
import dino.EasyPay.UI.Activity.Pay_Mobile3_type3_v15;
import dino.model.constant.ConstantUrl;
import dino.model.utils.PhoneParameterUtil;
import dino.model.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared state of the older screens: the backend address, the dictionaries loaded at login
 * (WorkerMain, WorkerMain2), the banner lists, the logged-in student's ids and the share links.
 * One instance for the whole process; every list and map is created here, so readers never see
 * null before the dictionaries have arrived.
 */
public class CallEntry {

	/** Path under base.url that serves the older request protocol; ends in "/". */
	private static final String OLD_PATH = "old/";

	private static CallEntry mInstance;

	/** Share pages, each followed by "?phone=<account>" (joburl also by "&taskid="). */
	public static String compurl = ConstantUrl.readBaseUrl() + "page/comp_share";
	public static String stuurl = ConstantUrl.readBaseUrl() + "page/student_share";
	public static String joburl = ConstantUrl.readBaseUrl() + "page/job_share";

	public String userinfoid = "";
	public String citycode = "";
	public String resumeid = "";
	public String city = "";
	public String truename = "";
	public String resumename = "";
	public String openid = "";
	public String unionid = "";
	public String nickname = "";
	/** Shop page from the SYSTEM/SHOP dictionary entry. */
	public String shopurl = "";
	public String compphoto = "";
	public String sharetaskid = "";
	public String postString = "";
	/** "1" once the student has set job-type preferences, else "0". */
	public String isTaskTypeCfg = "0";
	/** 1 = share from the home tab, 2 = share a job. */
	public int wxflag = 0;

	/** Prompt texts from promptinfo.xml, in file order. */
	public String info1 = "", info2 = "", info3 = "", info4 = "", info5 = "";
	public String info6 = "", info7 = "", info8 = "", info9 = "", info10 = "";
	public String info11 = "", info12 = "", info13 = "", info14 = "", info15 = "";

	/** settlementperiod is a 1-based index into this list. */
	public ArrayList<String> mSettlementPeriod;
	public ArrayList<String> mJobState;
	public ArrayList<String> mUnit;
	public ArrayList<String> mTaskProperty;
	public ArrayList<String> mEducation;
	public ArrayList<String> mImageUrl;
	public ArrayList<String> mImageTitle;
	public ArrayList<String> mImagePath;
	public ArrayList<String> mImageId;
	public ArrayList<String> mImageType;
	public ArrayList<String> mNoEmploy;

	public Map<String, String> mTaskType;
	public Map<String, String> mTaskTypeJz;
	public Map<String, String> mTaskTypeQz;
	public Map<String, String> mTaskTypeSx;
	public Map<String, String> mTaskTypeRwzb;
	public Map<String, String> mStudentDescribe;
	public Map<String, String> mNoEmployMap;

	public DisplayImageOptions displayOptions;

	private final String mUrl;
	private final String mBakUrl;
	private String mGoodsId = "10";
	private boolean mBackToHome = false;

	public static synchronized CallEntry getInstance() {
		if (mInstance == null) {
			mInstance = new CallEntry();
		}
		return mInstance;
	}

	private CallEntry() {
		// The main and the backup address both come from base.url; GlobalVar.isRetry picks one.
		String baseUrl = ConstantUrl.readBaseUrl();
		mUrl = baseUrl + OLD_PATH;
		mBakUrl = baseUrl + OLD_PATH;

		mSettlementPeriod = new ArrayList<String>();
		mJobState = new ArrayList<String>();
		mUnit = new ArrayList<String>();
		mTaskProperty = new ArrayList<String>();
		mEducation = new ArrayList<String>();
		mImageUrl = new ArrayList<String>();
		mImageTitle = new ArrayList<String>();
		mImagePath = new ArrayList<String>();
		mImageId = new ArrayList<String>();
		mImageType = new ArrayList<String>();
		mNoEmploy = new ArrayList<String>();

		mTaskType = new HashMap<String, String>();
		mTaskTypeJz = new HashMap<String, String>();
		mTaskTypeQz = new HashMap<String, String>();
		mTaskTypeSx = new HashMap<String, String>();
		mTaskTypeRwzb = new HashMap<String, String>();
		mStudentDescribe = new HashMap<String, String>();
		mNoEmployMap = new HashMap<String, String>();

		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	/** Base of every HttpRequest call; the endpoint name is appended to it. */
	public String getUrl() {
		return mUrl;
	}

	/** Base used after a failed request (GlobalVar.isRetry). */
	public String getBakUrl() {
		return mBakUrl;
	}

	/**
	 * The device id, read as the current version reads it: the IMEI stored under "imeiValue", else
	 * the device's own; "" before any screen has set GlobalVar.appContext.
	 */
	public String getDevid() {
		if (GlobalVar.appContext == null) {
			return "";
		}
		String imei = (String) SPUtils.get(GlobalVar.appContext, "imeiValue", "");
		return TextUtils.isEmpty(imei) ? PhoneParameterUtil.getIMEI(GlobalVar.appContext) : imei;
	}

	public String getCode1() {
		return ChannelManager.getChannelCode();
	}

	public String getChannelId() {
		return ChannelManager.getChannelCode();
	}

	/** The app's label, or "" before any screen has set GlobalVar.appContext. */
	public String getAppName() {
		if (GlobalVar.appContext == null) {
			return "";
		}
		return GlobalVar.appContext.getString(R.string.app_name);
	}

	/** Screen an order goes to once its number is known: the card-swipe step. */
	public Class<?> getTarget() {
		return Pay_Mobile3_type3_v15.class;
	}

	public String getGoodsId() {
		return mGoodsId;
	}

	public void setGoodsId(int goodsId) {
		mGoodsId = String.valueOf(goodsId);
	}

	public boolean isBackToHome() {
		return mBackToHome;
	}

	public void setBackTome(boolean backToHome) {
		mBackToHome = backToHome;
	}

	public void setInfo1(String info) { info1 = info; }
	public void setInfo2(String info) { info2 = info; }
	public void setInfo3(String info) { info3 = info; }
	public void setInfo4(String info) { info4 = info; }
	public void setInfo5(String info) { info5 = info; }
	public void setInfo6(String info) { info6 = info; }
	public void setInfo7(String info) { info7 = info; }
	public void setInfo8(String info) { info8 = info; }
	public void setInfo9(String info) { info9 = info; }
	public void setInfo10(String info) { info10 = info; }
	public void setInfo15(String info) { info15 = info; }
}
