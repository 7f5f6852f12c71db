/*
 * RecyclerView holder base that binds a subclass's annotated view fields to the item view through
 * ButterKnife.
 */
package net.zennelia.admin.base.baseRecyclerAdapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseRViewHolder extends RecyclerView.ViewHolder {
    public BaseRViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
