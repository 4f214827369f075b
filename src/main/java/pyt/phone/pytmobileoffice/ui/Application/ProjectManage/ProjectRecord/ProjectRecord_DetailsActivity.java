/*
 * Lists the files attached to one project record, then downloads and opens a file when it is
 * tapped. onCreate takes the record GUID passed under "RowGuid", fetches the file list on a worker
 * thread and posts it to the handler, which appends it to the list shared with
 * ProjectRecord_Details_ListAdapter. A tap reads the file name and GUID from the row's TextViews
 * and builds a target path under a temp folder in the app's external files directory. It then
 * downloads on another worker thread and starts the viewer intent on the UI thread. Errors in
 * either step appear as toasts.
 */
package pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectRecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import comm.PytCensorWebService;
import comm.PytFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytBusFileInfo;
import pyt.phone.pytmobileoffice.R;

public class ProjectRecord_DetailsActivity extends AppCompatActivity {
    ListView listView;
    ProjectRecord_Details_ListAdapter adapter;
    List<PytBusFileInfo> data=new ArrayList<>();
    PytCensorWebService pytCensorWebService=new PytCensorWebService();
    String NewsInfo_BusGuid="";
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_record_details);

        Bundle bundle=this.getIntent().getExtras();
        // This key matches the extra set by ProjectRecordActivity's item click.
        NewsInfo_BusGuid =  bundle.getString("RowGuid");
        context=this;
        adapter=new ProjectRecord_Details_ListAdapter(context,data);
        listView=findViewById(R.id.id_Project_Record_List);
        listView.setAdapter(adapter);
        new Thread() {
            @Override
            public void run () {
                try {
                    // The blocking web call runs off the UI thread and its list reaches the
                    // handler as message 1; on an exception only its message is toasted through
                    // runOnUiThread, and the list stays empty.
                    List<PytBusFileInfo> lst = pytCensorWebService.GetCensorWebService("", "10101", NewsInfo_BusGuid, "");
                    hander.sendMessage(hander.obtainMessage(1, lst));
                } catch (Exception e) {
                    final String message = e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final PytFile pytFile;
                try {
                    TextView fileNameTq = view.findViewById(R.id.id_ProjectRecordDetails_RecordFileName);
                    // The name and GUID come from the row TextViews filled by the list adapter,
                    // not from the data list.
                    String fileName = (String) fileNameTq.getText();
                    TextView fileRowGuidTq=view.findViewById(R.id.id_ProjectRecordDetails_RecordFileGuid);
                    final String FilesInfo_RowGuid=(String) fileRowGuidTq.getText();
                    String rootPath = ProjectRecord_DetailsActivity.this.getExternalFilesDir(null)+"/temp";
                    File temp=new File(rootPath);
                    // The folder is created on the first tap and reused afterwards, so every
                    // download lands in the same place.
                    if(!temp.exists()){
                        temp.mkdir();
                    }
                    File filepath = new File(temp,fileName);
                    // The resolved file must lie inside temp: a name such as "../x" or "a/../../x"
                    // resolves outside it and is rejected with IllegalArgumentException, which the
                    // catch below toasts.
                    if (!filepath.getCanonicalPath().startsWith(temp.getCanonicalPath() + File.separator)) {
                        throw new IllegalArgumentException("Invalid file name: " + fileName);
                    }
                    pytFile = new PytFile(getBaseContext(), filepath,getPackageName());
                    //子线程要跑一下
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // downFile blocks, hence the worker thread; the file is opened only
                            // when it reports success, on the UI thread, where a file type that
                            // no app opens shows as a toast.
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
                    };
                    new Thread(runnable).start();
                } catch (Exception e) {
                    String message = e.getMessage();
                    // Any failure before the download thread starts, the path check included, ends
                    // here with its message shown; exceptions inside that thread do not reach this
                    // catch.
                    Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        Toolbar toolbar= findViewById(R.id.id_btnBack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
    }

    Handler hander = new Handler() {
        public void handleMessage(Message msg) {
            // Only message 1 is ever sent to this handler, so obj is the fetched list; an empty
            // list leaves the screen unchanged.
            List<PytBusFileInfo> pytBusFileInfoList = (List<PytBusFileInfo>)msg.obj;
            if (pytBusFileInfoList.size()>0) {
                data.addAll(pytBusFileInfoList);
                adapter.notifyDataSetChanged();
            }
        }};
}
