/*
 * Serves as the goods tab: a segmented group of three radio buttons kept in step with an inner
 * ViewPager of three EyeGoodsFragment lists for all, unshelved and shelved goods. It listens on
 * the event bus for EVENT_EYE_FIRST_QUEST, which the all-goods list posts after each refresh, and
 * shows its empty view when that list came back empty. The empty view's button hands over to the
 * host activity's startEye. startReresh lets the activity push a refresh into the inner lists.
 */
package net.zennelia.admin.module.catchingeye;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.base.pagerAdapter.BaseFragmentPagerAdapter;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;

public class EyeGoodsBaseFragment extends BaseFragment {

    @BindView(R.id.rb_all)
    public RadioButton rbAll;
    @BindView(R.id.rb_no_shelf)
    public RadioButton rbNoShelf;
    @BindView(R.id.rb_shelf)
    public RadioButton rbShelf;
    @BindView(R.id.seg_group)
    public SegmentedGroup segGroup;
    @BindView(R.id.to_eye)
    public TextView toEye;
    @BindView(R.id.empty_view)
    public LinearLayout emptyView;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eye_goods_base;
    }

    @Override
    public void onReceiveEvent(int code, BaseEvent event) {
        super.onReceiveEvent(code, event);
        if (code == Event.EVENT_EYE_FIRST_QUEST){
            // The all-goods list posts a non-null Boolean, true when its refresh returned any
            // goods.
            updateUI((Boolean) event.getData());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes to the bus so posted events reach onReceiveEvent.
        receiveEvent();
        initClick();
        initSegment();
        initAdapter();
    }
    public void updateUI(boolean hasHistory) {
        // Example: false from an empty first page shows the empty view; the segmented group is
        // shown in both cases.
        emptyView.setVisibility(hasHistory ? View.GONE : View.VISIBLE);
        segGroup.setVisibility(View.VISIBLE);
    }

    private List<Fragment> fragments;
    private void initAdapter() {
        fragments = new ArrayList<>();

        fragments.add(EyeGoodsFragment.newInstance(EyeGoodsFragment.EYE_ALL));
        fragments.add(EyeGoodsFragment.newInstance(EyeGoodsFragment.EYE_NO_SHELF));
        fragments.add(EyeGoodsFragment.newInstance(EyeGoodsFragment.EYE_SHELF));
        // Uses the child fragment manager because the pages are nested in this fragment; page
        // order is all, unshelved, shelved.
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(),fragments, null);
        viewPager.setAdapter(adapter);
    }

    private void initClick() {
        toEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only calls startEye when hosted by EyeCatchingActivity; elsewhere the click does
                // nothing.
                if (getContext() instanceof EyeCatchingActivity) {
                    ((EyeCatchingActivity)getContext()).startEye();
                }
            }
        });
    }


    private void initSegment() {
        // One listener on both sides, so checking a button can move the pager and a swipe can
        // check a button.
        NavAndPagerListener listener = new NavAndPagerListener(segGroup, viewPager);
        segGroup.setOnCheckedChangeListener(listener);
        viewPager.addOnPageChangeListener(listener);
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Each inner list decides from type whether to reload: -1 reloads all three, EYE_SHELF or
     * EYE_NO_SHELF only the matching list. The cast holds since initAdapter adds only
     * EyeGoodsFragment.
     */
    public void startReresh(int type) {
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment: fragments) {
               ((EyeGoodsFragment)fragment).refresh(type);
            }
        }
    }
}
