/*
 * Drives the student side of the app through its screens from sign-in and checks both what the
 * screens show and what the server's state holds afterwards; `server` (static) and `host` are
 * inherited from AppTest. Each test seeds or edits `server.state()`, signs in as student 1 through
 * SignIn, then taps views and calls `host.runUntilRest()` after each tap so requests are answered
 * and the next screen is on top before anything is read. Lists are read through `names`, which
 * binds a fresh view holder for each adapter position, so rows off the screen are read too.
 * Dialogs, toasts and popups are read through Robolectric's shadows.
 */
package dino.JianZhi;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import dino.JianZhi.ui.agoactivity.SimpleWebViewActivity;
import dino.JianZhi.ui.comp.activity.CompInfoActivity;
import dino.JianZhi.ui.student.StudentMainActivity;
import dino.JianZhi.ui.student.activity.StudentApplyDetails;
import dino.JianZhi.ui.student.activity.StudentCustomJob;
import dino.JianZhi.ui.student.activity.StudentJobCenter1Ready;
import dino.JianZhi.ui.student.activity.StudentJobCenter2Apply;
import dino.JianZhi.ui.student.activity.StudentJobCenter3Complete;
import dino.JianZhi.ui.student.activity.StudentJobContainerActivity;
import dino.JianZhi.ui.student.activity.StudentMatchingActivity;
import dino.JianZhi.ui.student.activity.StudentSearch;
import dino.JianZhi.ui.view.SingInDialog;
import standin.server.Delivery;
import standin.server.Job;
import standin.server.Recommend;
import standin.server.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/**
 * On the student home a student finds jobs (list, tabs, filters, paging, search, city,
 * wanted job types), opens one, applies or refers a friend, and follows the applications in the
 * job centre; against the stand-in server, from the app's start. Student 13800000001 (张伟, id 1)
 * is located in 杭州市 (the Amap stand-in's default position) and wants 服务员 and 家教.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class StudentJobsTest extends AppTest {

    /** The published jobs of 杭州市 in the home's order: the pinned one, then the newest. */
    private static final List<String> HANGZHOU_JOBS = Arrays.asList("餐厅服务员", "门店店长", "课程助教实习生", "小学数学家教", "超市促销员");

    @Before
    public void setUp() {
        // The banner carousel turns every 3 s for as long as the home lives, so the host never
        // rests before its time limit; only the banner test keeps the banners.
        server.state().banners.clear();
    }

    /**
     * Clears the position that homeFollowsTheDevicePosition sets, so each following test sees the
     * default position again and the home shows 杭州市.
     */
    @After
    public void tearDown() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
    }

    // ---- the home, its filters, paging, search and city ----

    @Test
    public void homeShowsTheJobsOfTheLocatedCity() {
        // Sign-in ends on the student home, which shows the signed-in student's located city and
        // its five published jobs.
        Activity home = signIn("13800000001");
        assertTrue(home instanceof StudentMainActivity);
        assertEquals("杭州市", text(home, R.id.student_t1_tv_location));
        assertEquals(HANGZHOU_JOBS, jobNames(homeList(home)));
        // The jobs wanted, in the strip above the list; and the day's first sign-in dialog.
        List<String> strip = texts(homeList(home).findViewHolderForAdapterPosition(1).itemView);
        assertTrue(strip.toString(), strip.containsAll(Arrays.asList("餐厅服务员", "小学数学家教")));
        // The day's first sign-in both shows the dialog and records an entry for user 1 on the
        // server.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SingInDialog);
        assertTrue(server.state().signIns.containsKey(1L));
    }

    @Test
    public void aBannerOpensItsPage() {
        // reset brings the banners back that setUp cleared; the assertion below reads the first
        // two of them.
        server.reset();
        Activity home = signIn("13800000001");
        ViewGroup pager = (ViewGroup) homeList(home).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner_cycle_view_view_pager);
        // Tapping the pager's first child opens a web page; the assertion accepts the goUrl of
        // either of the first two banners, so it does not depend on which one that child holds at
        // that moment.
        pager.getChildAt(0).performClick();
        Activity page = host.runUntilRest();
        assertTrue(page instanceof SimpleWebViewActivity);
        String url = page.getIntent().getStringExtra("bannerUrl");
        assertTrue(url, url.equals(server.state().banners.get(0).goUrl) || url.equals(server.state().banners.get(1).goUrl));
    }

    @Test
    public void homeFollowsTheDevicePosition() {
        // Moves the position the app's location lookup reports; with it the home shows 上海市 and
        // that city's one job instead of the five of 杭州市.
        System.setProperty("amap.latitude", "31.22");
        System.setProperty("amap.longitude", "121.50");
        Activity home = signIn("13800000001");
        assertEquals("上海市", text(home, R.id.student_t1_tv_location));
        assertEquals(Collections.singletonList("校园活动推广"), jobNames(homeList(home)));
    }

    @Test
    public void homeFiltersByTabPlaceSettlementAndJobType() {
        Activity home = signIn("13800000001");
        // The filters add up: this tab keeps 3 of the 5 jobs, the place keeps 2, the settlement
        // period keeps 1 and the job type leaves 0.
        tap(home, R.id.student_t1_tv_switch_job_jz);
        assertEquals(Arrays.asList("餐厅服务员", "小学数学家教", "超市促销员"), jobNames(homeList(home)));

        tap(home, R.id.student_t1_ll_place_tab);
        pickFromList("西湖区");
        assertEquals("西湖区", text(home, R.id.student_t1_tv_cb_place));
        assertEquals(Arrays.asList("餐厅服务员", "小学数学家教"), jobNames(homeList(home)));

        tap(home, R.id.student_t1_ll_time_tab);
        pickChipsAndConfirm("日结");
        assertEquals(Collections.singletonList("餐厅服务员"), jobNames(homeList(home)));

        tap(home, R.id.student_t1_ll_type_tab);
        pickChipsAndConfirm("家教");
        assertEquals("no 日结 家教 in 西湖区", Collections.<String>emptyList(), jobNames(homeList(home)));
        // With nothing left the list shows its empty description instead of rows.
        assertEquals("岗位头条为空", text(home, R.id.student_t1_empty_tv_des));
    }

    @Test
    public void aSettlementPeriodChosenForPartTimeJobsDoesNotHideFullTimeJobs() {
        Activity home = signIn("13800000001");
        tap(home, R.id.student_t1_tv_switch_job_jz);
        tap(home, R.id.student_t1_ll_time_tab);
        pickChipsAndConfirm("日结");
        assertEquals(Collections.singletonList("餐厅服务员"), jobNames(homeList(home)));
        // The 日结 period was chosen under the other tab; on this tab the list is not narrowed by
        // it, so 门店店长 still shows.
        tap(home, R.id.student_t1_tv_switch_job_qz);
        assertEquals("门店店长 is 月结", Collections.singletonList("门店店长"), jobNames(homeList(home)));
    }

    @Test
    public void homeFiltersFullTimeJobsBySalary() {
        Activity home = signIn("13800000001");
        tap(home, R.id.student_t1_tv_switch_job_qz);
        assertEquals(Collections.singletonList("门店店长"), jobNames(homeList(home)));
        // Under this tab the same time tab opens a single-choice list of salary ranges
        // (pickFromList), not chips.
        tap(home, R.id.student_t1_ll_time_tab);
        pickFromList("3000-5000元");
        // 3000-5000元 leaves none; 5000-8000元 brings 门店店长 back, so the second choice replaces the
        // first rather than adding to it.
        assertEquals(Collections.<String>emptyList(), jobNames(homeList(home)));
        tap(home, R.id.student_t1_ll_time_tab);
        pickFromList("5000-8000元");
        assertEquals(Collections.singletonList("门店店长"), jobNames(homeList(home)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void homePagesUntilTheLastPage() {
        // 5 published jobs plus 8 added gives 13 jobs: a first page of 10 and a second page of 3.
        for (int i = 1; i <= 8; i++) {
            addJob("兼职" + i, 330106);
        }
        Activity home = signIn("13800000001");
        RecyclerView list = homeList(home);
        assertEquals("the first page", 10, jobNames(list).size());
        // Loads the second page; the HashSet check below shows that no job came twice from the two
        // pages.
        scrollToEnd(list);
        List<String> all = jobNames(list);
        assertEquals("both pages, each job once", 13, all.size());
        assertEquals(13, new HashSet<>(all).size());
        // A short page is the last one: jobs posted since would come on a third page, which is not asked for.
        for (int i = 9; i <= 16; i++) {
            addJob("兼职" + i, 330106);
        }
        scrollToEnd(list);
        assertEquals("nothing more, no progress row", all, jobNames(list));
        // 16 items are the 3 header rows plus the 13 jobs, so no progress row was added at the
        // end.
        assertEquals(16, list.getAdapter().getItemCount());
    }

    @Test
    public void searchFindsJobsByKeyWord() {
        Activity search = open(signIn("13800000001"), R.id.student_t1_tv_search);
        assertTrue(search instanceof StudentSearch);
        // The list searched is the search screen's own; it has no header rows, so jobNames reads
        // from position 0.
        search(search, "家教");
        assertEquals(Collections.singletonList("小学数学家教"), jobNames((RecyclerView) search.findViewById(R.id.student_search_rv_details)));
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyView() {
        Activity search = open(signIn("13800000001"), R.id.student_t1_tv_search);
        search(search, "潜水教练");
        // When nothing matches, the empty container shows with its text and the results list is
        // hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.recycler_view_ll_empty_container).getVisibility());
        assertEquals("抱歉，没有搜到匹配的岗位", text(search, R.id.recycler_view_empty_tv_des));
        assertEquals(View.GONE, search.findViewById(R.id.student_search_rv_details).getVisibility());
    }

    @Test
    public void switchingCityShowsItsJobs() {
        Activity home = signIn("13800000001");
        // The city is chosen in two steps, province then city; the second tap returns to the same
        // home, which then lists that city's jobs.
        Activity provinces = open(home, R.id.student_t1_tv_location);
        Activity cities = tapRow(list(provinces, R.id.province_list_recycler_view), "上海市", R.id.item_province_tv_name);
        Activity back = tapRow(list(cities, R.id.city_list_recycler_view), "上海市", R.id.item_city_tv_name);
        assertTrue(back instanceof StudentMainActivity);
        // The home object read here is the one opened at sign-in, so its views were updated in
        // place after the city was chosen.
        assertEquals("上海市", text(home, R.id.student_t1_tv_location));
        assertEquals(Collections.singletonList("校园活动推广"), jobNames(homeList(home)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aJobTypeTabOpensItsOwnList() {
        Activity home = signIn("13800000001");
        // On a phone the tabs are in the list; the bar above it shows only once the list has scrolled.
        assertEquals(View.GONE, home.findViewById(R.id.student_t1_ll_show_screen).getVisibility());
        // Row 2 of the home list holds the tabs; this tab opens a screen of its own with one job.
        homeList(home).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_other_title_tv_switch_job_sx).performClick();
        Activity container = host.runUntilRest();
        assertTrue(container instanceof StudentJobContainerActivity);
        assertEquals(Collections.singletonList("课程助教实习生"), jobNames(list(container, R.id.student_job_container_recycler_view)));
    }

    @Test
    public void aStudentWhoChoseNoJobTypesSetsThemFirst() {
        // Marking the student as having chosen no job types and dropping the stored choice makes
        // sign-in end on StudentCustomJob instead of the home.
        server.state().account(1).isCustomize = "0";
        server.state().customizations.remove(1L);
        Activity custom = signIn("13800000001");
        assertTrue(custom instanceof StudentCustomJob);
        tapChip(custom, "促销员");
        tapChip(custom, "店长");
        // The toolbar's function button saves the chosen chips and opens the home.
        Activity home = open(custom, R.id.base_normal_toolbar_activity_function);
        assertTrue(home instanceof StudentMainActivity);
        // The server stores ids 12 and 31 for the two chips tapped and marks the student's choice
        // as made.
        assertEquals(Arrays.asList(12, 31), server.state().customizations.get(1L));
        assertEquals("1", server.state().account(1).isCustomize);
        List<String> strip = texts(homeList(home).findViewHolderForAdapterPosition(1).itemView);
        assertTrue(strip.toString(), strip.containsAll(Arrays.asList("门店店长", "超市促销员")));
    }

    @Test
    public void theWantedJobsPageListsEveryWantedJob() {
        // Five wanted types are stored, more than the strip shows as cards.
        server.state().customizations.put(1L, Arrays.asList(11, 12, 13, 21, 31));
        Activity home = signIn("13800000001");
        ViewGroup cards = (ViewGroup) homeList(home).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_other_item_ll_card_con);
        // The strip shows four cards, and its fifth child, 更多, opens the page listing all the jobs
        // wanted.
        assertEquals("four cards and 更多", 5, cards.getChildCount());
        cards.getChildAt(4).performClick();
        Activity matching = host.runUntilRest();
        assertTrue(matching instanceof StudentMatchingActivity);
        // The matching page lists the same five jobs of 杭州市, in the same order as the home.
        assertEquals(HANGZHOU_JOBS, jobNames(list(matching, R.id.student_matching_recycler_view)));
    }

    // ---- a job, applying, referring, the company ----

    @Test
    public void applyingStoresTheApplicationForTheCompany() {
        // Job 1 is 餐厅服务员, posted by company 1; deliveriesOfJob(1) reads the application stored for
        // it.
        Activity detail = openJob(signIn("13800000001"), "餐厅服务员");
        assertTrue(detail instanceof StudentApplyDetails);
        apply(detail);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        List<Delivery> applications = server.state().deliveriesOfJob(1);
        assertEquals(1, applications.size());
        assertEquals(1L, applications.get(0).userId);
        assertEquals(1L, applications.get(0).compId);
        // A plain application starts in the applied status.
        assertEquals(Delivery.STATUS_APPLIED, applications.get(0).status);
    }

    @Test
    public void aJobFromTheHomeOffersOnlyApplyingAndReferring() {
        Activity detail = openJob(signIn("13800000001"), "餐厅服务员");
        // Opened from the home, the detail shows only the apply and refer bar; the cancel button,
        // the chat link and the status block stay hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.student_apply_details_ll_t1_container).getVisibility());
        for (int id : new int[]{R.id.student_apply_details_tv_cancel_new_apply, R.id.student_apply_details_tv_to_im,
                R.id.student_apply_details_ll_apply_staty_container}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }
    }

    @Test
    public void applyingTwiceIsRefused() {
        Activity home = signIn("13800000001");
        apply(openJob(home, "餐厅服务员"));
        // Closing the first detail returns to the home so the same job can be opened again from
        // its list.
        host.current().finish();
        Activity detail = openJob(home, "餐厅服务员");
        apply(detail);
        // The second try is refused in a dialog, and the server still holds the one application.
        assertTrue(dialogTexts().contains("您已报名过该岗位，请到求职中心查看"));
        assertEquals(1, server.state().deliveriesOfJob(1).size());
    }

    @Test
    public void applyingWithoutAResumeIsRefused() {
        // Without a resume for user 1 the server refuses the application and stores none.
        server.state().resumes.remove(server.state().resumeOf(1));
        apply(openJob(signIn("13800000001"), "餐厅服务员"));
        assertTrue(dialogTexts().contains("请先填写简历再报名"));
        assertTrue(server.state().deliveries.isEmpty());
    }

    @Test
    public void aBindingApplicationNeedsTheDeposit() {
        Activity detail = openJob(signIn("13800000001"), "餐厅服务员");
        // The first positive button picks the binding application, the second confirms it; without
        // money set on the wallet the server refuses and a dialog offers a top-up.
        tap(detail, R.id.student_apply_details_ll_t1_apply);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);   // 履约报名
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);   // 确认履约报名
        List<String> texts = dialogTexts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("操作失败", "去充值")));
        assertTrue(server.state().deliveries.isEmpty());

        // With frozenMoney at 20 on user 1's wallet the same steps go through after the failure
        // dialog is closed with its negative button.
        server.state().wallet(1).frozenMoney = 20;
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        tap(detail, R.id.student_apply_details_ll_t1_apply);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // A binding application is stored with type "1", where apply() makes a plain one.
        assertEquals("1", server.state().deliveriesOfJob(1).get(0).type);
    }

    @Test
    public void theCompanyCardShowsTheCompany() {
        Activity detail = openJob(signIn("13800000001"), "小学数学家教");
        // Row 0 of the detail's list is the job's company card; tapping the name opens that
        // company's page.
        Activity company = open(list(detail, R.id.student_apply_details_recycler_view).findViewHolderForAdapterPosition(0).itemView,
                R.id.item_apply_details_ll_compname);
        assertTrue(company instanceof CompInfoActivity);
        assertEquals("上海启航教育咨询有限公司", text(company, R.id.comp_info_tv_compname));
        assertEquals("上海市黄浦区南京东路300号", text(company, R.id.comp_info_tv_compaddr));
    }

    @Test
    public void referringAFriendPutsTheJobInTheFriendsReadyList() {
        Activity detail = openJob(signIn("13800000001"), "小学数学家教");
        tap(detail, R.id.student_apply_details_ll_t1_crecommend);
        // Typing the friend's phone makes the app ask the server for the friend's name;
        // runUntilRest lets that answer fill the name field before it is read.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((MaterialEditText) dialog.findViewById(R.id.apply_details_recommend_met_et_phone)).setText("13800000002");
        host.runUntilRest();
        assertEquals("the friend's name from userRecommend/getName", "李娜",
                ((MaterialEditText) dialog.findViewById(R.id.apply_details_recommend_met_et_name)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntilRest();
        assertTrue(dialogTexts().contains("推荐报名成功"));
        Recommend recommend = server.state().recommends.get(0);
        // Job 3 referred by user 1 to user 2 (李娜, phone 13800000002).
        assertEquals(3L, recommend.jobId);
        assertEquals(1L, recommend.fromUserId);
        assertEquals(2L, recommend.toUserId);
    }

    @Test
    public void aFriendAppliesThroughTheReferral() {
        // Puts a referral of job 3 from user 1 to user 2 straight into the server state, so the
        // test starts on the friend's side.
        refer(3, 1, 2);
        Activity ready = openJobCentre(signIn("13800000002"), R.id.student_t5_ll_state_1_ready);
        assertTrue(ready instanceof StudentJobCenter1Ready);
        RecyclerView list = list(ready, R.id.fragment_student_apply_referee_recycler_view);
        assertEquals(Collections.singletonList("小学数学家教"), names(list, 0, R.id.item_student_job_center_ready_tv_taskname));
        Activity detail = tapRow(list, "小学数学家教", R.id.item_student_job_center_ready_tv_taskname);
        // Confirming from the ready list stores an application of type "1" for the friend and
        // links it to the referral by its id.
        tap(detail, R.id.student_apply_details_tv_confirm_apply);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        Delivery delivery = server.state().deliveriesOfJob(3).get(0);
        assertEquals(2L, delivery.userId);
        assertEquals("1", delivery.deliveryType);
        assertEquals(delivery.id, server.state().recommends.get(0).deliveryId);
    }

    @Test
    public void aFriendDeclinesTheReferral() {
        refer(3, 1, 2);
        Activity ready = openJobCentre(signIn("13800000002"), R.id.student_t5_ll_state_1_ready);
        Activity detail = tapRow(list(ready, R.id.fragment_student_apply_referee_recycler_view), "小学数学家教",
                R.id.item_student_job_center_ready_tv_taskname);
        // Declining removes the referral and stores no application.
        tap(detail, R.id.student_apply_details_tv_cancel_apply);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().recommends.isEmpty());
        assertTrue(server.state().deliveries.isEmpty());
    }

    // ---- the job centre ----

    @Test
    public void theJobCentreShowsEachApplicationUnderItsStatus() {
        State state = server.state();
        // One application per status: job 1 stays applied, job 2 is in offer and job 3 is hired.
        state.addDelivery(1, state.job(1));
        state.addDelivery(1, state.job(2)).status = Delivery.STATUS_IN_OFFER;
        state.addDelivery(1, state.job(3)).status = Delivery.STATUS_HIRED;
        Activity home = signIn("13800000001");
        Activity applied = openJobCentre(home, R.id.student_t5_ll_state_2_apply);
        assertTrue(applied instanceof StudentJobCenter2Apply);
        // The applied list shows only job 1; the job in offer is in neither list asserted here.
        assertEquals(Collections.singletonList("餐厅服务员"), applicationNames(applied));
        // Closing this screen and letting the host rest returns to the home, whose tab bar opens
        // the next entry.
        applied.finish();
        host.runUntilRest();
        Activity complete = openJobCentre(home, R.id.student_t5_ll_state_3_complete);
        assertTrue(complete instanceof StudentJobCenter3Complete);
        assertEquals(Collections.singletonList("小学数学家教"), applicationNames(complete));
    }

    @Test
    public void theEvaluationTabsListTheHiredJobsWaitingAndEvaluated() {
        State state = server.state();
        // Hired with no score waits for an evaluation; hired with score 4 counts as evaluated.
        state.addDelivery(1, state.job(1)).status = Delivery.STATUS_HIRED;
        Delivery evaluated = state.addDelivery(1, state.job(3));
        evaluated.status = Delivery.STATUS_HIRED;
        evaluated.score = 4;
        Activity evaluate = openJobCentre(signIn("13800000001"), R.id.student_t5_tv_state_4_evaluate);
        // The pager's first page lists the jobs waiting and its second the evaluated ones; each
        // page is a view holding its own list.
        ViewGroup pager = (ViewGroup) evaluate.findViewById(R.id.layout_tab_layout_view_paget_view_pager);
        assertEquals(Collections.singletonList("餐厅服务员"), names(list(pager.getChildAt(0)), 0, R.id.item_student_apply_tv_taskname));
        assertEquals(Collections.singletonList("小学数学家教"), names(list(pager.getChildAt(1)), 0, R.id.item_student_center_evaluate_tv_taskname));
    }

    @Test
    public void aNewApplicationCanBeCancelled() {
        server.state().addDelivery(1, server.state().job(1));
        Activity applied = openJobCentre(signIn("13800000001"), R.id.student_t5_ll_state_2_apply);
        Activity detail = tapRow(list(applied, R.id.fragment_student_apply_referee_recycler_view), "餐厅服务员",
                R.id.item_student_apply_tv_taskname);
        tap(detail, R.id.student_apply_details_tv_cancel_new_apply);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().deliveries.isEmpty());
    }

    @Test
    public void anApplicationTheCompanyHandledCannotBeCancelled() {
        server.state().addDelivery(1, server.state().job(1));
        Activity applied = openJobCentre(signIn("13800000001"), R.id.student_t5_ll_state_2_apply);
        Activity detail = tapRow(list(applied, R.id.fragment_student_apply_referee_recycler_view), "餐厅服务员",
                R.id.item_student_apply_tv_taskname);
        // The status changes only after the detail opened, so the screen still offers cancel but
        // the server refuses it and keeps the application.
        server.state().deliveries.get(0).status = Delivery.STATUS_IN_OFFER;
        tap(detail, R.id.student_apply_details_tv_cancel_new_apply);
        assertTrue(dialogTexts().contains("企业已处理该报名，不能取消"));
        assertEquals(1, server.state().deliveries.size());
    }

    // ---- helpers ----

    private Activity signIn(String phone) {
        // Every student in these tests signs in with the seed password through the app's screens.
        return SignIn.asStudent(host, phone, "123456");
    }

    private static RecyclerView homeList(Activity home) {
        return list(home, R.id.student_t1_recycler_view);
    }

    private static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private static RecyclerView list(View page) {
        // The pages of the job centre and the evaluation pager share this list id, so it is looked
        // up inside the given page.
        return (RecyclerView) page.findViewById(R.id.fragment_student_apply_referee_recycler_view);
    }

    /** The names of the job rows (after the home's three header rows). */
    private static List<String> jobNames(RecyclerView list) {
        // The job name view is shared by the home, the search, the container and the matching
        // lists; header rows are skipped only on the home.
        return names(list, headerRows(list), R.id.student_job_info_new_tv_taskname);
    }

    /** The home's list has three rows above its jobs: banner, the jobs wanted, the tabs. */
    private static int headerRows(RecyclerView list) {
        // tapRow uses the same count, so an index in names plus this count gives the adapter
        // position; on the home 小学数学家教 is index 3, position 6.
        return list.getId() == R.id.student_t1_recycler_view ? 3 : 0;
    }

    /** The text of the view textId in each row from position from, as the adapter binds it. */
    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list, int from, int textId) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        // A null adapter yields an empty list; the count is read on each turn, so rows added while
        // reading are included.
        for (int i = from; adapter != null && i < adapter.getItemCount(); i++) {
            // A fresh holder is made and bound for each position, so rows not laid out on screen
            // are read too, and the list's own views are not touched.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = (TextView) holder.itemView.findViewById(textId);
            // Rows whose layout lacks the view add nothing, so the result can be shorter than the
            // item count.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private List<String> applicationNames(Activity centre) {
        return names(list(centre, R.id.fragment_student_apply_referee_recycler_view), 0, R.id.item_student_apply_tv_taskname);
    }

    /** Taps the row whose view textId shows the text; returns the screen the app rests on. */
    private Activity tapRow(RecyclerView list, String text, int textId) {
        int from = headerRows(list);
        int position = names(list, from, textId).indexOf(text);
        // Fails with the text when no row shows it, instead of tapping a wrong row.
        assertTrue(text + " not in the list", position >= 0);
        position += from;
        // findViewHolderForAdapterPosition finds only laid-out holders, so the row is scrolled in
        // and the layout allowed to run before it is clicked.
        list.scrollToPosition(position);
        host.runUntilRest();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return host.runUntilRest();
    }

    private Activity openJob(Activity home, String name) {
        return tapRow(homeList(home), name, R.id.student_job_info_new_tv_taskname);
    }

    private Activity openJobCentre(Activity home, int entry) {
        // Switches the home to its fourth tab, where the job centre's entries are, before tapping
        // the entry.
        home.findViewById(R.id.student_main_home_tv_tab_4).performClick();
        host.runUntilRest();
        return open(home, entry);
    }

    /** Taps 报名, then 普通报名 in the confirmation. */
    private void apply(Activity detail) {
        tap(detail, R.id.student_apply_details_ll_t1_apply);
        // The negative button of the confirmation is 普通报名, the plain application.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
    }

    private void scrollToEnd(RecyclerView list) {
        // Lays out the last row, then scrolls further down; runUntilRest after each step lets a
        // page request that the scroll starts get its answer and be added.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.runUntilRest();
        list.scrollBy(0, 10000);
        host.runUntilRest();
    }

    private void search(Activity search, String keyWord) {
        ((SearchView) search.findViewById(R.id.student_search_sv_search_text)).setQuery(keyWord, true);
        host.runUntilRest();
    }

    /** Picks the line of the latest drop-down list (FilterFixationLengthListPop). */
    private void pickFromList(String line) {
        // Reads the popup Robolectric saw shown last, so it must be called right after the tap
        // that opens it.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lines = (ListView) pop.getContentView().findViewById(R.id.common_popup_fixation_length_lv);
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            // The adapter's items are the lines themselves, compared as strings with equals.
            if (line.equals(lines.getAdapter().getItem(i))) {
                // performItemClick needs a view for the row; one is built from the adapter, as the
                // list would.
                lines.performItemClick(lines.getAdapter().getView(i, null, lines), i, i);
                host.runUntilRest();
                return;
            }
        }
        // Fails with the texts of the popup, so a wrong line is easy to see.
        throw new AssertionError(line + " not among " + texts(pop.getContentView()));
    }

    /** Taps the chips of the latest multiple choice (FilterFluidPop), then 确定. */
    private void pickChipsAndConfirm(String... chips) {
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String chip : chips) {
            View view = withText(pop, chip);
            // A chip not found fails with the popup's texts before any later chip is tapped; 确定 is
            // tapped only after all the chips.
            assertTrue(chip + " not among " + texts(pop), view != null);
            view.performClick();
        }
        pop.findViewById(R.id.filter_fluid_pop_tv_affirm).performClick();
        host.runUntilRest();
    }

    private void tapChip(Activity custom, String name) {
        // Searches the whole window, so the first view in child order with that exact text is
        // tapped.
        View chip = withText(custom.getWindow().getDecorView(), name);
        assertTrue(name + " not among " + texts(custom.getWindow().getDecorView()), chip != null);
        chip.performClick();
    }

    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Every tap is followed by a rest, so the next read sees the answered request and the
        // screen on top.
        host.runUntilRest();
    }

    private Activity open(Activity activity, int id) {
        return open(activity.getWindow().getDecorView(), id);
    }

    private Activity open(View root, int id) {
        root.findViewById(id).performClick();
        return host.runUntilRest();
    }

    private void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        host.runUntilRest();
    }

    /** The texts of the latest dialog: title, message, buttons. */
    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when no dialog was shown or the last one is already closed.
        assertTrue("a dialog shows", dialog != null && dialog.isShowing());
        return texts(dialog.getWindow().getDecorView());
    }

    private static void refer(long jobId, long from, long to) {
        Recommend recommend = new Recommend();
        // Id 1 is fixed; the tests add one referral each, so recommends.get(0) is this one.
        recommend.id = 1;
        recommend.jobId = jobId;
        recommend.fromUserId = from;
        recommend.toUserId = to;
        // The friend's phone and name are copied from the account, as the app would send them.
        recommend.toPhoneNumber = server.state().account(to).phone;
        recommend.toUserName = server.state().account(to).name;
        server.state().recommends.add(recommend);
    }

    private static void addJob(String name, int areaId) {
        Job job = new Job();
        // The new job copies type, pay, settlement and dates from job 2, so the tab and filters
        // treat it as they treat job 2.
        Job like = server.state().job(2);
        job.compId = 1;
        job.jobName = name;
        job.jobType = like.jobType;
        job.jobTypeId = like.jobTypeId;
        job.taskProperty = like.taskProperty;
        job.money = like.money;
        job.unit = like.unit;
        job.settlementPeriod = like.settlementPeriod;
        job.recruitment = like.recruitment;
        job.startDate = like.startDate;
        job.endDate = like.endDate;
        job.province = "浙江省";
        job.city = "杭州市";
        // The area name comes from the server's region for the id passed, with 浙江省 and 杭州市 set to
        // match.
        job.area = server.state().region(areaId).name;
        job.areaId = String.valueOf(areaId);
        job.jobContent = name;
        job.state = Job.STATE_PUBLISHED;
        job.isTop = "0";
        // Not pinned and created 1000 earlier than job 2, so it is placed by its time among the
        // newest, after the pinned job.
        job.createTime = like.createTime - 1000;
        server.state().addJob(job);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View withText(View view, String text) {
        // Checks the view itself before its children, depth first; visibility is not checked,
        // unlike in texts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Only the TextView's own flag is checked; groups are searched whatever their visibility.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
