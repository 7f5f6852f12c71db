/*
 * Lets the user enter the barcodes of one product colour in one of two modes. With no sizes it
 * shows a single text field with a scan button; otherwise it shows a row of barcode icons, one
 * slot per SKU. setBarcode picks the mode, rebuilds the row or rewires the field, and records
 * size-to-barcode pairs in hashMap in display order, with a null key in single mode. Icons come
 * from recyclerBin and are handed back to it before each row rebuild. Tapping an icon opens the
 * barcode entry screen through GoodsEditActivity with the current map, and text edits in single
 * mode go to the registered listener.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.CommonActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.helper.DKScanHelper;
import net.zennelia.admin.helper.ScanResultCallback;
import net.zennelia.admin.module.goods.GoodsEditActivity;
import net.zennelia.admin.util.AndroidUtil;

public class BarcodeLayout extends LinearLayout {
    public BarcodeLayout(Context context) {
        this(context, null);
    }

    public BarcodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = AndroidUtil.getScreenWidth(getContext());
        // Divider width is one dp in whole pixels, truncated: density 2.75 gives 2px.
        dividerWidth = (int) getResources().getDisplayMetrics().density;
        barcodeHeight =  (int) AndroidUtil.dip2px(getContext(),15);
        setUpBarcode();
    }

    private LinearLayout multiBarcode;
    private RelativeLayout singleBarcode;
    private int dividerWidth = 0;
    private int screenWidth = 0;
    /**
     * Maps size name to barcode in the order the row shows them; single mode keeps one entry under
     * a null key, which LinkedHashMap allows.
     */
    private LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
    private RecyclerBin recyclerBin;
    private int barcodeHeight;

    private void addDivider(final int position, final int size) {
        // No divider follows the last slot, so n slots get n - 1 dividers.
        if (position == size - 1) {
            return;
        }
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(dividerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundResource(R.color.gray_ee);
        multiBarcode.addView(view);
    }

    private void addImageView(final Long colorId, final int position, final int selectPosition, final int size, final String barcode) {
        ImageView imageView = (ImageView) recyclerBin.obtain();
        // An empty barcode dims the icon to 40% so unset sizes stand out.
        if (TextUtils.isEmpty(barcode)) {
            imageView.setAlpha(0.4f);
        } else {
            imageView.setAlpha(1f);
        }
        imageView.setVisibility(VISIBLE);
        // The cast holds because makeView gives each icon LinearLayout.LayoutParams; weight 1 with
        // wrap width shares the row's width evenly among the slots.
        LinearLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.weight = 1;
        params.height = barcodeHeight;
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("COMMON_FRAGMENT_ID", Request.FRAGMENT_PRODUCT_BARCODE);
                bundle.putString("COMMON_TITLE", ConstantKeyManager.INSTANCE.getKeyText(R.string.bar_code_entry));
                bundle.putInt("EXTRA_POSITION", position);
                bundle.putInt("EXTRA_SELECT_POSITION", selectPosition);
                bundle.putLong("EXTRA_COLORID", colorId);
                // The lists are copied from hashMap at tap time, so the screen receives every size
                // and barcode of the finished row, with keys and values in matching order.
                bundle.putStringArrayList("SKU_SIZE", new ArrayList<>(hashMap.keySet()));
                bundle.putStringArrayList("SKU_BARCODE", new ArrayList<>(hashMap.values()));
                intent.putExtra("EXTRA_BUNDLE", bundle);
                // Only a GoodsEditActivity host can start the screen and get the result under
                // Request.FRAGMENT_PRODUCT_BARCODE; in any other context the tap does nothing.
                if (getContext() instanceof GoodsEditActivity) {
                    ((GoodsEditActivity) getContext()).startActivityForResult(intent, Request.FRAGMENT_PRODUCT_BARCODE);
                }
            }
        });
        multiBarcode.addView(imageView);
    }

    private void addEmptyView() {
        ImageView imageView = (ImageView) recyclerBin.obtain();
        // INVISIBLE keeps the slot's space, so icons stay under their SKU columns when a SKU's
        // size is not in sizes.
        imageView.setVisibility(INVISIBLE);
        LinearLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.weight = 1;
        params.height = barcodeHeight;
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        multiBarcode.addView(imageView);
    }

    private void setUpBarcode() {
        View barcodeView = View.inflate(getContext(), R.layout.view_barcode, this);
        singleBarcode = barcodeView.findViewById(R.id.single_barcode_layout);
        multiBarcode = barcodeView.findViewById(R.id.multi_barcode_layout);
        // New icons show the barcode image with match-parent LayoutParams, which addImageView and
        // addEmptyView then reshape.
        recyclerBin = new RecyclerBin() {
            @Override
            public ImageView makeView() {
                LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                ImageView imageView = new ImageView(BarcodeLayout.this.getContext());
                imageView.setImageResource(R.mipmap.ic_barcode);
                imageView.setLayoutParams(layoutParams);
                return imageView;
            }
        };
    }

    public void setBarcode(final Context context, final long colorId, final int position, final String[] sizes, String[] barcodes, List<JsonElement> skuInfos) {
        // The map is cleared on every call. When sizes are empty and skuInfos is null or empty,
        // neither branch runs, so the map stays empty and the visible layout is left as it was.
        hashMap.clear();

        if (sizes == null || sizes.length == 0) {
            String barcode = "";
            if (barcodes != null && barcodes.length > 0) {
                barcode = barcodes[0];
            }
            singleBarcode.setVisibility(VISIBLE);
            multiBarcode.setVisibility(GONE);
            hashMap.put(null, barcode);
            final TextWatcherEditText et = singleBarcode.findViewById(R.id.single_barcode);
            // Old watchers are removed before setText, so the initial text does not fire a stale
            // watcher holding a previous colorId.
            et.removeAllTextChangedListener();
            et.setText(barcode);
            et.setSelection(et.getText().toString().length());
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing and scan results both pass through here, keeping the null-key entry
                    // current and reporting it with this call's colorId.
                    hashMap.put(null, s.toString());
                    if (listener != null) {
                        listener.onChange(colorId, s.toString());
                    }
                }
            });
            ImageView scanImage = singleBarcode.findViewById(R.id.sing_barcode_image);
            scanImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    DKScanHelper.INSTANCE.scanWithAskPermission(context, new ScanResultCallback() {
                        @Override
                        public void scanResult(@NonNull String barcode) {
                            // Setting the text triggers the watcher above, so a scan updates the
                            // map and the listener just as typing does.
                            et.setText(barcode);
                        }
                    });
                }
            });
        } else if (skuInfos != null && skuInfos.size() > 0) {
            // Returns the previous row's icons before building the new row.
            recyclerView();
            singleBarcode.setVisibility(GONE);
            multiBarcode.setVisibility(VISIBLE);
            for (int i = 0; i < skuInfos.size(); i++) {
                String size = "";
                try {
                    // A SKU without a readable size_name falls back to an empty string, and so to
                    // an empty slot unless sizes contains an empty string.
                    size = skuInfos.get(i).getAsJsonObject().get("size_name").getAsString();
                } catch (Exception e) {
                }
                // Example: sizes S, M with barcodes [111] and SKUs M, XL, S give a faded M icon
                // (barcodes has no index 1), an empty slot for XL and an S icon with 111; the map
                // holds M then S.
                int sizePosition = findSizeListPosition(size, sizes);
                if (sizePosition == -1) {
                    addEmptyView();
                } else {
                    String barCode = "";
                    if (barcodes != null && barcodes.length > sizePosition) {
                        barCode = barcodes[sizePosition];
                    }
                    // A repeated size overwrites its barcode but keeps its first position in the
                    // map.
                    hashMap.put(sizes[sizePosition], barCode);
                    addImageView(colorId, position, sizePosition, skuInfos.size(), barCode);
                }
                addDivider(i, skuInfos.size());
            }
        }
    }

    private int findSizeListPosition(String size, String[] sizes) {
        for (int j = 0; j < sizes.length; j++) {
            // TextUtils.equals treats two nulls as equal; the first match wins, and -1 means the
            // size is absent.
            if (TextUtils.equals(size, sizes[j])) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Only the single-field mode notifies this listener.
     */
    public OnSingleBarcodeChangeListener listener;

    public void setSingleBarcodeChangeListener(OnSingleBarcodeChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSingleBarcodeChangeListener {
        void onChange(Long colorId, String barcode);
    }

    public void recyclerView() {
        // Children are only read inside the loop, so the indices stay valid; divider Views are not
        // ImageViews and are simply dropped by removeAllViews.
        for (int i = 0; i < multiBarcode.getChildCount(); i++) {
            if (multiBarcode.getChildAt(i) instanceof ImageView) {
                recyclerBin.Recycling(multiBarcode.getChildAt(i));
            }
        }
        multiBarcode.removeAllViews();
    }
}
