/*
 * Checks the older student home, MainActivity, reached from the start screen: the visit to
 * CustomJob, the five tabs, the job lists of the chosen city, and the device id sent with older
 * requests. Each home test presses btn on MainStartActivity, backs out of CustomJob and then reads
 * whichever fragment fills student_main_content. Tab clicks change that fragment, so openTab
 * drains the host before reading it, and the tab's views are looked up again after every change.
 * texts collects the visible text of a view tree, for screens whose labels have no fixed ids.
 */
package dino.JianZhi;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dino.JianZhi.area.CityList;
import dino.JianZhi.student.CustomJob;
import dino.JianZhi.student.MainActivity;
import dino.JianZhi.student.UserDetail;
import dino.JianZhi.student.fragment.MainT1Fragment;
import dino.JianZhi.student.fragment.MainT2Fragment;
import dino.JianZhi.student.fragment.MainT2Fragment_NewMatch;
import dino.JianZhi.student.fragment.MainT3Fragment;
import dino.JianZhi.student.fragment.MainT5Fragment;
import standin.server.Handler;
import standin.server.Request;

import static dino.JianZhi.OldScreens.jobNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older student home: opened from MainStartActivity, its tabs, and the
 * older request path (DinoSyncTask, HttpRequest, HttpTool) against the stand-in server's /old/.
 * Without an older login the home runs with no userinfoid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldVersionTest extends AppTest {

    @Test
    public void theHomeOpensFromTheStartScreenWithItsTabs() {
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainStartActivity.class))
                .findViewById(R.id.btn).performClick();

        // A student who has not picked job types is sent to CustomJob first: the server's types.
        Activity custom = host.runUntilRest();
        assertTrue(custom instanceof CustomJob);
        // texts walks the whole window, so this passes whatever views the job types are shown in,
        // as long as those four names are visible.
        assertTrue(texts(custom.getWindow().getDecorView()).containsAll(Arrays.asList("服务员", "助教", "店长", "技术猎头")));
        // Backing out of CustomJob without picking anything still lands on the home.
        custom.onBackPressed();

        // The sign-in without a login is a 404 reply: a toast, and the home stays.
        Activity home = host.runUntilRest();
        assertTrue(home instanceof MainActivity);
        assertTrue(tab(home) instanceof MainT1Fragment);
        // The home asks the server for the student's login data, gets a 404 and shows this toast,
        // but stays on MainT1Fragment.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.student_main_tab2).performClick();
        // Each tab click changes the fragment through a transaction, so openTab drains the host
        // before tab reads the container.
        assertTrue(openTab(host, home) instanceof MainT2Fragment);
        home.findViewById(R.id.student_main_tab3).performClick();
        assertTrue(openTab(host, home) instanceof MainT2Fragment_NewMatch);
        home.findViewById(R.id.student_main_tab4).performClick();
        Fragment messages = openTab(host, home);
        assertTrue(messages instanceof MainT3Fragment);
        assertEquals("春节期间客服时间调整为9:00-17:00", text(messages, R.id.tv3));
        assertEquals("01-20", text(messages, R.id.tv4));
        home.findViewById(R.id.student_main_tab5).performClick();
        assertTrue(openTab(host, home) instanceof MainT5Fragment);
        home.findViewById(R.id.student_main_tab1).performClick();
        assertTrue(openTab(host, home) instanceof MainT1Fragment);
        // No tab click starts another activity: the home that opened is still in front.
        assertSame(home, host.current());
    }

    @Test
    public void theHomeListsTheJobsOfTheChosenCityFromTheServer() {
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainStartActivity.class))
                .findViewById(R.id.btn).performClick();
        host.runUntilRest().onBackPressed(); // CustomJob
        Activity home = host.runUntilRest();

        // No city chosen: the home asks for 350000, where the server has no job.
        View homeTab = tab(home).getView();
        // view3 is the part shown while the home has no jobs to list.
        assertEquals(View.VISIBLE, homeTab.findViewById(R.id.view3).getVisibility());

        homeTab.findViewById(R.id.btn_next4).performClick();
        Activity cities = host.runUntilRest();
        // btn_next4 on the home tab opens CityList.
        assertTrue(cities instanceof CityList);
        ListView cityList = (ListView) cities.findViewById(R.id.lvCity);
        for (int i = 0; i < cityList.getCount(); i++) {
            // Rows are matched by the city text; clicking one closes the list.
            if ("杭州市".equals(cityList.getItemAtPosition(i))) {
                shadowOf(cityList).performItemClick(i);
            }
        }
        // Picking a city returns to the same home instance, not a new one.
        assertSame(home, host.runUntilRest());

        homeTab = tab(home).getView();
        // The button shows the chosen city, and view1, the job part, takes view3's place.
        assertEquals("杭州市", ((TextView) homeTab.findViewById(R.id.btn_next4)).getText().toString());
        assertEquals(View.VISIBLE, homeTab.findViewById(R.id.view1).getVisibility());
        // jobNames lists the job rows in the order the list shows them.
        assertEquals(Arrays.asList("门店店长", "课程助教实习生", "小学数学家教", "超市促销员", "餐厅服务员"),
                jobNames((ListView) homeTab.findViewById(R.id.lvRecord)));

        // The jobs tab lists the city's 兼职, and 实习 on its second tab.
        home.findViewById(R.id.student_main_tab2).performClick();
        View jobsTab = openTab(host, home).getView();
        // The jobs tab shows three of the home's five jobs under 兼职; the 实习 job appears only after
        // btn_hub2.
        assertEquals(Arrays.asList("小学数学家教", "超市促销员", "餐厅服务员"), jobNames((ListView) jobsTab.findViewById(R.id.lvRecord)));
        jobsTab.findViewById(R.id.btn_hub2).performClick();
        host.runUntilRest();
        assertEquals(Arrays.asList("课程助教实习生"), jobNames((ListView) jobsTab.findViewById(R.id.lvRecord)));
    }

    @Test
    public void aJobsTabLeftBeforeItsJobsArriveDoesNotAddThemToTheNextTab() {
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainStartActivity.class))
                .findViewById(R.id.btn).performClick();
        host.runUntilRest().onBackPressed(); // CustomJob
        Activity home = host.runUntilRest();
        tab(home).getView().findViewById(R.id.btn_next4).performClick();
        ListView cityList = (ListView) host.runUntilRest().findViewById(R.id.lvCity);
        for (int i = 0; i < cityList.getCount(); i++) {
            if ("杭州市".equals(cityList.getItemAtPosition(i))) {
                shadowOf(cityList).performItemClick(i);
            }
        }
        host.runUntilRest();

        home.findViewById(R.id.student_main_tab2).performClick();
        View jobsTab = openTab(host, home).getView();
        // 实习 is tapped and left for 兼职 again before its jobs arrive.
        jobsTab.findViewById(R.id.btn_hub2).performClick();
        jobsTab.findViewById(R.id.btn_hub1).performClick();
        host.runUntilRest();
        // Only the three 兼职 jobs, without the 实习 job appended: a reply that arrives for a tab
        // already left is not added to the list.
        assertEquals(Arrays.asList("小学数学家教", "超市促销员", "餐厅服务员"), jobNames((ListView) jobsTab.findViewById(R.id.lvRecord)));
    }

    @Test
    public void anOlderRequestSendsTheDevicesId() {
        final List<String> devids = new ArrayList<>();
        // Replaces the server's getresume handler with one that records the devid field of each
        // call.
        server.postOld("getresume", new Handler() {
            @Override
            public Object handle(Request request) {
                devids.add(request.field("devid"));
                return null;
            }
        });
        host.launch();
        host.launch(); // the role picker keeps the IMEI that the user allows it to read
        host.start(new Intent(RuntimeEnvironment.getApplication(), UserDetail.class));
        // One entry, holding the id the role picker read: UserDetail made exactly one getresume
        // call, and the earlier launches made none.
        assertEquals(Arrays.asList("860000000000001"), devids);
    }

    /**
     * The fragment now in the home's content container, whichever tab that is.
     */
    private static Fragment tab(Activity home) {
        return home.getFragmentManager().findFragmentById(R.id.student_main_content);
    }

    /**
     * Drains the host first, so a tab change from the click before has taken effect.
     */
    private static Fragment openTab(AppHost host, Activity home) {
        host.runUntilRest();
        return tab(home);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Depth first, in child order; EditTexts and Buttons count too because they are TextViews, and
     * views that are not shown are skipped.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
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
