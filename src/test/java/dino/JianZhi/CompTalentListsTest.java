/*
 * Drives the company side of the app through Robolectric from sign-in on. Each test checks which
 * resumes appear in the home's talent lists, the search and the reserve list, and how the resume
 * screen's invite and re-interview buttons answer. Each test seeds server state, calls home() to
 * sign in, then reaches list pages through JobTypeFactory.fragments, whose index follows the
 * home's view pager page: 0 is 优选, 1 is 推荐, and job types start at 2. Lists are read with names(),
 * which binds every adapter position into a fresh holder, while tapRow() scrolls a row into view
 * and clicks it as a user would. Most taps go through helpers that then call host.runUntilRest(),
 * so requests and screen changes finish before any assertion.
 */
package dino.JianZhi;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dino.JianZhi.factory.JobTypeFactory;
import dino.JianZhi.ui.comp.CompMainActivity;
import dino.JianZhi.ui.comp.activity.CompReserveStudentActivity;
import dino.JianZhi.ui.comp.activity.CompSearch;
import dino.JianZhi.ui.comp.activity.CompShowResumeDetails;
import dino.model.utils.SPUtils;
import standin.server.CompTalent;
import standin.server.Delivery;
import standin.server.Resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A company finds talent on its home's lists (优选, 推荐 and a tab per job type of its
 * jobs) with their filters, in the search, and among the resumes it got (储备人才), where it
 * invites again without paying; and it interviews again a student it turned down. From the app's
 * start against the stand-in server. Beside the seed's 张伟 (杭州, 本科, wants 服务员 and 家教) and
 * 李娜 (上海), each test has 陈静 (杭州, 女, 高中/职高, wants 促销员).
 */
@RunWith(RobolectricTestRunner.class)
public class CompTalentListsTest extends AppTest {

    /** 北京星光餐饮有限公司 (compId 1): jobs 餐厅服务员 (服务员), 超市促销员 (促销员), 门店店长 (店长); two 求才券. */
    private static final String COMPANY = "13800000011";
    /**
     * Text of a list's single empty row when its filters leave no resume; names() returns it in
     * place of names, so a filtered-out list equals a one-item list of this text.
     */
    private static final String NO_MATCH = "暂无匹配人才，请点击搜索";

    /**
     * Runs before each test and adds resume 9, so every list has a third student; the fields set
     * here are the ones the lists filter on: city and address code for region, education, sex and
     * wanted job types.
     */
    @Before
    public void resetServer() {
        Resume chen = server.state().addResume(9);
        chen.resumeName = "陈静";
        // "0" is the sex that the 男 chip in the 推荐 test leaves out, while resume 1 stays.
        chen.resumeSex = "0";
        chen.resumeBirth = "2001-6-1";
        chen.province = "浙江省";
        chen.city = "杭州市";
        chen.area = "上城区";
        // 推荐 matches resumes under the city's address code, so this code puts resume 9 beside
        // resume 1 there.
        chen.addrCode = "330102";
        chen.resumeEducation = "高中/职高";
        chen.seeker = new Resume.Seeker();
        chen.seeker.exceptSalary = "3000-5000元";
        // A single wanted job type, 促销员: it puts the resume under the 促销员 job-type tab, lets the
        // 促销 hot word find it in the search, and makes it the match when 优选 filters on 促销员.
        chen.seeker.jobTypeJson = "[{\"parentName\":\"兼职\",\"parentId\":\"1\",\"name\":\"促销员\",\"id\":\"12\"}]";
    }

    /**
     * 优选 (page 0) lists the two 杭州市 resumes newest first, so resume 9 from the setup comes ahead
     * of resume 1; names() and tapRow() start at 1 to skip the banner row.
     */
    @Test
    public void theChosenListOpensAResumeAndFiltersByEducationAndJobTypes() {
        Activity home = home();
        ((ViewPager) home.findViewById(R.id.comp_t1_view_pager)).setCurrentItem(0);
        host.runUntilRest();
        View page = JobTypeFactory.fragments.get(0).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.job_type_good_recycler_view);
        assertEquals("the resumes of 杭州市, newest first", Arrays.asList("陈静", "张伟"), names(list, 1));

        // Resume 1 is opened before the company has got it, so its details show but the phone
        // field holds the invite notice instead of a number.
        Activity resume = tapRow(list, 1, "张伟");
        assertTrue(resume instanceof CompShowResumeDetails);
        assertEquals("张伟", text(resume, R.id.comp_show_resume_details_tv_resumename));
        assertEquals("本科", text(resume, R.id.comp_show_resume_details_tv_resume_education));
        assertEquals("服务员,家教", text(resume, R.id.expect_child_tv_job));
        assertEquals("杭州市", text(resume, R.id.expect_child_tv_area));
        assertEquals("no contact before the resume is got", "邀约成功后可联系人才", text(resume, R.id.comp_show_resume_details_tv_phone));
        // Finishing the resume screen and resting returns the home to the front before the page's
        // filter tabs are tapped.
        resume.finish();
        host.runUntilRest();

        // The third tab opens the education popup; its 高中 chip matches resumes whose education is
        // 高中/职高, which leaves only resume 9.
        tap(page, R.id.job_type_ll_tab_t3);
        pickAndConfirm("高中");
        assertEquals("优选's 高中 is the resumes' 高中/职高", Collections.singletonList("陈静"), names(list, 1));
        // The 高中 pick still holds when the job-type popup is used. With 家教 picked, no 高中 resume
        // wants it and the empty row shows. Picking 促销员 too lets either job type match, so resume
        // 9 returns.
        tap(page, R.id.job_type_ll_tab_t1);
        pickAndConfirm("家教");
        assertEquals("no 高中 student wants 家教", Collections.singletonList(NO_MATCH), names(list, 1));
        tap(page, R.id.job_type_ll_tab_t1);
        pickAndConfirm("促销员");
        assertEquals("either job type", Collections.singletonList("陈静"), names(list, 1));
    }

    /**
     * The home first rests on page 2, the first job type's tab (店长), which no resume wants. Page 3
     * lists resume 9 alone, keeps it after its source switches to 推荐, and empties once 本科 is
     * picked. Page 1, 推荐, lists the resumes under 杭州市's code, and a sex pick alone narrows them.
     */
    @Test
    public void theJobTypeTabsAndTheRecommendedListFilterTheirRegionsResumes() {
        Activity home = home();
        // Read without moving the pager, because home() leaves the pager on this tab and its
        // fragment already has a view.
        RecyclerView first = (RecyclerView) JobTypeFactory.fragments.get(2).getView().findViewById(R.id.job_type_pervasive_recycler_view);
        assertEquals("the first job type's tab (店长): no one wants it", Collections.singletonList(NO_MATCH), names(first, 0));

        ViewPager tabs = (ViewPager) home.findViewById(R.id.comp_t1_view_pager);
        tabs.setCurrentItem(3);
        host.runUntilRest();
        View jobType = JobTypeFactory.fragments.get(3).getView();
        RecyclerView wanting = (RecyclerView) jobType.findViewById(R.id.job_type_pervasive_recycler_view);
        assertEquals(Collections.singletonList("陈静"), names(wanting, 0));
        tap(jobType, R.id.job_type_ll_tab_t1);
        // The source tab opens a popup window rather than a dialog, so its content comes from the
        // application's latest popup; the xf row switches the source, and the tab's text then
        // reads 推荐.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.switch_source_dialog_ll_xf);
        assertEquals("推荐", text(jobType, R.id.job_type_tv_tab_t1));
        assertEquals(Collections.singletonList("陈静"), names(wanting, 0));
        tap(jobType, R.id.job_type_ll_tab_t2);
        // Resume 9's education is 高中/职高, so 本科 removes the only match.
        pickAndConfirm("本科");
        assertEquals(Collections.singletonList(NO_MATCH), names(wanting, 0));

        tabs.setCurrentItem(1);
        host.runUntilRest();
        View recommended = JobTypeFactory.fragments.get(1).getView();
        RecyclerView list = (RecyclerView) recommended.findViewById(R.id.job_type_xf_recycler_view);
        assertEquals("the resumes under 杭州市's code", Arrays.asList("陈静", "张伟"), names(list, 1));
        tap(recommended, R.id.job_type_ll_tab_t3);
        // The 男 chip keeps resume 1 and drops resume 9, whose sex is "0", with no education or job
        // type picked on this page.
        pickAndConfirm("男");
        assertEquals("a sex alone filters too", Collections.singletonList("张伟"), names(list, 1));
    }

    /**
     * Eight more resumes under the same address code fill 推荐's first page to 10 rows. While
     * offline, scrolling past them asks for a next page that fails. The list must then hold only
     * the banner and the 10 rows, with no loading row left at the end.
     */
    @Test
    public void aPageThatCannotBeLoadedTakesItsLoadingRowOff() {
        for (int i = 0; i < 8; i++) { // with 陈静 and 张伟, a full first page of 推荐
            // Ids 20 to 27, each a 男 resume under address code 330102, so all fall into 推荐.
            Resume more = server.state().addResume(20 + i);
            more.resumeName = "学生" + i;
            more.resumeSex = "1";
            more.resumeBirth = "2000-1-1";
            more.addrCode = "330102";
        }
        ViewPager tabs = (ViewPager) home().findViewById(R.id.comp_t1_view_pager);
        tabs.setCurrentItem(1);
        host.runUntilRest();
        RecyclerView list = (RecyclerView) JobTypeFactory.fragments.get(1).getView().findViewById(R.id.job_type_xf_recycler_view);
        assertEquals(10, names(list, 1).size());
        // Position 10 is the first adapter position past the ten rows, which is where the next
        // page is asked for; inside offline(...) that page cannot be loaded.
        offline(() -> {
            list.scrollToPosition(10);
            host.runUntilRest();
        });
        // Item count minus the banner row is 10, meaning 10 resumes and no trailing loading row;
        // had the loading row stayed, this would be 11.
        assertEquals(10, list.getAdapter().getItemCount() - 1);
        assertEquals(10, names(list, 1).size());
    }

    /**
     * The search opens from the home's search text. Tapping the 促销 hot word in the flow layout
     * lists resume 9 alone. After switching the source to 推荐, a query that matches no one hides
     * the list and shows the empty container with its text.
     */
    @Test
    public void theSearchFindsTalentByAHotWordAndSaysSoWhenNothingMatches() {
        Activity search = Mine.tap(host, home(), R.id.comp_t1_tv_search);
        assertTrue(search instanceof CompSearch);
        Mine.tap(search.findViewById(R.id.comp_search_flowlayout), "促销");
        host.runUntilRest();
        RecyclerView found = (RecyclerView) search.findViewById(R.id.comp_search_rv_details);
        assertEquals(Collections.singletonList("陈静"), names(found, 0));

        tap(search.getWindow().getDecorView(), R.id.job_type_ll_tab_t1);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.switch_source_dialog_ll_xf);
        ((SearchView) search.findViewById(R.id.comp_search_sv_search_text)).setQuery("潜水", true);
        host.runUntilRest();
        assertEquals("抱歉，没有搜到匹配的人才", text(search, R.id.recycler_view_empty_tv_des));
        assertEquals(View.VISIBLE, search.findViewById(R.id.recycler_view_ll_empty_container).getVisibility());
        assertEquals(View.GONE, found.getVisibility());
    }

    /**
     * Only this company's reserves appear: resumes 1 and 2, with resume 2 listed even though it is
     * hidden. The reserve of resume 3 belongs to company 2 and must stay out.
     */
    @Test
    public void theReserveTalentListsTheResumesGotAndInvitesOneWithoutPayingAgain() {
        reserve(1, 1);
        reserve(1, 2);
        reserve(2, 3);
        // Hiding resume 2 after it is reserved makes a tap on it raise the hidden-resume dialog
        // instead of opening the resume.
        server.state().resume(2).isHide = Resume.HIDDEN;
        Activity home = home();
        // The fourth tab brings up the page that holds the reserve item, and the tap then opens
        // the reserve screen.
        home.findViewById(R.id.comp_main_home_tv_tab_4).performClick();
        host.runUntilRest();
        Activity reserve = Mine.tap(host, home, R.id.comp_t5_tv_item_reserve_student);
        assertTrue(reserve instanceof CompReserveStudentActivity);
        RecyclerView list = (RecyclerView) reserve.findViewById(R.id.fragment_reserve_student_recycler_view);
        assertEquals("this company's, the hidden one too", Arrays.asList("李娜", "张伟"), names(list, 0));

        // A dialog shows instead of a new screen; clicking its negative button closes it and
        // leaves the list in front for the next tap.
        tapRow(list, 0, "李娜");
        assertEquals("该人才已隐藏简历，或许已不需要找工作!", Mine.message(ShadowDialog.getLatestDialog()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Activity resume = tapRow(list, 0, "张伟");
        assertTrue(resume instanceof CompShowResumeDetails);
        // A resume the company has already got shows the student's phone, which the resume opened
        // from 优选 kept hidden.
        assertEquals("13800000001", text(resume, R.id.comp_show_resume_details_tv_phone));
        // Inviting a reserved resume goes through with no pay screen. It creates a delivery for
        // job 1 in STATUS_IN_OFFER, and account 3 still holds both tickets.
        inviteTo(resume, "餐厅服务员");
        assertEquals("邀约成功，可在岗位管理，面试中查看该人才", Mine.message(ShadowDialog.getLatestDialog()));
        Delivery invited = server.state().deliveriesOfUser(1).get(0);
        assertEquals(1, invited.jobId);
        assertEquals(Delivery.STATUS_IN_OFFER, invited.status);
        assertEquals("no ticket spent", 2, server.state().wallet(3).ticketNum());
        // A second invite to the same job is refused, and the delivery count stays at 1.
        inviteTo(resume, "餐厅服务员");
        assertEquals("该人才已邀约过此岗位", Mine.message(ShadowDialog.getLatestDialog()));
        assertEquals(1, server.state().deliveriesOfUser(1).size());
        resume.finish();
        host.runUntilRest();

        // The 硕士 pick matches neither reserved resume, so the list's empty row reads 没有人才数据, a
        // different text from NO_MATCH.
        tap(reserve.getWindow().getDecorView(), R.id.job_type_ll_tab_t2);
        pickAndConfirm("硕士");
        assertEquals(Collections.singletonList("没有人才数据"), names(list, 0));
    }

    /**
     * A turned-down application opens with the re-interview button. While the delivery was never
     * invited, the button asks for 通知面试 first. Once invited is set on the server's delivery,
     * confirming moves the delivery back to STATUS_IN_OFFER and shows a toast.
     */
    @Test
    public void aTurnedDownStudentIsInterviewedAgainFreeOnlyWhenInvitedBefore() {
        Delivery turnedDown = server.state().addDelivery(1, server.state().job(1));
        turnedDown.status = Delivery.STATUS_NOT_HIRED;
        Activity home = home();
        // The resume screen is started the way an application list starts it, with the delivery's
        // id and the no-admission source, so it shows the buttons for a turned-down application.
        CompShowResumeDetails.statyCompShowResumeDetailsActivity(home, turnedDown.id, 1L, 0,
                CompShowResumeDetails.START_SOURCE_FROM_APPLY_MANAGE_No_Admission);
        Activity resume = host.runUntilRest();

        Mine.tap(host, resume, R.id.comp_show_resume_details_ll_btn_apply_dispose_repeat_interview);
        AlertDialog unpaid = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("an application never invited must be paid first", "重新面试需要对人才作通知面试处理", Mine.message(unpaid));
        unpaid.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The flag is changed on the server's record while the screen stays open, and the next tap
        // sees it without the screen being reopened.
        turnedDown.invited = true;
        Mine.tap(host, resume, R.id.comp_show_resume_details_ll_btn_apply_dispose_repeat_interview);
        AlertDialog paid = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("重新对人才做面试处理", Mine.message(paid));
        paid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntilRest();
        assertEquals("重新面试成功", ShadowToast.getTextOfLatestToast());
        // turnedDown is the server's own record, so the status written by the re-interview request
        // is read here directly.
        assertEquals(Delivery.STATUS_IN_OFFER, turnedDown.status);
    }

    /** The home's fragments listen on EventBus, which outlives the test. */
    // ---- helpers ----

    /** Signs in as the company with the guide already seen; the home rests on its first job type's tab. */
    private Activity home() {
        // Marking the guide as seen in shared preferences keeps the first-run guide from standing
        // between sign-in and the company's home.
        SPUtils.put(RuntimeEnvironment.getApplication(), "SHOW_GUIDE", true);
        Activity home = SignIn.asCompany(host, COMPANY, "123456");
        assertTrue(home instanceof CompMainActivity);
        return home;
    }

    /**
     * Puts a reserve linking the company to the resume straight into the server state, as if the
     * company had got the resume, so the reserve list reads it without any request.
     */
    private static void reserve(long compId, long resumeId) {
        CompTalent.Reserve reserve = new CompTalent.Reserve();
        reserve.compId = compId;
        reserve.resumeId = resumeId;
        server.state().reserves.add(reserve);
    }

    /**
     * Clicks the view with this id under root, then lets the app rest, so any request, popup or
     * screen the click starts is done before the next step.
     */
    private void tap(View root, int id) {
        root.findViewById(id).performClick();
        host.runUntilRest();
    }

    /** Taps the chips of the filter popup on top, then 确定. */
    private void pickAndConfirm(String... chips) {
        // Uses the application's latest popup window, so this must follow the tap that opened the
        // popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String chip : chips) {
            Mine.tap(pop, chip);
        }
        // 确定 applies every chip picked so far and reloads the list before the caller reads it.
        tap(pop, R.id.pop_comp_tv_affirm);
    }

    /** Taps 预约面试 and the job in the list dialog, and runs until the app rests. */
    private void inviteTo(Activity resume, String job) {
        tap(resume.getWindow().getDecorView(), R.id.comp_show_resume_details_tv_reserve_student);
        Dialog jobs = ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) jobs.findViewById(R.id.dialog_recycler_view);
        // The dialog's list is measured 1080 wide and at most 1920 high and then laid out, so its
        // rows exist as children before the row with the job's text is searched for and tapped.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, rows.getMeasuredWidth(), rows.getMeasuredHeight());
        Mine.tap(rows, job);
        host.runUntilRest();
    }

    /**
     * The names in a talent list from adapter position from (after the banner row), as the adapter
     * binds them; a list's empty row gives its text.
     */
    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list, int from) {
        // A fresh holder is created and bound for each position, so every item is read whether or
        // not it is laid out on screen; a null adapter gives an empty list.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = from; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = (TextView) holder.itemView.findViewById(R.id.job_type_tv_name);
            TextView empty = (TextView) holder.itemView.findViewById(R.id.item_empty_tv_empty);
            // Talent rows carry a name view and the empty row carries an empty-text view; a row
            // with neither throws here.
            names.add((name != null ? name : empty).getText().toString());
        }
        return names;
    }

    /** Taps the shown row of the name, as a finger does; returns the screen the app rests on. */
    private Activity tapRow(RecyclerView list, int from, String name) {
        // indexOf counts from the from offset, so from is added back to get the adapter position;
        // scrolling first makes the row laid out, so a holder exists to click.
        int position = names(list, from).indexOf(name);
        assertTrue(name + " not in the list", position >= 0);
        position += from;
        list.scrollToPosition(position);
        host.runUntilRest();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which the
        // assertion reports by name.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertTrue("the row of " + name + " is on screen", row != null);
        row.itemView.performClick();
        return host.runUntilRest();
    }

    /**
     * Throws if the id is absent or is not a TextView; the View overload below does the same for a
     * page or window.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
