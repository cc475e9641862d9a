/*
 * Keeps the filter choices behind a list screen and shows the drop-down popups that change them,
 * each anchored under pop_head_view. Each popup reports its result through a confirm callback. The
 * callback stores the chosen values in the public fields, restyles one of the three tab labels and
 * calls the subclass's refreshList. A subclass must assign the tab TextViews and pop_head_view
 * before any show method runs, and it reads the fields when it builds its request. Job type,
 * education and update-time popups are built once and reused, while the combined filter popup is
 * rebuilt on every call.
 */
package dino.JianZhi.ui.comp.fragment.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkBaseFragment;
import dino.JianZhi.ui.view.PopAgeMoney;
import dino.JianZhi.ui.view.PopAllJobType;
import dino.JianZhi.ui.view.PopEducation;
import dino.JianZhi.ui.view.PopUpdataDes;
import dino.model.bean.JobTypeBean;
import dino.model.constant.ConstantRequestKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class JobTypeSelectFatherFragment extends NetWorkBaseFragment {

    public TextView tv_tab_t1, tv_tab_t2, tv_tab_t3;

    public View pop_head_view;

    /**
     * mSelectShowJobType is the label text with values joined by "、"; mSelectJobType holds the
     * same values joined by "," for the request.
     */
    public String mSelectJobType,mSelectShowJobType;

    /**
     * mSelectUpdataKey is the value that offerUpdataMap gives for the chosen description in
     * mSelectUpdataDes.
     */
    public String mSelectUpdataKey, mSelectUpdataDes;

    public String mSelectEdu;

    /**
     * Education chosen inside the combined filter popup, kept apart from mSelectEdu, which the
     * standalone education popup sets.
     */
    public String mSelectEduPervasive;
    public String mSelectWorkYears;
    public String mSelectWorkYearsDes;
    public String mSelectSexKey, mSelectSexDes;

    /**
     * The last map confirmed in the job type popup. It is stored even when the label text did not
     * change.
     */
    public Map<String, List<String>> mSelectedJobTypeParentNameListMap;

    private PopAllJobType popAllJobType;

    private PopUpdataDes popUpdataDes;

    private PopEducation popEducation;

    /**
     * The first call builds the popup from jobTypeData and selectedParentNameListMap. Later calls
     * only show it again, so new arguments passed then are ignored.
     */
    public void showPopAllJobType(Context mCompMainActivity, List<JobTypeBean.DataBean> jobTypeData, Map<String, List<String>> selectedParentNameListMap) {

        if (popAllJobType != null) {
            popAllJobType.showAsDropDown(pop_head_view);
            return;
        }

        popAllJobType = new PopAllJobType(mCompMainActivity, jobTypeData, selectedParentNameListMap);

        PopAllJobType.OnClickAffirmListent onClickAffirmListent = new PopAllJobType.OnClickAffirmListent() {
            @Override
            public void onClickAffirm(Map<String, List<String>> selectedParentNameListMap) {
                mSelectedJobTypeParentNameListMap = selectedParentNameListMap;

                // A null or empty map and a map whose lists are all empty both reset tab 1 to its
                // default title and clear both job type strings.
                if (selectedParentNameListMap != null && selectedParentNameListMap.size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    StringBuffer stringBufferJobType = new StringBuffer();
                    // Values are appended in the map's iteration order. For example, {A: [x, y]}
                    // gives "x、y、" and "x,y,".
                    for (String parentName : selectedParentNameListMap.keySet()) {
                        List<String> stringList = selectedParentNameListMap.get(parentName);
                        if (stringList != null && stringList.size() > 0) {
                            for (String jobType : stringList) {
                                Log.d("mylog", "onClickAffirm: parentName " + parentName + " jobType " + jobType);
                                stringBuffer.append(jobType).append("、");
                                stringBufferJobType.append(jobType).append(",");
                            }
                        }
                    }
                    if (stringBuffer.length() > 0) {
                        // Each separator is one character, so dropping the last character removes
                        // the trailing separator, turning "x、y、" into "x、y".
                        String substring = stringBuffer.substring(0, stringBuffer.length() - 1);
                        String stringJobType = stringBufferJobType.substring(0, stringBufferJobType.length() - 1);
                        // If the label text is unchanged, the method returns early, which skips
                        // both the tab update and the list refresh.
                        if (!TextUtils.isEmpty(mSelectShowJobType) && mSelectShowJobType.equals(substring))
                            return;
                        mSelectShowJobType = substring;
                        mSelectJobType = stringJobType;
                        selectedTextView(tv_tab_t1, substring);
                    } else {
                        mSelectShowJobType = "";
                        mSelectJobType = "";
                        selectNormalTextView(tv_tab_t1, "匹配类型");
                    }
                } else {
                    mSelectShowJobType = "";
                    mSelectJobType = "";
                    selectNormalTextView(tv_tab_t1, "匹配类型");
                }

            }
        };
        popAllJobType.setOnClickAffirmListent(onClickAffirmListent);
        popAllJobType.showAsDropDown(pop_head_view);

    }

    /**
     * Cached like the job type popup, so selectEdu and resumeEducationList only take effect on the
     * first call.
     */
    public void showPopEducation(Context mCompMainActivity, String selectEdu, List<String> resumeEducationList) {
        if (popEducation != null) {
            popEducation.showAsDropDown(pop_head_view);
            return;
        }

        popEducation = new PopEducation(mCompMainActivity, selectEdu, resumeEducationList);
        PopEducation.OnClickAffirmListent onClickAffirmListent = new PopEducation.OnClickAffirmListent() {
            @Override
            public void onClickAffirm(String selectEdu) {
                // Confirming the same non-empty education again does nothing. Confirming an empty
                // value clears mSelectEdu and restores the default title on tab 2.
                if (!TextUtils.isEmpty(mSelectEdu) && mSelectEdu.equals(selectEdu))
                    return;
                if (TextUtils.isEmpty(selectEdu)) {
                    mSelectEdu = "";
                    selectNormalTextView(tv_tab_t2, "学历");
                } else {
                    mSelectEdu = selectEdu;
                    selectedTextView(tv_tab_t2, selectEdu);
                }
            }
        };
        popEducation.setOnClickAffirmListent(onClickAffirmListent);
        popEducation.showAsDropDown(pop_head_view);
    }

    /**
     * Drives tab 2 as well, the same tab the education popup uses, so a screen is expected to show
     * only one of the two.
     */
    public void showPopUpdataDes(Context mCompMainActivity, String selectUpdata) {

        if (popUpdataDes != null) {
            popUpdataDes.showAsDropDown(pop_head_view);
            return;
        }

        popUpdataDes = new PopUpdataDes(mCompMainActivity, selectUpdata);
        PopUpdataDes.OnClickAffirmListent onClickAffirmListent = new PopUpdataDes.OnClickAffirmListent() {
            @Override
            public void onClickAffirm(String selectUpdataDes) {
                // Returns early when the description is unchanged. Otherwise both update fields
                // are cleared first, so an empty selection leaves no stale key behind.
                if (!TextUtils.isEmpty(mSelectUpdataDes) && mSelectUpdataDes.equals(selectUpdataDes))
                    return;
                mSelectUpdataKey = "";
                mSelectUpdataDes="";
                if (TextUtils.isEmpty(selectUpdataDes)) {
                    mSelectUpdataDes = "";
                    selectNormalTextView(tv_tab_t2, "更新时间");
                } else {
                    Map<String, String> stringStringMap = ConstantRequestKey.offerUpdataMap();
                    mSelectUpdataKey = stringStringMap.get(selectUpdataDes);
                    mSelectUpdataDes = selectUpdataDes;
                    selectedTextView(tv_tab_t2, selectUpdataDes);
                }
            }
        };
        popUpdataDes.setOnClickAffirmListent(onClickAffirmListent);
        popUpdataDes.showAsDropDown(pop_head_view);
    }

    /**
     * Shows the combined popup without the update-time and education sections, passing an empty
     * education list.
     */
    public void showPopAgeWorkYears(Context mCompMainActivity, String selectSex, String selectWorkYears) {
        showPopAgeWorkYears(mCompMainActivity, selectSex, selectWorkYears, false, "", false, "", new ArrayList<>());
    }

    /**
     * Shows the combined popup without the update-time section. Education is included only when
     * isShowEdu is true.
     */
    public void showPopAgeWorkYears(Context mCompMainActivity, String selectSex, String selectWorkYears, boolean isShowEdu, String selectEdu, List<String> resumeEducationList) {
        showPopAgeWorkYears(mCompMainActivity, selectSex, selectWorkYears, false, "", isShowEdu, selectEdu, resumeEducationList);
    }

    /**
     * A new PopAgeMoney is built on every call, so it always opens with the selectSex,
     * selectWorkYears, selectUpdata and selectEdu values passed in.
     */
    public void showPopAgeWorkYears(Context mCompMainActivity, String selectSex, String selectWorkYears, boolean isShowUpdata, String selectUpdata, boolean isShowEdu, String selectEdu, List<String> resumeEducationList) {
        PopAgeMoney pop = new PopAgeMoney(mCompMainActivity, selectSex, selectWorkYears, isShowUpdata, selectUpdata, isShowEdu, selectEdu, resumeEducationList);
        PopAgeMoney.OnClickAffirmListent onClickAffirmListent = new PopAgeMoney.OnClickAffirmListent() {
            @Override
            public void onClickAffirm(String selectWorkYears, String selectSex, String selectUpdata, String selectEdu) {
                // Returns early only when work years and sex are both non-empty and both equal the
                // stored mSelectWorkYearsDes and mSelectSexDes. A change in update time or
                // education alone still goes on.
                if (!TextUtils.isEmpty(mSelectWorkYearsDes) && mSelectWorkYearsDes.equals(selectWorkYears) && !TextUtils.isEmpty(mSelectSexDes) && mSelectSexDes.equals(selectSex))
                    return;

                Log.d("mylog", "showPopAgeWorkYears onClickAffirm: selectWorkYears " + selectWorkYears + " selectSex " + selectSex + " selectUpdata " + selectUpdata);
                mSelectWorkYearsDes = "";
                mSelectWorkYears = "";
                mSelectSexKey = "";
                mSelectSexDes = "";
                mSelectEduPervasive = "";
                // Update-time fields are cleared only when this popup shows that section, so a
                // value set by showPopUpdataDes survives otherwise.
                if (isShowUpdata) {
                    mSelectUpdataKey = "";
                    mSelectUpdataDes = "";
                }
                // When every value is empty, the tab returns to its normal look and the list
                // reloads.
                if (TextUtils.isEmpty(selectWorkYears) && TextUtils.isEmpty(selectSex) && TextUtils.isEmpty(selectUpdata) &&TextUtils.isEmpty(selectEdu) ) {
                    selectNormalTextView(tv_tab_t3, "筛选");
                } else {
                    String t3Des = "";
                    if (!TextUtils.isEmpty(selectWorkYears)) {
                        mSelectWorkYears = selectWorkYears;
                        // For work years, the chosen value goes into mSelectWorkYears and the
                        // mapped value into mSelectWorkYearsDes. For sex, below, the mapping runs
                        // the other way: the mapped key goes into mSelectSexKey and the chosen
                        // text into mSelectSexDes.
                        mSelectWorkYearsDes = ConstantRequestKey.offerResumeWorkYearsMap().get(selectWorkYears);
                        Log.d("mylog", "onClickAffirm: mSelectWorkYearsDes " + mSelectWorkYearsDes + " mSelectWorkYears " + mSelectWorkYears);
                        t3Des += selectWorkYears + "、";
                    }
                    if (!TextUtils.isEmpty(selectSex)) {
                        Map<String, String> stringStringMap = ConstantRequestKey.offerSexCnMap();
                        mSelectSexKey = stringStringMap.get(selectSex);
                        mSelectSexDes = selectSex;
                        t3Des += selectSex + "、";
                    }
                    if (!TextUtils.isEmpty(selectUpdata)) {
                        mSelectUpdataKey = ConstantRequestKey.offerUpdataMap().get(selectUpdata);
                        mSelectUpdataDes = selectUpdata;
                        t3Des += selectUpdata + "、";
                    }
                    if (!TextUtils.isEmpty(selectEdu) ){
                        mSelectEduPervasive = selectEdu;
                        t3Des += selectEdu + "、";
                    }
                    // The else branch runs only when at least one value is non-empty, so t3Des
                    // always ends in a separator. For example, work years "Y" and sex "S" build
                    // "Y、S、", and the label becomes "Y、S".
                    if (t3Des.length() > 1)
                        selectedTextView(tv_tab_t3, t3Des.substring(0, t3Des.length() - 1));
                }
            }
        };
        pop.setOnClickAffirmListent(onClickAffirmListent);
        pop.showAsDropDown(pop_head_view);
    }

    /**
     * Restores the default look of a tab and then reloads the list, so each confirmed change leads
     * to one refreshList call.
     */
    public void selectNormalTextView(TextView tv, String titleStr) {
        selectNormalTextViewNotRefresh(tv, titleStr);
        refreshList();
    }

    /**
     * Sets gray text with a down arrow and no reload. It reads colors through getResources, so the
     * fragment must be attached.
     */
    public void selectNormalTextViewNotRefresh(TextView tv, String titleStr) {
        tv.setText(titleStr);
        tv.setTextColor(getResources().getColor(R.color.text_gray_02));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down_solid_gray, 0);
    }

    /**
     * Marks a tab as holding an active filter and then reloads the list.
     */
    public void selectedTextView(TextView tv, String titleStr) {
        selectedTextViewNotRefresh(tv, titleStr);
        refreshList();
    }

    /**
     * Sets orange text with an up arrow and does not reload, so a caller can restyle a tab without
     * starting a request.
     */
    public void selectedTextViewNotRefresh(TextView tv, String titleStr) {
        tv.setText(titleStr);
        tv.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up_solid_xf, 0);
    }

    /**
     * Called after every confirmed change. It should rebuild the list from the mSelect fields.
     */
    protected abstract void refreshList();

}
