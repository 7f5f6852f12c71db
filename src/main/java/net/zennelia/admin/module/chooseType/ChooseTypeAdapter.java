/*
 * Renders ChooseType rows and forwards taps to an optional listener. getLayoutId, getHolder and
 * getItemView override the base adapter's hooks for the row layout, holder creation and row
 * filling. Each row shows its name, shows a hint only when one is non-empty, and marks the checked
 * item with an image and a blue name. onItemClick hands the item and its position to the listener
 * before passing the click up to the base class.
 */
package net.zennelia.admin.module.chooseType;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter;
import net.zennelia.lib.core.bean.ChooseType;

public class ChooseTypeAdapter extends MRecyclerBaseAdapter<ChooseType, ChooseTypeAdapter.ViewHolder> {
    private ItemClickListener mListener;

    public ChooseTypeAdapter(Context context, List<ChooseType> list) {
        super(context, list);
    }


    public void setOnClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public void getItemView(ViewHolder viewHolder, ChooseType item, int position) {
        // Every branch sets the text, visibility and colour, so a recycled holder keeps nothing
        // from its previous item. A null or empty name shows as "".
        viewHolder.tvName.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        // GONE rather than INVISIBLE collapses the hint, so rows without a hint take up less
        // height.
        viewHolder.tvHint.setVisibility(TextUtils.isEmpty(item.getHint()) ? View.GONE : View.VISIBLE);
        viewHolder.tvHint.setText(TextUtils.isEmpty(item.getHint()) ? "" : item.getHint());
        viewHolder.image.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        viewHolder.tvName.setTextColor(ContextCompat.getColor(mContext, item.isChecked() ? R.color.primaryBlueDark : R.color.black));
    }


    @Override
    public void onItemClick(@NonNull ViewHolder holder, @NonNull ChooseType data, int position) {
        // The listener runs first, so in ChooseTypeActivity the event is posted and finish is
        // requested before the base class handles the click. A null listener is skipped.
        if (mListener != null) mListener.onItemClick(data, position);
        super.onItemClick(holder, data, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choose_type;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_hint)
        public TextView tvHint;
        @BindView(R.id.image)
        public ImageView image;

        public ViewHolder(View view) {
            super(view);
            // This fills the @BindView fields through ChooseTypeAdapter$ViewHolder_ViewBinding,
            // and it must finish before getItemView touches them.
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemClickListener {
        void onItemClick(ChooseType data, int position);
    }
}
