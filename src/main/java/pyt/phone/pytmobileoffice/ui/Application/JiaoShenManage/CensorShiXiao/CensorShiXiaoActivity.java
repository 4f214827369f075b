/*
 * Shows a searchable, paged list of PytCensorPrjInfo records fetched through a PytSelectService on
 * background threads. onCreate loads page 1. Each change to the search text empties the list,
 * resets the service's page and, after a 2-second pause, fetches the first page for the new
 * filter. onScroll fetches the next page when the last row comes into view. Worker threads post
 * their results to the handler, which appends them to the list the adapter shares, advances the
 * service's page, removes the loading footer and refreshes its status text. A searchCount stamp
 * lets the handler drop pages from superseded searches, and isLoading and isToast keep repeated
 * scroll callbacks from starting duplicate loads or toasts.
 */
package pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.CensorShiXiao;

import android.annotation.SuppressLint;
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

/**
 * 审查时效查询页面
 */public class CensorShiXiaoActivity extends Activity implements AbsListView.OnScrollListener{
    private ListView listView;
    private SearchView msearchview;
    private CensorShiXiaoAdapter adapter;
    /**
     * The adapter holds this same list, not a copy. Each append or clear here is followed by
     * notifyDataSetChanged so the rows redraw.
     */
    private List<PytCensorPrjInfo> data = new ArrayList<>();
    /**
     * Inflated once and reused. It is added under the list while a page loads, and the handler
     * removes it and rewrites its textViewInfo child.
     */
    private View footer;//底部的View
    /**
     * 判断是否正在加载, 避免重复加载
     */
    private boolean isLoading = false;
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    /**
     * Set when the no-more-data toast is shown. A what-0 message clears it 3 s later, so repeated
     * scroll callbacks at the end of the list show the toast only once in that window.
     */
    private boolean isToast = false;

    /*
       从web服务获取数据
     */
    private PytSelectService pytSelectService = new PytSelectService("mis_prjspecinfo", 20);
    List<PytOneFactor> lstFactor = new ArrayList<>();    //存储web服务的条件

    //通知更新列表视图
    Handler hander = new Handler() {
        // The handler is created on the main thread while the activity is built, so handleMessage
        // runs there and may change views. what 1 carries a page with its search stamp in arg1,
        // what 2 carries an error text, and what 0 ends the toast pause.
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            // The onCreate load posts with arg1 left at 0, which matches only until the first
            // search. For example, after one text change searchCount is 1, so a late first page
            // from onCreate is dropped.
            if (msg.what == 1 && msg.arg1 == searchCount) {
                // A null result appends nothing and keeps the page number. The footer is still
                // removed and isLoading cleared, so the next scroll to the end retries.
                if (msg.obj != null) {
                    data.addAll((List<PytCensorPrjInfo>) msg.obj);
                    adapter.notifyDataSetChanged();
                    // The page is advanced only after a page is accepted, so the next fetch of
                    // getPageNum() + 1 asks for the page that follows it under the same filter.
                    pytSelectService.setPageNumAdd();
                }
                listView.removeFooterView(footer);  //移除视图
                isLoading = false;
            } else if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(CensorShiXiaoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 0) {
                isToast = false;
            }

            //更新底部显示
            TextView textView = footer.findViewById(R.id.textViewInfo);
            // This runs after every message, including dropped replies and timer messages, so the
            // footer always shows the service's current page, total pages and record count.
            textView.setText("当前是第 " + pytSelectService.getPageNum() + " 页   共 " + pytSelectService.getMaxPage() + " 页   " + pytSelectService.getDataCount() + "条数据");
        }
    };

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_censor_shi_xiao);

        listView = (ListView) findViewById(R.id.lstprjshixiaoinfo);
        msearchview = (SearchView) findViewById(R.id.searchViewPrjshixiao);

        //初始化footer
        footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
        //2、绑定适配器到listView
        adapter = new CensorShiXiaoAdapter(data, this);
        //设置listView的页脚
        listView.addFooterView(footer);
        //绑定列表适配器
        listView.setAdapter(adapter);
        //清除为空的footer view
        listView.removeFooterView(footer);
        //监听Scroll状态
        listView.setOnScrollListener(this);

        //获取数据列表
        PytOneFactor oneFactor = new PytOneFactor();
        oneFactor.setField("PrjName");
        oneFactor.setValue("");
        oneFactor.setOperatorsys(" <> ");
        oneFactor.setRelation("and");
        lstFactor.add(oneFactor);
        pytSelectService.setLstFactor(lstFactor);
        // The factors and the page reset are given to the service before the thread starts,
        // because the worker reads them.
        pytSelectService.resetPageNum();
        new Thread() {
            @Override
            public void run() {
                try {
                    // Page 1 is requested directly here. A failure goes to a toast through
                    // runOnUiThread rather than to the handler, so the footer text is not updated.
                    List<PytCensorPrjInfo> lst = pytSelectService.GetSelectInfo(1);
                    hander.sendMessage(hander.obtainMessage(1, lst));
                } catch (final Exception e) {
                    // Toast只能在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CensorShiXiaoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();

        // 使字符过滤功能生效
        listView.setTextFilterEnabled(true);
        // 设置搜索文本监听
        msearchview.setIconifiedByDefault(false);
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // A new factor list is built on each change. The old rows are cleared at once, so
                // the list stays empty during the 2-second pause.
                lstFactor = new ArrayList<>();
                //清除原有数据
                data.clear();
                adapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(s)) {
                    PytOneFactor oneFactor = new PytOneFactor();
                    oneFactor.setField("PrjName");
                    // The text is wrapped in % for a LIKE substring match: typing abc sends %abc%.
                    // Empty text adds no condition, and the service gets an empty factor list.
                    oneFactor.setValue("%" + s + "%");
                    oneFactor.setOperatorsys(" like ");
                    oneFactor.setRelation("or");
                    lstFactor.add(oneFactor);
                }
                pytSelectService.setLstFactor(lstFactor);
                pytSelectService.resetPageNum();

                // The counter is pre-incremented, so the first search is stamped 1 and differs
                // from the 0 carried by the onCreate load.
                final int nSearch = ++searchCount;
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The sleep followed by this check debounces typing. If three characters
                        // are typed within 2 s, only the thread holding the latest stamp sends a
                        // request; the other two return.
                        if (nSearch != searchCount) return;
                        try {
                            List<PytCensorPrjInfo> lst = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0, lst));
                        } catch (Exception ex) {
                            hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                        }
                    }
                }.start();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });
        // 提交按钮开关
        msearchview.setSubmitButtonEnabled(false);
        msearchview.setQueryHint(getString(R.string.PrjListSearchTitle));

        Toolbar toolbar = (Toolbar)findViewById(R.id.id_btnBack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    /**
     * 该方法是滚动时调用
     *
     * @param view
     * 当前的ListView
     * @param firstVisibleItem
     * 当前屏幕显示的第一个item为当前listView数据集中的第几个
     * (listView的总数据集：被data和adapter绑定)
     * @param visibleItemCount
     * 当前一屏幕显示的数量
     * @param totalItemCount
     * listView的总数据集的总数量
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isLoading)
            return;
        //最后的可见Item的位置+1
        int i = listView.getLastVisiblePosition();
        // getLastVisiblePosition returns -1 before any row is laid out. Treating that as 0 keeps i
        // + 1 usable as a row count.
        i = (i == -1 ? 0 : i);

        /*查询从后台获取的数据大于当前listView的数据记录数量*/
        if ((i + 1 == totalItemCount) && (pytSelectService.getPageNum() <= pytSelectService.getMaxPage())) {
            // This block is reached only when the last row is visible, for example rows 0 to 19
            // shown with totalItemCount 20. On the last page the end toast is shown; a maxPage of
            // 0 falls through to a load instead.
            if (pytSelectService.getPageNum() == pytSelectService.getMaxPage() && pytSelectService.getMaxPage() != 0) {
                if (!isToast) {
                    isToast = true;
                    Toast.makeText(CensorShiXiaoActivity.this, "没有更多数据了......", Toast.LENGTH_SHORT).show();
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
                // isLoading is set before the thread starts, so scroll callbacks fired during the
                // load return early. The matching handler reply clears it.
                isLoading = true;
                if (totalItemCount > 0) {
                    // The footer is shown while the page loads, and the handler removes it once
                    // the reply arrives.
                    listView.addFooterView(footer);
                    // The current stamp is captured here. If a search runs during the 2-second
                    // wait or the request, arg1 no longer matches and the handler discards the
                    // page.
                    final int nSearch = searchCount;
                    new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                List<PytCensorPrjInfo> lst = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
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

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
