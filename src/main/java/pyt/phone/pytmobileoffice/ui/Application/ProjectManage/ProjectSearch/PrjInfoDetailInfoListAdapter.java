/*
 * Feeds ListView one label/value row per PrjInfoDetailInfoListKeyValue from the list it is given,
 * held by reference. getView inflates a row only when no recycled view is offered, caches both
 * TextViews in the row's tag, and sets them from GetKey and GetValue. getItem returns null, so
 * callers read the list directly; getItemId is the position.
 */
package pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectSearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.R;

/**
 * Adapter over the list owned by PrjInfoDetailInfoActivity: one name/value row per project field.
 */
public class PrjInfoDetailInfoListAdapter extends BaseAdapter {
    private Context context;
    private List<PrjInfoDetailInfoListKeyValue> data;

    public PrjInfoDetailInfoListAdapter(Context context, List<PrjInfoDetailInfoListKeyValue> data) {
        this.context = context;
        this.data = data;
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
            // Inflated against the parent without attaching, so the row gets the ListView's layout
            // params and the ListView adds it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_prjinfo_detailinfo, parent, false);
            holder.textViewKey = convertView.findViewById(R.id.id_PrjInfo_DetailInfo_Key);
            holder.textViewValue = convertView.findViewById(R.id.id_PrjInfo_DetailInfo_Value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textViewKey.setText(data.get(position).GetKey());
        holder.textViewValue.setText(data.get(position).GetValue());
        return convertView;
    }

    private final class ViewHolder {
        TextView textViewKey;
        TextView textViewValue;
    }
}
