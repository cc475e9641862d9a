/*
 * Runs a two-tab screen: one tab builds a payment order, the other lists past orders. For a
 * payment, the goods name is picked from a popup list and the amount and remark are typed in. On
 * next, checkInput checks and normalizes these fields into pDealInfo, and SyncTaskGetOrderNo
 * requests an order code in the background. Its reply fills the order number and id, and the
 * screen then switches to the target given by CallEntry. The record tab sends the date range and
 * keyword to queryPay. MainPro refills mOrderInfos, a list shared with the adapter and the
 * item-click handler. The two settle options only change the type field, which is copied into
 * pDealInfo when the order code is requested.
 */
package dino.EasyPay.UI.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.CommonFun;
import dino.EasyPay.Common.DateFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.DataDefine.GlobalVar;
import dino.EasyPay.Entity.DateInfo;
import dino.EasyPay.Entity.OrderInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.R;
import dino.EasyPay.UI.Adapter.AdapterOrderManage;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyDatePickerDialog;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class Pay_Mobile extends BaseActivity
{
    private TextView tvRecord, tvPay, tvSummary, tvNote;

    private TextView tvStart, tvEnd;
    private LinearLayout llInput,llPay,llRecord,llTab;
    private Item_input iiGoodsName,iiAmount,iiRemark,iiOrderType,iiSettleType,iiBalance;
    private String[] mGoods;
    private TextView tvSinpleSettle, tvRealSettle;
    private LinearLayout llRoot;
    private PopRadio mPopGoods;
    
    private ListView lvRecord;
    private MyDatePickerDialog mDatePickerDialog;
    /**
     * One list is shared by the adapter, MainPro.getOrdersFromJson and clickItem, so it must be
     * mutated in place and never replaced, or the list view and the click positions would drift
     * apart.
     */
    private ArrayList<OrderInfo> mOrderInfos=new ArrayList<OrderInfo>();
    private OrderInfo mSelectOrder;
    private AdapterOrderManage mAdapter;
    private String mStartDate, mEndDate, mKey;
    private EditText etKey;
    private boolean mbQueryBalance=false;
    /**
     * Filled once in initViewPay with 12 decimal digits, each 0 to 9, so it ends up as a
     * 12-character digit string.
     */
    private String id_2 = "";
	
    /**
     * Defaults to "0", which matches the simple-settle option. clickRealSettle sets it to "1" and
     * clickSimpleSettle sets it back to "0".
     */
    private String type = "0";

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_mobile1);
        initView();
    }

    @Override protected void onResume()
    {
        super.onResume();
        // The flag is cleared before switching, so only the first resume after it is set opens the
        // record tab.
        if (GlobalVar.ShowResult)
        {
            GlobalVar.ShowResult = false;
            showLayout(R.id.tvRecord);
        }
    }

	private void initView()
    {
        String title=getIntent().getStringExtra("title");
        if(TextUtils.isEmpty(title))
            initTitle(R.string.pay_mobile);
        else
        	initTitle(title);
        
        llTab=getLinearLayout(R.id.llTab);
        tvPay = getTextView(R.id.tvPay, switchFunction);
        tvRecord = getTextView(R.id.tvRecord, switchFunction);
        tvSummary = getTextView(R.id.tvSummary);
        tvNote = getTextView(R.id.tvNote);
        // Goods id "2" reveals both settle options and takes its note from info4. Any other id
        // uses info2. In both cases a string resource is the fallback when the note is null.
        if(CallEntry.getInstance().getGoodsId().equals("2")){
        	getTextView(R.id.tvRealSettle).setVisibility(View.VISIBLE);
        	getTextView(R.id.tvSinpleSettle).setVisibility(View.VISIBLE);
        	String note=CallEntry.getInstance().info4;
        	if(note!=null)
        		tvNote.setText(note);
        	else
        		tvNote.setText(R.string.pay_mobile_note2);
        }else{
        	String note=CallEntry.getInstance().info2;
        	if(note!=null)
        		tvNote.setText(note);
        	else
        		tvNote.setText(R.string.pay_mobile_note1);
        }
        // Both init methods bind tvNext to the same clickNext listener. The pay tab is shown
        // first.
        initViewPay();
        initViewRecord();
        showLayout(R.id.tvPay);
        // The settle listeners are attached even when the options stay hidden, so type keeps "0"
        // unless an option is visible and tapped.
        tvSinpleSettle = getTextView(R.id.tvSinpleSettle, clickSimpleSettle);
        tvRealSettle = getTextView(R.id.tvRealSettle, clickRealSettle);
    }

    private void initViewPay(){
    	getTextView(R.id.tvNext,clickNext);
        llInput=getLinearLayout(R.id.llInput);
        llPay=getLinearLayout(R.id.llPay);
    	iiGoodsName=addItemInputToParent(R.string.pay_mobile_goodsname,R.string.hint_order_goodsname,null, llInput);
    	iiGoodsName.invokeFunction(R.drawable.icon_drop_down, clickGoodsName);
    	iiGoodsName.setEditable(false);
        // clickGoods indexes this same array by the popup position, so the popup must be filled
        // from it unchanged.
        mGoods=BankAndCardManager.getmNormalGoods();

        llRoot = getLinearLayout(R.id.llRoot);

        // Append 12 random digits to id_2
        Random random = new Random();
        // Each pass appends one digit from nextInt(10), which ranges from 0 to 9.
        for (int i = 0; i < 12; i++) {
			id_2 = id_2+ random.nextInt(10);
		}

    	iiAmount=addItemInputToParent(R.string.pay_mobile_amount,R.string.hint_order_amount,null, llInput);
    	// MONEY input type applies to the amount only. checkInput still re-formats the value to
    	// two decimals.
    	iiAmount.setInputType(Item_input.MONEY);
    	iiRemark=addItemInputToParent(R.string.pay_mobile_remark,R.string.hint_remark,null, llInput);
    }
	
	

	private void initViewRecord()
    {
        llRecord=getLinearLayout(R.id.llRecord);
        lvRecord = (ListView) findViewById(R.id.lvRecord);
        mAdapter=new AdapterOrderManage(context);
        mAdapter.setData(mOrderInfos);
        
        lvRecord.setAdapter(mAdapter);
        tvStart = getTextView(R.id.tvStart, clickDate);
        tvEnd = getTextView(R.id.tvEnd, clickDate);

        String today = DateFun.getDateTime("yyyy-MM-dd");

        // The start date comes from DateFun.SetDateDeiff applied to the local date. Month and day
        // are zero-padded, so month 3 and day 7 become "-03-07", matching the yyyy-MM-dd form used
        // for today.
        DateInfo date = DateFun.SetDateDeiff(-1, DateFun.getLocalDate(), 1);
        String lastMonth = date.year + "-"
                + (String.format("%02d",date.getMonth())) + "-"
                + (String.format("%02d",date.getDay()));

        tvStart.setText(lastMonth);
        tvEnd.setText(today);
        etKey = (EditText) findViewById(R.id.etKey);
        getTextView(R.id.tvNext, clickNext);
        getTextView(R.id.tvSearch, clickSearch);
        
        lvRecord.setOnItemClickListener(clickItem);
        // The summary stays hidden until a query returns at least one row.
        goneView(tvSummary);
    }

    private void showLayout(int resid)
    {
        // Only tvPay selects the pay tab. Any other id, including the one passed from onResume,
        // shows the record tab.
        if (resid == R.id.tvPay)
        {
            showView(llPay);
            goneView(llRecord);
            setSelection(0, llTab);
        }
        else
        {
            goneView(llPay);
            showView(llRecord);
            setSelection(2, llTab);
        }
    }

    private OnItemClickListener clickItem = new OnItemClickListener()
    {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The click goes through only when setNetWorkOnDisconnect returns true. The position
            // indexes mOrderInfos directly, which works because the adapter shows that same list.
            if (setNetWorkOnDisconnect())
            {
                mSelectOrder = mOrderInfos.get(position);
                switchToTargetWithData(Order_detail.class, mSelectOrder);
            }
        }
    };

    private OnClickListener switchFunction = new OnClickListener()
    {

        @Override public void onClick(View v)
        {
            showLayout(v.getId());
        }
    };

    private OnClickListener clickNext = new OnClickListener()
    {
        @Override public void onClick(View v)
        {
            // checkInput runs first and also writes shop id, amount and remark into pDealInfo. The
            // network check and the request happen only when the input is valid.
            if (checkInput() && setNetWorkOnDisconnect())
                new SyncTaskGetOrderNo(context, R.string.proc_get_orderno, progressDialog).excute();
        }
    };

    private OnClickListener clickSearch = new OnClickListener()
    {
        @Override public void onClick(View v)
        {
            // The dates and keyword are read into fields on the UI thread, so the background query
            // works from this snapshot rather than from the views.
            mStartDate = tvStart.getText().toString();
            mEndDate = tvEnd.getText().toString();
            mKey = etKey.getText().toString();
            new SyncTaskQueryPay(context, 0, progressDialog).excute();
        }
    };

    private OnClickListener clickDate = new OnClickListener()
    {
        @Override public void onClick(View v)
        {
            // The dialog is created on first use and reused. Each time, it is preset with the
            // tapped field's text and shown only if it is not already open.
            if (mDatePickerDialog == null)
                mDatePickerDialog = new MyDatePickerDialog(context);

            String sDate = ((TextView) v).getText().toString().trim();
            if (sDate != null)
                mDatePickerDialog.setDateToEt(sDate);
            if (!mDatePickerDialog.isShowing())
                mDatePickerDialog.show(v);
        }
    };
    
    private OnClickListener clickDate1 = new OnClickListener()
	{
		public void onClick(View v)
		{
			String date = ((TextView) v).getText().toString()
					.trim();
			String[] dates = date.split("-");
			int year = Integer.parseInt(dates[0]);
			int monthOfYear = Integer.parseInt(dates[1]);
			int dayOfMonth = Integer.parseInt(dates[2]);
			DatePickerDialog dialog = new DatePickerDialog(context,
					callBack, year, monthOfYear, dayOfMonth);
		}
	};

    private DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener()
    {
        @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {

        }
    };

    private class SyncTaskGetOrderNo extends DinoSyncTask
    {

        public SyncTaskGetOrderNo(Context context, int msgid, MyProgressDialog dialog)
        {
            super(context, msgid, dialog);
        }

        @Override protected Integer doInBackground()
        {
            // The selected goods name is sent as userCode and also stored in the static
            // Pay_Mobile5.goodsname for a later screen.
            String userCode = iiGoodsName.getValue();
            Pay_Mobile5.goodsname =iiGoodsName.getValue();
            // type is read when the task runs, so it carries whichever settle option is selected
            // at that moment.
            pDealInfo.type = type;
            return new HttpRequest().getOrderCode(pDealInfo, userCode, receive);
        }

        @Override protected void processReceivedData(JSONObject receivedData)throws Exception
        {
            // getString throws if a key is missing, and the method declares Exception. The order
            // number is kept both in pDealInfo and in its orderInfo, and payid is set to the same
            // value as orderid.
            pDealInfo.orderno = receivedData.getString("ordercode");
            pDealInfo.orderInfo.orderno = pDealInfo.orderno;
            pDealInfo.orderInfo.orderid = receivedData.getString("orderid");
            pDealInfo.shopid = shopId;
            pDealInfo.payid = pDealInfo.orderInfo.orderid;
            switchToTargetWithData(CallEntry.getInstance().getTarget(), pDealInfo);
        }

    }

    private class SyncTaskQueryBalance extends DinoSyncTask
    {

        public SyncTaskQueryBalance(Context context, int msgid, MyProgressDialog dialog)
        {
            super(context, msgid, dialog);
        }

        @Override protected Integer doInBackground()
        {
            return new HttpRequest().queryBalance(shopId, receive, "10");
        }

        @Override protected void processReceivedData(JSONObject receivedData) throws Exception
        {
            String balance=receivedData.getString("amount");
            String msg=receivedData.getString("resultmsg");
            iiBalance.setValue(balance);
            tvNote.setText(msg);
        }
    }
    
    private class SyncTaskQueryBalanceOrder extends DinoSyncTask
	{
    	
		public SyncTaskQueryBalanceOrder(Context context,
				int msgid,MyProgressDialog dialog)
		{
			super(context, msgid,dialog);
		}
		
		@Override protected Integer doInBackground()
		{
			return 0;
		}

		@Override protected void processReceivedData(JSONObject receivedData) throws Exception
		{			
			String balance=receivedData.getString("amount");
			String msg=receivedData.getString("resultmsg");
			iiBalance.setValue(balance);
			tvNote.setText(msg);
		}
	}

    private class SyncTaskQueryPay extends DinoSyncTask
    {

        public SyncTaskQueryPay(Context context, int msgid, MyProgressDialog dialog)
        {
            super(context, msgid, dialog);
        }

        @Override protected Integer doInBackground()
        {
            return new HttpRequest().queryPay(shopId, mStartDate, mEndDate, mKey, receive);
        }

        /**
         * getOrdersFromJson fills mOrderInfos and appends the total amount to the buffer. Nothing
         * below runs when it returns false.
         */
        @Override protected void processReceivedData(JSONObject receivedData) throws Exception
        {
            StringBuffer total = new StringBuffer();
            if (MainPro.getOrdersFromJson(receivedData, mOrderInfos, total))
            {
                mAdapter.notifyDataSetChanged();
                if (mOrderInfos.size() > 0)
                {
                    // "0.00" keeps the leading zero: 0.5 shows as "0.50" and 12.3 as "12.30".
                    DecimalFormat df = new DecimalFormat("0.00");
                    // The total text is parsed as a double and formatted to two decimals, so
                    // "12.3" shows as "12.30".
                    String sum = df.format(Double.valueOf(total.toString()));

                    // The summary resource is filled with the row count and the formatted total.
                    tvSummary.setText(getString(R.string.order_summary, mOrderInfos.size(), sum));
                    showView(tvSummary);
                }
                else
                {
                    goneView(tvSummary);
                    CommonFun.ShowToast(Pay_Mobile.this, R.string.pay_mobile_no_record);
                }
            }
        }

        @Override protected void onFail(Integer result)
        {
            super.onFail(result);
            // The adapter is refreshed on failure too, so the list shows whatever mOrderInfos
            // holds at that point.
            mAdapter.notifyDataSetChanged();
        }
    }
    
    private OnClickListener clickLoadOrderType = new OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			
		}
	};
	
	private OnClickListener clickLoadSettleType = new OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			
		}
	};
	
	private OnClickListener clickGoodsName = new OnClickListener()
    {

        @Override public void onClick(View v)
        {
            // The soft keyboard is hidden first so it does not cover the popup.
            hideInput();
            // The popup is built once with mGoods and clickGoods, then reused on later taps.
            if (mPopGoods == null){
            	mPopGoods = new PopRadio(context);
            	mPopGoods.setData(mGoods);
            	mPopGoods.setOnItemClickListener(clickGoods);
            }
            
            mPopGoods.show(llRoot);
        }
    };
    
    private OnItemClickListener clickGoods = new OnItemClickListener()
    {

        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            mPopGoods.dismiss();
            // The position maps straight into mGoods, so position 1 picks mGoods[1].
            iiGoodsName.setValue(mGoods[position]);
        }
    };

    /**
     * Returns true only when the goods name is non-empty and the amount is non-empty both before
     * and after StringFun.getFormatValue(amount, 2). The amount is then formatted as "0.00", so
     * "5" becomes "5.00". pDealInfo is written only on success.
     */
    private boolean checkInput()
    {
        boolean result = false;
        String goodsname = iiGoodsName.getValue();
        if (TextUtils.isEmpty(goodsname))
            showToast(R.string.err_goodsname);
        else
        {
            String amount = iiAmount.getValue();
            if (TextUtils.isEmpty(amount))
                showToast(R.string.err_amount);
            else
            {
                DecimalFormat df = new DecimalFormat("0.00");
                amount = StringFun.getFormatValue(amount, 2);
                if (TextUtils.isEmpty(amount))
                    showToast(R.string.err_amount);
                else
                {
                    amount = df.format(Double.parseDouble(amount));
                    String remark = iiRemark.getValue();
                    pDealInfo.shopid = shopId;
                    pDealInfo.orderInfo.amount = amount;
                    pDealInfo.orderInfo.remark = remark;
                    result = true;
                }
            }
        }

        return result;
    }
	
	protected void hideInput()
    {
        // Only an EditText holding focus makes the soft input close. Any other focused view, or no
        // focus at all, leaves it as it is.
        View view = getCurrentFocus();
        if (view != null)
            if (view instanceof EditText)
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
    }

	private OnClickListener clickSimpleSettle = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Selecting simple settle sets type "0" and swaps the check icons. clickRealSettle
			// does the reverse with "1".
			type = "0";
			tvSinpleSettle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
			tvRealSettle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
		}
	};
	
	private OnClickListener clickRealSettle = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			type = "1";
			tvSinpleSettle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
			tvRealSettle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
		}
	};
	
    }
