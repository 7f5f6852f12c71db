/*
 * Shows a list of Goods as adapter rows, each an item_goods view with image, item ref, color and a
 * quantity text. Rows are recycled: a view is inflated only when convertView is null, and its
 * ViewHolder stays attached as the view's tag so later calls reuse it. The quantity shows a second
 * figure only when the two counts differ.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.Goods;

public class PreviewDataAdapter extends BaseAdapter {

    private List<Goods> data;
    private LayoutInflater inflater;

    public PreviewDataAdapter(List<Goods> data, Context context) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Goods getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goods, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();
        Goods item = getItem(position);
        holder.image.loadView(ZenneliaUtil.getFixedImageUri(item.getImg(), true));
        holder.itemRef.setText(item.getItemRef());
        holder.color.setText(item.getColor());
        // When number and oneNumber parse to the same double, with 0.0 passed as the fallback,
        // only number is shown. Otherwise number is followed by oneNumber in parentheses; "12" and
        // "2" give the formatted 12 followed by (2). Both go through the quantity precision.
        if (BigDecimalUtils.stringToDoubleNoLimit(item.getNumber(), 0.0) == BigDecimalUtils.stringToDoubleNoLimit(item.getOneNumber(),0.0)){
            holder.tvRight.setText(PrecisionStrategyHelper.stringToString(item.getNumber(),BigDecimal.ZERO,PrecisionAndStrategy.getQUANTITY(),true));
        }else {
            holder.tvRight.setText(String.format("%s(%s)", PrecisionStrategyHelper.stringToString(item.getNumber(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true)
                    , PrecisionStrategyHelper.stringToString(item.getOneNumber(),BigDecimal.ZERO,PrecisionAndStrategy.getQUANTITY(),true)));
        }
        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields by id, so the holder must be built from a view that
     * holds all four ids, or binding throws.
     */
    public static class ViewHolder {
        @BindView(R.id.item_ref) public TextView itemRef;
        @BindView(R.id.image) public FrescoImageView image;
        @BindView(R.id.tv_3) public TextView tvRight;
        @BindView(R.id.tv_1) public TextView color;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
