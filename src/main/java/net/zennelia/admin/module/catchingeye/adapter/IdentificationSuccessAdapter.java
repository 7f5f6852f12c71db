/*
 * Shows a list of EyeAttribute items as rows of name and value text. Each row uses
 * item_identification_success, and its ViewHolder gets the two TextViews through @BindView.
 * getItemView fills them from the bean at that position and turns a null value into empty text.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.lib.core.bean.EyeAttribute;

public class IdentificationSuccessAdapter extends BasePageMRecyclerBaseAdapter<EyeAttribute, IdentificationSuccessAdapter.ViewHolder> {

    public IdentificationSuccessAdapter(Context context, List<EyeAttribute> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_identification_success;
    }

    @Override
    public ViewHolder getHolder(@NonNull View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void getItemView(@NonNull ViewHolder holder, @NonNull EyeAttribute bean, int position) {
        holder.attributeName.setText(checkNull(bean.getAttributeName()));
        holder.attribute.setText(checkNull(bean.getValue()));
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so null comes back as "".
     * Any non-empty string comes back unchanged, so "Red" stays "Red".
     */
    private String checkNull(String str){
        if(TextUtils.isEmpty(str)){
            return "";
        }
        return str;
    }

    public static class ViewHolder extends BaseRViewHolder {

        @BindView(R.id.attribute_name)
        public TextView attributeName;
        @BindView(R.id.attribute)
        public TextView attribute;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
