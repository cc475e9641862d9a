/*
 * Shows one item's detail screen, with a picture strip that advances by itself and a list of
 * installment plans, then passes the chosen plan on to the order screen. onCreate reads the item,
 * and initView fills the labels, starts a background thread that moves the gallery every two
 * seconds, and starts two server queries. The detail query runs only when the first cached picture
 * file is missing; it decodes up to four Base64 pictures, writes them to /sdcard and points the
 * gallery at those paths. The plan query fills mInallInfos and shows up to ten plan rows. The
 * radio group listener and clickNext share mdseInfos as the selected plan.
 */
package dino.JianZhi.student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.MdseInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.PhotoManager;
import dino.EasyPay.UI.Activity.ShareLogoActivity;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PayRadioGroup;
import dino.EasyPay.UI.CustomWidget.PayRadioPurified;
import dino.JianZhi.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class UserGetPhysicalDetail extends BaseActivity {

	/**
	 * Index the slideshow thread asks the gallery to select next; it counts 0, 1, 2, 3 and then
	 * wraps to 0 when it reaches image.length.
	 */
	private int position;
	private PhotoManager mPhotoManager;
	private TextView iiGoodsName, iiPrice, iiClassAdd, iiDeliveryType,
			iiContacttel;

	private MdseInfo mMdseInfo = new MdseInfo();
	private MdseInfo mMdseInfoIndex = new MdseInfo();
	private PayRadioPurified p1, p2, p3, p4, p5, p6, p7, p8, p9, p10;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Four local picture paths: slot 0 holds picture 2 and slot 3 holds picture 5. A null slot
	 * makes galleryAdapter return an empty ImageView for that position.
	 */
	public String[] image = new String[4];
	/**
	 * Filled by the detail query; only element 0 is read, for its goodimg2 to goodimg5 fields.
	 */
	private ArrayList<MdseInfo> mMdseInfos = new ArrayList<MdseInfo>();
	/**
	 * Installment plans from the plan query; list order decides which of the rows p1 to p10 shows
	 * each plan.
	 */
	private ArrayList<MdseInfo> mInallInfos = new ArrayList<MdseInfo>();
	/**
	 * The plan currently selected. The plan query sets it to plan 0 and the radio listener
	 * replaces it, and clickNext copies its fields into the order.
	 */
	private MdseInfo mdseInfos = new MdseInfo();
	/**
	 * Formats money with two decimals, for example 33.3333 becomes "33.33".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	private Gallery gallery;
	private Gallery.LayoutParams mParam;
	private galleryAdapter adapter;
	private String[] texts;
	/**
	 * Volatile so that the slideshow thread sees the write made on the UI thread in onDestroy and
	 * leaves its loop.
	 */
	private volatile boolean mDestroyed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_getphysicaldetail);

		accountModule = AccountManager.getInstance(context);
		// The item comes from the launching Intent, as UserGetPhysical hands it on. Price must
		// parse as a number for the plan amounts to be shown.
		mMdseInfo.getFromJson(getDefaultExtraString());

		// initView reads mMdseInfo, so it must run after the item has been filled from the Intent.
		initView();
	}

	@Override
	protected void onDestroy() {
		// Stops the slideshow loop at its next check; one setSelection already posted may still
		// run.
		mDestroyed = true;
		super.onDestroy();
	}

	private void initView() {
		initTitle(R.string.user_mdse_detail);
		mPhotoManager = new PhotoManager(context);
		iiGoodsName = (TextView) findViewById(R.id.iiGoodsName);
		iiPrice = (TextView) findViewById(R.id.iiPrice);
		iiClassAdd = (TextView) findViewById(R.id.iiClassAdd);
		iiDeliveryType = (TextView) findViewById(R.id.iiDeliveryType);
		iiContacttel = (TextView) findViewById(R.id.iiContacttel);

		iiGoodsName.setText(mMdseInfo.goodsName);
		// The price string is shown exactly as received; it is parsed as a number only in the plan
		// rows and in clickNext.
		iiPrice.setText(mMdseInfo.price);
		iiClassAdd.setText("兑换地址：" + mMdseInfo.classadd);
		// Only the exact code "00001" shows store pickup; any other value, including null, shows
		// home delivery.
		if ("00001".equals(mMdseInfo.deliverytype)) {
			iiDeliveryType.setText("领取方式：门店自提");
		} else {
			iiDeliveryType.setText("领取方式：快递送货上门");
		}

		// There are exactly ten plan rows, so a plan past the tenth is never shown. A row becomes
		// visible only when the plan query fills it.
		p1 = (PayRadioPurified) findViewById(R.id.p1);
		p2 = (PayRadioPurified) findViewById(R.id.p2);
		p3 = (PayRadioPurified) findViewById(R.id.p3);
		p4 = (PayRadioPurified) findViewById(R.id.p4);
		p5 = (PayRadioPurified) findViewById(R.id.p5);
		p6 = (PayRadioPurified) findViewById(R.id.p6);
		p7 = (PayRadioPurified) findViewById(R.id.p7);
		p8 = (PayRadioPurified) findViewById(R.id.p8);
		p9 = (PayRadioPurified) findViewById(R.id.p9);
		p10 = (PayRadioPurified) findViewById(R.id.p10);

		PayRadioGroup group = (PayRadioGroup) findViewById(R.id.genderGroup);
		group.setOnCheckedChangeListener(new PayRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(PayRadioGroup group, int checkedId) {

				int radioButtonId = group.getCheckedRadioButtonId();
				PayRadioPurified rl = (PayRadioPurified) UserGetPhysicalDetail.this
						.findViewById(radioButtonId);
				// Each row is given the checked id so it can update its own check image; the cast
				// assumes every child of the group is a PayRadioPurified.
				for (int i = 0; i < group.getChildCount(); i++) {
					PayRadioPurified view = (PayRadioPurified) group
							.getChildAt(i);
					view.setChangeImg(checkedId);
				}
				// The chosen plan is found by comparing the checked button's title with the title
				// built from each plan.
				// If nothing matches, mdseInfos keeps its earlier value, which is the first plan
				// once the list has loaded.
				for (int i = 0; i < mInallInfos.size(); i++) {
					if (("分" + mInallInfos.get(i).stagetype + "期   分期服务费："
							+ mInallInfos.get(i).servicemoney + "元").equals(rl.getTextTitle()
							.toString())) {
						mdseInfos = mInallInfos.get(i);
						break;
					}
				}

			}
		});

		gallery = (Gallery) findViewById(R.id.gallery);
		adapter = new galleryAdapter();

		// Disabled so the user cannot fling the strip; only the slideshow thread moves it.
		gallery.setEnabled(false);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;// 获得屏的宽和高
		int height = dm.heightPixels;

		mParam = new Gallery.LayoutParams(
				Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT);
		// 这里设置的高宽
		mParam.width = width;
		// The strip is the full screen width and two fifths of its height, for example 768 pixels
		// on a 1920-pixel-high screen.
		mParam.height = height * 2 / 5;

		texts = getResources().getStringArray(R.array.functions);
		// 每两秒切换一次图片
		new Thread(new Runnable() {

			public void run() {

				// This loop runs until the activity is destroyed and moves the gallery one item every
				// 2000 ms. position is written on this thread and read in the posted Runnable on
				// the UI thread.
				while (!mDestroyed) {

					// setSelection changes views, so it is posted to the UI thread instead of
					// being called from this thread.
					runOnUiThread(new Runnable() {
						public void run() {
							gallery.setSelection(position, true);
						}
					});
					try {
						// An interrupt is only printed; the loop goes on and still stops only
						// through mDestroyed.
						Thread.sleep(2000);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}
					// With four slots the index runs 0, 1, 2, 3; after 3 it becomes 4, equals
					// image.length, and is reset to 0.
					position++;
					try {
						if (position == image.length)
							position = 0;
					} catch (Exception e) {
						position = 0;
					}
				}
			}
		}).start();

		getTextView(R.id.tvNext, clickNext);
		// Only the file for picture 2 is checked. If it exists, the paths for pictures 3 to 5 are
		// set without checking those files, and no detail query is made.
		File file = new File("/sdcard/" + mMdseInfo.mdseInfoId + "2.jpg");
		if (!file.exists()) {
			// Runs with no progress dialog; its result fills image and resets the gallery adapter.
			new SyncTaskSelectMdseDetail(context, R.string.proc_query, null)
					.excute();
		} else {
			image[0] = "/sdcard/" + mMdseInfo.mdseInfoId + "2.jpg";
			image[1] = "/sdcard/" + mMdseInfo.mdseInfoId + "3.jpg";
			image[2] = "/sdcard/" + mMdseInfo.mdseInfoId + "4.jpg";
			image[3] = "/sdcard/" + mMdseInfo.mdseInfoId + "5.jpg";
			adapter.setData(image);
			gallery.setAdapter(adapter);
			adapter.notifyDataSetChanged();

		}

		// The plan query runs on every open, whether or not the pictures came from the cache.
		new SyncTaskgetstagetypeinfo(context, 1, null).excute();
	}

	/**
	 * 异步请求：查询商品详情
	 */
	private class SyncTaskSelectMdseDetail extends DinoSyncTask {

		public SyncTaskSelectMdseDetail(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {

			// Asks for the detail by item id; the list is filled later in processReceivedData.
			return new HttpRequest().selectMdseDetail(mMdseInfo.mdseInfoId,
					receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			StringBuffer total = new StringBuffer();

			// Nothing is changed unless getMdseFromJson returns true; the total it fills is not
			// read.
			if (MainPro.getMdseFromJson(receivedData, mMdseInfos, total)) {
				MdseInfo mMdse = new MdseInfo();
				mMdse = mMdseInfos.get(0);
				// Each non-empty picture field is decoded and saved, and then its slot gets the
				// path. An empty field leaves its slot as it was, which is null on a first load.
				if (mMdse.goodimg2 != null && !"".equals(mMdse.goodimg2)) {
					stringtoDrawable(mMdse.goodimg2, 2);
					image[0] = "/sdcard/" + mMdseInfo.mdseInfoId + "2.jpg";
				}
				if (mMdse.goodimg3 != null && !"".equals(mMdse.goodimg3)) {
					stringtoDrawable(mMdse.goodimg3, 3);
					image[1] = "/sdcard/" + mMdseInfo.mdseInfoId + "3.jpg";
				}
				if (mMdse.goodimg4 != null && !"".equals(mMdse.goodimg4)) {
					stringtoDrawable(mMdse.goodimg4, 4);
					image[2] = "/sdcard/" + mMdseInfo.mdseInfoId + "4.jpg";
				}
				if (mMdse.goodimg5 != null && !"".equals(mMdse.goodimg5)) {
					stringtoDrawable(mMdse.goodimg5, 5);
					image[3] = "/sdcard/" + mMdseInfo.mdseInfoId + "5.jpg";
				}
				System.out.println("image[1]：" + image[1]);
				// The adapter and gallery are reset so the strip reloads from the new paths.
				adapter.setData(image);
				gallery.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Decodes a Base64 picture into a bitmap sampled down by 4 on each side, so 800x600 becomes
	 * 200x150, then saves it through saveMyBitmap under a name made from the item id and num.
	 */
	public void stringtoDrawable(String imgString, int num) {

		byte[] b = Base64.decode(imgString, Base64.DEFAULT);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		InputStream is = new ByteArrayInputStream(b);
		SoftReference softRef = new SoftReference(
				BitmapFactory.decodeStream(is, null, options));
		Bitmap storybit = (Bitmap) softRef.get();

		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		// The name must give the same /sdcard/<id><num>.jpg path that initView and
		// processReceivedData build, or the cache check and gallery paths will miss the file.
		String bitName = mMdseInfo.mdseInfoId + num + "";
		saveMyBitmap(storybit, bitName);

	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 to /sdcard/<bitName>.jpg. If createNewFile fails,
	 * the error is ignored, and FileOutputStream then creates or truncates the file itself.
	 */
	public void saveMyBitmap(Bitmap mBitmap, String bitName) {
		File f = new File("/sdcard/" + bitName + ".jpg");
		try {
			f.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
			// If the bitmap is null (the data could not be decoded), this line throws inside the
			// try and the error is only printed. The file created above is then deleted, so a
			// later open fetches the images again.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		} catch (Exception e) {
			System.out.println("e:" + e);
			e.printStackTrace();
			f.delete();
		}
		// Flush and close run whenever the stream was opened, even after compress failed.
		if (fOut != null) {
			try {
				fOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fOut.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Delegates to ShareLogoActivity so galleryAdapter can load a picture from a local path.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		return ShareLogoActivity.getLoacalBitmap(url);
	}

	private View.OnClickListener clickNext = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only a user with a non-empty userinfoid goes on to ordering; anyone else gets a
			// dialog offering to go to UserMain.
			if (CallEntry.getInstance().userinfoid != null
					&& !"".equals(CallEntry.getInstance().userinfoid)) {
				try {
					// The selected plan is copied onto the item so that UserSubmitOrder receives
					// the item and plan as one object.
					mMdseInfo.servicerate = mdseInfos.servicerate;
					mMdseInfo.stagetype = mdseInfos.stagetype;
					mMdseInfo.classdate = "";
					// Per-stage amount = price / stages * (1 + rate). For price 300, stagetype 3
					// and servicerate 0.05 this is 100 * 1.05 = "105.00".
					mMdseInfo.stageamount = df.format((Double.parseDouble(mMdseInfo.price)
							/ Double.parseDouble(mdseInfos.stagetype) * (Double
							.parseDouble(mdseInfos.servicerate) + 1.0)))
							+ "";
					// The total is computed from the unrounded per-stage amount. Price 100 over 3
					// stages at rate 0 gives a per-stage "33.33" but a total of "100.00", not
					// 99.99.
					mMdseInfo.stagetotalamount = df.format(((Double
							.parseDouble(mMdseInfo.price)
							/ Double.parseDouble(mdseInfos.stagetype)) * (Double
							.parseDouble(mdseInfos.servicerate) + 1.0) * Double
							.parseDouble(mdseInfos.stagetype))) + "";

					// finish closes this screen once the order screen has been started.
					switchToTargetWithData(UserSubmitOrder.class, mMdseInfo);
					finish();
				} catch (Exception e) {
					System.out.println("e:" + e);
				}
			} else {
				AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
				mDialog.setTitle(R.string.home_guest_title);
				mDialog.setMessage(getString(R.string.home_guest_message));

				mDialog.setNegativeButton(R.string.home_guest_no,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				mDialog.setPositiveButton(R.string.home_guest_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming opens UserMain and closes this screen; the negative
								// button only dismisses the dialog.
								Intent intent = new Intent(context,
										UserMain.class);
								startActivity(intent);
								finish();
							}
						});
				mDialog.show();
			}

		}
	};

	/**
	 * 异步请求：期数类别信息查询
	 */
	private class SyncTaskgetstagetypeinfo extends DinoSyncTask {

		public SyncTaskgetstagetypeinfo(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {

			// Asks for the installment plans of this item by id.
			return new HttpRequest().getinstallmentinfo(mMdseInfo.mdseInfoId,
					receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			StringBuffer total = new StringBuffer();

			if (MainPro.getMdseFromJson(receivedData, mInallInfos, total)) {
				for (int i = 0; i < mInallInfos.size(); i++) {
					// Stops at ten because only the rows p1 to p10 exist.
					if (i == 10) {
						break;
					}
					// The index picks the row. Each title must match, character for character, the
					// string the radio listener builds, or tapping that row will not change
					// mdseInfos.
					switch (i) {
					case 0:
						p1.setVisibility(View.VISIBLE);
						p1.setTextTitle("分"
								+ mInallInfos.get(i).stagetype
								+ "期   分期服务费："
								+ mInallInfos.get(i).servicemoney
								+ "元");
						// The description uses the same per-stage and total formulas as clickNext,
						// so the amounts shown match those sent to the order. A plan whose numbers
						// do not parse throws out of processReceivedData, and the rows after it
						// stay unfilled.
						p1.setTextDesc("费率："
								+ mInallInfos.get(i).servicerate
								+ "   每期："
								+ df.format(Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype)
										* (Double.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
								+ "元   付款总额："
								+ df.format((Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype) * (Double
										.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
										* Double.parseDouble(mInallInfos.get(i).stagetype))
								+ "元");
						// Only the first row is marked checked, and mdseInfos defaults to plan 0,
						// so Next works without the user tapping a row.
						p1.setCheckImg(true);
						mdseInfos = mInallInfos.get(0);
						break;
					// Cases 1 to 9 repeat case 0 for rows p2 to p10 but do not pre-select the row
					// or change mdseInfos.
					case 1:
						p2.setVisibility(View.VISIBLE);
						p2.setTextTitle("分"
								+ mInallInfos.get(i).stagetype
								+ "期   分期服务费："
								+ mInallInfos.get(i).servicemoney
								+ "元");
						p2.setTextDesc("费率："
								+ mInallInfos.get(i).servicerate
								+ "   每期："
								+ df.format(Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype)
										* (Double.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
								+ "元   付款总额："
								+ df.format((Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype) * (Double
										.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
										* Double.parseDouble(mInallInfos.get(i).stagetype))
								+ "元");
						break;
					case 2:
						p3.setVisibility(View.VISIBLE);
						p3.setTextTitle("分"
								+ mInallInfos.get(i).stagetype
								+ "期   分期服务费："
								+ mInallInfos.get(i).servicemoney
								+ "元");
						p3.setTextDesc("费率："
								+ mInallInfos.get(i).servicerate
								+ "   每期："
								+ df.format(Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype)
										* (Double.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
								+ "元   付款总额："
								+ df.format((Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype) * (Double
										.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
										* Double.parseDouble(mInallInfos.get(i).stagetype))
								+ "元");
						break;
					case 3:
						p4.setVisibility(View.VISIBLE);
						p4.setTextTitle("分"
								+ mInallInfos.get(i).stagetype
								+ "期   分期服务费："
								+ mInallInfos.get(i).servicemoney
								+ "元");
						p4.setTextDesc("费率："
								+ mInallInfos.get(i).servicerate
								+ "   每期："
								+ df.format(Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype)
										* (Double.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
								+ "元   付款总额："
								+ df.format((Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype) * (Double
										.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
										* Double.parseDouble(mInallInfos.get(i).stagetype))
								+ "元");
						break;
					case 4:
						p5.setVisibility(View.VISIBLE);
						p5.setTextTitle("分"
								+ mInallInfos.get(i).stagetype
								+ "期   分期服务费："
								+ mInallInfos.get(i).servicemoney
								+ "元");
						p5.setTextDesc("费率："
								+ mInallInfos.get(i).servicerate
								+ "   每期："
								+ df.format(Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype)
										* (Double.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
								+ "元   付款总额："
								+ df.format((Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype) * (Double
										.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
										* Double.parseDouble(mInallInfos.get(i).stagetype))
								+ "元");
						break;
					case 5:
						p6.setVisibility(View.VISIBLE);
						p6.setTextTitle("分"
								+ mInallInfos.get(i).stagetype
								+ "期   分期服务费："
								+ mInallInfos.get(i).servicemoney
								+ "元");
						p6.setTextDesc("费率："
								+ mInallInfos.get(i).servicerate
								+ "   每期："
								+ df.format(Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype)
										* (Double.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
								+ "元   付款总额："
								+ df.format((Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype) * (Double
										.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
										* Double.parseDouble(mInallInfos.get(i).stagetype))
								+ "元");
						break;
					case 6:
						p7.setVisibility(View.VISIBLE);
						p7.setTextTitle("分"
								+ mInallInfos.get(i).stagetype
								+ "期   分期服务费："
								+ mInallInfos.get(i).servicemoney
								+ "元");
						p7.setTextDesc("费率："
								+ mInallInfos.get(i).servicerate
								+ "   每期："
								+ df.format(Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype)
										* (Double.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
								+ "元   付款总额："
								+ df.format((Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype) * (Double
										.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
										* Double.parseDouble(mInallInfos.get(i).stagetype))
								+ "元");
						break;
					case 7:
						p8.setVisibility(View.VISIBLE);
						p8.setTextTitle("分"
								+ mInallInfos.get(i).stagetype
								+ "期   分期服务费："
								+ mInallInfos.get(i).servicemoney
								+ "元");
						p8.setTextDesc("费率："
								+ mInallInfos.get(i).servicerate
								+ "   每期："
								+ df.format(Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype)
										* (Double.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
								+ "元   付款总额："
								+ df.format((Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype) * (Double
										.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
										* Double.parseDouble(mInallInfos.get(i).stagetype))
								+ "元");
						break;
					case 8:
						p9.setVisibility(View.VISIBLE);
						p9.setTextTitle("分"
								+ mInallInfos.get(i).stagetype
								+ "期   分期服务费："
								+ mInallInfos.get(i).servicemoney
								+ "元");
						p9.setTextDesc("费率："
								+ mInallInfos.get(i).servicerate
								+ "   每期："
								+ df.format(Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype)
										* (Double.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
								+ "元   付款总额："
								+ df.format((Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype) * (Double
										.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
										* Double.parseDouble(mInallInfos.get(i).stagetype))
								+ "元");
						break;
					// p10 is the last row; a plan with index 10 or more is cut off by the check at
					// the top of the loop.
					case 9:
						p10.setVisibility(View.VISIBLE);
						p10.setTextTitle("分"
								+ mInallInfos.get(i).stagetype
								+ "期   分期服务费："
								+ mInallInfos.get(i).servicemoney
								+ "元");
						p10.setTextDesc("费率："
								+ mInallInfos.get(i).servicerate
								+ "   每期："
								+ df.format(Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype)
										* (Double.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
								+ "元   付款总额："
								+ df.format((Double.parseDouble(mMdseInfo.price)
										/ Double.parseDouble(mInallInfos.get(i).stagetype) * (Double
										.parseDouble(mInallInfos.get(i).servicerate) + 1.0))
										* Double.parseDouble(mInallInfos.get(i).stagetype))
								+ "元");
						break;
					}
				}
			}
		}
	}

	/**
	 * Reports image.length (four) items even when some slots are null; a null slot shows an empty
	 * ImageView.
	 */
	private class galleryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return image.length;

		}

		/**
		 * Replaces the activity's image field, so getCount, getView and the slideshow wrap all
		 * read the new array.
		 */
		public void setData(String[] image2) {
			image = image2;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused; every call builds a new ImageView with the shared mParam
			// size.
			ImageView convertImage = (ImageView) convertView;
			ImageView imageView = new ImageView(UserGetPhysicalDetail.this);
			imageView.setLayoutParams(mParam);
			System.out.println("image[arg0]：" + image[position]);
			if (image[position] != null) {

				// Each call loads the picture from its local path through getLoacalBitmap.
				Bitmap bitmap = getLoacalBitmap(image[position].toString());
				imageView.setImageBitmap(bitmap);

			}
			View.OnClickListener clickView = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();

				}
			};
			imageView.setOnClickListener(clickView);
			return imageView;
		}
	}

}
