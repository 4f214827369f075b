/*
 * Robolectric tests of the main panel activity: its bottom navigation, the messages list and the
 * application icon grid. setUp starts Office and builds a fresh panel for each test. shown reads
 * the current destination from the navigation host's child fragment manager, and select changes
 * the bottom-navigation item and idles the looper so the new fragment is committed before shown is
 * called. The icon test clicks every icon of every section and records each started activity
 * against the icon's label.
 */
package pyt.phone.pytmobileoffice;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pyt.phone.pytmobileoffice.ui.Application.ApplicationFragment;
import pyt.phone.pytmobileoffice.ui.Application.MyGridView;
import pyt.phone.pytmobileoffice.ui.dashboard.DashboardFragment;
import pyt.phone.pytmobileoffice.ui.notifications.NotificationsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom navigation, the approval messages, the application icons and 我的. */
@RunWith(RobolectricTestRunner.class)
public class MainUserPanelTest {
    /**
     * Rebuilt in setUp, so no fragment or started intent carries over from one test to the next.
     */
    private MainUserPanel panel;

    @Before
    public void setUp() throws Exception {
        Office.start();
        panel = Robolectric.buildActivity(MainUserPanel.class).setup().get();
    }

    private Fragment shown() {
        // The NavHostFragment keeps the visible destination as the primary navigation fragment of
        // its own child manager, not of the activity's manager.
        return panel.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void select(int item) {
        ((BottomNavigationView) panel.findViewById(R.id.nav_view)).setSelectedItemId(item);
        // A condition already true still idles the main looper once, which runs the pending
        // fragment transaction.
        Office.waitFor("the tab", () -> true);
    }

    @Test
    public void threeTabsSwitchBetweenMessagesApplicationsAndMine() {
        Menu menu = ((BottomNavigationView) panel.findViewById(R.id.nav_view)).getMenu();
        assertEquals(3, menu.size());
        assertEquals("消息", menu.findItem(R.id.navigation_message).getTitle().toString());
        assertEquals("应用", menu.findItem(R.id.navigation_applications).getTitle().toString());
        assertEquals("我的", menu.findItem(R.id.navigation_mine).getTitle().toString());
        // The messages tab is shown before any selection is made.
        assertTrue(shown() instanceof NotificationsFragment);
        select(R.id.navigation_applications);
        assertTrue(shown() instanceof ApplicationFragment);
        select(R.id.navigation_mine);
        assertTrue(shown() instanceof DashboardFragment);
    }

    @Test
    public void messagesListTheApprovalsAndSearchThem() {
        ListView list = shown().getView().findViewById(R.id.id_listnot);
        // The approvals load from the service; the wait ends on exactly three adapter items.
        Office.waitFor("the approvals", () -> list.getAdapter().getCount() == 3);
        // A null convertView makes the adapter inflate a fresh row, so row 1 can be read without
        // layout.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("城南污水处理厂", Lists.text(row, R.id.aprj_name));
        assertEquals("不通过", Lists.text(row, R.id.approve_result));
        assertEquals("孙强", Lists.text(row, R.id.approve_staff));
        // All three rows are already loaded, so the expected answer to reaching the end is this
        // toast, not more rows.
        Lists.scrollToEnd(list);
        assertEquals("没有更多数据了......", ShadowToast.getTextOfLatestToast());

        // Lists.search types the query a character at a time and then lets late replies arrive, so
        // the single remaining row shows that the last query's answer wins.
        assertEquals(Collections.singletonList("科技园研发楼"),
                Lists.search(shown().getView().findViewById(R.id.SearchViewNot), "总工内审", list, 1, R.id.aprj_name));
    }

    @Test
    public void applicationIconsOpenTheirScreens() {
        select(R.id.navigation_applications);
        ListView sections = shown().getView().findViewById(R.id.id_listapps);
        List<String> names = new ArrayList<>();
        List<String> opened = new ArrayList<>();
        // Each section row holds its own MyGridView, whose adapter is read directly instead of
        // through a laid-out grid.
        for (int s = 0; s < sections.getAdapter().getCount(); s++) {
            View section = sections.getAdapter().getView(s, null, sections);
            names.add(Lists.text(section, R.id.id_modelName));
            MyGridView grid = section.findViewById(R.id.id_applications);
            Adapter icons = grid.getAdapter();
            for (int i = 0; i < icons.getCount(); i++) {
                View icon = icons.getView(i, null, grid);
                // The icon view's own click listener starts the screen; no grid item-click is
                // involved.
                icon.performClick();
                // Popping the intent right after each click pairs it with that icon; an icon that
                // started nothing would give a null intent and fail.
                Intent intent = shadowOf(panel).getNextStartedActivity();
                opened.add(Lists.text(icon, R.id.btnImageText) + "=" + intent.getComponent().getShortClassName());
            }
        }
        // Five section names; the list below has thirteen label=class pairs, ordered by section
        // and then by icon within it.
        assertEquals(Arrays.asList("项目管理", "招投标管理", "财务管理", "人力资源", "启航智库"), names);
        assertEquals(Arrays.asList(
                "项目档案=.ui.Application.ProjectManage.ProjectRecord.ProjectRecordActivity",
                "项目查询=.ui.Application.ProjectManage.ProjectSearch.PrjInfoActivity",
                "项目人员=.ui.Application.ProjectManage.ProjectPeople.ProjectPeopleActivity",
                "招标登记=.PytActivity.BiddingInfoActivity",
                "中标项目=.ui.Application.ZhaoTouBiaoManage.ZhongBiaoXiangMu.ZhongBiaoProjectListActivity",
                "合同情况=.ui.Application.CaiWuManage.HeTong.HeTongInfoActivity",
                "收款情况=.PytActivity.ReceivablesInfoActivity",
                "在职人员=.ui.Application.RenLiZiYuanManage.ZaiZhiPeople.ZaiZhiPeopleActivity",
                "人才库=.PytActivity.StaffInfoActivity",
                "社保信息=.ui.Application.RenLiZiYuanManage.SheBaoXinXi.SheBaoInfoActivity",
                "企业证书=.ui.Application.RenLiZiYuanManage.QiYeZhengShu.QiYeZhengShuActivity",
                "个人证书=.ui.Application.RenLiZiYuanManage.GeRenZhengShu.GeRenZhengShuActivity",
                "视频案例=.ui.Application.MingYangZhiKu.ShiPingAnLi.ShiPinActivity"), opened);

        MyGridView grid = sections.getAdapter().getView(0, null, sections).findViewById(R.id.id_applications);
        // View 0 is passed back as convertView for position 1, so the recycled view must be
        // rebound to the second icon's label and its click target.
        View reused = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
        assertEquals("项目查询", Lists.text(reused, R.id.btnImageText));
        // The reused view must open position 1's screen, not the first icon's.
        reused.performClick();
        assertEquals(".ui.Application.ProjectManage.ProjectSearch.PrjInfoActivity",
                shadowOf(panel).getNextStartedActivity().getComponent().getShortClassName());
    }
}
