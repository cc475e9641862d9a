/*
 * Lets the user pick a withdrawal amount from four preset tiles and hands it on to a confirmation
 * screen. The balance and a URL prefix arrive as launch extras, and the tiles sit in a two-column
 * grid whose adapter draws each GetCashListBean. A shared item listener keeps one tile checked and
 * stores its amount in getCashMoney. Tapping next compares that amount with the balance. When the
 * amount fits and is positive, it opens ConfirmGetCashActivity with the amount and prefix and
 * closes this screen.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.GetCashViewHolder;
import dino.JianZhi.ui.common.TwoFatherMainActivity;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.model.bean.GetCashListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GetCashActivity extends TwoFatherMainActivity implements IToUiChangView,View.OnClickListener{


    private KeyValueEditText key_value_edittext_money;
    private double changeMoney;
    private RecyclerView recycler_view;
    private BaseLoadMoreClickItemAdapter adapter;
    /**
     * The tile data; its order matches adapter positions, which onItemClick uses as indexes.
     */
    private List<GetCashListBean> listData;

    /**
     * Defaults to -1 without the extra, which makes every preset exceed it.
     */
    private double intentBalance;
    private String intentRequestUrlKey;
    /**
     * Amount of the checked tile; starts at 100 from initRvData and is updated on every tile tap.
     */
    private int getCashMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_cash);
        initViews();
    }

    public static void startGetCashActivity(Context context,double balance,String requestUrlKey){
        Intent intent = new Intent(context, GetCashActivity.class);
        intent.putExtra("balance",balance);
        intent.putExtra("requestUrlKey",requestUrlKey);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData(){
        Intent intent = getIntent();
        intentBalance = intent.getDoubleExtra("balance",-1);
        intentRequestUrlKey = intent.getStringExtra("requestUrlKey");
    }

    private void initViews() {
        KeyValueEditText key_value_edittext_name = (KeyValueEditText) findViewById(R.id.get_cash_key_value_edittext_name);
        key_value_edittext_name.setNotChangeItem("账户余额："+intentBalance+" 元");
        key_value_edittext_money = (KeyValueEditText) findViewById(R.id.get_cash_key_value_edittext_money);
        key_value_edittext_money.setNeedInputKeyValue("提现金额(元)：", "请输入提现金额");
        key_value_edittext_money.setValueInputTypeMoneyAndMaxLength(10);

        TextView tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

        recycler_view = (RecyclerView) findViewById(R.id.get_cash_recycler_view);
        recycler_view.setHasFixedSize(true);
        // Two columns, so the four presets form a 2x2 grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        recycler_view.setLayoutManager(gridLayoutManager);

        initRvData();
    }

    private void initRvData(){
        listData = new ArrayList<>();

        // Builds the four tiles in position order with 100, 200, 500 and 1000. Only the first
        // starts checked, and getCashMoney is seeded to match, so an untouched screen submits 100.
        for(int i = 0;i<4;i++){
            GetCashListBean getCashListBean = new GetCashListBean();
            switch (i){
                case 0:
                    getCashListBean.isCheck = true;
                    //第一次默认
                    getCashListBean.money = 100;
                    getCashMoney = 100;
                    break;
                case 1:
                    getCashListBean.money = 200;
                    break;
                case 2:
                    getCashListBean.money = 500;
                    break;
                case 3:
                    getCashListBean.money = 1000;
                    break;
            }
            listData.add(getCashListBean);
        }

        // Each holder receives recyclerViewItemListener; that field is initialised when the
        // activity object is constructed, before onCreate, so it is already non-null here.
        adapter = new BaseLoadMoreClickItemAdapter<GetCashListBean>(listData,recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                GetCashViewHolder getCashViewHolder = new GetCashViewHolder(GetCashActivity.this,recyclerViewItemListener,parent);
                return getCashViewHolder;
            }

        };

        recycler_view.setAdapter(adapter);
    }

    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // Clears every flag and sets only the tapped position, keeping one tile checked;
            // notifyDataSetChanged then redraws all tiles so the old check mark disappears.
            for(int i = 0;i<listData.size();i++){
                GetCashListBean getCashListBean = listData.get(i);
                getCashListBean.isCheck = false;
                if(i == position){
                    getCashListBean.isCheck = true;
                }

            }
            adapter.notifyDataSetChanged();
            GetCashListBean getCashListBean = listData.get(position);
            // Example: tapping position 2 sets getCashMoney to 500.
            getCashMoney = getCashListBean.money;
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };

    @Override
    protected String offerActivityTitle() {
        return "钱包提现";
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:

                Log.d("mylog", "onClick: intentBalance "+intentBalance+" "+"getCashMoney "+getCashMoney);
                    // The int amount is widened to double for the comparison. Example: with
                    // balance 300.0, choosing 500 shows the toast, while choosing 200 goes on to
                    // the confirm screen.
                    if(getCashMoney > intentBalance){
                        showToastShort(this,"提现金额不能多于余额");
                    }else{
                         // Zero or negative amounts do nothing; finish after starting the confirm
                         // screen keeps this screen out of the back stack.
                         if(getCashMoney > 0){
                             ConfirmGetCashActivity.startConfirmGetCashActivity(this,getCashMoney,intentRequestUrlKey);
                             finish();
                         }
                    }
                break;
        }
    }


    //检测输入
    private boolean checkInput(){
        boolean isGood = false;

        String valueText = key_value_edittext_money.getValueText();
        if ("".equals(valueText)) {
            showToastShort(this, "输入不能为空");
        } else {
            try {
                double v = Double.parseDouble(valueText);
                if(v == 0){
                    showToastShort(this, "提现金额不能为0");
                }else if(v < 10){
                    showToastShort(this, "提现金额不能少于10元");
                }else if(v > intentBalance){
                    showToastShort(this, "提现金额不能多于余额");
                }else{
                    isGood = true;
                    changeMoney = v;
                }
            } catch (Exception e) {
                Log.d("mylog", LOGTAG+"--checkInput: "+e.toString());
                showToastShort(this, "输入有误");
                key_value_edittext_money.setValueText("");
            }
        }

        return isGood;
    }


    /**
     * Required by IToUiChangView; nothing in this activity sends a request, so there is no reply
     * to handle.
     */
    @Override
    public void toMainActivity(String success) {

    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {

    }

}
