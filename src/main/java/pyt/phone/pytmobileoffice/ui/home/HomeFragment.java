/*
 * Builds the home screen once and keeps it. onCreateView inflates the layout only while the cached
 * view is null, then wires five buttons that each open a different activity. Every click handler
 * follows the same pattern: it creates an explicit Intent from the button's context and starts it.
 * It catches any exception and shows the message in a short toast instead of letting the click
 * crash the app. Later calls return the cached view without wiring anything again.
 */
package pyt.phone.pytmobileoffice.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import pyt.phone.pytmobileoffice.PytActivity.BiddingInfoActivity;
import pyt.phone.pytmobileoffice.PytActivity.NewsInfoActivity;
import pyt.phone.pytmobileoffice.PytActivity.ReceivablesInfoActivity;
import pyt.phone.pytmobileoffice.PytActivity.StaffInfoActivity;
import pyt.phone.pytmobileoffice.R;
import pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectSearch.PrjInfoActivity;

public class HomeFragment extends Fragment {

    /**
     * Cached root view, held for the fragment's whole life so that inflation and listener setup
     * run only on the first onCreateView.
     */
    View view = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This null check makes inflation and button wiring one-time work; on later calls the
        // listeners already attached to the cached buttons stay in place.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);

            //项目信息
            Button btnxmxx = view.findViewById(R.id.btnxmxx);
            // Opens PrjInfoActivity; the same try/catch shape repeats for the four buttons below,
            // with only the target activity class changed.
            btnxmxx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(v.getContext(), PrjInfoActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        // For example, an activity not declared in the manifest makes
                        // startActivity throw ActivityNotFoundException, whose message is shown
                        // here instead of crashing.
                        String strMSG = e.getMessage();
                        Toast.makeText(v.getContext(), strMSG, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            //财务信息
            Button btncwxx = view.findViewById(R.id.btncwxx);
            btncwxx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(v.getContext(), StaffInfoActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        String strMSG = e.getMessage();
                        Toast.makeText(v.getContext(), strMSG, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            //新闻调整
            Button btnxwtz = view.findViewById(R.id.btnxwtz);
            btnxwtz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(v.getContext(), NewsInfoActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        String strMSG = e.getMessage();
                        Toast.makeText(v.getContext(), strMSG, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            //招投标信息
            Button btnztbxx = view.findViewById(R.id.btnztbxx);
            btnztbxx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(v.getContext(), BiddingInfoActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        String strMSG = e.getMessage();
                        Toast.makeText(v.getContext(), strMSG, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            //收款信息
            Button btnskxx = view.findViewById(R.id.btnskxx);
            btnskxx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(v.getContext(), ReceivablesInfoActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        String strMSG = e.getMessage();
                        Toast.makeText(v.getContext(), strMSG, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
        // Returns the same View object on every call after the first.
        return view;
    }

    /**
     * Only delegates to the superclass; no extra setup happens here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
