/*
 * Lists project records page by page through PytSelectService, with a search box that swaps the
 * filter and a footer row shown while a page loads. Worker threads do every fetch and post the
 * result to the hander, which runs on the main thread and is the only code that appends rows,
 * advances the page counter or clears isLoading. onScroll asks for the next page when the last row
 * is visible. The search listener empties the list and restarts paging, and searchCount makes the
 * handler drop pages begun under an earlier search.
 */
package pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.ProjectSpec;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import comm.PytOneFactor;
import comm.PytSelectService;

import java.util.ArrayList;
import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytCensorPrjInfo;
import pyt.phone.pytmobileoffice.R;

public class ProjectSpecActivity extends Activity implements AbsListView.OnScrollListener {

    private ListView listView;
    private ProjectSpecAdapter adapter;
    /**
     * The same list object is handed to the adapter; it is changed only on the main thread, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<PytCensorPrjInfo> data = new ArrayList<PytCensorPrjInfo>();
    private View footer;
    /**
     * Set by onScroll just before a page fetch and cleared only by a matching page reply; while
     * set, onScroll returns at once.
     */
    private boolean isLoading = false;//是否正在加载数据
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    /**
     * True while the "no more data" toast is on hold; a thread clears it with a what=0 message
     * 3000 ms later, so that toast shows at most once every three seconds.
     */
    private boolean isToast = false;
    private SearchView msearchview;
    private PytSelectService pytSelectService = new PytSelectService("mis_prjspecinfo",20);
    /**
     * Handed to setLstFactor. The search listener builds a new list for each text change, so a
     * request still running keeps reading the conditions it began with.
     */
    List<PytOneFactor> lstFactor = new ArrayList<PytOneFactor>();

    /**
     * Built on the main thread with no Looper given, so handleMessage runs there. what=1 carries
     * rows with the search number in arg1, what=2 an error text, what=0 the end of the toast hold.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The first load in onCreate sends arg1 0, so its rows are kept only while no search
            // change has happened.
            if (msg.what == 1 && msg.arg1 == searchCount) {
                // A null result adds no rows and keeps the page number, but the footer is still
                // removed and isLoading cleared below so a later scroll can try again.
                if (msg.obj != null) {

                    data.addAll((List<PytCensorPrjInfo>) msg.obj);
                    adapter.notifyDataSetChanged();
                    // The counter moves only here, after rows arrive, and every fetch asks for
                    // getPageNum()+1, so it always names the next page to load.
                    pytSelectService.setPageNumAdd();
                }
                listView.removeFooterView(footer);
                isLoading = false;
            } else if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(ProjectSpecActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 0) {
                isToast = false;
            }
            // Runs for every message, stale ones included, so the footer text follows the
            // service's current counters.
            TextView vtextView = footer.findViewById(R.id.textViewInfo);
            vtextView.setText("当前是第 " + pytSelectService.getPageNum() + " 页   " + "共 " +
                    pytSelectService.getMaxPage() + " 页" + "   " + pytSelectService.getDataCount() + "条数据");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_spec);

        listView = (ListView) findViewById(R.id.lstprjspecinfo);
        msearchview = (SearchView) findViewById(R.id.searchViewPrjspec);
        footer = LayoutInflater.from(this).inflate(R.layout.footer, null);//拿到底部条
        adapter = new ProjectSpecAdapter(data, this);
        listView.addFooterView(footer);
        listView.setAdapter(adapter);
        // Adding the footer before setAdapter makes the list wrap the adapter in one that allows
        // footers; removing it right away hides it until onScroll adds it during a fetch.
        listView.removeFooterView(footer);
        // 监听ListView的滚动，滑到底部时加载下一页
        listView.setOnScrollListener(this);

        PytOneFactor vPytOneFactor = new PytOneFactor();
        vPytOneFactor.setField("PrjName");
        vPytOneFactor.setValue("");
        vPytOneFactor.setOperatorsys(" <> ");
        vPytOneFactor.setRelation("and");
        lstFactor.add(vPytOneFactor) ;
        pytSelectService.setLstFactor(lstFactor);
        pytSelectService.resetPageNum();

        // The first page is fetched off the main thread; success posts the rows with arg1 0, while
        // failure only shows the error text and leaves isLoading false.
        new Thread() {
            public void run() {//耗时操作放在子线程做
                try {
                    List vLstData = pytSelectService.GetSelectInfo(1);
                    hander.sendMessage(hander.obtainMessage(1, vLstData));
                } catch (Exception e) {
                    final String vMessage = e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ProjectSpecActivity.this, vMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();

        listView.setTextFilterEnabled(true);//设置ListView对内容的过滤
        msearchview.setIconifiedByDefault(false);
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                lstFactor = new ArrayList<>();
                // The old rows go at once, so the list stays empty through the 2000 ms wait.
                data.clear() ;
                adapter.notifyDataSetChanged();
                // Empty text leaves the filter list empty; other text becomes a PrjName like
                // condition wrapped in %, so "ab" gives "%ab%".
                if (!TextUtils.isEmpty(newText)) {
                    PytOneFactor vPytOneFactor = new PytOneFactor();
                    vPytOneFactor.setField("PrjName");
                    vPytOneFactor.setValue("%"+ newText +"%");
                    vPytOneFactor.setOperatorsys(" like ");
                    vPytOneFactor.setRelation("or");
                    lstFactor.add(vPytOneFactor) ;
                }
                pytSelectService.setLstFactor(lstFactor);
                pytSelectService.resetPageNum();
                final int nSearch = ++searchCount;
                new Thread() {
                    public void run() {//耗时操作放在子线程做
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // A later change wins: with "a" then "ab" typed inside two seconds, the
                        // "a" thread wakes to searchCount 2, sees its own 1 and quits, so only the
                        // "ab" query runs.
                        if (nSearch != searchCount) return;
                        try {
                            List vLstData = pytSelectService.GetSelectInfo(pytSelectService.getPageNum()+1);
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0, vLstData));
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

        ((Toolbar) findViewById(R.id.id_btnBack)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int count) {

//如果正在加载数据，那么直接进行拦截，不进行下面的代码
        if (isLoading) {
            return;
        }

        int lastPosition = listView.getLastVisiblePosition();//获取ListView显示条目的最后的位置
        // An empty list gives -1; mapping it to 0 means count 0 never matches the test below, so
        // paging starts only after the first page is shown.
        lastPosition = (lastPosition == -1) ? 0 : lastPosition;

        // True when the last item is visible, e.g. rows 0 to 19 shown with count 20 gives 19 + 1
        // == 20, and the counter has not passed the last page.
        if (lastPosition + 1 == count && pytSelectService.getPageNum() <= pytSelectService.getMaxPage()) {
            // On the last page, say page 5 of 5, no fetch is made; a last page of 0 skips this
            // branch, so a fetch is still tried.
            if (pytSelectService.getPageNum() == pytSelectService.getMaxPage() && pytSelectService.getMaxPage() != 0) {
                if (!isToast) {
                    isToast = true;
                    Toast.makeText(this, "没有更多数据了......", Toast.LENGTH_SHORT).show();
                    new Thread() {
                        public void run() {//耗时操作放在子线程做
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

            isLoading = true;
            if (count > 0) {

                listView.addFooterView(footer);//显示底部条
                // Read now, before the wait; the handler keeps this page only if no search change
                // happens before it arrives.
                final int nSearch = searchCount;
                new Thread() {
                    public void run() {//耗时操作放在子线程做
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        try {
                            List vLstData = pytSelectService.GetSelectInfo(pytSelectService.getPageNum()+1);
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0, vLstData));
                        } catch (Exception ex) {
                            hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                        }
                    }
                }.start();
            }
        }

    }
}
