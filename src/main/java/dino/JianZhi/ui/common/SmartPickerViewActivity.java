/*
 * Chains three wheels. A province change rebuilds the city wheel, which then rebuilds the district
 * wheel. Each level reads its list from the cache; on a miss it shows an empty wheel and sends a
 * request. Replies are cached under their parent id and refresh the wheels only while that parent
 * is still picked. The popup is built on the first show and reused, and the province list is
 * fetched once per activity. A wheel's value is an index into its list; an empty list shows one
 * blank entry and reads as null.
 */
package dino.JianZhi.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.view.ArrayKeyValue;
import dino.JianZhi.ui.view.SelectPicPopupWindow;
import dino.model.bean.ProvinceBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 类说明：省市区选择（底部弹出的三级选择框）
 * showSelectPicPopupWindow opens the picker for one ArrayKeyValue. The screen's onClick gets the
 * click of its btn_confirm and calls showSelectedResult, which keeps the picked names in
 * fatherProvince, fatherCity and fatherArea, the district's administrative code in fatherZipCode,
 * and shows "province city district" in the ArrayKeyValue.
 *
 * The regions come from the server: index/showProvince for the provinces, index/showCity with a
 * province id for its cities and with a city id for its districts. They are requested on a
 * presenter of the picker's own, so the screen's reply handlers never see them, and each list is
 * kept once loaded.
 */
public abstract class SmartPickerViewActivity extends PhotoSaveOssActivity implements View.OnClickListener {

    /**
     * 选中的省、市、区，区的行政代码；子类回显已有地址时也直接赋值
     */
    public String fatherProvince;
    public String fatherCity;
    public String fatherArea;
    /**
     * Empty for 全国; otherwise the code of the deepest level that has an entry (see
     * showSelectedResult).
     */
    public String fatherZipCode;

    /**
     * true 省份列表最前面显示“全国”，选中后没有市和区
     */
    public boolean isShowNationwide;

    /**
     * Built by instancePopupWindow on the first show and reused afterwards.
     */
    private SelectPicPopupWindow selectPicPopupWindow;
    /**
     * Target of the next confirm; it is replaced on every show, so one picker can serve several
     * fields of a screen.
     */
    private ArrayKeyValue selectArrayKeyValue;
    private NumberPicker np_province;
    private NumberPicker np_city;
    private NumberPicker np_area;

    /**
     * Created on the first request by offerAreaNetPresenter, with areaToUiChangView as its view.
     */
    private NetPresenter areaNetPresenter;
    /**
     * Compared by reference, never by name or id, to detect the 全国 entry.
     */
    private final ProvinceBean.DataBean nationwideBean = new ProvinceBean.DataBean();
    /**
     * Stays null until a province reply parses; once it is set, later shows reuse it instead of
     * requesting again.
     */
    private List<ProvinceBean.DataBean> loadedProvinceList;
    /**
     * The cities of a province and the districts of a city, by the parent's id.
     */
    private final Map<Integer, List<ProvinceBean.DataBean>> childrenMap = new HashMap<>();
    /**
     * Parent id of the latest city request, and below it of the latest district request; they are
     * read only for an empty reply, which carries no parentId of its own.
     */
    private int requestCityParentId;
    private int requestAreaParentId;

    /**
     * Each list holds exactly what its wheel displays; setPickerData is always called right after
     * one is assigned.
     */
    private List<ProvinceBean.DataBean> provinceList = new ArrayList<>();
    private List<ProvinceBean.DataBean> cityList = new ArrayList<>();
    private List<ProvinceBean.DataBean> areaList = new ArrayList<>();

    /**
     * 显示省市区选择框，选择结果显示到 arrayKeyValue
     */
    public void showSelectPicPopupWindow(ArrayKeyValue arrayKeyValue) {
        selectArrayKeyValue = arrayKeyValue;
        if (selectPicPopupWindow == null) {
            instancePopupWindow();
        }
        // On the first show the popup opens at once, and the wheels fill when the reply reaches
        // toMainActivity.
        if (loadedProvinceList == null) {
            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("levelType", "1");
            String requestUrl = "index/showProvince.jhtml";
            NetPresenter presenter = offerAreaNetPresenter();
            presenter.connectNet(presenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
        } else {
            setProvinceList();
        }
        // Anchored to the bottom of the decor view, full width as set in instancePopupWindow.
        selectPicPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点击选择框的确定按钮（btn_confirm）后调用：保存并显示选中的省市区
     */
    public void showSelectedResult() {
        // Each item is null when its list is empty, for example while that level is still loading.
        ProvinceBean.DataBean province = pickedItem(provinceList, np_province);
        ProvinceBean.DataBean city = pickedItem(cityList, np_city);
        ProvinceBean.DataBean area = pickedItem(areaList, np_area);
        // With no province (list not loaded yet), the fields and the shown text stay as they were,
        // but the popup still closes.
        if (province != null) {
            fatherProvince = province.name;
            fatherCity = city == null ? "" : city.name;
            fatherArea = area == null ? "" : area.name;
            if (province == nationwideBean) {
                fatherZipCode = "";
            } else {
                // For example, a province coded P and a city coded C whose districts have not
                // arrived give fatherZipCode C.
                fatherZipCode = area != null ? area.code : (city != null ? city.code : province.code);
            }
            // For example, province "A", city "B" and an empty district wheel show "A B"; 全国 alone
            // shows "全国".
            StringBuilder areaText = new StringBuilder(fatherProvince);
            if (city != null) {
                areaText.append(" ").append(fatherCity);
            }
            if (area != null) {
                areaText.append(" ").append(fatherArea);
            }
            selectArrayKeyValue.setValueData(areaText.toString());
        }
        selectPicPopupWindow.dismiss();
    }

    //关闭输入键盘
    protected void hideInput() {
        View v = getCurrentFocus();
        if (v == null || !(v instanceof EditText)) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void instancePopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_smart_picker_area, null);
        np_province = (NumberPicker) view.findViewById(R.id.smart_picker_area_np_province);
        np_city = (NumberPicker) view.findViewById(R.id.smart_picker_area_np_city);
        np_area = (NumberPicker) view.findViewById(R.id.smart_picker_area_np_area);
        // NumberPicker fires this only for user scrolls, not for setValue, so code paths that
        // reset a wheel call the cascade themselves.
        np_province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onProvinceSelected();
            }
        });
        np_city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onCitySelected();
            }
        });
        // The confirm click goes to the activity's own onClick, which is expected to call
        // showSelectedResult.
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.smart_picker_area_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicPopupWindow.dismiss();
            }
        });
        nationwideBean.name = "全国";
        selectPicPopupWindow = new SelectPicPopupWindow();
        selectPicPopupWindow.setContentView(view);
        selectPicPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        selectPicPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        selectPicPopupWindow.setFocusable(true);
        selectPicPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private NetPresenter offerAreaNetPresenter() {
        if (areaNetPresenter == null) {
            areaNetPresenter = new NetPresenter(areaToUiChangView);
        }
        return areaNetPresenter;
    }

    private void setProvinceList() {
        provinceList = new ArrayList<>();
        // 全国 at index 0 shifts every province down by one. The list is rebuilt on each show, so a
        // change to isShowNationwide applies at the next show.
        if (isShowNationwide) {
            provinceList.add(nationwideBean);
        }
        provinceList.addAll(loadedProvinceList);
        setPickerData(np_province, provinceList);
        // setPickerData's setValue does not fire the listener, so the cascade to cities and
        // districts is started here.
        onProvinceSelected();
    }

    private void onProvinceSelected() {
        ProvinceBean.DataBean province = pickedItem(provinceList, np_province);
        List<ProvinceBean.DataBean> cities;
        // 全国 has no cities, and no request is sent for it.
        if (province == null || province == nationwideBean) {
            cities = new ArrayList<>();
        } else {
            cities = childrenMap.get(province.id);
            if (cities == null) {
                requestCityParentId = province.id;
                // The empty wheel stays until the reply arrives; connectNet02toMainActivity
                // refreshes it if this province is still picked.
                requestChildren(offerAreaNetPresenter().CONNECTNETNUMBER02, province.id);
                cities = new ArrayList<>();
            }
        }
        cityList = cities;
        setPickerData(np_city, cityList);
        // Runs even for an empty city list so that the district wheel is cleared too.
        onCitySelected();
    }

    private void onCitySelected() {
        ProvinceBean.DataBean city = pickedItem(cityList, np_city);
        List<ProvinceBean.DataBean> areas;
        if (city == null) {
            areas = new ArrayList<>();
        } else {
            areas = childrenMap.get(city.id);
            if (areas == null) {
                requestAreaParentId = city.id;
                requestChildren(offerAreaNetPresenter().CONNECTNETNUMBER03, city.id);
                areas = new ArrayList<>();
            }
        }
        areaList = areas;
        setPickerData(np_area, areaList);
    }

    private void requestChildren(int number, int parentId) {
        Map<String, String> requestMap = new HashMap<>();
        // Cities and districts share one URL and differ only in the id; the number chosen by the
        // caller (02 for cities, 03 for districts) selects the reply handler.
        requestMap.put("levelType", "1");
        requestMap.put("id", String.valueOf(parentId));
        String requestUrl = "index/showCity.jhtml";
        offerAreaNetPresenter().connectNet(number, requestMap, requestUrl, this);
    }

    /**
     * The children's parentId names the list they belong to; an empty list belongs to the last
     * request of its level.
     */
    private int parentIdOf(List<ProvinceBean.DataBean> children, int requestParentId) {
        // For example, a reply for province 5 has parentId 5 on each entry. An empty reply is
        // filed under the last requested parent, so that parent is not requested again.
        return children.isEmpty() ? requestParentId : children.get(0).parentId;
    }

    private List<ProvinceBean.DataBean> parseAreaList(String success) {
        List<ProvinceBean.DataBean> data = null;
        try {
            // A JSON syntax error, which Gson throws as a RuntimeException, gives null, and so
            // does a reply without data. Callers then drop the reply uncached, so the next pick of
            // that parent requests again.
            data = new Gson().fromJson(success, ProvinceBean.class).data;
        } catch (RuntimeException e) {
            Log.d("mylog", "SmartPickerViewActivity parseAreaList: " + e.toString());
        }
        return data;
    }

    /**
     * Replies of the picker's own requests: 1 provinces, 2 the cities of a province, 3 the
     * districts of a city. A reply for a parent that is no longer picked is only kept.
     */
    private final IToUiChangView areaToUiChangView = new IToUiChangView() {
        @Override
        public void toMainActivity(String success) {
            List<ProvinceBean.DataBean> provinces = parseAreaList(success);
            if (provinces == null) {
                return;
            }
            loadedProvinceList = provinces;
            // Rebuilding the province list sets every wheel back to its first entry.
            setProvinceList();
        }

        @Override
        public void connectNet02toMainActivity(String success) {
            List<ProvinceBean.DataBean> cities = parseAreaList(success);
            if (cities == null) {
                return;
            }
            int parentId = parentIdOf(cities, requestCityParentId);
            childrenMap.put(parentId, cities);
            ProvinceBean.DataBean province = pickedItem(provinceList, np_province);
            // For example, if the user moves from province 5 to 6 before the reply for 5 arrives,
            // the list is cached but the wheels are left alone.
            if (province != null && province != nationwideBean && province.id == parentId) {
                onProvinceSelected();
            }
        }

        @Override
        public void connectNet03toMainActivity(String success) {
            List<ProvinceBean.DataBean> areas = parseAreaList(success);
            if (areas == null) {
                return;
            }
            int parentId = parentIdOf(areas, requestAreaParentId);
            childrenMap.put(parentId, areas);
            ProvinceBean.DataBean city = pickedItem(cityList, np_city);
            if (city != null && city.id == parentId) {
                onCitySelected();
            }
        }

        @Override
        public void connectNetFailed(Call call, IOException e) {
            // Only logged; nothing is cached, so the next pick of the same parent retries while
            // its wheel stays empty.
            Log.d("mylog", "SmartPickerViewActivity connectNetFailed: " + e);
        }
    };

    private static void setPickerData(NumberPicker picker, List<ProvinceBean.DataBean> list) {
        // At least one slot, because the displayed values must cover the range max-min+1 and the
        // range never goes below one entry.
        String[] names = new String[Math.max(list.size(), 1)];
        names[0] = "";
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).name;
        }
        // Displayed values are cleared first because NumberPicker indexes the old array while the
        // range changes, which fails when the new list is shorter.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Back to the first entry; this does not fire the value listener.
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private static ProvinceBean.DataBean pickedItem(List<ProvinceBean.DataBean> list, NumberPicker picker) {
        if (picker == null || list.isEmpty()) {
            return null;
        }
        // The index stays in range because setPickerData always sets the wheel's maximum to the
        // list size minus one.
        return list.get(picker.getValue());
    }
}
