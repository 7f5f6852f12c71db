package net.zennelia.admin.module.goods.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.BarcodeLayout;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class SimpleStockAdapter$StockHolder_ViewBinding implements Unbinder {
  private SimpleStockAdapter.StockHolder target;

  @UiThread
  public SimpleStockAdapter$StockHolder_ViewBinding(SimpleStockAdapter.StockHolder target, View source) {
    this.target = target;

    target.color = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'color'", TextView.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.size_layout, "field 'sizeLayout'", LinearLayout.class);
    target.stockLayout = Utils.findRequiredViewAsType(source, R.id.stock_layout, "field 'stockLayout'", LinearLayout.class);
    target.barcodeLayout = Utils.findRequiredViewAsType(source, R.id.barcode_layout, "field 'barcodeLayout'", BarcodeLayout.class);
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
    target.etSingle = Utils.findRequiredViewAsType(source, R.id.et_single, "field 'etSingle'", EditText.class);
    target.numTextView = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTextView'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleStockAdapter.StockHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.color = null;
    target.sizeLayout = null;
    target.stockLayout = null;
    target.barcodeLayout = null;
    target.delete = null;
    target.etSingle = null;
    target.numTextView = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.image = null;
    target.background = null;
  }
}
