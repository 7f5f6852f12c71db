/*
 * A toolbar strip that inflates its own layout, binds two toggle text views and reports their
 * state to a single OnNumClickListener. Each tap flips a private flag, notifies the listener, then
 * swaps the background between a blue and a plain rounded drawable. The plus toggle also writes
 * its flag to the shared DataManager before the listener runs, so the listener can read the new
 * value there. Its height is switched between 40dp and 0, either directly by showContainer or by a
 * layout listener on a parent container. That listener does nothing while the tab set through
 * setCurrentTab is 0.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.util.DensityUtil;

public class PanTollbarLayout extends FrameLayout {

    @BindView(R.id.pan_toolbar_container)
    public RelativeLayout mPanToolbarContainer;

    @BindView(R.id.tv_number)
    public TextView mTvNumber;

    @BindView(R.id.tv_plus)
    public TextView mTvPlus;

    private Consumer<String> action;

    private OnNumClickListener listener;

    /**
     * True while the number toggle is selected; each flip is passed to the listener and shown by
     * the blue background.
     */
    private boolean isShowX1 = false;

    /**
     * State of the plus toggle; its value is copied into DataManager on every tap.
     */
    private boolean isNumPlus = false;

    public int position;

    public PanTollbarLayout(Context context) {
        this(context, null);
    }

    public PanTollbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating must come before binding, since ButterKnife looks up the three ids among the
        // children just added to this view.
        inflate(getContext(), R.layout.view_pan_toolbar, this);
        ButterKnife.bind(this);
        mTvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowX1 = !isShowX1;
                if (listener != null) {
                    listener.onClick(v, isShowX1);
                }
                if (isShowX1) {
                    mTvNumber.setBackgroundResource(R.drawable.round_disable_blue);
                } else {
                    mTvNumber.setBackgroundResource(R.drawable.round_disable);
                }
            }
        });

        // Unlike the number toggle, the flag is stored globally first and the listener is only
        // told that it changed, not given the value.
        mTvPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isNumPlus = !isNumPlus;
                DataManager.getInstance().setGoodsNumPlus(isNumPlus);
                if (listener != null) {
                    listener.onChangePlusStatus();
                }
                if (isNumPlus) {
                    mTvPlus.setBackgroundResource(R.drawable.round_disable_blue);
                } else {
                    mTvPlus.setBackgroundResource(R.drawable.round_disable);
                }
            }
        });
    }

    /**
     * Only changes of more than 1 pixel react. If the container's bottom goes from 1800 to 1200,
     * the difference of -600 expands this view to 40dp. Going from 1200 back to 1800 collapses it
     * to 0. A change of 1 or less leaves it as is.
     */
    public void addOnLayoutChangeLis(LinearLayout container) {
        container.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v,
                                       int left,
                                       int top,
                                       int right,
                                       int bottom,
                                       int oldLeft,
                                       int oldTop,
                                       int oldRight,
                                       int oldBottom) {
                // Tab 0 opts out of the automatic show and collapse.
                if (position == 0) {
                    return;
                }
                // container shrank: show the toolbar; container grew: collapse it
                if (bottom - oldBottom < -1) {
                    PanTollbarLayout.this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 40)));
                } else if (bottom - oldBottom > 1) {
                    PanTollbarLayout.this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                }
            }
        });
    }

    /**
     * Resetting the flag to false before performClick makes the click flip it to true. The
     * listener then gets true and the background turns blue whatever the prior state was. Nothing
     * happens when b is false.
     */
    public void decimalPerformClick(boolean b) {
        if (mTvNumber != null && b) {
            isShowX1 = false;
            mTvNumber.performClick();
        }
    }

    public void numberClick(OnNumClickListener listener) {
        this.listener = listener;
    }

    public interface OnNumClickListener {
        void onClick(View v, boolean isShowX1);

        void onChangePlusStatus();
    }

    public void setCurrentTab(int i) {
        position = i;
    }

    ///控制x1点击
    public void setNumberEnable(boolean is) {
        mTvNumber.setEnabled(is);
    }

    /**
     * Changes only the flag and the background; unlike a tap, the listener is not called.
     */
    public void setShowX1(boolean isShowX1) {
        this.isShowX1 = isShowX1;
        if (mTvNumber != null) {
            if (isShowX1) {
                mTvNumber.setBackgroundResource(R.drawable.round_disable_blue);
            } else {
                mTvNumber.setBackgroundResource(R.drawable.round_disable);
            }
        }
    }

    /**
     * Same two heights the layout listener uses, with 40dp converted to pixels by DensityUtil.
     */
    public void showContainer(boolean isYes) {
        if (isYes) {
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 40)));
        } else {
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    /**
     * Same forced selection as decimalPerformClick, but with no condition.
     */
    public void simulationCheckClick() {
        isShowX1 = false;
        mTvNumber.performClick();
    }
}
