/*
 * Lists PytCensorSpecInfo records page by page through PytSelectService, with a search box over
 * the project name and a footer row shown while a page loads. Each fetch runs on its own worker
 * thread and posts to the hander, which runs on the main thread and is the only code that appends
 * rows, moves the page counter or clears isLoading. onScroll requests the next page once the last
 * row is visible. The search listener empties the list and restarts paging, and searchCount lets
 * the handler ignore pages started under an earlier search.
 */
package pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.ShenChaJinDu;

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

public class ShenChaJinDuActivity extends Activity implements AbsListView.OnScrollListener
{
    private ListView listView;
    private ShenChaJinDuAdapter adapter;
    /**
     * Shared with the adapter as the same object; edited only on the main thread, each edit
     * followed by notifyDataSetChanged.
     */
    private List<PytCensorSpecInfo> data = new ArrayList<PytCensorSpecInfo>();
    private View footer;
    /**
     * Raised by onScroll right before a page fetch and lowered only by a page reply whose search
     * number matches; while raised, onScroll does nothing.
     */
    private boolean isLoading = false;//是否正在加载数据
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;
    /**
     * Holds back repeats of the "no more data" toast until a what=0 message, sent 3000 ms after
     * the toast, clears it.
     */
    private boolean isToast = false;
    private SearchView msearchview;
    private PytSelectService pytSelectService = new PytSelectService("mis_censorspecinfo",20);
    /**
     * Passed by reference to setLstFactor. The search listener builds a new list for each text
     * change, so a request still running keeps reading the conditions it began with.
     */
    List<PytOneFactor> lstFactor = new ArrayList<PytOneFactor>();

    /**
     * Created on the main thread without a Looper argument, so messages are handled there. what=1
     * brings rows with the search number in arg1, what=2 an error text, what=0 the end of the
     * toast hold.
     */
    Handler hander = new Handler(){
        @Override
        public void  handleMessage(Message msg)
        {
            // The load started in onCreate sends arg1 0, so its rows count only if the search text
            // has not changed yet.
            if (msg.what==1 && msg.arg1 == searchCount)
            {
                data.addAll((List<PytCensorSpecInfo>)msg.obj);
                adapter.notifyDataSetChanged();
                listView.removeFooterView(footer);
                // Only a page that arrived advances the counter, and each fetch asks for
                // getPageNum()+1, so the counter always points at the last page shown.
                pytSelectService.setPageNumAdd();
                isLoading=false;
            }
            else if (msg.what==2)
            {
                // A request failed: the error is shown and the footer goes. isLoading stays set, so
                // a failed page waits for the next search instead of being fetched again on every
                // layout.
                listView.removeFooterView(footer);
                Toast.makeText(ShenChaJinDuActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
            else if (msg.what==0)
            {
                isToast=false;
            }
            // Refreshed on every message, stale ones too, from the service's current page, last
            // page and row count.
            TextView vtextView = footer.findViewById(R.id.textViewInfo);
            vtextView.setText("当前是第 " + pytSelectService.getPageNum() + " 页   " + "共 " +
                    pytSelectService.getMaxPage() + " 页" + "   " + pytSelectService.getDataCount() + "条数据");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_cha_jin_du);

        listView = (ListView) findViewById(R.id.lstprjjindu);
        msearchview = (SearchView) findViewById(R.id.searchViewPrjjindu) ;
        footer = LayoutInflater.from(this).inflate(R.layout.footer,null);//拿到底部条
        adapter = new ShenChaJinDuAdapter(data,this);
        listView.addFooterView(footer);//必须放在setAdapter前面
        listView.setAdapter(adapter);
        // The add before setAdapter lets the list wrap the adapter so footers can be used later;
        // this remove keeps the footer hidden until a fetch starts in onScroll.
        listView.removeFooterView(footer);
        // 监听ListView的滚动，滑到底部时加载下一页
        listView.setOnScrollListener(this);

        // The opening filter asks for rows whose PrjName is not the empty string, joined with
        // "and".
        PytOneFactor vPytOneFactor = new PytOneFactor();
        vPytOneFactor.setField("PrjName");
        vPytOneFactor.setValue("");
        vPytOneFactor.setOperatorsys(" <> ");
        vPytOneFactor.setRelation("and");
        lstFactor.add(vPytOneFactor) ;
        pytSelectService.setLstFactor(lstFactor);
        pytSelectService.resetPageNum();

        // Page 1 is fetched off the main thread; on success the rows go to the hander with arg1 0,
        // on failure only the error text is shown and isLoading stays false.
        new Thread() {
            public void run() {//耗时操作放在子线程做
                try {
                    List vLstData = pytSelectService.GetSelectInfo(1);
                    hander.sendMessage(hander.obtainMessage(1, vLstData));
                } catch (Exception e) {
                    final String vMessage = e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShenChaJinDuActivity.this,vMessage,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();

        listView.setTextFilterEnabled(true);//设置ListView对内容的过滤
        msearchview.setIconifiedByDefault(false);
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                lstFactor = new ArrayList<>();
                // The shown rows are dropped immediately, so the list is empty during the 2000 ms
                // wait.
                data.clear() ;
                adapter.notifyDataSetChanged();
                // With empty text no condition is added and the filter list stays empty; otherwise
                // "ab" becomes PrjName like "%ab%".
                if (!TextUtils.isEmpty(newText)) {
                    PytOneFactor vPytOneFactor = new PytOneFactor();
                    vPytOneFactor.setField("PrjName");
                    vPytOneFactor.setValue("%"+ newText +"%");
                    vPytOneFactor.setOperatorsys(" like ");
                    vPytOneFactor.setRelation("or");
                    lstFactor.add(vPytOneFactor) ;
                }
                pytSelectService.setLstFactor(lstFactor);
                pytSelectService.resetPageNum();
                final int nSearch = ++searchCount;
                new Thread() {
                    public void run() {//耗时操作放在子线程做
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Only the latest change queries: typing "a" then "ab" within two seconds
                        // gives numbers 1 and 2, and the first thread wakes, finds searchCount 2
                        // and stops.
                        if (nSearch != searchCount) return;
                        try {
                            List vLstData = pytSelectService.GetSelectInfo(pytSelectService.getPageNum()+1);
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0, vLstData));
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

        ((Toolbar) findViewById(R.id.id_btnBack)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int count) {

//如果正在加载数据，那么直接进行拦截，不进行下面的代码
        if (isLoading)
        {
            return;
        }

        int lastPosition = listView.getLastVisiblePosition();//获取ListView显示条目的最后的位置
        // getLastVisiblePosition is -1 when nothing is laid out; with 0 instead, an empty list
        // (count 0) fails the test below, so no page fetch starts before rows exist.
        lastPosition = (lastPosition == -1) ? 0 : lastPosition;

        // The last item is on screen, e.g. 20 rows with the last at position 19 gives 19 + 1 ==
        // 20, and the counter has not gone past the last page.
        if (lastPosition + 1 == count && pytSelectService.getPageNum() <= pytSelectService.getMaxPage()) {
            // At the last page, for example 3 of 3, nothing is fetched; while the last page is 0
            // this branch is skipped and a fetch is tried.
            if (pytSelectService.getPageNum() == pytSelectService.getMaxPage() && pytSelectService.getMaxPage() != 0) {
                if (!isToast) {
                    isToast = true;
                    Toast.makeText(this, "没有更多数据了......", Toast.LENGTH_SHORT).show();
                    new Thread() {
                        public void run() {//耗时操作放在子线程做
                            try {
                                Thread.sleep(3000);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            hander.sendMessage(hander.obtainMessage(0, null));
                        }
                    }.start();
                }
                return;
            }

            isLoading = true;
            if (count > 0) {

                listView.addFooterView(footer);//显示底部条
                // Taken before the 2000 ms wait, so a page whose search changed in the meantime is
                // discarded by the handler.
                final int nSearch = searchCount;
                new Thread() {
                    public void run() {//耗时操作放在子线程做
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        try {
                            List vLstData = pytSelectService.GetSelectInfo(pytSelectService.getPageNum()+1);
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0, vLstData));
                        } catch (Exception ex) {
                            hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                        }
                    }
                }.start();
            }
        }
    }
}
