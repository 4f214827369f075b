/*
 * Adapts the list of module sections to the ListView. Each row shows the section heading above a
 * MyGridView of that section's entries, and the grid is backed by a new
 * ApplicationFragmentListGridViewAdapter built from the section's icon list. The row count equals
 * the number of sections.
 */
package pyt.phone.pytmobileoffice.ui.Application;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.R;

public class ApplicationFragmentListAdapter extends BaseAdapter {
    List<Integer> iconIds;
    private List<ApplicationDicClass> data;
    private Context context;

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(final int pos,View convertView, ViewGroup parent) {
        // The incoming convertView is replaced on every call, so each call inflates a new row and
        // builds a new grid adapter for position pos.
        convertView= LayoutInflater.from(context).inflate(R.layout.item_applicationlist,parent,false);
        ViewHolder holder=new ViewHolder();
        holder.textViewModelName=(TextView) convertView.findViewById(R.id.id_modelName);
        holder.gridViewApplications=(MyGridView) convertView.findViewById(R.id.id_applications);
        convertView.setTag(holder);
        ApplicationFragmentListGridViewAdapter myGridViewAdapter=new ApplicationFragmentListGridViewAdapter(convertView.getContext()
                ,data.get(pos).GetApplicationDicIconClass());
        holder.gridViewApplications.setAdapter(myGridViewAdapter);
        holder.textViewModelName.setText(data.get(pos).GetModelName());
        return convertView;
    }

    private final class ViewHolder{
        TextView textViewModelName;
        MyGridView gridViewApplications;
    }

    public ApplicationFragmentListAdapter(List<ApplicationDicClass> mData, Context mcontext) {
        data = mData;
        context=mcontext;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so code that needs a section must read it from data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
