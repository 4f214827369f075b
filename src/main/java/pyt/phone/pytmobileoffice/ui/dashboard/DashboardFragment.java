/*
 * Shows the dashboard screen: it inflates its layout and obtains the fragment-scoped view model,
 * but binds none of that model's text to a view.
 */
package pyt.phone.pytmobileoffice.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import pyt.phone.pytmobileoffice.R;

public class DashboardFragment extends Fragment {

    private DashboardViewModel dashboardViewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // ViewModelProviders.of(this) gives one instance per fragment, and that instance survives
        // configuration changes.
        dashboardViewModel =
                ViewModelProviders.of(this).get(DashboardViewModel.class);
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        return root;
    }
}
