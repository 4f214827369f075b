/*
 * Lists projects with their project and speciality leads, page by page, from mis_prjstaffinfo
 * through PytSelectService, whose conditions and page counter are shared by every path. loadPage
 * fetches the next page on a worker thread and posts it to hander, which appends the rows, moves
 * the counter on and clears isLoading. onScroll calls loadPage when the last row shows. Each
 * search change clears the list, resets the counter and starts again from the first page.
 * searchCount tags every request, so a reply that began under an older search is dropped.
 */
package pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectPeople;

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

import pyt.phone.pytmobileoffice.PytModel.PytPrjInfo;
import pyt.phone.pytmobileoffice.R;

/**
 * 项目人员：项目及其项目负责人、专业负责人，分页读取mis_prjstaffinfo，搜索时从第一页重新读取
 */
public class ProjectPeopleActivity extends Activity implements AbsListView.OnScrollListener {
    private ListView listView;
    private ProjectPeopleAdapter adapter;
    private List<PytPrjInfo> data = new ArrayList<>();
    private View footer;
    private SearchView msearchview;
    /**
     * Set when a scroll asks for a page and cleared only by a reply for the current search, so
     * scrolling cannot start a second load in the meantime.
     */
    private boolean isLoading = false;
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    private boolean isToast = false;//用来判断是否提示过
    private PytSelectService pytSelectService = new PytSelectService("mis_prjstaffinfo", 20);
    List<PytOneFactor> lstFactor = new ArrayList<PytOneFactor>();

    //what==1：追加一页数据；what==2：请求失败，提示错误；what==0：允许再次提示没有更多数据
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A stale page (arg1 from an older search) falls through to the footer text below and
            // leaves isLoading unchanged.
            if (msg.what == 1 && msg.arg1 == searchCount) {
                data.addAll((List<PytPrjInfo>) msg.obj);
                adapter.notifyDataSetChanged();
                listView.removeFooterView(footer);
                // The counter moves on only after the rows are added, so the next loadPage asks
                // for getPageNum() + 1, the page after this one.
                pytSelectService.setPageNumAdd();
                isLoading = false;
            } else if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(ProjectPeopleActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 0) {
                isToast = false;
            }
            // Runs for every message, stale or not; for example, page 2 of 3 with 45 rows reads
            // "当前是第 2 页   共 3 页   45条数据".
            TextView textViewInfo = (TextView) footer.findViewById(R.id.textViewInfo);
            textViewInfo.setText("当前是第 " + pytSelectService.getPageNum() + " 页   共 " + pytSelectService.getMaxPage() + " 页   " + pytSelectService.getDataCount() + "条数据");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_people);
        listView = (ListView) findViewById(R.id.listInfo);
        msearchview = (SearchView) findViewById(R.id.search_viewxmry);
        footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
        adapter = new ProjectPeopleAdapter(data, this);
        // Adding the footer before setAdapter and removing it at once lets later addFooterView
        // calls work, because older ListView versions accept footers only before an adapter is
        // set.
        listView.addFooterView(footer);
        listView.setAdapter(adapter);
        listView.removeFooterView(footer);
        listView.setOnScrollListener(this);

        // The first page loads at once, with no search conditions.
        loadPage(0);

        msearchview.setIconifiedByDefault(false);
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                lstFactor = new ArrayList<>();
                data.clear();
                adapter.notifyDataSetChanged();
                //按项目名称、项目负责人、专业负责人模糊查询
                if (!TextUtils.isEmpty(s)) {
                    // Three conditions are joined by "or", so a row matches when any of the three
                    // fields contains the text. Empty text adds no conditions and lists
                    // everything.
                    for (String field : new String[]{"ProjectName", "PrjManager", "SpecManager"}) {
                        PytOneFactor pytOneFactor = new PytOneFactor();
                        pytOneFactor.setField(field);
                        pytOneFactor.setValue("%" + s + "%");
                        pytOneFactor.setOperatorsys(" like ");
                        pytOneFactor.setRelation("or");
                        lstFactor.add(pytOneFactor);
                    }
                }
                pytSelectService.setLstFactor(lstFactor);
                pytSelectService.resetPageNum();
                // Bumped before loadPage, so the new request carries the new count and every
                // earlier pending request is dropped.
                searchCount++;
                // The 2 s delay lets typing settle. If "a" then "ab" are typed within it,
                // searchCount reaches 2 before the first thread wakes holding 1 and returns.
                loadPage(2000);
                return true;
            }
        });
        msearchview.setSubmitButtonEnabled(false);
        msearchview.setQueryHint(getString(R.string.PrjListSearchTitle));

        Toolbar toolbar = (Toolbar) findViewById(R.id.id_btnBack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //子线程延时读取下一页，交给hander显示
    private void loadPage(final long delay) {
        // Captured now and compared after the sleep, so only the latest search's request reaches
        // the server.
        final int nSearch = searchCount;
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (nSearch != searchCount) return;
                try {
                    // The page number is read from the shared counter after the sleep, not at the
                    // time loadPage was called.
                    List<PytPrjInfo> lst = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
                    hander.sendMessage(hander.obtainMessage(1, nSearch, 0, lst));
                } catch (Exception ex) {
                    hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                }
            }
        }.start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isLoading) {
            return;
        }
        int lastItemIndex = listView.getLastVisiblePosition();
        lastItemIndex = lastItemIndex == -1 ? 0 : lastItemIndex;
        // Continues only when the last visible row is the last item and the counter has not passed
        // maxPage.
        if ((lastItemIndex + 1) != totalItemCount || pytSelectService.getPageNum() > pytSelectService.getMaxPage()) {
            return;
        }
        // With maxPage 3 and page 3 shown, the "no more data" toast appears once, and message 0
        // after 3 s lets it appear again. With page 1 of 3, page 2 is loaded. With maxPage 0, the
        // else branch loads.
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
                        hander.sendMessage(hander.obtainMessage(0, null));
                    }
                }.start();
            }
        } else {
            isLoading = true;
            if (totalItemCount > 0) {
                listView.addFooterView(footer);
                loadPage(2000);
            }
        }
    }
}
