/*
 * Fills a ListView with one row per PytNewsInfo, showing its title, content and RowGuid. The list
 * is kept by reference, so ShiPinActivity adds to or clears that same list and then calls
 * notifyDataSetChanged to redraw it.
 */
package pyt.phone.pytmobileoffice.ui.Application.MingYangZhiKu.ShiPingAnLi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytNewsInfo;
import pyt.phone.pytmobileoffice.R;

public class AnLiAdapter extends BaseAdapter {
    private Context context;
    private List<PytNewsInfo> data;

    @Override
    public int getCount() { return data.size();}

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means there is no row to recycle. One is inflated, its three
        // TextViews are looked up once and the holder is stored in the view's tag, so later calls
        // skip findViewById.
        if(convertView==null){
            holder=new ViewHolder();
            // Passing the parent with attachToRoot false gives the row layout params from the list
            // without adding it; ListView attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_anli, parent,false);
            holder.textViewAnliName=(TextView)convertView.findViewById(R.id.anliname);
            holder.textViewAnliShuoming=(TextView)convertView.findViewById(R.id.anlishuoming);
            holder.textViewRowGuid=(TextView)convertView.findViewById(R.id.id_VideoAnLi_RowGuid);
            convertView.setTag(holder);
        }else{
            // 获取holder
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textViewAnliName.setText(data.get(position).getNewsTitle());
        holder.textViewAnliShuoming.setText(data.get(position).getNewsContent());
        // ShiPinActivity's click handler reads the RowGuid back from this TextView.
        holder.textViewRowGuid.setText(data.get(position).GetRowGuid());
        return convertView;
    }
    public AnLiAdapter(List<PytNewsInfo> data,Context context) {
        super();
        this.data = data;
        this.context = context;
    }

    /*
     * 存放控件
     */
    private final class ViewHolder {
        TextView textViewAnliName;
        TextView textViewAnliShuoming;
        TextView textViewRowGuid;
    }
}
