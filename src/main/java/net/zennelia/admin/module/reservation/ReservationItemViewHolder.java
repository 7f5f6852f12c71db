/*
 * Holds one reservation list row and exposes its ItemProductView.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ItemProductView;

public class ReservationItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_product_view)
    public ItemProductView itemProductView;


    public ReservationItemViewHolder(View itemView) {
        super(itemView);
        // Looked up directly with findViewById, so the field is set even when no binding object is
        // created.
        itemProductView = itemView.findViewById(R.id.item_product_view);
    }
}
