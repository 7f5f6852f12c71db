/*
 * Fragment pager adapter that hands the fragment manager, fragments and tab titles unchanged to
 * BaseFragmentPagerAdapter and adds no behaviour of its own.
 */
package net.zennelia.admin.module.customer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import net.zennelia.admin.base.pagerAdapter.BaseFragmentPagerAdapter;

import org.jetbrains.annotations.Nullable;

public final class CustomerEditPageAdapter extends BaseFragmentPagerAdapter {

    public CustomerEditPageAdapter(@Nullable FragmentManager fragmentManager, @Nullable List<? extends Fragment> fragments, @Nullable List<CharSequence> titleList) {
        super(fragmentManager, fragments, titleList);
    }


}
