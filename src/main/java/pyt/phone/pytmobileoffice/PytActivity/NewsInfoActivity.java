/*
 * Lists news records from the server table mis_newsinfo in pages of 20. It fetches the next page
 * when the list reaches its last row, and reloads from the first page whenever the search text
 * changes. Worker threads run each request and hand the result to the hander on the UI thread.
 * That handler alone appends rows, advances the page number in the shared pytSelectService and
 * clears isLoading. searchCount tags each request, so pages from a search that has since changed
 * are not shown.
 */
package pyt.phone.pytmobileoffice.PytActivity;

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

import pyt.phone.pytmobileoffice.PytAdapter.PytNewsInfoAdapter;
import pyt.phone.pytmobileoffice.PytModel.PytNewsInfo;
import pyt.phone.pytmobileoffice.R;

/**
 * 新闻显示Activity
 */
public class NewsInfoActivity extends Activity implements AbsListView.OnScrollListener {
    private ListView listView;
    private PytNewsInfoAdapter adapter;
    /**
     * Adapter data; it is modified only on the UI thread, cleared on text change and appended by
     * the hander.
     */
    private List<PytNewsInfo> data = new ArrayList<>();
    private View footer;
    /**
     * Guards onScroll so only one page fetch runs at a time; cleared only when a page reply is
     * accepted.
     */
    private boolean isLoading = false;
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    private SearchView msearchview;
    /**
     * Limits the "no more data" toast to once per three seconds; the hander clears it on a what=0
     * message.
     */
    private boolean isToast = false;

    /**
     * One service instance holds the filter and page counters for table mis_newsinfo with page
     * size 20, and every fetch thread uses it.
     */
    private PytSelectService pytSelectService = new PytSelectService("mis_newsinfo", 20);
    List<PytOneFactor> lstFactor = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);

        listView = (ListView) findViewById(R.id.lstnewsinfo);
        msearchview = (SearchView) findViewById(R.id.searchViewNews);

        footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
        adapter = new PytNewsInfoAdapter(data, this);
        // Adding the footer before setAdapter makes the ListView wrap the adapter, which older
        // Android versions require before addFooterView can be used later; it is removed right
        // after so it shows only during fetches.
        listView.addFooterView(footer);
        listView.setAdapter(adapter);

        //首次加载数据
        listView.removeFooterView(footer);
        listView.setOnScrollListener(this);

        //开启线程获取服务端数据，第一页数据不需要加延时
        new Thread() {
            @Override
            public void run() {
                try {
                    // The first page is asked for directly as page 1, with no delay.
                    List<PytNewsInfo> list = (List<PytNewsInfo>) pytSelectService.GetSelectInfo(1);
                    // arg1 defaults to 0 here, equal to the starting searchCount, so this page is
                    // dropped if a search change happened before it arrives.
                    hander.sendMessage(hander.obtainMessage(1, list));
                } catch (final Exception ex) {
                    // Errors from the first load are toasted straight on the UI thread, bypassing
                    // the hander.
                    NewsInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NewsInfoActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }.start();

        //搜索
        listView.setTextFilterEnabled(true);
        // Keeps the search field expanded rather than collapsed to an icon.
        msearchview.setIconifiedByDefault(false);
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView; reloads come from text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                //清除搜索条件
                lstFactor = new ArrayList<>();
                // Clearing the rows before the new request keeps old results from staying above
                // the new ones.
                data.clear();
                adapter.notifyDataSetChanged();

                // Empty text adds no factors, so the reload lists every row.
                if (!TextUtils.isEmpty(s)) {

                    //设置服务返回条件
                    PytOneFactor pytOneFactor = new PytOneFactor();
                    // The text is matched anywhere in NewsTitle or Awardingunit; for abc both
                    // values are %abc%, joined with "or".
                    pytOneFactor.setField("NewsTitle");
                    pytOneFactor.setValue("%" + s + "%");
                    pytOneFactor.setOperatorsys(" like ");
                    pytOneFactor.setRelation("or");
                    lstFactor.add(pytOneFactor);

                    PytOneFactor pytOneFactor1 = new PytOneFactor();
                    pytOneFactor1.setField("Awardingunit");
                    pytOneFactor1.setValue("%" + s + "%");
                    pytOneFactor1.setOperatorsys(" like ");
                    pytOneFactor1.setRelation("or");
                    lstFactor.add(pytOneFactor1);

                }

                // The new factors and page counter are stored on the shared service before the
                // delayed thread reads getPageNum()+1.
                pytSelectService.setLstFactor(lstFactor);
                pytSelectService.resetPageNum();

                // Each text change starts its own delayed request; only the latest one fetches,
                // and only its reply is appended.
                final int nSearch = ++searchCount;
                new Thread() {
                    @Override
                    public void run() {

                        // Typing settles during this wait: only the thread whose nSearch still
                        // equals searchCount goes on to fetch, so three quick keys send one
                        // request.
                        try {
                            //延时加载服务数据
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (nSearch != searchCount) return;
                        try {
                            List<PytNewsInfo> list = (List<PytNewsInfo>) pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
                            // Tagging the reply with nSearch lets the hander ignore it if yet
                            // another change follows.
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0, list));
                        } catch (Exception ex) {
                            hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                        }
                    }
                }.start();

                // true marks the text change as handled.
                return true;
            }
        });
        msearchview.setSubmitButtonEnabled(false);
        msearchview.setQueryHint(getString(R.string.PrjListSearchTitle));

        //返回
        Toolbar toolbar = findViewById(R.id.id_btnBack);
        //设置事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toolbar's navigation icon finishes this activity.
                finish();
            }
        });

    }

    /**
     * Unused; fetches are triggered from onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // No new fetch is started while one is pending.
        if (isLoading)
            return;

        int itemsLastIndex = 0;

        // A value of -1 means nothing is laid out and is counted as position 0.
        int lastIndex = listView.getLastVisiblePosition();

        // 滑到底部后自动加载，判断listview加载最后一项的位置是否等于数据总量的长度

        itemsLastIndex = (lastIndex == -1 ? itemsLastIndex : lastIndex);


        // Triggers at the last row: with 40 rows, last position 39 gives 39 + 1 == 40; an empty
        // list gives 0 + 1 against 0 and never triggers.
        if ((itemsLastIndex + 1 == totalItemCount) && pytSelectService.getPageNum() <= pytSelectService.getMaxPage()) {
            // When the current page equals a non-zero max page, for example 2 of 2, the user is
            // told there is no more data instead of a fetch starting.
            if (pytSelectService.getPageNum() == pytSelectService.getMaxPage() && pytSelectService.getMaxPage() != 0) {
                if (!isToast) {
                    isToast = true;
                    Toast.makeText(this, "没有更多数据了......", Toast.LENGTH_SHORT).show();
                    new Thread() {
                        @Override
                        public void run() {

                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Three seconds later, what=0 lets the toast show again.
                            hander.sendMessage(hander.obtainMessage(0, null));
                        }
                    }.start();
                }
                return;
            }

            // Set before the thread so the wait and the request block further fetches.
            isLoading = true;
            if (totalItemCount > 0) {
                listView.addFooterView(footer);//将布局赋值给底部的view
                // Search generation at the time of the scroll; a text change before the reply
                // makes the hander discard it.
                final int nSearch = searchCount;
                new Thread() {
                    @Override
                    public void run() {

                        try {
                            //延时加载服务数据
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Requests the page after the service's current page number.
                            List<PytNewsInfo> list = (List<PytNewsInfo>) pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0, list));
                        } catch (Exception ex) {
                            hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Created on the UI thread during field setup with the no-argument constructor, so messages
     * run on that thread's looper: 1 appends a page, 2 reports a failure, 0 re-arms the toast.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Stale page replies whose arg1 no longer matches searchCount are skipped here.
            if (msg.what == 1 && msg.arg1 == searchCount) {
                data.addAll((List<PytNewsInfo>) msg.obj);
                adapter.notifyDataSetChanged();
                listView.removeFooterView(footer);
                // Advancing only after the append keeps the next fetch one page ahead of the rows
                // shown.
                pytSelectService.setPageNumAdd();
                isLoading = false;
            } else if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(NewsInfoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 0) {
                isToast = false;
            }
            // After any message, the footer shows the service's current page, max page and row
            // count.
            TextView textView = footer.findViewById(R.id.textViewInfo);
            textView.setText("当前是第 " + pytSelectService.getPageNum() + " 页   共 " + pytSelectService.getMaxPage() + " 页   " + pytSelectService.getDataCount() + "条数据");
        }

        ;
    };
}
