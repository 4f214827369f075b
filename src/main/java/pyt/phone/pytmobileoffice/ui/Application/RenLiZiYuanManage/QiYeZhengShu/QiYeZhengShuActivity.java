/*
 * Shows a paged, searchable list of certificate records, always restricted to the "公司证书" level
 * type. A PytSelectService holds the filter list and the page counter. Background threads fetch
 * pages and post them to a main-thread handler, which appends the rows, advances the page number
 * and redraws the footer status. Typing in the search view rebuilds the filters, clears the list
 * and starts a delayed fetch, and scrolling to the last row fetches the next page. searchCount
 * tags each reply with the search it started under, so replies from superseded searches are
 * discarded.
 */
package pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.QiYeZhengShu;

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
import pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.GeRenZhengShu.GeRenZhengShuActivityListAdapter;

/*
企业证书
PytSelectService        pytSelectService 查询数据方法
 */
public class QiYeZhengShuActivity extends AppCompatActivity implements AbsListView.OnScrollListener   {

    GeRenZhengShuActivityListAdapter adapter;
    ListView listView;
    private View footer;
    /**
     * Rows the adapter displays. The adapter is built over this same list, so appending here and
     * calling notifyDataSetChanged is how new pages appear. It is changed only on the main thread.
     */
    private List<PytGeRenZhengShuInfo> data = new ArrayList<>();
    private PytSelectService pytSelectService;
    /**
     * Set when onScroll starts a page fetch and cleared only when a page for the current search
     * lands. While it is set, onScroll returns at once.
     */
    private boolean isLoading = false;
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    /**
     * Set while the "no more data" toast is active, so that scroll events at the bottom do not
     * repeat the toast.
     */
    private boolean isToast = false;

    private SearchView msearchview;

    /**
     * Filter conditions handed to pytSelectService. Each search change replaces the list, and the
     * company-certificate condition is always first.
     */
    List<PytOneFactor> lstFactor = new ArrayList<PytOneFactor>();// 查询条件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_zheng_shu);

        // The service keeps the filters and the page counter that every fetch below reads and
        // advances.
        pytSelectService = new PytSelectService("mis_certinfomanage",20);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        //只查询公司证书
        PytOneFactor onefactor = new PytOneFactor();
        onefactor.setField("Cert1LevelType");
        onefactor.setValue("公司证书");
        onefactor.setOperatorsys("=");
        onefactor.setRelation("and");
        lstFactor.add(onefactor);
        pytSelectService.setLstFactor(lstFactor);

        //加载数据底部加载的提示view
        footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
        //设置listview的adapter
        adapter = new GeRenZhengShuActivityListAdapter(this, data);

        listView = (ListView) findViewById(R.id.listInfoqyzs);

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
                    // First page, fetched off the main thread. The message leaves arg1 at 0, which
                    // matches searchCount's starting value, so the page is accepted unless a
                    // search change came first. For example, a keystroke before the reply raises
                    // searchCount to 1, and this page is dropped.
                    List<PytGeRenZhengShuInfo> pytPrjInfos = pytSelectService.GetSelectInfo(1);
                    hander.sendMessage(hander.obtainMessage(1, pytPrjInfos));
                } catch (Exception e) {
                    hander.sendMessage(hander.obtainMessage(2, e.getMessage()));
                }
            }
        }.start();


        //search初始化
        msearchview = (SearchView) findViewById(R.id.search_viewqyzs);
        msearchview.setIconifiedByDefault(false);
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                //筛选更改
                //清空查询条件lstfactor
                lstFactor = new ArrayList<>();
                // Old rows go at once, and the list stays empty until the delayed fetch for this
                // text arrives.
                data.clear();
                PytOneFactor onefactor = new PytOneFactor();
                onefactor.setField("Cert1LevelType");
                onefactor.setValue("公司证书");
                onefactor.setOperatorsys("=");
                onefactor.setRelation("and");
                lstFactor.add(onefactor);
                adapter.notifyDataSetChanged();
                // An empty query keeps only the company-certificate condition, so clearing the box
                // reloads the whole filtered list. Otherwise the holder is matched as a substring,
                // so "abc" becomes "%abc%".
                if (!TextUtils.isEmpty(newText)) {
                    //向筛选条件以下增加查询条件
                    PytOneFactor fac = new PytOneFactor();
                    fac.setField("CertHolder");
                    fac.setValue("%" + newText + "%");
                    fac.setOperatorsys(" like ");
                    fac.setRelation("or");
                    lstFactor.add(fac);
                }
                pytSelectService.setLstFactor(lstFactor);
                // The reset comes before the fetch because the request is built as getPageNum() +
                // 1.
                pytSelectService.resetPageNum();
                //向后台查询相应页数据
                //向listadapter增加新查询的数据源
                final int nSearch = ++searchCount;
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The two-second wait debounces typing. Typing "a" then "ab" within
                            // two seconds leaves the first thread with nSearch 1 while searchCount
                            // is 2, so that thread returns without querying.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (nSearch != searchCount) return;
                        try {
                            List<PytGeRenZhengShuInfo> pytPrjInfos = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
                            // arg1 carries the search number because a later change can still
                            // arrive while this query runs.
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
                QiYeZhengShuActivity.this.finish();
            }
        });

    }


    /**
     * The Handler is created on the main thread together with the Activity, so it delivers
     * messages on the main looper and worker threads never touch views. what 1 is a page, 2 an
     * error text, and 0 the end of the toast pause.
     */
    Handler hander =new Handler(){
        //数据到达时主线程更新界面显示数据
        @Override
        public void handleMessage(Message msg) {

            // A stale page, whose arg1 comes from an earlier search, falls through without
            // touching the list or the page counter.
            if(msg.what==1 && msg.arg1 == searchCount) {
                data.addAll((List<PytGeRenZhengShuInfo>)msg.obj);
                adapter.notifyDataSetChanged();

                listView.removeFooterView(footer);

                // The counter advances only after the rows are appended, so the next getPageNum()
                // + 1 asks for the following page.
                pytSelectService.setPageNumAdd();

                isLoading=false;
            }
            if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(QiYeZhengShuActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
            if(msg.what==0){
                isToast=false;
            }

            // The status text is redrawn for every message, dropped pages and timer messages
            // included.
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
        // getLastVisiblePosition returns -1 when no row is laid out. Treating that as 0 means one
        // row in total still counts as being at the bottom.
        if (lastVisibleItemPosition == -1) {
            lastVisibleItemPosition = 0;
        }

        // 判断是否滚动到底部
        // 如果按界面全部显示item数满足条件，进行新增数据判断
        if ((lastVisibleItemPosition + 1) == totalItemCount &&
                pytSelectService.getPageNum() <= pytSelectService.getMaxPage()) {
            // At the bottom of the last page, for example pageNum 5 with maxPage 5, only the toast
            // shows. maxPage 0 is excluded, so the else branch fetches instead.
            if (pytSelectService.getPageNum() == pytSelectService.getMaxPage() && pytSelectService.getMaxPage() != 0) {
                //当前是最后一页
                if (!isToast) {
                    isToast = true;
                    Toast.makeText(this, "没有更多数据了......", Toast.LENGTH_SHORT).show();

                    // After three seconds this thread posts message 0, which clears isToast and
                    // allows the toast again.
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
                    // The footer stays until the handler removes it on success or on failure.
                    listView.addFooterView(footer);
                    //查询新的数据
                    //获取后台数据 multipage
                    final int nSearch = searchCount;
                    // searchCount is captured without being incremented, so a search change during
                    // this fetch makes the handler drop this page rather than mix it into the new
                    // results.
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
                                List<PytGeRenZhengShuInfo> pytPrjInfos = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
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
