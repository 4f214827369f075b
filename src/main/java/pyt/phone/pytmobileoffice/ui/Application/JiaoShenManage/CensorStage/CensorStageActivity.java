/*
 * Shows a searchable, paged list of PytCensorSpecInfo records loaded through a PytSelectService.
 * The first page loads in onCreate. A search-text change empties the list and, after a 2-second
 * debounce, reloads from a reset page. Scrolling to the last row requests the following page.
 * Every worker thread hands its result to the main-thread handler or to runOnUiThread. The handler
 * grows the list shared with CensorStageAdapter, moves the service's page forward and updates the
 * footer. The searchCount stamp, isLoading and isToast coordinate these threads so that stale
 * pages are discarded and scroll callbacks do not start duplicate requests or toasts.
 */
package pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.CensorStage;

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

import pyt.phone.pytmobileoffice.PytModel.PytCensorSpecInfo;
import pyt.phone.pytmobileoffice.R;

/**
 * 专项审查详细内容
 */
public class CensorStageActivity extends Activity implements AbsListView.OnScrollListener{
    private ListView listView;
    private SearchView msearchview;
    private CensorStageAdapter adapter;
    /**
     * The adapter holds this same list, so each change here is followed by notifyDataSetChanged.
     */
    private List<PytCensorSpecInfo> data = new ArrayList<>();
    private View footer;//底部的View
    /**
     * 判断是否正在加载, 避免重复加载
     */
    private boolean isLoading = false;
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    /**
     * isToast blocks further no-more-data toasts until a what-0 message, posted 3 s after the
     * toast, clears it.
     */
    private boolean isToast = false;

    /**
     * The handler and onScroll read this service's page number, max page and record count.
     */
    private PytSelectService pytSelectService = new PytSelectService("mis_censorspecinfo", 20);
    List<PytOneFactor> lstFactor = new ArrayList<>();    //存储web服务的条件

    //通知更新列表视图
    Handler hander = new Handler() {
        // Runs on the main thread that created it. what 1 delivers a page stamped in arg1, what 2
        // an error message, and what 0 the end of the toast pause.
        @Override
        public void handleMessage(Message msg) {
            // The onCreate load posts with arg1 of 0. It is accepted only if no search has
            // started, since the first search makes searchCount 1.
            if (msg.what == 1 && msg.arg1 == searchCount) {
                data.addAll((List<PytCensorSpecInfo>) msg.obj);
                adapter.notifyDataSetChanged();
                listView.removeFooterView(footer);  //移除视图
                // The page moves forward only for an accepted page, so getPageNum() + 1 in the
                // next request points past it.
                pytSelectService.setPageNumAdd();
                isLoading = false;
            } else if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(CensorStageActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 0) {
                isToast = false;
            }

            //更新底部显示
            TextView textView = footer.findViewById(R.id.textViewInfo);
            // The status is refreshed after every message, including dropped ones, showing current
            // page, total pages and record count.
            textView.setText("当前是第 " + pytSelectService.getPageNum() + " 页   共 " + pytSelectService.getMaxPage() + " 页   " + pytSelectService.getDataCount() + "条数据");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_censor_stage);

        listView = (ListView) findViewById(R.id.lstcensorspecinfo);
        msearchview = (SearchView) findViewById(R.id.searchViewcensorspec);

        //初始化footer
        footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
        //2、绑定适配器到listView
        adapter = new CensorStageAdapter(data, this);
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
        // The service gets its factors and page reset before the worker thread reads them.
        pytSelectService.resetPageNum();
        new Thread() {
            @Override
            public void run() {
                try {
                    // The first load names page 1 explicitly. Its error is shown through
                    // runOnUiThread, bypassing the handler, so the footer text is left unchanged.
                    List<PytCensorSpecInfo> lst = pytSelectService.GetSelectInfo(1);
                    hander.sendMessage(hander.obtainMessage(1, lst));
                } catch (final Exception e) {
                    // Toast只能在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CensorStageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
                // A new condition list is built for each change, and the existing rows are cleared
                // immediately.
                lstFactor = new ArrayList<>();
                data.clear();
                adapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(s)) {
                    PytOneFactor oneFactor = new PytOneFactor();
                    oneFactor.setField("PrjName");
                    // This gives a LIKE substring match: typing abc sends %abc%. Empty text leaves
                    // the factor list empty.
                    oneFactor.setValue("%" + s + "%");
                    oneFactor.setOperatorsys(" like ");
                    oneFactor.setRelation("or");
                    lstFactor.add(oneFactor);
                }

                pytSelectService.setLstFactor(lstFactor);
                pytSelectService.resetPageNum();
                // Pre-incrementing gives the first search stamp 1, which is distinct from the
                // onCreate load's 0.
                final int nSearch = ++searchCount;
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // This debounces typing. After 2 s, a thread whose stamp has been
                        // overtaken by later typing returns without a request.
                        if (nSearch != searchCount) return;
                        try {
                            List<PytCensorSpecInfo> lst = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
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

        // 取消提交按钮
        msearchview.setSubmitButtonEnabled(false);
        msearchview.setQueryHint(getString(R.string.PrjListSearchTitle));

        Toolbar toolbar = (Toolbar)findViewById(R.id.id_btnBack);
        //toolbar返回
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A page request is already running, so no second one starts.
        if (isLoading)
            return;
        //最后的可见Item的位置+1
        int i = listView.getLastVisiblePosition();
        // -1 means no row is laid out yet; using 0 keeps i + 1 comparable with totalItemCount.
        i = (i == -1 ? 0 : i);

        /*加载更多：当获取后台新数据时，并且当前是listView最后一个item*/
        //查询从后台获取的数据大于当前listView的数据记录数量
        if ((i + 1 == totalItemCount) && (pytSelectService.getPageNum() <= pytSelectService.getMaxPage())) {
            // The last row is visible, for example i = 19 with totalItemCount 20. On the final
            // page only the toast appears; a maxPage of 0 still loads.
            if (pytSelectService.getPageNum() == pytSelectService.getMaxPage() && pytSelectService.getMaxPage() != 0) {
                if (!isToast){
                    isToast = true;
                    Toast.makeText(CensorStageActivity.this, "没有更多数据了......", Toast.LENGTH_SHORT).show();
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
            }else{
                // Set before the request so that later scroll callbacks return early; the accepted
                // reply resets it.
                isLoading = true;
                if (totalItemCount > 0) {
                    listView.addFooterView(footer);
                    // A search that starts while this request is pending changes searchCount, so
                    // this page's arg1 will not match and the page is discarded.
                    final int nSearch = searchCount;
                    new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                List<PytCensorSpecInfo> lst = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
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
