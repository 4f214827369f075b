/*
 * Shows a paged, searchable list of staff from mis_staffinfo, twenty rows per request, and every
 * filter list it sends includes WorkState = 离职. Page 1 loads on a worker thread in onCreate.
 * Reaching the bottom in onScroll fetches the next page. Each SearchView change rebuilds the
 * filters, empties the list and fetches anew once two seconds pass with no newer change. Workers
 * hand rows and error text to the handler on the main thread, which appends to the list shared
 * with PytStaffInfoAdapter, bumps the service's page counter and rewrites the footer's counts.
 * searchCount tags page requests so replies from a superseded search are ignored.
 */
package pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.LiZhiPeople;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import comm.PytOneFactor;
import comm.PytSelectService;

import java.util.ArrayList;
import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytStaffInfo;
import pyt.phone.pytmobileoffice.R;
import pyt.phone.pytmobileoffice.PytAdapter.PytStaffInfoAdapter;

public class LiZhiPeopleListActivity extends AppCompatActivity implements AbsListView.OnScrollListener  {

    /**
     * Rows on screen; the adapter gets this same list, so appends and clears show after
     * notifyDataSetChanged, and it is only changed on the main thread.
     */
    private List<PytStaffInfo> data = new ArrayList<>();
    /**
     * The staff adapter that 在职人员 and 人才库 use too; it binds PytStaffInfo rows.
     */
    PytStaffInfoAdapter adapter;
    ListView listView;
    private View footer;
    /**
     * True while a page request is out; onScroll returns early so one bottom-reach starts one
     * request, and only a page for the current searchCount clears it.
     */
    private boolean isLoading = false;
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    /**
     * Limits the end-of-data toast to one per three seconds; the what == 0 message clears it.
     */
    private boolean isToast = false;
    /**
     * Holds the table, page size, filters and page counters; the main thread and the worker
     * threads both call into it.
     */
    private PytSelectService pytSelectService;
    private SearchView msearchview;
    /**
     * Replaced with a new list on each search change rather than edited in place.
     */
    List<PytOneFactor> lstFactor = new ArrayList<PytOneFactor>();

    // what == 1: a page of results arrived; what == 0: the "no more data" toast may be shown again
    Handler hander = new Handler() {
        // The footer text at the end is rewritten for every message, stale ones too, from the
        // service's current page, page count and row count.
        @Override
        public void handleMessage(Message msg) {
            // A reply tagged with an older search fails the arg1 check and changes nothing here.
            // The onCreate load sends arg1 0, which matches only before the first search.
            if (msg.what == 1 && msg.arg1 == searchCount) {
                data.addAll((List<PytStaffInfo>) msg.obj);
                adapter.notifyDataSetChanged();
                listView.removeFooterView(footer);
                // The counter moves only after rows are appended; the next fetch asks for
                // getPageNum() + 1.
                pytSelectService.setPageNumAdd();
                isLoading = false;
            } else if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(LiZhiPeopleListActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 0) {
                isToast = false;
            }
            ((TextView) footer.findViewById(R.id.textViewInfo)).setText(
                    "当前是第 " + pytSelectService.getPageNum() + " 页   共 "
                            + pytSelectService.getMaxPage() + " 页   "
                            + pytSelectService.getDataCount() + "条数据");
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_li_zhi_people_list);
        // Page size is 20; every fetch in this screen uses this one service object.
        pytSelectService = new PytSelectService("mis_staffinfo", 20);
        // Base filter: only staff whose WorkState equals 离职.
        final PytOneFactor pf3 = new PytOneFactor();
        pf3.setField("WorkState");
        pf3.setValue("离职");
        pf3.setOperatorsys("=");
        pf3.setRelation("and");
        lstFactor.add(pf3);
        pytSelectService.setLstFactor(lstFactor);
        Intent intent = getIntent();
        String strTitle = intent.getStringExtra("title");
        // Inflated once, added before each next-page fetch and removed when a reply or error comes
        // back.
        footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
        adapter = new PytStaffInfoAdapter(data, this);
        listView = (ListView) findViewById(R.id.listInfo);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // First page is fetched off the main thread; rows or the exception's message come back as
        // what 1 or 2.
        new Thread() {
            public void run() {
                try {

                    List<PytStaffInfo> lstTmp = pytSelectService.GetSelectInfo(1);
                    hander.sendMessage(hander.obtainMessage(1, lstTmp));
                } catch (Exception e) {
                    hander.sendMessage(hander.obtainMessage(2, e.getMessage()));
                }
            }
        }.start();

        msearchview = findViewById(R.id.search_viewlz);
        msearchview.setIconifiedByDefault(false);
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false leaves submit to SearchView's default handling; searching happens on
            // text change.
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Fires on every keystroke, clearing the box included: rebuilds the filters, empties
            // the rows, resets paging and starts a delayed fetch.
            @Override
            public boolean onQueryTextChange(String newText) {
                lstFactor = new ArrayList<>();
                final PytOneFactor pf3 = new PytOneFactor();
                pf3.setField("WorkState");
                pf3.setValue("离职");
                pf3.setOperatorsys("=");
                pf3.setRelation("and");
                lstFactor.add(pf3);
                // Cleared on the main thread and notified at once, so old rows disappear before
                // the new search returns.
                data.clear();
                adapter.notifyDataSetChanged();
                // Non-empty text adds three like-matches, on StaffName, LearnSpeciality and
                // TechTitle, each wrapped as %text%; typing abc sends %abc% for all three.
                if (!TextUtils.isEmpty(newText)) {
                    final PytOneFactor pf1 = new PytOneFactor();
                    pf1.setField("StaffName");
                    pf1.setValue("%" + newText + "%");
                    pf1.setOperatorsys(" like ");
                    pf1.setRelation("or");
                    lstFactor.add(pf1);

                    final PytOneFactor pf2 = new PytOneFactor();
                    pf2.setField("LearnSpeciality");
                    pf2.setValue("%" + newText + "%");
                    pf2.setOperatorsys(" like ");
                    pf2.setRelation("or");
                    lstFactor.add(pf2);

                    final PytOneFactor pf7 = new PytOneFactor();
                    pf7.setField("TechTitle");
                    pf7.setValue("%" + newText + "%");
                    pf7.setOperatorsys(" like ");
                    pf7.setRelation("or");
                    lstFactor.add(pf7);
                }

                pytSelectService.setLstFactor(lstFactor);
                // Resets the service's page counter, which the delayed fetch below adds one to.
                pytSelectService.resetPageNum();
                // Each change gets a new number that the thread keeps for comparison after its
                // wait.
                final int nSearch = ++searchCount;
                new Thread() {
                    public void run() {

                        try {
                            // Debounce: changes to a then ab within two seconds set searchCount to
                            // 1 then 2; the first thread wakes, sees 1 != 2 and returns, so only
                            // ab is fetched.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (nSearch != searchCount) return;


                        try {
                            List<PytStaffInfo> lstTmp = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
                            // nSearch in arg1 lets the handler drop this page if the text changed
                            // while the request ran.
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0, lstTmp));
                        } catch (Exception ex) {
                            hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                        }


                    }
                }.start();
                return true;
            }
        });

        msearchview.setSubmitButtonEnabled(false);
        msearchview.setQueryHint(getString(R.string.PrjListSearchTitle));

        // The toolbar shows the intent's title extra, and its navigation icon finishes the
        // activity.
        Toolbar id_btnBack = (Toolbar) findViewById(R.id.id_btnBack);
        id_btnBack.setTitle(strTitle);
        id_btnBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fetches the next page when the last item is visible: i2 is the total item count, so with 20
     * rows the bottom row is at position 19 and 19 + 1 == 20 starts a fetch.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (isLoading) {
            return;
        }

        int lastItem = listView.getLastVisiblePosition();
        // A -1 from getLastVisiblePosition counts as position 0, so the test then needs an item
        // count of 1.
        lastItem = (lastItem == -1) ? 0 : lastItem;
        if (lastItem + 1 == i2 && pytSelectService.getPageNum() <= pytSelectService.getMaxPage()) {
            // On the last page of a non-empty result no request starts; at most one toast shows
            // until isToast is cleared.
            if (pytSelectService.getPageNum() == pytSelectService.getMaxPage() && pytSelectService.getMaxPage() != 0) {
                if (!isToast) {
                    isToast = true;
                    Toast.makeText(LiZhiPeopleListActivity.this, "没有更多数据了......", Toast.LENGTH_SHORT).show();
                    // Three seconds on, the what == 0 message clears isToast so the toast can show
                    // again.
                    new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            hander.sendMessage(hander.obtainMessage(0, null));
                        }
                    }.start();

                }
                return;
            }
            // Set first so scroll callbacks during the fetch return early.
            isLoading = true;

            if (i2 > 0) {

                listView.addFooterView(footer);
                // Captures the current search; if the text changes before the reply lands, the
                // handler ignores it.
                final int nSearch = searchCount;
                new Thread() {
                    public void run() {

                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        try {
                            List<PytStaffInfo> lstTmp = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0, lstTmp));
                        } catch (Exception ex) {
                            hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                        }
                    }
                }.start();

            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }
}
