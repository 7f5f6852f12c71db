/*
 * Shows the "more" Flutter page, whose route comes from FlutterProtocol, inside MainActivity.
 * While this fragment is the visible tab, a registered touch listener blocks paging for drags near
 * the top of the screen and unlocks it on press and release. On detach it destroys its Flutter
 * engine, unless that engine is the one FlutterBoost shares.
 */
package net.zennelia.admin.module.flutter.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.solriro.zennelia.common.utils.L;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.FlutterEngine;

import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.flutter.base.BaseFlutterFragment;
import net.zennelia.admin.module.flutter.base.FlutterProtocol;
import net.zennelia.admin.module.main.MainActivity;

public class FlutterMoreFragment extends BaseFlutterFragment {

    @Override
    public String getUrl() {
        return FlutterProtocol.FLUTTER_TYPE_MORE.getProtocol();
    }


    @Override
    public boolean onActivityBackPressed() {
        return super.onActivityBackPressed();
    }

    private boolean userVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked, so the host must be a MainActivity; any other host throws
        // ClassCastException here.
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
                                // A move at raw Y below 700 pixels locks paging; for example y=300
                                // locks, while y=800 keeps the current state.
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


    /**
     * 非 FlutterBoost 共享引擎时，detach 后销毁该引擎
     */
    @Override
    public void onDetach() {
        // A reference comparison: only an engine other than FlutterBoost's shared one belongs to
        // this fragment and gets destroyed.
        if (getFlutterEngine() != FlutterBoost.instance().getEngine()) {
            // Captured first so it can still be destroyed after super.onDetach has run.
            FlutterEngine engine = getFlutterEngine();

            super.onDetach();
            engine.destroy();
        } else {
            super.onDetach();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        L.e("onDestroy" + getClass().getName());
    }



    @Override
    public void onResume() {
        super.onResume();
    }

}
