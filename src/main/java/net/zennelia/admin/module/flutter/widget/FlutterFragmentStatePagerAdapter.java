package net.zennelia.admin.module.flutter.widget;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager adapter for pages that host Flutter fragments. A Flutter page keeps its state in its
 * engine, so the pager saves no fragment state: the fragments are built anew after a restore.
 */
public abstract class FlutterFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public FlutterFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }
}
