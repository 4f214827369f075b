/*
 * Binds PytPrjInfo records to item_prj rows and can narrow them by project name through its
 * Filter. data is the list shown and backdata is the list given to the constructor. Filtering
 * always searches backdata and swaps data to the result, and an empty query swaps data back to
 * backdata. Rows show name, type and PrjRowGuid, reusing inflated views through a ViewHolder.
 */
package pyt.phone.pytmobileoffice.PytAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytPrjInfo;
import pyt.phone.pytmobileoffice.R;

/***
 * 项目信息适配器
 */

public class PytPrjInfoAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private List<PytPrjInfo> data;//项目信息列表
    /**
     * Starts as the same list object as data and is never reassigned, so the filter always works
     * from the constructor's list, including rows the caller adds to it later.
     */
    private List<PytPrjInfo> backdata;//项目信息列表  备份数据

    private MyFilter mFilter;

    @Override
    public int getCount() {
        // Counts the currently shown list, which after filtering may be a new list holding only
        // the matches.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_prj,parent,false);
            holder.textViewPrjName = (TextView) convertView.findViewById(R.id.prj_name);
            holder.textViewPrjType = (TextView) convertView.findViewById(R.id.prj_type);
            holder.textViewPrjRowGuid = (TextView) convertView.findViewById(R.id.PrjRowGuid);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder)convertView.getTag();
        //绑定View
        holder.textViewPrjName.setText(data.get(position).getProjectName());
        holder.textViewPrjType.setText(data.get(position).getProjectType());
        holder.textViewPrjRowGuid.setText(data.get(position).getPrjRowGuid());
        return convertView;
    }
    @Override
    public Filter getFilter() {
        // Created on the first call and returned on every later one.
        if(mFilter == null)
        {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    //构造函数
    public PytPrjInfoAdapter(List<PytPrjInfo> data, Context context) {
        this.data = data;
        this.backdata = data;
        this.context = context;
    }
    private final class ViewHolder{
        TextView textViewPrjName;
        TextView textViewPrjType;
        TextView textViewPrjRowGuid;
    }

    /**
     * performFiltering runs on the Filter's worker thread and publishResults on the main thread,
     * so data is swapped only on the main thread.
     */
    private class MyFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<PytPrjInfo> tempList;
            //constraint是搜索框中文本
            if(TextUtils.isEmpty(constraint))
            {
                //如果搜索框中内容为空，就恢复原始数据
                tempList = backdata;
            }
            else {
                // Example: with names "Road A" and "Bridge B", the query "Road" keeps only "Road
                // A". String.contains is case-sensitive, so "road" keeps neither.
                tempList = new ArrayList<>();//保存过滤后的数据
                for(PytPrjInfo prjinfo:backdata)
                {
                    //如果名字中包含,就将其添加到临时的集合中
                    if(prjinfo.getProjectName().contains(constraint))
                    {
                        tempList.add(prjinfo);
                    }
                }
            }
            filterResults.values = tempList;
            filterResults.count = tempList.size();
            return filterResults;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // getCount reads data, so with zero matches the list shows no rows; in that case it is
            // reported as invalidated rather than changed.
            data = (List<PytPrjInfo>)results.values;
            if(results.count>0)
                notifyDataSetChanged();
            else
                notifyDataSetInvalidated();
        }
    }


}
