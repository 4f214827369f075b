/*
 * Shows the detail rows of one project as key/value entries. The project key arrives in the
 * "PrjGuid" extra. A background thread asks the censor web service for the rows and posts them to
 * a main-thread handler, which appends them to the list adapter.
 */
package pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectSearch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import comm.PytCensorWebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pyt.phone.pytmobileoffice.R;

public class PrjInfoDetailInfoActivity extends Activity {

    private PytCensorWebService pytCensorWebService = new PytCensorWebService();
    private List<PrjInfoDetailInfoListKeyValue> data = new ArrayList<PrjInfoDetailInfoListKeyValue>();
    /**
     * Assigned nowhere in this class.
     */
    private HashMap<String, String> hashMap_PrjInfo_DetailInfo;
    PrjInfoDetailInfoListAdapter prjInfoDetailInfoListAdapter;

    /**
     * Appends only when the list is non-empty. A null or non-list obj lands in the catch, which
     * shows the exception message as a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                List<PrjInfoDetailInfoListKeyValue> tmpList = (List<PrjInfoDetailInfoListKeyValue>) msg.obj;

                if (tmpList.size() > 0) {
                    data.addAll(tmpList);
                    prjInfoDetailInfoListAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Toast.makeText(PrjInfoDetailInfoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prjinfo_detailinfo);

        Toolbar toolbar = (Toolbar) findViewById(R.id.id_btnBack);
        // The listener is set on the whole toolbar, so a tap anywhere on it closes the screen.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrjInfoDetailInfoActivity.this.finish();
            }
        });

        ListView listViewUI = (ListView) this.findViewById(R.id.id_PrjInfo_DetailInfo);
        prjInfoDetailInfoListAdapter = new PrjInfoDetailInfoListAdapter(this, data);
        listViewUI.setAdapter(prjInfoDetailInfoListAdapter);

        new Thread() {
            public void run() {
                try {
                    final String sql = "";
                    final String strGuidType = "10012";
                    // A missing "PrjGuid" extra makes toString throw. The catch below only prints
                    // the trace, so the screen stays empty with no message.
                    final String strGuid = getIntent().getStringExtra("PrjGuid").toString();
                    final String strCensorType = "";

                    // Passes an empty SQL string, guid type "10012", the project key and an empty
                    // censor type.
                    List<PrjInfoDetailInfoListKeyValue> tmpList = pytCensorWebService.GetListFromWebServiceCondition2(sql, strGuidType, strGuid, strCensorType);
                    handler.sendMessage(handler.obtainMessage(1, tmpList));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
