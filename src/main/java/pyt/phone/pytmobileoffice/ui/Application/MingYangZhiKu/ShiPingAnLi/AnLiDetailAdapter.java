/*
 * Fills a ListView with one row per PytBusFileInfo, showing its file name, RowGuid and extension.
 * It reuses recycled rows through a ViewHolder kept in each row's tag. The list is kept by
 * reference, so rows appear once ShiPinDetailActivity appends to it and calls
 * notifyDataSetChanged.
 */
package pyt.phone.pytmobileoffice.ui.Application.MingYangZhiKu.ShiPingAnLi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytBusFileInfo;
import pyt.phone.pytmobileoffice.R;

public class AnLiDetailAdapter extends BaseAdapter {
    List<PytBusFileInfo> data;
    Context context;

    public AnLiDetailAdapter(Context context, List<PytBusFileInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root the layout's own root layout params are ignored, and the row is
            // sized by the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_shi_pin_detail_listitem,null);
            holder.textView_FileName = (TextView) convertView.findViewById(R.id.id_Video_AnLi_ListItem_FileName);
            holder.textView_RowGuid = (TextView) convertView.findViewById(R.id.id_Video_AnLi_ListItem_RowGuid);
            holder.textView_FileExt = (TextView) convertView.findViewById(R.id.id_Video_AnLi_ListItem_FileExt);
            // The holder rides in the tag, so a recycled convertView skips the three findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These three TextViews are where ShiPinDetailActivity's click handler reads the name,
        // RowGuid and extension back; changing their ids breaks that lookup.
        holder.textView_FileName.setText(data.get(position).GetFileName());
        holder.textView_RowGuid.setText(data.get(position).GetRowGuid());
        holder.textView_FileExt.setText(data.get(position).GetFileExn());
        return convertView;
    }

    public final class ViewHolder {
        TextView textView_FileName;
        TextView textView_RowGuid;
        TextView textView_FileExt;
    }
}
