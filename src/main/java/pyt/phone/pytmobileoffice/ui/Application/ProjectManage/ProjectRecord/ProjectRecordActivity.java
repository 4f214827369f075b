/*
 * Shows a paged, searchable list of project records. onCreate and each change of the search text
 * set filter factors on one shared PytSelectService and fetch a page on a worker thread, and
 * onScroll fetches the next page once the last row comes into view. Every worker posts its result
 * to the handler, which appends the rows to the list the adapter shares, advances the service's
 * page number and clears isLoading; message 2 carries an error text and message 0 re-arms the
 * end-of-data toast. Replies carry the searchCount value from when they started, so a page from an
 * earlier search never mixes into a newer one's rows. Tapping a row opens the detail screen for
 * that row's GUID.
 */
package pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectRecord;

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

import pyt.phone.pytmobileoffice.PytModel.PytPrjDangAnInfo;
import pyt.phone.pytmobileoffice.R;

public class ProjectRecordActivity extends Activity implements AbsListView.OnScrollListener {
    private SearchView msearchview;
    private ListView listView;
    private ProjectRecordAdapter adapter;
    /**
     * The adapter is given this same list object, so rows are added or cleared here and then shown
     * with notifyDataSetChanged; it is changed only on the UI thread, from the handler and the
     * listeners.
     */
    private List<PytPrjDangAnInfo> data=new ArrayList<>();
    private View footer;
    /**
     * Set when onScroll starts a page fetch and cleared only when the handler accepts a page
     * reply; while it is set onScroll returns at once, so a burst of scroll callbacks starts at
     * most one fetch.
     */
    private boolean isLoading = false;
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    /**
     * It stays true for three seconds after the end-of-data toast, until message 0 clears it.
     */
    private boolean isToast = false;//用来判断是否提示过

    /**
     * The service holds the filter factors and the current page number; every fetch below reads
     * them and the handler advances the page.
     */
    private PytSelectService pytSelectService = new PytSelectService("mis_prjdanganinfo", 20);
    /**
     * Each search change replaces this with a new list rather than clearing it.
     */
    List<PytOneFactor> lstFactor = new ArrayList<PytOneFactor>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_record);
        listView = findViewById(R.id.id_Project_Record_list);
        msearchview = findViewById(R.id.id_Project_Record_Layout_Search_SearchView);
        // Inflated once and reused as the loading row for every page fetch.
        footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
        adapter = new ProjectRecordAdapter(data, this);
        // On older platform versions a footer can only be added to a list whose footer was present
        // when setAdapter ran, so it is added before setAdapter and then removed.
        listView.addFooterView(footer);
        listView.setAdapter(adapter);
        //inflate布局后，首项进来需要去掉，显示数据再加上去
        listView.removeFooterView(footer);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(view.getContext(), ProjectRecord_DetailsActivity.class);
                // The GUID is read from the hidden TextView that the adapter fills for this row;
                // the details screen reads it under the same "RowGuid" key.
                CharSequence PrjRowGuid=((TextView)view.findViewById(R.id.id_PrjDangAn_PrjRowGuid_item)).getText();
                intent.putExtra("RowGuid", PrjRowGuid);
                startActivity(intent);
            }
        });


        // The first load uses one factor comparing ProjectName with the operator <> and the
        // relation "and"; any later search change replaces it.
        PytOneFactor pytOneFactor = new PytOneFactor();
        pytOneFactor.setField("ProjectName");
        pytOneFactor.setValue("");
        pytOneFactor.setOperatorsys(" <> ");
        pytOneFactor.setRelation("and");
        lstFactor.add(pytOneFactor);

        pytSelectService.setLstFactor(lstFactor);
        pytSelectService.resetPageNum();
        new Thread(){
            @Override
            public void run () {
                try {
                    // The first page is requested as page 1 directly; its reply has arg1 0, which
                    // the handler accepts only while searchCount is still 0, that is, before any
                    // search text change.
                    List<PytPrjDangAnInfo> lst=pytSelectService.GetSelectInfo(1);
                    hander.sendMessage(hander.obtainMessage(1, lst));
                } catch (Exception ex) {
                    hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                }
            }
        }.start();

        listView.setTextFilterEnabled(true);
        msearchview.setIconifiedByDefault(false);//搜索框默认展开
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change starts a fresh factor list and empties the shown rows at once, so
                // old results disappear before the new page arrives.
                lstFactor = new ArrayList<>();
                data.clear();
                adapter.notifyDataSetChanged();

                // Empty text, such as a cleared box, adds no factor, so the query then runs with
                // an empty factor list rather than the initial ProjectName factor.
                if (!TextUtils.isEmpty(s)) {
                    PytOneFactor pytOneFactor = new PytOneFactor();
                    pytOneFactor.setField("ProjectName");
                    // Wrapping the text in % lets "like" match it anywhere in the name; for
                    // example "road" becomes "%road%".
                    pytOneFactor.setValue("%"+s+"%");
                    pytOneFactor.setOperatorsys(" like ");
                    pytOneFactor.setRelation("or");
                    lstFactor.add(pytOneFactor);
                }

                pytSelectService.setLstFactor(lstFactor);
                pytSelectService.resetPageNum();
                // Each change takes its own number; after the two-second pause, a thread whose
                // number is no longer current returns without querying, so typing "abc" quickly
                // runs only the query for "abc".
                final int nSearch = ++searchCount;
                new Thread(){
                    @Override
                    public void run () {
                        //不影响进度条的正常显示，所以显示两秒后更新数据
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (nSearch != searchCount) return;
                        try {
                            // After resetPageNum, the page requested is one past the service's
                            // current page number.
                            List<PytPrjDangAnInfo> lst=pytSelectService.GetSelectInfo(pytSelectService.getPageNum()+1);
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0, lst));
                        } catch (Exception ex) {
                            hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                        }
                    }
                }.start();
                return true;
            }

        });
        msearchview.setSubmitButtonEnabled(false);//不显示提交按钮
        msearchview.setQueryHint(getString(R.string.PrjListSearchTitle));

        Toolbar toolbar = findViewById(R.id.id_btnBack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    Handler hander = new Handler() {
        public void handleMessage(Message msg) {
            // A page reply is accepted only if its tag equals the current searchCount; an older
            // reply is dropped entirely, both its rows and its page advance.
            if (msg.what == 1 && msg.arg1 == searchCount) {
                List<PytPrjDangAnInfo> pytPrjDangAnInfoList = (List<PytPrjDangAnInfo>) msg.obj;
                data.addAll(pytPrjDangAnInfoList);
                adapter.notifyDataSetChanged();
                listView.removeFooterView(footer);
                // The page advances only after the rows are added, so the next onScroll fetch
                // requests the following page and compares against getMaxPage.
                pytSelectService.setPageNumAdd();
                isLoading = false;//加载下一页数据执行
            } else if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(ProjectRecordActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 0) {
                // Message 0 comes from the three-second timer in onScroll; clearing the flag lets
                // the end-of-data toast appear again.
                isToast = false;
            }
            // This runs for every message, dropped replies included, so the footer always shows
            // the service's current page, page count and record count.
            TextView textViewInfo = (TextView) footer.findViewById(R.id.textViewInfo);
            textViewInfo.setText("当前是第 " + pytSelectService.getPageNum() + " 页   " +
                    "共 " + pytSelectService.getMaxPage() + " 页   " + pytSelectService.getDataCount() + "条数据");
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isLoading) {
            return;
        }
        int lastItemIndex = listView.getLastVisiblePosition();
        // If nothing is laid out, the -1 becomes 0. With no rows totalItemCount is 0 and the test
        // below fails; with 20 rows and row 19 visible last, 19 + 1 == 20 and the next page is
        // considered.
        lastItemIndex = lastItemIndex == -1 ? 0 : lastItemIndex;
        if ((lastItemIndex + 1) == totalItemCount) {
            // Past the last page nothing happens; on the last page, when maxPage is not 0, the
            // toast shows at most once every three seconds; otherwise a fetch starts.
            if (pytSelectService.getPageNum() > pytSelectService.getMaxPage()) {
                return;
            } else if (pytSelectService.getPageNum() == pytSelectService.getMaxPage() && pytSelectService.getMaxPage() != 0) {
                if (!isToast) {
                    isToast = true;
                    Toast.makeText(this, "没有更多数据了......", Toast.LENGTH_SHORT).show();
                    new Thread() {
                        @Override
                        public void run() {
                            //三秒后允许再次提示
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
                isLoading = true;
                if (totalItemCount > 0) {
                    // While the footer shows it counts in totalItemCount, so the last-row test
                    // then covers the rows plus the footer.
                    listView.addFooterView(footer);

                    // The search number is captured now; if the search text changes during the
                    // fetch, the handler drops this reply.
                    final int nSearch = searchCount;
                    new Thread() {
                        @Override
                        public void run() {
                            //不影响进度条的正常显示，所以显示两秒后更新数据
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                List<PytPrjDangAnInfo> lst=pytSelectService.GetSelectInfo(pytSelectService.getPageNum()+1);
                                hander.sendMessage(hander.obtainMessage(1, nSearch, 0, lst));
                            } catch (Exception ex) {
                                hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                            }
                        }
                    }.start();
                }
            }
        }
    }
}
