/*
 * Extends the list adapter to rows with several layouts. Each position's type comes from
 * getItemType, and getLayoutId maps that type to a layout.
 */
package net.zennelia.admin.base.baseAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiBaseAdapter<T> extends MBaseAdapter<T, BaseViewHolder> implements MultiSupport<T> {

    public MultiBaseAdapter(List<T> list, Context context) {
        // -1 is passed because getView here always takes its layout from getLayoutId(type) instead
        // of the stored id.
        super(list, context, -1);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position, list.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        int layoutId = getLayoutId(type);
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, layoutId, null);
            holder = getHolder(convertView, type);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
            // A recycled view built for another type cannot show this row, so a fresh view and
            // holder replace it.
            if (holder.type != type) {
                convertView = View.inflate(mContext, layoutId, null);
                holder = getHolder(convertView, type);
                convertView.setTag(holder);
            }
        }
        holder.position = position;
        getItemView(holder, list.get(position));
        return convertView;
    }
}
