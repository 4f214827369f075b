/*
 * Binds certificate records from a list shared with its activity to rows of
 * item_ge_ren_zheng_shu_info: holder, certificate name, spec type, issuer and validity date.
 * getCount reads the live list size, so the activity's appends and clears appear after
 * notifyDataSetChanged, and getView reuses recycled rows through a ViewHolder kept in each row's
 * tag.
 */
package pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.GeRenZhengShu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytGeRenZhengShuInfo;
import pyt.phone.pytmobileoffice.R;

public class GeRenZhengShuActivityListAdapter extends BaseAdapter {
    Context context;
    /**
     * The constructor stores the activity's list reference, not a copy, so rows added there are
     * seen here.
     */
    List<PytGeRenZhengShuInfo> data;

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so a row's id changes when the list is cleared and reloaded.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows get their TextViews
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ge_ren_zheng_shu_info, null);
            holder.textView_CertHolder = (TextView) convertView.findViewById(R.id.textView_CertHolder);
            holder.textView_CertName = (TextView) convertView.findViewById(R.id.textView_CertName);
            // The spec type text goes into the view whose id is textView_CertBZ.
            holder.textView_CertSpecType = (TextView) convertView.findViewById(R.id.textView_CertBZ);
            holder.textView_IssUser = (TextView) convertView.findViewById(R.id.textView_IssUser);
            holder.textView_ValidityDate = (TextView) convertView.findViewById(R.id.textView_ValidityDate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position is below data.size() because getCount reports that size, and the list only
        // changes on the main thread.
        holder.textView_CertHolder.setText(data.get(position).GetCertHolder());
        holder.textView_CertName.setText(data.get(position).GetCertName());
        holder.textView_CertSpecType.setText(data.get(position).GetCertSpecType());
        holder.textView_IssUser.setText(data.get(position).GetIssUser());
        holder.textView_ValidityDate.setText(data.get(position).GetValidityDate());
        return convertView;
    }


    public class ViewHolder {
        TextView textView_CertHolder;
        TextView textView_CertName;
        TextView textView_CertSpecType;
        TextView textView_IssUser;
        TextView textView_ValidityDate;
    }

    public GeRenZhengShuActivityListAdapter(Context context, List<PytGeRenZhengShuInfo> data) {
        this.context = context;
        this.data = data;
    }
}
