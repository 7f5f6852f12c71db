/*
 * Base fragment for the goods and customer list screens. It links a collapsing header to a compact
 * "mini" tab, runs a multi-select edit mode, and starts batch edit, delete and create flows. Two
 * header animators track scrolling, and `currentSelectedFragmentPosition` decides which one is
 * active (0 for goods, otherwise customer). The alpha of `animFrame` and `miniLayout`, and the
 * Boolean tag on `miniLayout`, record how far the header has collapsed. Multi-edit mode snapshots
 * `params` on entry and restores the snapshot on exit, so filters changed while selecting are
 * discarded. Batch screens are started for a result, and `onActivityResult` dispatches on the
 * request code.
 */
package net.zennelia.admin.module.goods;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellavo.lib.logger.Logger;
import com.pellavo.lib.ui.widget.IconTextView;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.IPresenter;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.config.ConfigCenterManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.CustomerFragment;
import net.zennelia.admin.module.customer.CustomerMultiEditActivity;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainHelper;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.util.rxUtil.PermissionAskListener;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.widget.InterceptRelativeLayout;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.stikky.HeaderAnimator;
import net.zennelia.admin.widget.stikky.StikkyCompat;
import net.zennelia.admin.widget.stikky.animator.HeaderStikkyAnimator;

/**
 * Subclasses supply the adapter, the backing list, date and icon text, the selection state and the
 * concrete create/edit actions. This base class branches on whether the instance is a
 * `GoodsFragment` or a `CustomerFragment` to pick the labels, permissions and request codes.
 */
public abstract class BaseGoodsCusFragment<T extends IPresenter> extends MvpBaseFragment<T> {

    @BindView(R.id.anim_frame)
    public View animFrame;
    @BindView(R.id.mini_title)
    public TextView miniTitle;

    @BindView(R.id.sub_title)
    public TextView subTitle;
    @BindView(R.id.third_title)
    public TextView thirdTitle;

    @BindView(R.id.mini_layout)
    public LinearLayout miniLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.title)
    public TextView mTitle;

    @BindView(R.id.search_layout)
    public LinearLayout searchLayout;
    @BindView(R.id.btn_cancel_search)
    public Button btnCancelSearch;

    @BindView(R.id.swipe_layout)
    public RefreshContainer mRefreshContainer;

    /**
     * Only assigned by `setupToolBar`, and only when the host is an `AppCompatActivity`.
     */
    private ActionBar actionBar;

    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.btn_multi_select)
    public IconTextView btnMultiSelect;
    @BindView(R.id.btn_search)
    public IconTextView btnSearch;
    @BindView(R.id.btn_create)
    public IconTextView btnInsert;
    @BindView(R.id.spinner)
    public AppCompatSpinner spinner;

    @BindView(R.id.spinner_layout)
    public FrameLayout spinnerLayout;

    @BindView(R.id.time_range_layout)
    public DateRangeChooser timeRangeLayout;

    /**
     * The title, subtitle and SKU flag are written by `syncToolbar1` just before it calls the
     * subclass's `syncState`.
     */
    public String titleStr;
    public String sub;
    public boolean isSkuDimensions;

    /**
     * Holds the date chooser's visibility at the moment multi-edit starts. `endMultiEdit` restores
     * it, and `startMultiEdit` uses it to choose between the selected date and the all-dates text.
     */
    public int lastTimeRangeLayoutVisibility;
    @BindView(R.id.multi_edit_layout)
    public LinearLayout multiEditLayout;
    @BindView(R.id.layout_select_bottom)
    public FrameLayout layoutSelectBottom;
    /**
     * Copy of `params` taken in `startMultiEdit`. `endMultiEdit` and `endMultiEditSearch` copy it
     * back, so any search or filter keys added while in multi-select are dropped. It stays null
     * until multi-edit has been entered once, and in that case `params` is left as is.
     */
    public Map<String, String> lastBaseParams;

    //disable goods
    @BindView(R.id.btn_disabled)
    public Button btnDisabled;
    //delete goods
    @BindView(R.id.btn_del)
    public Button btnDel;
    //multi edit goods
    @BindView(R.id.btn_edit)
    public Button btnEdit;

    @BindView(R.id.btn_cancel)
    public Button btnCancel;

    @BindView(R.id.btn_print_barcode)
    public Button btnPrintCode;

    @BindView(R.id.checkBox)
    public CheckBox checkBox;

    @BindView(R.id.tv_c_title)
    public TextView tvCTitle;

    @BindView(R.id.img_cancel)
    public ImageView guideCancel;

    @BindView(R.id.layout_intercept_choose)
    public InterceptRelativeLayout chooseInterceptLayout;

    @BindView(R.id.mini_sort)
    public TextView miniSort;

    @BindView(R.id.mini_range)
    public TextView miniRange;

    @BindView(R.id.mini_icon)
    public ImageView miniIcon;

    @BindView(R.id.layout_container)
    public LinearLayout containerLayout;

    /**
     * Current list filter. Time keys are `days`/`sday`/`eday` (written by the date chooser) and
     * sort keys are `order`/`isasc`. The map is replaced by a fresh copy when multi-edit ends, so
     * other code should not keep a reference to it.
     */
    public Map<String, String> params = new HashMap<>();

    /**
     * Set true in `onViewCreated` and false in `onDetach`. `refreshMiniTab` returns early while it
     * is false, so it never touches bound views outside that window.
     */
    public boolean isInitViewCreate;
    /**
     * Cleared by `endMultiEditSearch`, which also turns pull-to-refresh back on.
     */
    public boolean isMultiEditModeSearch;

    /**
     * Fully collapses the mini tab (tag false, gone, both alphas 0) and slides the active page's
     * header back to translation 0 over 300 ms. Index 0 picks the goods animator, and any other
     * index picks the customer one.
     */
    private void hideMiniTabWithAnim() {
        miniLayout.setTag(false);
        miniLayout.setVisibility(View.GONE);
        animFrame.setAlpha(0.0f);
        miniLayout.setAlpha(0.0f);
        HeaderAnimator currentHeaderAnimator = currentSelectedFragmentPosition == 0 ? headerAnimator : headerAnimator2;
        currentHeaderAnimator.getHeader().animate().translationY(0)
                .setDuration(300).start();
    }

    /**
     * Reverse of `hideMiniTabWithAnim`: the tag becomes true, the mini tab is fully opaque, and
     * the header slides to its maximum translation over 300 ms. `onMiniLayoutClick` later reads
     * this tag to decide whether to hide it again.
     */
    private void showMiniTabWithAnim() {
        miniLayout.setTag(true);
        miniLayout.setVisibility(View.VISIBLE);
        animFrame.setAlpha(1.0f);
        miniLayout.setAlpha(1.0f);
        HeaderAnimator currentHeaderAnimator = currentSelectedFragmentPosition == 0 ? headerAnimator : headerAnimator2;
        currentHeaderAnimator.getHeader().animate().translationY(currentHeaderAnimator.getMaxTranslation())
                .setDuration(300).start();
    }

    /**
     * Reset to 0 by `cancelGuide`.
     */
    public int guideMode;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInitViewCreate = true;
        // The refresh container's floating view is set up once the views are bound.
        // `startMultiEdit` later hides it if it is showing.
        mRefreshContainer.initFloatView();
        setMarginTopStatusBarHeight(containerLayout);
    }

    /**
     * Makes the bound toolbar the activity's action bar, with the menu icon as the home indicator
     * and no title text. It does nothing when the fragment has no activity.
     */
    public void setupToolBar() {
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        if (null != appCompatActivity) {
            appCompatActivity.setSupportActionBar(toolbar);
            actionBar = appCompatActivity.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }


    public boolean isMultiEditMode = false;

    /**
     * Clears every selection: unchecks select-all, clears the adapter's all-select flag and its
     * checked list, then lets the subclass refresh the selected-count display.
     */
    public void clearAdapterMultiSelect() {
        checkBox.setChecked(false);
        getAdapter().setAllSelect(false);
        getAdapter().getCheckList().clear();
        updateSelectNum();
    }

    public boolean getsMultiEditModeI() {
        return isMultiEditMode;
    }

    /**
     * Returns a copy of `params` without the three time keys. The original map is not changed. For
     * example, `{days=7, order=name}` gives `{order=name}`.
     */
    public Map<String, String> getParamsExcludeTime() {
        Map<String, String> timeParams = new HashMap<>();
        timeParams.putAll(params);
        timeParams.remove("days");
        timeParams.remove("sday");
        timeParams.remove("eday");
        return timeParams;
    }

    /**
     * Redraws the header and mini tab from the current collapse ratio, without waiting for a
     * scroll event. Ratio 0.3 gives `animFrame` alpha 0.6 with the mini tab hidden. Ratio 0.75
     * gives mini alpha (0.75-0.5)*2 = 0.5 with tag false. Only ratio 1.0 sets the tag to true.
     * Finally the header is moved to ratio × max translation.
     */
    public void refreshMiniTab() {
        if (!isInitViewCreate) {
            return;
        }
        HeaderStikkyAnimator currentHeaderAnimator = currentSelectedFragmentPosition == 0 ? headerAnimator : headerAnimator2;
        if (null == currentHeaderAnimator) {
            return;
        }
        float ratio = currentHeaderAnimator.getBoundedTranslatedRatio();
        // Below half-collapsed, only the background frame fades in, at twice the ratio, so it is
        // fully opaque at 0.5.
        if (ratio < 0.5) {
            animFrame.setAlpha(ratio * 2);
            miniLayout.setAlpha(0);
            miniLayout.setTag(false);
            miniLayout.setVisibility(View.GONE);
        } else if (ratio <= 1) {
            animFrame.setAlpha(1);
            miniLayout.setVisibility(View.VISIBLE);
            float ratioX = (ratio - 0.5f) * 2;
            miniLayout.setAlpha(ratioX);
            miniLayout.setTag(ratioX == 1.0f);
        }
        if (null != currentHeaderAnimator.getHeader()) {
            StikkyCompat.setTranslationY(currentHeaderAnimator.getHeader(), ratio * currentHeaderAnimator.getMaxTranslation());
        }
    }

    /**
     * Fills the mini tab's sort text, range text and icon. It returns quietly if the text views
     * are not bound yet.
     */
    public void onRangeChange(String str, String range, int resId) {
        if (miniSort == null || miniRange == null) {
            return;
        }
        miniSort.setText(str);
        miniRange.setText(range);
        miniIcon.setImageResource(resId);
    }

    /**
     * True returns the subclass's formatted selected date. False returns the generic all-dates
     * string.
     */
    public String getCurrentData(Boolean isExclude) {
        if (isExclude)
            return getSelectedDate();
        return getString(R.string.Nav_allDate);
    }

    /**
     * Keeps `params` in line with the date chooser. When the chooser is visible it writes its
     * range into `params`. When hidden, the time keys are removed so the filter covers all dates.
     * The mini tab is then relabelled with the spinner's current item, the range text and the
     * subclass's icon.
     */
    @SuppressLint("StringFormatMatches")
    public void notifyTimeRangeChange() {
        if (timeRangeLayout.getVisibility() == View.VISIBLE) {
            timeRangeLayout.addParams(params);
        } else {
            params.remove("days");
            params.remove("sday");
            params.remove("eday");
        }
        String range = getCurrentData(timeRangeLayout.getVisibility() == View.VISIBLE);
        onRangeChange((String) spinner.getSelectedItem(), range, getSelectedCustomerTypeIcon());
    }

    public abstract String getSelectedDate();

    public abstract int getSelectedCustomerTypeIcon();

    /**
     * Scroll handler for the customer page (index 1). In multi-edit, or when another page is
     * current, it only runs the default header movement. Otherwise it records the offset. Past the
     * header height it opens the mini tab at most once (only while the tag is false) and skips
     * further header handling. Inside the header it applies the same alpha rules as
     * `refreshMiniTab`.
     */
    private HeaderStikkyAnimator headerAnimator2 = new HeaderStikkyAnimator() {
        @Override
        public void onScroll(int offset) {
            if (isMultiEditMode || currentSelectedFragmentPosition != 1) {
                super.onScroll(offset);
                return;
            }
            customerListOffset = offset;
            if (offset < -getHeightHeader()) {
                // A null tag (before any scroll has set it) also prevents the mini tab from
                // opening here.
                if (miniLayout.getTag() != null && !(Boolean) miniLayout.getTag()) {
                    showMiniTabWithAnim();
                }
                return;
            }
            super.onScroll(offset);
            float ratio = getBoundedTranslatedRatio();
            if (ratio < 0.5) {
                animFrame.setAlpha(ratio * 2);
                miniLayout.setAlpha(0);
                miniLayout.setTag(false);
                miniLayout.setVisibility(View.GONE);
                // Once the header is less than half collapsed, the main activity's drawer is
                // enabled again.
                DrawerBaseActivity activity = (MainActivity) getActivity();
                if (null != activity) {
                    activity.setDrawerEnable(true);
                }
            } else {
                animFrame.setAlpha(1);
                miniLayout.setVisibility(View.VISIBLE);
                float ratioX = (ratio - 0.5f) * 2;
                miniLayout.setAlpha(ratioX);
                miniLayout.setTag(ratioX == 1.0f);
            }
        }
    };

    /**
     * Default keeps the select-all checkbox visible in goods multi-edit. Subclasses may override
     * it to hide the checkbox.
     */
    public boolean isHideSelectAllCheckBox() {
        return false;
    }
    public abstract void updateSelectNum();
    public abstract IBaseGoodsCusAdapter getAdapter();

    public abstract List<? extends Object> getArrayList();

    /**
     * Exposes the customer-page animator so the list can be wired to it.
     */
    public HeaderAnimator getHeaderAnimatorForCustomer() {
        return headerAnimator2;
    }

    /**
     * Goods-page counterpart of `headerAnimator2`. It is active only at index 0 and stores its
     * offset in `goodsListOffset` instead.
     */
    private HeaderStikkyAnimator headerAnimator = new HeaderStikkyAnimator() {
        @Override
        public void onScroll(int offset) {
            if (isMultiEditMode || currentSelectedFragmentPosition != 0) {
                super.onScroll(offset);
                return;
            }
            goodsListOffset = offset;
            if (offset < -getHeightHeader()) {
                if (miniLayout.getTag() != null && !(Boolean) miniLayout.getTag()) {
                    showMiniTabWithAnim();
                }
                return;
            }
            super.onScroll(offset);
            float ratio = getBoundedTranslatedRatio();
            if (ratio < 0.5) {
                animFrame.setAlpha(ratio * 2);
                miniLayout.setAlpha(0);
                miniLayout.setTag(false);
                miniLayout.setVisibility(View.GONE);
                DrawerBaseActivity activity = (MainActivity) getActivity();
                if (null != activity) {
                    activity.setDrawerEnable(true);
                }
            } else {
                animFrame.setAlpha(1);
                miniLayout.setVisibility(View.VISIBLE);
                float ratioX = (ratio - 0.5f) * 2;
                miniLayout.setAlpha(ratioX);
                miniLayout.setTag(ratioX == 1.0f);
            }
        }
    };

    public HeaderAnimator getHeaderAnimatorForGoods() {
        return headerAnimator;
    }


    /**
     * Copies only the `order` and `isasc` entries that are present. With neither key set, the
     * result is an empty map.
     */
    public Map<String, String> getSortParam() {
        Map<String, String> sortParam = new HashMap<>();
        if (params.containsKey("order")) {
            sortParam.put("order", params.get("order"));
        }
        if (params.containsKey("isasc")) {
            sortParam.put("isasc", params.get("isasc"));
        }
        return sortParam;
    }

    /**
     * 0 means the goods page and 1 the customer page. The animators and mini-tab methods read it
     * to decide which header to drive.
     */
    public int currentSelectedFragmentPosition = 0;

    /**
     * Records which page is now selected. It does not move the header itself.
     */
    public void onScroll(int index) {
        currentSelectedFragmentPosition = index;
    }

    /**
     * Leaves guide mode: resets `guideMode`, hides the intercept overlay and tells `MainActivity`
     * (when that is the host) that guide mode is off.
     */
    public void cancelGuide() {
        guideMode = 0;
        chooseInterceptLayout.setVisibility(View.GONE);
        if (null != getMainActivity()) {
            getMainActivity().setGuideMode(false);
        }
    }

    /**
     * Shows the intercept overlay and makes its close icon call `cancelGuide`. Each call replaces
     * the previous listener.
     */
    public void showGuide() {
        chooseInterceptLayout.setVisibility(View.VISIBLE);
        guideCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelGuide();
            }
        });
    }

    public abstract void syncState();

    /**
     * Returns null when the fragment is detached or hosted by any activity other than
     * `MainActivity`.
     */
    public MainActivity getMainActivity() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            return (MainActivity) getActivity();
        }
        return null;
    }

    public abstract void syncToolbar(String titleStr, String sub, boolean isSkuDimensions);

    /**
     * Stores the three toolbar values in fields, then asks the subclass to redraw through
     * `syncState`.
     */
    public void syncToolbar1(String titleStr, String sub, boolean isSkuDimensions) {
        this.titleStr = titleStr;
        this.sub = sub;
        this.isSkuDimensions = isSkuDimensions;
        syncState();
    }

    /**
     * Last scroll offsets written by each header animator while its page is current and not in
     * multi-edit.
     */
    public int goodsListOffset = 0;
    public int customerListOffset = 0;

    /**
     * Enters multi-select mode and sets up the bottom action bar. Repeated taps within the
     * fast-double-click window are ignored. The icon setup always runs, but the mode only changes
     * when the host activity is present, and it then reports the change through
     * `setOnCancelClick(false)`.
     */
    @OnClick(R.id.btn_multi_select)
    public void onMultiEditClick() {
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        // `setCompoundDrawables` draws nothing without bounds, so each icon gets a 14 dp square.
        int mDrawablePadding = DensityUtil.dip2px(getActivity(), 14);
        Drawable mDrawableEdit = ResourceUtil.getDrawable(R.mipmap.multi_edit_icon);//编辑资源(1)
        mDrawableEdit.setBounds(new Rect(0, 0, mDrawablePadding, mDrawablePadding));
        Drawable mDrawableDisableGrey = ResourceUtil.getDrawable(R.mipmap.multi_disable_icon);//停用(灰色)资源(2)
        mDrawableDisableGrey.setBounds(new Rect(0, 0, mDrawablePadding, mDrawablePadding));
        Drawable drableDisableGreen = ResourceUtil.getDrawable(R.mipmap.multi_enable_icon);//启用(绿色)资源(3)
        drableDisableGreen.setBounds(new Rect(0, 0, mDrawablePadding, mDrawablePadding));
        Drawable drawableDelete = ResourceUtil.getDrawable(R.mipmap.multi_del_icon);//删除资源(4)
        drawableDelete.setBounds(new Rect(0, 0, mDrawablePadding, mDrawablePadding));
        Drawable drawablePrint = ResourceUtil.getDrawable(R.mipmap.print_barcode);//打印条码资源(5)
        drawablePrint.setBounds(new Rect(0, 0, mDrawablePadding, mDrawablePadding));

        btnEdit.setCompoundDrawables(mDrawableEdit, null, null, null);
        btnDel.setCompoundDrawables(drawableDelete, null, null, null);
        btnPrintCode.setCompoundDrawables(drawablePrint, null, null, null);
        MainActivity mainActivity = (MainActivity) getActivity();
        if (null != mainActivity) {
            if (this instanceof GoodsFragment) {
                // When the current goods filter shows disabled goods, the toggle button offers
                // "enable" with the green icon and the edit button is hidden. Otherwise it offers
                // "stop" with the grey icon.
                boolean isChooseGoodDisable = MainHelper.isGoodDisable();
                startMultiEdit();

                multiEditLayout.setVisibility(View.VISIBLE);
                btnDisabled.setVisibility(View.VISIBLE);
                btnEdit.setVisibility(isChooseGoodDisable ? View.GONE : View.VISIBLE);
                // The barcode print button depends on plugin 175 being enabled.
                btnPrintCode.setVisibility(DataCenterManager.INSTANCE.getPluginArray().isPluginEnable(175) ? View.VISIBLE : View.GONE);//没有打印条码权限的隐藏
                btnDisabled.setText(isChooseGoodDisable ? getString(R.string.Product_stateUse) : getString(R.string.Product_stopUse));
                btnDisabled.setCompoundDrawables(isChooseGoodDisable ? drableDisableGreen : mDrawableDisableGrey, null, null, null);
            } else if (this instanceof CustomerFragment) {
                startMultiEdit();
                multiEditLayout.setVisibility(View.VISIBLE);
                // For suppliers, the state is read only when plugin 165 or the Flutter
                // custom-attribute flag allows it. Otherwise it stays false, which hides edit and
                // makes the toggle offer "enable".
                boolean isChooseState = false;
                if (((CustomerFragment) BaseGoodsCusFragment.this).isSupplier()) {
                    //供应商有权限
                    boolean isSupplierPermiss = true;
                    if (!DataManager.getInstance().isPluginEnable(165) && !DataManager.getInstance().getEnvironment().isNewFlutterCustomAttributeClientSupplier()) {
                        isSupplierPermiss = false;
                    }
                    if (isSupplierPermiss) {
                        isChooseState = MainHelper.isSingleSupplierUse();
                    }
                } else {
                    isChooseState = MainHelper.isSingleCustomerUse();
                }

                btnEdit.setVisibility(isChooseState ? View.VISIBLE : View.GONE);
                btnPrintCode.setVisibility(View.GONE);
                btnDisabled.setVisibility(View.VISIBLE);
                btnDisabled.setText(isChooseState ? getString(R.string.Product_stopUse) : getString(R.string.Product_stateUse));
                btnDisabled.setCompoundDrawables(isChooseState ? mDrawableDisableGrey : drableDisableGreen, null, null, null);//停用或启用
            }
            isMultiEditMode = true;
            mainActivity.setOnCancelClick(false);
        }
    }

    /**
     * Takes the `params` snapshot, then switches the UI into selection mode. It returns before
     * doing anything if `params` is null, and after the snapshot if there is no host activity. The
     * date chooser's visibility must be saved before it is hidden. Otherwise `GONE` would be
     * stored, `endMultiEdit` could not bring the chooser back, and the header would always show
     * the all-dates text.
     */
    public void startMultiEdit() {
        if (params == null) {
            return;
        }
        lastBaseParams = new HashMap<>(params);
        MainActivity mainActivity = (MainActivity) getActivity();
        if (null == mainActivity) {
            return;
        }
        if (mRefreshContainer.getFloatShow()) {
            mRefreshContainer.hideFloatView();
        }
        isMultiEditMode = true;
        getAdapter().setMultiSelectMode(true);
        getAdapter().notifyDataSetChanged();
        lastTimeRangeLayoutVisibility = timeRangeLayout.getVisibility();
        timeRangeLayout.setVisibility(View.GONE);
        spinnerLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        layoutSelectBottom.setVisibility(View.VISIBLE);
        String time = getCurrentData(lastTimeRangeLayoutVisibility == View.VISIBLE);
        String filter = spinner.getSelectedItem().toString();
        // The header line joins three parts with middle dots. For example, subtitle "X", filter
        // "Y" and time "Z" give "X·Y·Z".
        tvCTitle.setText(String.format("%s·%s·%s", getMultiEditModeSubTitle(), filter, time));
        // Only the goods screen shows the select-all checkbox, and only when
        // `isHideSelectAllCheckBox` allows it.
        if (this instanceof GoodsFragment) {
            checkBox.setVisibility(isHideSelectAllCheckBox() ? View.GONE : View.VISIBLE);
        }
    }

    public abstract String getMultiEditModeSubTitle();

    public abstract int getMultiEditNum();

    public abstract Map<String, Object> getMultiFilterParams();

    /**
     * Cancel button: restores the pre-edit list state, hides the action bar and, when hosted,
     * clears the mode flag and reports `setOnCancelClick(true)`. Successful batch edits also end
     * up here through `onActivityResult`.
     */
    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        endMultiEdit();
        multiEditLayout.setVisibility(View.GONE);
        MainActivity mainActivity = (MainActivity) getActivity();
        if (null != mainActivity) {
            isMultiEditMode = false;
            mainActivity.setOnCancelClick(true);
        }
    }

    public abstract void onRefresh();

    /**
     * Leaves multi-select. It restores the filter snapshot, turns selection off in the adapter,
     * brings back the date chooser's saved visibility, and shows the spinner only when
     * `MainHelper` reports no custom filter. It then resets the search and clears all selections.
     * `clearAdapterMultiSelect` runs last, so the select-all checkbox ends unchecked even though
     * `endMultiEditSearch` last set it from the adapter.
     */
    public void endMultiEdit() {
        if (null != lastBaseParams) {
            params = new HashMap<>(lastBaseParams);
        }
        if (null != checkBox) {
            checkBox.setChecked(false);
        }
        isMultiEditMode = false;
        if (null != getAdapter()) {
            getAdapter().setMultiSelectMode(false);
            getAdapter().notifyDataSetChanged();
        }
        timeRangeLayout.setVisibility(lastTimeRangeLayoutVisibility);
        // The spinner comes back only when `MainHelper` reports no custom filter chosen.
        spinnerLayout.setVisibility(MainHelper.isChooseAnyCustom() ? View.GONE : View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        layoutSelectBottom.setVisibility(View.GONE);
        endMultiEditSearch();
        clearAdapterMultiSelect();
    }

    /**
     * Resets the in-selection search. It restores the checkbox style and label, enables
     * pull-to-refresh, restores `params` from the snapshot and empties the list before refreshing,
     * so stale search results are not shown during the reload. It also clears the search text and
     * hides the keyboard.
     */
    public void endMultiEditSearch() {
        checkBox.setButtonDrawable(R.drawable.radio_button_green);
        checkBox.setText(getString(R.string.Client_allChose) + " ");
        isMultiEditModeSearch = false;
        mRefreshContainer.setEnableRefresh(true);
        etSearch.clearFocus();
        btnCancelSearch.setVisibility(View.GONE);
        if (null != lastBaseParams) {
            params = new HashMap<>(lastBaseParams);
        }
        getArrayList().clear();
        getAdapter().notifyDataSetChanged();
        etSearch.setText("");
        mRefreshContainer.startRefresh();
        AndroidUtil.hideKeyBoard(etSearch);
        checkBox.setChecked(getAdapter().isAllSelect());
    }

    /**
     * Opens the delete confirmation screen in batch mode, carrying the selected count as its
     * title. Nothing happens with zero selected. Goods use request 36. Customers and suppliers use
     * 42, with the action and `is_supplier` extra chosen by the subclass's supplier flag. Both
     * codes lead to `deleteItem` on success.
     */
    @OnClick(R.id.btn_del)
    @SuppressLint("StringFormatMatches")
    public void onDeleteClick() {
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        if (getMultiEditNum() == 0) {
            return;
        }

        Intent intent;
        if (this instanceof GoodsFragment) {
            intent = new Intent(getActivity(), DeleteCheckActivity.class);
            intent.setAction("delete_goods");
            intent.putExtra("BATCH", true);
            intent.putExtra("title", String.valueOf(getMultiEditNum()));
            startActivityForResult(intent, 36);
        } else if (this instanceof CustomerFragment) {
            intent = new Intent(getActivity(), DeleteCheckActivity.class);
            boolean isSupplier = ((CustomerFragment) BaseGoodsCusFragment.this).isSupplier();
            intent.setAction(isSupplier ? "delete_supplier" : "delete_customer");
            intent.putExtra("BATCH", true);
            intent.putExtra("is_supplier", isSupplier);
            intent.putExtra("title", String.valueOf(getMultiEditNum()));
            startActivityForResult(intent, 42);
        }

    }

    /**
     * Starts batch editing for the selected rows. Without edit permission it only shows an alert.
     * When the Flutter custom-attribute path is enabled, the selection flag, current `params`,
     * checked ids and count go to a Flutter page. Otherwise a native edit screen receives the
     * count and the subclass's filter params as JSON. Requests 65 and 66 both lead to
     * `onCancelClick` on success.
     */
    @OnClick(R.id.btn_edit)
    @SuppressLint("StringFormatMatches")
    public void onEditClick() {
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        if (getMultiEditNum() == 0) {
            return;
        }
        if (this instanceof GoodsFragment) {
            boolean ispermiss = ConfigCenterManager.INSTANCE.getPermission().isEditGoodsBasicEnable();
            if (!ispermiss) {
                new AlertDialog.Builder(mContext)
                        .setMessage(R.string.Product_NoPermissionToModifyProduct)
                        .setPositiveButton(R.string.Public_okay, null).show();
                return;
            }
            if (DataManager.getInstance().getEnvironment().isNewFlutterCustomAttributeProduct()) {
                FlutterJumpHelper.jumpGoodsBatchEdit(mContext, isSelectAll(), params, getCheckedList(), getMultiEditNum(), 65);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                Intent intent = new Intent(getActivity(), GoodsMultiEditActivity.class);
                // The title is built from a format resource with the selected count.
                intent.putExtra("title", String.format(getString(R.string.format_modify_mode), getMultiEditNum()));
                intent.putExtra("num", getMultiEditNum());
                Map<String, Object> maps = getMultiFilterParams();
                String paramsStr = GsonUtils.getInstance().beanToJson(maps);
                intent.putExtra("params", paramsStr);
                startActivityForResult(intent, 65);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
            }
        } else if (this instanceof CustomerFragment) {
            boolean ispermiss = DataManager.getInstance().getEnvironment().getEditClientInfo();
            if (!ispermiss) {
                new AlertDialog.Builder(mContext)
                        .setMessage(R.string.Client_NoPermissionToModifyClient)
                        .setPositiveButton(R.string.Public_okay, null).show();
                return;
            }
            // Customers and suppliers use the Flutter editor (request 66) when plugin 165 or the
            // Flutter flag is on. The native customer editor below uses request 65.
            if (DataManager.getInstance().isPluginEnable(165) || DataManager.getInstance().getEnvironment().isNewFlutterCustomAttributeClientSupplier()) {
                if (((CustomerFragment) BaseGoodsCusFragment.this).isSupplier()) {
                    FlutterJumpHelper.jumpSupplierBatchEdit(mContext, isSelectAll(), params, getCheckedList(), getMultiEditNum(), 66);
                } else {
                    FlutterJumpHelper.jumpCustomerBatchEdit(mContext, isSelectAll(), params, getCheckedList(), getMultiEditNum(), 66);
                }
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                Intent intent = new Intent(getActivity(), CustomerMultiEditActivity.class);
                intent.putExtra("title", String.format(getString(R.string.format_modify_name), getMultiEditNum()));
                intent.putExtra("num", getMultiEditNum());
                Map<String, Object> maps = getMultiFilterParams();
                String paramsStr = GsonUtils.getInstance().beanToJson(maps);
                intent.putExtra("params", paramsStr);
                startActivityForResult(intent, 65);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
            }
        }
    }

    public abstract List<String> getCheckedList();

    public abstract void deleteItem();

    public abstract boolean isSelectAll();

    /**
     * Acts only on `RESULT_OK`. Requests 65 and 66 (batch edit) leave multi-edit, and 36 and 42
     * (batch delete) call the subclass's `deleteItem`. Any other request code, including 103 from
     * the group and contact pages, is not handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 65) {//编辑
            onCancelClick();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 66) {
            onCancelClick();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 36) {//删除
            deleteItem();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 42) {
            deleteItem();
        }
    }

    /**
     * The double-click guard stays here, and the search behaviour is left to
     * `onSearchClickHandle`.
     */
    @OnClick(R.id.btn_search)
    public void onSearchClick() {
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        onSearchClickHandle();
    }

    public abstract void onSearchClickHandle();

    /**
     * Clearing the flag stops `refreshMiniTab` from touching views after the fragment leaves its
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        isInitViewCreate = false;
        Logger.e("goodsFragment:onDetach");
    }

    /**
     * Index of the option picked in the customer create dialog when there are several groups.
     * Indexes 2 and 3 ask for contacts permission first.
     */
    public int chosingCode = 0;

    /**
     * The create button asks the Flutter side for group info: `goods_group` for goods,
     * `client_group` for customers, otherwise `shops`. The reply then decides between creating
     * directly in the only group and opening a group picker. The fragment and type are copied into
     * effectively-final locals so the anonymous callbacks can use them.
     */
    @OnClick(R.id.btn_create)
    public void onCreateClick() {
        DataManager.getInstance().getShops();
        String type = "shops";
        if (this instanceof GoodsFragment) {
            type = "goods_group";
        } else if (this instanceof CustomerFragment) {
            type = "client_group";
        }
        BaseGoodsCusFragment that = this;
        String finalType = type;
        // The callback gets a list of group entries, and each item is cast to HashMap. An empty or
        // non-list result returns quietly. error and notImplemented are logged, and an error
        // message is shown to the user when one is given.
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().getGroupInfo(type, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                List<HashMap<String, String>> listGroups = new ArrayList<>();
                if (result instanceof List) {
                    List<?> revertResult = (List<?>) result;
                    for (Object item : revertResult) {
                        // Each entry is cast to `HashMap`, and an entry of another type throws
                        // `ClassCastException` here.
                        HashMap<String, String> itMap = HashMap.class.cast(item);
                        listGroups.add(itMap);
                    }
                }
                if (listGroups.isEmpty()) {
                    return;
                }
                // `d` becomes true once any entry's group id differs from the first one. For
                // example, ids 5, 5, 7 set it at the third entry and stop the loop. Ids 5, 5 leave
                // it false.
                boolean d = false;
                //判断毕竟分组是否一致
                if (that instanceof GoodsFragment) {
                    long groupid = -1;
                    for (HashMap<String, String> showmap : listGroups) {
                        if (groupid == -1) {
                            groupid = Long.parseLong(showmap.get("goods_group_id").toString());
                        } else {
                            if (Long.parseLong(showmap.get("goods_group_id").toString()) != groupid) {
                                d = true;
                                break;
                            }
                        }
                    }
                } else if (that instanceof CustomerFragment) {
                    long groupid = -1;
                    for (HashMap<String, String> showmap : listGroups) {
                        if (groupid == -1) {
                            groupid = Long.parseLong(showmap.get("client_group_id").toString());
                        } else {
                            if (Long.parseLong(showmap.get("client_group_id").toString()) != groupid) {
                                d = true;
                                break;
                            }
                        }
                    }
                }

                // All entries share one group, so the first entry supplies the shop name, shop id
                // and group id. Goods go straight to the subclass's `insertActivity` with a null
                // shop name. Customers get a four-option dialog whose choice goes to
                // `onGroupSuccess`.
                if (!d) {
                    HashMap<String, String> onlyOne = listGroups.get(0);
                    String shopName = onlyOne.get("name").toString();
                    long shopId = Long.parseLong(onlyOne.get("id").toString());
                    if (that instanceof GoodsFragment) {
                        long goodsGroupId = Long.parseLong(onlyOne.get("goods_group_id").toString());
                        insertActivity(goodsGroupId, shopId, true, null);
                    } else if (that instanceof CustomerFragment) {
                        long clientGroupId = Long.parseLong(onlyOne.get("client_group_id").toString());
                        String clientGroupName = onlyOne.get("name").toString();
                        new AlertDialog.Builder(getActivity()).
                                setItems(new String[]{
                                                getString(R.string.Client_create),
                                                getString(R.string.client_creatSupplier),
                                                getString(R.string.add_export_customer),
                                                getString(R.string.add_export_supplier),
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                onGroupSuccess(which, clientGroupId, clientGroupName, shopId, shopName);
                                                dialog.dismiss();
                                            }
                                        }
                                ).setNegativeButton(R.string.cancel, null).show();
                    }
                } else {
                    // The entries span several groups. Goods open the group picker with request
                    // 103. Customers choose from the same four options first, and the picker then
                    // opens without receiving the chosen index, which is kept only in
                    // `chosingCode`.
                    if (that instanceof GoodsFragment) {
                        FlutterJumpHelper.jumpSelectGroup(mContext, finalType, 103, false);
                    } else if (that instanceof CustomerFragment) {
                        new AlertDialog.Builder(getActivity())
                                .setItems(new String[]{
                                                getString(R.string.Client_create),
                                                getString(R.string.client_creatSupplier),
                                                getString(R.string.add_export_customer),
                                                getString(R.string.add_export_supplier),
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                chosingCode = which;
                                                dialog.dismiss();
                                                // Options 2 and 3 need contacts read and write
                                                // permission before the picker opens. A denial does
                                                // nothing.
                                                if (2 == chosingCode || 3 == chosingCode) {
                                                    //需要检验权限
                                                    RxPermissionUtil.INSTANCE.requestPermissionWithReason(mContext, getString(R.string.public_permission_read_contacts), new PermissionAskListener() {
                                                        @Override
                                                        public void doAfterGrand(@NonNull String... permission) {
                                                            FlutterJumpHelper.jumpSelectGroup(mContext, finalType, 103, false);
                                                        }

                                                        @Override
                                                        public void doAfterDenied(@NonNull String... permission) {
                                                        }

                                                    }, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
                                                    return;
                                                }
                                                FlutterJumpHelper.jumpSelectGroup(mContext, finalType, 103, false);
                                            }
                                        }
                                )
                                .setNegativeButton(R.string.cancel, null).show();
                    }
                }
            }


            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                Logger.e("getGroupInfo error: " + errorCode + " " + errorMessage);
                // A null error message is only logged, with no dialog. The dialog also needs an
                // attached activity.
                if (null != getActivity() && null != errorMessage) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(errorMessage)
                            .setPositiveButton(R.string.Public_okay, null).show();
                }
            }

            @Override
            public void notImplemented() {
                Logger.e("getGroupInfo not implemented");
            }
        });
    }

    /**
     * Acts on the option chosen in the single-group create dialog. The new-Flutter choice depends
     * on plugin 165 or the Flutter flag, as in `onEditClick`. Options 0 and 1 call `createClient`
     * with `isNormalCreate` true or false, respectively. Options 2 and 3 import contacts, as
     * customers then suppliers, either through `toAddressBook` or through the Flutter import pages
     * with request 103. Any other index does nothing.
     */
    public void onGroupSuccess(int which, long clientGroupId, String clientGroupName, long shopId, String shopName) {
        boolean isUseNewFlutter = (DataManager.getInstance().isPluginEnable(165) || DataManager.getInstance().getEnvironment().isNewFlutterCustomAttributeClientSupplier());
        if (!isUseNewFlutter) {
            switch (which) {
                case 0:
                    createClient(clientGroupId, shopId, shopName, true, isUseNewFlutter);
                    break;
                case 1:
                    createClient(clientGroupId, shopId, shopName, false, isUseNewFlutter);
                    break;
                case 2:
                    toAddressBook(clientGroupId, clientGroupName, true);
                    break;
                case 3:
                    toAddressBook(clientGroupId, clientGroupName, false);
                    break;
            }
        } else {
            switch (which) {
                case 0:
                    createClient(clientGroupId, shopId, shopName, true, isUseNewFlutter);
                    break;
                case 1:
                    createClient(clientGroupId, shopId, shopName, false, isUseNewFlutter);
                    break;
                case 2:
                    //跳转新的flutter导入客户页面
                    FlutterJumpHelper.jumpCustomerFromCantact(mContext, clientGroupId, shopName, 103);
                    break;
                case 3:
                    //跳转新的flutter导入供应商页面
                    FlutterJumpHelper.jumpSupplierFromCantact(mContext, clientGroupId, shopName, 103);
                    break;
            }
        }
    }

    public abstract void insertActivity(long goodsGroupId, long shopId, boolean isFromGoodsFragmentCreate, String shopName);

    public abstract void createClient(long clientGroupId, long shopId, String shopName, boolean isNormalCreate, boolean isUseNewFlutter);
    public abstract void toAddressBook(long clientGroupId, String clientGroupName, boolean isCustomer);

    /**
     * Tapping the mini tab collapses it only when its tag says it is fully shown. This happens
     * after `showMiniTabWithAnim`, or when a scroll reaches alpha 1. A null tag counts as hidden.
     */
    @OnClick(R.id.layout_mini_tab)
    public void onMiniLayoutClick() {
        boolean isShow = false;
        if (miniLayout.getTag() != null) {
            isShow = (boolean) miniLayout.getTag();
        }
        if (isShow) {
            hideMiniTabWithAnim();
        }
    }
}
