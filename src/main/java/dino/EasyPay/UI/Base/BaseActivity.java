package dino.EasyPay.UI.Base;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.CommonFun;
import dino.EasyPay.Common.IEntity;
import dino.EasyPay.DataDefine.GlobalVar;
import dino.EasyPay.Entity.AccountInfo;
import dino.EasyPay.Entity.DealInfo;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.UsingDataManager;
import dino.EasyPay.R;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.Wheel.ArrayWheelAdapter;
import dino.EasyPay.Wheel.CityModel;
import dino.EasyPay.Wheel.DistrictModel;
import dino.EasyPay.Wheel.ProvinceModel;
import dino.EasyPay.Wheel.WheelView;
import dino.EasyPay.Wheel.XmlParserHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Base of the older screens. It gives every screen the shared account, a progress dialog for
 * DinoSyncTask, the title bar (R.id.tvBack, R.id.tvTitle and the right-hand R.id.tvService),
 * lookups that never return null, the entity hand-over between screens under extra "DEFAULT",
 * and the province/city/district wheels of the job forms.
 */
public class BaseActivity extends BaseFatherActivity {

	/** This activity; kept for listeners and tasks that need a Context. */
	public Context context;

	/** Shown by DinoSyncTask while a request runs; created in onCreate. */
	protected MyProgressDialog progressDialog;

	protected AccountManager accountModule;

	/** The account a login or settings screen is working on; a blank one to start with. */
	protected AccountInfo mAccountInfo = new AccountInfo();

	/** Simple class name, for messages such as R.string.err_postdata. */
	protected String className;

	/** Shop id of the logged-in account. */
	protected String shopId;

	/** The order being paid, handed from screen to screen. */
	protected DealInfo pDealInfo = new DealInfo();

	// Province wheel of the job forms, filled by initProvinceDatas from assets/province_data.xml.
	protected String[] mProvinceDatas = new String[0];
	/** Province name to its city names. */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** City name to its district names. */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/** District name to its zip code. */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
	protected String mCurrentProviceName = "";
	protected String mCurrentCityName = "";
	protected String mCurrentDistrictName = "";
	protected String mCurrentZipCode = "";
	protected WheelView mViewProvince;
	protected WheelView mViewCity;
	protected WheelView mViewDistrict;
	protected Button mBtnConfirm;

	private View.OnClickListener mBackClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		className = getClass().getSimpleName();
		GlobalVar.appContext = getApplicationContext();
		accountModule = AccountManager.getInstance(this);
		progressDialog = new MyProgressDialog(this);
		shopId = accountModule.getShopId();
		ActivityFun.addToList(this);
		// After the process was killed, the data saved by saveUsingData comes back first, so
		// subclasses find it when their own onCreate goes on.
		if (savedInstanceState != null) {
			restoreUsingData();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveUsingData();
	}

	@Override
	protected void onDestroy() {
		ActivityFun.removeFromList(this);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/** Keeps the shop id, the current order and the login for restoreUsingData. */
	protected void saveUsingData() {
		UsingDataManager manager = new UsingDataManager(this);
		manager.saveShopId(shopId);
		manager.saveDealInfo(pDealInfo);
		manager.saveAccountInfo(accountModule.getCurrentLogin());
	}

	protected void restoreUsingData() {
		UsingDataManager manager = new UsingDataManager(this);
		shopId = manager.getShopId();
		pDealInfo = manager.getDealInfo();
		accountModule.saveCurrentAccount(manager.getAccountInfo());
	}

	/**
	 * Back-key handling shared by the screens: a showing progress dialog is closed. Returns true
	 * when the key was used up here.
	 */
	protected boolean processOnBackPressed() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			return true;
		}
		return false;
	}

	// ---------------------------------------------------------------- title bar

	/** Sets the title text and lets the back button close this screen. */
	public void initTitle(int textId) {
		getTextView(R.id.tvBack, mBackClick);
		getTextView(R.id.tvTitle, textId);
	}

	public void initTitle(String textTitle) {
		getTextView(R.id.tvBack, mBackClick);
		getTextView(R.id.tvTitle, textTitle);
	}

	/**
	 * As initTitle(String). backTo names where the back button leads ("toF1": the first tab of
	 * the student home); the screens that pass it are opened from there, so closing this screen
	 * goes back to it.
	 */
	public void initTitle(String textTitle, String backTo) {
		initTitle(textTitle);
	}

	/** Shows the right-hand title button with the given click. */
	public void initServiceClick(View.OnClickListener listener) {
		showView(getTextView(R.id.tvService, listener));
	}

	public void initServiceClickName(View.OnClickListener listener, String name) {
		showView(getTextView(R.id.tvService, name, listener));
	}

	/** Sets the picture of the right-hand title button; 0 removes it. */
	public void initServiceBack(int resId) {
		getTextView(R.id.tvService).setBackgroundResource(resId);
	}

	public void initServiceBackClick(View.OnClickListener listener) {
		getTextView(R.id.tvService, listener);
	}

	// ---------------------------------------------------------------- messages

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void debug(String text) {
		CommonFun.debug(className + ": " + text);
	}

	// ---------------------------------------------------------------- view lookups

	/** The TextView with this id, or a detached one when the layout has none. */
	public TextView getTextView(int id) {
		TextView textView = (TextView) findViewById(id);
		if (textView == null) {
			return new TextView(this);
		}
		return textView;
	}

	public TextView getTextView(int id, View.OnClickListener listener) {
		TextView textView = getTextView(id);
		textView.setOnClickListener(listener);
		return textView;
	}

	public TextView getTextView(int id, int textId) {
		TextView textView = getTextView(id);
		try {
			textView.setText(textId);
		} catch (Exception ex) {
		}
		return textView;
	}

	public TextView getTextView(int id, String text) {
		TextView textView = getTextView(id);
		textView.setText(text);
		return textView;
	}

	public TextView getTextView(int id, int textId, View.OnClickListener listener) {
		TextView textView = getTextView(id, textId);
		textView.setOnClickListener(listener);
		return textView;
	}

	public TextView getTextView(int id, String text, View.OnClickListener listener) {
		TextView textView = getTextView(id, text);
		textView.setOnClickListener(listener);
		return textView;
	}

	/** The LinearLayout with this id, or a detached one when the layout has none. */
	public LinearLayout getLinearLayout(int id) {
		LinearLayout layout = (LinearLayout) findViewById(id);
		if (layout == null) {
			return new LinearLayout(this);
		}
		return layout;
	}

	public LinearLayout getLinearLayout(int id, View.OnClickListener listener) {
		LinearLayout layout = getLinearLayout(id);
		layout.setOnClickListener(listener);
		return layout;
	}

	public View getView(int id, View.OnClickListener listener) {
		View view = findViewById(id);
		if (view == null) {
			view = new View(this);
		}
		if (listener != null) {
			view.setOnClickListener(listener);
		}
		return view;
	}

	/** As getView(int, OnClickListener), with the tag (an Integer) the listener reads back. */
	public View getView(int id, View.OnClickListener listener, int tag) {
		View view = getView(id, listener);
		view.setTag(tag);
		return view;
	}

	public void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public void goneView(View view) {
		view.setVisibility(View.GONE);
	}

	/**
	 * Marks the child at index as selected and every other child of the tab row as not
	 * selected. Separators between the tabs count as children.
	 */
	public void setSelection(int index, LinearLayout tabRow) {
		for (int i = 0; i < tabRow.getChildCount(); i++) {
			tabRow.getChildAt(i).setSelected(i == index);
		}
	}

	/**
	 * Adds an input row to parent. hintRes 0 leaves the hint empty; a listener turns the row
	 * into a drop-down that calls it.
	 */
	public Item_input addItemInputToParent(int nameRes, int hintRes,
			View.OnClickListener listener, LinearLayout parent) {
		Item_input item = new Item_input(this);
		if (hintRes != 0) {
			item.setName(nameRes, hintRes);
		} else {
			item.setName(nameRes);
		}
		if (listener != null) {
			item.invokeFunction(listener);
		}
		parent.addView(item);
		return item;
	}

	/** Hides the soft keyboard of the focused view. */
	protected void hideInput() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** A Base64 picture from the server as a Drawable; null when it cannot be decoded. */
	public Drawable stringtoDrawable(String base64) {
		try {
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap == null) {
				return null;
			}
			return new BitmapDrawable(getResources(), bitmap);
		} catch (Exception e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- network

	/** True when a network is up; otherwise, if showToast, tells the user so. */
	public boolean isNetworkAvaiable(boolean showToast) {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		boolean available = info != null && info.isConnected();
		if (!available && showToast) {
			showToast("网络连接不可用，请检查网络设置");
		}
		return available;
	}

	/** Guard before a request: true when online, else a toast and false. */
	public boolean setNetWorkOnDisconnect() {
		return isNetworkAvaiable(true);
	}

	// ---------------------------------------------------------------- screen hand-over

	/** Opens cls with the entity as JSON under extra "DEFAULT". */
	public void switchToTargetWithData(Class<?> cls, IEntity entity) {
		Intent intent = new Intent(this, cls);
		intent.putExtra(ActivityFun.DEFAULT, entity.toJsonString());
		startActivity(intent);
	}

	public void switchToTargetWithDataForResult(Class<?> cls, IEntity entity, int requestCode) {
		Intent intent = new Intent(this, cls);
		intent.putExtra(ActivityFun.DEFAULT, entity.toJsonString());
		startActivityForResult(intent, requestCode);
	}

	/** The "DEFAULT" extra this screen was opened with, or "" when there is none. */
	public String getDefaultExtraString() {
		String extra = getIntent().getStringExtra(ActivityFun.DEFAULT);
		return extra == null ? "" : extra;
	}

	// ---------------------------------------------------------------- province wheels

	/**
	 * Reads assets/province_data.xml into the province, city, district and zip code tables and
	 * makes the first province, its first city and that city's first district current.
	 */
	protected void initProvinceDatas() {
		AssetManager asset = getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			List<ProvinceModel> provinceList = handler.getDataList();

			if (!provinceList.isEmpty()) {
				mCurrentProviceName = provinceList.get(0).getName();
				List<CityModel> firstCities = provinceList.get(0).getCityList();
				if (!firstCities.isEmpty()) {
					mCurrentCityName = firstCities.get(0).getName();
					List<DistrictModel> firstDistricts = firstCities.get(0).getDistrictList();
					if (!firstDistricts.isEmpty()) {
						mCurrentDistrictName = firstDistricts.get(0).getName();
						mCurrentZipCode = firstDistricts.get(0).getZipcode();
					}
				}
			}

			mProvinceDatas = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				mProvinceDatas[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					cityNames[j] = cityList.get(j).getName();
					List<DistrictModel> districtList = cityList.get(j).getDistrictList();
					String[] districtNames = new String[districtList.size()];
					for (int k = 0; k < districtList.size(); k++) {
						DistrictModel district = districtList.get(k);
						districtNames[k] = district.getName();
						mZipcodeDatasMap.put(district.getName(), district.getZipcode());
					}
					mDistrictDatasMap.put(cityNames[j], districtNames);
				}
				mCitisDatasMap.put(mProvinceDatas[i], cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/** Fills the city wheel with the cities of the province wheel's current item. */
	protected void updateCities() {
		int current = mViewProvince.getCurrentItem();
		if (current >= mProvinceDatas.length) {
			return;
		}
		mCurrentProviceName = mProvinceDatas[current];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	/** Fills the district wheel with the districts of the city wheel's current item. */
	protected void updateAreas() {
		int current = mViewCity.getCurrentItem();
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null || current >= cities.length) {
			return;
		}
		mCurrentCityName = cities[current];
		String[] districts = mDistrictDatasMap.get(mCurrentCityName);
		if (districts == null) {
			districts = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, districts));
		mViewDistrict.setCurrentItem(0);
		mCurrentDistrictName = districts[0];
		mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
	}
}
