/*
 * Robolectric tests for the business list screens, each run against the service that setUp brings
 * up through Office.start before every test. Each test opens a screen through Lists, compares the
 * texts of one view across the expected number of rows, runs a search that leaves fewer rows, and
 * checks that back leaves the screen. One test makes the service unreachable and expects every
 * screen to show an error toast without a crash.
 */
package pyt.phone.pytmobileoffice;

import android.app.Activity;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import pyt.phone.pytmobileoffice.PytActivity.BiddingInfoActivity;
import pyt.phone.pytmobileoffice.PytActivity.ReceivablesInfoActivity;
import pyt.phone.pytmobileoffice.ui.Application.CaiWuManage.HeTong.HeTongInfoActivity;
import pyt.phone.pytmobileoffice.ui.Application.CaiWuManage.KaiPiao.KaiPiaoActivity;
import pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.GeRenZhengShu.GeRenZhengShuActivity;
import pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.QiYeZhengShu.QiYeZhengShuActivity;
import pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.SheBaoXinXi.SheBaoInfoActivity;
import pyt.phone.pytmobileoffice.ui.Application.ZhaoTouBiaoManage.ZhongBiaoXiangMu.ZhongBiaoProjectListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tenders, contracts, receivables, invoices, social insurance and certificates. */
@RunWith(RobolectricTestRunner.class)
public class BusinessListsTest {
    @Before
    public void setUp() throws Exception {
        Office.start();
    }

    @Test
    public void tendersSearchAndEmptyTextListsAllAgain() {
        BiddingInfoActivity screen = Lists.open(BiddingInfoActivity.class, null);
        ListView list = screen.findViewById(R.id.lstbiddinginfo);
        // Six tenders are listed; only the first row's party is checked.
        assertEquals("滨江置业有限公司", Lists.rows(list, 6, R.id.bidding_part).get(0));
        SearchView search = screen.findViewById(R.id.searchViewBid);
        assertEquals(Arrays.asList("会展集团", "城投水务公司"), Lists.search(search, "未中标", list, 2, R.id.bidding_part));
        // Clearing the query lists all six rows again, and the footer reports a single page
        // holding them.
        search.setQuery("", false);
        Lists.rows(list, 6, R.id.bidding_part);
        assertEquals("当前是第 1 页   共 1 页   6条数据", Lists.footer(screen));
        assertTrue(Lists.back(screen));
    }

    @Test
    public void wonTendersOnly() {
        ZhongBiaoProjectListActivity screen = Lists.open(ZhongBiaoProjectListActivity.class, "中标项目");
        ListView list = screen.findViewById(R.id.listInfo);
        // Only won tenders are listed: three rows, which a search by "学校" cuts to one, whose
        // tendering party is checked.
        assertEquals(Arrays.asList("滨江花园住宅小区施工图设计", "市第一人民医院门诊楼设计", "高新区实验学校设计"),
                Lists.rows(list, 3, R.id.textView_TenderingConent));
        assertEquals(Collections.singletonList("高新区教育局"),
                Lists.search(screen.findViewById(R.id.search_viewzbxm), "学校", list, 1, R.id.textView_TenderingPart));
        assertTrue(Lists.back(screen));
    }

    @Test
    public void contractsReceivablesAndInvoices() {
        HeTongInfoActivity contracts = Lists.open(HeTongInfoActivity.class, "合同情况");
        ListView list = contracts.findViewById(R.id.lstbargaininfo);
        // Contracts are checked by amount; a search by "医院" keeps one contract.
        assertEquals(Arrays.asList("3200000", "2150000", "980000"), Lists.rows(list, 3, R.id.bargain_count));
        assertEquals(Collections.singletonList("2150000"),
                Lists.search(contracts.findViewById(R.id.searchViewBargain), "医院", list, 1, R.id.bargain_count));
        assertTrue(Lists.back(contracts));

        ReceivablesInfoActivity receivables = Lists.open(ReceivablesInfoActivity.class, "收款情况");
        list = receivables.findViewById(R.id.lstreceivablesinfo);
        // Four receivables are listed and the first code is checked; a search by bank name leaves
        // one row, whose payment date is read.
        assertEquals("SK-2024-001", Lists.rows(list, 4, R.id.item_ReceiveCode).get(0));
        assertEquals(Collections.singletonList("2024-08-15"),
                Lists.search(receivables.findViewById(R.id.searchViewReceivable), "建设银行", list, 1, R.id.item_fkdate));
        assertTrue(Lists.back(receivables));

        KaiPiaoActivity invoices = Lists.open(KaiPiaoActivity.class, "开票情况");
        list = invoices.findViewById(R.id.lstKaiPiaoinfo);
        // Three invoice amounts are listed, and "学校" leaves one row, whose invoice date is read.
        assertEquals(Arrays.asList("960000", "645000", "300000"), Lists.rows(list, 3, R.id.item_KPAmount));
        assertEquals(Collections.singletonList("2025-03-05"),
                Lists.search(invoices.findViewById(R.id.searchKaiPiao), "学校", list, 1, R.id.item_KPdate));
        assertTrue(Lists.back(invoices));
    }

    @Test
    public void anUnreachableServiceIsReported() {
        // Setting the HTTP proxy port to 1 makes each request fail with "Connection refused",
        // which every screen must show as a toast.
        System.setProperty("http.proxyPort", "1");
        for (Class<? extends Activity> screen : Arrays.asList(HeTongInfoActivity.class, KaiPiaoActivity.class,
                ZhongBiaoProjectListActivity.class, SheBaoInfoActivity.class)) {
            // Cleared for each screen, so a toast left by the previous screen cannot satisfy the
            // wait.
            ShadowToast.reset();
            Lists.open(screen, null);
            Office.waitFor("the toast", () -> "Connection refused".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The error must reach the user without any crash being recorded.
        assertEquals(Collections.emptyList(), Office.crashes());
    }

    @Test
    public void socialInsuranceAndCertificatesByLevel() {
        SheBaoInfoActivity insurance = Lists.open(SheBaoInfoActivity.class, "社保信息");
        ListView list = insurance.findViewById(R.id.listInfo);
        assertEquals(Arrays.asList("设计一所", "设计二所", "经营部"), Lists.rows(list, 3, R.id.textView_DepartName));
        // The month column of the first department row reads "10".
        assertEquals("10", Lists.rows(list, 3, R.id.textView_Month).get(0));
        assertEquals(Collections.singletonList("设计二所"),
                Lists.search(insurance.findViewById(R.id.search_viewsb), "二所", list, 1, R.id.textView_DepartName));
        assertTrue(Lists.back(insurance));

        QiYeZhengShuActivity company = Lists.open(QiYeZhengShuActivity.class, "企业证书");
        list = company.findViewById(R.id.listInfoqyzs);
        assertEquals(Arrays.asList("工程设计资质证书", "质量管理体系认证证书"), Lists.rows(list, 2, R.id.textView_CertName));
        // The search by "本公司" must still give two rows; their names are not compared.
        Lists.search(company.findViewById(R.id.search_viewqyzs), "本公司", list, 2, R.id.textView_CertName);
        assertTrue(Lists.back(company));

        GeRenZhengShuActivity personal = Lists.open(GeRenZhengShuActivity.class, "个人证书");
        list = personal.findViewById(R.id.listInfo);
        // Personal certificates are listed by holder; a search by a holder's name leaves one row,
        // whose speciality is checked.
        assertEquals(Arrays.asList("张伟", "王磊"), Lists.rows(list, 2, R.id.textView_CertHolder));
        assertEquals(Collections.singletonList("结构"),
                Lists.search(personal.findViewById(R.id.search_view), "王磊", list, 1, R.id.textView_CertBZ));
        assertTrue(Lists.back(personal));
    }
}
