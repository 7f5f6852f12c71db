/*
 * Hosts a FlutterMoreFragment inside the container layout and stops touches near the top of the
 * screen from also scrolling the MainActivity pager. onCreate commits the child once and then
 * registers a touch listener on the host activity. setUserVisibleHint stores visibility in
 * userVisible, and the listener reads it so that it only changes pager scrolling while this page
 * is shown. Activity results are passed on to the child.
 */
package net.zennelia.admin.module.flutter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.module.main.MainActivity;

public class MoreFragmentFresh extends BaseFragment {

  /**
   * Set by refresh to the child it commits, and null until the first refresh succeeds.
   */
  public FlutterMoreFragment fragment;

  @BindView(R.id.container) public FrameLayout container;

  @Override public int getLayoutId() {
    return R.layout.fragment_more_fresh;
  }

  @Override public void onViewCreatedMethod(View view, Bundle bundle) {
    super.onViewCreatedMethod(view, bundle);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A new instance has no child yet, so the first onCreate always tries to build one.
    if (fragment == null) {
      refresh();
    }

    handleSlideConflict();
  }

  public void refresh() {
    // With no host, or a host that is finishing, nothing is committed and fragment keeps its old
    // value.
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    FragmentManager childFragmentManager = getChildFragmentManager();
    FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
    // replace removes any child already in the container, so repeated refresh calls leave only the
    // newest child.
    fragmentTransaction.replace(R.id.container, fragment = new FlutterMoreFragment());
    // Lets the commit go through even after the host has saved its state, where a plain commit
    // would throw.
    fragmentTransaction.commitAllowingStateLoss();
  }

  /**
   * Written only by setUserVisibleHint and read by the touch listener; false until the first hint
   * arrives.
   */
  private boolean userVisible = false;

  //解决滑动冲突
  private void handleSlideConflict() {
    try {
      // If the host is absent or is not a MainActivity, the cast or the call throws, and the catch
      // leaves no listener registered.
      final MainActivity mainActivity = (MainActivity) getActivity();
      mainActivity.registerMyOnTouchListener(new MainActivity.MyOnTouchListener() {
        @Override public boolean flutterViewSlide(MotionEvent ev) {

          if (userVisible) {
            // Masking off the pointer-index bits lets multi-touch events match their base action.
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
              case MotionEvent.ACTION_DOWN:
                mainActivity.setPagesNoScroll(false);
                break;
              case MotionEvent.ACTION_MOVE:

                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                  // Only moves with raw Y below 700 block the pager, and lower moves leave the
                  // flag unchanged. Example: down, then a move at y=500, then a move at y=900
                  // keeps the pager blocked until the up event.
                  if (ev.getRawY() < 700) {
                    //滑动事件产生了冲突，MainActivity里ViewPager无法滑动，
                    mainActivity.setPagesNoScroll(true);
                  }
                } else {

                  //滑动事件没有产生冲突，MainActivity里ViewPager可以滑动，
                  mainActivity.setPagesNoScroll(false);
                }

                break;

              case MotionEvent.ACTION_UP:
                //滑动事件没有产生冲突，MainActivity里ViewPager可以滑动，
                mainActivity.setPagesNoScroll(false);
                break;
            }
          }
          // Always returns false, whatever the action or visibility.
          return false;
        }
      });
    } catch (Exception e) {
      //dont care
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    // Only this hint changes userVisible, so if the host never calls it the listener never acts.
    this.userVisible = isVisibleToUser;
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The child exists only after a successful refresh, so results that arrive earlier are
    // dropped.
    if (null != fragment) {
      fragment.onActivityResult(requestCode,resultCode,data);
    }
  }
}
