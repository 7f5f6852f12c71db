/*
 * Connects a fragment's view fields to the views inside a given root view and routes taps on seven
 * of those views to the fragment's handler methods. The constructor looks up each id under source,
 * checks its type and stores it in the matching fragment field. For every clickable view it also
 * keeps its own reference and attaches a listener that calls the fragment method. unbind undoes
 * both steps: it nulls the fragment fields, then detaches the listeners through the kept
 * references. Build the binding once the layout is inflated, and call unbind at most once.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.InterceptRelativeLayout;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

/**
 * Only a two-argument constructor exists, so the caller must supply the fragment's root view
 * explicitly.
 */
public class BaseGoodsCusFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that to reject a
   * second call.
   */
  private BaseGoodsCusFragment target;

  /**
   * Private copies of the seven views that get click listeners. unbind nulls the fragment's fields
   * first, so these copies are the only way left to reach the views and remove their listeners.
   */
  private View multiSelectView;
  private View searchView;
  private View createView;
  private View miniLayoutView;
  private View editView;
  private View deleteView;
  private View cancelView;

  @UiThread
  public BaseGoodsCusFragment_ViewBinding(final BaseGoodsCusFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'containerLayout'", LinearLayout.class);
    // findRequiredView throws if btn_multi_select is absent, and the description names both the
    // field and the handler so the failure message shows which binding broke.
    view = Utils.findRequiredView(source, R.id.btn_multi_select, "field 'btnMultiSelect' and method 'onMultiEditClick'");
    // castView checks that the found view is an IconTextView before it is assigned.
    target.btnMultiSelect = Utils.castView(view, R.id.btn_multi_select, "field 'btnMultiSelect'", IconTextView.class);
    multiSelectView = view;
    // The listener ignores the clicked view and just calls the fragment's handler;
    // DebouncingOnClickListener drops taps that arrive too close together before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMultiEditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onSearchClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", IconTextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    // The id is btn_create, but the field is btnInsert and the handler is onCreateClick; all three
    // must stay in step with the layout and the fragment.
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnInsert' and method 'onCreateClick'");
    target.btnInsert = Utils.castView(view, R.id.btn_create, "field 'btnInsert'", IconTextView.class);
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.thirdTitle = Utils.findRequiredViewAsType(source, R.id.third_title, "field 'thirdTitle'", TextView.class);
    // The whole mini layout is the tap target, not just the icon or text children bound below.
    view = Utils.findRequiredView(source, R.id.mini_layout, "field 'miniLayout' and method 'onMiniLayoutClick'");
    target.miniLayout = Utils.castView(view, R.id.mini_layout, "field 'miniLayout'", LinearLayout.class);
    miniLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMiniLayoutClick();
      }
    });
    target.miniIcon = Utils.findRequiredViewAsType(source, R.id.mini_icon, "field 'miniIcon'", ImageView.class);
    target.miniTitle = Utils.findRequiredViewAsType(source, R.id.mini_title, "field 'miniTitle'", TextView.class);
    target.miniRange = Utils.findRequiredViewAsType(source, R.id.mini_range, "field 'miniRange'", TextView.class);
    target.miniSort = Utils.findRequiredViewAsType(source, R.id.mini_sort, "field 'miniSort'", TextView.class);
    // Bound as a plain View with no type check, so any view type under anim_frame is accepted.
    target.animFrame = Utils.findRequiredView(source, R.id.anim_frame, "field 'animFrame'");
    target.multiEditLayout = Utils.findRequiredViewAsType(source, R.id.multi_edit_layout, "field 'multiEditLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onEditClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    // btnDisabled gets no listener here, unlike btnEdit and btnDel on either side, so its taps
    // reach no fragment method through this binding.
    target.btnDisabled = Utils.findRequiredViewAsType(source, R.id.btn_disabled, "field 'btnDisabled'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onDeleteClick'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // btnPrintCode is likewise bound without a click handler.
    target.btnPrintCode = Utils.findRequiredViewAsType(source, R.id.btn_print_barcode, "field 'btnPrintCode'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.timeRangeLayout = Utils.findRequiredViewAsType(source, R.id.time_range_layout, "field 'timeRangeLayout'", DateRangeChooser.class);
    target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinnerLayout'", FrameLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.layoutSelectBottom = Utils.findRequiredViewAsType(source, R.id.layout_select_bottom, "field 'layoutSelectBottom'", FrameLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.tvCTitle = Utils.findRequiredViewAsType(source, R.id.tv_c_title, "field 'tvCTitle'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshContainer'", RefreshContainer.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Bound without a listener; only btnCancel calls onCancelClick.
    target.btnCancelSearch = Utils.findRequiredViewAsType(source, R.id.btn_cancel_search, "field 'btnCancelSearch'", Button.class);
    target.chooseInterceptLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercept_choose, "field 'chooseInterceptLayout'", InterceptRelativeLayout.class);
    target.guideCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'guideCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseGoodsCusFragment target = this.target;
    // A second unbind throws here instead of failing on the view references below, which were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment view field, so the fragment no longer holds its views after they are
    // gone.
    target.toolbar = null;
    target.containerLayout = null;
    target.btnMultiSelect = null;
    target.btnSearch = null;
    target.btnInsert = null;
    target.mTitle = null;
    target.subTitle = null;
    target.thirdTitle = null;
    target.miniLayout = null;
    target.miniIcon = null;
    target.miniTitle = null;
    target.miniRange = null;
    target.miniSort = null;
    target.animFrame = null;
    target.multiEditLayout = null;
    target.btnEdit = null;
    target.btnDisabled = null;
    target.btnDel = null;
    target.btnPrintCode = null;
    target.btnCancel = null;
    target.timeRangeLayout = null;
    target.spinnerLayout = null;
    target.spinner = null;
    target.layoutSelectBottom = null;
    target.searchLayout = null;
    target.tvCTitle = null;
    target.checkBox = null;
    target.mRefreshContainer = null;
    target.etSearch = null;
    target.btnCancelSearch = null;
    target.chooseInterceptLayout = null;
    target.guideCancel = null;

    // Each listener is removed before its reference is dropped, so the view stops calling into the
    // fragment.
    multiSelectView.setOnClickListener(null);
    multiSelectView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    createView.setOnClickListener(null);
    createView = null;
    miniLayoutView.setOnClickListener(null);
    miniLayoutView = null;
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
