/*
 * Shows one centered gray text, the Option_stock_noMsg string, filling its container.
 */
package net.zennelia.admin.module.analysis;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;

public class EmptyFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is created in code rather than inflated, so no layout resource is involved.
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.gray_9b));
        textView.setText(R.string.Option_stock_noMsg);
        return textView;
    }

    @Override
    public int getLayoutId() {
        // Zero names no layout; the view comes from onCreateView above.
        return 0;
    }
}
