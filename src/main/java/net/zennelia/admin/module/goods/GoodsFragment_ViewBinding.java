/*
 * Looks up the views of a goods list screen inside a root view, stores them on a GoodsFragment,
 * and routes two button clicks to its handlers. The superclass constructor binds its own views
 * first, then this class adds its fields and listeners. unbind undoes the work in the reverse
 * order: it clears its own fields and listeners, then hands off to the superclass. It may be
 * called only once.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class GoodsFragment_ViewBinding extends BaseGoodsCusFragment_ViewBinding {
  private GoodsFragment target;

  /**
   * Kept only so unbind can detach its click listener; the fragment itself never receives this
   * view.
   */
  private View btnDisabledView;

  private View btnPrintBarcodeView;

  @UiThread
  public GoodsFragment_ViewBinding(final GoodsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'list'", RecyclerView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    target.salesLabel = Utils.findRequiredViewAsType(source, R.id.sales_label, "field 'salesLabel'", TextView.class);
    target.label3TextView = Utils.findRequiredViewAsType(source, R.id.label_3, "field 'label3TextView'", TextView.class);
    target.stockLabel = Utils.findRequiredViewAsType(source, R.id.stock_label, "field 'stockLabel'", TextView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    // findRequiredView throws if the id is absent, and the message names the handler, so a missing
    // button can be traced to onDisableClick.
    btnDisabledView = Utils.findRequiredView(source, R.id.btn_disabled, "method 'onDisableClick'");
    // DebouncingOnClickListener drops further clicks until it re-enables, so a quick double tap
    // calls onDisableClick once.
    btnDisabledView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDisableClick();
      }
    });
    btnPrintBarcodeView = Utils.findRequiredView(source, R.id.btn_print_barcode, "method 'onPrintCodeClick'");
    btnPrintBarcodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPrintCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before anything is cleared, so a second unbind
    // fails fast with IllegalStateException instead of running twice.
    GoodsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.list = null;
    target.head = null;
    target.salesLabel = null;
    target.label3TextView = null;
    target.stockLabel = null;
    target.tvSelectNum = null;

    // Removing the listener breaks the reference from the button back to the fragment, which the
    // anonymous listener holds.
    btnDisabledView.setOnClickListener(null);
    btnDisabledView = null;
    btnPrintBarcodeView.setOnClickListener(null);
    btnPrintBarcodeView = null;

    // Called last so the superclass clears its own bindings after this class has cleared its own.
    super.unbind();
  }
}
