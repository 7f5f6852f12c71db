/*
 * Shows a list of ShopQrcode items as editable rows built from the item_template_qr_code layout.
 * Each bound row fills its notice field from the item's title, and every later text change is
 * written back into that same item, so edits live in the list objects themselves. Tapping a row's
 * QR layout reports the bound position and item to the hosting screen when the context is a
 * TemplateDetailActivity.
 */
package net.zennelia.admin.module.setting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter;
import net.zennelia.admin.module.setting.TemplateDetailActivity;
import net.zennelia.lib.core.bean.ShopQrcode;

public class TemplateQrCodeAdapter extends MRecyclerBaseAdapter<ShopQrcode, TemplateQrCodeAdapter.ViewHolder> {

    /**
     * 自定义Holder
     */
    public static class ViewHolder extends BaseRViewHolder {

        @BindView(R.id.layout_qrcode)
        public LinearLayout   qrLayout;
        @BindView(R.id.qrcode_image)
        public ImageView      imgQrCode;
        @BindView(R.id.qrcode_text)
        public TextView       tvQrCode;
        @BindView(R.id.qrcode_notice)
        public EditText       etNotice;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public TemplateQrCodeAdapter(Context mContext, List<ShopQrcode> mList) {
        super(mContext, mList);
    }

    @Override
    public ViewHolder getHolder(@NonNull View view) {
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("CheckResult")
    public void getItemView(@NonNull final ViewHolder mHolder, @NonNull final ShopQrcode item, final int position) {

        // Holders are recycled, so the subscription left by the previous bind sits in the EditText
        // tag. Disposing it first stops edits in this row from being written into the item the row
        // showed before.
        Object tag = mHolder.etNotice.getTag();
        if (tag != null && (tag instanceof Disposable)) {
            Disposable disposable = (Disposable) tag;
            disposable.dispose();
        }

        // A null or empty title is shown as empty text.
        mHolder.etNotice.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        Disposable disposable = RxTextView.afterTextChangeEvents(mHolder.etNotice).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                String text = textViewAfterTextChangeEvent.editable().toString();
                item.setTitle(text);
            }
        });
        // Kept on the view so the next bind of this holder can find and dispose it.
        mHolder.etNotice.setTag(disposable);

        mHolder.qrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other host context the click has no effect. The position used is the
                // one captured at bind time.
                if (mContext instanceof TemplateDetailActivity) {
                    ((TemplateDetailActivity) mContext).onQrcodeItemClick(position, item);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_qr_code;
    }
}
