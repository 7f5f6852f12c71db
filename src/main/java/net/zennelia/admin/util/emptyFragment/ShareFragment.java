/*
 * Headless fragment that routes its lifecycle into SDKHelper: activity results go to
 * shareActivityOnResult, destruction triggers shareRelease, and the two open methods pass the host
 * activity with either a ShareConfig or a ShareBean and its dismiss listener.
 */
package net.zennelia.admin.util.emptyFragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import net.zennelia.admin.SDKHelper;
import net.zennelia.lib.core.bean.ShareBean;

public class ShareFragment extends Fragment {


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKHelper.INSTANCE.shareActivityOnResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * Fragment被第一次创建时调用
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment survives configuration changes, so onDestroy and its shareRelease
        // call do not run on rotation.
        setRetainInstance(true);        //设置Fragment是否需要被重新创建，如果为true，Fragment就被回调onCreate()一次。
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SDKHelper.INSTANCE.shareRelease(getActivity());
    }

    public void openYouMengShare(ShareConfig shareConfig) {
        SDKHelper.INSTANCE.openYouMengShare(getActivity(), shareConfig);
    }

    @SuppressLint("WrongConstant")
    public void openYouMengShare(ShareBean bean, PopupWindow.OnDismissListener onDismiss) {
        // The final argument to SDKHelper is null on this path.
        SDKHelper.INSTANCE.openYouMengShare(getActivity(), bean, onDismiss, null);
    }
}
