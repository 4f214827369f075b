/*
 * Robolectric tests of the project screens, namely the search list with its filter and detail
 * screens, the record archive with file download, project people and the basic screen, against the
 * local OfficeService. Screens open through Lists.open with a title extra, and follow-up screens
 * are built from the intents that taps or buttons started, since Robolectric only records those.
 * button finds a Button by exact text in a depth-first walk of the view tree, and filter uses it
 * to fill the filter screen and hand its result back with receiveResult. Several tests set the
 * proxy port to 1 and expect a Connection refused toast and no recorded crash.
 */
package pyt.phone.pytmobileoffice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import pyt.phone.pytmobileoffice.PytActivity.PrjBasicActivity;
import pyt.phone.pytmobileoffice.PytActivity.select_prjinfo_Activity;
import pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectPeople.ProjectPeopleActivity;
import pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectRecord.ProjectRecordActivity;
import pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectRecord.ProjectRecord_DetailsActivity;
import pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectSearch.PrjInfoActivity;
import pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectSearch.PrjInfoDetailInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 项目查询 with its filter and detail screens, 项目档案, 项目人员, PrjBasicActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProjectScreensTest {
    @Before
    public void setUp() throws Exception {
        // Puts the proxy port back and empties the crash list, since several tests point the proxy
        // at port 1.
        Office.start();
    }

    /**
     * Depth-first in child order, so the first match wins; null when nothing matches, and a
     * caller's performClick would then throw.
     */
    private static Button button(View view, String text) {
        // The whole text must be equal, so a button labelled 查询 does not match the 条件查询 button
        // although its text contains it.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fills the filter screen the search button opens and hands its answer back to the list. */
    private static void filter(PrjInfoActivity screen, String name, String type, String area, String trade, String function) {
        button(screen.getWindow().getDecorView(), "条件查询").performClick();
        // The list screen's request is only recorded, so the filter screen is built by hand from
        // that intent.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(select_prjinfo_Activity.class.getName(), request.getComponent().getClassName());
        select_prjinfo_Activity select = Robolectric.buildActivity(select_prjinfo_Activity.class, request).setup().get();
        ((EditText) select.findViewById(R.id.editTextPrjname)).setText(name);
        ((EditText) select.findViewById(R.id.editTextprjtype)).setText(type);
        ((EditText) select.findViewById(R.id.editTextgreatarea)).setText(area);
        ((EditText) select.findViewById(R.id.editTexttradtype)).setText(trade);
        ((EditText) select.findViewById(R.id.editTextfuntype)).setText(function);
        button(select.getWindow().getDecorView(), "查询").performClick();
        // 100 is the result code the filter screen sets on its search; it is required before the
        // result is passed on.
        assertEquals(100, shadowOf(select).getResultCode());
        // receiveResult calls the list's onActivityResult with the original request, the code and
        // the filter's result intent; callers then wait for the narrowed rows.
        shadowOf(screen).receiveResult(request, 100, shadowOf(select).getResultIntent());
    }

    @Test
    public void projectsSearchAndDetail() {
        PrjInfoActivity screen = Lists.open(PrjInfoActivity.class, "项目查询");
        ListView list = screen.findViewById(R.id.lstprjinfo);
        // Eight rows is the unfiltered list; the name of row 0 is read once all eight are there.
        assertEquals("滨江花园住宅小区", Lists.rows(list, 8, R.id.prj_name).get(0));
        assertEquals(Collections.singletonList("市第一人民医院门诊楼"),
                Lists.search(screen.findViewById(R.id.search_view), "医院", list, 1, R.id.prj_name));

        // Row 0 is now the single search hit, so the guid passed to details is that project's,
        // PRJ-002, not the first project of the full list.
        Intent detail = Lists.tap(screen, list, 0);
        assertEquals("PRJ-002", detail.getStringExtra("PrjGuid"));
        Activity details = Robolectric.buildActivity(PrjInfoDetailInfoActivity.class, detail).setup().get();
        ListView fields = details.findViewById(R.id.id_PrjInfo_DetailInfo);
        // Row 1 of the detail list pairs a field name with its value; each read waits for all ten
        // rows.
        assertEquals("ProjectName", Lists.rows(fields, 10, R.id.id_PrjInfo_DetailInfo_Key).get(1));
        assertEquals("市第一人民医院门诊楼", Lists.rows(fields, 10, R.id.id_PrjInfo_DetailInfo_Value).get(1));
        // back clicks the toolbar's arrow and reports isFinishing.
        assertTrue(Lists.back(screen));
    }

    @Test
    public void projectsReportAnUnreachableService() {
        System.setProperty("http.proxyPort", "1");
        // A null title means no title extra; ShadowToast is reset for each screen so the wait sees
        // only that screen's toast.
        for (Class<? extends Activity> screen : Arrays.asList(PrjInfoActivity.class, ProjectRecordActivity.class,
                ProjectPeopleActivity.class)) {
            ShadowToast.reset();
            Lists.open(screen, null);
            Office.waitFor("the toast", () -> "Connection refused".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Each refusal reached the user as a toast, with nothing escaping a worker thread.
        assertEquals(Collections.emptyList(), Office.crashes());
    }

    @Test
    public void filterScreenNarrowsByEachField() {
        PrjInfoActivity screen = Lists.open(PrjInfoActivity.class, "项目查询");
        ListView list = screen.findViewById(R.id.lstprjinfo);
        // Waiting for the first load here keeps its reply from landing after, and overwriting, the
        // filtered one.
        Lists.rows(list, 8, R.id.prj_name);
        // Every call fills all five fields, empty where unused; the third field alone narrows
        // eight projects to two.
        filter(screen, "", "", "50000", "", "");
        assertEquals(Arrays.asList("滨江花园住宅小区", "会展中心二期"), Lists.rows(list, 2, R.id.prj_name));
        // Name and type together must both match, leaving one project.
        filter(screen, "滨江", "改建", "", "", "");
        assertEquals(Collections.singletonList("滨江公园景观提升"), Lists.rows(list, 1, R.id.prj_name));
        // The last two fields together leave two projects.
        filter(screen, "", "", "", "市政", "水");
        assertEquals(Arrays.asList("老城区雨污分流改造", "城南污水处理厂"), Lists.rows(list, 2, R.id.prj_name));
    }

    @Test
    public void recordFilesDownloadAndOpen() throws Exception {
        ProjectRecordActivity screen = Lists.open(ProjectRecordActivity.class, "项目档案");
        ListView list = screen.findViewById(R.id.id_Project_Record_list);
        // Three archive rows before any search.
        assertEquals("滨江花园住宅小区", Lists.rows(list, 3, R.id.prjdangan_name).get(0));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("是", Lists.text(row, R.id.zbtzsis));
        // Row 0 shows 是 in one flag column and an empty string in the other.
        assertEquals("", Lists.text(row, R.id.dgsgtis));

        Intent files = Lists.tap(screen, list, 0);
        // The archive row's guid goes to the file list as RowGuid.
        assertEquals("DA-001", files.getStringExtra("RowGuid"));
        ProjectRecord_DetailsActivity details = Robolectric.buildActivity(ProjectRecord_DetailsActivity.class, files).setup().get();
        ListView fileList = details.findViewById(R.id.id_Project_Record_List);
        assertEquals(Arrays.asList("滨江花园合同协议.txt", "滨江花园招标通知书.txt"),
                Lists.rows(fileList, 2, R.id.id_ProjectRecordDetails_RecordFileName));

        // Tapping a file downloads it before the viewer intent is started, into temp/ under the
        // app's external files dir.
        Intent view = Lists.tap(details, fileList, 0);
        File file = new File(details.getExternalFilesDir(null), "temp/滨江花园合同协议.txt");
        // Read as UTF-8 and searched for a phrase, so the downloaded bytes came from the service
        // intact.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("设计费 3200000 元"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The content URI uses the app's FileProvider authority; Office.start empties
        // FileProvider's static root cache so each test's own files dir is used.
        assertEquals("pyt.phone.pytmobileoffice.FileProvider", view.getData().getAuthority());
        // Without the read grant the receiving viewer could not open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // handles the intent, which gives the second file a path with no viewer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        fileList.performItemClick(fileList.getAdapter().getView(1, null, fileList), 1, 1);
        // That failure is expected to end in a toast whose text is the intent's action string.
        Office.waitFor("the toast", () -> Intent.ACTION_VIEW.equals(ShadowToast.getTextOfLatestToast()));
        // The missing viewer must not leave an uncaught exception behind.
        assertEquals(Collections.emptyList(), Office.crashes());
        assertTrue(Lists.back(details));

        // After closing the details, searching the archive list still narrows it to one project.
        assertEquals(Collections.singletonList("市第一人民医院门诊楼"),
                Lists.search(screen.findViewById(R.id.id_Project_Record_Layout_Search_SearchView), "医院", list, 1, R.id.prjdangan_name));

        System.setProperty("http.proxyPort", "1");
        // A second details screen from the same intent, now with the proxy at port 1, must report
        // the refusal as a toast.
        Robolectric.buildActivity(ProjectRecord_DetailsActivity.class, files).setup();
        Office.waitFor("the toast", () -> "Connection refused".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void projectPeopleShowTheirManagers() {
        ProjectPeopleActivity screen = Lists.open(ProjectPeopleActivity.class, "项目人员");
        ListView list = screen.findViewById(R.id.listInfo);
        // Both manager columns show a label prefix before the name.
        assertEquals("项目负责人：张伟", Lists.rows(list, 8, R.id.id_ProjectPeople_PrjManager).get(0));
        assertEquals("专业负责人：刘洋", Lists.rows(list, 8, R.id.id_ProjectPeople_SpecManager).get(0));
        // Searching a person's name leaves the three projects that person appears in.
        assertEquals(Arrays.asList("老城区雨污分流改造", "滨江公园景观提升", "城南污水处理厂"),
                Lists.search(screen.findViewById(R.id.search_viewxmry), "孙强", list, 3, R.id.id_ProjectPeople_PrjName));
        // The footer is a private field read by reflection; after the search it reports one page
        // holding 3 rows.
        assertEquals("当前是第 1 页   共 1 页   3条数据", Lists.footer(screen));
        assertTrue(Lists.back(screen));
    }

    @Test
    public void prjBasicOpens() {
        // Only checks that the screen sets up and has its list view.
        assertNotNull(Lists.open(PrjBasicActivity.class, null).findViewById(R.id.listPrjBasicInfo));
    }
}
