/*
 * Feeds a RecyclerView of plan choices from a LinkedList of InfoItem, one row per item.
 * getItemViewType maps each item's type string to a row kind: a group header line, an expand link,
 * a footer remark, or a plan card by default. onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it. Plan cards toggle their detail text through the item's own expand
 * flag. The expand link swaps in a new list built from activity.items for the item's group, so the
 * list field is mutable state shared between binds and clicks.
 */
package net.zennelia.admin.module.account.adapter;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.LinkedList;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.account.PlanChooseActivity;
import net.zennelia.admin.module.account.bean.InfoItem;
import net.zennelia.admin.module.account.bean.SoftwarePackageInfoHelper;
import net.zennelia.admin.widget.textview.ExpandableTextView;

public class PlanChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ExpandableTextView.OnExpandListener {
    /**
     * Row kinds 110 to 112 are distinct from 0, the value super.getItemViewType returns, which
     * onCreateViewHolder treats as a plan card.
     */
    private final int LINE_TYPE_HEAD = 110;
    private final int HIDE_TYPE_EXPAND = 111;
    private final int FOOT_REMARK = 112;
    private final View.OnClickListener onPlanClickListener;
    private final PlanChooseActivity activity;
    private LinkedList<InfoItem> infoItems;
    private float dp6;
    private int etvWidth;
    /**
     * Holds the last expand state reported by onExpand or onShrink, keyed by the view's Integer
     * tag.
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();

    public PlanChooseAdapter(PlanChooseActivity activity,
                             LinkedList<InfoItem> infoItems,
                             View.OnClickListener onPlanClickListener) {
        this.activity = activity;
        this.infoItems = infoItems;
        this.onPlanClickListener = onPlanClickListener;
        // Six density-independent pixels converted to pixels, used as the corner radius of the
        // plan card header; at density 3 this is 18.
        dp6 = App.getContext().getResources().getDisplayMetrics().density * 6;
    }

    @Override
    public int getItemCount() {
        return infoItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null, empty or unknown type string falls through to super, which yields 0 and so a
        // plan card.
        if (!TextUtils.isEmpty(infoItems.get(position).getType())) {
            switch (infoItems.get(position).getType()) {
                case "LINE_TYPE":
                    return LINE_TYPE_HEAD;
                case "HIDE_TYPE":
                    return HIDE_TYPE_EXPAND;
                case "REMARK_TYPE":
                    return FOOT_REMARK;
            }

        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final InfoItem infoItem = infoItems.get(position);
        if (holder instanceof PlanChooseHolder) {
            PlanChooseHolder viewHolder = (PlanChooseHolder) holder;
            viewHolder.name.setText(infoItem.getName());
            // The price is shown after a yuan sign, so "99" becomes "¥99".
            viewHolder.price.setText(String.format("¥%s", infoItem.getPrice()));
            if (TextUtils.isEmpty(infoItem.getPrePrice())) {
                viewHolder.prePrice.setVisibility(View.GONE);
            } else {
                viewHolder.prePrice.setVisibility(View.VISIBLE);
                viewHolder.prePrice.setText(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.original_price), infoItem.getPrePrice()));
                // Strike-through is OR'd into the existing paint flags so the other flags stay
                // set.
                viewHolder.prePrice.setPaintFlags(viewHolder.prePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            viewHolder.desc.setText(infoItem.getDesc());
            // Without detail text, both the detail view and its arrow are hidden, so no toggle is
            // offered.
            if (TextUtils.isEmpty(infoItem.getDetail())) {
                viewHolder.detail.setVisibility(View.GONE);
                viewHolder.imgArrow.setVisibility(View.GONE);
            } else {
                viewHolder.imgArrow.setVisibility(View.VISIBLE);
                viewHolder.detail.setText(infoItem.getDetail());
                viewHolder.detail.setVisibility(infoItem.isExpandView() ? View.VISIBLE : View.GONE);
                // Sets an Integer position tag on the detail view; the keyed R.id.row tag set
                // later is stored separately and does not replace it.
                viewHolder.detail.setTag(position);
                // The arrow animates for 200 ms on every bind: 0 to 180 degrees when expanded, 180
                // to 360 when collapsed, and 360 looks the same as 0, so it ends back at its
                // start.
                if (infoItem.isExpandView()) {
                    ObjectAnimator.ofFloat(viewHolder.imgArrow, "rotation", 0, 180).setDuration(200).start();
                } else {
                    ObjectAnimator.ofFloat(viewHolder.imgArrow, "rotation", 180, 360).setDuration(200).start();
                }
                viewHolder.imgArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag lives on the InfoItem, so it survives view recycling;
                        // notifyItemChanged re-binds this row, which applies the new visibility
                        // and turns the arrow.
                        infoItem.setExpandView(!infoItem.isExpandView());
                        notifyItemChanged(position);
                    }
                });
            }
            // RoundRectShape takes x and y radii for the top-left, top-right, bottom-right and
            // bottom-left corners in turn, so only the two top corners are rounded.
            float[] outerR = new float[]{dp6, dp6, dp6, dp6, 0, 0, 0, 0};
            RoundRectShape rr = new RoundRectShape(outerR, null, null);
            ShapeDrawable drawable = new ShapeDrawable(rr);
            // The fill colour is fully opaque and is built from the red, green and blue parts of
            // the item's bdColor.
            drawable.getPaint().setColor(Color.rgb(infoItem.getBdColor().getR(), infoItem.getBdColor().getG(), infoItem.getBdColor().getB()));
            drawable.getPaint().setStyle(Paint.Style.FILL);
            // setBackground exists only from API 16; older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.titleLayout.setBackground(drawable);
            } else {
                viewHolder.titleLayout.setBackgroundDrawable(drawable);
            }

            String discount = infoItem.getDiscount();
            // Discount must be a numeric string: "0" or "0.0" hides the badge, "15" shows "-15",
            // and null or non-numeric text throws here.
            if (Double.parseDouble(discount) != 0) {
                viewHolder.discount.setText(String.format("-%s", discount));
                viewHolder.discount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.discount.setVisibility(View.GONE);
            }
            // The whole card and its detail text both carry the item's JSON under R.id.row and
            // share onPlanClickListener, so a tap on either reaches the same listener with the
            // same data.
            holder.itemView.setTag(R.id.row, infoItem.getJson());
            ((PlanChooseHolder) holder).itemView.setOnClickListener(onPlanClickListener);
            ((PlanChooseHolder) holder).detail.setTag(R.id.row, infoItem.getJson());
            ((PlanChooseHolder) holder).detail.setOnClickListener(onPlanClickListener);
        } else if (holder instanceof LineHolder) {
            LineHolder viewHolder = (LineHolder) holder;
            viewHolder.tvGroup.setText(infoItem.getShowMsg());
            // A header with no message is collapsed out of view.
            viewHolder.clRoot.setVisibility(TextUtils.isEmpty(infoItem.getShowMsg()) ? View.GONE : View.VISIBLE);
        } else if (holder instanceof ExpandHolder) {
            ExpandHolder viewHolder = (ExpandHolder) holder;
            viewHolder.tvExpand.setText(infoItem.getShowMsg());
            viewHolder.tvExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list field is replaced by the result of updateInfo for this item's
                    // group. The whole data set is then refreshed because positions now index into
                    // the new list.
                    infoItems = SoftwarePackageInfoHelper.updateInfo(infoItems, activity.items, infoItem.getGroupId());
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof RemarkHolder) {
            RemarkHolder viewHolder = (RemarkHolder) holder;
            // A null message and an empty message both hide the remark.
            if (infoItem.getShowMsg() == null || infoItem.getShowMsg().isEmpty()) {
                viewHolder.clRoot.setVisibility(View.GONE);
            } else {
                viewHolder.clRoot.setVisibility(View.VISIBLE);
                viewHolder.tvRemark.setText(infoItem.getShowMsg());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each kind inflates its own layout without attaching it to the parent; any other value,
        // including 0, yields a plan card.
        switch (viewType) {
            case LINE_TYPE_HEAD:
                return new LineHolder(
                        LayoutInflater.from(activity).inflate(R.layout.item_line, parent, false));
            case HIDE_TYPE_EXPAND:
                return new ExpandHolder(
                        LayoutInflater.from(activity).inflate(R.layout.item_expand, parent, false));
            case FOOT_REMARK:
                return new RemarkHolder(
                        LayoutInflater.from(activity).inflate(R.layout.item_remark, parent, false));
        }
        return new PlanChooseHolder(
                LayoutInflater.from(activity).inflate(R.layout.item_plan, parent, false));
    }

    @Override
    public void onExpand(ExpandableTextView etv) {
        // Only an Integer tag is used as the key, and a later report for the same key replaces the
        // earlier state.
        Object tag = etv.getTag();
        if (tag != null && tag instanceof Integer) {
            mPositionsAndStates.put((int) tag, etv.getExpandState());
        }
    }

    @Override
    public void onShrink(ExpandableTextView etv) {
        // Records the collapsed state the same way onExpand records the expanded one, so the map
        // holds the latest state per key.
        Object tag = etv.getTag();
        if (tag != null && tag instanceof Integer) {
            mPositionsAndStates.put((int) tag, etv.getExpandState());
        }
    }

    /**
     * Plan card views; ButterKnife.bind fills the annotated fields by id when the holder is built,
     * and throws if any of them is missing.
     */
    public static class PlanChooseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.price)
        public TextView price;
        @BindView(R.id.pre_price)
        public TextView prePrice;
        @BindView(R.id.desc)
        public TextView desc;
        @BindView(R.id.detail)
        public TextView detail;
        @BindView(R.id.title_layout)
        public View titleLayout;
        @BindView(R.id.tv_discount)
        public TextView discount;
        @BindView(R.id.img_arrow)
        public ImageView imgArrow;

        public PlanChooseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Group header views, bound by id in the same way as plan cards.
     */
    public static class LineHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvGroup)
        public TextView tvGroup;
        @BindView(R.id.clRoot)
        public ConstraintLayout clRoot;

        public LineHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ExpandHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvExpand)
        public TextView tvExpand;
        @BindView(R.id.clRoot)
        public ConstraintLayout clRoot;

        public ExpandHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class RemarkHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_remark)
        public TextView tvRemark;
        @BindView(R.id.clRoot)
        public ConstraintLayout clRoot;

        public RemarkHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
