/*
 * Binds each project record in the list it shares with ProjectRecordActivity to a
 * project_record_list_item row. getCount follows that list's size, so rows appear when the
 * activity adds to the list and calls notifyDataSetChanged. Rows are recycled through a ViewHolder
 * kept as the view's tag.
 */
package pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectRecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytPrjDangAnInfo;
import pyt.phone.pytmobileoffice.R;

public class ProjectRecordAdapter extends BaseAdapter {
    private List<PytPrjDangAnInfo> data;
    private Context context;

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns null for every position, so the activity's click handler reads the GUID
        // from the row view instead of asking for the item.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a new search clears the list.
        return position;
    }

    //缓存列表项中的控件
    private final class ViewHolder {
        TextView textViewPrjName;
        TextView textViewzbtzs;
        TextView textViewhtyj;
        TextView textViewfawb;
        TextView textViewdgsgt;
        TextView textViewschgs;
        TextView textViewjgsybg;
        TextView textViewPrjRowGuid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its eight TextViews are looked up once and stored as the tag;
        // a recycled row reuses them and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.project_record_list_item, parent, false);
            holder.textViewPrjName = convertView.findViewById(R.id.prjdangan_name);
            holder.textViewzbtzs = convertView.findViewById(R.id.zbtzsis);
            holder.textViewhtyj = convertView.findViewById(R.id.htyjis);
            holder.textViewfawb = convertView.findViewById(R.id.fawbis);
            holder.textViewdgsgt = convertView.findViewById(R.id.dgsgtis);
            holder.textViewschgs = convertView.findViewById(R.id.tshgsis);
            holder.textViewjgsybg = convertView.findViewById(R.id.jgbgis);
            holder.textViewPrjRowGuid=convertView.findViewById(R.id.id_PrjDangAn_PrjRowGuid_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textViewPrjName.setText(data.get(position).getProjectName());
        holder.textViewzbtzs.setText(data.get(position).getZbtzs());
        holder.textViewhtyj.setText(data.get(position).getHtyj());
        holder.textViewfawb.setText(data.get(position).getFawb());
        holder.textViewdgsgt.setText(data.get(position).getDgsgt());
        holder.textViewschgs.setText(data.get(position).getSchgs());
        holder.textViewjgsybg.setText(data.get(position).getJgsybg());
        // The record's GUID is placed in a row TextView so that the activity's item click can read
        // it and pass it to the details screen.
        holder.textViewPrjRowGuid.setText(data.get(position).GetPrjRowGuid());
        return convertView;
    }

    /**
     * The caller's list reference is kept, so changes the activity makes show up after
     * notifyDataSetChanged.
     */
    public ProjectRecordAdapter(List<PytPrjDangAnInfo> data, Context context) {
        this.data = data;
        this.context = context;
    }
}
