/*
 * A LinearLayout implementing IHiddenView that wraps an inflated two-option segmented control,
 * whose height the owning list sets directly. setUp inflates the layout, selects the first option
 * and only then registers itself for changes. A selection change notifies an optional
 * CheckChangeListener and records position as 0 or 1. updateSortLayoutHeight clamps any requested
 * height into the range 0 to sortHeight.
 */
package net.zennelia.admin.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import info.hoang8f.android.segmented.SegmentedGroup;

import net.zennelia.admin.R;
import net.zennelia.admin.util.DensityUtil;

public class HiddenSegmentView extends LinearLayout implements IHiddenView, RadioGroup.OnCheckedChangeListener {

    private RadioButton rbUse, rbArchive;
    private SegmentedGroup segmentedGroup;
    private LinearLayout archiveView;
    /**
     * Mirrors the selected button: 0 for rb_use, 1 for rb_archive.
     */
    private int position;
    private CheckChangeListener mListener;

    public HiddenSegmentView(Context context) {
        this(context, null);
    }

    public HiddenSegmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        archiveView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_account_archive, null);
        segmentedGroup = archiveView.findViewById(R.id.segment);
        rbUse = archiveView.findViewById(R.id.rb_use);
        rbArchive = archiveView.findViewById(R.id.rb_archive);
        // The first option is checked before the listener is registered, so the initial selection
        // fires no callback; position is therefore set by hand.
        segmentedGroup.check(R.id.rb_use);
        position = 0;
        segmentedGroup.setOnCheckedChangeListener(this);
        addView(archiveView, layoutParams);
    }

    public int getCheckPosition() {
        return position;
    }

    @Override
    public int getVisibleHeight() {
        // Reports the inner layout's laid-out height, the same value updateSortLayoutHeight
        // changes; it reads 0 before the first layout.
        return archiveView == null ? 0 : archiveView.getHeight();
    }

    @Override
    public void updateSortLayoutHeight(float lastVisibleHeight, int sortHeight) {
        // Negative heights from upward drags are clamped to zero.
        if (lastVisibleHeight < 0) {
            lastVisibleHeight = 0;
        }
        // The cast holds because setUp added the inner layout with LinearLayout parameters.
        LayoutParams lp = (LayoutParams) archiveView.getLayoutParams();
        // Caps the height at sortHeight and truncates it: 150 becomes 102 when sortHeight is 102,
        // and 20.7 becomes 20.
        lp.height = (int) (lastVisibleHeight < sortHeight ? lastVisibleHeight : sortHeight);
        // Horizontal margins of 15 dp are reapplied on every call.
        lp.setMargins(DensityUtil.dip2px(getContext(), 15), 0, DensityUtil.dip2px(getContext(), 15), 0);
        lp.gravity = Gravity.CENTER;
        archiveView.setLayoutParams(lp);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_use:
                // The listener runs before position is updated, so getCheckPosition called inside
                // the callback still returns the old value.
                if (mListener != null) {
                    mListener.check(0);
                }
                position = 0;
                break;
            case R.id.rb_archive:
                if (mListener != null) {
                    mListener.check(1);
                }
                position = 1;
                break;
        }
    }

    public void reset() {
        // If the archive option was selected, check fires onCheckedChanged, so the listener also
        // hears 0.
        segmentedGroup.check(R.id.rb_use);
        position = 0;
    }

    public void setCheckChangeListener(CheckChangeListener listener) {
        mListener = listener;
    }

    /**
     * Receives 0 or 1 whenever the selected segment changes.
     */
    public interface CheckChangeListener {
        void check(int position);
    }
}
