/*
 * Lists the files attached to one news record, given by the RowGuid extra, and opens a tapped
 * file. At start one worker thread loads the list through PytCensorWebService and posts it to the
 * main-thread handler, which appends it to the adapter's list. A tap on an mp4 or mov file passes
 * its RowGuid and name to ShiPinDetailShowActivity. Any other file is downloaded into a temp
 * folder under the app's external files directory and opened through the intent that PytFile
 * builds. The scroll and search callbacks leave the list as loaded.
 */
package pyt.phone.pytmobileoffice.ui.Application.MingYangZhiKu.ShiPingAnLi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import comm.PytCensorWebService;
import comm.PytFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytBusFileInfo;
import pyt.phone.pytmobileoffice.R;

public class ShiPinDetailActivity extends Activity implements AbsListView.OnScrollListener {

    /**
     * Final and held by reference by the adapter. Only the handler adds to it, on the main thread.
     */
    private final List<PytBusFileInfo> data = new ArrayList<PytBusFileInfo>();
    private ListView listView;
    private AnLiDetailAdapter adapter;
    private PytCensorWebService pytCensorWebService = new PytCensorWebService();
    private View footer;
    private boolean isLoading = false;
    private boolean isToast = false;
    /**
     * Set from the RowGuid extra before the loading thread starts, and read by that thread.
     */
    private String NewsInfo_BusGuid = "";

    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what 1 message carries the loaded file list. Errors do not pass through here; the
            // worker shows them with runOnUiThread.
            if (msg.what == 1) {
                data.addAll((List) msg.obj);
                adapter.notifyDataSetChanged();
                listView.removeFooterView(footer);  //移除加载提示
                isLoading = false;
            } else if (msg.what == 0) {
                isToast = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_pin_detail);
        listView = (ListView) findViewById(R.id.idlst_Video_anliinfo);
        SearchView searchView = (SearchView) findViewById(R.id.id_Video_AnLi_Detail_SearchView);

        footer = LayoutInflater.from(this).inflate(R.layout.footer, null);
        adapter = new AnLiDetailAdapter(this, data);
        listView.addFooterView(footer);//初始化时要把布局渲染到listview的list中。所以一定要放到前面执行

        listView.setAdapter(adapter);
        listView.setOnScrollListener(ShiPinDetailActivity.this);
        listView.removeFooterView(footer);

        Bundle bundle = this.getIntent().getExtras();
        // Expects a RowGuid extra.
        NewsInfo_BusGuid = bundle.getString("RowGuid");
        //=======================================================================================================
        new Thread() {
            @Override
            public void run() {
                try {
                    // A single call fetches the file list for NewsInfo_BusGuid. The other
                    // arguments are passed as they stand.
                    List newData = pytCensorWebService.GetCensorWebService("", "10100", NewsInfo_BusGuid, "");
                    hander.sendMessage(hander.obtainMessage(1, newData));
                } catch (final Exception ex) {
                    // The catch runs on the worker thread, so the toast is posted to the UI
                    // thread. ex is final so the Runnable can capture it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();

        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Name, extension and RowGuid are read back from the row's TextViews that
                    // AnLiDetailAdapter filled. A failed cast or lookup lands in the catch below
                    // and shows as a toast.
                    String strFileName = (String) ((TextView) view.findViewById(R.id.id_Video_AnLi_ListItem_FileName)).getText();
                    String strFileExt = (String) ((TextView) view.findViewById(R.id.id_Video_AnLi_ListItem_FileExt)).getText();
                    String FilesInfo_RowGuid = (String) ((TextView) view.findViewById(R.id.id_Video_AnLi_ListItem_RowGuid)).getText();

                    // The test is a substring match on the lowercased extension, so MP4, .mp4 and
                    // .MOV all count as video.
                    if (strFileExt.toLowerCase().contains("mp4") || strFileExt.toLowerCase().contains("mov")) {
                        Intent intent = new Intent(view.getContext(), ShiPinDetailShowActivity.class);
                        intent.putExtra("RowGuid", FilesInfo_RowGuid);
                        intent.putExtra("FileName", strFileName);
                        startActivity(intent);
                    } else {
                        // mkdir creates only the last folder, temp, under the external files
                        // directory.
                        String filePath = getExternalFilesDir(null) + "/temp";

                        File file = new File(filePath);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File f = new File(file, strFileName);
                        // The canonical path must lie inside temp. For example, a.pdf resolves to
                        // temp/a.pdf and passes, while ../a.pdf resolves beside temp, and the tap
                        // returns with nothing done.
                        if (!f.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                            return;
                        }
                        final PytFile pytFile = new PytFile(getBaseContext(), f, getPackageName());
                        // The download runs off the main thread; only startActivity is posted back
                        // to it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The file is opened only if the download reports success, on the
                                // UI thread, where a file type that no app opens shows as a toast.
                                // A failed download shows nothing.
                                if (pytFile.downFile(FilesInfo_RowGuid)) {
                                    final Intent intent = pytFile.openFile();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                } catch (Exception ex) {
                    String sError = ex.getMessage();
                    Toast.makeText(view.getContext(), sError, Toast.LENGTH_SHORT).show();
                }
            }
        });
        //设为false时SearchView默认展开显示
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true marks each text change as handled; the file list is not filtered.
                return true;
            }
        });
        searchView.setSubmitButtonEnabled(false);
        //setQueryHint成员函数：设置SearchView默认显示的提示文本
        searchView.setQueryHint(getString(R.string.PrjListSearchTitle));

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

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
