/*
 * Shows a company account's web portal in an embedded WebView, above a rotating ad banner and a
 * grid of tiles that open other web pages. onCreateView inflates the layout and reads the current
 * login from AccountManager. initVebView then loads the portal URL built from that login, and init
 * wires the tiles and fills the banner from lists held on the CallEntry singleton. A banner click
 * either opens the ad link in an outside viewer and reports the click with
 * SyncTaskbanneradvertise, passing the ad id through the shared adid field, or opens
 * WebViewDetail.
 */
package dino.JianZhi.comp.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.AccountInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.ConfigManager;
import dino.EasyPay.UI.CustomWidget.ImageCycleView;
import dino.EasyPay.UI.CustomWidget.MD5Hash;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.comp.MainCompActivity;
import dino.JianZhi.student.WebViewDetail;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONObject;

public class CompT5Fragment extends Fragment implements View.OnClickListener {
	public AccountManager accountModule;
	private AccountInfo mAccountInfo;
	/** 控件布局 */
	private View t1Layout;
	private MainCompActivity mainActivity;
	private WebView webView;
	private WorkerInfo mWorkerInfo = new WorkerInfo();
	// 广告轮循
	private ImageCycleView mAdView;
	private ConfigManager cm;// 配置类
	/**
	 * These empty lists are replaced in init by the singleton's own list references, so the banner
	 * data is shared with CallEntry rather than owned here.
	 */
	public ArrayList<String> mImageUrl = new ArrayList<String>();
	private ArrayList<String> mImageTitle = new ArrayList<String>();
	private ArrayList<String> mImagePath = new ArrayList<String>();
	private ArrayList<String> mImageId = new ArrayList<String>();
	private ArrayList<String> mImageType = new ArrayList<String>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	protected ProgressDialog dialog;
	/**
	 * Passed unchanged to the banner's setImageResources.
	 */
	public int stype = 1;
	private LinearLayout l1,l2,l3,l4,l5,l6,l7,l8,l9,l10,l11,l12;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获得我们Fragment 的UI的View对象
		t1Layout = inflater.inflate(R.layout.comp_t5_layout, container, false);
		// The cast requires the host activity to be MainCompActivity; any other host throws
		// ClassCastException here.
		mainActivity = (MainCompActivity) getActivity();
		accountModule = AccountManager.getInstance(mainActivity);
		mAccountInfo = accountModule.getCurrentLogin();
		// initVebView must run after t1Layout and mAccountInfo are assigned, because it reads
		// both.
		initVebView();
		// 控件初始化绑定
		init(t1Layout);
		dialog = new ProgressDialog(mainActivity);
		dialog.setCanceledOnTouchOutside(false);
		return t1Layout;
	}
	 /**
	  * Builds the lowercase hex MD5 of the string's default-charset bytes, two characters per
	  * byte. The byte is masked with 0xff so a negative byte such as -1 gives "ff", and a single
	  * digit is zero-padded, so 0x0a becomes "0a". A 16-byte digest therefore gives 32 characters.
	  * Null or empty input returns "", and if MD5 is unavailable the result is still "" because
	  * the loop never runs.
	  */
	 public static String md5(String str) {
	        String algorithm = "MD5";
	        String result = "";
	        if (TextUtils.isEmpty(str)) {
	            return "";
	        }
	        try {
	            MessageDigest md5 = MessageDigest.getInstance(algorithm);
	            byte[] bytes = md5.digest(str.getBytes());
	            for (int i = 0; i < bytes.length; i++) {
	                String s = Integer.toHexString(0xff & bytes[i]);
	                if (s.length() == 1) {
	                    result += "0" + s;
	                } else {
	                    result += s;
	                }
	            }
	        } catch (NoSuchAlgorithmException e) {
	            e.printStackTrace();
	        }
	        return result;
	    }
	private void initVebView() {
		webView = (WebView) t1Layout.findViewById(R.id.web_view);
		String userName = mAccountInfo.sCompAccount;
		String pwd = mAccountInfo.sCompPassword;
		String md5 = md5( pwd);
		// The portal is logged into by query string: l is the account name, p is the hex digest of
		// the password and t is fixed at 2, all appended as-is.
		String url = "http://vote.portal.example/index?l=" + userName
				+  "&p=" + md5+ "&t=2";
		// 设置客户端不会自动打开浏览器
		webView.setWebViewClient(new WebViewClient());
		webView.setClickable(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// This encoding applies only to pages that declare no charset of their own.
		webView.getSettings().setDefaultTextEncodingName("gb2312");
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setDomStorageEnabled(true);
		// 排版适应
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置缓存
		webView.getSettings().setAppCacheEnabled(true);
		// 设置页面自适应
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDatabaseEnabled(true);
		final ProgressBar bar = (ProgressBar) t1Layout
				.findViewById(R.id.pb_progress);
		webView.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int newProgress) {
				// The bar hides at 100 percent. Any lower value shows it again if it was hidden,
				// so each new navigation in the view brings the bar back.
				if (newProgress == 100) {
					bar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		webView.loadUrl(url);

		// 回退
		final TextView tvBack = (TextView) t1Layout.findViewById(R.id.tvBack);
		// Steps back through the WebView's own history; when there is nothing left it shows a
		// toast instead.
		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == tvBack) {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						Toast.makeText(mainActivity.context,
								"无法再回退", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

	}

	private void init(View t1Layout) {
		l1 = (LinearLayout) t1Layout.findViewById(R.id.l1);
		l2 = (LinearLayout) t1Layout.findViewById(R.id.l2);
		l3 = (LinearLayout) t1Layout.findViewById(R.id.l3);
		l4 = (LinearLayout) t1Layout.findViewById(R.id.l4);
		l5 = (LinearLayout) t1Layout.findViewById(R.id.l5);
		l6 = (LinearLayout) t1Layout.findViewById(R.id.l6);
		l7 = (LinearLayout) t1Layout.findViewById(R.id.l7);
		l8 = (LinearLayout) t1Layout.findViewById(R.id.l8);
		l9 = (LinearLayout) t1Layout.findViewById(R.id.l9);
		l10 = (LinearLayout) t1Layout.findViewById(R.id.l10);
		l11 = (LinearLayout) t1Layout.findViewById(R.id.l11);
		l12 = (LinearLayout) t1Layout.findViewById(R.id.l12);
		// Only the first five tiles are registered here as click sources for onClick.
		l1.setOnClickListener(this);
		l2.setOnClickListener(this);
		l3.setOnClickListener(this);
		l4.setOnClickListener(this);
		l5.setOnClickListener(this);
		// 广告轮循
		mAdView = (ImageCycleView) t1Layout.findViewById(R.id.ad_view);
		mImagePath = CallEntry.getInstance().mImagePath;
		mImageTitle = CallEntry.getInstance().mImageTitle;
		mImageUrl = CallEntry.getInstance().mImageUrl;
		mImageId = CallEntry.getInstance().mImageId;
		mImageType = CallEntry.getInstance().mImageType;
		try {
			// The banner is filled only when titles exist. An exception from setImageResources is
			// swallowed, so the banner then simply stays empty.
			if (mImageTitle.size() != 0) {
				mAdView.setImageResources(mImagePath, mImageTitle,
						mAdCycleViewListener, stype);
			}

		} catch (Exception e) {

		}
		cm = new ConfigManager(mainActivity);
	}

	private int lastVisibleIndex;
	private int position;
	private String sortType;
	private String lasttaskid;
	/** 空白数据列表 */
	private TextView noData;
	private final int MAXNUM = 10000;
	private boolean foolflag = true;
	private ProgressDialog progDialog = null;
	/**
	 * Set by the banner listener just before SyncTaskbanneradvertise is started, and read by that
	 * task's request, so it carries the id of the last clicked ad.
	 */
	private String adid;

	/**
	 * 广告轮循点击事件
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(int position, View imageView) {
			try {
				// Type "2" records the click on the server and opens the ad URL with ACTION_VIEW
				// in whatever app handles it. Any other type opens WebViewDetail, with the title
				// as shopcode, the URL as shopaddr, the ad id and flag "1".
				if ("2".equals(mImageType.get(position))) {
					adid = mImageId.get(position);
					SyncTaskbanneradvertise asyncsync = new SyncTaskbanneradvertise(
							mainActivity, 1, null);
					asyncsync.excute();
					Uri uri = Uri.parse(mImageUrl.get(position));
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
				} else {

					Intent intent = new Intent();
					intent.setClass(mainActivity, WebViewDetail.class);
					intent.putExtra("shopcode", mImageTitle.get(position));
					intent.putExtra("shopaddr", mImageUrl.get(position));
					intent.putExtra("adid", mImageId.get(position));
					intent.putExtra("flag", "1");
					mainActivity.startActivity(intent);
				}
			} catch (Exception e) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, WebViewDetail.class);
				intent.putExtra("shopcode", mImageTitle.get(position));
				intent.putExtra("shopaddr", mImageUrl.get(position));
				intent.putExtra("adid", mImageId.get(position));
				intent.putExtra("flag", "1");
				mainActivity.startActivity(intent);
			}

		}
	};

	@Override
	public void onClick(View v) {
		// One Intent serves every branch; each case sets its own target class and extras before
		// starting it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.l1:
			// Opens a fixed page in WebViewDetail, with shopcode as the display title and shopaddr
			// as the URL; l3 and l4 follow the same pattern.
			intent.setClass(mainActivity, WebViewDetail.class);
			intent.putExtra("shopcode", "蜂狂抽奖");
			intent.putExtra(
					"shopaddr",
					"http://vote.portal.example/lottery/index?id=9616469a-e26d-45e1-a7aa-53b22f4f53dc");
			mainActivity.startActivity(intent);
			break;
		case R.id.l2:
			// Tiles without a page show a coming-soon toast.
			mainActivity.showToast("功能未上线，敬请期待！");
			break;
		case R.id.l3:
			intent.setClass(mainActivity, WebViewDetail.class);
			intent.putExtra("shopcode", "蜂拥拉票");
			intent.putExtra("shopaddr",
					"http://vote.portal.example?id=9e74e4de-35b3-4b2e-9701-69ae7f9fc1ca");
			mainActivity.startActivity(intent);
			break;
		case R.id.l4:
			intent.setClass(mainActivity, WebViewDetail.class);
			intent.putExtra("shopcode", "蜂玩乐园");
			intent.putExtra("shopaddr",
					"http://playground.example");
			mainActivity.startActivity(intent);
			break;
		case R.id.l5:
			 // Unlike the portal, this tile reads credentials from ConfigManager. An empty or
			 // missing password falls back to the openid held by CallEntry.
			 cm = new ConfigManager(mainActivity);
			String account = cm.getString("COMP_ACCOUNT");  
			  String psw = cm.getString("COMP_PASSWORD");  
			  if(psw == null || "".equals(psw)){
				  psw = CallEntry.getInstance().openid;
			  }
			String[] strs=CallEntry.getInstance().shopurl.split("\\?");
			
			  MD5Hash m = new MD5Hash();
			  String shopUrl;

			    try {
			     // The digest is lowercased to give the same hex form as md5() uses for the portal
			     // login. If anything in this block throws, the tile silently opens nothing.
			     shopUrl = strs[0] + "?l=" + account + "&p=" + m.getMD5ofStr(psw).toLowerCase()
			       + "&t=2";
					intent.setClass(mainActivity, WebViewDetail.class);
					intent.putExtra("shopcode", "蜂币商城");
					intent.putExtra("shopaddr", shopUrl);
					mainActivity.startActivity(intent);
			    } catch (Exception e) {

			    }

			
			break;
		case R.id.l6:
			mainActivity.showToast("功能未上线，敬请期待！");
			break;
		case R.id.l7:
			mainActivity.showToast("功能未上线，敬请期待！");
			break;
		case R.id.l8:
			mainActivity.showToast("功能未上线，敬请期待！");
			break;

		case R.id.l9:
			mainActivity.showToast("功能未上线，敬请期待！");
			break;
		case R.id.l10:
			mainActivity.showToast("功能未上线，敬请期待！");
			break;
		case R.id.l11:
			mainActivity.showToast("功能未上线，敬请期待！");
			break;

		case R.id.l12:
			mainActivity.showToast("功能未上线，敬请期待！");
			break;
		default:
			break;

		}

	}

	/**
	 * 广告点击率统计
	 */
	private class SyncTaskbanneradvertise extends DinoSyncTask {

		/**
		 * msgid and dialog are handed straight to DinoSyncTask.
		 */
		public SyncTaskbanneradvertise(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		/**
		 * 访问服务器
		 */
		@Override
		protected Integer doInBackground() {

			// Sends the current user info id, the adid field and the inherited receive value
			// through HttpRequest.banneradvertise, and returns that call's Integer result to the
			// task.
			return new HttpRequest().banneradvertise(
					accountModule.getUserInfoId(), 
					 adid,
					 receive);
		}

		/**
		 * 数据接收处理函数
		 */
		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			try {
				// A reply carrying val1 shows a toast with that value as the coin reward. A reply
				// without it shows nothing, and errors while reading it are swallowed.
				if (receivedData.has("val1")){
					mainActivity.showToast("您已获得"
							+ receivedData.getString("val1")+"蜂币奖励！");
				}
			} catch (Exception e) {
			}
		}

	}

}
