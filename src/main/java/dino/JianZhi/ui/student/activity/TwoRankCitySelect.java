/*
 * A two-level picker for preferred work locations. A province list is fetched first, and tapping a
 * province loads its cities as toggleable chips. The selection passed in through the intent lives
 * in mSelectAllIdBeanMap, keyed by city id. childIdParentIdMap maps each selected city to its
 * province so provinces holding a selection can be flagged, and every selected city also appears
 * as a removable chip in the title flow layout. The province response builds the list and then
 * requests the first province's cities. Save returns the selection as "areaList" with result code
 * 5867.
 */
package dino.JianZhi.ui.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.TwoRankMainViewHolder;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.FluidLayout;
import dino.model.bean.ProvinceBean;
import dino.model.bean.SeekerPackagJsonBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 两级 工作地点选择
 * 学生端
 */
public class TwoRankCitySelect extends NetWorkTwoBaseActivity implements View.OnClickListener{
    private RecyclerView rv_main;
    private FluidLayout flowlayout;
    private FluidLayout flowlayout_title;
    private List<ProvinceBean.DataBean> mainData;
    private BaseLoadMoreClickItemAdapter adapter;
    /**
     * Holds the preselection read from the intent until toMainActivity replays it; onClick later
     * replaces it with the outgoing list.
     */
    private ArrayList<SeekerPackagJsonBean> areaList;
    /**
     * The result is sent back with RESULT_CODE_AREA rather than RESULT_OK, so the caller must
     * compare against that value.
     */
    private static final int REQUEST_CODE_SELECT = 5868;
    /**
     * Name of the province whose cities are currently shown; it becomes parentName in every bean
     * built from a city chip click.
     */
    private String selectProvinceName;
    private final int RESULT_CODE_AREA = 5867;
    /**
     * Title chip views keyed by city id, so removeChildViewToTitle can find the chip to detach.
     */
    private Map<String,View> selectTitleIdViewMap = new HashMap<>();
    /**
     * Compared in onItemClick so that tapping the province already on screen does not reload its
     * cities.
     */
    private int selectProvinceId;
    /**
     * City chip TextViews keyed by city id, so clearing a title chip can reset the matching city
     * chip's tag and colours.
     */
    private Map<String, TextView> selectAssistIdViewMap = new HashMap<>();
    /**
     * The working selection: its keys drive the backfill of city chips, its size enforces the
     * three-city limit, and its values are returned on save.
     */
    private Map<String, SeekerPackagJsonBean> mSelectAllIdBeanMap = new HashMap<>();
    /**
     * City id to province id, both as strings; onItemClick checks the values to decide which
     * provinces get isContainCity.
     */
    private Map<String ,String> childIdParentIdMap = new HashMap<>();
    /**
     * 页面跳转
     * @param context
     */
    public static void startTwoRankCitySelect(Activity context,ArrayList<SeekerPackagJsonBean> areaList) {
        Intent intent=new Intent(context,TwoRankCitySelect.class);
        // The list must not be null, because toMainActivity iterates it without a check.
        intent.putParcelableArrayListExtra("areaList",areaList);
        context.startActivityForResult(intent,REQUEST_CODE_SELECT);
    }

    @Override
    public void initIntentData() {
        areaList = getIntent().getParcelableArrayListExtra("areaList");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_rank_select);
        // The toolbar's function text becomes the Save button, handled by onClick.
        TextView activity_function = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
        activity_function.setVisibility(View.VISIBLE);
        activity_function.setText("保存");
        activity_function.setOnClickListener(this);
        rv_main = (RecyclerView) findViewById(R.id.two_rank_select_rv_main);
        flowlayout = (FluidLayout) findViewById(R.id.two_rank_select_flowlayout);
        flowlayout_title = (FluidLayout) findViewById(R.id.two_rank_select_flowlayout_title);

        // Only the layout manager is set here; the adapter is attached once province data arrives.
        initMainRecyclerView();
        netData();
    }

    /**
     * 初始胡给定父Id获取到我的所有数据
     * 普通点击事件
     */
    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // Every province's flags are recomputed on each new tap: the highlight is cleared and
            // isContainCity is rebuilt from childIdParentIdMap, because city chips may have been
            // added or removed since the list was last drawn.
            ProvinceBean.DataBean dataBeanClick = mainData.get(position);
            if (selectProvinceId != dataBeanClick.id) {
                selectProvinceName = mainData.get(position).name;
                for (int i = 0; i < mainData.size(); i++) {
                    ProvinceBean.DataBean dataBean = mainData.get(i);
                    dataBean.isSelectItem = false;
                    dataBean.isContainCity = false;
                    if (childIdParentIdMap.containsValue(String.valueOf(dataBean.id))) {
                        dataBean.isContainCity = true;
                    }
                }
                // The clicked province is highlighted only after the loop, so the reset above
                // cannot undo it.
                dataBeanClick.isSelectItem = true;
                adapter.notifyDataSetChanged();
                selectProvinceId = dataBeanClick.id;
                // Loads the chips for the newly chosen province; selectProvinceId is already
                // updated, so a repeat tap on it is ignored.
                initAssistData(selectProvinceId);
            }
        }

        @Override
        public void onItemLongClick(int position) {
        }
    };

    private void initMainRecyclerView() {
        rv_main.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_main.setLayoutManager(layoutManager);
    }

    /**
     * 主页数据获取
     */
    private void netData() {
        Map<String, String> requestMap = new HashMap<>();
        // The province request is tagged CONNECTNETNUMBER01, separate from the city request's
        // CONNECTNETNUMBER02.
        requestMap.put("levelType", "1");
        String requestUrl = "index/showProvince.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String result) {
        ProvinceBean provinceBean = new Gson().fromJson(result, ProvinceBean.class);
        mainData = provinceBean.data;
        // If the server returns no provinces, nothing is shown and the preselection is not loaded,
        // so Save then reports that no location was added.
        if (mainData != null && mainData.size() != 0) {
            // The preselection is replayed before the adapter exists. Each bean fills both maps
            // and gets a title chip. A province is flagged when its id, as a string, equals the
            // bean's parentId; for example, parentId "13" flags the province with id 13.
            for(int i = 0 ;i < areaList.size();i++){
                SeekerPackagJsonBean seekerPackagJsonBean = areaList.get(i);
                Log.d("mylog", "initRecyclerViewData: seekerPackagJsonBean 选中数据  "+seekerPackagJsonBean.toString());
                String id = seekerPackagJsonBean.id;
                String name = seekerPackagJsonBean.name;
                String parentId = seekerPackagJsonBean.parentId;
                String parentName = seekerPackagJsonBean.parentName;
                mSelectAllIdBeanMap.put(id,seekerPackagJsonBean);
                childIdParentIdMap.put(id,parentId);
                creatChildViewToTitle(seekerPackagJsonBean);
                for(int j = 0 ;j < mainData.size();j++){
                    ProvinceBean.DataBean dataBean = mainData.get(j);
                    // parentId must be non-null here, since equals is called on it.
                    if(parentId.equals(String.valueOf(dataBean.id))){
                        dataBean.isContainCity = true;
                    }
                }
            }
            // The first province is shown as selected and its cities are loaded, matching a tap
            // but without needing notifyDataSetChanged.
            mainData.get(0).isSelectItem = true;
            // The adapter is only created here, and onItemClick calls it, so item clicks can only
            // arrive after this point.
            adapter = new BaseLoadMoreClickItemAdapter<ProvinceBean.DataBean>(mainData, rv_main) {
                @Override
                public BaseViewHolder getHolder(ViewGroup parent) {
                    return new TwoRankMainViewHolder(TwoRankCitySelect.this,recyclerViewItemListener,parent);
                }
            };
            rv_main.setAdapter(adapter);
            ProvinceBean.DataBean dataBeanClick = mainData.get(0);
            selectProvinceName = dataBeanClick.name;
            selectProvinceId = dataBeanClick.id;
            initAssistData(selectProvinceId);
        }
    }

    private void creatChildViewToTitle(SeekerPackagJsonBean seekerPackagJsonBean) {
        // Builds one title chip labelled "parentName-name". Its clear icon removes the city from
        // both maps and from the title. If the city's chip was registered, it is turned back to
        // grey and unselected.
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_flow_item_clear_text_view,null);
        TextView textView = (TextView) inflate.findViewById(R.id.flow_item_clear_text_view);
        ImageView iv_clear = (ImageView) inflate.findViewById(R.id.flow_item_clear_iv_clear);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectAllIdBeanMap.remove(seekerPackagJsonBean.id);
                childIdParentIdMap.remove(seekerPackagJsonBean.id);
                removeChildViewToTitle(seekerPackagJsonBean);
                if(selectAssistIdViewMap.containsKey(seekerPackagJsonBean.id)){
                    TextView assistChildTextView = selectAssistIdViewMap.get(seekerPackagJsonBean.id);
                    if(assistChildTextView != null){
                        assistChildTextView.setTag(false);
                        assistChildTextView.setBackground(getResources().getDrawable(R.drawable.shape_box_solid_grey));
                        assistChildTextView.setTextColor(getResources().getColor(R.color.text_gray_02));
                    }
                }
            }
        });
        // parentName must be non-null, since concat is called on it.
        String textViewText = seekerPackagJsonBean.parentName.concat("-").concat(seekerPackagJsonBean.name);
        textView.setText(textViewText);
        selectTitleIdViewMap.put(seekerPackagJsonBean.id,inflate);
        flowlayout_title.addView(inflate);
    }

    private void removeChildViewToTitle(SeekerPackagJsonBean seekerPackagJsonBean) {
        // Only the view is detached; callers update the maps themselves.
        if(selectTitleIdViewMap.containsKey(seekerPackagJsonBean.id)){
            View view = selectTitleIdViewMap.get(seekerPackagJsonBean.id);
            if(view != null){
                flowlayout_title.removeView(view);
            }
        }
    }

    @Override
    protected String offerActivityTitle() {
        return "选择期望工作地";
    }

    /**
     * 辅助数据获取
     *
     * @param assistId
     */

    private void initAssistData(int assistId) {
        // The dialog is created once and reused, and it is dismissed when the city response
        // arrives.
        if (customProgressDialog == null) customProgressDialog = new CustomProgressDialog(this,false,null);
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("levelType", "1");
        // The province id selects which cities the server returns.
        requestMap.put("id", String.valueOf(assistId));
        String requestUrl = "index/showCity.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet02toMainActivity(String result) {
        // The dialog from initAssistData is dismissed before parsing, so it closes whichever
        // branch follows.
        customProgressDialog.dismissDialog();
        ProvinceBean provinceBean = new Gson().fromJson(result, ProvinceBean.class);
        List<ProvinceBean.DataBean> data = provinceBean.data;
        // An empty or missing city list clears the chips of the previously shown province.
        if (data != null && data.size() != 0) {
            changAssistView(data);
        } else {
            flowlayout.removeAllViews();
        }
    }

    private void changAssistView(List<ProvinceBean.DataBean> data) {
        // Rebuilds the city chip area from scratch. Each chip keeps its selected state as a
        // Boolean tag on its TextView, and the tag is always set before the click listener can
        // fire.
        if (customProgressDialog == null) customProgressDialog = new CustomProgressDialog(this,false,null);
        customProgressDialog.showDialog();
        flowlayout.removeAllViews();
        for(int i = 0;i < data.size();i++){
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_flow_item_text_view, null);
            final TextView textView = (TextView) inflate.findViewById(R.id.flow_item_text_view);
            final ProvinceBean.DataBean dataBean = data.get(i);
            final String name = dataBean.name;
            final String parentId = String.valueOf(dataBean.parentId);
            final String id = String.valueOf(dataBean.id);
            textView.setText(name);
            textView.setTag(false);
            //之前已选中的城市回填选中状态
            for(String childId : mSelectAllIdBeanMap.keySet()){
                // A chip whose id is already among the selected keys starts as selected, and it is
                // registered so its title chip's clear button can reset it.
                if(String.valueOf(id).equals(childId)){
                    textView.setTag(true);
                    textView.setBackground(getResources().getDrawable(R.drawable.shape_xiaofeng_33_side_solid));
                    textView.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
                    Log.d("mylog", "changAssistView: 之前选中 回填 "+dataBean.toString());
                    selectAssistIdViewMap.put(id,textView);
                }
            }
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the chip's current state: true means selected, so the click
                    // deselects it.
                    boolean inflateTag = (boolean) textView.getTag();
                    if(inflateTag){
                        textView.setTag(false);
                        textView.setBackground(getResources().getDrawable(R.drawable.shape_box_solid_grey));
                        textView.setTextColor(getResources().getColor(R.color.text_gray_02));
                        // The bean is rebuilt only to carry the id; every removal is keyed by id.
                        SeekerPackagJsonBean seekerPackagJsonBean = new SeekerPackagJsonBean(selectProvinceName,parentId,name,id);
                        mSelectAllIdBeanMap.remove(seekerPackagJsonBean.id);
                        childIdParentIdMap.remove(seekerPackagJsonBean.id);
                        removeChildViewToTitle(seekerPackagJsonBean);
                        selectAssistIdViewMap.remove(id);
                    }else{
                        // The limit counts the whole selection across all provinces. With two
                        // cities in one province and one in another, a fourth city is refused
                        // anywhere and its chip stays unselected.
                        if(mSelectAllIdBeanMap.size() >= 3){
                            showToastShort(TwoRankCitySelect.this,"最多可选择三个城市");
                            return;
                        }
                        textView.setTag(true);
                        textView.setBackground(getResources().getDrawable(R.drawable.shape_xiaofeng_33_side_solid));
                        textView.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
                        // parentName comes from selectProvinceName, the province currently on
                        // screen.
                        SeekerPackagJsonBean seekerPackagJsonBean = new SeekerPackagJsonBean(selectProvinceName,parentId,name,id);
                        selectAssistIdViewMap.put(id,textView);
                        mSelectAllIdBeanMap.put(seekerPackagJsonBean.id,seekerPackagJsonBean);
                        childIdParentIdMap.put(seekerPackagJsonBean.id,seekerPackagJsonBean.parentId);
                        creatChildViewToTitle(seekerPackagJsonBean);
                    }
                }
            });

            flowlayout.addView(inflate);
        }
        // The show and dismiss both happen within this one synchronous call on the UI thread.
        customProgressDialog.dismissDialog();
    }

    @Override
    public void connectNet03toMainActivity(String result) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_normal_toolbar_activity_function:
                // The outgoing list is rebuilt from the map values, so its order follows HashMap
                // iteration, not the order of selection.
                areaList = new ArrayList<>();
                // An empty selection only shows a toast, and the activity stays open.
                if(mSelectAllIdBeanMap.size() > 0){
                    for(String childId : mSelectAllIdBeanMap.keySet()){
                        areaList.add(mSelectAllIdBeanMap.get(childId));
                    }
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("areaList", areaList);
                    // The non-standard result code 5867 is what the caller must check.
                    setResult(RESULT_CODE_AREA, intent);
                    finish();
                }else{
                    showToastShort(this,"没有添加期望工作地");
                }
                break;
            default:
                break;
        }
    }
}
