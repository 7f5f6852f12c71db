/*
 * Scans barcodes with the camera and assigns them to a list of sizes, one row per size.
 * onViewCreated sets the viewfinder frame and builds (size, barcode) pairs from the fragment
 * arguments. Those pairs feed BarCodeAdapter with an initial selection. Every scan result is
 * handed to the adapter. On back, the barcodes are sent to the hosting CommonActivity together
 * with the colour id and position the fragment was opened with.
 */
package net.zennelia.admin.module.goods;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.CommonActivity;
import net.zennelia.admin.module.goods.adapter.BarCodeAdapter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.widget.BaseCameraFragment;
import net.zennelia.admin.widget.DividerItemDecoration;
import net.zennelia.admin.widget.ViewfinderView;

/**
 * @class describe  条码录入
 */
public class ProductBarCodeFragmentBase extends BaseCameraFragment {

    @BindView(R.id.layout)
    public RelativeLayout layout;
    @BindView(R.id.barcode_scanner)
    public DecoratedBarcodeView barcodeView;
    @BindView(R.id.viewfinder_view)
    public ViewfinderView mFinderView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public BarCodeAdapter adapter;
    public List<Tuple2<String, String>> list;

    /**
     * Read from the arguments and only echoed back in the result intent.
     */
    private long colorId;
    /**
     * Row selected in the adapter when the list is first shown.
     */
    private int selectPosition;
    /**
     * Position from the arguments, returned unchanged as EXTRA_POSITION.
     */
    private int position;

    public ProductBarCodeFragmentBase() {
    }

    /**
     * Uses the caller's bundle directly as the fragment arguments. onViewCreated reads the EXTRA_
     * and SKU_ keys from it.
     */
    public static ProductBarCodeFragmentBase newInstance(Bundle args) {

        Bundle bundle = args;

        ProductBarCodeFragmentBase fragment = new ProductBarCodeFragmentBase();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_barcode;
    }

    @Override
    public DecoratedBarcodeView getBarCodeView() {
        return barcodeView;
    }

    /**
     * Collects the second element (the barcode) of each pair, in row order. The array length
     * follows the adapter's item count.
     */
    public String[] getBarCodes() {
        List<Tuple2<String, String>> listV = adapter.getList();
        int size = adapter.getItemCount();
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            result[i] = listV.get(i)._2;
        }
        return result;
    }

    /**
     * Builds the scan crop rectangle from the viewfinder frame, moved down by the theme's action
     * bar height.
     */
    @Override
    public void initCropRect() {
        int offsetY = (int) AndroidUtil.getAttrValues(getContext(), android.R.attr.actionBarSize);
        Rect frame = mFinderView.getFrame();
        mCropRect.set(frame.left, frame.top + offsetY, frame.right, frame.bottom + offsetY);
    }

    /**
     * Packs the current barcodes with the colour id and position into an intent. It sends them
     * through CommonActivity.sendResult only when the host is a CommonActivity, and returns false.
     */
    @Override
    public boolean onActivityBackPressed() {
        super.onActivityBackPressed();
        Intent it = new Intent();
        it.putExtra("SKU_BARCODE", getBarCodes());
        it.putExtra("EXTRA_COLORID", colorId);
        it.putExtra("EXTRA_POSITION", position);
        if (getActivity() instanceof CommonActivity) {
            ((CommonActivity) getActivity()).sendResult(true, it);
        }
        return false;
    }

    @Override
    public void onResult(String scannerResult) {
        // Each decoded scan is passed straight to the adapter, which decides which row receives
        // it.
        adapter.setBarcode(scannerResult);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof CommonActivity) {
            ((CommonActivity) getActivity()).setContentBehindToolbar();
        }
        int width = AndroidUtil.getScreenWidth(getContext());
        int margin = (int) AndroidUtil.dip2px(getContext(), 15f);
        int top = (int) AndroidUtil.dip2px(getContext(), 15f);
        int bottom = (int) AndroidUtil.dip2px(getContext(), 285f);
        // Viewfinder frame 15dp in from each side, running from 15dp to 285dp down. On a
        // 1080px-wide screen at density 3 this is Rect(45, 45, 1034, 855).
        Rect mFrame = new Rect(margin, top, width - margin - 1, bottom);
        mFinderView.setFrame(mFrame);
        mFinderView.setMaskColor(0xFF444444);

        list = new ArrayList<>();
        List<String> sizes = null;
        List<String> sku_barcode = null;

        Bundle arg = getArguments();
        if (arg != null) {
            position = arg.getInt("EXTRA_POSITION");
            colorId = arg.getLong("EXTRA_COLORID");
            selectPosition = arg.getInt("EXTRA_SELECT_POSITION");
            sizes = arg.getStringArrayList("SKU_SIZE");
            sku_barcode = arg.getStringArrayList("SKU_BARCODE");
        }
        if (sizes != null) {
            // Barcodes are matched to sizes by index. If none were passed, every size gets an
            // empty barcode. If some were passed, there must be at least one per size.
            int barsize = sku_barcode == null ? 0 : sku_barcode.size();
            for (int i = 0; i < sizes.size(); i++) {
                String size = sizes.get(i);
                String barcode = barsize == 0 ? "" : sku_barcode.get(i);
                Tuple2<String, String> t = new Tuple2<>(size, barcode);
                list.add(t);
            }
        }
        adapter = new BarCodeAdapter(mContext, list);
        // Applies the selection from EXTRA_SELECT_POSITION, which defaults to 0 when the argument
        // is absent.
        adapter.initSelection(selectPosition);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new DividerItemDecoration(1, 1, ContextCompat.getColor(mContext,
                        R.color.line)));
    }
}
