/*
 * Renders one row per colour name for goods stock analysis. MBaseAdapter holds the colour names as
 * its data. getItemView looks up that colour's SKUs in the items map, loads the first SKU's image
 * and sets the colour label. It then hands the SKU list to a nested StockItemContentAdapter in a
 * vertical RecyclerView. A subtotal bar of sales and sealable stock for the shop appears only for
 * colours with more than one SKU. The context passed in must be a GoodsAnalysisActivity, because
 * the constructor casts it to read the screen width.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.module.analysis.GoodsAnalysisActivity;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.SixStockSku;

public class StockAdapter extends MBaseAdapter<String, StockAdapter.ViewHolder> {

    /**
     * Maps a colour name to the SKUs of that colour. Every colour in the data list needs an entry
     * holding at least one SKU, because getItemView reads element 0.
     */
    private final HashMap<String, List<SixStockSku>> items;
    private Context mContext;
    /**
     * The same object as mContext, cast once in the constructor. A context of any other type fails
     * there with a ClassCastException.
     */
    private GoodsAnalysisActivity mGoodsAnalysisActivity;
    private long shopId;

    public StockAdapter(Context context, GoodsBean goods, HashMap<String, List<SixStockSku>> items, String shopId, List<String> data) {
        super(data, context, R.layout.item_listview_stock);
        mContext = context;
        mGoodsAnalysisActivity = (GoodsAnalysisActivity) mContext;
        this.items = items;
        // The shop id arrives as a string and is converted once. It is the key into the per-shop
        // subtotal maps and is also passed to each nested adapter.
        this.shopId = NumberFormatUtils.strToLong(shopId);

    }

    @Override
    public ViewHolder getHolder(View convertView, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void getItemView(ViewHolder holder, String colorName) {
        List<SixStockSku> data = items.get(colorName);
        SixStockSku firstOrNull = data.get(0);
        String img = "";
        // isSize is true when the first SKU has a non-empty size name. It decides the image and
        // label layout and is passed on to the nested adapter.
        boolean isSize = false;
        if (firstOrNull != null) {
            img = firstOrNull.getImg();
            isSize = !TextUtils.isEmpty(firstOrNull.getSizeName());
        }
        holder.image.loadView(ZenneliaUtil.getFixedImageUri(img, true), R.mipmap.ic_default);
        holder.colorName.setText(colorName);
        // The label is capped at 23.6 percent of the activity's screen width. For example, a
        // 1080-pixel width gives 254.88, which the int cast truncates to 254.
        holder.colorName.setMaxWidth((int) (mGoodsAnalysisActivity.screenWidth * 0.236));

        ViewGroup.LayoutParams sizeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // With sizes, the image and label stack vertically with the label centred horizontally.
        // Without sizes they sit side by side, with the label centred vertically.
        if (isSize) {
            ((LinearLayout.LayoutParams) sizeLayoutParams).gravity = Gravity.CENTER_HORIZONTAL;
            holder.imageLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            ((LinearLayout.LayoutParams) sizeLayoutParams).gravity = Gravity.CENTER_VERTICAL;
            holder.imageLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        holder.colorName.setLayoutParams(sizeLayoutParams);

        // A new layout manager and adapter are set on every bind, so a recycled row never keeps
        // the previous colour's SKU rows.
        holder.totalContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        StockItemContentAdapter adapter = new StockItemContentAdapter(mContext, data, isSize, shopId);
        holder.totalContent.setAdapter(adapter);
        holder.totalContent.setHasFixedSize(true);
        holder.totalContent.setNestedScrollingEnabled(false);

        // Two or more SKUs show the subtotal bar. Its texts come from the first SKU's per-colour
        // sales and sealable-stock maps, looked up by shop id. A single SKU hides the bar.
        if (data.size() > 1) {
            holder.itemSubtotal.setVisibility(View.VISIBLE);
            holder.subtotalSales.setText(data.get(0).getCurrentColorSkuSalesStr().get(shopId));
            holder.subtotalStock.setText(data.get(0).getCurrentColorSkuSealableStockStr().get(shopId));
        } else {
            holder.itemSubtotal.setVisibility(View.GONE);
        }
    }

    /**
     * Row views for one colour, filled by StockAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.imageLayout)
        public LinearLayout imageLayout;
        @BindView(R.id.image)
        public FrescoImageView image;
        @BindView(R.id.colorName)
        public TextView colorName;
        @BindView(R.id.sizeLayout)
        public LinearLayout sizeLayout;
        @BindView(R.id.totalContent)
        public RecyclerView totalContent;
        @BindView(R.id.itemSubtotal)
        public LinearLayout itemSubtotal;
        @BindView(R.id.subtotalSales)
        public TextView subtotalSales;
        @BindView(R.id.subtotalStock)
        public TextView subtotalStock;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
