/*
 * Shows one image as a carousel page. newInstance stores a drawable id in the arguments and
 * onCreate reads it back. Each onCreateView sets that id on the page's ImageView, inflating the
 * layout only the first time.
 */
package pyt.phone.pytmobileoffice.ui.home1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import pyt.phone.pytmobileoffice.R;

public class Home1_Roll_Top_ViewPage2_ImageFragment extends Fragment {


    private static final String ARG_IMAGE_ID = "param1";
    private int mImageId;

    public static Fragment newInstance(int resid) {
        Fragment fragment = new Home1_Roll_Top_ViewPage2_ImageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_ID, resid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mImageId = getArguments().getInt(ARG_IMAGE_ID);
        }
    }

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root view is kept across view recreation and reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lauout_home1_roll_top_viewpage2_image, container, false);
        }

        // Runs on every onCreateView, so the image is applied again even to the cached view.
        initView();

        return rootView;

    }
    private void initView() {
        //显示对应的图片
        ImageView img = rootView.findViewById(R.id.id_topRollViewPage);
        img.setImageResource(mImageId);
    }
}
