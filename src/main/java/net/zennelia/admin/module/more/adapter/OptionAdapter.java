package net.zennelia.admin.module.more.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter;
import net.zennelia.admin.module.more.BottomSheet;
import net.zennelia.admin.module.more.Option;

/**
 * Grid of the order sheet's options. A tap reports the option as an order option and closes the
 * owning dialog.
 */
public class OptionAdapter extends MRecyclerBaseAdapter<Option, OptionAdapter.ViewHolder> {
    protected BottomSheet.OnOptionClickListener mListener;
    protected Dialog mDialog;

    public OptionAdapter(Context context, List<Option> options, BottomSheet.OnOptionClickListener listener, Dialog dialog) {
        super(context, options);
        this.mListener = listener;
        this.mDialog = dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_option;
    }

    @Override
    public ViewHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    // The square takes the taps, so the row itself wires no listener.
    @Override
    public boolean itemClickAble() {
        return false;
    }

    @Override
    public boolean useLongClick() {
        return false;
    }

    @Override
    public void getItemView(ViewHolder holder, Option item, int position) {
        holder.name.setText(item.getName());
        holder.imageView.setImageResource(item.getRes());
        holder.square.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onOptionClick(true, item);
                mDialog.dismiss();
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View square;
        public ImageView imageView;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            square = itemView.findViewById(R.id.square);
            imageView = itemView.findViewById(R.id.iv_option);
            name = itemView.findViewById(R.id.tv_option);
        }
    }
}
