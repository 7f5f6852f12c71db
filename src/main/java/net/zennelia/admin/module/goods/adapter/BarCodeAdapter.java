/*
 * Lists pairs of a size label and a barcode text in editable rows, with one row marked as
 * selected. The selected index is shared by rendering, the focus listener and setBarcode. Focusing
 * a row makes it the selected row and redraws every row, and that redraw moves focus to it and
 * colours it. Typed text is written straight back into the pair's second value, and setBarcode
 * writes an externally supplied code into the selected pair.
 */
package net.zennelia.admin.module.goods.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.widget.TextWatcherEditText;

public class BarCodeAdapter extends MRecyclerBaseAdapter<Tuple2<String, String>, BarCodeAdapter.ViewHolder> {

    /**
     * Index of the highlighted row. It stays 0 until initSelection or a focus change sets it, and
     * setBarcode uses it directly as a list index, so it must stay inside the list.
     */
    private int selectedPosition;

    public BarCodeAdapter(Context context, List<Tuple2<String, String>> array) {
        super(context, array);
    }

    public void initSelection(int index) {
        selectedPosition = index;
    }

    public void setBarcode(String barcode) {
        if (TextUtils.isEmpty(barcode)) {
            return;
        }
        // A null or empty code returns early above, so the stored value is kept. Only the selected
        // row is redrawn here.
        getList().get(selectedPosition)._2 = barcode;
        notifyItemChanged(selectedPosition);
    }

    @Override
    public BarCodeAdapter.ViewHolder getHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void getItemView(ViewHolder holder, final Tuple2<String, String> item, final int position) {

        boolean isSelected = position == selectedPosition;

        int color = !isSelected ? ContextCompat.getColor(mContext, R.color.dark_gray) :
                ContextCompat.getColor(mContext, R.color.primaryBlueDark);
        // Watchers are cleared before setText and before the new watcher is added. Otherwise
        // binding this row's text could reach a watcher from an earlier bind that holds the item
        // of whatever row this holder showed before.
        holder.barcode.removeAllTextChangedListener();

        holder.size.setText(item._1);
        holder.barcode.setText(item._2);

        holder.size.setTextColor(color);
        holder.barcode.setTextColor(color);

        holder.barcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The position check ends the loop. notifyDataSetChanged rebinds, requestFocus
                // fires this listener again, and by then selectedPosition already equals position,
                // so nothing more happens.
                if (hasFocus && selectedPosition != position) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        // Focus follows selectedPosition on every bind, which is how a focus change in one row
        // moves the highlight after the full redraw.
        if (isSelected) {
            holder.barcode.requestFocus();
        } else {
            holder.barcode.clearFocus();
        }
        holder.barcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is written into the shown pair in place, so the adapter's list holds
                // the typed barcodes without any redraw.
                item._2 = s.toString();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_barcode;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.barcode)
        public TextWatcherEditText barcode;

        @BindView(R.id.size)
        public TextView size;

        @BindView(R.id.item_layout)
        public RelativeLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
