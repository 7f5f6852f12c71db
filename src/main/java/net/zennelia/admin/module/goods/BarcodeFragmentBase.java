/*
 * Scans barcodes with the camera and hands the code back with the item position and color id it
 * was opened with. onViewCreated hides the host toolbar, reads both values from the arguments and
 * places the viewfinder frame. initCropRect then copies that frame into the inherited crop rect.
 * onResult wraps a non-empty code in an Intent for a CommonActivity host, and the close button
 * finishes the host.
 */
package net.zennelia.admin.module.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.CommonActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.BaseCameraFragment;
import net.zennelia.admin.widget.StateImageView;
import net.zennelia.admin.widget.ViewfinderView;

public class BarcodeFragmentBase extends BaseCameraFragment {
  @BindView(R.id.barcode_scanner) public DecoratedBarcodeView barcodeView;
  @BindView(R.id.viewfinder_view) public ViewfinderView mFinderView;
  @BindView(R.id.close) public StateImageView stateImageView;
  /**
   * Both stay 0 when no arguments are given, and they are echoed back unchanged in each result.
   */
  private int position;
  private long colorId;

  @Override public int getLayoutId() {
    return R.layout.fragment_barcode;
  }

  public static BarcodeFragmentBase newInstance(Bundle args) {
    BarcodeFragmentBase fragment = new BarcodeFragmentBase();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public DecoratedBarcodeView getBarCodeView() {
    return barcodeView;
  }

  @Override public void initCropRect() {

    Rect rect = mFinderView.getFrame();
    // Reads the frame that onViewCreated sets on the viewfinder.
    mCropRect.set(rect.left, rect.top, rect.right, rect.bottom);
  }

  @Override public void onResult(String result) {

    // A null or empty scan sends nothing, and a host that is not a CommonActivity gets no result
    // either.
    if (!TextUtils.isEmpty(result)) {
      Intent intent = new Intent();
      intent.putExtra("SKU_BARCODE", result);
      intent.putExtra("EXTRA_COLORID", colorId);
      intent.putExtra("EXTRA_POSITION", position);
      Activity context = getActivity();
      if (context instanceof CommonActivity) {
        ((CommonActivity) context).sendResult(true, intent);
      }
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Activity context = getActivity();
    if (context instanceof CommonActivity) {
      ((CommonActivity) context).HideToolbar();
    }
    Bundle argument = getArguments();
    if (argument != null) {
      // Bundle getters return 0 for missing keys.
      position = argument.getInt("EXTRA_POSITION");
      colorId = argument.getLong("EXTRA_COLORID");
    }
    int height = AndroidUtil.getScreenHeight(getContext());
    int margin = (int) AndroidUtil.dip2px(getContext(), 20);
    int width = AndroidUtil.getScreenWidth(getContext()) - margin - 1;

    // The frame spans the screen width less a margin and is centred vertically, 200 units to each
    // side. Example: on a 1080x1920 screen where 20 converts to 40 and 200 to 400, it is (40, 560,
    // 1039, 1360).
    Rect rect = new Rect(
    margin, (height / 2) - (int) AndroidUtil.dip2px(getContext(), 200), width,
    (height / 2) + (int) AndroidUtil.dip2px(getContext(), 200));
    mFinderView.setFrame(rect);

    // The #AARRGGBB form gives a partly transparent black mask.
    mFinderView.setMaskColor(Color.parseColor("#90000000"));
    stateImageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Activity context = getActivity();
        // A detached fragment has no activity, and in that case the check skips finish.
        if (context instanceof Activity) {
          ((Activity) context).finish();
        }
      }
    });
  }
}
