/*
 * Binds each PytCensorPrjInfo in the list it is given to an item_censorshixiao row, filling two
 * text views from getPrjName and getCensorStaff. Recycled rows are reused through a ViewHolder
 * kept in the view's tag.
 */
package pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.CensorShiXiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytCensorPrjInfo;
import pyt.phone.pytmobileoffice.R;

public class CensorShiXiaoAdapter extends BaseAdapter {
    /**
     * This is the caller's list read live, so the activity's changes appear after
     * notifyDataSetChanged.
     */
    private List<PytCensorPrjInfo> data;
    private Context context;

    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 自定义视图
        ViewHolder listItemView = null;
        // Only a new row inflates its layout and looks up its views. Passing the parent with false
        // gives the row the parent's layout params and lets the list attach it itself.
        if (convertView == null) {
            listItemView = new ViewHolder();
            // 获取list_item布局文件的视图
            convertView = LayoutInflater.from(context).inflate(R.layout.item_censorshixiao, parent, false);

            // 获取控件对象
            listItemView.textViewPrjName = (TextView)convertView.findViewById(R.id.prjshixiao);
            listItemView.textViewCensorStaff = (TextView)convertView.findViewById(R.id.prjcensorshixiao);

            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ViewHolder) convertView.getTag();
        }

        // 设置文字
        listItemView.textViewCensorStaff.setText(data.get(position).getCensorStaff());
        // Both texts are set on every call, so a recycled row does not keep text from an earlier
        // position.
        listItemView.textViewPrjName.setText(data.get(position).getPrjName());
        return convertView;
    }

    public CensorShiXiaoAdapter(List<PytCensorPrjInfo> data, Context context) {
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

    private final class ViewHolder {
        TextView textViewCensorStaff;
        TextView textViewPrjName;
    }

}
