/*
 * Company tab with two pages, 岗位管理 and 储备人才, shown in a ViewPager under a MagicIndicator tab
 * strip. Each page change is posted on EventBus with its index. The pull button works only for
 * accounts that have a compAdmCode and sends a validLimit request. connectNet03toMainActivity
 * caches the raw reply in SharedPreferences, and checkCanPull reads that cache back to either open
 * PullPostActivity or show an alert whose action button depends on the reply's code.
 */
package dino.JianZhi.ui.comp.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.vp.CompT2PagerAdapter;
import dino.JianZhi.ui.comp.BaseCompFragment;
import dino.JianZhi.ui.comp.activity.CompProveCentre;
import dino.JianZhi.ui.comp.activity.CompResumeInput;
import dino.JianZhi.ui.comp.activity.CompWallet;
import dino.JianZhi.ui.comp.activity.PullPostActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.CheckCanPullJobBean;
import dino.model.bean.event.EventBusChangReserveStudent;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CompT2Fragment extends BaseCompFragment implements View.OnClickListener {
    private ViewPager vp_control_scroll;
    private View inflate;

    @Override
    protected View onCompFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field because initViews later looks up every child view
        // through it.
        inflate = inflater.inflate(R.layout.fragment_comp_t2, container, false);
        return inflate;
    }

    @Override
    protected void initViews() {
        MagicIndicator magicIndicator = inflate.findViewById(R.id.fg_comp_t2_pager_tabs);
        vp_control_scroll = inflate.findViewById(R.id.fg_comp_t2_vp_control_scroll);

        // The list order fixes the page indexes: 0 for the first title and 1 for the second. These
        // same indexes are posted in onPageSelected.
        final List<String> titleList = new ArrayList<>();
        titleList.add("岗位管理");
        titleList.add("储备人才");

        // The pager adapter is built on the host activity's fragment manager and receives the same
        // title list.
        CompT2PagerAdapter compT2PagerAdapter = new CompT2PagerAdapter(mCompMainActivity.getSupportFragmentManager(), titleList);
        vp_control_scroll.setAdapter(compT2PagerAdapter);
        magicIndicator.setBackgroundColor(mCompMainActivity.getResources().getColor(R.color.xiaofeng_orange));

        CommonNavigator commonNavigator = new CommonNavigator(mCompMainActivity);
        // Sets the fraction of the strip's width at which the selected title is placed when the
        // tab strip scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(16);
                // Unselected titles use a translucent light color, alpha 0x66 out of 0xFF, which
                // is about 40% opacity. Selected titles are white.
                simplePagerTitleView.setNormalColor(Color.parseColor("#66ebe4e3"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that index, and the navigator
                        // supplies indexes from 0 to getCount() - 1.
                        vp_control_scroll.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection changes to the indicator, so swipes and title
        // taps stay in sync.
        ViewPagerHelper.bind(magicIndicator, vp_control_scroll);


        vp_control_scroll.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires on every page selection, whether by swipe or by title tap, carrying 0 or
                // 1.
                EventBus.getDefault().post(new EventBusChangReserveStudent(position));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        TextView tv_pull = inflate.findViewById(R.id.fg_comp_t2_tv_pull);
        tv_pull.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fg_comp_t2_tv_pull:
                // Without a compAdmCode the tap does nothing: no request is sent and no dialog is
                // shown.
                if (!TextUtils.isEmpty(mCompMainActivity.instanceLonginAccount.compAdmCode)) {
                    netCheckPullPost();
                }
                break;

            default:
                break;
        }

    }

    private void netCheckPullPost() {
        // Created lazily and reused; connectNet03toMainActivity dismisses it when the reply
        // arrives.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mCompMainActivity, false, null);
        }
        customProgressDialog.showDialog();
        // The validLimit request is sent with no parameters.
        Map<String, String> requestMap = new HashMap<>();

        String requestUrl = "compJob/validLimit.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mCompMainActivity);

    }

    @Override
    public void connectNet03toMainActivity(String success) {
        // Dismissed before parsing, so the spinner closes whatever the reply holds.
        customProgressDialog.dismissDialog();
        CheckCanPullJobBean checkCanPullJobBean = new Gson().fromJson(success, CheckCanPullJobBean.class);
        final CheckCanPullJobBean.DataBean data = checkCanPullJobBean.data;
        if (data != null) {
            // The raw reply is stored under Check_Can_Pull_Job only when it has a data block.
            // checkCanPull then decides from that stored copy, not from the parsed object.
            SPUtils.put(mCompMainActivity, SPUtils.Check_Can_Pull_Job, success);
            boolean b = checkCanPull();
        }
    }

    /**
     * Returns true only when the cached code is "0", and in that case it also starts
     * PullPostActivity. With isFirst "1" it passes "-1" and a first-post message; otherwise it
     * passes "0" twice. Any other code shows an alert with the server's msg. An empty cache, or a
     * cache without data, returns false and shows nothing.
     */
    private boolean checkCanPull() {
        boolean canPull = false;
        String success = (String) SPUtils.get(mCompMainActivity, SPUtils.Check_Can_Pull_Job, "");
        if (!TextUtils.isEmpty(success)) {
            CheckCanPullJobBean checkCanPullJobBean = new Gson().fromJson(success, CheckCanPullJobBean.class);
            final CheckCanPullJobBean.DataBean checkPullPostData = checkCanPullJobBean.data;
            if (checkPullPostData != null) {
                String isFirst = checkPullPostData.isFirst;
                final String code = checkPullPostData.code;
                String msg = checkPullPostData.msg;
                // The constant is on the left so that a null code falls through to the alert
                // branch instead of throwing.
                if ("0".equals(code)) {
                    canPull = true;
                    if ("1".equals(isFirst)) {
                        PullPostActivity.startPullPostActivity("-1", "首次发布岗位送您一元求财求券三张", "岗位发布", mCompMainActivity);
                    } else {
                        PullPostActivity.startPullPostActivity("0", "0", "岗位发布", mCompMainActivity);
                    }

                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(mCompMainActivity).create();
                    alertDialog.setTitle("提示");
                    alertDialog.setMessage(msg);
                    try {
                        // A null or non-numeric code makes parseInt throw, and the empty catch
                        // then skips showing the dialog. For example, code "x" shows nothing at
                        // all.
                        int codeInt = Integer.parseInt(code);

                        // Codes 1 and 4 add a positive button that opens CompProveCentre, 5 opens
                        // CompWallet and 6 opens CompResumeInput. Codes 2, 3, 7 and any other
                        // number get only the dismiss button.
                        switch (codeInt) {
                            case 1:
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去认证", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent().setClass(mCompMainActivity, CompProveCentre.class));
                                    }
                                });
                                break;
                            case 2:

                                break;
                            case 3:

                                break;
                            case 4:
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去认证", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent().setClass(mCompMainActivity, CompProveCentre.class));
                                    }
                                });
                                break;
                            case 5:
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去缴纳", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent().setClass(mCompMainActivity, CompWallet.class));
                                    }
                                });
                                break;
                            case 6:
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去完善", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent().setClass(mCompMainActivity, CompResumeInput.class));
                                    }
                                });
                                break;
                            case 7:
                                break;
                        }
                        // Added for every numeric code, so the dialog always has a way to close. A
                        // null listener just dismisses it.
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", (DialogInterface.OnClickListener) null);
                        alertDialog.show();
                    } catch (Exception e) {

                    }
                }
            }

        }
        return canPull;
    }

    @Override
    public void toMainActivity(String success) {

    }


    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // Only delegates to the base class; the progress dialog is not dismissed here.
        super.connectNetFailed(call, e);
    }
}
