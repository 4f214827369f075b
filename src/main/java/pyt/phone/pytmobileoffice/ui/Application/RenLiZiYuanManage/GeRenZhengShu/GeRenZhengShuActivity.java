/*
 * Shows a paged, searchable list of certificate records from mis_certinfomanage, twenty rows per
 * request, and every filter list it sends includes Cert1LevelType = 人员证书. onCreate loads page 1 on
 * a worker thread. Reaching the bottom in onScroll fetches the next page. Each SearchView change
 * rebuilds the filters, empties the rows and fetches again once two seconds pass with no newer
 * change. Worker threads never touch views: they post rows or error text to the handler, which
 * appends to the list shared with the adapter, advances the service's page counter and rewrites
 * the footer. searchCount tags page requests so a reply from an earlier search is ignored.
 */
package pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.GeRenZhengShu;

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

import pyt.phone.pytmobileoffice.PytModel.PytGeRenZhengShuInfo;
import pyt.phone.pytmobileoffice.R;

public class GeRenZhengShuActivity extends AppCompatActivity implements AbsListView.OnScrollListener {
    /**
     * Rows on screen, the same list object the adapter reads, so the handler's addAll and the
     * search's clear show after notifyDataSetChanged; it is only changed on the main thread.
     */
    private List<PytGeRenZhengShuInfo> data = new ArrayList<>();
    GeRenZhengShuActivityListAdapter adapter;
    ListView listView;
    private View footer;
    /**
     * Set while a page request is out, so onScroll returns at once and one bottom-reach starts one
     * request; the handler clears it only when a page tagged with the current searchCount arrives.
     */
    private boolean isLoading = false;
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    /**
     * Set when the end-of-data toast shows and cleared by the what == 0 message three seconds
     * later, so repeated scroll callbacks at the end give at most one toast in that span.
     */
    private boolean isToast = false;
    /**
     * Holds the table name, page size, filters and page counters that every fetch reads; both the
     * main thread and the worker threads call into it.
     */
    private PytSelectService pytSelectService;
    private SearchView msearchview;
    /**
     * Filter list given to the service; onQueryTextChange replaces it with a fresh list rather
     * than editing this one.
     */
    List<PytOneFactor> lstFactor = new ArrayList<PytOneFactor>();


    // what == 1: a page of results arrived; what == 0: the "no more data" toast may be shown again
    Handler hander = new Handler() {
        // The footer text at the end runs for every message, stale replies included, so it always
        // shows the service's current page, page count and row count.
        @Override
        public void handleMessage(Message msg) {
            // A page whose arg1 no longer equals searchCount skips this branch, leaving rows and
            // isLoading as the newest search set them. The first load in onCreate uses
            // obtainMessage(what, obj), whose arg1 is 0, so it matches only while no search has
            // run yet.
            if (msg.what == 1 && msg.arg1 == searchCount) {
                data.addAll((List<PytGeRenZhengShuInfo>) msg.obj);
                adapter.notifyDataSetChanged();
                listView.removeFooterView(footer);
                // The page counter advances only after rows are appended; the next fetch asks for
                // getPageNum() + 1.
                pytSelectService.setPageNumAdd();
                isLoading = false;
            } else if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(GeRenZhengShuActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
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
        setContentView(R.layout.activity_ge_ren_zheng_shu);
        // Page size is 20; every later fetch in this screen goes through this one service object.
        pytSelectService = new PytSelectService("mis_certinfomanage", 20);

        Intent intent = getIntent();
        String strTitle = intent.getStringExtra("title");
        // Base filter: only rows whose Cert1LevelType equals 人员证书.
        final PytOneFactor pf3 = new PytOneFactor();
        pf3.setField("Cert1LevelType");
        pf3.setValue("人员证书");
        pf3.setOperatorsys("=");
        pf3.setRelation("and");
        lstFactor.add(pf3);
        pytSelectService.setLstFactor(lstFactor);
        // Inflated once; it is added before each next-page fetch and removed when a reply or error
        // arrives.
        footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
        adapter = new GeRenZhengShuActivityListAdapter(this, data);
        listView = (ListView) findViewById(R.id.listInfo);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


        // First page is fetched off the main thread; the rows or the exception's message return
        // through the handler as what 1 or 2.
        new Thread() {
            public void run() {
                try {

                    List<PytGeRenZhengShuInfo> lstTmp = pytSelectService.GetSelectInfo(1);
                    hander.sendMessage(hander.obtainMessage(1, lstTmp));
                } catch (Exception e) {
                    hander.sendMessage(hander.obtainMessage(2, e.getMessage()));
                }
            }
        }.start();

        msearchview = findViewById(R.id.search_view);
        msearchview.setIconifiedByDefault(false);
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false leaves submit to SearchView's default handling; searching happens on
            // text change.
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Runs on every keystroke, clearing the box included: rebuilds the filters from
            // scratch, empties the rows, resets the page counter and starts a thread that waits
            // two seconds before fetching.
            @Override
            public boolean onQueryTextChange(String newText) {
                lstFactor = new ArrayList<>();
                // Cleared on the main thread before notifyDataSetChanged, so the previous search's
                // rows vanish straight away.
                data.clear();
                final PytOneFactor pf3 = new PytOneFactor();
                pf3.setField("Cert1LevelType");
                pf3.setValue("人员证书");
                pf3.setOperatorsys("=");
                pf3.setRelation("and");
                lstFactor.add(pf3);
                adapter.notifyDataSetChanged();

                if (!TextUtils.isEmpty(newText)) {
                    final PytOneFactor pf1 = new PytOneFactor();
                    pf1.setField("CertHolder");
                    // Wrapped for a substring match: typing abc sends %abc%.
                    pf1.setValue("%" + newText + "%");
                    pf1.setOperatorsys(" like ");
                    pf1.setRelation("or");
                    lstFactor.add(pf1);

                }

                pytSelectService.setLstFactor(lstFactor);
                // Resets the service's page counter, which the delayed fetch below adds one to.
                pytSelectService.resetPageNum();
                // Each change gets a new number; the thread keeps its own copy to compare after
                // the wait.
                final int nSearch = ++searchCount;
                new Thread() {
                    public void run() {

                        try {
                            // Typing a then ab within two seconds makes searchCount 1 then 2; the
                            // first thread wakes, sees 1 != 2 and returns, so only the ab search
                            // reaches the service.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (nSearch != searchCount) return;


                            try {
                                List<PytGeRenZhengShuInfo> lstTmp = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
                                // nSearch travels in arg1 so the handler drops this page if
                                // another change came while the request ran.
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

        // The toolbar shows the intent's title extra, and its navigation icon closes the screen.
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
     * Starts the next page when the last item is visible: i2 is the total item count, so with 20
     * rows loaded the bottom row sits at position 19 and 19 + 1 == 20 triggers a fetch.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (isLoading) {
            return;
        }

        int lastItem = listView.getLastVisiblePosition();
        // A -1 from getLastVisiblePosition is treated as position 0, so the test below then
        // compares 1 with the item count.
        lastItem = (lastItem == -1) ? 0 : lastItem;
        if (lastItem + 1 == i2 && pytSelectService.getPageNum() <= pytSelectService.getMaxPage()) {
            // On the last page of a non-empty result no fetch starts; the toast shows at most once
            // until isToast is cleared.
            if (pytSelectService.getPageNum() == pytSelectService.getMaxPage() && pytSelectService.getMaxPage() != 0) {
                if (!isToast) {
                    isToast = true;
                    Toast.makeText(GeRenZhengShuActivity.this, "没有更多数据了......", Toast.LENGTH_SHORT).show();
                    // After three seconds the what == 0 message clears isToast, so the toast can
                    // show again.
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
            // Set before the request starts so scroll callbacks during the fetch return early.
            isLoading = true;

            if (i2 > 0) {

                listView.addFooterView(footer);
                // Captures the search now in force; if the text changes before this reply lands,
                // the handler drops it.
                final int nSearch = searchCount;
                new Thread() {
                    public void run() {

                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        try {
                            List<PytGeRenZhengShuInfo> lstTmp = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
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
