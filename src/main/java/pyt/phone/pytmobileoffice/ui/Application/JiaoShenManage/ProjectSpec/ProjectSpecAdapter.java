/*
 * Binds the activity's shared list of project records to list rows, each showing the project name
 * and the getCensorSpec value, and reuses row views through a holder kept in each view's tag.
 */
package pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.ProjectSpec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytCensorPrjInfo;
import pyt.phone.pytmobileoffice.R;

public class ProjectSpecAdapter extends BaseAdapter
{
    /**
     * The caller's list object itself, so rows the activity adds or clears appear once
     * notifyDataSetChanged is called; getCount reads its size each time.
     */
    private List<PytCensorPrjInfo> data;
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
        // Only a new row inflates the layout and looks up its TextViews; a recycled row gets them
        // back from its tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_prjspec, parent, false);
            holder.textViewPrjName = (TextView) convertView.findViewById(R.id.prjspec_name);
            holder.textViewPrjSpec = (TextView) convertView.findViewById(R.id.prjcensorspec);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind overwrites both fields, so nothing from the row's previous position stays
        // visible.
        holder.textViewPrjName.setText(this.data.get(position).getPrjName());
        holder.textViewPrjSpec.setText(this.data.get(position).getCensorSpec());
        return convertView;
    }

    private final class ViewHolder
    {
        TextView textViewPrjName ;
        TextView textViewPrjSpec ;
    }

    public ProjectSpecAdapter(List<PytCensorPrjInfo> data, Context context)
    {
        this.data = data;
        this.context = context;
    }
}
