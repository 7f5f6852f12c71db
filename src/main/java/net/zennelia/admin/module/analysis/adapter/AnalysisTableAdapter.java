/*
 * Supplies a fixed-header table with cells built from a list of Turnover or StockInfo rows, using
 * the action, header titles and footer notice from BundleData. getView classifies each (row,
 * column) pair with getItemViewType and calls one builder per type; -1 marks the header row or the
 * first column, and the last row is a footer. Builders reuse convertView through a holder kept in
 * its tag. Table column c shows headers[c + 1], while headers[0] titles the top-left cell. A
 * header click advances that column's sort state, shown as an arrow, and then reports the column
 * to the listener; the adapter never reorders objects itself.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.analysis.AnalysisActivity;
import net.zennelia.admin.module.analysis.BundleData;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.widget.tablefixhead.adapters.BaseTableAdapter;
import net.zennelia.lib.core.bean.StockInfo;
import net.zennelia.lib.core.bean.Turnover;

/**
 * 表格的适配器
 **/
public class AnalysisTableAdapter extends BaseTableAdapter {
    /**
     * getHeader and resetHeadSortStatus only distinguish null, false and true, so these three
     * constants are the complete set of sort states.
     */
    private static final Boolean SORT_NORMAL = null;   // 正常情况
    private static final Boolean SORT_UP = false;      // 升序
    private static final Boolean SORT_DOWN = true;     // 降序
    /**
     * Click callbacks are attached only when this is non-null at the moment a cell is bound, so
     * cells bound earlier stay without handlers until they are bound again.
     */
    private AnalysisActivity.OnTableHeadClickListener listener;  // 表头的监听

    private final String[] headers;            // 表头
    /**
     * Indexed by table column (0 to headers.length - 2), not by headers. Every path that writes it
     * leaves at most one entry non-null, and that entry is the column currently sorted.
     */
    private Boolean[] HEAD_SORT_STATUS = null; // 控制每个表头的排序状态：null 默认状态，false 升序排列，true 降序排列
    private LayoutInflater inflater;
    private final float density;
    /**
     * Read at bind time. Data rows are 0 to size - 1, and row size is the footer.
     */
    private List<Object> objects;             // 数据
    /**
     * Compared against fixed strings to pick the Turnover column mapping, the first-column
     * decoration, the tag source and the footer height.
     */
    private String action;
    private String notice;                    // 最下面的提示不同界面显示内容不一样，由数据驱动

    public AnalysisTableAdapter(Context context, List<Object> objects, BundleData bundleData) {
        action = bundleData.getAction();
        this.headers = bundleData.getHeadStr();
        notice = bundleData.getNotice();
        this.objects = objects;
        // Must follow the headers assignment, because initHeadSortStatus sizes its array from
        // headers.length.
        initHeadSortStatus();
        // 屏幕密度，用于 dp 换算像素
        density = context.getResources().getDisplayMetrics().density;
        // 获取布局加载器
        inflater = LayoutInflater.from(context);
    }

    /**
     * 每次点击后切换状态，由于实现排序为接口回调，故在点击事件中不排序，实现方式为点击后更改记录的状态值
     */
    private void resetHeadSortStatus(int column) {
        // Example with three columns in state [true, null, null]: clicking column 2 gives [null,
        // null, true], and clicking it again gives [null, null, false].
        if (HEAD_SORT_STATUS[column] == null) {  // 第一次点击，排序且之前别的列的状态全置 null
            for (int i = 0; i < HEAD_SORT_STATUS.length; i++) {
                if (i == column) {
                    HEAD_SORT_STATUS[column] = SORT_DOWN;  // 点击的列置为降序，其他状态重置
                } else {
                    HEAD_SORT_STATUS[i] = null; // 其他列重置为默认状态
                }
            }
        } else {     // 翻转状态
            // Only the clicked column changes here. The others are already null, because a column
            // gets a non-null state only through the branch above or initHeadSortStatus.
            HEAD_SORT_STATUS[column] = !HEAD_SORT_STATUS[column];
        }
    }

    /**
     * 进来将第一个置为降序，并且其他初始化
     */
    public void initHeadSortStatus() {
        // 第0列初始为降序，其他列为默认状态
        HEAD_SORT_STATUS = new Boolean[headers.length - 1];

        // Requires headers to hold at least the corner title. With exactly one entry the array is
        // empty and the loop does nothing. Calling this again restores the opening state, with
        // column 0 descending.
        for (int i = 0; i < HEAD_SORT_STATUS.length; i++) {
            if (i == 0) {
                HEAD_SORT_STATUS[0] = SORT_DOWN;
                continue;
            }
            //noinspection ConstantConditions
            HEAD_SORT_STATUS[i] = SORT_NORMAL;
        }
    }

    // 加载身体
    private View getBody(final int row,
                         int column,
                         View convertView,
                         ViewGroup parent) {
        BodyViewHolder holder = null;
        // A fresh cell is inflated and its holder is stored as the view tag. A recycled cell must
        // carry the BodyViewHolder put there by this branch, or the cast below fails.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_table, parent, false);
            holder = new BodyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BodyViewHolder) convertView.getTag();
        }
        holder.itemView.setBackgroundResource(R.color.white_f5);
        holder.mTv.setText(getItem(row, column));
        // The lambda captures this row, and rebinding a recycled cell replaces its listener, so a
        // click reports the row currently shown.
        if (listener != null) {
            convertView.setOnClickListener(v -> listener.onBodyClick(row));
        }

        return convertView;
    }

    // 加载身体第一栏
    private View getFirstBody(final int row,
                              View convertView,
                              ViewGroup parent) {
        FirstBodyViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_table_first, parent, false);
            holder = new FirstBodyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FirstBodyViewHolder) convertView.getTag();
        }

        holder.itemView.setBackgroundResource(R.color.white_f5);

        Drawable drawable = null;
        // There are three cases by action. Staff performance uses the ic_analysis_people icon,
        // sized to its minimum width and height, as the badge background. Multi-dimension analysis
        // hides the badge but keeps its space. Every other action shows the row's tag.
        if ("staffModify.performance".equals(action)) {
            drawable = ResourceUtil.getDrawable(R.mipmap.ic_analysis_people);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else if (TextUtils.equals(action, "multiple.dimensions.analysis")) {
            holder.mTvFirstBodyLeft.setVisibility(View.INVISIBLE);
        } else {
            // getTag returns "" for actions or row types it does not handle, and "" is not "-1",
            // so those rows get the shaped background with empty text. A tag of "-1" leaves the
            // badge blank and the drawable null.
            String leftText = getTag(row);
            // Cleared first so that a recycled cell does not keep the previous row's tag when this
            // row's tag is "-1".
            holder.mTvFirstBodyLeft.setText("");
            if (!"-1".equals(leftText)) {
                holder.mTvFirstBodyLeft.setText(getTag(row));
                drawable = ResourceUtil.getDrawable(R.drawable.shape_table_bg);
            }
        }

        // drawable is null in the multi-dimension case and for a "-1" tag, which removes any
        // background a recycled cell carried.
        holder.mTvFirstBodyLeft.setBackgroundDrawable(drawable);

        // Column -1 yields the name for Turnover rows. For StockInfo rows the value is looked up
        // through headers[0], the corner title.
        holder.mTv.setText(getItem(row, -1));
        if (listener != null) {
            convertView.setOnClickListener(v -> listener.onFirstBodyClick(row));
        }
        return convertView;
    }

    // 加载表头的第一栏
    private View getFirstHeader(View convertView,
                                ViewGroup parent) {
        FirstHeadViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_table_header_first, parent, false);
            holder = new FirstHeadViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FirstHeadViewHolder) convertView.getTag();
        }

        holder.mTv.setText(headers[0]);

        return convertView;
    }

    // 加载尾部
    private View getFooter(int row, int column,
                           View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_table_footer, parent, false);
        }

        TextView tvNotice = convertView.findViewById(R.id.tv_notice);

        // getFooter is only reached for view type 4, so this test reduces to column == -1. Only
        // the footer's first-column cell shows the notice, and the other footer cells are blanked.
        if (getItemViewType(row, column) == 4 && column == -1) {
            tvNotice.setText(notice);

            // Turning off child clipping on the parent lets the notice text draw past the fixed
            // cell width.
            parent.setClipChildren(false);
        } else {
            tvNotice.setText("");
        }

        return convertView;
    }

    // 加载头部
    private View getHeader(final int column,
                           View convertView,
                           ViewGroup parent) {
        HeadViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_table_header, parent, false);
            holder = new HeadViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeadViewHolder) convertView.getTag();
        }
        // Table column c is titled by headers[c + 1] because headers[0] belongs to the corner
        // cell.
        holder.mTv.setText(headers[column + 1]);
        Drawable right;
        Boolean sortStatus = HEAD_SORT_STATUS[column];
        // null shows the neutral icon, true shows the descending arrow and false shows the
        // ascending arrow.
        if (sortStatus == null) {
            right = ResourceUtil.getDrawable(R.mipmap.ic_sort_unclick);
        } else if (sortStatus) {
            right = ResourceUtil.getDrawable(R.mipmap.ic_sort_down);
        } else {
            right = ResourceUtil.getDrawable(R.mipmap.ic_sort_up);
        }
        // The integer division happens before the multiply, so the result is two thirds rounded
        // down to an even number. A 50 px icon gives 50 / 3 * 2 = 32, the same as a 48 px icon.
        right.setBounds(0, 0, right.getMinimumWidth() / 3 * 2, right.getMinimumHeight() / 3 * 2);
        holder.mTv.setCompoundDrawables(null, null, right, null);

        if (listener != null) {
            convertView.setOnClickListener(v -> {
                // The state changes before the callback runs. The arrow on screen changes only
                // when this header cell is bound again.
                resetHeadSortStatus(column);
                listener.onHeadClick(column);
            });
        }
        return convertView;
    }

    // 获取身体的数据
    private String getItem(int row, int column) {
        // row must be a data row, 0 to objects.size() - 1. Only the first-column and body builders
        // call this method, so the footer row never reaches it.
        Object obj = objects.get(row);

        if (obj instanceof Turnover) {   // 营业额
            Turnover item = (Turnover) obj;
            // 根据不同的页面返回不同的数据
            if ("real.time.sales.staff.performance".equals(action)) {
                // The staff performance action maps columns 0 to 6, and every other action maps 0
                // to 9. A header array wider than the chosen mapping makes the default branch
                // throw.
                switch (column) {
                    case -1:
                        return item.getName();
                    case 0:
                        return PrecisionStrategyHelper.stringToString(item.getOrder_price(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 1:
                        return PrecisionStrategyHelper.stringToString(item.getDoc_income(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 2:
                        return PrecisionStrategyHelper.stringToString(item.getPayment_income(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 3:
                        return PrecisionStrategyHelper.stringToString(item.getDocument_sum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                    case 4:
                        return PrecisionStrategyHelper.stringToString(item.getGoods_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                    case 5:
                        return PrecisionStrategyHelper.stringToString(item.getPer_price(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 6:
                        return PrecisionStrategyHelper.stringToString(item.getPer_num(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                    default:
                        throw new RuntimeException("wtf?" + column);
                }
            } else {
                switch (column) {
                    case -1:
                        return item.getName();
                    case 0:
                        return PrecisionStrategyHelper.stringToString(item.getOrder_price(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 1:
                        return PrecisionStrategyHelper.stringToString(item.getTurnover_basic(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 2:
                        return PrecisionStrategyHelper.stringToString(item.getTurnover_exceed(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 3:
                        return PrecisionStrategyHelper.stringToString(item.getTurnover_piece(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 4:
                        return PrecisionStrategyHelper.stringToString(item.getDoc_income(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 5:
                        return PrecisionStrategyHelper.stringToString(item.getPayment_income(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 6:
                        return PrecisionStrategyHelper.stringToString(item.getDocument_sum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                    case 7:
                        return PrecisionStrategyHelper.stringToString(item.getGoods_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                    case 8:
                        return PrecisionStrategyHelper.stringToString(item.getPer_price(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 9:
                        return PrecisionStrategyHelper.stringToString(item.getPer_num(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                    default:
                        throw new RuntimeException("wtf?" + column);
                }
            }
        } else if (obj instanceof StockInfo) {  // 存货
            // StockInfo columns are matched by header text rather than position, so headers may
            // come in any order. A header that matches none of the localized labels yields an
            // empty cell.
            StockInfo item = (StockInfo) obj;
            // For column -1 this is headers[0], so the first column shows the name only when the
            // corner title equals the Option_name label.
            final String head = headers[column + 1];
            ConstantKeyManager ckm = ConstantKeyManager.INSTANCE;
            if (ckm.getKeyText(R.string.Option_name).equals(head)) {
                return item.getName();
            } else if (ckm.getKeyText(R.string.Option_stock_stockTotal).equals(head)) {
                return PrecisionStrategyHelper.stringToString(item.getNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
            } else if (ckm.getKeyText(R.string.positive_num).equals(head)) {
                return PrecisionStrategyHelper.stringToString(item.getPositiveNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
            } else if (ckm.getKeyText(R.string.position_stock_value).equals(head)) {
                return PrecisionStrategyHelper.stringToString(item.getPositive_stock_value(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
            } else if (ckm.getKeyText(R.string.negative_num).equals(head)) {
                return PrecisionStrategyHelper.stringToString(item.getNegativeNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
            } else if (ckm.getKeyText(R.string.Option_stock_stockMoney).equals(head)) {
                return PrecisionStrategyHelper.stringToString(item.getValue(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
            } else if (ckm.getKeyText(R.string.Option_stock_stockAprice).equals(head)) {
                return PrecisionStrategyHelper.stringToString(item.getSaleValue(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
            } else if (ckm.getKeyText(R.string.Product_purchaseNumber).equals(head)) {
                return PrecisionStrategyHelper.stringToString(item.getInNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
            } else if (ckm.getKeyText(R.string.Return_factory_quantity).equals(head)) {
                return PrecisionStrategyHelper.stringToString(item.getInNumReturn(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
            } else if (ckm.getKeyText(R.string.Option_stock_saleGoodsNumber).equals(head)) {
                return PrecisionStrategyHelper.stringToString(item.getOutNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
            } else if (ckm.getKeyText(R.string.Option_stock_returnGoodsNumber).equals(head)) {
                return PrecisionStrategyHelper.stringToString(item.getOutNumReturn(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
            } else if (ckm.getKeyText(R.string.Option_stock_saleMoneyTotal).equals(head)) {
                return PrecisionStrategyHelper.stringToString(item.getTurnover(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
            } else if (ckm.getKeyText(R.string.Option_stock_profit).equals(head)) {
                return PrecisionStrategyHelper.stringToString(item.getProfit(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
            }
        }
        // Rows that are neither Turnover nor StockInfo, and StockInfo headers that match no label,
        // end here as an empty string.
        return "";
    }

    /**
     * 获取表身第一列左侧显示的 Tag 数据
     */
    private String getTag(int row) {
        Object obj = objects.get(row);
        // Only two action and row-type pairs carry a tag: Turnover under real-time staff
        // performance, and StockInfo under profitability analysis.
        if ("real.time.sales.staff.performance".equals(action)) {
            if (obj instanceof Turnover) {   // 营业额
                return ((Turnover) obj).getTag();
            }
        } else if ("profitability.analysis".equals(action)) {
            if (obj instanceof StockInfo) {   // 存货
                return ((StockInfo) obj).getTag();
            }
        }
        return "";
    }

    @Override
    public int getColumnCount() {
        // One column fewer than headers, because headers[0] labels the fixed first column, which
        // the table addresses as -1.
        return headers.length - 1;
    }

    /**
     * 表格的高度按 dp 根据密度换算成像素，四舍五入取整
     */
    @Override
    public int getHeight(int row) {
        int dp = 44;
        // At density 1.5 a header row is round(32 * 1.5) = 48 px and a body row is 66 px. The
        // staff performance footer (44 + 36 = 80 dp) is 120 px.
        if (row == -1) {
            dp = 32; // 头部的高度
        } else if (row == getRowCount() - 1 && "staffModify.performance".equals(action)) {
            dp += 36;
        }
        return Math.round(dp * density);
    }

    /**
     * 0：表头左上角第一格
     * 1：表头
     * 2：表身第一列
     * 3：表身
     * 4：表尾
     */
    @Override
    public int getItemViewType(int row, int column) {
        int viewType;
        // This equals objects.size(). It is checked before the -1 cases, so every cell of the last
        // row, including its first column, becomes type 4. With an empty list, row 0 is the footer
        // and row -1 stays the header.
        int rowCountLess1 = getRowCount() - 1;// 尾部的行标
        if (row == rowCountLess1) {
            return 4;   // 尾部的行号肯定是最大值
        } else if (row == -1 && column == -1) {
            viewType = 0;                  // 左上角的格
        } else if (row == -1) {
            viewType = 1;                  // 普通格表头
        } else if (column == -1) {
            viewType = 2;                  // 表身第 1 列
        } else {
            viewType = 3;                  // 表身
        }
        return viewType;
    }

    @Override
    public int getRowCount() {
        return objects.size() + 1;       // 加 1 为了算表尾
    }

    @Override
    public View getView(int row, int column,
                        View convertView,
                        ViewGroup parent) {
        View v;
        // Each type has its own builder and layout, and getViewTypeCount reports the same five
        // types, 0 to 4.
        int viewType = getItemViewType(row, column);
        switch (viewType) {
            case 0: // 表头左上角第一格
                v = getFirstHeader(convertView, parent);
                break;
            case 1://表头
                v = getHeader(column, convertView, parent);
                break;
            case 2://表身第一列
                v = getFirstBody(row, convertView, parent);
                break;
            case 3://表身
                v = getBody(row, column, convertView, parent);
                break;
            case 4://表尾
                v = getFooter(row, column, convertView, parent);
                break;
            default:
                throw new RuntimeException("wtf?");
        }
        return v;
    }

    /**
     * 宽度按 dp 根据密度换算成像素，四舍五入取整
     */
    @Override
    public int getWidth(int column) {
        // The column argument is ignored, so the first column and every data column share one
        // width. At density 2 that width is 240 px.
        int dp = 120;
        return Math.round(dp * density);
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    public static class FirstHeadViewHolder extends BaseViewHolder {

        @BindView(android.R.id.text1)
        public TextView mTv;

        public FirstHeadViewHolder(View view) {
            super(view);
        }
    }

    public static class HeadViewHolder extends BaseViewHolder {

        @BindView(android.R.id.text1)
        public TextView mTv;

        public HeadViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for first-column body cells: mTv takes the row name and mTvFirstBodyLeft takes the
     * tag badge.
     */
    public static class FirstBodyViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_first_body_left)
        public TextView mTvFirstBodyLeft;

        @BindView(android.R.id.text1)
        public TextView mTv;

        public FirstBodyViewHolder(View view) {
            super(view);
        }
    }

    public static class BodyViewHolder extends BaseViewHolder {

        @BindView(android.R.id.text1)
        public TextView mTv;

        public BodyViewHolder(View view) {
            super(view);
        }
    }

    public void setListener(AnalysisActivity.OnTableHeadClickListener listener) {
        this.listener = listener;
    }

    // 更改表尾信息
    public void setNotice(String notice) {
        // Read by getFooter, so the new text appears when the footer's first cell is next bound.
        this.notice = notice;
    }
}
