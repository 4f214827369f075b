/*
 * Binds PytApproveInfo records to rows of the item_approvemsg layout, showing project name,
 * approval state, remark, approver and date. The row count follows the list passed to the
 * constructor, which the adapter keeps by reference, so a caller that changes that list and calls
 * notifyDataSetChanged sees the change. Rows are inflated once and reused through a ViewHolder
 * stored as the view tag.
 */
package pyt.phone.pytmobileoffice.PytAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytApproveInfo;
import pyt.phone.pytmobileoffice.R;

/***
 * 审批消息适配器
 */

public class PytAppRoveInfoAdapter extends BaseAdapter {

    private Context context;
    private List<PytApproveInfo> data;//审批消息信息列表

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
        // The position doubles as the id, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_approvemsg,parent,false);
            holder.textViewPrjName = (TextView) convertView.findViewById(R.id.aprj_name);
            holder.textViewApproveResult = (TextView) convertView.findViewById(R.id.approve_result);
            holder.textViewApproveOption = (TextView) convertView.findViewById(R.id.approve_option);
            holder.textViewApproveStaff = (TextView) convertView.findViewById(R.id.approve_staff);
            holder.textViewApproveDate = (TextView) convertView.findViewById(R.id.approve_date);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        //绑定审批项目名称
        holder.textViewPrjName.setText(data.get(position).getProjectName());
        //绑定审批结果
        holder.textViewApproveResult.setText(data.get(position).getApproveState());
        //绑定审批意见
        holder.textViewApproveOption.setText(data.get(position).getApproveRemark());
        //绑定审批人
        holder.textViewApproveStaff.setText(data.get(position).getApprovePerson());
        //绑定审批日期
        holder.textViewApproveDate.setText(data.get(position).getApproveDate());

        return convertView;
    }

    //构造函数
    public PytAppRoveInfoAdapter(List<PytApproveInfo> data, Context context) {
        this.data = data;
        this.context = context;
    }
    /**
     * One per inflated row, kept as that row's tag so that findViewById runs only once per view.
     */
    private final class ViewHolder{
        TextView textViewPrjName;
        TextView textViewApproveResult;
        TextView textViewApproveOption;
        TextView textViewApproveStaff;
        TextView textViewApproveDate;
    }
}
