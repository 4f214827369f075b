/*
 * Binds PytBiddingInfo records to rows of the item_bidding layout, showing the tendering content,
 * tendering party and date. The count follows the constructor's list, kept by reference, and
 * inflated rows are reused through a ViewHolder held in the view tag.
 */
package pyt.phone.pytmobileoffice.PytAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytBiddingInfo;
import pyt.phone.pytmobileoffice.R;

/*
 * 开标信息适配器
 */
public class PytBiddingInfoAdapter extends BaseAdapter {

    private Context context;
    private List<PytBiddingInfo> data;//标讯信息列表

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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bidding,parent,false);
            holder.textViewBiddingName = (TextView) convertView.findViewById(R.id.bidding_name);
            holder.textViewBidDepart = (TextView) convertView.findViewById(R.id.bidding_part);
            holder.textViewBidDate = (TextView) convertView.findViewById(R.id.bidding_date);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder)convertView.getTag();
        //绑定View
        holder.textViewBiddingName.setText(data.get(position).getTenderingConent());
        holder.textViewBidDepart.setText(data.get(position).getTenderingPart());
        holder.textViewBidDate.setText(data.get(position).getTenderingDate());
        return convertView;
    }
    //构造函数
    public PytBiddingInfoAdapter(List<PytBiddingInfo> data, Context context) {
        this.data = data;
        this.context = context;
    }
    /**
     * Caches the three TextViews of one inflated row, stored with setTag.
     */
    private final class ViewHolder{
        TextView textViewBiddingName;
        TextView textViewBidDepart;
        TextView textViewBidDate;
    }
}
