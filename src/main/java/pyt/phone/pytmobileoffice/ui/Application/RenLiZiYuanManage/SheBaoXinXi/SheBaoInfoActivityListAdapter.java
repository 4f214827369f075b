/*
 * Binds each social-insurance record to a row of five text fields, reusing row views through a
 * tag-stored holder. The list it reads is the one the caller passes in, so rows added to it appear
 * after notifyDataSetChanged.
 */
package pyt.phone.pytmobileoffice.ui.Application.RenLiZiYuanManage.SheBaoXinXi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pyt.phone.pytmobileoffice.PytModel.PytSheBaoInfo;
import pyt.phone.pytmobileoffice.R;

/*
社保信息列表 adapter
 */

public class SheBaoInfoActivityListAdapter extends BaseAdapter {


Context context;

/**
 * This is the caller's list reference, so getCount always reflects its current size.
 */
List<PytSheBaoInfo> data;

public SheBaoInfoActivityListAdapter(Context context, List<PytSheBaoInfo> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {

		// No element is returned here, and getView reads rows from data by position.
		return null;
	}

	@Override
	public long getItemId(int position) {


		// Row ids are the positions themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder=null;
		// A new row is inflated only when the list has no recycled view to offer, and its five
		// TextViews are looked up once.
		if(convertView==null)
		{
		    //创建一个view
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_she_bao_info,null);
            holder.textView_DepartName=(TextView) convertView.findViewById(R.id.textView_DepartName);
			holder.textView_Year=(TextView) convertView.findViewById(R.id.textView_Year);
			holder.textView_Month=(TextView) convertView.findViewById(R.id.textView_Month);
			holder.textView_OverDate=(TextView) convertView.findViewById(R.id.textView_OverDate);
			holder.textView_Memo=(TextView) convertView.findViewById(R.id.textView_Memo);


			// The holder is stored on the view, so a recycled row skips findViewById.
			convertView.setTag(holder);
		}else{

			holder=(ViewHolder) convertView.getTag();
		}
        //进行填充数据
holder.textView_DepartName.setText(data.get(position).GetDepartName());
holder.textView_Year.setText(data.get(position).GetYear());
		holder.textView_Month.setText(data.get(position).GetMonth());
		holder.textView_OverDate.setText(data.get(position).GetSheBaoOverDate());
		holder.textView_Memo.setText(data.get(position).GetMemo());

		return convertView;
	}

	/**
	 * Caches one row's TextViews between calls to getView.
	 */
	public class ViewHolder{

		TextView textView_DepartName;
		TextView textView_Year;
		TextView textView_Month;
		TextView textView_OverDate;
		TextView textView_Memo;

	}
}
