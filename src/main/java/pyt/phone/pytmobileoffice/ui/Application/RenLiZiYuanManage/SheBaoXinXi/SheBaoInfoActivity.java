/*
 * Shows a paged list of social-insurance records that can be searched by department name. The
 * first page loads unfiltered. A PytSelectService holds the filter list and the page counter, and
 * background threads fetch pages and post them to a main-thread handler that appends rows,
 * advances the page and refreshes the footer status. Typing clears the list and, after a
 * two-second pause, reloads it from page one with the new filter, while scrolling to the last row
 * requests the next page. searchCount tags each reply so that results from superseded searches are
 * ignored.
 */
package pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.SheBaoXinXi;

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

import pyt.phone.pytmobileoffice.PytModel.PytSheBaoInfo;
import pyt.phone.pytmobileoffice.R;

/*
社保信息
PytSelectService        pytSelectService 查询数据方法
 */
public class SheBaoInfoActivity extends Activity implements AbsListView.OnScrollListener   {

    SheBaoInfoActivityListAdapter adapter;
    ListView listView;
    private View footer;
    /**
     * The adapter reads this same list, so rows appended by the handler show up after
     * notifyDataSetChanged. It is changed only on the main thread.
     */
    private List<PytSheBaoInfo> data = new ArrayList<>();
    private PytSelectService pytSelectService;
    /**
     * While set, onScroll starts no new fetch. Only a page that arrives for the current search
     * clears it.
     */
    private boolean isLoading = false;
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    /**
     * Keeps the "no more data" toast from repeating while the user stays at the bottom. A
     * three-second timer message clears it.
     */
    private boolean isToast = false;

    private SearchView msearchview;
    /**
     * The list is replaced on every search change. An empty query leaves it empty, which removes
     * all filtering.
     */
    List<PytOneFactor> lstFactor = new ArrayList<PytOneFactor>();// 查询条件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_she_bao_list);
        // The service keeps the filters and the page counter that every fetch reads and advances.
        pytSelectService = new PytSelectService("mis_shebaoinfo",20);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        //加载数据底部加载的提示view
        footer = LayoutInflater.from(SheBaoInfoActivity.this).inflate(R.layout.footer, null);
        //设置listview的adapter
        adapter = new SheBaoInfoActivityListAdapter(SheBaoInfoActivity.this, data);

        listView = (ListView) findViewById(R.id.listInfo);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        //设置listview可以被user筛选
        listView.setTextFilterEnabled(true);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

        });


        //初始化页面数据
        new Thread(){
            @Override
            public void run() {
                try {
                    // The message leaves arg1 at 0, which equals searchCount's starting value. The
                    // page is therefore shown unless the user changed the search first, which
                    // raises searchCount to 1 and drops this page.
                    List<PytSheBaoInfo> pytPrjInfos = pytSelectService.GetSelectInfo(1);
                    hander.sendMessage(hander.obtainMessage(1, pytPrjInfos));
                } catch (Exception e) {
                    hander.sendMessage(hander.obtainMessage(2, e.getMessage()));
                }
            }
        }.start();


        //search初始化
        msearchview = (SearchView) findViewById(R.id.search_viewsb);
        msearchview.setIconifiedByDefault(false);
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                //筛选更改
                //清空查询条件lstfactor
                lstFactor = new ArrayList<>();
                // Rows are cleared immediately, and the list stays empty until the delayed fetch
                // returns.
                data.clear();
                adapter.notifyDataSetChanged();
                // The department name is matched as a substring, so "abc" becomes "%abc%".
                if (!TextUtils.isEmpty(newText)) {
                    //向筛选条件以下增加查询条件
                    PytOneFactor fac = new PytOneFactor();
                    fac.setField("DePartName");
                    fac.setValue("%" + newText + "%");
                    fac.setOperatorsys(" like ");
                    fac.setRelation("or");
                    lstFactor.add(fac);
                }
                pytSelectService.setLstFactor(lstFactor);
                // The counter is reset before fetching because the request is built as
                // getPageNum() + 1.
                pytSelectService.resetPageNum();
                //向后台查询相应页数据
                //向listadapter增加新查询的数据源
                final int nSearch = ++searchCount;
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The two-second pause debounces typing. After "a" then "ab" in quick
                            // succession, the first thread wakes with nSearch 1 against
                            // searchCount 2 and returns without querying.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (nSearch != searchCount) return;
                        try {
                            List<PytSheBaoInfo> pytPrjInfos = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
                            // arg1 carries the search number so the handler can drop this reply if
                            // another change arrives while the query runs.
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0, pytPrjInfos));
                        } catch (Exception ex) {
                            hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                        }
                    }
                }.start();

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        //只能通过搜索键查询，不能通过提交Button查询
        msearchview.setSubmitButtonEnabled(false);
        // set query hint
        msearchview.setQueryHint(getString(R.string.PrjListSearchTitle));


        Toolbar toolbar =findViewById(R.id.id_btnBack);
        toolbar.setTitle(title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                SheBaoInfoActivity.this.finish();
            }
        });

    }


    /**
     * The Handler is built on the main thread with the Activity, so messages run on the main
     * looper and only this code updates views. what 1 is a page, 2 an error message, and 0 the end
     * of the toast pause.
     */
    Handler hander =new Handler(){
        //数据到达时主线程更新界面显示数据
        @Override
        public void handleMessage(Message msg) {

            // A page from an earlier search fails the arg1 test and changes neither the list nor
            // the page counter.
            if(msg.what==1 && msg.arg1 == searchCount) {
                data.addAll((List<PytSheBaoInfo>)msg.obj);
                adapter.notifyDataSetChanged();
                listView.removeFooterView(footer);
                // The counter advances only after the rows are appended, so the next request asks
                // for the following page.
                pytSelectService.setPageNumAdd();
                isLoading=false;
            }
            if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(SheBaoInfoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
            if(msg.what==0){
                isToast=false;
            }

            // The status line is rebuilt from the service's page, page total and record count for
            // every message, including ignored ones.
            TextView tv=footer.findViewById(R.id.textViewInfo);
            String s="当前是第 " + pytSelectService.getPageNum() + " 页   共 " +pytSelectService.getMaxPage() +" 页   "+pytSelectService.getDataCount() +"条数据";
            tv.setText(s);

        };
    };
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (isLoading) {
            //如果在加载数据状态先返回
            return;
        }

        // 当滑到底部时自动加载
        int lastVisibleItemPosition = listView.getLastVisiblePosition();
        // getLastVisiblePosition returns -1 when nothing is laid out. Using 0 lets a single-row
        // list count as being at the bottom.
        if (lastVisibleItemPosition == -1) {
            lastVisibleItemPosition = 0;
        }

        // 判断是否滚动到底部
        // 如果按界面全部显示item数满足条件，进行新增数据判断
        if ((lastVisibleItemPosition + 1) == totalItemCount &&
                pytSelectService.getPageNum() <= pytSelectService.getMaxPage()) {
            // On the last page, for example pageNum 3 with maxPage 3, only the toast shows. When
            // maxPage is 0, the else branch fetches instead.
            if (pytSelectService.getPageNum() == pytSelectService.getMaxPage() && pytSelectService.getMaxPage() != 0) {
                //当前是最后一页
                if (!isToast) {
                    isToast = true;
                    Toast.makeText(SheBaoInfoActivity.this, "没有更多数据了......", Toast.LENGTH_SHORT).show();

                    // After three seconds this thread posts message 0 so that isToast is cleared.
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
                //当前不是是最后一页
                //加载新增数据 记得把isLoading设置为true 禁止无限刷新
                isLoading = true;
                if (totalItemCount > 0) {
                    // The footer stays visible until the handler removes it after success or
                    // failure.
                    listView.addFooterView(footer);
                    //查询新的数据
                    //获取后台数据 multipage
                    final int nSearch = searchCount;
                    // searchCount was captured without being incremented, so a search change
                    // during this fetch causes the handler to drop the page.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            //在handler中处理数据
                            try {
                                List<PytSheBaoInfo> pytPrjInfos = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
                                hander.sendMessage(hander.obtainMessage(1, nSearch, 0, pytPrjInfos));
                            } catch (Exception ex) {
                                hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                            }
                        }
                    }.start();
                }
            }
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }



}
