/*
 * Binds each option as an icon tile with its name; a tap on the tile reports the option to the
 * listener and then closes the dialog the adapter was given.
 */
package net.zennelia.admin.module.more.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.List;

import net.zennelia.admin.module.more.BottomSheet;
import net.zennelia.admin.module.more.Option;

public class FlowOptionAdapter extends OptionAdapter {

    public FlowOptionAdapter(Context context, List<Option> options, BottomSheet.OnOptionClickListener listener, Dialog dialog) {
        super(context, options, listener, dialog);
    }

    @Override
    public void getItemView(ViewHolder holder, Option item, int position) {
        holder.name.setText(item.getName());
        holder.imageView.setImageResource(item.getRes());
        holder.square.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onOptionClick(false, item);
                // Dismissal runs whether or not a listener is set, so every tap closes the dialog.
                mDialog.dismiss();
            }
        });
    }
}
