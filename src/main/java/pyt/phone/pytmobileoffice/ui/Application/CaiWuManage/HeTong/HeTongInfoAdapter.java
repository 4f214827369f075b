/*
 * Binds each PytBargainInfo in the list it is given to a row with three text fields: the project
 * name, getBargainAount and getTotalamount. The list is the same one the activity fills, so rows
 * follow its changes once notifyDataSetChanged is called.
 */
package pyt.phone.pytmobileoffice.ui.Application.CaiWuManage.HeTong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytBargainInfo;
import pyt.phone.pytmobileoffice.R;

public class HeTongInfoAdapter extends BaseAdapter {

    private List<PytBargainInfo> data;
    private Context context;

    public HeTongInfoAdapter(List<PytBargainInfo> data ,Context context){
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts data rows only; the loading footer is added by the ListView, not by this adapter.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when the rows are cleared and reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        //如果缓存convertView为空，则需要创建View
        if(convertView == null){
            holder = new ViewHolder();
            //根据自定义的Item布局加载布局
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bargianinfo,parent,false);
            holder.textViewProjectName = (TextView)convertView.findViewById(R.id.bargain_name);
            holder.textViewBargainAount = (TextView)convertView.findViewById(R.id.bargain_count);
            holder.textViewtotalamount = (TextView)convertView.findViewById(R.id.totalamount) ;
            convertView.setTag(holder);//将Holder存储到convertView中
        }else{
            holder = (ViewHolder) convertView.getTag();//重新获取Holder
        }
        holder.textViewProjectName.setText(data.get(position).getProjectName());
        holder.textViewBargainAount.setText(data.get(position).getBargainAount());
        holder.textViewtotalamount.setText(data.get(position).getTotalamount());
        return convertView;
    }

    private final class ViewHolder{
        TextView textViewProjectName;
        TextView textViewBargainAount;
        TextView textViewtotalamount;
    }
}
