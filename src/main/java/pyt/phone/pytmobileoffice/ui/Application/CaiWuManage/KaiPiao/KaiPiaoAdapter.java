/*
 * Binds each PytInvoiceinfo in the list it is given to a row showing the project name, amount and
 * invoice date. The list is the activity's own list, so the rows follow its changes after
 * notifyDataSetChanged.
 */
package pyt.phone.pytmobileoffice.ui.Application.CaiWuManage.KaiPiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytInvoiceinfo;
import pyt.phone.pytmobileoffice.R;

public class KaiPiaoAdapter extends BaseAdapter {
    private List<PytInvoiceinfo> data;
    private Context context;

    public KaiPiaoAdapter(List<PytInvoiceinfo> data ,Context context){
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts data rows only; the ListView adds the loading footer on its own.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across a search that clears and
        // reloads the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KaiPiaoAdapter.ViewHolder holder = null;
        //如果缓存convertView为空，则需要创建View
        if(convertView == null){
            holder = new KaiPiaoAdapter.ViewHolder();
            //根据自定义的Item布局加载布局
            convertView = LayoutInflater.from(context).inflate(R.layout.item_kaipiao,parent,false);
            holder.textViewPrjName = (TextView)convertView.findViewById(R.id.item_KPPrjname);
            holder.textViewAmount = (TextView)convertView.findViewById(R.id.item_KPAmount);
            holder.textViewDate = (TextView)convertView.findViewById(R.id.item_KPdate) ;
            convertView.setTag(holder);//将Holder存储到convertView中
        }else{
            holder = (KaiPiaoAdapter.ViewHolder) convertView.getTag();//重新获取Holder
        }
        holder.textViewPrjName.setText(data.get(position).getPrjName());
        holder.textViewAmount.setText(data.get(position).getAmount());
        holder.textViewDate.setText(data.get(position).getInvoiceDate());
        return convertView;
    }

    private final class ViewHolder{
        TextView textViewPrjName;
        TextView textViewAmount;
        TextView textViewDate;
    }
}
