/*
 * Shows a list of cities fetched from the server and returns the one the user taps to the calling
 * activity. On creation it sets up a vertical RecyclerView and sends a city request. The request
 * uses the "id" extra read in initIntentData and a level type of "1". The reply arrives in
 * toMainActivity, is parsed with Gson into ProvinceBean, and its data list backs the adapter. A
 * tap looks up that list by position, puts the city's code and name in the result, and finishes
 * the activity.
 */
package dino.JianZhi.ui.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.CityListViewHolder;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;
import dino.model.bean.ProvinceBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CitySelectActivity extends NetWorkTwoBaseActivity implements IToUiChangView {

    /**
     * Read from the "id" extra with a default of -1 and sent as the "id" request parameter, so a
     * missing extra sends "-1".
     */
    private int intentId;
    private RecyclerView referee_recycler_view;
    /**
     * Holds the list from the last parsed reply; the same list backs the adapter, so a clicked row
     * position indexes straight into it.
     */
    private List<ProvinceBean.DataBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);

        initView();

    }

    private void initView() {
        referee_recycler_view= (RecyclerView) findViewById(R.id.city_list_recycler_view);

        referee_recycler_view.setHasFixedSize(true);
        //设置布局管理器
        LinearLayoutManager review_linearLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        referee_recycler_view.setLayoutManager(review_linearLayoutManager);
        //设置item分割线
        referee_recycler_view.addItemDecoration(new RecyclerViewItemDecoration());


        initRecyclerViewData();

    }

    private void initRecyclerViewData() {
        // The dialog is created once and reused; it is shown here and dismissed when the reply
        // reaches toMainActivity.
        if(customProgressDialog==null){
            customProgressDialog=new CustomProgressDialog(this,false,null);
        }
        customProgressDialog.showDialog();

        Map<String, String> params=new HashMap<>();
        params.put("levelType","1");
        params.put("id",String.valueOf(intentId));
        String url="index/showCity.jhtml";
        // CONNECTNETNUMBER01 routes the reply to toMainActivity; the 02 and 03 callbacks below do
        // nothing.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, params, url,this);
    }

    @Override
    protected String offerActivityTitle() {
        return "切换城市";
    }


    /**
     * Request code 858 for startActivityForResult; the picked city comes back with result code
     * 666.
     */
    private static final int HAND_SELECT_CITY=858;

    public static void startCitySelectActivity(Activity context,int id){
        Intent intent=new Intent(context, CitySelectActivity.class);
        intent.putExtra("id",id);
        context.startActivityForResult(intent,HAND_SELECT_CITY);
    }

    @Override
    public void initIntentData() {
        intentId=getIntent().getIntExtra("id",-1);
    }

    @Override
    public void toMainActivity(String result1) {
        // Dismissed before parsing, so the dialog closes even when parsing fails, the body is null
        // or the list is empty; in those cases no adapter is set and the list stays blank.
        customProgressDialog.dismissDialog();
        ProvinceBean provinceBean;
        try {
            provinceBean = new Gson().fromJson(result1, ProvinceBean.class);
        } catch (JsonParseException e) {
            return;
        }
        if (provinceBean == null) {
            return;
        }
        data = provinceBean.data;
        if (data == null || data.size() == 0) {
            return;
        }
        BaseLoadMoreClickItemAdapter<ProvinceBean.DataBean> adapter = new BaseLoadMoreClickItemAdapter<ProvinceBean.DataBean>(data, referee_recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                // Each row gets the shared click listener, which reads data by the row's position.
                return new CityListViewHolder(CitySelectActivity.this,recyclerViewItemListener,parent);
            }
        };
        referee_recycler_view.setAdapter(adapter);
    }

    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            ProvinceBean.DataBean dataBean = data.get(position);

            Intent intent=new Intent();
            String result=dataBean.code;
            intent.putExtra("code",result);
            intent.putExtra("name",dataBean.name);
            // Callers read the extras "code" and "name" under result code 666.
            setResult(666,intent);
            finish();

        }
        @Override
        public void onItemLongClick(int position) {
        }
    };

    @Override
    public void connectNet02toMainActivity(String result1) {

    }

    @Override
    public void connectNet03toMainActivity(String result1) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // Only delegates to the base class; this class adds no failure handling of its own.
        super.connectNetFailed(call, e);

    }


}
