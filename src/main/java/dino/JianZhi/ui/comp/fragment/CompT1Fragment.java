/*
 * Drives a company home screen: it locates the device, shows the area, builds job-type tabs over a
 * pager, and cycles a ticker fed from a bundled JSON file. Setup runs as a chain of callbacks. The
 * sticky location event triggers one geocode request, whose reply sets the area code and loads the
 * job-type list, whose reply builds the tabs and then asks for red-packet state. Replies on
 * channel 01 all arrive in toMainActivity, which tells them apart only by the requestT1 tag. The
 * pull-post check is fetched once, cached in SPUtils, and read back when the user taps the publish
 * button.
 */
package dino.JianZhi.ui.comp.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.vp.JobTypePagerAdapter;
import dino.JianZhi.ui.common.LocationBaseActivity;
import dino.JianZhi.ui.comp.BaseCompFragment;
import dino.JianZhi.ui.comp.activity.CompProveCentre;
import dino.JianZhi.ui.comp.activity.CompResumeInput;
import dino.JianZhi.ui.comp.activity.CompSearch;
import dino.JianZhi.ui.comp.activity.CompWallet;
import dino.JianZhi.ui.comp.activity.PayOneMoneyActivity;
import dino.JianZhi.ui.comp.activity.PullPostActivity;
import dino.JianZhi.ui.student.activity.ProvinceListActivity;
import dino.JianZhi.ui.view.ColorFlipPagerTitleView;
import dino.JianZhi.ui.view.CompCountDownRedDialog;
import dino.JianZhi.ui.view.CompFullRedDialog;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.SingInDialog;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.model.bean.CheckCanPullJobBean;
import dino.model.bean.DataStringBean;
import dino.model.bean.LocationBean;
import dino.model.bean.QiyeBean;
import dino.model.bean.RedStateBean;
import dino.model.bean.event.EventBusChangCompHome;
import dino.model.bean.event.EventBusPullPostSuccess;
import dino.model.bean.event.EventBusShowGuideSucc;
import dino.model.bean.event.LocationCompEventBus;
import dino.model.utils.LocalJsonResolutionUtils;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompT1Fragment extends BaseCompFragment implements View.OnClickListener {

    private MagicIndicator mTabLayout;
    private ViewPager view_pager;
    /**
     * Tab titles shared by the pager adapter and the navigator adapter, so index i names the same
     * page in both. Any change to it must be followed by notifying both adapters, as addFragment
     * does.
     */
    private List<String> titleList;
    private JobTypePagerAdapter jobTypePagerAdapter;

    /**
     * Drives the ticker. It is created only after the 4-second delay in initViews and is cancelled
     * in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Ticker period of 11 000 ms. With the 550 000 000 ms total below, the timer runs for roughly
     * 50 000 ticks, so it effectively never finishes while the screen lives.
     */
    private long countDoenInterval = 1000 * 11;
    private long millisInFuture = 1000 * 550000;

    /**
     * Guards gnoteToCity so that only the first location fix sends a geocode request. onDestroy
     * clears it, so a recreated fragment can geocode again.
     */
    private boolean isNetCity;
    private View inflate;
    private String requestNetUrl3;
    private TextView tv_location;
    private ImageView roll_iv_icon;
    private TextView roll_tv_des;
    /**
     * Tag of the most recent channel-01 request, set just before each connectNet call.
     * toMainActivity reads it to decide how to parse a reply, so only the last request sent gets
     * the right interpretation.
     */
    private String requestT1;
    /**
     * Red-packet state received while SHOW_GUIDE was still false. It is kept here until
     * EventBusShowGuideSucc arrives and is then shown.
     */
    private RedStateBean showGuideSuccRedStateBean;
    /**
     * Entries parsed from qiye.json. Each ticker tick picks one of them at random.
     */
    private List<QiyeBean.DataBean> qiyeData;
    /**
     * Area code used to gate search and publish, since both do nothing until it is non-empty. It
     * is set by a geocode reply, a manual city pick, or one of the fallback codes.
     */
    private String admCodeToOwn;
    private RelativeLayout rl_loading_con;

    /**
     * Request code for ProvinceListActivity. onActivityResult accepts a result only when this code
     * comes back together with result code 666.
     */
    private static final int HAND_SELECT_CITY = 858;
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * Last page index reported by the pager. It is reused when a manually picked city is
     * broadcast, so listeners keep the same tab.
     */
    private int selectedPosition;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Log.d("mylog", "onDestroy: getActivity().onBackPressed");
        isNetCity = false;
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Registers for EventBus here, before the view exists. The sticky LocationCompEventBus handler
     * can fire right away, so it depends on tv_location having been set by the time a location
     * result is delivered.
     */
    @Override
    protected View onCompFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册 eventBus
        EventBus.getDefault().register(this);
        inflate = inflater.inflate(R.layout.fragment_comp_t1, container, false);
        Log.d("mylog", "onCompFragmentCreateView: isNetCity " + isNetCity);
        return inflate;
    }

    /**
     * Starts the setup chain. It logs the company into chat, fetches the pull-post check, wires
     * the header and starts location, and then delays the ticker by 4 seconds.
     */
    @Override
    protected void initViews() {
        //会话列表
        String compIconTwo = mCompMainActivity.instanceLonginAccount.compIconTwo;
        String compNameTwo = mCompMainActivity.instanceLonginAccount.compNameTwo;
        mCompMainActivity.loginJMChat("c_" +
                mCompMainActivity.instanceLonginAccount.compIdTwo, compNameTwo,compIconTwo);

        // Its reply comes back on channel 03 and is only cached. checkCanPull reads the cache when
        // publish is tapped.
        netCheckPullPost();
        //定位相关
        initBannerOtherView();

        // This must follow initBannerOtherView, because that method assigns tv_location, which is
        // used here only as a handler to post the delayed start.
        tv_location.postDelayed(new Runnable() {
            @Override
            public void run() {
                initCompRoolView();
            }
        }, 4000);

    }


    /**
     * Flags compared against the state argument of showAndHiddenAnimation: true means fade in,
     * false means fade out.
     */
    private boolean STATE_SHOW = true;
    private boolean STATE_HIDDEN = false;

    /**
     * 设置布局显示和隐藏的动画效果
     *
     * @param state
     * @param duration
     */
    public void showAndHiddenAnimation(View view, boolean state, long duration) {
        // Picks alpha 0→1 for showing or 1→0 for hiding. It sets visibility first, then runs the
        // fade for the given duration.
        float star = 0, end = 0;
        if (state == STATE_SHOW) {
            star = 0.0f;
            end = 1f;
            view.setVisibility(View.VISIBLE);
        } else if (state == STATE_HIDDEN) {
            star = 1f;
            end = 0.0f;
            view.setVisibility(View.INVISIBLE);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(star, end);
        alphaAnimation.setDuration(duration);
        // With fillAfter the final alpha holds when the run ends. The listener then clears the
        // animation, so visibility alone decides what is drawn afterwards.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    /**
     * Builds the ticker. It reveals the container, loads and parses qiye.json from the local JSON
     * helper, and starts the countdown that refreshes the row on every tick.
     */
    private void initCompRoolView() {
        LinearLayout roll_ll_con = (LinearLayout) inflate.findViewById(R.id.comp_t1_roll_ll_con);
        roll_ll_con.setVisibility(View.VISIBLE);
        roll_iv_icon = (ImageView) inflate.findViewById(R.id.comp_t1_roll_iv_icon);
        roll_tv_des = (TextView) inflate.findViewById(R.id.comp_t1_roll_tv_des);
        String json = LocalJsonResolutionUtils.getJson(mCompMainActivity, "qiye.json");

        QiyeBean qiyeBean = new Gson().fromJson(json, QiyeBean.class);
        // 插入的数据
        qiyeData = qiyeBean.data;
        //倒计时
        countDownTimer = new CountDownTimer(millisInFuture, countDoenInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                //随机取一条企业数据展示
                Random rand = new Random();
                // The value passed to nextInt must be positive, so this relies on qiye.json
                // holding at least one entry.
                int randInt = rand.nextInt(qiyeData.size());
                QiyeBean.DataBean dataBean = qiyeData.get(randInt);
                int compId = dataBean.compId;
                String phone = dataBean.phone;
                // The avatar URL is built from the entry's compId followed by ".jpg". Picasso
                // crops it to a circle and falls back to the placeholder drawable on error.
                String head = "https://cdn.example/app/head/c_"
                        .concat(String.valueOf(compId)).concat(".jpg");
                Picasso.with(mCompMainActivity).load(head).transform(new PicassoCircleTransform())
                        .placeholder(R.drawable.head_portrait_bg).error(R.drawable.head_portrait_bg)
                        .into(roll_iv_icon);

                // Masks the middle four digits of an 11-character phone. For example,
                // "12345678901" becomes "123" + "****" + "8901". Any other length keeps the fixed
                // masked default.
                String phoneMosaic = "136****5656";
                if (phone.length() == 11) {
                    String substringHead = phone.substring(0, 3);
                    String substringFoot = phone.substring(7, 11);
                    phoneMosaic = substringHead.concat("****").concat(substringFoot);
                }
                // Picks a random age label. timeDay runs from 0 to 10, and the values 0 or 6–10 (6
                // of 11) fall through to hours 0–23. Hour 0 then draws minutes 0–59: 30 or less
                // gives the "just now" label, more gives "N minutes ago". Hours 1–23 give "N hours
                // ago", and days 1–5 give "N days ago".
                int timeDay = rand.nextInt(11);
                String timeDes;
                if (timeDay == 0 || timeDay > 5) {
                    int timeHour = rand.nextInt(24);
                    if (timeHour == 0) {
                        int timeMin = rand.nextInt(60);
                        if (timeMin <= 30) {
                            timeDes = "刚刚";
                        } else
                            timeDes = String.valueOf(timeMin).concat("分钟前");
                    } else {
                        timeDes = String.valueOf(timeHour).concat("小时前");
                    }
                } else {
                    timeDes = String.valueOf(timeDay).concat("天前");
                }

                // The line reads as masked phone, a space, the age label, then the bought-package
                // suffix.
                roll_tv_des.setText(phoneMosaic.concat(" ").concat(timeDes).concat("购买套餐"));
                // 开始动画效果
                showAndHiddenAnimation(roll_ll_con, true, 500);
                // Fades the row in over 500 ms. Three seconds later it fades out, well within the
                // 11-second tick, so each entry shows for about 3.5 s.
                roll_ll_con.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAndHiddenAnimation(roll_ll_con, false, 500);
                    }
                }, 3000);

            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    private void initSwitchPagerView() {
        // Looks up the loading overlay and pager views. These must exist before the job-type reply
        // reaches toMainActivity, which is why the request is sent only after they are set.
        rl_loading_con = (RelativeLayout) inflate.findViewById(R.id.comp_t1_rl_loading_con);
        mTabLayout = (MagicIndicator) inflate.findViewById(R.id.comp_t1_pager_tabs);
        view_pager = (ViewPager) inflate.findViewById(R.id.comp_t1_view_pager);
        netSwitchPagerData();
    }

    /**
     * 获取岗位
     */
    private void netSwitchPagerData() {
        // The progress dialog is created lazily by whichever request runs first. It is then shared
        // by every channel-01 and channel-03 request.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mCompMainActivity, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestNetUrl = "compJob/jobTypeList.jhtml";
        // Tags the reply so toMainActivity parses it as a comma-separated job-type list.
        requestT1 = "jobTypeList";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestNetUrl, mCompMainActivity);
    }

    /**
     * Handles every channel-01 reply. The branch is chosen by requestT1, which must still hold the
     * tag of the request this reply answers.
     */
    @Override
    public void toMainActivity(final String success) {
        customProgressDialog.dismissDialog();
        if ("jobTypeList".equals(requestT1)) {
            rl_loading_con.setVisibility(View.GONE);
            DataStringBean dataStringBean = new Gson().fromJson(success, DataStringBean.class);
            String dataString = dataStringBean.data;
            String[] jobType = null;
            if (!TextUtils.isEmpty(dataString)) {
                // A reply of "A,B" yields ["A","B"]. An empty string leaves jobType null, so only
                // the two fixed tabs are built.
                jobType = dataString.split(",");
            }
            initSwitchPagerData(jobType);
        } else if ("netRed".equals(requestT1)) {
            customProgressDialog.dismissDialog();
            RedStateBean redStateBean = new Gson().fromJson(success, RedStateBean.class);

            // Until SHOW_GUIDE is true in SPUtils, the red-packet state is held back. The
            // EventBusShowGuideSucc handler shows it later.
            boolean showGuide = (boolean) SPUtils.get(mCompMainActivity, "SHOW_GUIDE", false);
            if (!showGuide) {
                showGuideSuccRedStateBean = redStateBean;
            } else {
                showCompRedDialog(redStateBean);
            }
        } else if ("openRed".equals(requestT1)) {
            mCompMainActivity.showToastShort(mCompMainActivity, "领取成功");

            startActivity(new Intent(mCompMainActivity, PayOneMoneyActivity.class));

        }
    }


    /**
     * Asks the server for red-packet activities. It is called from initSwitchPagerData only after
     * the tabs exist.
     */
    private void netRedState() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mCompMainActivity, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestNetUrl = "compWallet/deductionActivityList.jhtml";
        requestT1 = "netRed";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestNetUrl, mCompMainActivity);
    }


    private void openRed(int id) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mCompMainActivity, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestNetUrl = "compWallet/receiveDeduction.jhtml";
        // The server receives the activity id as a decimal string. On success toMainActivity shows
        // a toast and opens PayOneMoneyActivity.
        requestMap.put("activityId", String.valueOf(id));
        requestT1 = "openRed";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestNetUrl, mCompMainActivity);
    }


    /**
     * Builds the tab strip: two fixed titles, then the server's job types in order. It wires the
     * pager, the MagicIndicator navigator and the page-change listener, and triggers the
     * red-packet request.
     */
    private void initSwitchPagerData(String[] jobType) {
        titleList = new ArrayList<>();
        titleList.add("优选");
        titleList.add("推荐");
        if (jobType != null && jobType.length > 0) {
            for (int i = 0; i < jobType.length; i++) {
                titleList.add(jobType[i]);
            }
        }
        jobTypePagerAdapter = new JobTypePagerAdapter(mCompMainActivity.getSupportFragmentManager(), titleList);
        view_pager.setAdapter(jobTypePagerAdapter);
        // With three or more titles there is at least one server job type. After 1 s the pager
        // jumps to index 2, the first server type. With exactly two titles the red-packet request
        // goes out at once.
        if (titleList.size() >= 3) {
            view_pager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The jump, its broadcast and the red-packet request all run only if the user
                    // is still on tab 0. If the user moved away within that second, none of them
                    // happen.
                    if (view_pager.getCurrentItem() == 0) {
                        view_pager.setCurrentItem(2);
                        // Tells listeners which area, city and tab are now active. The same event
                        // is posted on every page change.
                        EventBus.getDefault().post(new EventBusChangCompHome(mCompMainActivity.admCodeToOwn,
                                mCompMainActivity.city, 2));

                        IPagerNavigator navigator = mTabLayout.getNavigator();
                        navigator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);

                        netRedState();

                    }
                }
            }, 1000);
        } else {
            netRedState();
        }
        CommonNavigator commonNavigator = new CommonNavigator(mCompMainActivity);
        // 0.65 sets where the selected title settles horizontally when the strip scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads titleList at call time, so appended titles show up after
                // notifyDataSetChanged.
                return titleList == null ? 0 : titleList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(mCompMainActivity.getResources().getColor(R.color.xiaofeng_orange));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects its page. The onPageSelected listener below then
                        // records the index and broadcasts it.
                        view_pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the indicator at the fixed 10 dp width set below, regardless
                // of title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
                indicator.setColors(mCompMainActivity.getResources().getColor(R.color.xiaofeng_orange));
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        mTabLayout.setNavigator(commonNavigator);
        // Binds the indicator to the pager so that scrolling the pager moves the tab highlight.
        ViewPagerHelper.bind(mTabLayout, view_pager);

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("mylog", "onPageSelected: position " + position);
                // Recorded here so onActivityResult can re-broadcast the current tab after a city
                // change.
                selectedPosition = position;
                EventBus.getDefault().post(new EventBusChangCompHome(mCompMainActivity.admCodeToOwn,
                        mCompMainActivity.city, position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 首页搜索、发布、定位入口设置，并开始定位
     *
     **/
    private void initBannerOtherView() {
        // Wires the search, publish and city views, then starts location. The result arrives later
        // as the sticky LocationCompEventBus.
        TextView tv_search = (TextView) inflate.findViewById(R.id.comp_t1_tv_search);
        TextView tv_pull = (TextView) inflate.findViewById(R.id.comp_t1_tv_pull);
        //发布兼职
        tv_pull.setOnClickListener(click_t1_pull);

        tv_location = (TextView) inflate.findViewById(R.id.comp_t1_tv_location);
        tv_location.setOnClickListener(clickLocation);

        tv_search.setOnClickListener(CompT1Fragment.this);
        Log.d("mylog", "initBannerOtherView: startLocation startLocation startLocation");

        mCompMainActivity.startLocation(mCompMainActivity);

        // If location permission is lost, the failure label and the fallback area code are
        // applied, as after a failed fix.
        mCompMainActivity.setOnLosePermissionsListent(new LocationBaseActivity.OnLosePermissionsListent() {
            @Override
            public void onLosePermissions() {
                locationError("定位失败.");
            }
        });

    }

    /**
     * Opens the province picker and passes it the currently displayed city text. The reply arrives
     * in onActivityResult under HAND_SELECT_CITY.
     */
    View.OnClickListener clickLocation = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            String locationCity = tv_location.getText().toString().trim();
            intent.setClass(mCompMainActivity, ProvinceListActivity.class);
            intent.putExtra("locationCity", locationCity);
            startActivityForResult(intent, HAND_SELECT_CITY);
        }
    };

    /**
     * Sends the coordinates to the geocode endpoint on channel 02 once per fragment lifetime.
     * Later fixes are ignored while isNetCity is true.
     */
    private void gnoteToCity(double latTwo, double lngTwo) {
        if (!isNetCity) {
            isNetCity = true;
            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("lat", String.valueOf(latTwo));
            requestMap.put("lng", String.valueOf(lngTwo));
            String requestNetUrl = "index/DW.jhtml";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestNetUrl, mCompMainActivity);
        }
    }

    View.OnClickListener click_t1_pull = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are ignored until an area code exists. The boolean returned by checkCanPull is
            // not used here.
            if (TextUtils.isEmpty(admCodeToOwn)) return;
            checkCanPull();
        }
    };

    /**
     * Parses the geocode reply. Only when both area and admCode are present does it update the
     * displayed location and start loading tabs; the account fields are written either way.
     */
    @Override
    public void connectNet02toMainActivity(String success) {
        try {
            LocationBean locationBean = new Gson().fromJson(success, LocationBean.class);
            LocationBean.DataBean data = locationBean.data;
            String area = data.area;
            String admCode = data.admCode;

            String province = data.province;
            String qu = data.qu;

            // Without both values the tab strip is never built on this path. The account fields
            // below are still overwritten with whatever the reply held.
            if (!TextUtils.isEmpty(area) && !TextUtils.isEmpty(admCode)) {
                changeLocation(area, admCode);
                initSwitchPagerView();
            }
            mCompMainActivity.instanceLonginAccount.compProvince = province;
            mCompMainActivity.instanceLonginAccount.compArea = area;
            mCompMainActivity.instanceLonginAccount.compQu = qu;
            mCompMainActivity.instanceLonginAccount.compAdmCode = admCode;
            Log.d("mylog", "connectNet02toMainActivity: " + data.admCode);
        } catch (Exception e) {
            Log.d("mylog", "connectNet02toMainActivity: " + e.toString());
        }

        // If parsing threw or gave no code, a fixed fallback code is set so search and publish
        // become usable.
        if (TextUtils.isEmpty(admCodeToOwn)) {
            admCodeToOwn = "350100";
        }
    }

    /**
     * Keeps the host activity, the label and this fragment's admCodeToOwn in step. Search and tab
     * broadcasts read the activity copy; the button gates read the fragment copy.
     */
    private void changeLocation(String area, String admCode) {
        mCompMainActivity.city = area;
        mCompMainActivity.admCodeToOwn = admCode;
        tv_location.setText(area);
        admCodeToOwn = admCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must return result code 666 with non-empty "code" and "name" extras. Anything
        // else leaves the location unchanged.
        if (requestCode == HAND_SELECT_CITY && 666 == resultCode && data != null) {
            String code = data.getStringExtra("code");
            String name = data.getStringExtra("name");
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
                changeLocation(name, code);
                // Re-broadcasts with the newly picked area but the same tab, so listeners reload
                // that tab for the new place.
                EventBus.getDefault().post(new EventBusChangCompHome(mCompMainActivity.admCodeToOwn,
                        mCompMainActivity.city, selectedPosition));
            }
        }
    }


    private void autoSignIn() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userType", "0");
        requestNetUrl3 = "user/sign_in.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestNetUrl3, mCompMainActivity);
    }

    /**
     * Decides from the cached validLimit reply, not a fresh request. If the cache is empty or its
     * data is null, nothing is shown and false is returned.
     */
    private boolean checkCanPull() {
        boolean canPullPost = false;
        String success = (String) SPUtils.get(mCompMainActivity, SPUtils.Check_Can_Pull_Job, "");
        if (!TextUtils.isEmpty(success)) {
            CheckCanPullJobBean checkCanPullJobBean = new Gson().fromJson(success, CheckCanPullJobBean.class);

            CheckCanPullJobBean.DataBean checkPullPostData = checkCanPullJobBean.data;

            if (checkPullPostData != null) {
                String isFirst = checkPullPostData.isFirst;
                String code = checkPullPostData.code;
                String msg = checkPullPostData.msg;
                // Code "0" means publishing is allowed. When isFirst is "1" the post screen opens
                // with the first-post arguments; otherwise it gets "0","0".
                if ("0".equals(code)) {
                    if ("1".equals(isFirst)) {
                        PullPostActivity.startPullPostActivity("-1", "首次发布岗位送您求才券", "岗位发布", mCompMainActivity);
                    } else {
                        PullPostActivity.startPullPostActivity("0", "0", "岗位发布", mCompMainActivity);
                    }
                    canPullPost = true;
                } else {
                    // Any other code shows the server's message in an alert. The positive button
                    // depends on the numeric code.
                    final AlertDialog alertDialog = new AlertDialog.Builder(mCompMainActivity).create();
                    alertDialog.setTitle("提示");
                    alertDialog.setMessage(msg);
                    try {
                        int codeInt = Integer.parseInt(code);
                        // Codes 1 and 4 lead to the certification screen, 5 to the wallet, and 6
                        // to the resume input. Other codes get only the dismiss button.
                        switch (codeInt) {
                            case 1:
                            case 4:
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent().setClass(mCompMainActivity, CompProveCentre.class));
                                    }
                                });
                                break;
                            case 5:
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去缴纳", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent().setClass(mCompMainActivity, CompWallet.class));
                                    }
                                });
                                break;
                            case 6:
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去完善", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent().setClass(mCompMainActivity, CompResumeInput.class));
                                    }
                                });
                                break;
                        }
                        DialogInterface.OnClickListener dialogInterfaceButton = null;
                        // The negative button has a null listener, so tapping it only closes the
                        // dialog.
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", dialogInterfaceButton);
                        // show() is inside the try, so a non-numeric code stops the parse before
                        // this call and no alert appears.
                        alertDialog.show();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return canPullPost;
    }

    /**
     * 联网 查看是否有资格发 岗位
     */
    private void netCheckPullPost() {

        // Requests the publish check on channel 03. Its reply is only cached by
        // connectNet03toMainActivity.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mCompMainActivity, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "compJob/validLimit.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mCompMainActivity);
    }

    /**
     * Stores the raw reply string under Check_Can_Pull_Job. checkCanPull parses it on demand, so
     * each new reply replaces the old result.
     */
    @Override
    public void connectNet03toMainActivity(String success) {
        if (customProgressDialog != null) customProgressDialog.dismissDialog();
        SPUtils.put(mCompMainActivity, SPUtils.Check_Can_Pull_Job, success);
    }

    private void showCompRedDialog(RedStateBean redStateBean) {
        // Looks only at the first activity, and only when its isShow is exactly "1".
        List<RedStateBean.DataBean> data = redStateBean.data;
        if (data == null || data.size() == 0) return;
        RedStateBean.DataBean dataBean = data.get(0);
        String isShow = dataBean.isShow; //1：显示
        if (TextUtils.isEmpty(isShow) || !"1".equals(isShow)) return;

        String lqStatus = dataBean.lqStatus;
        // lqStatus "0" offers the open dialog, which claims the packet through openRed. "1" shows
        // the countdown dialog, which goes straight to payment. Other values show nothing.
        if ("0".equals(lqStatus)) {
            showCompFullRedDialog(dataBean.id);
        } else if ("1".equals(lqStatus)) {
            showCompCountDownRedDialog(dataBean);
        }
    }

    private void showCompCountDownRedDialog(RedStateBean.DataBean dataBean) {
        final CompCountDownRedDialog dialog = new CompCountDownRedDialog(mCompMainActivity, dataBean);
        dialog.setCancelable(false);
        dialog.show();
        // The dialog is non-cancelable, so it closes only through this open action, which
        // dismisses it and starts PayOneMoneyActivity.
        dialog.setOnClickOpenRedListen(new CompCountDownRedDialog.OnClickOpenRedListen() {
            @Override
            public void onClickOpenRed() {
                dialog.dismiss();
                startActivity(new Intent(mCompMainActivity, PayOneMoneyActivity.class));
            }
        });

    }

    private void showCompFullRedDialog(final int id) {
        final CompFullRedDialog dialog = new CompFullRedDialog(mCompMainActivity);
        dialog.setCancelable(false);
        dialog.show();
        // Opening sends the claim request with the activity id, then closes the non-cancelable
        // dialog.
        dialog.setOnClickOpenRedListen(new CompFullRedDialog.OnClickOpenRedListen() {
            @Override
            public void onClickOpenRed() {
                openRed(id);
                dialog.dismiss();
            }
        });
    }

    private void showSignInDialog() {
        final SingInDialog dialog = new SingInDialog(mCompMainActivity);
        dialog.getWindow();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Only the search view is routed here. Search needs an area code and shows a waiting toast
     * until one exists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comp_t1_tv_search:
                if (TextUtils.isEmpty(admCodeToOwn)) {
                    mCompMainActivity.showToastShort(mCompMainActivity, "获取定位中，稍后操作...");
                    return;
                }
                CompSearch.startCompSearch(mCompMainActivity, admCodeToOwn, mCompMainActivity.city);
                break;
            default:
                break;
        }
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }

    /**
     * Shows the given label and applies a fallback area code to both the fragment and the account,
     * so search and publish still work without a fix.
     */
    private void locationError(String city) {
        tv_location.setText(city);
        admCodeToOwn = "350000";
        mCompMainActivity.instanceLonginAccount.compAdmCode = admCodeToOwn;
    }


    /**
     * 发布岗位成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusPullPostSuccess eventBusPullPostSuccess) {
        // After a successful post, the host activity's pager is moved to item 0 if it shows
        // another page. The posted job type is then selected or added as a tab.
        ViewPager vp_fragment_container = mCompMainActivity.vp_fragment_container;
        if (vp_fragment_container.getCurrentItem() != 0) {
            mCompMainActivity.changViewPagerCurrentItem(0);
        }

        Log.d("mylog", "CompT1Fragment Event: eventBusPullPostSuccess " + eventBusPullPostSuccess.toString());
        String jobType = eventBusPullPostSuccess.jobType;
        addFragment(jobType);

    }

    /**
     * Returns early if the tabs were never built. Otherwise it appends the job type only if it is
     * new, then selects its tab.
     */
    private void addFragment(String jobType) {
        if (titleList == null || titleList.size() == 0) return;
        // Appending at size() adds the title as the last tab. Both adapters are notified so the
        // pager and the strip stay the same length.
        if (!titleList.contains(jobType)) {
            titleList.add(titleList.size(), jobType);
            jobTypePagerAdapter.notifyDataSetChanged();
            navigatorAdapter.notifyDataSetChanged();
        }
        int selectPosition = -1;
        // The scan keeps the last matching index. For titles [优选, 推荐, A] and job type B, B is
        // appended at index 3 and index 3 is selected.
        for (int i = 0; i < titleList.size(); i++) {
            if (jobType.equals(titleList.get(i))) {
                selectPosition = i;
            }
        }
        if (selectPosition >= 0) {
            final int finalSelectPosition = selectPosition;
            // The 500 ms delay lets the pager pick up the new page count before the selection
            // changes. The selection is also broadcast with the current area and city.
            view_pager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view_pager.setCurrentItem(finalSelectPosition);
                    EventBus.getDefault().post(new EventBusChangCompHome(mCompMainActivity.admCodeToOwn,
                            mCompMainActivity.city, finalSelectPosition));
                    IPagerNavigator navigator = mTabLayout.getNavigator();
                    navigator.onPageScrollStateChanged(finalSelectPosition);
                }
            }, 500);
        }
    }


    /**
     * 展示红包
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusShowGuideSucc eventBusShowGuideSucc) {
        // Shows the red-packet state that was held back because the guide had not been shown yet.
        // If no state arrived, nothing happens.
        if (showGuideSuccRedStateBean != null) {
            showCompRedDialog(showGuideSuccRedStateBean);
        }

    }

    /**
     * 定位结果事件回调
     *
     **/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(LocationCompEventBus locationCompEventBus) {
        // Sticky, so a fix posted before this fragment registered is still delivered. Code 200
        // counts as success and starts the one-time geocode; any other code applies the failure
        // label and the fallback area code.
        Log.d("mylog", "Event: LocationCompEventBus LocationCompEventBus LocationCompEventBus " +
                locationCompEventBus.toString());
        int code = locationCompEventBus.code;
        String city = "定位失败";
        if (200 == code) {
            city = locationCompEventBus.city;
            double latitude = locationCompEventBus.latitude;
            double longitude = locationCompEventBus.longitude;
            gnoteToCity(latitude, longitude);
            // Location updates are stopped after the first successful fix.
            mCompMainActivity.stopLocation();

            Log.d("mylog", LOG_TAG_FRAGMENT_NAME + " _ Event: 定位成功 " + code + "/n city: " + city);
        } else {
            String errorInfo = locationCompEventBus.errorInfo;
            String errorDetail = locationCompEventBus.errorDetail;
            Log.d("mylog", LOG_TAG_FRAGMENT_NAME + " _ Event: 定位失败 " + code + "/n errorInfo: " + errorInfo + "/n errorDetail: " + errorDetail);
            locationError(city);
        }
        // This runs on both paths: success shows the event's city and failure shows the failure
        // label. A later geocode reply then replaces it with the server's area.
        tv_location.setText(city);

        // Removes the sticky event once handled, so a later registration does not replay this
        // stale location.
        removeLocationStickyEventBus();
    }

    /**
     * 移除 定位为 粘性事件
     *
     **/
    private void removeLocationStickyEventBus() {
        // removeStickyEvent returns whether the exact stored event was removed. Only the outcome
        // is logged.
        LocationCompEventBus stickyEvent = EventBus.getDefault().getStickyEvent(LocationCompEventBus.class);
        if (stickyEvent != null) {
            if (EventBus.getDefault().removeStickyEvent(stickyEvent)) {
                Log.d("mylog", LOG_TAG_FRAGMENT_NAME + "removeLocationStickyEventBus:  移除粘性事件 LocationStickyEventBus 成功");
            } else {
                Log.d("mylog", LOG_TAG_FRAGMENT_NAME + "removeLocationStickyEventBus:  移除粘性事件 LocationStickyEventBus 失败");
            }
        }
    }


}
