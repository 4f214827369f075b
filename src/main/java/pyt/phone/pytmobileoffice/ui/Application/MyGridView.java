package pyt.phone.pytmobileoffice.ui.Application;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec and leaves the two mode
     * bits intact.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // 高度取最大可用值，使所有行都展开显示（可嵌套在 ListView 中）
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
