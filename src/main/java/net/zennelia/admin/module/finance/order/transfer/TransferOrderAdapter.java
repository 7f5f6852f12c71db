/*
 * Shows transfer-order product rows in a RecyclerView, using two row kinds chosen by each bean's
 * type: type 1 uses the total layout and holder, and any other value uses the per-product layout.
 * Callers feed data through addTransferOrderList. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read that one list and make the same type check, so the holder cast during
 * binding matches the holder that was created. The isTransferOut flag, fixed at construction,
 * turns the unshipped column orange in both row kinds. Tapping a product row passes the goods id
 * to the listener given to setListener.
 */
package net.zennelia.admin.module.finance.order.transfer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.ImageUtil;
import net.zennelia.lib.core.bean.TransferOrderProductBean;

public class TransferOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list in display order. Only addTransferOrderList changes it.
     */
    private List<TransferOrderProductBean> transferOrderProductBeanList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    private boolean isTransferOut;
    /**
     * Stays null until setListener is called. The row click handler calls it directly, so it must
     * be set before any product row can be tapped.
     */
    private OnTransferOrderProductClickListener listener;

    public TransferOrderAdapter(Context context,boolean isTransferOut) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.isTransferOut = isTransferOut;
    }

    private void renderItem(TransferOrderProductItemHolder holder, final TransferOrderProductBean transferOrderProductBean) {
        holder.image.setImageURI(ZenneliaUtil.getFixedImageUri(transferOrderProductBean.getImg(), true));

        holder.itemRef.setText(transferOrderProductBean.getItem_ref());
        // The holder's original text colours are saved in the tag only on its first bind. A
        // recycled holder that was greyed for one product can then be restored for the next.
        if (holder.itemRef.getTag() == null) {
            holder.itemRef.setTag(holder.itemRef.getTextColors());
        }
        // A goodsDTime above zero shows the reference in grey with strike-through. Otherwise the
        // saved colours come back.
        if (transferOrderProductBean.getGoodsDTime() >0){
            holder.itemRef.setTextColor(Color.rgb(155,155,155));
            holder.itemRef.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.itemRef.setTextColor((ColorStateList) holder.itemRef.getTag());
            // Clears only the strike-through bit and keeps the other paint flags.
            holder.itemRef.setPaintFlags(holder.itemRef.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // A tap opens the image browser at index 0 with the cover converted using false, where the
        // thumbnail used true. An empty cover gives an empty image list, titled by item_ref.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cover = transferOrderProductBean.getImg();
                String item_ref = transferOrderProductBean.getItem_ref();
                ArrayList<String> images = new ArrayList<>();
                if (!cover.isEmpty()) {
                    images.add(ZenneliaUtil.getFixedImageUri(cover, false).toString());
                }
                FlutterJumpHelper.jumpImageBrowser(mContext, images, item_ref, 0);
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ImageUtil.getInstance().longClick(mContext, transferOrderProductBean.getImg());
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

        // Shipped, unshipped and stock quantities are all formatted through
        // PrecisionStrategyHelper with the quantity precision setting.
        holder.tv1.setText(PrecisionStrategyHelper.stringToString(transferOrderProductBean.getShipped_num(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        holder.tv2.setText(PrecisionStrategyHelper.stringToString(transferOrderProductBean.getUnshipped_num(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        // The colour is never reset because isTransferOut cannot change for this adapter, so every
        // recycled holder gets the same treatment.
        if (isTransferOut){
            holder.tv2.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
        holder.tv3.setText(PrecisionStrategyHelper.stringToString(transferOrderProductBean.getStock_num(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the goods id, even though the interface parameter is called itemRef.
                listener.onItemClick(transferOrderProductBean.getGoods_id());
            }
        });

    }

    /**
     * Total rows show the same three columns as product rows, but have no image, strike-through or
     * click handling.
     */
    private void renderTotal(TransferOrderProductTotalHolder holder, TransferOrderProductBean transferOrderProductBean) {
        holder.tv1.setText(PrecisionStrategyHelper.stringToString(transferOrderProductBean.getShipped_num(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        holder.tv2.setText(PrecisionStrategyHelper.stringToString(transferOrderProductBean.getUnshipped_num(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        if (isTransferOut){
            holder.tv2.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
        holder.tv3.setText(PrecisionStrategyHelper.stringToString(transferOrderProductBean.getStock_num(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
    }

    /**
     * With clear true the list is replaced; with false it is appended, as for a further page. For
     * example, 20 rows plus 10 new rows gives 30 with clear false and 10 with clear true. Every
     * row is then redrawn.
     */
    public void addTransferOrderList(List<TransferOrderProductBean> list, boolean clear) {
        if (clear) {
            transferOrderProductBeanList.clear();
        }

        transferOrderProductBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transferOrderProductBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return transferOrderProductBeanList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TransferOrderProductBean transferOrderProductBean = transferOrderProductBeanList.get(position);
        // This check must match the one in onCreateViewHolder, or the holder cast fails.
        if (1 == transferOrderProductBean.getType()) {
            renderTotal((TransferOrderProductTotalHolder) holder, transferOrderProductBean);
        } else {
            renderItem(((TransferOrderProductItemHolder) holder), transferOrderProductBean);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (1 == viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent only
            // supplies layout params.
            View view = inflater.inflate(R.layout.item_transfer_order_product_total, parent, false);
            return new TransferOrderProductTotalHolder(view);
        } else {
            return new TransferOrderProductItemHolder(inflater.inflate(R.layout.item_transfer_order_product, parent, false));
        }
    }

    public void setListener(OnTransferOrderProductClickListener listener) {
        this.listener = listener;
    }

    public interface OnTransferOrderProductClickListener {
        void onItemClick(String itemRef);
    }

}
