/*
 * Abstract base for an employer screen with three filter tabs across the top. Each show method
 * opens a popup below pop_head_view, and the popup's confirm listener stores the pick in the
 * public mSelect* fields and restyles the matching tab. The fields keep the last filter values, so
 * tabs two and three can be restored when the source changes. Restyling goes through paired
 * helpers: the plain ones call the subclass's refreshList after updating the tab, while the
 * NotRefresh ones only update it. That lets a caller change several tabs and reload once. The
 * update-time and education popups are built once and reused; the others are rebuilt on each call.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.PopAgeMoney;
import dino.JianZhi.ui.view.PopAllJobType;
import dino.JianZhi.ui.view.PopEducation;
import dino.JianZhi.ui.view.PopSwitchSource;
import dino.JianZhi.ui.view.PopUpdataDes;
import dino.model.constant.ConstantRequestKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CompMainActivity : 筛选的标题
 */
public abstract class BaseSelectActivity extends NetWorkTwoBaseActivity {

    /**
     * All three tabs and pop_head_view are public and never assigned here. They must be set before
     * any popup is shown or any tab is restyled, since every such method dereferences them.
     */
    public TextView tv_tab_t1; // 顶部的tab栏 text1
    public TextView tv_tab_t2;
    public TextView tv_tab_t3;
    public View pop_head_view; // 推荐 和 简历 弹框 popupWindow 需要的 标题view

    /**====================== 保存部分上次的筛选条件 ==================================*/
    // 【雇主】简历来源
    public String mSelectSource = "";
    // 【雇主】简历更新时间
    public String mSelectUpdataDes;
    /**
     * Value that ConstantRequestKey.offerUpdataMap gives for mSelectUpdataDes. Both are cleared
     * together whenever a different update time is confirmed.
     */
    public String mSelectUpdataKey;
    // 【雇主】简历 学历
    public String mSelectEdu;
    // 【雇主】简历 年龄和工作经验
    public String mSelectWorkYears;
    /**
     * mSelectWorkYears keeps the work-years text picked and shown on the tab, while this field
     * keeps the value offerResumeWorkYearsMap gives for it. The combined popup's listener compares
     * this field with the next pick.
     */
    public String mSelectWorkYearsDes;
    /**
     * For sex the roles are reversed: mSelectSexDes keeps the picked text shown on the tab, and
     * this field keeps the value offerSexCnMap gives for it.
     */
    public String mSelectSexKey;
    public String mSelectSexDes;

    /**
     * Education chosen inside the combined filter popup on tab three, kept apart from mSelectEdu,
     * which the standalone education popup on tab two sets.
     */
    public String mSelectEduPervasive;  // 筛选中的 学历
    // 【雇主】职位需求 滑动列表中 保存部分上次的筛选条件(第三栏“全部”时的筛选按钮)
    public String mSelectJobType; // 需求 二级目录 key
    public String mSelectShowJobType;
    public Map<String, List<String>> mSelectedJobTypeParentNameListMap; // 【雇主】职位需求 三级目录中 需要筛选的数据的list集合

    /**
     * Called after a tab is restyled through selectedTextView, selectNormalTextView or
     * selectedTextViewRefresh; the NotRefresh helpers never call it.
     */
    protected abstract void refreshList(); // 刷新当前选中的页面

    /**================ 各种全局弹出框 ============================*/
    /*************** 雇主：简历来源的筛选弹出框 ******************/
    public void showPopSwitchSource(Context mCompMainActivity, String selectSource) {
        // A new source popup is built on every call, seeded with selectSource, and dropped below
        // pop_head_view.
        PopSwitchSource popSwitchSource = new PopSwitchSource(mCompMainActivity, selectSource);
        PopSwitchSource.OnClickAffirmListent onClickAffirmListent = new PopSwitchSource.OnClickAffirmListent() {
            @Override
            public void onClickAffirm(String select) {
                Log.d("mylog", "onClickAffirm: select " + select);
                // Empty picks and a repeat of the current source are ignored, so tab one is
                // restyled and the list reloaded only when the source really changes.
                if (!TextUtils.isEmpty(select) && !select.equals(mSelectSource)) {
                    mSelectSource = select;
                    selectedTextViewRefresh(tv_tab_t1, mSelectSource);
                }
            }
        };
        popSwitchSource.setOnClickAffirmListent(onClickAffirmListent);
        popSwitchSource.showAsDropDown(pop_head_view);
    }

    /**
     * 雇主：根据选中的简历来源，恢复第二、三栏保存的筛选条件的显示，并刷新列表
     *
     * @param textView 被点中的控件
     * @param selected select text
     */
    private void selectedTextViewRefresh(TextView textView, String selected) {
        // A non-empty pick other than "优选" takes the first branch, where only "推荐" restores tabs
        // two and three (education, then work years and sex); any other source leaves both tabs as
        // they are. An empty pick or "优选" restores the update time and a three-value summary.
        if (!TextUtils.isEmpty(selected) && !"优选".equals(selected)) {
            if ("推荐".equals(selected)) {
                if (!TextUtils.isEmpty(mSelectEdu)) {
                    selectedTextViewNotRefresh(tv_tab_t2, mSelectEdu);
                } else {
                    selectNormalTextViewNotRefresh(tv_tab_t2, "学历");
                }
                if (TextUtils.isEmpty(mSelectWorkYears) && TextUtils.isEmpty(mSelectSexDes)) {
                    selectNormalTextViewNotRefresh(tv_tab_t3, "筛选");
                } else {
                    // Values are joined with "、" and the trailing one is cut, e.g. "1-3年、男、"
                    // becomes "1-3年、男". The length must exceed 1, so a lone one-character value
                    // such as "男、" is still shown.
                    String t3Des = "";
                    if (!TextUtils.isEmpty(mSelectWorkYears)) {
                        t3Des = t3Des.concat(mSelectWorkYears).concat("、");
                    }
                    if (!TextUtils.isEmpty(mSelectSexDes)) {
                        t3Des = t3Des.concat(mSelectSexDes).concat("、");
                    }
                    if (t3Des.length() > 1) {
                        selectedTextViewNotRefresh(tv_tab_t3, t3Des.substring(0, t3Des.length() - 1));
                    }
                }
            }
        } else {
            // Tab two shows the saved update time here, and the summary also counts the
            // combined-popup education, e.g. "1-3年、男、本科".
            if (!TextUtils.isEmpty(mSelectUpdataDes)) {
                selectedTextViewNotRefresh(tv_tab_t2, mSelectUpdataDes);
            } else {
                selectNormalTextViewNotRefresh(tv_tab_t2, "更新时间");
            }
            if (TextUtils.isEmpty(mSelectWorkYears) && TextUtils.isEmpty(mSelectSexDes) && TextUtils.isEmpty(mSelectEduPervasive)) {
                selectNormalTextViewNotRefresh(tv_tab_t3, "筛选");
            } else {
                String t3Des = "";
                if (!TextUtils.isEmpty(mSelectWorkYears)) {
                    t3Des = t3Des.concat(mSelectWorkYears).concat("、");
                }
                if (!TextUtils.isEmpty(mSelectSexDes)) {
                    t3Des = t3Des.concat(mSelectSexDes).concat("、");
                }
                if (!TextUtils.isEmpty(mSelectEduPervasive)) {
                    t3Des = t3Des.concat(mSelectEduPervasive).concat("、");
                }
                // The trailing "、" is cut as above; this only sets text, and the single reload
                // comes at the end of the method.
                if (t3Des.length() > 1) {
                    selectedTextViewNotRefresh(tv_tab_t3, t3Des.substring(0, t3Des.length() - 1));
                }
            }

        }
        // 具体值
        textView.setText(selected);
        // Tab one gets the selected orange colour but uses arrow_up_xioafeng, a different icon
        // from the one selectedTextViewNotRefresh sets.
        textView.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up_xioafeng, 0);

        Log.d("mylog", "selectedTextView: 刷新数据 " + selected);
        // One reload after all tabs are restored, instead of one per tab.
        refreshList();
    }

    /**
     * 选择简历更新更新提示栏
     */
    public void showPopUpdataDes(Context mCompMainActivity, String selectUpdata) {
        // The popup is created once and kept. Later calls reopen it without passing their
        // selectUpdata, so its seed value comes from the first call only.
        if (popUpdataDes != null) {
            popUpdataDes.showAsDropDown(pop_head_view);
        } else {
            popUpdataDes = new PopUpdataDes(mCompMainActivity, selectUpdata);
            PopUpdataDes.OnClickAffirmListent onClickAffirmListent = new PopUpdataDes.OnClickAffirmListent() {
                @Override
                public void onClickAffirm(String selectUpdataDes) {
                    // Runs when nothing is stored yet or the pick differs; with nothing stored,
                    // even an empty pick enters the body and reloads the list.
                    if (TextUtils.isEmpty(mSelectUpdataDes) || !mSelectUpdataDes.equals(selectUpdataDes)) {
                        // Key and description are cleared first, so an empty pick leaves neither
                        // of them set.
                        mSelectUpdataKey = "";
                        mSelectUpdataDes = "";
                        if (TextUtils.isEmpty(selectUpdataDes)) {
                            mSelectUpdataDes = "";
                            selectNormalTextView(tv_tab_t2, "更新时间");
                        } else {
                            Map<String, String> stringStringMap = ConstantRequestKey.offerUpdataMap();
                            // The request key is the map value for the chosen description.
                            mSelectUpdataKey = stringStringMap.get(selectUpdataDes);
                            mSelectUpdataDes = selectUpdataDes;
                            selectedTextView(tv_tab_t2, selectUpdataDes);
                        }
                    }
                }
            };
            popUpdataDes.setOnClickAffirmListent(onClickAffirmListent);
            popUpdataDes.showAsDropDown(pop_head_view);
        }
    }

    /**
     * 简历更新时间 和 简历学历的弹出框
     */
    private PopUpdataDes popUpdataDes;
    private PopEducation popEducation;

    /**
     * 弹出简历-学历 对话框
     */
    public void showPopEducation(Context mCompMainActivity, String selectEdu, List<String> resumeEducationList) {

        // Same reuse as the update-time popup: selectEdu and resumeEducationList from later calls
        // never reach the existing popup.
        if (popEducation != null) {
            popEducation.showAsDropDown(pop_head_view);
        } else {
            popEducation = new PopEducation(mCompMainActivity, selectEdu, resumeEducationList);
            PopEducation.OnClickAffirmListent onClickAffirmListent = new PopEducation.OnClickAffirmListent() {
                @Override
                public void onClickAffirm(String selectEdu) {
                    // Same change test as for update time; an empty pick resets tab two to "学历"
                    // and reloads.
                    if (TextUtils.isEmpty(mSelectEdu) || !mSelectEdu.equals(selectEdu)) {
                        if (TextUtils.isEmpty(selectEdu)) {
                            mSelectEdu = "";
                            selectNormalTextView(tv_tab_t2, "学历");
                        } else {
                            mSelectEdu = selectEdu;
                            selectedTextView(tv_tab_t2, selectEdu);
                        }
                    }
                }
            };
            popEducation.setOnClickAffirmListent(onClickAffirmListent);
            popEducation.showAsDropDown(pop_head_view);
        }

    }

    /**
     * 年龄和工作经验的弹出框
     */
    public void showPopAgeWorkYears(Context mCompMainActivity, String selectSex, String selectWorkYears) {
        // Sex and work years only: the update-time and education sections are switched off and get
        // empty values and an empty list.
        showPopAgeWorkYears(mCompMainActivity, selectSex, selectWorkYears, false, "", false, "", new ArrayList<String>());
    }

    public void showPopAgeWorkYears(Context mCompMainActivity, String selectSex, String selectWorkYears, boolean isShowEdu, String selectEdu, List<String> resumeEducationList) {
        // Adds the education section but keeps update time off.
        showPopAgeWorkYears(mCompMainActivity, selectSex, selectWorkYears, false, "", isShowEdu, selectEdu, resumeEducationList);
    }

    /**
     * 弹出年龄和工作经验 对话框
     */
    public void showPopAgeWorkYears(Context mCompMainActivity, String selectSex, String selectWorkYears, boolean isShowUpdata, String selectUpdata, boolean isShowEdu, String selectEdu, List<String> resumeEducationList) {
        // Unlike the update-time and education popups, this one is rebuilt on every call, so each
        // opening gets the values passed in.
        PopAgeMoney popAgeMoney = new PopAgeMoney(mCompMainActivity, selectSex, selectWorkYears, isShowUpdata, selectUpdata, isShowEdu, selectEdu, resumeEducationList);
        PopAgeMoney.OnClickAffirmListent onClickAffirmListent = new PopAgeMoney.OnClickAffirmListent() {
            @Override
            public void onClickAffirm(String selectWorkYears, String selectSex, String selectUpdata, String selectEdu) {
                // Enters when the stored work-years value or sex is empty, or when either differs
                // from the new pick; with no sex stored, every confirm enters.
                if (TextUtils.isEmpty(mSelectWorkYearsDes) || !mSelectWorkYearsDes.equals(selectWorkYears)
                        || TextUtils.isEmpty(mSelectSexDes) || !mSelectSexDes.equals(selectSex)) {

                    Log.d("mylog", "showPopAgeWorkYears onClickAffirm: selectWorkYears " + selectWorkYears + " selectSex " + selectSex + " selectUpdata " + selectUpdata);

                    // All five stored values are cleared before refilling, so a section left empty
                    // in this pick does not keep its old value.
                    mSelectWorkYearsDes = "";
                    mSelectWorkYears = "";
                    mSelectSexKey = "";
                    mSelectSexDes = "";
                    mSelectEduPervasive = "";

                    // With work years, sex, update time and education all empty, the tab resets.
                    // selectUpdata only steers this branch and is never stored.
                    if (TextUtils.isEmpty(selectWorkYears) && TextUtils.isEmpty(selectSex) && TextUtils.isEmpty(selectUpdata) && TextUtils.isEmpty(selectEdu)) {
                        selectNormalTextView(tv_tab_t3, "筛选");
                    } else {
                        String t3Des = "";
                        if (!TextUtils.isEmpty(selectWorkYears)) {
                            mSelectWorkYears = selectWorkYears;
                            mSelectWorkYearsDes = ConstantRequestKey.offerResumeWorkYearsMap().get(selectWorkYears);
                            Log.d("mylog", "onClickAffirm: mSelectWorkYearsDes " + mSelectWorkYearsDes + " mSelectWorkYears " + mSelectWorkYears);
                            t3Des = t3Des.concat(selectWorkYears).concat("、");
                        }
                        if (!TextUtils.isEmpty(selectSex)) {
                            Map<String, String> stringStringMap = ConstantRequestKey.offerSexCnMap();
                            mSelectSexKey = stringStringMap.get(selectSex);
                            mSelectSexDes = selectSex;
                            t3Des = t3Des.concat(selectSex).concat("、");
                        }
                        if (!TextUtils.isEmpty(selectEdu)) {
                            mSelectEduPervasive = selectEdu;
                            t3Des = t3Des.concat(selectEdu).concat("、");
                        }
                        // If only an update time was picked, t3Des stays empty: tab three is
                        // neither restyled nor reset, and the list is not reloaded.
                        if (t3Des.length() > 1) {
                            selectedTextView(tv_tab_t3, t3Des.substring(0, t3Des.length() - 1));
                        }
                    }


                }
            }
        };
        popAgeMoney.setOnClickAffirmListent(onClickAffirmListent);
        popAgeMoney.showAsDropDown(pop_head_view);
    }

    /**================ 各种全局弹出框 ============================*/


    /**
     * 选择职位类型
     */
    private PopAllJobType popAllJobType;


    /**
     * 雇主：根据传入值把栏中的字体改为未选中的样式，并刷新列表
     *
     * @param textView 栏中的控件
     * @param name     显示的文字
     */
    public void selectNormalTextView(TextView textView, String name) {

        // Restyles the tab as unselected, then reloads the list.
        selectNormalTextViewNotRefresh(textView, name);
        refreshList();

    }

    /**
     * Unselected look: gray text with the gray down arrow; only the tab changes, with no reload.
     */
    public void selectNormalTextViewNotRefresh(TextView textView, String name) {
        textView.setText(name);
        textView.setTextColor(getResources().getColor(R.color.text_gray_02));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down_solid_gray, 0);
    }

    /**
     * 雇主：根据传入值把栏中的字体改为已经选中的样式，并刷新列表
     *
     * @param textView 栏中的控件
     * @param name     显示的文字
     */
    public void selectedTextView(TextView textView, String name) {

        // Restyles the tab as selected, then reloads the list.
        selectedTextViewNotRefresh(textView, name);

        refreshList();

    }

    /**
     * Selected look: orange text with the solid up arrow; no reload.
     */
    public void selectedTextViewNotRefresh(TextView textView, String name) {
        textView.setText(name);
        textView.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up_solid_xf, 0);
    }

}
