/*
 * ListView adapter over an ArrayMap whose keys are 1-based position strings and whose values are
 * tag texts shown in editable rows. Edits in a row are written straight back into the map under
 * that row's key. The holder swaps its TextWatcher on every bind, so a recycled row updates only
 * the entry it now shows.
 */
package net.zennelia.admin.module.setting.adapter;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.util.ZenneliaUtil;

public class OrderTagAdapter extends BaseAdapter {

    private final ArrayMap<String,String> orderTagDate;

    public OrderTagAdapter(ArrayMap<String, String> orderTagDate) {
        this.orderTagDate = orderTagDate;
    }

    @Override
    public int getCount() {
        // A null map gives an empty list instead of failing.
        return orderTagDate ==null?0:orderTagDate.size();
    }

    @Override
    public String getItem(int position) {
        // Row 0 reads key "1"; a missing key shows as empty text.
        String item = orderTagDate.get(String.valueOf(position + 1));
        return item == null ? "" : item;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;

        // A holder is created only for a newly inflated row; a recycled row reuses the one kept in
        // its tag.
        if (view == null) {

            view = View.inflate(parent.getContext(), R.layout.item_tag, null);

            holder = new ViewHolder(view);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }

        // The old watcher must come off before setText, or filling in this row would write its
        // text under the key of the row shown before.
        holder.removeTextWarcher();

        holder.mIcon.setImageResource(ZenneliaUtil.getTagColor(position + 1));

        holder.mIcon.setImageResource(ZenneliaUtil.getTagColor(position + 1));

        holder.mTvTag.setEnabled(true);

        holder.mTvTag.setInputType(InputType.TYPE_CLASS_TEXT);

        // The new watcher is added after setText, so filling the field does not write back to the
        // map.
        holder.mTvTag.setText(getItem(position));

        holder.addTextWarcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Text is stored trimmed, so "  red " is saved as "red" while the field keeps the
                // spaces.
                orderTagDate.put(String.valueOf(position+1),editable.toString().trim());
            }
        });

        return view;
    }

    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.icon)
        public ImageView mIcon;
        @BindView(R.id.tv_tag)
        public EditText mTvTag;

        /**
         * Only the last watcher added is remembered, so removal must come before each add.
         */
        private TextWatcher textWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void addTextWarcher(TextWatcher watcher) {
            this.textWatcher = watcher;

            mTvTag.addTextChangedListener(watcher);
        }

        public void removeTextWarcher() {
            mTvTag.removeTextChangedListener(textWatcher);
        }
    }


}
