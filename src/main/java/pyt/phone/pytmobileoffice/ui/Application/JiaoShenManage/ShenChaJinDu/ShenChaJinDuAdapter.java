/*
 * Binds the activity's shared list of PytCensorSpecInfo records to list rows, filling four text
 * fields per row from getPrjName, getSpecname, getStagename and getPlanoverdate, and reuses row
 * views through a holder stored in each view's tag.
 */
package pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.ShenChaJinDu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytCensorSpecInfo;
import pyt.phone.pytmobileoffice.R;

public class ShenChaJinDuAdapter extends BaseAdapter
{
    /**
     * The caller's list object itself, not a copy, so rows the activity adds or clears appear once
     * notifyDataSetChanged is called; getCount reads its size on every call.
     */
    private List<PytCensorSpecInfo> data;
    private Context context;

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its four TextViews; a recycled row gets
        // them back from its tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            // Inflated with the parent for layout params but not attached, since the ListView
            // attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_censorjindu, parent, false);
            holder.textViewPrjName = (TextView) convertView.findViewById(R.id.jinduprj_name);
            holder.textViewspecname = (TextView) convertView.findViewById(R.id.jinduzhuanye);
            holder.textViewspecstage = (TextView) convertView.findViewById(R.id.jindujieduan);
            holder.textViewplandate = (TextView) convertView.findViewById(R.id.jindujhdate);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind overwrites all four fields, so nothing from the row's previous position is
        // left showing.
        holder.textViewPrjName.setText(this.data.get(position).getPrjName());
        holder.textViewspecname.setText(this.data.get(position).getSpecname());
        holder.textViewspecstage.setText(this.data.get(position).getStagename());
        holder.textViewplandate.setText(this.data.get(position).getPlanoverdate());
        return convertView;
    }

    private final class ViewHolder
    {
        TextView textViewPrjName ;
        TextView textViewspecstage ;
        TextView textViewspecname ;
        TextView textViewplandate;
    }

    public ShenChaJinDuAdapter(List<PytCensorSpecInfo> data, Context context)
    {
        this.data = data;
        this.context = context;
    }
}
