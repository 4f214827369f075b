/*
 * Shows approval records in a paged ListView that loads more rows when scrolled to the end, and
 * reloads from the start whenever the search text changes. Worker threads ask the shared
 * PytSelectService for a page and post the result to the hander Handler. The handler appends the
 * rows, advances the service's page counter, hides the loading footer and updates the footer's
 * page summary. The isLoading flag allows one page request at a time. onActivityCreated must set
 * up the views and adapter before scrolling or a handler message can use them.
 */
package pyt.phone.pytmobileoffice.ui.notifications;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import comm.PytOneFactor;
import comm.PytSelectService;

import java.util.ArrayList;
import java.util.List;

import pyt.phone.pytmobileoffice.PytAdapter.PytAppRoveInfoAdapter;
import pyt.phone.pytmobileoffice.PytModel.PytApproveInfo;
import pyt.phone.pytmobileoffice.R;

/**
 * The fragment registers itself as the list's scroll listener, so onScroll below drives the
 * paging.
 */
public class NotificationsFragment extends Fragment  implements AbsListView.OnScrollListener {

    private ListView listView;
    private View view;
    private SearchView msearchview;
    private PytAppRoveInfoAdapter adapter;
    private List<PytApproveInfo> data =new ArrayList<PytApproveInfo>();
    private View footer;
    private boolean isLoading =false;
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    private boolean isToast=false;
    /**
     * Holds the paging state (page number, max page, record count) and the current filter. Both
     * the UI thread and the worker threads read this state.
     */
    private PytSelectService pytSelectService= new PytSelectService("mis_approveinfo",20);
    /**
     * A new list is made on each search instead of clearing this one, so the list already handed
     * to the service is never changed afterwards.
     */
    List<PytOneFactor> lstFactor = new ArrayList<>();
    @Override
    public View onCreateView(

            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated only once and then reused, so the list, footer and loaded rows
        // carry over when the fragment's view is requested again.
        if(view==null) {
            view = inflater.inflate(R.layout.fragment_notifications, container, false);
        }
        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While a page is in flight, scroll callbacks are ignored so the same page is not
        // requested twice.
        if(isLoading){
            return;
        }
        //计算最后可见条目的索引
        int lastVisibleIndex = listView.getLastVisiblePosition();

        //滚动到最后一条时才加载
        if(lastVisibleIndex==-1) lastVisibleIndex=0;
        // Example: with 20 rows and no footer, totalItemCount is 20 and the last visible index is
        // 19, so 19+1 == 20 starts a load. A position of -1 (nothing laid out) is treated as 0.
        if ((lastVisibleIndex+1) == totalItemCount) {
            if (pytSelectService.getPageNum() <= pytSelectService.getMaxPage()) {
                // Example: with max page 5, page 3 loads page 4, and page 5 shows the end-of-data
                // toast. A max page of 0 takes the load branch.
                if(pytSelectService.getPageNum()==pytSelectService.getMaxPage() && pytSelectService.getMaxPage()!=0) {
                    // isToast keeps repeated scroll events at the end from stacking toasts.
                    if(!isToast) {
                        isToast=true;
                        Toast.makeText(getContext(), "没有更多数据了......", Toast.LENGTH_SHORT).show();
                        // Three seconds later a what==0 message clears isToast, so the toast can
                        // appear again on a later scroll.
                        new Thread() {
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                hander.sendMessage(hander.obtainMessage(0,null));
                            }
                        }.start();
                    }
                }else{
                    isLoading=true;

                    //加载下一页
                    if (totalItemCount > 0) {
                        listView.addFooterView(footer);
                        // The search generation is captured now, so the reply can be matched
                        // against the search that was current when the request began.
                        final int nSearch = searchCount;
                        new Thread() {
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // The next page is fetched off the UI thread. Only the handler
                                    // touches the list and adapter.
                                    List  lstData=pytSelectService.GetSelectInfo(pytSelectService.getPageNum()+1);
                                    hander.sendMessage(hander.obtainMessage(1, nSearch, 0,lstData));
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

    //what==1：追加一页数据；what==0：重置最后一页提示状态
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A page is appended only when it was requested under the current search. A stale
            // reply falls through and only refreshes the footer text.
            if(msg.what==1 && msg.arg1 == searchCount) {

                data.addAll((List<PytApproveInfo>) msg.obj);

                 adapter.notifyDataSetChanged();

                listView.removeFooterView(footer);
                // The page counter advances only after the rows are added, so the next scroll asks
                // for the following page.
                pytSelectService.setPageNumAdd();
                isLoading=false;
            } else if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(view.getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            }else  if(msg.what==0){
                isToast=false;
            }
            ((TextView) footer.findViewById(R.id.textViewInfo)).setText("当前是第 " + pytSelectService.getPageNum() + " 页   共 " + pytSelectService.getMaxPage() + " 页   " + pytSelectService.getDataCount() + "条数据");
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            listView=((ListView) view.findViewById(R.id.id_listnot));
            msearchview=view.findViewById(R.id.SearchViewNot);
            footer = LayoutInflater.from(view.getContext()).inflate(R.layout.footer, null);
            adapter = new PytAppRoveInfoAdapter(data, view.getContext());
            // Adding a footer before setAdapter makes ListView wrap the adapter, so footers can be
            // added and removed later. The footer is then removed until a page load needs it.
            listView.addFooterView(footer);
            listView.setAdapter(adapter);
            listView.removeFooterView(footer);
            //listview设置刷新监听
            listView.setOnScrollListener(this);
            new Thread(){
                @Override
                public void run() {

                    try{
                        // The first page is sent with arg1 left at 0, so the handler keeps it only
                        // while searchCount is still 0, before any search.
                        List lstData=pytSelectService.GetSelectInfo(1);
                        // The message is posted to the handler rather than touching the adapter
                        // from this worker thread.
                        hander.sendMessage(hander.obtainMessage(1,lstData));
                    }catch(Exception e){
                        hander.sendMessage(hander.obtainMessage(2, e.getMessage()));
                    }
                }
            }.start();

            listView.setTextFilterEnabled(true);
        }catch(Exception e){

        }
        //设置搜索图标是否显示在搜索框内
        msearchview.setIconifiedByDefault(false);
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                // Every keystroke drops the old filter and the shown rows, then reloads from the
                // first page. Empty text reloads without a filter.
                lstFactor = new ArrayList<>();
                // Existing rows are cleared right away, so results from the new filter are not
                // mixed with old ones.
                data.clear();
                adapter.notifyDataSetChanged();
                if(!TextUtils.isEmpty(newText)){
                    PytOneFactor pytOneFactor=new PytOneFactor();
                    pytOneFactor.setField("ProjectName");
                    // Example: typing "ab" gives the value "%ab%". This matches the text anywhere
                    // in each of the three fields, which are joined by "or".
                    pytOneFactor.setValue("%" + newText + "%");
                    pytOneFactor.setOperatorsys(" like ");
                    pytOneFactor.setRelation("or");
                    lstFactor.add(pytOneFactor);
                    PytOneFactor pytOneFactor2=new PytOneFactor();
                    pytOneFactor2.setField("ApprovePerson");
                    pytOneFactor2.setValue("%" + newText + "%");
                    pytOneFactor2.setOperatorsys(" like ");
                    pytOneFactor2.setRelation("or");
                    lstFactor.add(pytOneFactor2);
                    PytOneFactor pytOneFactor3=new PytOneFactor();
                    pytOneFactor3.setField("ApproveRemark");
                    pytOneFactor3.setValue("%" + newText + "%");
                    pytOneFactor3.setOperatorsys(" like ");
                    pytOneFactor3.setRelation("or");
                    lstFactor.add(pytOneFactor3);
                }
                    pytSelectService.setLstFactor(lstFactor);
                    pytSelectService.resetPageNum();
                    // Incrementing searchCount at once makes any page request still in flight
                    // stale.
                    final int nSearch = ++searchCount;
                    new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // This acts as a debounce. If "a" and then "ab" are typed within two
                            // seconds, the thread for "a" sees 1 != 2 and quits, so only the "ab"
                            // query runs.
                            if (nSearch != searchCount) return;
                            try {
                                // This asks for the page after the counter that resetPageNum just
                                // reset.
                                List  lstData=pytSelectService.GetSelectInfo(pytSelectService.getPageNum()+1);
                                hander.sendMessage(hander.obtainMessage(1, nSearch, 0,lstData));
                            } catch (Exception ex) {
                                hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                            }

                        }
                    }.start();
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView; the submit button is
                // disabled below in any case.
                return false;
            }

        });
        //设置提交按钮
        msearchview.setSubmitButtonEnabled(false);

        //设置搜索框默认显示的提示文本
        msearchview.setQueryHint(getString(R.string.PrjListSearchTitle));

        }

}
