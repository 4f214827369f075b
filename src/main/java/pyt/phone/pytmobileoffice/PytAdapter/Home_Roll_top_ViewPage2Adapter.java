/*
 * Feeds a ViewPager2 from a list of fragments supplied by the caller. createFragment returns the
 * list entry at the requested position, and getItemCount is the list size. The constructor
 * replaces the empty default list with the caller's list, so each page position must have a
 * fragment in it.
 */
package pyt.phone.pytmobileoffice.PytAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class Home_Roll_top_ViewPage2Adapter extends FragmentStateAdapter {
    List<Fragment> fragmentList = new ArrayList<>();
    int position;
    public Home_Roll_top_ViewPage2Adapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,List<Fragment> fragmentList) {
        super(fragmentManager, lifecycle);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        this.position = this.position;
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }
}
