/*
 * Feeds ListView rows from the list that ProjectPeopleActivity owns, holding it by reference, so
 * new rows appear once that activity calls notifyDataSetChanged. getView inflates a row only when
 * no recycled view is offered, caches its three TextViews in the view's tag, then fills in the
 * project name and the two labelled leads. getItem returns null, so callers read the list itself;
 * getItemId is the position.
 */
package pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectPeople;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytPrjInfo;
import pyt.phone.pytmobileoffice.R;

/**
 * Adapter over the list owned by ProjectPeopleActivity: the project with its 项目负责人 and 专业负责人.
 */
public class ProjectPeopleAdapter extends BaseAdapter {
    private List<PytPrjInfo> data;
    private Context context;

    public ProjectPeopleAdapter(List<PytPrjInfo> data, Context context) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with false gives the row its layout params without attaching it;
            // ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_project_people, parent, false);
            holder.textViewPrjName = convertView.findViewById(R.id.id_ProjectPeople_PrjName);
            holder.textViewPrjManager = convertView.findViewById(R.id.id_ProjectPeople_PrjManager);
            holder.textViewSpecManager = convertView.findViewById(R.id.id_ProjectPeople_SpecManager);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so findViewById is not repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textViewPrjName.setText(data.get(position).getProjectName());
        holder.textViewPrjManager.setText("项目负责人：" + data.get(position).getPrjManager());
        holder.textViewSpecManager.setText("专业负责人：" + data.get(position).getSpecManager());
        return convertView;
    }

    private final class ViewHolder {
        TextView textViewPrjName;
        TextView textViewPrjManager;
        TextView textViewSpecManager;
    }
}
