/*
 * Shows a paged, searchable list of staff rows from mis_staffinfo limited to WorkState 在职. Each
 * page is fetched on a background thread and appended on the main thread through hander. onCreate
 * sets the base filter and fetches page 1, onQueryTextChange rebuilds the filter and fetches again
 * after a 2 second pause, and onScroll fetches the next page when the last row is visible. These
 * share data, pytSelectService and the flags isLoading, isToast and searchCount. Each page reply
 * carries in arg1 the searchCount it started under (0 for the first load), so handleMessage can
 * drop pages from an older search.
 */
package pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.ZaiZhiPeople;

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

import pyt.phone.pytmobileoffice.PytAdapter.PytStaffInfoAdapter;
import pyt.phone.pytmobileoffice.PytModel.PytStaffInfo;
import pyt.phone.pytmobileoffice.R;

/**
 * 在职人员信息
 */
public class ZaiZhiPeopleActivity extends Activity implements AbsListView.OnScrollListener {
    PytStaffInfoAdapter adapter;
    ListView listView;
    /**
     * Shared with the adapter, which holds this same list; it is changed only on the main thread,
     * by clear in onQueryTextChange and addAll in handleMessage, each followed by
     * notifyDataSetChanged.
     */
    private List<PytStaffInfo> data=new ArrayList<>();
    private View footer;//加载条
    /**
     * Holds the filter list and the page position; background threads read the page number from it
     * while the main thread advances or resets it.
     */
    private PytSelectService pytSelectService;
    private SearchView msearchview;
    /**
     * Set in onScroll before a page request and cleared only by a page reply that matches
     * searchCount; the first load and searches never set it.
     */
    private boolean isLoading=false;//该变量可以保证同一时刻有一个地方申请了加载
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    /**
     * Cleared by the what=0 message sent 3 seconds after the toast, so the "no more data" toast
     * shows at most once in each 3 second span.
     */
    private boolean isToast=false;//该变量可以保证同一时刻Toast提示不会在同一时刻弹出多次
    private List<PytOneFactor> lstFactor=new ArrayList<>();//SQL拼装的查询条件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zai_zhi_people_list);
        pytSelectService=new PytSelectService("mis_staffinfo",20);
        //过滤转态条件 mis_staffinfo 表:	WorkState= 在职
        PytOneFactor pytOneFactor=new PytOneFactor();
        // onQueryTextChange builds an identical factor into each new list it makes, so a search
        // keeps this filter.
        pytOneFactor.setField("WorkState");
        pytOneFactor.setValue("在职");
        pytOneFactor.setOperatorsys("=");
        pytOneFactor.setRelation("and");
        lstFactor.add(pytOneFactor);
        pytSelectService.setLstFactor(lstFactor);
        //获取Intent传过来的值
        Intent intent=getIntent();
        String unReadTitle=intent.getStringExtra("title");
        footer= LayoutInflater.from(this).inflate(R.layout.footer,null);//将加载页面转为View实例
        //获取适配器
        adapter=new PytStaffInfoAdapter(data,this);
        listView=(ListView)findViewById(R.id.listInfo);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {

            }
        });
        //初始化List
        new Thread(){
            @Override
            public void run() {
                try{
                    // Runs off the main thread; hander is already set, because field initializers
                    // run before onCreate.
                    List<PytStaffInfo> lstInfo =pytSelectService.GetSelectInfo(1);
                    // obtainMessage(1, lstInfo) leaves arg1 at 0, which matches searchCount only
                    // while no search has started, so a first page that returns after typing began
                    // is dropped.
                    hander.sendMessage(hander.obtainMessage(1,lstInfo));
                }catch (Exception ex){
                    // Failures send what=2 with the exception text, which handleMessage shows as a
                    // toast; error messages carry no search number.
                    hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                }
            }
        }.start();
        // 搜索
        msearchview = (SearchView) this.findViewById(R.id.search_viewzz);
        msearchview.setIconifiedByDefault(false);
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Each change starts from the base filter alone, so terms from earlier text never
                // carry over.
                lstFactor = new ArrayList<>();
                //过滤转态条件 mis_staffinfo 表:	WorkState= 在职
                PytOneFactor pytOneFactor=new PytOneFactor();
                pytOneFactor.setField("WorkState");
                pytOneFactor.setValue("在职");
                pytOneFactor.setOperatorsys("=");
                pytOneFactor.setRelation("and");
                lstFactor.add(pytOneFactor);
                // Rows are cleared at once, before the 2 second pause, so the list stays empty
                // until the new first page arrives.
                data.clear();
                adapter.notifyDataSetChanged();
                // Empty text, as when the box is cleared, leaves only the base filter, which lists
                // all 在职 rows again.
                if(!TextUtils.isEmpty(newText))
                {
                    //mis_staffinfo 表:
                    // 	StaffName、LearnSpeciality、TechTitle like 搜索
                    PytOneFactor pytOneFactorStaffName=new PytOneFactor();
                    pytOneFactorStaffName.setField("StaffName");
                    // The text is wrapped in % on both sides for a contains match: for newText li
                    // the value becomes %li%.
                    pytOneFactorStaffName.setValue("%"+newText+"%");
                    pytOneFactorStaffName.setOperatorsys(" like ");
                    // All three like factors use or, while the base filter uses and; how the
                    // relations combine is left to PytSelectService.
                    pytOneFactorStaffName.setRelation("or");
                    lstFactor.add(pytOneFactorStaffName);

                    PytOneFactor pytOneFactorLearnSpeciality=new PytOneFactor();
                    pytOneFactorLearnSpeciality.setField("LearnSpeciality");
                    pytOneFactorLearnSpeciality.setValue("%"+newText+"%");
                    pytOneFactorLearnSpeciality.setOperatorsys(" like ");
                    pytOneFactorLearnSpeciality.setRelation("or");
                    lstFactor.add(pytOneFactorLearnSpeciality);

                    PytOneFactor pytOneFactorTechTitle=new PytOneFactor();
                    pytOneFactorTechTitle.setField("TechTitle");
                    pytOneFactorTechTitle.setValue("%"+newText+"%");
                    pytOneFactorTechTitle.setOperatorsys(" like ");
                    pytOneFactorTechTitle.setRelation("or");
                    lstFactor.add(pytOneFactorTechTitle);
                }

                pytSelectService.setLstFactor(lstFactor);
                //每次都是查询第一页
                pytSelectService.resetPageNum();
                //读数据库
                final int nSearch = ++searchCount;
                new Thread(){
                    @Override
                    public void run() {
                        try{
                            Thread.sleep(2000);
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }
                        // The 2 second wait debounces typing: typing a then b within 2 seconds
                        // starts searches 1 and 2, and when search 1 wakes searchCount is 2, so
                        // only search 2 queries.
                        if (nSearch != searchCount) return;
                        try {
                            List<PytStaffInfo> lstInfo =pytSelectService.GetSelectInfo(pytSelectService.getPageNum()+1);
                            // arg1 carries nSearch; if another search begins while this query
                            // runs, handleMessage drops the page.
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0,lstInfo));
                        } catch (Exception ex) {
                            hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                        }
                    }
                }.start();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Returning false leaves submit to the SearchView's default handling; the list
                // already follows the text through onQueryTextChange.
                return false;
            }
        });
        msearchview.setSubmitButtonEnabled(false);
        msearchview.setQueryHint(getString(R.string.PrjListSearchTitle));
        Toolbar toolbar=(Toolbar)this.findViewById(R.id.id_btnBack);
        toolbar.setTitle(unReadTitle);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Called by the ListView on scrolls and layout changes; it starts a next-page request only
     * when the last row is visible, more pages remain and no request is pending.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(isLoading) {//滑到底部后自动加载，判断是否有数据正在加载

            return;
        }
        int lastVisibleItemPosition = listView.getLastVisiblePosition();//获取当前屏幕最后Item的ID(即在adapter中的位置)
        // getLastVisiblePosition is -1 when nothing is laid out; mapping it to 0 stops the bottom
        // test from matching an empty list, since 0 + 1 is never 0.
        if(lastVisibleItemPosition == -1) {
            lastVisibleItemPosition = 0;
        }
        // With 20 rows shown, the bottom is reached when position 19 is visible, since 19 + 1 =
        // 20.
        if(lastVisibleItemPosition + 1 == totalItemCount) {//如果底部ID与总Item项数相等（滑到底部）
            if(pytSelectService.getPageNum()<= pytSelectService.getMaxPage()){//当前页ID在最大页范围内，则加载数据
                // On the last page a toast replaces the request; maxPage 0 is excluded, so with
                // pageNum and maxPage both 0 the code goes on and requests a page.
                if(pytSelectService.getPageNum() == pytSelectService.getMaxPage() && pytSelectService.getMaxPage() != 0){
                    if(!isToast) {
                        isToast = true;
                        Toast.makeText(this, "没有更多数据了......", Toast.LENGTH_SHORT).show();
                        // The 3 second wait runs on its own thread so the scroll callback is not
                        // held; the what=0 it sends also refreshes the footer text.
                        new Thread(){
                            public void run() {
                                try{
                                    Thread.sleep(3000);//3秒
                                }catch(InterruptedException e) {
                                    e.printStackTrace();
                                }
                                hander.sendMessage(hander.obtainMessage(0, null));
                            }
                        }.start();
                    }
                    return;
                } else {
                    // Set on the main thread before the request thread starts, so further onScroll
                    // calls return at the top until handleMessage clears it.
                    isLoading = true;
                }
                if(totalItemCount > 0) {
                    listView.addFooterView(footer);//添加footer
                    // The current searchCount is captured here; if a search starts before this
                    // page returns, the page is dropped as belonging to the old filter.
                    final int nSearch = searchCount;
                    new Thread(){//使用线程请求服务器加载数据
                        public void run() {
                            try{
                                Thread.sleep(100);//0.1秒
                            }catch(InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                // getPageNum() is read when this thread runs; the number advances
                                // only when a reply is handled, so this asks for the page after
                                // the last one added.
                                List<PytStaffInfo> lstInfo =pytSelectService.GetSelectInfo(pytSelectService.getPageNum()+1);
                                hander.sendMessage(hander.obtainMessage(1, nSearch, 0,lstInfo));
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
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so handleMessage runs there and may touch views and data. what 1 is a page, 2 a failure text
     * and 0 the end of the toast pause; every message, even a dropped page, then refreshes the
     * footer's page and row counts.
     */
    Handler hander=new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // A page whose arg1 differs from searchCount skips every branch and leaves isLoading
            // as it was, so a newer search's reply is still needed to clear it.
            if (msg.what == 1 && msg.arg1 == searchCount) {
                List<PytStaffInfo> list = (List<PytStaffInfo>) msg.obj;
                data.addAll(list);//添加数据
                adapter.notifyDataSetChanged();//通知适配器数据更新
                listView.removeFooterView(footer);//提示数据加载完毕后，将footer从ListView移除
                // The page number advances only after the rows are added, so the next onScroll
                // request asks for the page after this one.
                pytSelectService.setPageNumAdd();//页数加一
                isLoading = false;//将isLoading设置回false
            } else if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(ZaiZhiPeopleActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            } else if(msg.what == 0) {

                isToast = false;
            }
            ((TextView) footer.findViewById(R.id.textViewInfo)).setText("当前是第 " + pytSelectService.getPageNum() + " 页   共 " +
                    pytSelectService.getMaxPage() +" 页   "+pytSelectService.getDataCount()+"条数据" );


        }
    };

    /**
     * Required by OnScrollListener; loading is driven only from onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
