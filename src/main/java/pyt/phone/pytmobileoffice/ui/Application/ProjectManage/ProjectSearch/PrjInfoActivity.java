/*
 * Shows a paged, searchable list of project records read through a select service bound to the
 * "mis_projectinfo" source. The first page is fetched in onCreate. Further pages are fetched from
 * onScroll when the last row comes into view. Search-box edits and the filter screen's result both
 * rebuild the query conditions and restart paging. Worker threads do the fetching and hand rows or
 * error text to the main-thread handler. The handler appends the rows, advances the service's page
 * counter and refreshes the footer's page summary. A search counter lets later searches discard
 * replies that belong to earlier ones.
 */
package pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectSearch;

import android.app.Activity;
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

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import comm.PytOneFactor;
import comm.PytSelectService;

import java.util.ArrayList;
import java.util.List;

import pyt.phone.pytmobileoffice.PytActivity.select_prjinfo_Activity;
import pyt.phone.pytmobileoffice.PytAdapter.PytPrjInfoAdapter;
import pyt.phone.pytmobileoffice.PytModel.PytPrjInfo;
import pyt.phone.pytmobileoffice.R;

public class PrjInfoActivity extends Activity implements AbsListView.OnScrollListener {

    private ListView listView;
    private View footer;
    private PytPrjInfoAdapter adapter;
    private SearchView msearchview;
    /**
     * Set by onScroll before a page request starts, so repeated scroll callbacks don't launch
     * duplicate fetches; only an accepted page reply clears it.
     */
    private boolean isLoading = false;
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    /**
     * Limits the "no more data" toast to one showing per three-second pause; a what 0 message
     * clears it.
     */
    private boolean isToast = false;
    /**
     * Holds the query conditions, the current page number, the page count and the row count; both
     * the main thread and the fetch threads read and change it.
     */
    private PytSelectService pytSelectService = new PytSelectService("mis_projectinfo", 20);
    private List<PytPrjInfo> data = new ArrayList<PytPrjInfo>();
    /**
     * Replaced with a new list on every search or filter result, never appended across searches.
     */
    List<PytOneFactor> lstFactor = new ArrayList<PytOneFactor>();

    /**
     * Runs on the main thread. what 1 carries a page of rows with the search number in arg1, what
     * 2 carries error text, and what 0 ends the toast pause.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply whose arg1 is not the current search number falls through every branch, so
            // its rows are dropped and only the footer text below is refreshed. The first load in
            // onCreate carries arg1 0, so it is accepted only while no search has started.
            if (msg.what == 1 && msg.arg1 == searchCount) {
                data.addAll((List<PytPrjInfo>) msg.obj);
                adapter.notifyDataSetChanged();
                listView.removeFooterView(footer);
                // The page counter moves only after rows have landed, so the next fetch, which
                // asks for getPageNum() + 1, requests the page after the one just shown.
                pytSelectService.setPageNumAdd(); //页数加一
                isLoading = false;
            } else if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(PrjInfoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 0) {
                isToast = false;
            }

            // Runs for every message, stale ones included, so the summary always shows the
            // service's current page and totals.
            TextView textViewPageInfo = (TextView) (footer.findViewById(R.id.textViewInfo));
            textViewPageInfo.setText("当前是第 " + pytSelectService.getPageNum() + " 页   共 " + pytSelectService.getMaxPage() + " 页   " + pytSelectService.getDataCount() + "条数据");
        }


    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prjinfo);
        msearchview = (SearchView) findViewById(R.id.search_view);

        footer = LayoutInflater.from(this).inflate(R.layout.footer, null);

        adapter = new PytPrjInfoAdapter(data, PrjInfoActivity.this);
        listView = (ListView) findViewById(R.id.lstprjinfo);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(this);

        //开启过滤
        listView.setTextFilterEnabled(true);


        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        try {
                            Intent intent = new Intent(arg1.getContext(), PrjInfoDetailInfoActivity.class);
                            // The project key is taken from the text of the clicked row's
                            // PrjRowGuid view and sent as the "PrjGuid" extra that the detail
                            // screen reads.
                            intent.putExtra("PrjGuid",((TextView) (arg1.findViewById(R.id.PrjRowGuid))).getText());
                            PrjInfoActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            String msg = e.getMessage();
                            Toast.makeText(arg1.getContext(),msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        // The first load asks for page 1 directly with no delay. obtainMessage(what, obj) leaves
        // arg1 at 0, which matches searchCount only before any search.
        new Thread() {

            @Override
            public void run() {
                try {
                    List<PytPrjInfo> listPrjInfo = pytSelectService.<PytPrjInfo>GetSelectInfo(1);

                    hander.sendMessage(hander.obtainMessage(1, listPrjInfo));
                } catch (Exception e) {
                    hander.sendMessage(hander.obtainMessage(2, e.getMessage()));
                }
            }

        }.start();


        //设置搜索控件是否默认展开
        msearchview.setIconifiedByDefault(false);
        //设置搜索监听的内容
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s1) {
                // Every text change drops the loaded rows and the earlier conditions, including
                // those from the filter screen, and reloads from the first page; an empty query
                // reloads every project.
                lstFactor = new ArrayList<>();
                data.clear();
                adapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(s1)) {
                    PytOneFactor pf = new PytOneFactor();
                    pf.setField("ProjectName");
                    pf.setValue("%" + s1 + "%");
                    pf.setOperatorsys(" like ");
                    pf.setRelation("or");
                    lstFactor.add(pf);
                }
                    pytSelectService.setLstFactor(lstFactor);
                    pytSelectService.resetPageNum();

                    // Increments on every keystroke. For example, typing "a" then "b" within two
                    // seconds starts threads tagged 1 and 2. When thread 1 wakes, searchCount is
                    // already 2, so it returns without querying and only the "ab" search reaches
                    // the server.
                    final int nSearch = ++searchCount;
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // This pause debounces typing: only a search number still current
                                // after it is fetched.
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (nSearch != searchCount) return;
                            try {
                                List<PytPrjInfo> listPrjInfo = pytSelectService.<PytPrjInfo>GetSelectInfo(pytSelectService.getPageNum() + 1);

                                hander.sendMessage(hander.obtainMessage(1, nSearch, 0, listPrjInfo));
                            } catch (Exception ex) {
                                hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                            }

                        }
                    }.start();

                return true;
            }
        });
        msearchview.setSubmitButtonEnabled(false);
        msearchview.setQueryHint(this.getString(R.string.PrjListSearchTitle));

        Toolbar toolbar = (Toolbar) findViewById(R.id.id_btnBack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PrjInfoActivity.this.finish();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        //滑动过程中会多次调用onScroll方法，此方法限制当加载中时，再次调用onScroll方法时，不再加载
        if (isLoading)
            return;

        // Rows 0..19 loaded with row 19 visible gives 19 + 1 == 20 == i2, so the bottom has been
        // reached. totalItemCount also counts the footer while it is attached.
        int lastItem = listView.getLastVisiblePosition();

        //小于0的判断时为了处理listview中没有元素的情况。
        if (lastItem == -1)
            lastItem = 0;

        //判断是否翻到最后一行，并且不会多次刷新
        if (lastItem + 1 == i2) {
            // Past the last page nothing happens.
            if (pytSelectService.getPageNum() > pytSelectService.getMaxPage()) {

            } else if (pytSelectService.getPageNum() == pytSelectService.getMaxPage() && pytSelectService.getMaxPage() != 0) {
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

                            hander.sendMessage(hander.obtainMessage(0, null));


                        }
                    }.start();
                }
            } else {
                //更改状态
                isLoading = true;
                // lastItem is at least 0 at this point, so i2 equals lastItem + 1 and is always
                // positive here.
                if (i2 > 0) {
                    listView.addFooterView(footer);
                    // Takes the current search number without incrementing it. If the user
                    // searches during the two-second wait, this page's reply is tagged with the
                    // old number and is dropped.
                    final int nSearch = searchCount;
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            try {
                                List<PytPrjInfo> listPrjInfo = pytSelectService.<PytPrjInfo>GetSelectInfo(pytSelectService.getPageNum() + 1);

                                hander.sendMessage(hander.obtainMessage(1, nSearch, 0, listPrjInfo));
                            } catch (Exception ex) {
                                hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                            }


                        }
                    }.start();
                }
            }
        }
    }

    /**
     * Opens the filter screen with request code 1, which onActivityResult matches.
     */
    public void BtnSeachPrj(View v) {
        Intent intent = new Intent(PrjInfoActivity.this, select_prjinfo_Activity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that carries an Intent is applied, whatever its result code.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            // The filter's conditions replace any condition set from the search box.
            lstFactor = new ArrayList<>();
            this.data.clear();
            adapter.notifyDataSetChanged();
            String tmpStr = "";
            tmpStr = data.getStringExtra("ProjectName");
            if(tmpStr != null && !tmpStr.isEmpty()) {
                PytOneFactor pf = new PytOneFactor();
                pf.setField("ProjectName");
                // The value is passed exactly as entered, with no % wildcards added as the search
                // box adds them.
                pf.setValue(tmpStr);
                pf.setOperatorsys(" like ");
                pf.setRelation(" and ");
                lstFactor.add(pf);
            }
            tmpStr = data.getStringExtra("ProjectType");
            if(tmpStr != null && !tmpStr.isEmpty()) {
                PytOneFactor pf = new PytOneFactor();
                pf.setField("ProjectType");
                pf.setValue(tmpStr);
                pf.setOperatorsys(" like ");
                pf.setRelation(" and ");
                lstFactor.add(pf);
            }

            tmpStr = data.getStringExtra("TotalBuildArea");
            if(tmpStr != null && !tmpStr.isEmpty()) {
                PytOneFactor pf = new PytOneFactor();
                pf.setField("TotalBuildArea");
                pf.setValue(tmpStr);
                // Build area is the only filter field compared with greater-than; the other fields
                // use like.
                pf.setOperatorsys(" > ");
                pf.setRelation(" and ");
                lstFactor.add(pf);
            }
            tmpStr = data.getStringExtra("TradeCode");
            if(tmpStr != null && !tmpStr.isEmpty()) {
                PytOneFactor pf = new PytOneFactor();
                pf.setField("TradeCode");
                pf.setValue(tmpStr);
                pf.setOperatorsys(" like ");
                pf.setRelation(" and ");
                lstFactor.add(pf);
            }
            tmpStr = data.getStringExtra("PrjGongNeng");
            if(tmpStr != null && !tmpStr.isEmpty()) {
                PytOneFactor pf = new PytOneFactor();
                pf.setField("PrjGongNeng");
                pf.setValue(tmpStr);
                pf.setOperatorsys(" like ");
                pf.setRelation(" and ");
                lstFactor.add(pf);
            }

            // Clearing focus does not clear the search text, so the search text stays visible
            // while the filter conditions are in effect.
            msearchview.clearFocus();
            pytSelectService.setLstFactor(lstFactor);
            pytSelectService.resetPageNum();

            // Same debounced first-page fetch as a search-box change, tagged with a new search
            // number.
            final int nSearch = ++searchCount;
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (nSearch != searchCount) return;
                    try {
                        List<PytPrjInfo> listPrjInfo = pytSelectService.<PytPrjInfo>GetSelectInfo(pytSelectService.getPageNum() + 1);

                        hander.sendMessage(hander.obtainMessage(1, nSearch, 0, listPrjInfo));
                    } catch (Exception ex) {
                        hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                    }

                }
            }.start();

        }
    }

}
