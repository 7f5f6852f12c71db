/*
 * Shows a mixed list of goods rows and total rows. getItemViewType returns 2 for a TotalBean and 1
 * for anything else, and onCreateViewHolder and onBindViewHolder use that type to choose both the
 * layout and the renderer. A goods row shows the image, item ref with colour and size, price or
 * promotion price, stock as a pack count or a fraction, and one bottom-right figure chosen by
 * flags. Multi-select is kept as allSelect plus checkList, a list of ids that are exceptions to
 * allSelect. The flag setters do not redraw, so callers must notify the adapter themselves.
 */
package net.zennelia.admin.module.goods.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.goods.GoodsItemHolder;
import net.zennelia.admin.module.goods.GoodsItemTotalHolder;
import net.zennelia.admin.module.goods.IBaseGoodsCusAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.TotalBean;

import org.jetbrains.annotations.NotNull;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IBaseGoodsCusAdapter {
    private final int redColor;
    private final int grayColor;
    /**
     * Read once in the constructor, so setHotIcon does not see later plugin changes.
     */
    private final boolean goodsShelfEnable;
    private LayoutInflater inflater;
    /**
     * Holds GoodsBean and TotalBean items. Any other type counts as type 1 and would fail the
     * GoodsBean cast in onBindViewHolder.
     */
    private List<Object> array;
    private OnGoodsClickListener listener;
    private boolean isMultiSelectMode = false;//是否是多选模式
    private boolean hideStockNum = false;//是否隐藏库存数量
    private boolean isShowCreateTime = false;//是否展示创建（建单时间）
    private boolean isShowPurchase = false;//是否显示采购数量
    /**
     * Starts false, so shop tags stay hidden until resetShowGroupId is called.
     */
    private boolean showShopId;//商品信息右侧是否显示分店名
    /**
     * When allSelect is false this holds the chosen ids; when it is true it holds the unchosen
     * ones.
     */
    private List<String> checkList = new ArrayList<>();
    private boolean allSelect = false;

    public GoodsAdapter(Context context, List<Object> list, OnGoodsClickListener goodsListener) {
        this.inflater = LayoutInflater.from(context);
        this.array = list;
        this.listener = goodsListener;
        this.redColor = ContextCompat.getColor(context, R.color.red);
        this.grayColor = ContextCompat.getColor(context, R.color.gray_9b);
        this.goodsShelfEnable = DataManager.getInstance().isPluginEnable(128);
    }

    private void renderGoodsItem(final GoodsItemHolder holder, final int position, final GoodsBean goodsBean) {
        holder.radio.setVisibility(isMultiSelectMode ? View.VISIBLE : View.GONE);
        final String id = goodsBean.getId();
        if (isMultiSelectMode) {
            // Example: with allSelect true, an id in checkList gives true && false || false, which
            // is unchecked. An id not in the list gives checked.
            holder.radio.setChecked(allSelect && !checkList.contains(id) || (!allSelect && checkList.contains(id)));
        }

        //Load images
        holder.image.setImageURI(ZenneliaUtil.getFixedImageUri(goodsBean.getPicUrl(), true));

        StringBuilder builder = new StringBuilder();
        // Builds the colour and size suffix. Colour "Red" and size "M" give "A01 (Red M)" plus the
        // factory tag. With neither, the row shows the ref plus the tag alone.
        if (goodsBean.colorNameNotNull()) {
            builder.append(goodsBean.getColorName());
        }
        if (!TextUtils.isEmpty(goodsBean.getSizeName())) {
            if (builder.length() > 0) builder.append(" ");
            builder.append(goodsBean.getSizeName());
        }
        if (TextUtils.isEmpty(builder.toString())) {
            holder.itemRef.setText(goodsBean.getItemRef() + goodsBean.getFactoryTag());
        } else {
            holder.itemRef.setText(String.format("%s (%s)", goodsBean.getItemRef(), builder) + goodsBean.getFactoryTag());
        }

        // The promotion price replaces the normal price only when plugin 247 is on and price_5
        // parses above zero. A missing or unparseable value falls back to zero, which keeps the
        // normal price.
        if (DataManager.getInstance().isPluginEnable(247) && BigDecimalUtils.moreThanZero(PrecisionStrategyHelper.stringToBigDecimal(goodsBean.getPrice_5(), BigDecimal.ZERO))) {
            holder.imgPromotion.setVisibility(View.VISIBLE);
            holder.tv1.setTextColor(redColor);
            holder.tv1.setText(PrecisionStrategyHelper.stringToString(goodsBean.getPrice_5(),BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL(), true));
        } else {
            holder.imgPromotion.setVisibility(View.GONE);
            holder.tv1.setTextColor(grayColor);
            holder.tv1.setText(PrecisionStrategyHelper.stringToString(goodsBean.getPrice(), BigDecimal.ZERO,PrecisionAndStrategy.getPRICE_ORIGINAL(), true));
        }

        holder.mLLRight.setVisibility(hideStockNum ? View.GONE : View.VISIBLE);

        holder.tvRight.setVisibility(hideStockNum ? View.GONE : View.VISIBLE);

        // Integer.valueOf needs an integer string here. With plugin 207 on and unit number "6",
        // unitName becomes "x6"; "1" or an empty value gives no suffix.
        boolean isShowUnitNumber = DataManager.getInstance().isPluginEnable(207) && !TextUtils.isEmpty(goodsBean.getUnitNumber()) && Integer.valueOf(goodsBean.getUnitNumber()) > 1;
        //单位数量
        String unitName = isShowUnitNumber ? "x" + goodsBean.getUnitNumber() : "";
        if (!hideStockNum) {
            BigDecimal packNum = PrecisionStrategyHelper.stringToBigDecimal(goodsBean.getPackNum(), BigDecimal.ZERO);
            BigDecimal oneNum = PrecisionStrategyHelper.stringToBigDecimal(goodsBean.getOneNum(), BigDecimal.ZERO);
            BigDecimal unitNumber = PrecisionStrategyHelper.stringToBigDecimal(goodsBean.getUnitNumber(), BigDecimal.ZERO);
            //1、 unitNumber != 1
            //2、 Math.abs(oneNum) < unitNumber
            //3、 oneNum != 0
            Boolean isShowCigar = !BigDecimalUtils.equals(BigDecimal.ONE, unitNumber)
                    && BigDecimalUtils.lessThan(oneNum.abs(), unitNumber)
                    && !BigDecimalUtils.equalZero(oneNum);

            // Example: unitNumber 10 and oneNum 3 pass all three tests (not 1, |3| < 10,
            // non-zero), so the row shows 3 over 10 in bold. oneNum 12 or 0 falls back to packNum
            // plus unitName.
            holder.mIvScoreLine.setVisibility(isShowCigar ? View.VISIBLE : View.GONE);
            holder.mTvDenominator.setVisibility(isShowCigar ? View.VISIBLE : View.GONE);
            if (isShowCigar) {
                holder.mTvDenominator.setText(PrecisionStrategyHelper.bigDecimalToString(unitNumber, PrecisionAndStrategy.getQUANTITY(), true));
                holder.tvRight.setText(PrecisionStrategyHelper.bigDecimalToString(oneNum, PrecisionAndStrategy.getQUANTITY(), true));
                holder.tvRight.getPaint().setFakeBoldText(true);
            } else {
                String text = PrecisionStrategyHelper.bigDecimalToString(packNum, PrecisionAndStrategy.getQUANTITY(), true);
                // A zero pack count is shown without the unit suffix.
                text = !BigDecimalUtils.equalZero(packNum) ? text + unitName : text;
                holder.tvRight.setText(text);
                holder.tvRight.getPaint().setFakeBoldText(false);
            }
        }

        JsonArray shopIds = goodsBean.getGoodsShopId().getAsJsonArray();
        if (shopIds != null && showShopId) { //是否多分店和是否展示分店信息
            holder.shopId.setVisibility(View.VISIBLE);
            holder.shopId.setTagRadius(4);
            // Only the first shop id in the array is shown as the tag.
            holder.shopId.setTag(shopIds.get(0).getAsString());
        } else {
            holder.shopId.setVisibility(View.GONE);
        }
        // 右下角数量（售出、金额、退换数量、建单时间）
        if (!goodsBean.salesNumNotNull() && !goodsBean.salesPriceNotNull() && !goodsBean.returnUnmNotNulll() && !isShowCreateTime) {
            holder.tv2.setVisibility(View.GONE);
        } else {
            holder.tv2.setVisibility(View.VISIBLE);
        }

        if (isShowPurchase) {
            holder.tv4.setVisibility(View.VISIBLE);
        } else {
            holder.tv4.setVisibility(View.GONE);
        }

        // The blocks below run in order, and each one overwrites tv2, so the last that applies
        // wins. Create time beats the return count, which beats the sales price, which beats the
        // sales count.
        holder.tv2.setGravity(hideStockNum ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        if (goodsBean.salesNumNotNull()) {
            double temp = BigDecimalUtils.stringToDoubleNoLimit(goodsBean.getSalesNum());
            holder.tv2.setText(PrecisionStrategyHelper.stringToString(goodsBean.getSalesNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true) + unitName);
            // Colour follows the sign of the parsed value: negative is red, positive is green,
            // zero is gray. The value is parsed separately from the formatted text.
            holder.tv2.setTextColor(temp < 0 ? Color.rgb(255, 23, 68) : temp > 0 ? Color.rgb(100, 221, 23) : Color.rgb(155, 155, 155));
        }
        if (goodsBean.salesPriceNotNull()) {
            double temp = BigDecimalUtils.stringToDoubleNoLimit(goodsBean.getSalesPrice());
            holder.tv2.setText(PrecisionStrategyHelper.stringToString(goodsBean.getSalesPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
            holder.tv2.setTextColor(temp < 0 ? Color.rgb(255, 23, 68) : temp > 0 ? Color.rgb(100, 221, 23) : Color.rgb(155, 155, 155));
        }
        if (goodsBean.returnUnmNotNulll()) {
            double temp = BigDecimalUtils.stringToDoubleNoLimit(goodsBean.getReturnNum());
            holder.tv2.setText(PrecisionStrategyHelper.stringToString(goodsBean.getReturnNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true) + unitName);
            holder.tv2.setTextColor(temp < 0 ? Color.rgb(255, 23, 68) : temp > 0 ? Color.rgb(100, 221, 23) : Color.rgb(155, 155, 155));
        }
        if (isShowCreateTime) {
            // createTime is treated as seconds and turned into milliseconds. The 1000L literal
            // keeps the product in long arithmetic.
            holder.tv2.setText(DateUtils.formatDate(goodsBean.getCreateTime() * 1000L));
            holder.tv2.setTextColor(Color.rgb(155, 155, 155));
        }
        if (isShowPurchase) {
            holder.tv4.setText(PrecisionStrategyHelper.stringToString(goodsBean.getPurchaseNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true) + unitName);
        }

        // 图片点击
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(goodsBean.getPicUrl(), holder.image, goodsBean.getItemRef());
                }
            }
        });

        // 图片长按
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onImageLongClick(goodsBean.getPicUrl(), holder.image);
                }
                // Returning true consumes the long press, so the image's click does not also fire.
                return true;
            }
        });

        setHotIcon(holder, goodsBean);

        // Item 点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMultiSelectMode) {
                    // contain is the state before the toggle, so the box shows the new state.
                    // Example: with allSelect false and the id absent, the id is added and true ||
                    // (true && true) checks the box.
                    boolean contain = checkList.contains(id);
                    if (contain) {
                        checkList.remove(id);
                    } else {
                        checkList.add(id);
                    }
                    holder.radio.setChecked(allSelect && contain || (!allSelect && !contain));
                }
                if (listener != null) {
                    listener.onGoodsClick(goodsBean);
                }
            }
        });

        // Item 长按
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In multi-select the long press is left unconsumed and the listener is not told.
                if (isMultiSelectMode) return false;
                // position is the one captured at bind time.
                if (listener != null) listener.onGoodsLongClick(v, goodsBean, position);
                return true;
            }
        });
    }

    private void renderGoodsItemTotal(GoodsItemTotalHolder holder, int position, TotalBean totalBean) {
        // Plugin 207 switches the sale and stock totals from pack counts to single-item counts.
        boolean cigar = DataManager.getInstance().isPluginEnable(207);
        // textView4 is hidden first and shown again only by the purchase branch, so a recycled
        // holder does not keep a stale value.
        holder.textView4.setVisibility(View.GONE);
        if (totalBean.totalMarkTypeIsSaleNumBest()) {
            holder.textView2.setText(
                    PrecisionStrategyHelper.stringToString(cigar ? totalBean.getSalesOneNumTotal() : totalBean.getSalesNumTotal(), BigDecimal.ZERO, new PrecisionAndStrategy(PrecisionAndStrategy.STRATEGY_ROUNDING, PrecisionAndStrategy.PRECISION_QUANTITY), true)
            );
            holder.textView3.setText(
                    PrecisionStrategyHelper.stringToString(cigar ? totalBean.getOneNumTotal() : totalBean.getPackNumTotal(), BigDecimal.ZERO, new PrecisionAndStrategy(PrecisionAndStrategy.STRATEGY_ROUNDING, PrecisionAndStrategy.PRECISION_QUANTITY), true)
            );
        } else if (totalBean.totalMarkTypeIsSaleMoneyBest()) {
            holder.textView2.setText("");
            // The money total is shown as given, with no precision formatting.
            holder.textView3.setText(totalBean.getSalasPriceTotal());
        } else if (totalBean.totalMarkTypeIsPurchaseSaleStockSale() || totalBean.totalMarkTypeIsPurchaseSaleStockPurchase()) { // 采购售出数量
            holder.textView4.setVisibility(View.VISIBLE);
            holder.textView4.setText(PrecisionStrategyHelper.stringToString(totalBean.getPurchaseOneNumTotal(), BigDecimal.ZERO, new PrecisionAndStrategy(PrecisionAndStrategy.STRATEGY_ROUNDING, PrecisionAndStrategy.PRECISION_QUANTITY), true));
            holder.textView2.setText(
                    PrecisionStrategyHelper.stringToString(cigar ? totalBean.getSalesOneNumTotal() : totalBean.getSalesNumTotal(), BigDecimal.ZERO, new PrecisionAndStrategy(PrecisionAndStrategy.STRATEGY_ROUNDING, PrecisionAndStrategy.PRECISION_QUANTITY), true)
            );
            holder.textView3.setText(
                    PrecisionStrategyHelper.stringToString(cigar ? totalBean.getOneNumTotal() : totalBean.getPackNumTotal(), BigDecimal.ZERO, new PrecisionAndStrategy(PrecisionAndStrategy.STRATEGY_ROUNDING, PrecisionAndStrategy.PRECISION_QUANTITY), true)
            );
        } else {
            // Any other mark type shows the return total and the pack stock total.
            holder.textView2.setText(PrecisionStrategyHelper.stringToString(totalBean.getReturnNumTotal(), BigDecimal.ZERO, new PrecisionAndStrategy(PrecisionAndStrategy.STRATEGY_ROUNDING, PrecisionAndStrategy.PRECISION_QUANTITY), true));
            holder.textView3.setText(PrecisionStrategyHelper.stringToString(totalBean.getPackNumTotal(), BigDecimal.ZERO, new PrecisionAndStrategy(PrecisionAndStrategy.STRATEGY_ROUNDING, PrecisionAndStrategy.PRECISION_QUANTITY), true));
        }
    }

    private void setHotIcon(GoodsItemHolder holder, GoodsBean goodsBean) {
        boolean isHot = goodsBean.showHot();
        boolean mark = goodsBean.showUnshelf();
        boolean isDisabled = mark && goodsShelfEnable;
        // isEnable comes from showDisable and drives the second badge. isDisabled comes from
        // showUnshelf and counts only when the shelf plugin is on.
        boolean isEnable = goodsBean.showDisable();
        if (isEnable || isHot || isDisabled) {
            holder.marks.setVisibility(View.VISIBLE);
            //是否显示hot标签和禁用标签
            if (isDisabled) {
                holder.hotMark.setImageResource(R.mipmap.ic_rec_unvisible_tag);
            }
            if (isHot) {
                // When a row is both hot and unshelved, the hot image is set second and wins.
                holder.hotMark.setImageResource(R.mipmap.ic_rec_hot);
            }
            holder.hotMark.setVisibility(isHot || isDisabled ? View.VISIBLE : View.GONE);
            holder.unshelfMark.setImageResource(R.mipmap.ic_rec_disable);
            holder.unshelfMark.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the badge area's space in the layout.
            holder.marks.setVisibility(View.INVISIBLE);
        }
    }

    @NotNull
    @Override
    public List<String> getCheckList() {
        // Returns the live list, not a copy. Its meaning depends on isAllSelect.
        return this.checkList;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (array.get(position) instanceof TotalBean) {
            // 2 marks a total row and 1 a goods row; onCreateViewHolder and onBindViewHolder rely
            // on these same numbers.
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isAllSelect() {
        return this.allSelect;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            GoodsBean goodsBean = (GoodsBean) array.get(position);

            renderGoodsItem((GoodsItemHolder) holder, position, goodsBean);
        } else {
            TotalBean totalBean = (TotalBean) array.get(position);
            renderGoodsItemTotal((GoodsItemTotalHolder) holder, position, totalBean);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_goods, parent, false);
            return new GoodsItemHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_goods_total, parent, false);
            return new GoodsItemTotalHolder(view);
        }
    }

    public void resetShowGroupId() {
        showShopId = DataManager.getInstance().getEnvironment().isMoreShopGoods();
    }

    @Override
    public void setAllSelect(boolean allSelect) {
        // Setting the same value does nothing, so the current exceptions are kept. A real switch
        // clears them; for example, setting true after two ids were chosen leaves every row
        // checked.
        if (allSelect == this.allSelect) return;
        this.allSelect = allSelect;
        checkList.clear();
        notifyDataSetChanged();
    }

    public void setData(List<Object> list) {
        // Only the reference is swapped; no redraw happens here.
        this.array = list;
    }

    public GoodsAdapter setHideStock(boolean isHideNum) {
        this.hideStockNum = isHideNum;
        return this;
    }

    @Override
    public void setMultiSelectMode(boolean isMultiSelectMode) {
        this.isMultiSelectMode = isMultiSelectMode;
        // Leaving multi-select drops the exceptions but keeps allSelect, and it does not rebind
        // rows.
        if (!isMultiSelectMode) {
            checkList.clear();
        }
    }

    public GoodsAdapter setShowCreateTime(boolean isShowCreateTime) {
        this.isShowCreateTime = isShowCreateTime;
        return this;
    }

    public GoodsAdapter setShowPurchase(boolean isShowPurchase) {
        this.isShowPurchase = isShowPurchase;
        return this;
    }

    /**
     * Extends OnCreateContextMenuListener, so an implementation must also handle context-menu
     * creation.
     */
    public interface OnGoodsClickListener extends View.OnCreateContextMenuListener {

        void onGoodsClick(GoodsBean goodsBean);

        void onGoodsLongClick(View view, GoodsBean goodsBean, int position);

        void onImageClick(String imageUrl, FrescoImageView image, String itemRef);

        void onImageLongClick(String imageUrl, FrescoImageView image);
    }

}
