/*
 * Fills an item_censorspec row for each PytCensorSpecInfo in the list it is given, setting seven
 * text views from the record's getters. Each row's view lookups are cached in a ViewHolder stored
 * as the view's tag, so recycled rows skip the lookups. The list is the caller's own, so the
 * activity's additions and clears show after notifyDataSetChanged.
 */
package pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.CensorStage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytCensorSpecInfo;
import pyt.phone.pytmobileoffice.R;

/**
 * 专项审查显示适配器
 */
public class CensorStageAdapter extends BaseAdapter {
    /**
     * The activity's list, read live by getCount and getView.
     */
    private List<PytCensorSpecInfo> data;
    private Context context;

    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder listItemView = null;
        // Only a new row inflates its layout and finds its seven views. Passing the parent with
        // false gives the row layout params while leaving the list to attach it.
        if (convertView == null) {
            listItemView = new ViewHolder();
            // 获取list_item布局文件的视图
            convertView = LayoutInflater.from(context).inflate(R.layout.item_censorspec, parent, false);
            // 获取控件对象
            listItemView.textViewPrjName = (TextView)convertView.findViewById(R.id.censorspecprjname);
            listItemView.textViewspecname = (TextView)convertView.findViewById(R.id.censorspecname);
            listItemView.textViewspecstage = (TextView)convertView.findViewById(R.id.censorspecstage);
            listItemView.textViewspecresult = (TextView)convertView.findViewById(R.id.censorspecresult);
            listItemView.textViewspecdate = (TextView)convertView.findViewById(R.id.censorspecdate);
            listItemView.textViewspecstaff = (TextView)convertView.findViewById(R.id.censorspecstaff);
            listItemView.textViewprjcensortype = (TextView)convertView.findViewById(R.id.censortype);

            // 设置控件集到convertView
            convertView.setTag(listItemView);
        }else {
            // A recycled row reuses the holder saved in its tag instead of calling findViewById
            // again.
            listItemView = (ViewHolder)convertView.getTag();
        }

        //显示文字
        listItemView.textViewPrjName.setText(data.get(position).getPrjName());
        // Every field is set on every call, since a recycled row still shows the previous
        // position's text.
        listItemView.textViewspecname.setText(data.get(position).getSpecname());
        listItemView.textViewspecstage.setText(data.get(position).getStagename());
        listItemView.textViewspecresult.setText(data.get(position).getStageresult());
        listItemView.textViewspecdate.setText(data.get(position).getResultdate());
        listItemView.textViewspecstaff.setText(data.get(position).getCensorusername());
        listItemView.textViewprjcensortype.setText(data.get(position).getCensorType());
        return convertView;
    }

    public CensorStageAdapter(List<PytCensorSpecInfo> data, Context context) {
        this.data = data;
        this.context = context;
    }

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

    /**
     * The holder keeps the row's views, so rebinding a row needs only setText calls.
     */
    private final class ViewHolder {
        TextView textViewPrjName;
        TextView textViewspecname;
        TextView textViewspecstage;
        TextView textViewspecresult;
        TextView textViewspecdate;
        TextView textViewspecstaff;
        TextView textViewprjcensortype;
    }
}
