/*
 * Robolectric tests for the case library, the news list, the review screens and
 * PytLWebService.GetPytNewsInfo, each run against the service that Office.start brings up before
 * every test. The case test follows one path through three screens. A case row's Intent builds
 * ShiPinDetailActivity, a video row's Intent builds ShiPinDetailShowActivity, and a document row
 * downloads the file and yields a view Intent. Failing requests are forced by setting the HTTP
 * proxy port to 1 and must end as toasts or a RuntimeException rather than crashes.
 */
package pyt.phone.pytmobileoffice;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.VideoView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import comm.PytLWebService;
import pyt.phone.pytmobileoffice.PytActivity.NewsInfoActivity;
import pyt.phone.pytmobileoffice.PytModel.PytNewsInfo;
import pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.CensorShiXiao.CensorShiXiaoActivity;
import pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.CensorStage.CensorStageActivity;
import pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.ProjectSpec.ProjectSpecActivity;
import pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.ShenChaJinDu.ShenChaJinDuActivity;
import pyt.phone.pytmobileoffice.ui.Application.MingYangZhiKu.ShiPingAnLi.ShiPinActivity;
import pyt.phone.pytmobileoffice.ui.Application.MingYangZhiKu.ShiPingAnLi.ShiPinDetailActivity;
import pyt.phone.pytmobileoffice.ui.Application.MingYangZhiKu.ShiPingAnLi.ShiPinDetailShowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cases and their files, news, the review screens and GetPytNewsInfo. */
@RunWith(RobolectricTestRunner.class)
public class CasesAndCensorTest {
    @Before
    public void setUp() throws Exception {
        Office.start();
    }

    /**
     * Opens the case screen under a title, waits until the footer reports page 1, then reads as
     * many rows as the adapter counts, so the caller need not know the size in advance.
     */
    private static List<String> cases(String title) {
        ShiPinActivity screen = Lists.open(ShiPinActivity.class, title);
        ListView list = screen.findViewById(R.id.lstanliinfo);
        Office.waitFor("the cases", () -> Lists.footer(screen).startsWith("当前是第 1 页"));
        return Lists.rows(list, list.getAdapter().getCount(), R.id.anliname);
    }

    @Test
    public void casesOfEachTitle() {
        // Each title lists only its own cases.
        assertEquals(Arrays.asList("高新区实验学校设计案例", "会展中心钢结构设计案例"), cases("视频案例"));
        assertEquals(Collections.singletonList("医院门诊楼设计专篇"), cases("项目专篇"));
        assertEquals(Collections.singletonList("滨江公园实景照片"), cases("照片案例"));
        assertEquals(Collections.singletonList("结构专业专家名录"), cases("专家名录"));

        ShiPinActivity screen = Lists.open(ShiPinActivity.class, "视频案例");
        ListView list = screen.findViewById(R.id.lstanliinfo);
        Lists.rows(list, 2, R.id.anliname);
        assertEquals(Collections.singletonList("会展中心钢结构设计案例"),
                Lists.search(screen.findViewById(R.id.searchViewanli), "钢结构", list, 1, R.id.anliname));
        assertTrue(Lists.back(screen));
    }

    @Test
    public void caseFilesPlayVideosAndOpenDocuments() {
        ShiPinActivity screen = Lists.open(ShiPinActivity.class, "视频案例");
        ListView list = screen.findViewById(R.id.lstanliinfo);
        Lists.rows(list, 2, R.id.anliname);
        // Tapping the first case yields the Intent for its files, keyed by the case's RowGuid.
        Intent files = Lists.tap(screen, list, 0);
        assertEquals("AL-001", files.getStringExtra("RowGuid"));

        ShiPinDetailActivity details = Robolectric.buildActivity(ShiPinDetailActivity.class, files).setup().get();
        ListView fileList = details.findViewById(R.id.idlst_Video_anliinfo);
        assertEquals(Arrays.asList("实验学校设计介绍.mp4", "实验学校设计说明.txt"),
                Lists.rows(fileList, 2, R.id.id_Video_AnLi_ListItem_FileName));

        Intent play = Lists.tap(details, fileList, 0);
        // The video row opens the player, passing the file's RowGuid and name.
        assertEquals(ShiPinDetailShowActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("FL-001", play.getStringExtra("RowGuid"));
        assertEquals("实验学校设计介绍.mp4", play.getStringExtra("FileName"));
        Activity player = Robolectric.buildActivity(ShiPinDetailShowActivity.class, play).setup().get();
        VideoView video = player.findViewById(R.id.id_Video_AnLi_Show_VideoView);
        // The player sets its URI from a worker thread, so the test waits for it before comparing
        // it with the service's file URL.
        Office.waitFor("the video", () -> shadowOf(video).getVideoURIString() != null);
        assertEquals("http://www.office-service.example:8066/MyWebService/Files/FL-001", shadowOf(video).getVideoURIString());
        assertTrue(Lists.back(player));

        // The text file's row downloads the file and returns a view Intent.
        Intent open = Lists.tap(details, fileList, 1);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        // The content URI ends in the temp folder and the file name in UTF-8 percent encoding.
        assertTrue(open.getData().toString().endsWith("/temp/%E5%AE%9E%E9%AA%8C%E5%AD%A6%E6%A0%A1%E8%AE%BE%E8%AE%A1%E8%AF%B4%E6%98%8E.txt"));
        // The download landed under the app's external files folder and holds some bytes.
        assertTrue(new File(details.getExternalFilesDir(null), "temp/实验学校设计说明.txt").length() > 0);

        // From here on, Robolectric fails startActivity when no activity handles the Intent, as on
        // a device with no text viewer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // getView builds a fresh row for position 1 to pass as the clicked view.
        fileList.performItemClick(fileList.getAdapter().getView(1, null, fileList), 1, 1);
        // The screen must catch that failure and show its message, here the action string, as a
        // toast, with no crash recorded.
        Office.waitFor("the toast", () -> Intent.ACTION_VIEW.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.emptyList(), Office.crashes());
    }

    @Test
    public void newsShowTheirTypeAsText() {
        NewsInfoActivity screen = Lists.open(NewsInfoActivity.class, null);
        ListView list = screen.findViewById(R.id.lstnewsinfo);
        // Nine news rows load, and the first four type fields read as words.
        assertEquals(Arrays.asList("获奖证书", "入职培训", "资质信息", "新闻通知"), Lists.rows(list, 9, R.id.news_type).subList(0, 4));
        assertEquals(Collections.singletonList("住房和城乡建设厅"),
                Lists.search(screen.findViewById(R.id.searchViewNews), "建设厅", list, 1, R.id.news_part));
        assertTrue(Lists.back(screen));

        // With the proxy port at 1, a second news screen must report "Connection refused" as a
        // toast.
        System.setProperty("http.proxyPort", "1");
        Lists.open(NewsInfoActivity.class, null);
        Office.waitFor("the toast", () -> "Connection refused".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void getPytNewsInfoReadsTheNewsOfAType() {
        // Type 101 with an empty filter returns a single news item, whose title, awarding unit and
        // RowGuid are checked.
        List<PytNewsInfo> news = new PytLWebService().GetPytNewsInfo(101, "");
        assertEquals(1, news.size());
        assertEquals("滨江花园获省优秀工程设计一等奖", news.get(0).getNewsTitle());
        assertEquals("省勘察设计协会", news.get(0).getAwardingunit());
        assertEquals("NW-001", news.get(0).GetRowGuid());
        // A type and filter that match nothing give null, not an empty list.
        assertNull(new PytLWebService().GetPytNewsInfo(102, "资质"));
        System.setProperty("http.proxyPort", "1");
        // An unreachable service surfaces as a RuntimeException carrying "Connection refused".
        assertEquals("Connection refused",
                assertThrows(RuntimeException.class, () -> new PytLWebService().GetPytNewsInfo(101, "")).getMessage());
    }

    @Test
    public void reviewSpecialitiesStaffStagesAndProgress() {
        // Each of the four review screens lists three rows and is searched by "污水", which leaves
        // one row.
        ProjectSpecActivity spec = Lists.open(ProjectSpecActivity.class, "审查专业");
        ListView specs = spec.findViewById(R.id.lstprjspecinfo);
        assertEquals(Arrays.asList("建筑", "结构", "给排水"), Lists.rows(specs, 3, R.id.prjcensorspec));
        assertEquals(Collections.singletonList("给排水"),
                Lists.search(spec.findViewById(R.id.searchViewPrjspec), "污水", specs, 1, R.id.prjcensorspec));
        assertTrue(Lists.back(spec));

        CensorShiXiaoActivity staff = Lists.open(CensorShiXiaoActivity.class, "审查人员");
        ListView list = staff.findViewById(R.id.lstprjshixiaoinfo);
        assertEquals(Arrays.asList("陈静", "王磊", "周杰"), Lists.rows(list, 3, R.id.prjcensorshixiao));
        assertEquals(Collections.singletonList("周杰"),
                Lists.search(staff.findViewById(R.id.searchViewPrjshixiao), "污水", list, 1, R.id.prjcensorshixiao));
        assertTrue(Lists.back(staff));

        CensorStageActivity stage = Lists.open(CensorStageActivity.class, "审查阶段");
        list = stage.findViewById(R.id.lstcensorspecinfo);
        assertEquals(Arrays.asList("通过", "修改后通过", "不通过"), Lists.rows(list, 3, R.id.censorspecresult));
        // The date of the first review stage is checked apart from its result.
        assertEquals("2025-10-20", Lists.rows(list, 3, R.id.censorspecdate).get(0));
        assertEquals(Collections.singletonList("不通过"),
                Lists.search(stage.findViewById(R.id.searchViewcensorspec), "污水", list, 1, R.id.censorspecresult));
        assertTrue(Lists.back(stage));

        ShenChaJinDuActivity progress = Lists.open(ShenChaJinDuActivity.class, "审查进度");
        list = progress.findViewById(R.id.lstprjjindu);
        assertEquals(Arrays.asList("2025-10-25", "2025-10-25", "2025-11-10"), Lists.rows(list, 3, R.id.jindujhdate));
        assertEquals(Collections.singletonList("2025-11-10"),
                Lists.search(progress.findViewById(R.id.searchViewPrjjindu), "污水", list, 1, R.id.jindujhdate));
        assertTrue(Lists.back(progress));
    }
}
