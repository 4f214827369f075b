/*
 * Binds a list of bidding records to rows showing each record's tendering content and tendering
 * part, reusing row views through a ViewHolder kept in the view tag. The list is held by
 * reference, so the owning screen adds to that same list and calls notifyDataSetChanged to show
 * new rows.
 */
package pyt.phone.pytmobileoffice.ui.Application.ZhaoTouBiaoManage.ZhongBiaoXiangMu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytBiddingInfo;
import pyt.phone.pytmobileoffice.R;

/**
 * 中标项目适配器
 */
public class ZhongBiaoProjectActivityListAdapter extends BaseAdapter {
    Context context;
    List<PytBiddingInfo> data;

    @Override
    public int getCount() {
        // The row count follows the shared list directly, so it changes as soon as the caller adds
        // to the list.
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
        //convertView 为空则显示初始化
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is given; its two TextViews are looked up
        // once and kept in the tag for later reuse.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_zhong_biao_project_list,null);
            viewHolder.textView_TenderingConent=(TextView) convertView.findViewById(R.id.textView_TenderingConent);
            viewHolder.textView_TenderingPart=convertView.findViewById(R.id.textView_TenderingPart);
            //存储到容器里
            convertView.setTag(viewHolder);
        }else{
            //否则从容器中取出 直接更用
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // 根据position填充View
        viewHolder.textView_TenderingConent.setText(data.get(position).getTenderingConent());
        viewHolder.textView_TenderingPart.setText(data.get(position).getTenderingPart());
        return convertView;
    }
    //构造方法
    public ZhongBiaoProjectActivityListAdapter(Context context, List<PytBiddingInfo> data){
        this.context=context;
        this.data=data;
    }
    // 容器
    public class ViewHolder{
        TextView textView_TenderingConent,textView_TenderingPart;
    }
}
