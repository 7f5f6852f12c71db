/*
 * Lists EyeGood products with image, name, item_ref, category, price and a put-away status, and
 * turns taps into shelf actions. A tap on an item whose getShelves_1688 is true opens its detail
 * page in NWebActivity; otherwise a dialog offers to put it away. A long press offers delete for
 * items on the shelf and put away for the rest, and delete goes through a second confirmation. The
 * adapter itself changes no data. Confirmed actions go to the OnItemListener set through
 * setListener, and nothing is sent when none is set.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.EyeGood;

public class EyeGoodsAdapter extends BasePageMRecyclerBaseAdapter<EyeGood, EyeGoodsAdapter.ViewHolder> {

    /**
     * Optional receiver of shelf and delete requests. Every caller checks it for null.
     */
    private OnItemListener listener;

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a raw List, so the compiler does not check that it holds EyeGood items.
     */
    public EyeGoodsAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public ViewHolder getHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public void getItemView(@NonNull ViewHolder holder, @NonNull EyeGood item, int position) {
        // The image uri goes through ZenneliaUtil.getFixedImageUri with true before being set on
        // the view.
        holder.image.setImageURI(ZenneliaUtil.getFixedImageUri(item.getImg(), true));
        // The itemRef view receives the name, and goodsNumber receives item_ref. Every text passes
        // through checkNull, so null shows as an empty string.
        holder.itemRef.setText(checkNull(item.getName()));
        holder.goodsNumber.setText(checkNull(item.getItem_ref()));
        holder.goodsCategory.setText(checkNull(item.getCat_name()));
        holder.price.setText(checkNull(item.getPrice_1()));
        // Status text and background are both chosen from getShelves_1688, so they always agree.
        holder.status.setText(mContext.getString(item.getShelves_1688() ? R.string.Product_hasPutaway : R.string.Product_hasNotPutaway));
        holder.status.setBackgroundResource(item.getShelves_1688() ? R.drawable.bg_supplier : R.drawable.bg_shop_id);
    }

    /**
     * Returns "" for null or empty input and the string unchanged otherwise, so setText never
     * receives null.
     */
    private String checkNull(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    @Override
    public void onItemClick(@NonNull ViewHolder holder, @NonNull EyeGood item, int position) {
        super.onItemClick(holder, item, position);
        // Items on the shelf open their details. Others need a confirmed dialog before shelf(true,
        // id) is sent.
        if (item.getShelves_1688()) { // 已上架
            toGoodsDetail(item.getProductId());
        } else { // 未上架
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.Client_clientAleart)
                    .setMessage(R.string.Category_1688PutAwayTips)
                    .setPositiveButton(R.string.Product_putaway, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                // Requests putting the item on the shelf by its numeric id. The
                                // detail page uses getProductId instead.
                                listener.shelf(true, item.getId());
                            }
                        }
                    }).setNegativeButton(R.string.Option_pay_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    public void onItemLongClick(ViewHolder holder, EyeGood item, int position) {
        super.onItemLongClick(holder, item, position);
        // Read once when the menu opens, so the click handler acts on the state at long-press
        // time.
        boolean onShelf = item.getShelves_1688(); // 是否已上架
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setItems(new CharSequence[]{ConstantKeyManager.INSTANCE.getKeyText(onShelf ? R.string.Login_Admin_delete : R.string.Product_putaway)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0 && listener != null) {
                            // Delete first asks again through delete(). Putting away sends
                            // shelf(!onShelf, ...), which on this branch is always true.
                            if (onShelf) {
                                // 删除
                                delete(item);
                            } else {
                                // 上架
                                listener.shelf(!onShelf, item.getId());
                            }
                        }
                        // The menu is dismissed whether or not an action was sent.
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Second confirmation for deleting. Only the positive button forwards the id to the listener,
     * and both buttons dismiss the dialog.
     */
    private void delete(EyeGood item) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.Client_clientAleart)
                .setMessage(R.string.Category_1688DeleteTips)
                .setPositiveButton(R.string.Login_Admin_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.delete(item.getId());
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 跳转商品详情
     */
    private void toGoodsDetail(String productId) {
        // The product id is appended to the query string as is, together with a fixed font_scale
        // parameter.
        String url = "https://pages.example/eye-catching/1688-goods-detail.html?product_id=" + productId + "&font_scale=normal";
        // The title is ConstantKeyManager's text for pic_word_detail, and the adapter's context
        // starts the activity.
        Intent intent = NWebActivity.viewUrl(mContext,
                ConstantKeyManager.INSTANCE.getKeyText(R.string.pic_word_detail),
                url);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_eye_goods;
    }

    public static class ViewHolder extends BaseRViewHolder {

        @BindView(R.id.image)
        public FrescoImageView image;
        @BindView(R.id.item_ref)
        public TextView itemRef;
        @BindView(R.id.goods_number)
        public TextView goodsNumber;
        @BindView(R.id.goods_category)
        public TextView goodsCategory;
        @BindView(R.id.price)
        public TextView price;
        @BindView(R.id.status)
        public TextView status;

        public ViewHolder(@NonNull View v) {
            super(v);
        }
    }

    /**
     * Callback for actions the user confirmed. The ids passed are EyeGood.getId values.
     */
    public interface OnItemListener {
        /**
         * onShelf is the wanted state. This adapter only ever passes true.
         */
        void shelf(boolean onShelf, long id);

        void delete(long id);
    }
}
