/*
 * Binds PytStaffInfo records to rows of the item_staff layout, showing staff name and technical
 * title. StaffInfoActivity passes in its data list, which the adapter keeps by reference; the
 * activity appends to it or clears it and then calls notifyDataSetChanged. Inflated rows are
 * reused through a ViewHolder stored in the view tag.
 */
package pyt.phone.pytmobileoffice.PytAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytStaffInfo;
import pyt.phone.pytmobileoffice.R;

/***
 * 人员信息适配器
 */

public class PytStaffInfoAdapter extends BaseAdapter {

    private Context context;
    private List<PytStaffInfo> data;//人员信息列表

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_staff,parent,false);
            holder.textViewStaffName = (TextView) convertView.findViewById(R.id.staff_name);
            holder.textViewStaffTitle = (TextView) convertView.findViewById(R.id.staff_title);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder)convertView.getTag();
        //绑定View
        holder.textViewStaffName.setText(data.get(position).getStaffName());
        holder.textViewStaffTitle.setText(data.get(position).getTechTitle());
        return convertView;
    }

    //构造函数
    public PytStaffInfoAdapter(List<PytStaffInfo> data, Context context) {
        this.data = data;
        this.context = context;
    }
    /**
     * Caches one row's name and title views, stored with setTag.
     */
    private final class ViewHolder{
        TextView textViewStaffName;
        TextView textViewStaffTitle;
    }
}
