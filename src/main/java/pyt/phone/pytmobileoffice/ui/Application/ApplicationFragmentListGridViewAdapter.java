/*
 * Fills one module's icon grid and turns a tap on a cell into an activity launch. getView inflates
 * item_home_btn_icon only when no view is passed in, attaching a ViewHolder tag and a click
 * listener at that point. On every call it then writes the icon and label of entry pos into the
 * cell. When a cell is tapped, the listener reads the label back from the cell and checks it
 * against a chain of literal comparisons. The matching branch builds an Intent for its activity,
 * usually with the label as the "title" extra, and starts it. Unmatched labels show a toast, and
 * exceptions are shown as a toast with their message.
 */
package pyt.phone.pytmobileoffice.ui.Application;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import pyt.phone.pytmobileoffice.PytActivity.BiddingInfoActivity;
import pyt.phone.pytmobileoffice.PytActivity.ReceivablesInfoActivity;
import pyt.phone.pytmobileoffice.PytActivity.StaffInfoActivity;
import pyt.phone.pytmobileoffice.R;
import pyt.phone.pytmobileoffice.ui.Application.CaiWuManage.HeTong.HeTongInfoActivity;
import pyt.phone.pytmobileoffice.ui.Application.CaiWuManage.KaiPiao.KaiPiaoActivity;
import pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.CensorShiXiao.CensorShiXiaoActivity;
import pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.CensorStage.CensorStageActivity;
import pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.ProjectSpec.ProjectSpecActivity;
import pyt.phone.pytmobileoffice.ui.Application.JiaoShenManage.ShenChaJinDu.ShenChaJinDuActivity;
import pyt.phone.pytmobileoffice.ui.Application.MingYangZhiKu.ShiPingAnLi.ShiPinActivity;
import pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectPeople.ProjectPeopleActivity;
import pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectRecord.ProjectRecordActivity;
import pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectSearch.PrjInfoActivity;
import pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.GeRenZhengShu.GeRenZhengShuActivity;
import pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.LiZhiPeople.LiZhiPeopleListActivity;
import pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.QiYeZhengShu.QiYeZhengShuActivity;
import pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.SheBaoXinXi.SheBaoInfoActivity;
import pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.ZaiZhiPeople.ZaiZhiPeopleActivity;
import pyt.phone.pytmobileoffice.ui.Application.ZhaoTouBiaoManage.ZhongBiaoXiangMu.ZhongBiaoProjectListActivity;

public class ApplicationFragmentListGridViewAdapter extends BaseAdapter {
    /**
     * The entry list of one section. Its size is the cell count, and index pos selects the icon
     * and label each cell shows.
     */
    List<ApplicationDicIconClass> data;
    /**
     * Used both to inflate cells and to start activities. The list adapter passes the row view's
     * context, which comes from the fragment's context.
     */
    Context context;
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; the click handler reads the label from the cell's view
        // instead of calling getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos,View convertView, ViewGroup parent) {
        // The click listener is set only when a view is first inflated; the icon and label are set
        // for every position, so a recycled convertView shows and opens its new entry.
        if(convertView==null){
            ViewHolder holder=new ViewHolder();
            // The cell is inflated with a null parent, so the layout's root parameters from XML
            // are not applied and the GridView assigns default ones when it adds the child.
            convertView=View.inflate(context,R.layout.item_home_btn_icon,null);
            holder.imageView=(ImageView)convertView.findViewById(R.id.btnImagePic);
            holder.textView=(TextView)convertView.findViewById(R.id.btnImageText);
            // The tag carries the holder, so a recycled cell skips the findViewById lookups and is
            // bound directly below.
            convertView.setTag(holder);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    //启动Activity
                    // 做功能跳转
                    try{
                        // The label is read at click time from this cell's own TextView rather
                        // than captured from pos. This listener stays attached while the cell is
                        // recycled for other positions, so the label reflects the entry shown now.
                        CharSequence tmpTag= ((TextView) view.findViewById(R.id.btnImageText)).getText();
                        // tmpTag is compared with each literal using ==, in the order written. The
                        // first true branch starts its activity, and if none is true the final
                        // else shows a toast naming the label. Branches for labels the fragment
                        // never adds run only if such an entry is supplied.
                        if(tmpTag=="在职人员"){
                            //新建意图
                            Intent intent=new Intent(context, ZaiZhiPeopleActivity.class);
                            intent.putExtra("title", tmpTag);
                            //启动意图
                            context.startActivity(intent);
                        }else if(tmpTag=="离职人员"){
                            Intent intent=new Intent(context, LiZhiPeopleListActivity.class);
                            intent.putExtra("title", tmpTag);
                            context.startActivity(intent);
                        }else if(tmpTag=="人才库"){
                            //新建意图
                            try {
                                // This branch starts its activity without a "title" extra, as do
                                // the branches for 企业证书 and 招标登记.
                                Intent intent = new Intent(context, StaffInfoActivity.class);
                                //启动意图
                                context.startActivity(intent);
                            }catch (Exception ex){
                                    // The inner catch shows the failure message and returns
                                    // normally, so the outer catch does not see this launch's
                                    // exception.
                                    String string=ex.getMessage();
                                    Toast.makeText(context,string,Toast.LENGTH_SHORT).show();
                            }
                        }else if(tmpTag=="社保信息"){
                            //新建意图
                            Intent intent=new Intent(context, SheBaoInfoActivity.class);
                            intent.putExtra("title", tmpTag);
                            //启动意图
                            context.startActivity(intent);
                        }else if(tmpTag=="企业证书"){
                            try {
                                //新建意图
                                Intent intent = new Intent(context, QiYeZhengShuActivity.class);
                                //启动意图
                                context.startActivity(intent);
                            }catch (Exception ex){
                                String string=ex.getMessage();
                                Toast.makeText(context,string,Toast.LENGTH_SHORT).show();
                            }
                        }else if(tmpTag=="个人证书"){
                            //新建意图
                            Intent intent=new Intent(context, GeRenZhengShuActivity.class);
                            intent.putExtra("title", tmpTag);
                            //启动意图
                            context.startActivity(intent);
                        }else if(tmpTag=="合同情况"){
                            try{
                                //新建意图
                                Intent intent=new Intent(context, HeTongInfoActivity.class);
                                intent.putExtra("title", tmpTag);
                                //启动意图
                                context.startActivity(intent);
                            }catch (Exception ex){
                                String string=ex.getMessage();
                                Toast.makeText(context,string,Toast.LENGTH_SHORT).show();
                            }                        } else if(tmpTag=="收款情况"){
                            // Each launch that has its own try shows its own failure toast.
                            // Branches without one rely on the outer catch, which shows the same
                            // kind of toast.
                            try {
                                Intent intent = new Intent(context, ReceivablesInfoActivity.class);
                                intent.putExtra("title", tmpTag);
                                context.startActivity(intent);
                            }catch(Exception ex){
                                String string=ex.getMessage();
                                Toast.makeText(context,string,Toast.LENGTH_SHORT).show();
                            }
                        } else if(tmpTag=="开票情况"){
                            try {
                                Intent intent = new Intent(context, KaiPiaoActivity.class);
                                intent.putExtra("title", tmpTag);
                                context.startActivity(intent);
                            }catch(Exception ex){
                                String string=ex.getMessage();
                                Toast.makeText(context,string,Toast.LENGTH_SHORT).show();
                            }
                        } else if(tmpTag=="招标登记"){
                            try {
                                Intent intent = new Intent(context, BiddingInfoActivity.class);
                                context.startActivity(intent);
                            }catch(Exception ex){
                                String string=ex.getMessage();
                                Toast.makeText(context,string,Toast.LENGTH_SHORT).show();
                            }
                        } else if(tmpTag=="中标项目"){
                            Intent intent = new Intent(context, ZhongBiaoProjectListActivity.class);
                            intent.putExtra("title", tmpTag);
                            context.startActivity(intent);
                        }else if(tmpTag=="项目档案") {
                            Intent intent = new Intent(context, ProjectRecordActivity.class);
                            intent.putExtra("title", tmpTag);
                            context.startActivity(intent);
                        }else if(tmpTag=="项目查询") {
                            Intent intent = new Intent(context, PrjInfoActivity.class);
                            intent.putExtra("title", tmpTag);
                            context.startActivity(intent);
                        }else if(tmpTag=="项目人员") {
                            Intent intent = new Intent(context, ProjectPeopleActivity.class);
                            intent.putExtra("title", tmpTag);
                            context.startActivity(intent);
                        }else if(tmpTag=="审查专业") {
                            Intent intent = new Intent(context, ProjectSpecActivity.class);
                            intent.putExtra("title", tmpTag);
                            context.startActivity(intent);
                        }else if(tmpTag=="审查阶段") {
                            Intent intent = new Intent(context, CensorStageActivity.class);
                            intent.putExtra("title", tmpTag);
                            context.startActivity(intent);
                        }else if(tmpTag=="审查进度") {
                            Intent intent = new Intent(context, ShenChaJinDuActivity.class);
                            intent.putExtra("title", tmpTag);
                            context.startActivity(intent);
                        }else if(tmpTag=="审查人员") {
                            Intent intent = new Intent(context, CensorShiXiaoActivity.class);
                            intent.putExtra("title", tmpTag);
                            context.startActivity(intent);
                        }else if(tmpTag=="视频案例") {
                            // This branch and the three after it all open ShiPinActivity; only the
                            // "title" extra differs between them.
                            Intent intent = new Intent(context, ShiPinActivity.class);
                            intent.putExtra("title", tmpTag);
                            context.startActivity(intent);
                        }else if(tmpTag=="项目专篇") {
                            Intent intent = new Intent(context, ShiPinActivity.class);
                            intent.putExtra("title", tmpTag);
                            context.startActivity(intent);
                        }else if(tmpTag=="照片案例") {
                            Intent intent = new Intent(context, ShiPinActivity.class);
                            intent.putExtra("title", tmpTag);
                            context.startActivity(intent);
                        }else if(tmpTag=="专家名录") {
                            Intent intent = new Intent(context, ShiPinActivity.class);
                            intent.putExtra("title", tmpTag);
                            context.startActivity(intent);
                        } else {
                            // Reached for any label without a branch. The message embeds the label
                            // text, read again from the tapped cell.
                            Toast.makeText(context,"模块“" + ((TextView) view.findViewById(R.id.btnImageText)).getText() + "”正在开发中。",Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception ex){
                        // Catches failures from every branch that has no try of its own, for
                        // example startActivity throwing ActivityNotFoundException. It shows the
                        // exception message as a toast instead of letting the click handler throw.
                        String string=ex.getMessage();
                        Toast.makeText(context,string,Toast.LENGTH_SHORT).show();
                    }
                }

            });
        }
        // Runs for both new and recycled cells. The tag is the holder attached when this cell was
        // first inflated, since every inflated cell gets one.
        ViewHolder holder=(ViewHolder)convertView.getTag();
        // GetIconId is unboxed here, so an entry with no icon id throws NullPointerException. pos
        // must also be below data.size().
        holder.imageView.setImageResource(data.get(pos).GetIconId());
        holder.textView.setText(data.get(pos).GetAppName());
        return convertView;
    }

    /**
     * Caches a cell's two child views, so binding a recycled cell needs no view lookups.
     */
    public class ViewHolder{
        ImageView imageView;
        TextView textView;
    }

    /**
     * Keeps the given list and context as passed. The list is read again on every getCount and
     * getView call.
     */
    public ApplicationFragmentListGridViewAdapter(Context mcontext,List<ApplicationDicIconClass> mData) {
        data = mData;
        context=mcontext;
    }
}
