package net.zennelia.admin.base.baseAdapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import java.util.List;

import net.zennelia.admin.util.CheckWrap;
import net.zennelia.admin.util.StringConverter;

/**
 * 单选列表：每行显示 converter 给出的文字和选中标记，选中状态保存在 CheckWrap 中
 */
public class SingleCheckedAdapter<T> extends MBaseAdapter<CheckWrap<T>, SingleCheckedAdapter.ViewHolder> {

    private final StringConverter<T> converter;

    public SingleCheckedAdapter(List<CheckWrap<T>> list, Context context, StringConverter<T> converter) {
        super(list, context, android.R.layout.simple_list_item_single_choice);
        this.converter = converter;
    }

    @Override
    public ViewHolder getHolder(View convertView, int type) {
        return new ViewHolder(convertView);
    }

    @Override
    public void getItemView(@NonNull ViewHolder holder, CheckWrap<T> wrap) {
        holder.text.setText(converter.toString(wrap.getData()));
        holder.text.setChecked(wrap.isChecked());
    }

    /**
     * 选中项的数据，没有选中时为 null
     */
    public T getChecked() {
        if (list != null) {
            for (CheckWrap<T> wrap : list) {
                if (wrap.isChecked()) {
                    return wrap.getData();
                }
            }
        }
        return null;
    }

    public static class ViewHolder extends BaseViewHolder {
        public CheckedTextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = (CheckedTextView) itemView;
        }
    }
}
