/*
 * Shows a price as seven digit buttons above a cut line and seven result digits below it, and lets
 * the user zero out trailing digits: tapping a digit button zeroes that digit and every one to its
 * right in the result row, and the clear button restores them. updateView spreads price over both
 * rows and picks where the decimal point goes. scissorsAnimate stretches the dashed line to the
 * cut and records selectedIndex, which resetButtonStatus then reads. getPrice rebuilds the result
 * from the result row's text, so updateView must run after any change to price or selectedIndex.
 */
package net.zennelia.admin.module.customer;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.ToggleButton;

public class ToZeroViewHolder {
    @BindView(R.id.btn_clear)
    public ImageButton btnClear;
    @BindView(R.id.btn_edit)
    public ImageButton btnEdit;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.tv_to_zero_tip)
    public TextView tvToZeroTip;
    @BindView(R.id.btn_num_1)
    public ToggleButton btnNum1;
    @BindView(R.id.btn_num_2)
    public ToggleButton btnNum2;
    @BindView(R.id.btn_num_3)
    public ToggleButton btnNum3;
    @BindView(R.id.btn_num_4)
    public ToggleButton btnNum4;
    @BindView(R.id.btn_num_5)
    public ToggleButton btnNum5;
    @BindView(R.id.dot_1)
    public View dot1;
    @BindView(R.id.btn_num_6)
    public ToggleButton btnNum6;
    @BindView(R.id.dot_2)
    public View dot2;
    @BindView(R.id.btn_num_7)
    public ToggleButton btnNum7;
    @BindView(R.id.layout_num)
    public RelativeLayout layoutNum;
    @BindView(R.id.dash_line)
    public View dashLine;
    @BindView(R.id.scissors)
    public ImageView scissors;
    @BindView(R.id.layout_dash_line)
    public LinearLayout layoutDashLine;
    @BindView(R.id.tv_to_zero_result_tip)
    public TextView tvToZeroResultTip;
    @BindView(R.id.tv_num_1)
    public TextView tvNum1;
    @BindView(R.id.tv_num_2)
    public TextView tvNum2;
    @BindView(R.id.tv_num_3)
    public TextView tvNum3;
    @BindView(R.id.tv_num_4)
    public TextView tvNum4;
    @BindView(R.id.tv_num_5)
    public TextView tvNum5;
    @BindView(R.id.dot_result_1)
    public View dotResult1;
    @BindView(R.id.tv_num_6)
    public TextView tvNum6;
    @BindView(R.id.dot_result_2)
    public View dotResult2;
    @BindView(R.id.tv_num_7)
    public TextView tvNum7;

    /**
     * Count of leading digits kept in the result row; positions from this index through 6 show 0
     * there. 7 keeps every digit and 0 keeps none.
     */
    public int selectedIndex = 7;
    public int dotLocation = 0;// 0: no dot, 1: one decimal digit, 2: two decimal digits
    /**
     * Only updateView reads this, so a new value shows up only after updateView runs.
     */
    public BigDecimal price = new BigDecimal("0.00");
    public View contentView;
    /**
     * The running dashed-line animation, kept so that a new tap can cancel it before starting
     * another.
     */
    private ValueAnimator widthAnimator;
    /**
     * Both lists run left to right, with index 0 for the leftmost digit, and the constructor fills
     * them.
     */
    public List<ToggleButton> buttons = new ArrayList<>(7);
    public List<TextView> textViews = new ArrayList<>(7);

    public ToZeroViewHolder(View view) {
        this.contentView = view;
        // Must come before the lists are filled, because the bound fields are null until this
        // call.
        ButterKnife.bind(this, view);

        buttons.add(btnNum1);
        buttons.add(btnNum2);
        buttons.add(btnNum3);
        buttons.add(btnNum4);
        buttons.add(btnNum5);
        buttons.add(btnNum6);
        buttons.add(btnNum7);

        textViews.add(tvNum1);
        textViews.add(tvNum2);
        textViews.add(tvNum3);
        textViews.add(tvNum4);
        textViews.add(tvNum5);
        textViews.add(tvNum6);
        textViews.add(tvNum7);

        for (int i = 0; i < 7; i++) {
            // Copied into a local that the anonymous listener can capture, so each listener keeps
            // its own position.
            int buttonIndex = i;
            buttons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping position i moves the cut there, so that digit and every one to its
                    // right become 0 in the result row; for example, tapping the fourth button (i
                    // = 3) while selectedIndex is 7 keeps three digits.
                    scissorsAnimate(selectedIndex, buttonIndex);
                    updateView();
                }
            });
        }

        // Fills both rows from the initial price 0.00 before any tap.
        updateView();
    }

    /**
     * Builds, without starting it, an animator that drives the view's layout width from originW to
     * targetW. The animated int runs from 1 to 100 and is scaled to a fraction, so the first frame
     * is already 1% of the way. For example, going from 0 to 278 px, a value of 50 gives 139 px.
     */
    private ValueAnimator getWidthAnimation(final View view, final float originW, final float targetW) {
        final IntEvaluator intEvaluator = new IntEvaluator();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (int) animation.getAnimatedValue() / 100f;
                view.getLayoutParams().width = intEvaluator.evaluate(fraction, (int) originW, (int) targetW);
                // Changing the layout params alone does not lay the view out again, so each frame
                // requests a new layout.
                view.requestLayout();
            }
        });
        return valueAnimator;
    }

    @OnClick(R.id.btn_clear)
    public void clickBtnClear() {
        // Index 7 keeps all seven digits.
        scissorsAnimate(selectedIndex, 7);
        updateView();
    }

    /**
     * Reads the seven result digits as shown, not price, then puts the point back according to
     * dotLocation. For example, price 12.50 with selectedIndex 4 shows 0,0,0,1,0,0,0, giving
     * "00010.00", which parses to 10.00. With dotLocation 0 no point is added and the string
     * parses as a whole number.
     */
    public BigDecimal getPrice() {
        StringBuilder stringBuilder = new StringBuilder();
        for (TextView textView : textViews) {
            stringBuilder.append(textView.getText());
        }
        if (dotLocation == 1) {
            stringBuilder.insert(stringBuilder.length() - 1, ".");
        } else if (dotLocation == 2) {
            stringBuilder.insert(stringBuilder.length() - 2, ".");
        }
        return new BigDecimal(stringBuilder.toString());
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Chosen when the digit string has nine or more characters; with no point, getPrice reads the
     * seven digits as an integer.
     */
    public void hideDot() {
        dot1.setVisibility(View.INVISIBLE);
        dotResult1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dotResult2.setVisibility(View.INVISIBLE);
        dotLocation = 0;
    }

    /**
     * Widths are in dp: 38 per digit plus 2 per gap between digits, so index 3 gives 3 * 38 + 2 *
     * 2 = 118 dp and index 7 gives 278 dp. The new animation starts from the width for
     * originSelectedIndex, not from wherever a cancelled one stopped.
     */
    public void scissorsAnimate(int originSelectedIndex, int targetSelectedIndex) {
        if (widthAnimator != null) {
            widthAnimator.cancel();
        }
        ValueAnimator animator = getWidthAnimation(dashLine,
                AndroidUtil.dip2px(contentView.getContext(), originSelectedIndex * 38 +
                        (originSelectedIndex == 0 ? 0 : (originSelectedIndex - 1) * 2)),
                AndroidUtil.dip2px(contentView.getContext(), targetSelectedIndex * 38 +
                        (targetSelectedIndex == 0 ? 0 : (targetSelectedIndex - 1) * 2)));
        // 100 ms per digit crossed, so going from 7 to 3 takes 400 ms; equal indexes give a
        // zero-length animation.
        animator.setDuration(Math.abs(originSelectedIndex - targetSelectedIndex) * 100);
        widthAnimator = animator;
        animator.start();

        // Set at once, before the animation ends, so an updateView that follows already uses the
        // new cut.
        this.selectedIndex = targetSelectedIndex;
    }

    public void setOnEditClickListener(View.OnClickListener onClickListener) {
        btnEdit.setOnClickListener(onClickListener);
    }

    /**
     * Call updateView afterwards; this only stores the value.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Chosen for an eight-character digit string, where the seven shown digits end one place after
     * the point.
     */
    public void showDot1() {
        dot1.setVisibility(View.INVISIBLE);
        dotResult1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.VISIBLE);
        dotResult2.setVisibility(View.VISIBLE);
        dotLocation = 1;
    }

    /**
     * Chosen for exactly seven characters and for any shorter string, where the last two positions
     * are the two decimals.
     */
    public void showDot2() {
        dot1.setVisibility(View.VISIBLE);
        dotResult1.setVisibility(View.VISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dotResult2.setVisibility(View.INVISIBLE);
        dotLocation = 2;
    }

    /**
     * Digits at or past the cut are unchecked and shown as 0 in the result row, while the button
     * keeps its digit. Digits before the cut are checked and keep the text that updateView just
     * set.
     */
    private void resetButtonStatus(int i) {
        if (i >= selectedIndex) {
            buttons.get(i).setChecked(false);
            textViews.get(i).setTextColor(Color.BLACK);
            textViews.get(i).setText("0");
        } else {
            buttons.get(i).setChecked(true);
            textViews.get(i).setTextColor(Color.BLACK);
        }
    }

    public void updateView() {
        // The point is removed so that each character is one digit; for example, 12.50 becomes
        // "1250".
        String strAsPrice = price.toPlainString().replaceAll("\\.", "");
        int num = strAsPrice.length();
        // Seven or more characters are shown left-aligned and nothing past the seventh is shown;
        // for example, "123456789" shows 1234567 with no dot.
        if (num >= 7) {
            for (int i = 0; i < 7; i++) {
                String value = String.valueOf(strAsPrice.charAt(i));
                buttons.get(i).setText(value);
                textViews.get(i).setText(value);
                resetButtonStatus(i);
            }
            if (num - 7 == 0) {
                showDot2();
            } else if (num - 7 == 1) {
                showDot1();
            } else {
                hideDot();
            }
        } else {
            // Shorter strings are right-aligned: i counts from the last character, and positions
            // with no character left become grey, unchecked zeros that ignore the cut. For
            // example, "1250" fills positions 6, 5, 4 and 3 with 0, 5, 2 and 1, and pads positions
            // 0 to 2.
            for (int i = 1; i <= 7; i++) {
                if (i <= num) {
                    String value = String.valueOf(strAsPrice.charAt(num - i));
                    buttons.get(7 - i).setText(value);
                    textViews.get(7 - i).setText(value);
                    resetButtonStatus(7 - i);
                } else {
                    buttons.get(7 - i).setText("0");
                    textViews.get(7 - i).setText("0");
                    buttons.get(7 - i).setChecked(false);
                    textViews.get(7 - i).setTextColor(Color.rgb(175, 175, 175));
                }
            }
            showDot2();
        }
    }

}
