package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.WithoutScrollListView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class TemplateDetailActivity_ViewBinding implements Unbinder {
  private TemplateDetailActivity target;

  private View layoutPrinterNumView;
  private View layoutTemplateTypeView;
  private View badgeView;
  private View flowItemView;
  private View layoutQrcodeView;

  @UiThread
  public TemplateDetailActivity_ViewBinding(TemplateDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateDetailActivity_ViewBinding(final TemplateDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.etLine1 = Utils.findRequiredViewAsType(source, R.id.et_line1, "field 'etLine1'", EditText.class);
    target.etLine2 = Utils.findRequiredViewAsType(source, R.id.et_line2, "field 'etLine2'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etPrinterNum = Utils.findRequiredViewAsType(source, R.id.et_printer_num, "field 'etPrinterNum'", TextView.class);
    target.etTemplateType = Utils.findRequiredViewAsType(source, R.id.et_template_type, "field 'etTemplateType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_printer_num, "field 'layoutPrinterNum' and method 'onPrinterNumberClick'");
    target.layoutPrinterNum = Utils.castView(view, R.id.layout_printer_num, "field 'layoutPrinterNum'", LinearLayout.class);
    layoutPrinterNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrinterNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_template_type, "field 'layoutTemplateType' and method 'onTemplateTypeClick'");
    target.layoutTemplateType = Utils.castView(view, R.id.layout_template_type, "field 'layoutTemplateType'", LinearLayout.class);
    layoutTemplateTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTemplateTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.badge, "field 'badge' and method 'onBadgeClick'");
    target.badge = Utils.castView(view, R.id.badge, "field 'badge'", TextView.class);
    badgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBadgeClick();
      }
    });
    target.settingList = Utils.findRequiredViewAsType(source, R.id.setting_list, "field 'settingList'", WithoutScrollListView.class);
    view = Utils.findRequiredView(source, R.id.flow_item, "field 'mFlowItem' and method 'onFlowItemClick'");
    target.mFlowItem = Utils.castView(view, R.id.flow_item, "field 'mFlowItem'", LinearLayout.class);
    flowItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlowItemClick();
      }
    });
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    view = Utils.findRequiredView(source, R.id.layout_qrcode, "field 'layoutQrcode' and method 'onQrcodeClick'");
    target.layoutQrcode = Utils.castView(view, R.id.layout_qrcode, "field 'layoutQrcode'", LinearLayout.class);
    layoutQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrcodeClick();
      }
    });
    target.rvQrCode = Utils.findRequiredViewAsType(source, R.id.qrcode_recyclerView, "field 'rvQrCode'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.content = null;
    target.etLine1 = null;
    target.etLine2 = null;
    target.etTitle = null;
    target.etPrinterNum = null;
    target.etTemplateType = null;
    target.layoutPrinterNum = null;
    target.layoutTemplateType = null;
    target.badge = null;
    target.settingList = null;
    target.mFlowItem = null;
    target.bottomLine = null;
    target.layoutQrcode = null;
    target.rvQrCode = null;

    layoutPrinterNumView.setOnClickListener(null);
    layoutPrinterNumView = null;
    layoutTemplateTypeView.setOnClickListener(null);
    layoutTemplateTypeView = null;
    badgeView.setOnClickListener(null);
    badgeView = null;
    flowItemView.setOnClickListener(null);
    flowItemView = null;
    layoutQrcodeView.setOnClickListener(null);
    layoutQrcodeView = null;
  }
}
