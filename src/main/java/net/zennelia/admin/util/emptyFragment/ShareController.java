/*
 * Attaches a headless share fragment to an activity under a tag taken from the ControllerConfig,
 * reusing any fragment already held under that tag, and forwards share requests to it. The open
 * methods act only when that fragment is a ShareFragment and otherwise do nothing. share(Object)
 * instead hands the fragment and an arbitrary argument back to the config, and the no-argument
 * open sends whatever bean was stored with saveShareBean.
 */
package net.zennelia.admin.util.emptyFragment;

import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import net.zennelia.lib.core.bean.ShareBean;

public class ShareController {

    /**
     * Static, so all instances share one tag; each constructor overwrites it with its own config's
     * tag.
     */
    private static String TAG = "ShareController";
    private Fragment mShareFragment;
    private ControllerConfig controllerConfig;
    private ShareBean shareBean;

    public String extraArg;

    public ShareController(FragmentActivity activity, @NonNull ControllerConfig controllerConfig) {
        this.controllerConfig = controllerConfig;
        // Must precede getShareFragment, which looks up and adds the fragment by this tag.
        TAG = controllerConfig.getTag();
        mShareFragment = getShareFragment(activity);
    }


    public ShareController(Fragment fragment, ControllerConfig controllerConfig) {
        // The fragment must be attached, since its host activity is what gets used.
        this(fragment.getActivity(), controllerConfig);
    }

    private ShareFragment findAvoidOnResultFragment(FragmentActivity activity) {
        // If a fragment of another class holds this tag, null is returned.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        return fragment instanceof ShareFragment ? (ShareFragment) fragment : null;
    }

    private Fragment getShareFragment(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        // An existing fragment under this tag is reused even when it is not a ShareFragment.
        if (fragment == null) {
            fragment = controllerConfig.getFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // commitAllowingStateLoss lets the add go through after the activity has saved state,
            // and executePendingTransactions applies it at once so later lookups by tag find it.
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public void openYouMengShare(ShareConfig shareConfig) {
        if (mShareFragment instanceof ShareFragment) {
            ((ShareFragment) mShareFragment).openYouMengShare(shareConfig);
        }
    }

    /**
     * Sends the bean from saveShareBean, which is null if none was saved yet.
     */
    public void openYouMengShare() {
        if (mShareFragment instanceof ShareFragment) {
            ((ShareFragment) mShareFragment).openYouMengShare(shareBean, null);
        }
    }

    public void openYouMengShare(ShareBean shareBean, PopupWindow.OnDismissListener onDismiss) {
        if (mShareFragment instanceof ShareFragment) {
            ((ShareFragment) mShareFragment).openYouMengShare(shareBean, onDismiss);
        }
    }

    public void saveShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    /**
     * No type check here; the config receives the fragment as it is.
     */
    public void share(Object intent) {
        controllerConfig.share(mShareFragment, intent);
    }
}
