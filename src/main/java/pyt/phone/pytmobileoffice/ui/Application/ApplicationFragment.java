/*
 * Builds the applications page. onCreateView inflates the layout, assembles a fixed list of module
 * sections in code, and binds that list to a ListView through ApplicationFragmentListAdapter. Each
 * section is an ApplicationDicClass holding a heading and its ApplicationDicIconClass entries,
 * each with a label and a drawable id. Each list row then passes its entries to a grid adapter,
 * which opens an activity chosen by the tapped entry's label. The two optional string arguments
 * are stored in a Bundle by newInstance and read back in onCreate.
 */
package pyt.phone.pytmobileoffice.ui.Application;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import pyt.phone.pytmobileoffice.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ApplicationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ApplicationFragment extends Fragment {
    List<Integer> iconIds;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public ApplicationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ApplicationFragment.
     */
    public static ApplicationFragment newInstance(String param1, String param2) {
        ApplicationFragment fragment = new ApplicationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments go through setArguments, not a constructor, so a fragment rebuilt by the
        // system through the no-argument constructor still gets them back in onCreate.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created with the plain constructor instead of
        // newInstance; in that case both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view;

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. Passing container still lets the layout's root parameters resolve.
        view = inflater.inflate(R.layout.fragment_application, container, false);

        // id_listapps must exist in fragment_application; otherwise findViewById returns null and
        // the setAdapter call at the end throws.
        ListView listView = (ListView) view.findViewById(R.id.id_listapps);

        /*模块列表*/
        List<ApplicationDicClass> dicClasses = new ArrayList<ApplicationDicClass>();

        /*项目管理*/
        ApplicationDicClass dicClass = new ApplicationDicClass();

        // Sections appear in the ListView in the order they are added to dicClasses, and each
        // section's entries fill its grid in the order they are added.
        dicClass.SetModelName("项目管理");

        List<ApplicationDicIconClass> dicIconClasses=new ArrayList<ApplicationDicIconClass>();

        // Each label must equal one of the literals tested in the grid adapter's click handler to
        // open a screen; any other label only shows a toast. Icon ids must be set, because the
        // grid adapter unboxes them.
        ApplicationDicIconClass iconClass=new ApplicationDicIconClass();
        iconClass.SetAppName("项目档案");
        iconClass.SetIconId(R.drawable.prjdangan);
        dicIconClasses.add(iconClass);

        // A new object is needed for each entry. Reusing the previous instance would add the same
        // object again, and every cell would show the last label set.
        iconClass=new ApplicationDicIconClass();
        iconClass.SetAppName("项目查询");
        iconClass.SetIconId(R.drawable.prjseach);
        dicIconClasses.add(iconClass);

        iconClass=new ApplicationDicIconClass();
        iconClass.SetAppName("项目人员");
        iconClass.SetIconId(R.drawable.prjstaff);
        dicIconClasses.add(iconClass);

        dicClass.SetApplicationDicIconClass(dicIconClasses);
        dicClasses.add(dicClass);

        /*招投标管理*/
        dicClass = new ApplicationDicClass();

        dicClass.SetModelName("招投标管理");

        // A fresh list is needed for each section. Reusing the previous list would append these
        // entries to the earlier section, which still holds a reference to it.
        dicIconClasses=new ArrayList<ApplicationDicIconClass>();

        iconClass=new ApplicationDicIconClass();
        iconClass.SetAppName("招标登记");
        iconClass.SetIconId(R.drawable.biddengji);
        dicIconClasses.add(iconClass);

        iconClass=new ApplicationDicIconClass();
        iconClass.SetAppName("中标项目");
        iconClass.SetIconId(R.drawable.prjbid);
        dicIconClasses.add(iconClass);

        dicClass.SetApplicationDicIconClass(dicIconClasses);
        dicClasses.add(dicClass);

        /*校审管理：已创建但不加入列表*/
        dicClass = new ApplicationDicClass();

        dicClass.SetModelName("校审管理");

        dicIconClasses=new ArrayList<ApplicationDicIconClass>();

        /*财务管理*/
        dicClass = new ApplicationDicClass();

        dicClass.SetModelName("财务管理");

        dicIconClasses=new ArrayList<ApplicationDicIconClass>();

        iconClass=new ApplicationDicIconClass();
        iconClass.SetAppName("合同情况");
        iconClass.SetIconId(R.drawable.bargaininfo);
        dicIconClasses.add(iconClass);

        iconClass=new ApplicationDicIconClass();
        iconClass.SetAppName("收款情况");
        iconClass.SetIconId(R.drawable.skqk);
        dicIconClasses.add(iconClass);

        dicClass.SetApplicationDicIconClass(dicIconClasses);
        dicClasses.add(dicClass);



        /*人力资源*/
        dicClass = new ApplicationDicClass();

        // This section has five entries, so it may wrap onto more than one grid row, depending on
        // the column count in the item layout. MyGridView measures its full height, so every row
        // stays visible inside the list item.
        dicClass.SetModelName("人力资源");

        dicIconClasses=new ArrayList<ApplicationDicIconClass>();

        iconClass=new ApplicationDicIconClass();
        iconClass.SetAppName("在职人员");
        iconClass.SetIconId(R.drawable.zzry);
        dicIconClasses.add(iconClass);

        iconClass=new ApplicationDicIconClass();
        iconClass.SetAppName("人才库");
        iconClass.SetIconId(R.drawable.rck);
        dicIconClasses.add(iconClass);

        iconClass=new ApplicationDicIconClass();
        iconClass.SetAppName("社保信息");
        iconClass.SetIconId(R.drawable.sbxx);
        dicIconClasses.add(iconClass);

        iconClass=new ApplicationDicIconClass();
        iconClass.SetAppName("企业证书");
        iconClass.SetIconId(R.drawable.qyzs);
        dicIconClasses.add(iconClass);

        iconClass=new ApplicationDicIconClass();
        iconClass.SetAppName("个人证书");
        iconClass.SetIconId(R.drawable.grzs);
        dicIconClasses.add(iconClass);

        dicClass.SetApplicationDicIconClass(dicIconClasses);
        dicClasses.add(dicClass);

        /*智库*/
        dicClass = new ApplicationDicClass();

        dicClass.SetModelName("启航智库");

        dicIconClasses=new ArrayList<ApplicationDicIconClass>();

        iconClass=new ApplicationDicIconClass();
        iconClass.SetAppName("视频案例");
        iconClass.SetIconId(R.drawable.spal);
        dicIconClasses.add(iconClass);

        dicClass.SetApplicationDicIconClass(dicIconClasses);
        dicClasses.add(dicClass);

        //创建适配器
        ApplicationFragmentListAdapter FlAdapter = new ApplicationFragmentListAdapter(dicClasses, getContext());
        //绑定适配器
        listView.setAdapter(FlAdapter);

        return view;
    }
}
