/*
 * Binds PytReceivablesInfo records to rows of the item_receivables layout, showing the receipt
 * code, paying party, amount and pay date. The row count follows the list passed to the
 * constructor, which is kept by reference, so a caller's change to that list followed by
 * notifyDataSetChanged shows up. Inflated rows are reused through a ViewHolder held in the view
 * tag.
 */
package pyt.phone.pytmobileoffice.PytAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytReceivablesInfo;
import pyt.phone.pytmobileoffice.R;

/***
 * 上报收款信息
 */

public class PytReceivablesInfoAdapter extends BaseAdapter {

    private Context context;
    private List<PytReceivablesInfo> data;//收款信息列表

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
        // Row ids are positions, so they are not stable when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_receivables,parent,false);
            holder.textViewReceivableCode = (TextView) convertView.findViewById(R.id.item_ReceiveCode);
            holder.textViewPayPart = (TextView) convertView.findViewById(R.id.item_PayPart);
            holder.textViewAmount = (TextView) convertView.findViewById(R.id.item_Amount);
            holder.textViewDate = (TextView) convertView.findViewById(R.id.item_fkdate);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder)convertView.getTag();
        //绑定View
        holder.textViewReceivableCode.setText(data.get(position).getReceiveCode());
        holder.textViewPayPart.setText(data.get(position).getPayPart());
        holder.textViewAmount.setText(data.get(position).getAmount());
        holder.textViewDate.setText(data.get(position).getPayDate());
        return convertView;
    }

    //构造函数
    public PytReceivablesInfoAdapter(List<PytReceivablesInfo> data, Context context) {
        this.data = data;
        this.context = context;
    }
    /**
     * Holds the four TextViews of one inflated row; stored as its tag.
     */
    private final class ViewHolder{
        TextView textViewReceivableCode;
        TextView textViewPayPart;
        TextView textViewAmount;
        TextView textViewDate;
    }
}
