/*
 * Shows a customer's addresses in a RecyclerView, one row per CustomerAddressUpload, and lets the
 * user delete or edit them. Binding fills each row's name, phone and address, using placeholder
 * texts when one is missing, and marks the default address with a badge. The delete button opens a
 * confirm dialog that removes the entry from the adapter's list, but refuses when only one entry
 * remains. Tapping a row stores its position in editPos, posts the adapter's own list object and
 * the item on RxBus as a sticky event, and opens CustomerEditAddressActivity.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellavo.lib.ui.widget.IconTextView;

import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.customer.CustomerEditAddressActivity;
import net.zennelia.admin.util.AlertDialogHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.util.rxUtil.functions.RxConsumer;
import net.zennelia.admin.widget.TextDrawable;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.EditCustomerAddress;

public class CustomerAddressAdapter extends MRecyclerBaseAdapter<CustomerAddressUpload,CustomerAddressAdapter.ViewHolder> {
    /**
     * Position of the last row tapped for editing; it stays 0 until the first tap.
     */
    private int editPos;

    public CustomerAddressAdapter(Context context, List<CustomerAddressUpload> datas) {
        super(context, datas);
    }

    public int getEditPosition(){
        return editPos;
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_customer_address;
    }

    @Override
    public void getItemView(final ViewHolder holder, final CustomerAddressUpload customerAddressUpload, final int position) {
        // Each bind subscribes to the delete button's clicks, passing 300 as the RxViewUtils
        // interval. The callback captures the position and item of this bind.
        RxViewUtils.clicks(holder.btnDelete, 300).subscribe(new RxConsumer<Object>() {
            @Override
            public void call(Object o) {
                showDialog(holder, position, customerAddressUpload);
            }
        });

        if (customerAddressUpload.isDefault()) {
            Paint.FontMetrics fontMetrics = holder.companyName.getPaint().getFontMetrics();
            // The badge side equals the text line height. Ascent is negative, so for example an
            // ascent of -30 and a descent of 8 give 38 px.
            int textSize = (int) (fontMetrics.descent - fontMetrics.ascent);
            Drawable left;
            if (AppTypeUtils.isForeign()){
                left = ContextCompat.getDrawable(mContext, R.mipmap.ic_right);
            }else {
                // Outside foreign mode the badge is a text drawable: the localized default label
                // in white on a fixed fill colour, with corners rounded by 2 dp converted to
                // pixels.
                left = TextDrawable.builder().beginConfig()
                        .textColor(Color.WHITE).width(textSize).height(textSize).endConfig()
                        .roundRect((int)AndroidUtil.dip2px(mContext,2))
                        .build(ConstantKeyManager.INSTANCE.getKeyText(R.string.a_default), Color.parseColor("#F7BA2A"));
            }
            // The third argument places the badge to the right of the company name.
            holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, left, null);
        } else {
            // Rows are recycled, so a non-default address must clear any badge left from an
            // earlier bind.
            holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.companyName.getPaint().setFakeBoldText(true);
        // TextUtils.isEmpty covers both null and empty strings, so either case shows the localized
        // placeholder.
        holder.companyName.setText(TextUtils.isEmpty(customerAddressUpload.getCompanyName()) ? ConstantKeyManager.INSTANCE.getKeyText(R.string.no_receiver) : customerAddressUpload.getCompanyName());
        holder.phoneNumber.setText(TextUtils.isEmpty(customerAddressUpload.getPhone()) ? ConstantKeyManager.INSTANCE.getKeyText(R.string.no_phone) : customerAddressUpload.getPhone());
        holder.addressDetail.setText(TextUtils.isEmpty(customerAddressUpload.getAddress()) ?ConstantKeyManager.INSTANCE.getKeyText(R.string.no_address) : customerAddressUpload.getAddress());
    }

    private void showDialog(final ViewHolder holder, final int position, final CustomerAddressUpload customerAddressUpload) {
        AlertDialogHelper.showDefaultAlertDialog(mContext, ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_hotAleart), ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_tap_isDelAddress), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAddress(holder, position, customerAddressUpload);
            }
        });
    }

    private void deleteAddress(ViewHolder holder, int position, CustomerAddressUpload customerAddressUpload) {
        // getAdapterPosition() is negative when the holder is no longer tied to a bound item, so a
        // confirm from such a row does nothing.
        if (holder.getAdapterPosition() < 0) return;

        // The last remaining address cannot be deleted; instead an alert with no-op buttons
        // explains this.
        if (getItemCount() >= 2) {
            // Removing the entry at position 0 promotes the new first entry. With [A, B, C] and A
            // at 0, the list becomes [B, C] and B is marked default.
            if (position == 0) {
                getList().remove(customerAddressUpload);
                getList().get(0).setDefault(true);
            } else {
                getList().remove(customerAddressUpload);
            }
            // A full refresh rebinds every row, so the default badge and the positions captured by
            // the click callbacks match the shortened list.
            notifyDataSetChanged();
        } else {
            new AlertDialog.Builder(mContext).setTitle(R.string.Product_hotAleart)
                    .setMessage(ConstantKeyManager.INSTANCE.getKeyText(R.string.one_address_least))
                    .setNegativeButton(R.string.Cancel, null)
                    .setPositiveButton(R.string.Option_QR_sure, null)
                    .show();
        }
    }

    @Override
    public void onItemClick(ViewHolder holder, CustomerAddressUpload item, int position) {
        // Kept so getEditPosition() can report which row was opened for editing.
        editPos = position;
        // 109: sticky event code for editing a customer address
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_CUSTOMER_EDIT_ADDRESS, new EditCustomerAddress(getList(),position,item)));
        mContext.startActivity(new Intent(mContext, CustomerEditAddressActivity.class));
    }

    /**
     * Holder whose public view fields are filled by ButterKnife.bind in the constructor and
     * cleared again by its view binding's unbind().
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_delete)
        public IconTextView btnDelete;
        @BindView(R.id.company_name)
        public TextView companyName;
        @BindView(R.id.phone_number)
        public TextView phoneNumber;
        @BindView(R.id.address_detail)
        public TextView addressDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
