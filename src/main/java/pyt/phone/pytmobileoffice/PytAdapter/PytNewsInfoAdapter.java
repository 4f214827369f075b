/*
 * Binds PytNewsInfo records to rows of the item_news layout, showing the news title, awarding unit
 * and news type. The count follows the list given to the constructor, kept by reference, and
 * inflated rows are reused through a ViewHolder stored in the view tag.
 */
package pyt.phone.pytmobileoffice.PytAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytNewsInfo;
import pyt.phone.pytmobileoffice.R;

/***
 * 上报获奖信息适配器
 */

public class PytNewsInfoAdapter extends BaseAdapter {

    private Context context;
    private List<PytNewsInfo> data;//获奖信息列表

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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news,parent,false);
            holder.textViewNewsName = (TextView) convertView.findViewById(R.id.news_name);
            holder.textViewNewsDepart = (TextView) convertView.findViewById(R.id.news_part);
            holder.textViewNewsType = (TextView) convertView.findViewById(R.id.news_type);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder)convertView.getTag();
        //绑定View
        holder.textViewNewsName.setText(data.get(position).getNewsTitle());
        holder.textViewNewsDepart.setText(data.get(position).getAwardingunit());
        holder.textViewNewsType.setText(data.get(position).getNewsType());
        return convertView;
    }
    //构造函数
    public PytNewsInfoAdapter(List<PytNewsInfo> data, Context context) {
        this.data = data;
        this.context = context;
    }
    /**
     * Caches one row's three TextViews, stored as the row's tag.
     */
    private final class ViewHolder{
        TextView textViewNewsName;
        TextView textViewNewsDepart;
        TextView textViewNewsType;
    }
}
