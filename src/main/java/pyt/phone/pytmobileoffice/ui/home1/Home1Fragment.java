/*
 * Builds a home screen with an auto-advancing image carousel on top and a grid of generated
 * buttons below. On the first onCreateView it inflates the layout and fills a ViewPager2 with
 * three image fragments through an adapter. It then starts a timer that moves the pager one page
 * every three seconds and wraps back to the first. Finally it inflates thirty copies of one item
 * layout into a GridLayout. The timer task runs off the main thread and posts each page change
 * back to the pager, and onDestroyView cancels the timer.
 */
package pyt.phone.pytmobileoffice.ui.home1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pyt.phone.pytmobileoffice.PytAdapter.Home_Roll_top_ViewPage2Adapter;
import pyt.phone.pytmobileoffice.R;

public class Home1Fragment extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreate; both must use the same string for the value
     * to round-trip.
     */
    private static final String ARG_IMAGE_ID = "param1";
    private int mImageId;

    /**
     * Stores the resource id in the arguments Bundle, which the framework keeps and hands back
     * when it recreates the fragment.
     */
    public static Home1Fragment newInstance(int resid) {
        Home1Fragment fragment = new Home1Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_ID, resid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when built by the plain constructor, mImageId stays 0.
        if (getArguments() != null) {
            mImageId = getArguments().getInt(ARG_IMAGE_ID);
        }
    }

    //首页顶部滚动相关对象
    //首页顶部ViewPage2
    ViewPager2 roll_top_viewpage;
    //首页顶部ViewPage需展示的窗口
    List<Fragment> fragments;
    //定义一个定时器
    Timer timer;
    //定义计时器任务，通过ViewPage自带的滚动实现滚动
    TimerTask task;

    //首页Fragment布局
    View rootView;

    //首页按钮布局列表
    List<Integer> iconIds;

    /**
     * Must run after rootView is inflated, because it looks up the pager inside it; the order of
     * the adds below is the page order.
     */
    private void initRollTopViewPage() {
        //实例化首页顶部ViewPage2控件
        roll_top_viewpage = rootView.findViewById(R.id.id_viewpager);

        //实例化首页顶部ViewPage对应数据源
        fragments = new ArrayList<Fragment>();
        fragments.add(Home1_Roll_Top_ViewPage2_ImageFragment.newInstance(R.drawable.pic1));
        fragments.add(Home1_Roll_Top_ViewPage2_ImageFragment.newInstance(R.drawable.pic2));
        fragments.add(Home1_Roll_Top_ViewPage2_ImageFragment.newInstance(R.drawable.pic3));


    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Once rootView exists, it is returned as is and none of the setup below runs again,
        // initRollTimer included.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_navigation_home1, container, false);
        } else {
            return rootView;
        }

        //1、首页顶部滚动部分
        //1.1、实例化首页顶部ViewPage的相关对象
        //模拟一个功能图片列表
        initRollTopViewPage();
        //1.2、实例化首页顶部滚动Adapter
        Home_Roll_top_ViewPage2Adapter roll_top_viewPage2Adapter = new Home_Roll_top_ViewPage2Adapter(getFragmentManager(), getLifecycle(), fragments);

        //1.3、关联首页滚动列表对应ViewPage与Adapter
        roll_top_viewpage.setAdapter(roll_top_viewPage2Adapter);

        // Started only after the adapter is set, since the task reads the pager's current item and
        // the size of the fragments list.
        initRollTimer();


        //2、首页按钮部分
        //2.1、实例化首页按钮部分的相关对象
        //首页按钮对应数据源
        iconIds = new ArrayList<>();
        // Thirty entries of the same layout id; each entry becomes one button cell, so the number
        // of adds decides how many buttons appear.
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);
        iconIds.add(R.layout.item_home_btn_icon);


        // Needs iconIds filled and rootView inflated before it runs.
        initBtnGridLayout();

        return rootView;

    }

    //首页相关方法
    //定义倒计时方法
    private void initRollTimer(){
        //实例化倒计时对象
        timer = new Timer();
        //实例化倒计时任务
        task = new TimerTask() {
            // Scheduled with no initial delay and a 3000 ms period, so the first step fires as
            // soon as the timer starts; run executes on the Timer's own background thread.
            @Override
            public void run() {
                //每隔3秒执行一次
                // 获得当前条目
                int currentItem = roll_top_viewpage.getCurrentItem();
                //如果当前条目是最后一条数据，则当前条目为第一条数据
                if (currentItem >= fragments.size() - 1 ){
                    // With three pages, size - 1 is 2: item 2 wraps to 0, while items 0 and 1 step
                    // to 1 and 2.
                    currentItem = 0;
                }
                else {
                    //如果当前条目不是最后一条数据，则执行条目+1
                    currentItem++;
                }
                //滚动ViewPage，须在主线程执行
                final int nextItem = currentItem;
                // The change is posted to the pager's message queue because views may only be
                // changed on the main thread; nextItem is a final copy so the Runnable can capture
                // it.
                roll_top_viewpage.post(new Runnable() {
                    @Override
                    public void run() {
                        roll_top_viewpage.setCurrentItem(nextItem);
                    }
                });
            }
        };
        //定义定时器执行时间
        timer.schedule(task,0,3000);

    }

    //视图销毁时停止倒计时，onCreateView会重新开始
    @Override
    public void onDestroyView() {
        // Stops the Timer thread; a cancelled Timer accepts no new tasks, so starting again needs
        // the fresh Timer that initRollTimer creates.
        timer.cancel();
        super.onDestroyView();
    }
    /**
     * Creates one cell per iconIds entry and appends the cells to the GridLayout in list order; an
     * empty list leaves the grid untouched.
     */
    private void initBtnGridLayout() {
        //图标为空退出
        if(iconIds.size() < 1){ return; }

        //定义GridLayout
        GridLayout gvIconList = rootView.findViewById(R.id.IconLayout);

        //实例化gridIcon
        for (int i = 0; i < iconIds.size(); i++) {
            // Inflated with a null parent, so layout_ attributes on the item's root element are
            // not applied; addView then gives it the GridLayout's default parameters.
            View iconView = getLayoutInflater().inflate(iconIds.get(i), null);
            ImageView imgPic = iconView.findViewById(R.id.btnImagePic);
            imgPic.setImageResource(R.drawable.ic_dashboard_black_24dp);
            TextView tvText = iconView.findViewById(R.id.btnImageText);
            // The index i labels each cell, e.g. i = 4 gives "按 钮4".
            tvText.setText("按 钮" + String.valueOf(i));
            //对按钮进行事件监听
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the label from the clicked cell itself, so one listener shape serves
                    // every cell; clicking cell 4 shows "点击了按 钮4".
                    TextView textView = v.findViewById(R.id.btnImageText);
                    String strMsg ="点击了" + textView.getText();
                    Toast.makeText(v.getContext(), strMsg, Toast.LENGTH_SHORT).show();

                }
            });
            gvIconList.addView(iconView);
        }

    }

}
