/*
 * Robolectric tests that open the in-service staff list, the leavers list and the talent pool,
 * then check their rows, the paging footer, search and leaving by back. A page holds at most 20
 * rows. Scrolling to the end of a list adds the next page until a toast says there is no more
 * data, so the 46-row in-service list fills in pages of 20, 20 and 6. The search test also sets
 * the JVM proxy port to 1, so later loads fail with "Connection refused". It then checks that the
 * list keeps its rows and that each failure shows as a toast.
 */
package pyt.phone.pytmobileoffice;

import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import pyt.phone.pytmobileoffice.PytActivity.StaffInfoActivity;
import pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.LiZhiPeople.LiZhiPeopleListActivity;
import pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.ZaiZhiPeople.ZaiZhiPeopleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 在职人员, 离职人员 and 人才库, and the paging rules (the first page only on open). */
@RunWith(RobolectricTestRunner.class)
public class StaffListsTest {
    @Before
    public void setUp() throws Exception {
        Office.start();
    }

    @Test
    public void inServiceStaffPageByPageUntilNoMoreData() {
        ZaiZhiPeopleActivity screen = Lists.open(ZaiZhiPeopleActivity.class, "在职人员");
        assertEquals("在职人员", ((Toolbar) screen.findViewById(R.id.id_btnBack)).getTitle().toString());
        ListView list = screen.findViewById(R.id.listInfo);
        assertEquals("设计师1", Lists.rows(list, 20, R.id.staff_name).get(0));
        // 46 rows in pages of 20 make 3 pages: 20 rows are shown now, then 40 and 46 after two
        // scrolls.
        assertEquals("当前是第 1 页   共 3 页   46条数据", Lists.footer(screen));
        Lists.scrollToEnd(list);
        Lists.rows(list, 40, R.id.staff_name);
        Lists.scrollToEnd(list);
        assertTrue(Lists.rows(list, 46, R.id.staff_name).containsAll(Arrays.asList("张伟", "王芳")));
        assertEquals("当前是第 3 页   共 3 页   46条数据", Lists.footer(screen));
        // 李娜 is one of the two leavers listed in leaversListOnlyThoseWhoLeft, so the in-service
        // list must not hold her.
        assertFalse(Lists.rows(list, 46, R.id.staff_name).contains("李娜"));
        // A scroll past the third page loads nothing: the toast says so and the adapter still
        // counts 46.
        Lists.scrollToEnd(list);
        assertEquals("没有更多数据了......", ShadowToast.getTextOfLatestToast());
        assertEquals(46, list.getAdapter().getCount());
        assertTrue(Lists.back(screen));
    }

    @Test
    public void searchKeepsTheWorkStateAndEmptyTextListsAllAgain() {
        ZaiZhiPeopleActivity screen = Lists.open(ZaiZhiPeopleActivity.class, "在职人员");
        ListView list = screen.findViewById(R.id.listInfo);
        Lists.rows(list, 20, R.id.staff_name);
        Lists.scrollToEnd(list);
        SearchView search = screen.findViewById(R.id.search_viewzz);
        search.setQuery("暖", false);
        search.setQuery("暖通", false);
        Office.settle(2500);
        // A search with no match still shows page 1 in the footer, next to 0 pages and 0 rows.
        Office.waitFor("the search", () -> Lists.footer(screen).equals("当前是第 1 页   共 0 页   0条数据"),
                () -> Lists.footer(screen));
        assertEquals(0, list.getAdapter().getCount());
        // Clearing the query loads the whole list again from its first page, 20 of the 46 rows.
        search.setQuery("", false);
        Lists.rows(list, 20, R.id.staff_name);
        assertEquals("当前是第 1 页   共 3 页   46条数据", Lists.footer(screen));

        // The app's HTTP requests go through the JVM proxy setting, so a proxy on port 1 makes the
        // next page load and the later search fail with Connection refused.
        System.setProperty("http.proxyPort", "1");
        Lists.scrollToEnd(list);
        Office.waitFor("the toast", () -> "Connection refused".equals(ShadowToast.getTextOfLatestToast()));
        // The failed page load keeps the 20 rows already shown.
        assertEquals(20, list.getAdapter().getCount());
        // Clearing the recorded toasts makes the next wait see the search's own failure, not the
        // one left by the scroll.
        ShadowToast.reset();
        search.setQuery("暖通", false);
        Office.waitFor("the toast", () -> "Connection refused".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.emptyList(), Office.crashes());
    }

    @Test
    public void leaversListOnlyThoseWhoLeft() {
        LiZhiPeopleListActivity screen = Lists.open(LiZhiPeopleListActivity.class, "离职人员");
        ListView list = screen.findViewById(R.id.listInfo);
        assertEquals(Arrays.asList("李娜", "赵刚"), Lists.rows(list, 2, R.id.staff_name));
        assertEquals("当前是第 1 页   共 1 页   2条数据", Lists.footer(screen));
        assertEquals(Collections.singletonList("赵刚"),
                Lists.search(screen.findViewById(R.id.search_viewlz), "赵刚", list, 1, R.id.staff_name));
        assertTrue(Lists.back(screen));
    }

    @Test
    public void talentPoolHoldsOnlyStaffWithATitleAlsoWhenSearched() {
        StaffInfoActivity screen = Lists.open(StaffInfoActivity.class, null);
        ListView list = screen.findViewById(R.id.lst_staffinfo);
        Lists.rows(list, 20, R.id.staff_name);
        Office.settle(2500);
        // Only the first page, 20 of the 46 rows, is loaded on open, even after the wait.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("当前是第 1 页   共 3 页   46条数据", Lists.footer(screen));
        Lists.scrollToEnd(list);
        // The search runs after a scroll to the end, yet its footer starts again at page 1 of 1
        // with 15 rows.
        assertFalse(Lists.search(screen.findViewById(R.id.SearchViewStaff), "建筑", list, 15, R.id.staff_name).contains("王芳"));
        assertEquals("当前是第 1 页   共 1 页   15条数据", Lists.footer(screen));
        assertTrue(Lists.back(screen));
    }
}
