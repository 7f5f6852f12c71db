/*
 * Provides a custom numeric keypad that writes into one registered EditText. A 12-key grid appends
 * digits, a minus sign or a dot; a delete key trims or clears the text; and a back key shrinks the
 * keypad to zero height by animation. The height at the moment of hiding is saved in mHeight, and
 * focus or clicks on the registered field grow the keypad back to that height. The minus and dot
 * keys can be blanked, which rebuilds the grid's adapter.
 */
package net.zennelia.admin.widget.keybaord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.zennelia.admin.R;

public class VirtualKeyboardView extends LinearLayout {
    /**
     * 启用（默认）或禁用上升动画
     */
    private boolean animationEnable = true;
    /**
     * Height saved when the back key hides the keypad. It stays 0 until then, so the show
     * animation cannot run before a first hide, because getHeight() is never below 0.
     */
    private int mHeight;

    private GridView gridView;
    private ArrayList<Map<String, String>> valueList;
    private RelativeLayout layoutBack;
    private RelativeLayout layoutDelete;
    private Context context;
    private EditText editText;
    private View layoutBackLine;
    /**
     * Appends the key's text to the trimmed field text, replaces the whole text and moves the
     * cursor to the end. A blanked key appends an empty string and so only rewrites the text.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (editText != null) {
                String number = editText.getText().toString().trim() + valueList.get(position).get("name");
                editText.setText(number);
                editText.setSelection(editText.getText().length());
            }
        }
    };

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        valueList = new ArrayList<Map<String, String>>();
        View inflate = View.inflate(context, R.layout.layout_virtual_keyboard, null);
        layoutBack = inflate.findViewById(R.id.layoutBack);
        layoutBackLine = inflate.findViewById(R.id.layoutBackLine);
        layoutDelete = inflate.findViewById(R.id.layoutDelete);
        gridView = inflate.findViewById(R.id.gv_keybord);
        initValueList(true, true);
        setupView();
        this.addView(inflate);

    }

    private void initValueList(boolean minus, boolean dot) {

        // 依次添加12个按键：1，2，3 ... 9，负号，0，小数点
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            // Positions 0 to 8 hold "1" to "9", position 9 holds the minus sign or "", 10 holds
            // "0", and 11 holds the dot or "". onItemClick reads them by grid position.
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", minus?"-":"");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", dot?".":"");
            }
            valueList.add(map);
        }
    }

    /**
     * 设置gridview的属性
     */
    private void setupView() {

        // A new adapter and new listeners are set on each call, so setMinusDotVisibility can
        // rebuild the grid from the refilled valueList.
        KeyBoardAdapter keyBoardAdapter = new KeyBoardAdapter(
                context, valueList);
        gridView.setAdapter(keyBoardAdapter);
        gridView.setOnItemClickListener(onItemClickListener);
        layoutBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current height is saved first, because the show animation later grows back
                // to it.
                mHeight = getHeight();
                hideAnimation(VirtualKeyboardView.this);
            }
        });
        layoutDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText != null) {
                    String number = editText.getText().toString().trim();
                    if (number.length() > 0) {

                        String newNumber = "";// 截掉字符串末尾
                        // With any selection, the whole text is cleared, not just the selected
                        // part. Otherwise the last character of the trimmed text is dropped, so
                        // "12.5" becomes "12.".
                        if (editText.hasSelection()) {
                            newNumber = "";
                        } else {
                            newNumber = number.substring(0,
                                    number.length() - 1);
                        }
                        editText.setText(newNumber);
                        editText.setSelection(editText.getText().length());
                    }
                }
            }
        });
        layoutDelete.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (editText != null) {
                    String number = editText.getText().toString().trim();
                    if (number.length() > 0) {
                        editText.setText("");
                    }
                }
                // Returning false leaves the long press unconsumed, so the normal click may still
                // fire. It then finds the text empty and does nothing.
                return false;
            }
        });
    }


    //动画
    public class MoveAnimation extends Animation {
        private ViewGroup.LayoutParams params;
        private int endHeight;
        private int startHeight;
        private View view;

        /**
         * The arguments come in the order end height, then start height.
         */
        public MoveAnimation(View view, int endHeight, int startHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            params = view.getLayoutParams();
        }

        @Override
        public void applyTransformation(float interpolatedTime,
                                        Transformation t) {
            // Sets the layout height linearly between the two heights on each frame. For
            // startHeight 0, endHeight 600 and interpolatedTime 0.5, the height is 300. The view's
            // own LayoutParams object is changed in place and re-applied so that layout reruns.
            params.height = (int) ((endHeight - startHeight)
                    * interpolatedTime) + startHeight;
            view.setLayoutParams(params);
        }
    }

    public void showAnimation(View view) {
        if (view != null) {
            // Grows from 0 to the saved mHeight over 300 ms.
            MoveAnimation move = new MoveAnimation(view, mHeight, 0);
            move.setDuration(300);
            view.startAnimation(move);
        }
    }

    public void hideAnimation(View view) {
        if (view != null) {
            // Shrinks from the current height to 0. The view keeps its layout slot at zero height
            // rather than becoming GONE.
            MoveAnimation move = new MoveAnimation(view, 0, view.getHeight());
            move.setDuration(300);
            view.startAnimation(move);
        }
    }

    public GridView getGridView() {
        return gridView;
    }


    /**
     * 给TextView绑定软键盘
     *
     * @param editText
     */
    public void registerEditText(EditText editText) {
        if (editText == null) return;
        this.editText = editText;
        this.editText.setTextIsSelectable(true);
        // animationEnable is read only here, so setBackVisibility affects only fields registered
        // after it. Registering replaces any focus and click listeners the field already had.
        if (animationEnable) {
            this.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Shows the keypad only while it is shorter than the saved height, that is,
                    // after it has been hidden.
                    if (hasFocus && getHeight() < mHeight) {
                        showAnimation(VirtualKeyboardView.this);
                    }
                }
            });
            this.editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These calls resolve to the keypad view itself, not to the field.
                    setFocusable(true);
                    setFocusableInTouchMode(true);
                    if (getHeight() < mHeight) {
                        showAnimation(VirtualKeyboardView.this);
                    }
                }
            });
        }
    }


    public RelativeLayout getLayoutBack() {
        return layoutBack;
    }

    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }


    public void setBackVisibility(boolean show) {
        // Besides hiding the back key and its divider line, this turns off the show listeners for
        // fields registered later.
        this.animationEnable = show;
        layoutBack.setVisibility(show?VISIBLE:GONE);
        layoutBackLine.setVisibility(!show?GONE:VISIBLE);
    }

    public void setMinusDotVisibility(boolean minus, boolean dot) {
        // The list is cleared and refilled in place, then a new adapter is built over it, so
        // callers holding getValueList see the new keys.
        valueList.clear();
        initValueList(minus, dot);
        setupView();
    }
}
