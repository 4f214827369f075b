/*
 * Feeds a list of PytPrjInfo records to a list view, one row per record showing its name and type.
 * Rows are inflated from item_prj and recycled through a view holder.
 */
package pyt.phone.pytmobileoffice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class PytPrjInfoAdapter extends BaseAdapter {
    private List<PytPrjInfo> data;
    private Context context;

    /**
     * The list is kept by reference, so changes made to it show up after notifyDataSetChanged.
     */
    public PytPrjInfoAdapter(List<PytPrjInfo> data,Context context){
        this.data=data;
        this.context=context;
    }

    @Override
    public int getCount() {
        return data.size(); //返回数组的长度
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so row data comes only from the list by index, as
        // getView does.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A row is inflated only when the list has none to recycle, and its tag caches the two
        // text views, so findViewById runs once per row view instead of on every bind.
        if (convertView == null) {  // 加载布局文件
            viewHolder = new ViewHolder();
            convertView =LayoutInflater.from(context).inflate(R.layout.item_prj,parent,false);

            // 初始化组件
            viewHolder.textViewPrjName=convertView.findViewById(R.id.prj_name);
            viewHolder.textViewPrjType=convertView.findViewById(R.id.prj_type);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textViewPrjName.setText(data.get(position).getProjectName());
        viewHolder.textViewPrjType.setText(data.get(position).getProjectType());

        return convertView;
    }

    private final class ViewHolder{
        TextView textViewPrjName;
        TextView textViewPrjType;
    }

}
