/*
 * Order list screen filtered by state through three tabs. Each tab sets mSearchCondition (empty
 * for all, or NOPAY or PAYED) and reruns the single SynTaskQueryOrder created in initView, which
 * sends the condition with the shop id. Results are parsed into mOrderInfos, the list the adapter
 * draws from, and the summary shows the count and total; tapping a row opens Order_detail for it.
 */
package dino.EasyPay.UI.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.OrderInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.R;
import dino.EasyPay.UI.Adapter.AdapterOrderManage;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class Order extends BaseActivity {
	/**
	 * State codes sent as the search condition; PAYED matches the code Order_detail treats as
	 * paid.
	 */
	private static final String NOPAY = "10A";
	private static final String PAYED = "10F";

	private TextView tvAll, tvNo, tvPayed, tvSummary;
	private LinearLayout llTab;
	private AdapterOrderManage mAdatperOrderManage;
	private ListView lvOrder;
	private ArrayList<OrderInfo> mOrderInfos = new ArrayList<OrderInfo>();
	private String mSearchCondition;
	/**
	 * One task object is created in initView, and its excute is called again on every tab tap.
	 */
	private SynTaskQueryOrder mSynTaskQueryOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_order);
		initView();
	}

	private void initView() {
		initTitle(R.string.order);
		llTab = getLinearLayout(R.id.llTab);
		lvOrder = (ListView) findViewById(R.id.lvOrder);
		tvAll = getTextView(R.id.tvAll, clickAll);
		tvNo = getTextView(R.id.tvNo, clickNoPay);
		tvSummary = getTextView(R.id.tvSummary);
		tvPayed = getTextView(R.id.tvPayed, clickPayed);
		mAdatperOrderManage = new AdapterOrderManage(context);
		mAdatperOrderManage.setData(mOrderInfos);
		lvOrder = (ListView) findViewById(R.id.lvOrder);
		lvOrder.setAdapter(mAdatperOrderManage);
		lvOrder.setOnItemClickListener(clickItem);
		goneView(tvSummary);
		mSynTaskQueryOrder = new SynTaskQueryOrder(context, R.string.proc_query, progressDialog);
		// An empty condition is the unfiltered query, also used by clickAll.
		mSearchCondition = "";
		mSynTaskQueryOrder.excute();
		// Tab indices 0, 2 and 4 go with all, unpaid and paid.
		setSelection(0, llTab);
	}

	private View.OnClickListener clickAll = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mSearchCondition = "";
			mSynTaskQueryOrder.excute();
			setSelection(0, llTab);
		}
	};

	private View.OnClickListener clickNoPay = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mSearchCondition = NOPAY;
			mSynTaskQueryOrder.excute();
			setSelection(2, llTab);
		}
	};

	private View.OnClickListener clickPayed = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mSearchCondition = PAYED;
			mSynTaskQueryOrder.excute();
			setSelection(4, llTab);
		}
	};

	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (setNetWorkOnDisconnect()) {
				OrderInfo order = mOrderInfos.get(position);
				switchToTargetWithData(Order_detail.class, order);
			}
		}
	};

	class SynTaskQueryOrder extends DinoSyncTask {

		public SynTaskQueryOrder(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Sends the condition set by the last tab tapped.
			return new HttpRequest().orderSearch(shopId, mSearchCondition, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			// Shown first, then hidden below if no rows come back; when the parse returns false it
			// stays visible with its previous text.
			showView(tvSummary);
			StringBuffer total = new StringBuffer();
			// getOrdersFromJson fills mOrderInfos and writes the amount total into total.
			if (MainPro.getOrdersFromJson(receivedData, mOrderInfos, total)) {
				mAdatperOrderManage.notifyDataSetChanged();
				if (mOrderInfos.size() > 0) {
					// "0.00" gives two decimals and at least one integer digit, so 0.5 becomes "0.50".
					DecimalFormat df = new DecimalFormat("0.00");
					// Double.valueOf throws if total is not numeric.
					String sum = df.format(Double.valueOf(total.toString()));
					tvSummary.setText(getString(R.string.order_summary, mOrderInfos.size(), sum));
					showView(tvSummary);
				} else {
					goneView(tvSummary);
				}
			}

		}
	}

}
