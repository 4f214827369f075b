/*
 * Shows a paged, searchable list of PytInvoiceinfo records. Each page is fetched from
 * pytSelectService on a background thread and posted to a Handler, which appends the rows on the
 * main thread to the list KaiPiaoAdapter reads. onCreate loads page 1. Each change to the search
 * text drops the rows, sets a like filter on PrjName, resets paging and reloads after a pause.
 * Scrolling to the last row fetches the next page, with isLoading blocking overlapping fetches and
 * searchCount letting the handler discard replies from a superseded search.
 */
package pyt.phone.pytmobileoffice.ui.Application.CaiWuManage.KaiPiao;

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

import pyt.phone.pytmobileoffice.PytModel.PytInvoiceinfo;
import pyt.phone.pytmobileoffice.R;

public class KaiPiaoActivity extends Activity implements AbsListView.OnScrollListener {

    private SearchView msearchview;
    private ListView listView;
    /**
     * Row with the paging counts; it is on the list only while a next-page fetch runs.
     */
    private View footer;
    private KaiPiaoAdapter adapter;
    private List<PytInvoiceinfo> data = new ArrayList<PytInvoiceinfo>();
    /**
     * Guards onScroll: true from the start of a next-page fetch until a reply for the current
     * search arrives, including a null one.
     */
    private boolean isLoading = false;
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    /**
     * True while the end-of-data toast pause runs; a what 0 message three seconds later sets it
     * back.
     */
    private boolean isToast = false;
    private PytSelectService pytSelectService = new PytSelectService("mis_invoiceinfo", 20);
    /**
     * Filter list given to pytSelectService; each search change makes a new one instead of
     * clearing the old one.
     */
    List<PytOneFactor> lstFactor = new ArrayList<PytOneFactor>();

    /**
     * Created on the main thread, so its messages are handled there and may update the list. what
     * 1 carries a page or null, what 2 an error text and what 0 the end of the toast pause; every
     * message then refreshes the footer with the current page, page count and row count.
     */
    Handler hander = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // The page 1 load from onCreate carries arg1 0, so it counts only if no search has
            // begun; any search change raises searchCount and makes it stale.
            if (msg.what == 1 && msg.arg1 == searchCount) {
                // A null result only removes the footer and clears isLoading. The page number stays
                // the same, so the next scroll to the bottom asks for the same page again.
                if (msg.obj == null) {
                    //没有取到数据，把加载更多数据状态设为false
                    listView.removeFooterView(footer);
                    isLoading = false;
                } else {
                    data.addAll((List<PytInvoiceinfo>) msg.obj);
                    adapter.notifyDataSetChanged();
                    listView.removeFooterView(footer);
                    // The page counter moves on only after the rows are added, so the next scroll
                    // fetch asks for the following page.
                    pytSelectService.setPageNumAdd();
                    //把加载更多数据状态设为false
                    isLoading = false;
                }
            } else if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(KaiPiaoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 0) {
                //把提示框状态设为false
                isToast = false;
            }
            //显示分页Info
            ((TextView) footer.findViewById(R.id.textViewInfo)).setText("当前是第 " + pytSelectService.getPageNum() + " 页   共 " + pytSelectService.getMaxPage() + " 页   " + pytSelectService.getDataCount() + "条数据");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kai_piao);

        try {
            listView = (ListView) findViewById(R.id.lstKaiPiaoinfo);
            msearchview =(SearchView) findViewById(R.id.searchKaiPiao);
            footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
            adapter = new KaiPiaoAdapter(data, this);
            // The footer is added before setAdapter so the list wraps the adapter in a
            // footer-aware one, which older platform versions need before a footer can be added
            // later; it is removed straight away and added back only during fetches.
            listView.addFooterView(footer);
            listView.setAdapter(adapter);
            listView.removeFooterView(footer);
            listView.setOnScrollListener(this);
            //分页获取开票信息
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Page 1 is fetched at once, with no pause; a failure comes back as what 2
                        // with the exception message.
                        List<PytInvoiceinfo> prodList = pytSelectService.GetSelectInfo(1);
                        hander.sendMessage(hander.obtainMessage(1, prodList));
                    } catch (Exception e) {
                        hander.sendMessage(hander.obtainMessage(2, e.getMessage()));
                    }
                }
            }.start();
            listView.setTextFilterEnabled(true);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        msearchview.setIconifiedByDefault(false);
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change drops the old filter and rows and reloads from the first page.
                // Empty text reloads without a filter.
                lstFactor = new ArrayList<>();
                data.clear();
                adapter.notifyDataSetChanged();
                //按项目名称模糊查询
                if (!TextUtils.isEmpty(newText)) {
                    PytOneFactor p = new PytOneFactor();
                    p.setField("PrjName");
                    // The % signs on both sides make the like match the text anywhere in PrjName,
                    // for example abc becomes %abc%.
                    p.setValue("%"+newText+"%");
                    p.setOperatorsys(" like ");
                    p.setRelation("or");
                    lstFactor.add(p);
                }
                    pytSelectService.setLstFactor(lstFactor);
                    //分页重新初始化
                    pytSelectService.resetPageNum();
                    //分页获取开票信息
                    final int nSearch = ++searchCount;
                    // A new search number is taken and the thread sleeps two seconds; if the text
                    // changed again meanwhile it returns without fetching. Typing a, ab and abc
                    // quickly starts three threads, and only the last one queries.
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
                                // Fetches the page after the counter that resetPageNum just set;
                                // nSearch in arg1 lets the handler drop this reply if a newer
                                // search began while it ran.
                                List<PytInvoiceinfo> prodList = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
                                hander.sendMessage(hander.obtainMessage(1, nSearch, 0, prodList));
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

        //返回键关闭当前页面
        Toolbar toolbar=(Toolbar)findViewById(R.id.id_btnBack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastPosition = 0;
        if (isLoading) {
            return;
        }
        lastPosition = listView.getLastVisiblePosition();
        // getLastVisiblePosition returns -1 when nothing is laid out yet; turning that into 0
        // keeps shownItemCount at 1 or more.
        lastPosition = (lastPosition == -1) ? 0 : lastPosition;

        int shownItemCount = lastPosition + 1;
        if (shownItemCount == totalItemCount && pytSelectService.getPageNum() <= pytSelectService.getMaxPage()) {
            //已到最后一页时只提示一次
            if (pytSelectService.getPageNum() == pytSelectService.getMaxPage() && pytSelectService.getMaxPage()!=0) {
                if (isToast == false) {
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
                //加载更多
                isLoading = true;
                // The footer shows while the fetch runs; the handler removes it when the page
                // arrives.
                if (totalItemCount > 0) {
                    //添加页脚View
                    listView.addFooterView(footer);
                    //分页获取开票信息
                    final int nSearch = searchCount;
                    // The fetch keeps the current search number and does not check it after the
                    // pause; the handler's arg1 test discards the page if the search changed
                    // meanwhile.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                List<PytInvoiceinfo> data = pytSelectService.GetSelectInfo(pytSelectService.getPageNum() + 1);
                                hander.sendMessage(hander.obtainMessage(1, nSearch, 0, data));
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
