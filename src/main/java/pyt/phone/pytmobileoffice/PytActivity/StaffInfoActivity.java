/*
 * Shows a paged list of staff read through a PytSelectService built with the "mis_staffinfo" name,
 * starting from a condition that TechTitle is not empty. Pages are fetched on background threads
 * and handed to the main-thread Handler, which appends them to the shared data list, advances the
 * page counter and clears isLoading. Scrolling to the last row asks for the next page, and typing
 * in the search box rebuilds the conditions, empties the list and fetches again. Each page reply
 * carries the searchCount value from when its request started, so replies from a superseded search
 * are dropped before they touch the list or the page number.
 */
package pyt.phone.pytmobileoffice.PytActivity;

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

import pyt.phone.pytmobileoffice.PytAdapter.PytStaffInfoAdapter;
import pyt.phone.pytmobileoffice.PytModel.PytStaffInfo;
import pyt.phone.pytmobileoffice.R;

/**
 * Implements OnScrollListener itself so that onScroll can start the next page load.
 */
public class StaffInfoActivity extends Activity implements AbsListView.OnScrollListener {
    private ListView listView;
    /**
     * Rows shown in the list; the adapter keeps this same list object, and it is changed only on
     * the main thread (in the Handler and the search listener), each time followed by
     * notifyDataSetChanged.
     */
    private List<PytStaffInfo> data = new ArrayList<>();
    /**
     * Loading row: added to the bottom of the list when a scroll load starts, and removed when a
     * page or an error message arrives.
     */
    private View footer;
    private PytStaffInfoAdapter adapter;
    private SearchView msearchview;
    /**
     * True while a scroll-triggered page load is in flight, and onScroll does nothing while it is
     * set; only a page reply that matches the current search clears it.
     */
    private boolean isLoading = false;
    // Counts search changes; a page reply that began under an older search is dropped.
    private volatile int searchCount = 0;

    /**
     * Set when the no-more-data toast is shown, so that further scrolls in the next three seconds
     * do not show it again.
     */
    private boolean isToast = false;
    /**
     * Holds the query conditions and the page counters (current page, maximum page, row count)
     * that the Handler and onScroll read.
     */
    private PytSelectService pytSelectService = new PytSelectService("mis_staffinfo",20);//选择服务类
    /**
     * Condition list. Element 0 is the TechTitle condition from onCreate, and every search keeps
     * it.
     */
    List <PytOneFactor>  lstFactor = new ArrayList();//选择服务类 查询参数

    /**
     * Created on the main thread, so handleMessage runs there. Message 1 carries a page of rows
     * with its search number in arg1, message 2 carries an error text, and message 0 ends the
     * toast pause.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Example: onCreate sends its first page without arg1, so arg1 is 0, and the
                    // page is kept only while searchCount is still 0. Once a search raises
                    // searchCount to 1, that reply and any scroll reply tagged 0 are dropped here,
                    // leaving the list and the page number untouched.
                    if (msg.arg1 != searchCount) break;
                    List<PytStaffInfo> res = (List<PytStaffInfo>) msg.obj;
                    data.addAll(res);
                    adapter.notifyDataSetChanged();//刷新列表
                    listView.removeFooterView(footer);
                    // The page counter moves only when a page is accepted, so the next request,
                    // which asks for getPageNum()+1, follows on from it.
                    pytSelectService.setPageNumAdd();//页数加1
                    isLoading = false;
                    break;
                case 2:
                    // A request failed: the error is shown and the footer goes. isLoading stays set, so
                    // a failed page waits for the next search instead of being fetched again on every
                    // layout.
                    listView.removeFooterView(footer);
                    Toast.makeText(StaffInfoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    // Sent by the onScroll timer thread three seconds after the no-more-data
                    // toast; clearing the flag lets the toast appear again.
                    isToast = false;
                    break;
            }
            //显示页数
            TextView textViewInfo = (TextView)footer.findViewById(R.id.textViewInfo);
            // Runs after every message, dropped replies included, so the label shows whatever
            // counters PytSelectService holds at that moment.
            textViewInfo.setText("当前是第 " + pytSelectService.getPageNum() + " 页 " +
                    "  共 " + pytSelectService.getMaxPage() + " 页  " +
                    " " + pytSelectService.getDataCount()  + "条数据");

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_info);
        //实例化人员列表
        listView = (ListView) findViewById(R.id.lst_staffinfo);
        //实例化搜索框
        msearchview = (SearchView) findViewById(R.id.SearchViewStaff);

        //加载底部滚动到的布局文件
        footer = LayoutInflater.from(this).inflate(R.layout.footer,null);
        adapter = new PytStaffInfoAdapter(data,this);//绑定适配器
        listView.addFooterView(footer); // 设置列表底部视图  一定要放在设置适配器前面，否则报错。
        listView.setAdapter(adapter);//

        // The footer is taken off again at once, and it is added back only while a scroll load
        // runs.
        listView.removeFooterView(footer);//去掉底部滚动
        listView.setOnScrollListener(this);
        //读取数据库 PytSelectService   默认选择 技术职称不为空
        PytOneFactor onFacor = new PytOneFactor();
        // First condition: TechTitle <> an empty value, joined with "and". It stays at index 0 of
        // lstFactor for every later search.
        onFacor.setField("TechTitle");
        onFacor.setValue("");
        onFacor.setOperatorsys(" <> ");
        onFacor.setRelation("and");//设置关系运算符
        lstFactor.add(onFacor);
        pytSelectService.setLstFactor(lstFactor);
        //如果重新查询 页数置0
        pytSelectService.resetPageNum();
        //开启线程读取数据
        new Thread(){
            @Override
            public void run() {
                try
                {
                    // Fetches page 1 directly. On failure the catch below only shows the message,
                    // and isLoading, never set on this path, stays false, so scrolling can still
                    // load.
                    List<PytStaffInfo> lst_staff = pytSelectService.GetSelectInfo(1);
                    hander.sendMessage(hander.obtainMessage(1,lst_staff));//发送更新UI消息
                }
                catch (final Exception e) {
                    //Toast只能在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(StaffInfoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        }.start();

        //搜索过滤人员数据
        listView.setTextFilterEnabled(true);
        msearchview.setIconifiedByDefault(false);//默认显示文字而不是缩放镜
        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit is not handled here; the query runs on each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                /*创建过滤条件*/
                //保留onCreate中的第一个条件：技术职称不为空
                lstFactor = new ArrayList<>(lstFactor.subList(0, 1));
                //如果是新的模糊查询，清空列表
                data.clear();
                // The list is emptied at once, before the delayed fetch, so rows from the old
                // query do not stay on screen beside the new one.
                adapter.notifyDataSetChanged();//刷新列表
                // With empty text only the TechTitle condition stays.
                if (!TextUtils.isEmpty(newText)) {
                    // Three like conditions with % on both sides match rows whose StaffName,
                    // LearnSpeciality or TechTitle contains the text, each joined with "or" after
                    // the kept TechTitle condition.
                    PytOneFactor onFacor = new PytOneFactor();
                    onFacor.setField("StaffName");
                    onFacor.setValue("%" + newText + "%");
                    onFacor.setOperatorsys(" like ");
                    onFacor.setRelation("or");//设置关系运算符
                    lstFactor.add(onFacor);

                    onFacor = new PytOneFactor();
                    onFacor.setField("LearnSpeciality");
                    onFacor.setValue("%" + newText + "%");
                    onFacor.setOperatorsys(" like ");
                    onFacor.setRelation("or");//设置关系运算符
                    lstFactor.add(onFacor);

                    onFacor = new PytOneFactor();
                    onFacor.setField("TechTitle");
                    onFacor.setValue("%" + newText + "%");
                    onFacor.setOperatorsys(" like ");
                    onFacor.setRelation("or");//设置关系运算符
                    lstFactor.add(onFacor);
                }
                pytSelectService.setLstFactor(lstFactor);
                //如果重新查询 页数置0
                pytSelectService.resetPageNum();
                //开启线程读取数据

                final int nSearch = ++searchCount;
                // Each change raises searchCount and starts a thread that waits two seconds and
                // then fetches only if no later change came in. Example: typing "ab" quickly
                // starts threads for searches 1 and 2; thread 1 wakes, sees searchCount 2 and
                // returns, so only one query runs.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (nSearch != searchCount) return;
                        try {
                            // Asks for page getPageNum()+1, counting from the value that
                            // resetPageNum set above.
                            List<PytStaffInfo> lst_staff = pytSelectService.GetSelectInfo(1 + pytSelectService.getPageNum());
                            hander.sendMessage(hander.obtainMessage(1, nSearch, 0,lst_staff));//发送更新UI消息
                        } catch (Exception ex) {
                            // Error replies carry no search number, so a failure from a superseded
                            // search is still shown.
                            hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                        }
                    }
                }.start();

                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });
        msearchview.setSubmitButtonEnabled(false);//设置是否显示搜索按钮，true表示显示，false表示隐藏
        msearchview.setQueryHint(getString(R.string.PrjListSearchTitle));//搜索框内默认显示的文字

        //返回按钮处理
        Toolbar mBtnBack = (Toolbar) findViewById(R.id.id_btnBack);
        mBtnBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
//滚动监听
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Called by the ListView as its visible range changes. It starts the next page load when the
     * last row is on screen, or shows the no-more-data toast when the last page is reached.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //如果是自己修改的数据不会进行加载
        if(isLoading) {
            return;
        }
        // Example: with 20 rows and position 19 visible, 19+1 == 20, so the end is reached. Before
        // layout, with 1 row, -1 becomes 0 and 0+1 == 1, which also counts as the end.
        int lastVisibleItem = listView.getLastVisiblePosition();//列表尚未布局时为-1，按0处理
        //判断是否为最后一个item
        if(((lastVisibleItem == -1 ? 0 : lastVisibleItem)+1) == totalItemCount) {
            //判断当前页是否超过最大页数
            if(pytSelectService.getPageNum() <= pytSelectService.getMaxPage()) {
                //判断是否是在最后一页
                if(pytSelectService.getPageNum() == pytSelectService.getMaxPage() && pytSelectService.getMaxPage() != 0) {
                    //防止多次被提示的功能
                    if(!isToast) {//默认是 false 执行完代码会回调到这里
                        isToast = true;
                        Toast.makeText(StaffInfoActivity.this,"没有更多数据了......",Toast.LENGTH_SHORT).show();
                        // Waits three seconds, then sends message 0, which clears isToast.
                        new Thread() {//发送一个到handler中
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                hander.sendMessage(hander.obtainMessage(0,null));//发送恢复isToast的信息
                            };
                        }.start();
                    }
                    return;
                }

                // Reached when pageNum is below maxPage, or when both are 0. Example: on page 2 of
                // 3 this loads page 3; on page 3 of 3 the branch above showed the toast and
                // returned.
                isLoading = true;//修改标志变量，防止后续重复执行，后续发送信息后修改为false
                if(totalItemCount > 0) {//有数据的情况在加载
                    listView.addFooterView(footer);//添加滚动到最后的布局文件
                    // The search number is taken now, so a search typed during the two-second wait
                    // or during the fetch makes the Handler drop this page.
                    final int nSearch = searchCount;
                    new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(2000);//线程休眠两秒
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                List<PytStaffInfo> lst_staff = pytSelectService.GetSelectInfo(1 + pytSelectService.getPageNum());
                                hander.sendMessage(hander.obtainMessage(1, nSearch, 0,lst_staff));//发送更新UI消息
                            } catch (Exception ex) {
                                hander.sendMessage(hander.obtainMessage(2, ex.getMessage()));
                            }
                        };
                    }.start();
                }
            }

        }
    }
}
