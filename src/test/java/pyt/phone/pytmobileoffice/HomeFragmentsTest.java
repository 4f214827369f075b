/*
 * Robolectric tests that host each home fragment in a bare AppCompatActivity and drive its views.
 * show replaces the shared host field with a freshly set-up activity and commits the fragment into
 * its content frame synchronously, so each test reads views and started intents from that host.
 * The first test clicks five buttons in order and compares the activities they started. The second
 * checks that the banner pager turns on the main thread, that a grid icon toasts its index, and
 * that the banner's timer thread ends once the fragment is removed.
 */
package pyt.phone.pytmobileoffice;

import android.os.Looper;
import android.widget.GridLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pyt.phone.pytmobileoffice.ui.home.HomeFragment;
import pyt.phone.pytmobileoffice.ui.home1.Home1Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** HomeFragment and Home1Fragment, hosted by an activity of their own. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentsTest {
    /**
     * Set by show and read afterwards, through shadowOf(host), for started activities and the
     * fragment manager; it is null until show runs.
     */
    private AppCompatActivity host;

    private Fragment show(Fragment fragment) {
        host = Robolectric.setupActivity(AppCompatActivity.class);
        // commitNow rather than commit, so onCreateView has already run and getView is non-null
        // when show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        Fragment home = show(new HomeFragment());
        List<String> opened = new ArrayList<>();
        for (int id : new int[]{R.id.btnxmxx, R.id.btncwxx, R.id.btnxwtz, R.id.btnztbxx, R.id.btnskxx}) {
            home.getView().findViewById(id).performClick();
            // getNextStartedActivity pops the intent from the host's queue, so each pass pairs one
            // click with the activity it started; a click that started nothing would give a null
            // intent and fail on getComponent.
            opened.add(shadowOf(host).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList(".ui.Application.ProjectManage.ProjectSearch.PrjInfoActivity",
                ".PytActivity.StaffInfoActivity", ".PytActivity.NewsInfoActivity",
                ".PytActivity.BiddingInfoActivity", ".PytActivity.ReceivablesInfoActivity"), opened);
    }

    @Test
    public void bannerTurnsAndButtonsToastTheirNumber() {
        // Threads alive before the fragment exists, so the last step can tell the banner's timer
        // thread apart from threads that were already running.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        Fragment home1 = show(new Home1Fragment());
        ViewPager2 banner = home1.getView().findViewById(R.id.id_viewpager);
        assertEquals(3, banner.getAdapter().getItemCount());
        List<Thread> turns = new ArrayList<>();
        // The thread of every page selection is recorded so that the next assertions can check
        // each turn ran on the main looper.
        banner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                turns.add(Thread.currentThread());
            }
        });
        // waitFor idles the main looper between checks, so posted page turns run; the wait ends on
        // index 2, the last of the three pages.
        Office.waitFor("the banner's third picture", () -> banner.getCurrentItem() == 2);
        // Compared with the main thread repeated turns.size() times, so a single callback from any
        // other thread fails the test.
        assertEquals(Collections.nCopies(turns.size(), Looper.getMainLooper().getThread()), turns);

        GridLayout buttons = home1.getView().findViewById(R.id.IconLayout);
        assertEquals(30, buttons.getChildCount());
        // Child 4 of the thirty icons; the expected toast carries that index.
        buttons.getChildAt(4).performClick();
        assertEquals("点击了按 钮4", ShadowToast.getTextOfLatestToast());

        // commitNow removes the fragment synchronously before the wait starts.
        host.getSupportFragmentManager().beginTransaction().remove(home1).commitNow();
        // Timer-prefixed names are the java.util.Timer default; the wait ends once no such thread
        // created after the snapshot remains, meaning removal stopped the banner's timer.
        Office.waitFor("the banner's timer to stop", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> !before.contains(thread) && thread.getName().startsWith("Timer-")));
    }
}
