/*
 * Binds each file record in the list shared with ProjectRecord_DetailsActivity to a newly inflated
 * project_record_details_list_item row. The row shows the file name and keeps the file's GUID in a
 * second TextView, which the activity's item click reads back.
 */
package pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectRecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytBusFileInfo;
import pyt.phone.pytmobileoffice.R;

public class ProjectRecord_Details_ListAdapter extends BaseAdapter {
    Context context;
    List<PytBusFileInfo> data;

    public ProjectRecord_Details_ListAdapter(Context context,List<PytBusFileInfo> data) {
        this.context = context;
        this.data=data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns null for every position; the activity reads the file name and GUID from the
        // row's views instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertView is never reused.
        View view = inflater.inflate(R.layout.project_record_details_list_item, null);
        TextView textViewFileName = (TextView) view.findViewById(R.id.id_ProjectRecordDetails_RecordFileName);
        textViewFileName.setText(data.get(position).GetFileName());
        TextView textViewFileGuId=view.findViewById(R.id.id_ProjectRecordDetails_RecordFileGuid);
        textViewFileGuId.setText(data.get(position).GetRowGuid());
        return view;
    }
}
