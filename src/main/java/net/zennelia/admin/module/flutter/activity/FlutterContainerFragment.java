/*
 * Hosts one Flutter page inside a tab. The route name and parameter map given at construction
 * reach the base class through getUrl and getUrlParams, and the tab tag travels in the argument
 * bundle under the key "tag". When the host is a MainActivity, a touch listener tells it to block
 * page scrolling for drags near the top of the screen and to restore scrolling on press and
 * release. It does this only while this fragment is the visible tab. The userVisible flag, set by
 * setUserVisibleHint, links the visibility callbacks to that listener.
 */
package net.zennelia.admin.module.flutter.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.solriro.zennelia.common.utils.L;

import java.util.Map;

import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.flutter.base.BaseFlutterFragment;
import net.zennelia.admin.module.main.MainActivity;

public class FlutterContainerFragment extends BaseFlutterFragment {
    /**
     * Parameter map for the Flutter route; may be null and is handed back unchanged by
     * getUrlParams.
     */
    @Nullable
    private Map params;
    private String routeName;
    private boolean userVisible = false;

    public FlutterContainerFragment(String name, Map params) {
        super();
        this.params=params;
        this.routeName=name;
    }

    /**
     * @param urlParams 与native 交互时用于传递参数的容器
     */
    public static FlutterContainerFragment instance(String tag, String url, Map urlParams) {
        // The tag is stored by setTabTag, which replaces any argument bundle with a new one
        // holding only the tag.
        FlutterContainerFragment fragment = new FlutterContainerFragment(url, urlParams);
        fragment.setTabTag(tag);
        return fragment;
    }

    @Override
    public String getUrl() {
        return routeName;
    }

    @Override
    public Map<String, Object> getUrlParams() {
        return params;
    }

    @Override
    public boolean onActivityBackPressed() {
        return super.onActivityBackPressed();
    }




    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Read by the touch listener registered in onCreate, so touches while this tab is hidden
        // change nothing.
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a MainActivity gets a listener; in any other host the scroll hooks are never
        // touched.
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.registerMyOnTouchListener(new BaseActivity.FlutterMoreOnTouchListener() {

                @Override
                public boolean onTouch(MotionEvent event) {
                    if (userVisible) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                activity.setPagesNoScroll(false);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                    // A move at raw screen Y below 700 pixels locks paging; for
                                    // example y=500 sets no-scroll, while y=900 leaves the earlier
                                    // setting in place until ACTION_UP clears it.
                                    if (event.getRawY() < 700) {
                                        activity.setPagesNoScroll(true);
                                    }
                                } else {
                                    activity.setPagesNoScroll(false);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                activity.setPagesNoScroll(false);
                                break;
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // A null bundle becomes one holding an empty tag, so arguments set through here are never
        // null and always carry "tag".
        if (args == null) {
            args = new Bundle();
            args.putString("tag", "");
        }
        super.setArguments(args);
    }

    public void setTabTag(String tabTag) {
        // Builds a new bundle, so any other argument keys are dropped. It calls super directly,
        // which skips the null handling above.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tabTag);
        super.setArguments(bundle);
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.e("onDestroy  " + getClass().getName() + "路由" + routeName);
    }
}
