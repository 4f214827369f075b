/*
 * Shows a paged, searchable list of news records of one NewsType, chosen from the launching
 * intent's title extra, and opens ShiPinDetailActivity for a tapped row. Every query goes through
 * one shared PytSelectService, which holds the filter factors and the page counter. Worker threads
 * call it and post results to the main-thread handler, which appends the rows, advances the page
 * and updates the footer. Scrolling to the last row requests the next page; each change to the
 * search text rebuilds the factors, clears the rows and starts again from a reset page.
 */
package pyt.phone.pytmobileoffice.ui.Application.MingYangZhiKu.ShiPingAnLi;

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

import pyt.phone.pytmobileoffice.PytModel.PytNewsInfo;
import pyt.phone.pytmobileoffice.R;

public class ShiPinActivity extends Activity implements AbsListView.OnScrollListener {
    /**
     * Held by reference by the adapter too. Only main-thread code changes it: the handler and the
     * search listener.
     */
    private List<PytNewsInfo> data=new ArrayList<>();
    private ListView listView;
    private AnLiAdapter adapter;
    private View footer;
    private SearchView msearchview;
    /**
     * Set while a page request is in flight, so onScroll does not start a second request. It is
     * cleared only when a reply for the current search is accepted.
     */
    private boolean isLoading = false;
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    /**
     * Limits the no-more-data toast to one per three seconds; a delayed what 0 message clears it.
     */
    private boolean isToast = false;
    private PytSelectService pytSelectService = new PytSelectService("mis_newsinfo",20);
    List<PytOneFactor> lstFactor = new ArrayList<PytOneFactor>();
    private String strName = "视频案例";

    /**
     * Runs on the main thread. A what 1 message carries a page list, with arg1 as the search it
     * belongs to; what 2 carries error text; what 0 ends the toast pause. Every message, stale or
     * not, refreshes the footer label with the page, max page and row count from the service.
     */
    Handler hander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The first load uses obtainMessage(1, obj), which leaves arg1 at 0, so it is accepted
            // only while searchCount is still 0.
            if(msg.what==1 && msg.arg1 == searchCount){
                data.addAll((List)msg.obj);
                adapter.notifyDataSetChanged();
                listView.removeFooterView(footer);  //移除加载提示
                // The counter advances only on an accepted reply, and the next request asks for
                // getPageNum()+1 of the new value.
                pytSelectService.setPageNumAdd();   //修改页
                isLoading=false;
            } else if (msg.what == 2) {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(ShiPinActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }else if(msg.what==0){
                isToast=false;
            }
            TextView textViewInfo = ((TextView)footer.findViewById(R.id.textViewInfo));
            textViewInfo.setText("当前是第 " + pytSelectService.getPageNum()
                    + " 页   共 " + pytSelectService.getMaxPage() + " 页   "
                    + pytSelectService.getDataCount() + "条数据");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_pin);

        // Expects a title extra. Three known titles pick their own NewsType value; any other title
        // keeps the default set on the field.
        Bundle bundle=this.getIntent().getExtras();
        String title = bundle.getString("title");
        if (title.equals("项目专篇")) {
            strName = "文本案例";
        } else if (title.equals("照片案例")) {
            strName = "照片案例";
        } else if (title.equals("专家名录")) {
            strName = "专家名录";
        }

        listView=(ListView) findViewById(R.id.lstanliinfo);
        msearchview=(SearchView)findViewById(R.id.searchViewanli);

        footer = LayoutInflater.from(this).inflate(R.layout.footer,null);
        adapter=new AnLiAdapter(data,ShiPinActivity.this);
        listView.addFooterView(footer);//初始化时要把布局渲染到listview的list中。所以一定要放到前面执行

        listView.setAdapter(adapter);
        // Removing the footer straight after setAdapter hides it until onScroll adds it back for a
        // page load.
        listView.removeFooterView(footer);
        listView.setOnScrollListener(ShiPinActivity.this);
        //=======================================================================================================
        //构建查询条件
        PytOneFactor poFieldType=new PytOneFactor();
        poFieldType.setField("NewsType");
        poFieldType.setValue(strName);
        poFieldType.setOperatorsys("=");
        poFieldType.setRelation("and");
        // The first query keeps rows whose NewsType equals strName and whose NewsTitle is not
        // empty, joined with and.
        lstFactor.add(poFieldType);

        PytOneFactor poFieldTitle=new PytOneFactor();
        poFieldTitle.setField("NewsTitle");
        poFieldTitle.setValue("");
        poFieldTitle.setOperatorsys(" <> ");
        poFieldTitle.setRelation("and");
        lstFactor.add(poFieldTitle);
        //=======================================================================================================
        pytSelectService.setLstFactor(lstFactor);
        pytSelectService.resetPageNum();

        new Thread(){
            @Override
            public void run() {
                try{
                    // The first load asks for page 1 directly, not for getPageNum()+1.
                    List newData=pytSelectService.GetSelectInfo(1);
                    hander.sendMessage(hander.obtainMessage(1,newData));
                }catch (Exception ex)
                {
                    hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                }
            }
        }.start();

        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    Intent intent = new Intent(view.getContext(), ShiPinDetailActivity.class);
                    // The RowGuid is read from the row's TextView that AnLiAdapter filled, not
                    // from data.
                    TextView strRowGuid = (TextView) view.findViewById(R.id.id_VideoAnLi_RowGuid);
                    intent.putExtra("RowGuid",strRowGuid.getText());
                    startActivity(intent);
                }catch (Exception ex){
                    String strError = ex.getMessage();
                    Toast.makeText(view.getContext(), strError, Toast.LENGTH_SHORT).show();
                }
            }
        });
        //=========实现SearchView检索====================================================
        //设为false时SearchView默认展开显示
        msearchview.setIconifiedByDefault(false);
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                //计算返回检索集合
                lstFactor = new ArrayList<>();
                // A new factor list replaces the old one on every change, so no earlier search
                // term carries over. Rows are cleared and redrawn at once, so old results vanish
                // before the new query runs.
                data.clear();
                PytOneFactor poFieldName=new PytOneFactor();
                poFieldName.setField("NewsType");
                poFieldName.setValue(strName);
                poFieldName.setOperatorsys("=");
                poFieldName.setRelation("and");
                lstFactor.add(poFieldName);
                adapter.notifyDataSetChanged();
                // With text, a NewsTitle like %text% factor joins with relation or; with empty
                // text only the NewsType factor stays.
                if (!TextUtils.isEmpty(newText)) {
                    PytOneFactor poField=new PytOneFactor();
                    poField.setField("NewsTitle");
                    poField.setValue("%"+newText+"%");
                    poField.setOperatorsys(" like ");
                    poField.setRelation("or");
                    lstFactor.add(poField);
                }

                pytSelectService.setLstFactor(lstFactor);
                pytSelectService.resetPageNum();
                // Incrementing makes every reply started under an earlier search stale. The field
                // is volatile, so the sleeping threads see the new value.
                final int nSearch = ++searchCount;
                new Thread(){
                    @Override
                    public void run(){
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Debounce: typing a then ab within two seconds gives counts 1 and 2. The
                        // first thread wakes, sees 1 != 2 and returns, so only the ab query is
                        // sent.
                        if (nSearch != searchCount) return;
                        try {
                            List newData=pytSelectService.GetSelectInfo(pytSelectService.getPageNum()+1);
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0,newData));
                        } catch (Exception ex) {
                            hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                        }
                    }
                }.start();
                return true;
            }
        });
        msearchview.setSubmitButtonEnabled(false);
        //setQueryHint成员函数：设置SearchView默认显示的提示文本
        msearchview.setQueryHint(getString(R.string.PrjListSearchTitle));

        //设置返回按钮
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_btnBack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //移动时状态

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(isLoading){
            return;
        }

        //得到最后一个可见条目的索引
        int lastVisiblePosition = listView.getLastVisiblePosition();

        //已经到了最后一个条目时加载更多
        if(lastVisiblePosition==-1)
            lastVisiblePosition=0;
        if(lastVisiblePosition+1==totalItemCount){
            // Once the page counter is past the last page, nothing more is requested.
            if(pytSelectService.getPageNum()>pytSelectService.getMaxPage()){
                //没有更多数据了，不再继续查询了
                return;
            }

            // On the last page, with at least one page known, a toast is shown instead of a
            // request. A maxPage of 0 skips this branch and falls through to a load.
            if(pytSelectService.getPageNum()==pytSelectService.getMaxPage()&&pytSelectService.getMaxPage()!=0) {
                if (!isToast){
                    isToast = true;
                    Toast.makeText(ShiPinActivity.this,"没有更多数据了......",Toast.LENGTH_SHORT).show();
                    //开启线程让之过段时间之后再点击刷新
                    new Thread(){
                        @Override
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
                return;
            }
            // Example: with getPageNum 2 and getMaxPage 3 neither check returns, so isLoading is
            // set and page 3 is requested.
            isLoading=true;
            //添加模拟卡顿
            if(totalItemCount>0) {
                // The footer stays shown while the request runs; the handler removes it on success
                // or error.
                listView.addFooterView(footer);
                //更新数据
                final int nSearch = searchCount;
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        try {
                            List newData=pytSelectService.GetSelectInfo(pytSelectService.getPageNum()+1);
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0,newData));
                        } catch (Exception ex) {
                            hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                        }
                    }
                }.start();
            }
        }
    }
}
