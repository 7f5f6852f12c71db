/*
 * Shows a full-screen popup holding the money panel with the virtual keyboard, and wires the
 * keyboard to the panel's text field when the popup is constructed. Tapping the shadow area or the
 * panel's cancel button dismisses it. show anchors it to the bottom of the given parent's window.
 */
package net.zennelia.admin.widget.keybaord;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import net.zennelia.admin.R;

public class PopKeyBoardWindow extends PopupWindow {

    private Context mContext;
    public View shadowLayout;
    public View view;
    public MoneyView moneyView;
    public VirtualKeyboardView keyboardView;

    public PopKeyBoardWindow(Context context) {
        super(context);
        mContext = context;
        setup();
    }

    private void setup() {
        view = View.inflate(mContext, R.layout.dialog_money_keyboard, null);
        moneyView = view.findViewById(R.id.money_view);
        shadowLayout = view.findViewById(R.id.shadow_layout);
        keyboardView = view.findViewById(R.id.keyboard_view);
        // An empty listener still makes the panel clickable, so taps on it are handled there and
        // do not reach the views beneath it.
        moneyView.setOnClickListener((v) -> {

        });
        shadowLayout.setOnClickListener((v) -> {
            PopKeyBoardWindow.this.dismiss();
        });
        moneyView.setOnCancelListener((v) -> {
            PopKeyBoardWindow.this.dismiss();
        });
        // Every key press then writes into the panel's field and passes through its input filter.
        keyboardView.registerEditText(moneyView.getEditText());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key input, so the field can take typing and the back key
        // dismisses the popup.
        setFocusable(true);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        // A translucent black background dims the window behind the popup.
        setBackgroundDrawable(new ColorDrawable(0x90000000));
    }

    public VirtualKeyboardView getKeyboardView() {
        return keyboardView;
    }

    public MoneyView getMoneyView() {
        return moneyView;
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
