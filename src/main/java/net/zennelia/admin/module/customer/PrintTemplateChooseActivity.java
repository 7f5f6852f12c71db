/*
 * Lets the user page through ticket template previews for goods or transaction history, then print
 * or share the selected one, depending on the intent action. onCreate reads the action and a JSON
 * params extra, and initViews fills the template list and sets the mode. Page changes keep the
 * indicator dots and the title in step. In print mode the bottom button opens PrinterActivity, and
 * its OK result calls print, which picks a presenter request by action and page index. In share
 * mode it opens a popup whose tap asks the presenter for a share URL, and the presenter answers
 * through the PrintTemplateChooseView callbacks.
 */
package net.zennelia.admin.module.customer;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.PrintDialog;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.ShareUrlResponse;

public class PrintTemplateChooseActivity extends MvpBaseActivity<PrintTemplateChoosePresenter> implements ViewPager.OnPageChangeListener, PrintTemplateChoosePresenter.PrintTemplateChooseView {
    /**
     * PRINT and SHARE are only compared against currentStates in onPrintConfirm; their values just
     * need to differ.
     */
    private static int PRINT = 100;
    private static int SHARE = 99;
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.template_name)
    public TextView templateName;
    @BindView(R.id.indicator_layout)
    public RadioGroup indicatorLayout;
    @BindView(R.id.btn_bottom)
    public Button btnBottom;
    /**
     * Parsed from the "json" extra in onCreate and passed unchanged to every presenter request.
     */
    private JsonObject params;
    /**
     * Page models in pager order; index i is the pager position, the indicator button id and the
     * case number used by print and by the share popup.
     */
    private List<Template> templates;
    private String action;
    /**
     * Holds PRINT or SHARE once initViews matches an action; onPrintConfirm branches on it.
     */
    private int currentStates;

    /**
     * Three goods templates in the order print and the share popup expect: 0 is summary, 1 is
     * detail, 2 is by date.
     */
    private void initTemplatesGoodsData() {
        templates.add(new Template(R.mipmap.product_summarizing_ticket,getString(R.string.Client_print_productHistoryTotalSheet)));
        templates.add(new Template(R.mipmap.product_detail_ticket,getString(R.string.Client_print_productAloneDetail)));
        templates.add(new Template(R.mipmap.product_date_detail_ticket,getString(R.string.Client_print_productHistoryDay)));
    }

    /**
     * Two trade templates: 0 maps to the summary request and 1 to the debt request.
     */
    private void initTemplatesTradeData() {
        templates.add(new Template(R.mipmap.trade_summarizing_ticket,getString(R.string.Client_print_dealTotalSheet)));
        templates.add(new Template(R.mipmap.trade_reconciliation_ticket,getString(R.string.Client_print_reconciliationSheet)));
    }

    private void initViews() {
        templates = new ArrayList<>();
        // Each action picks the template set and whether the bottom button prints or shares. The
        // list must be filled before the adapter and indicator are built below.
        switch (action) {
            case "goods.history.print":
                initTemplatesGoodsData();
                currentStates = PRINT;
                btnBottom.setText(R.string.print_confirm);
                break;
            case "transaction.history.print":
                initTemplatesTradeData();
                currentStates = PRINT;
                btnBottom.setText(R.string.print_confirm);
                break;
            case "goods.history.share":
                initTemplatesGoodsData();
                currentStates = SHARE;
                btnBottom.setText(R.string.Menu_share);
                break;
            case "transaction.history.share":
                initTemplatesTradeData();
                currentStates = SHARE;
                btnBottom.setText(R.string.Menu_share);
                break;
        }
        pager.setAdapter(new TemplateAdapter());
        setupIndicator();
        pager.addOnPageChangeListener(this);

        // Only for the transaction print action, a long press opens the printer picker with
        // long_click set to true. Returning true consumes the press, so the normal click does not
        // also fire; other actions return false and keep the default handling.
        btnBottom.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if ("transaction.history.print".equals(action)) {
                    printOrder(true);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * This works because setupIndicator gives each radio button an id equal to its page index.
     */
    private void onPageSelect(int position) {
        indicatorLayout.check(position);
        templateName.setText(templates.get(position).name);
    }

    /**
     * Called after a printer is chosen or from the repeat-print dialog. The presenter sends sn
     * only when forcePrinter is non-empty and print_times only when the count is above 0, so
     * print(null, 0) sends neither. Any action other than transaction print falls to the goods
     * cases.
     */
    private void print(String forcePrinter, int forcePrintTime) {
        if (action.equals("transaction.history.print")) {
            if (pager.getCurrentItem() == 0) {
                mPresenter.tradeHistoryPrint(forcePrinter, params, forcePrintTime);
            } else {
                mPresenter.tradeHistoryPrintDebt(forcePrinter,params,forcePrintTime);
            }

        } else {
            switch (pager.getCurrentItem()) {
                case 0:
                    mPresenter.goodsHistoryPrint(forcePrinter, params, forcePrintTime);
                    break;
                case 1:
                    mPresenter.goodsHistoryPrintDetail(forcePrinter, params, forcePrintTime);
                    break;
                case 2:
                    mPresenter.goodsHistoryPrintDate(forcePrinter, params, forcePrintTime);
                    break;
            }

        }
    }

    /**
     * setMode travels as the "long_click" extra. Request code PRINTER_SN is not checked when the
     * result comes back.
     */
    private void printOrder(boolean setMode) {
        Intent intent = new Intent(this, PrinterActivity.class);
        intent.putExtra("long_click", setMode);
        this.startActivityForResult(intent, Request.PRINTER_SN);
        overridePendingTransition(0, 0);
    }

    /**
     * Dims the main content to half opacity over 400 ms, shows the popup from the bottom and
     * restores full opacity when it is dismissed.
     */
    private void showPopupWindow() {
        final View contentView = findViewById(R.id.main);
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0.5f);
        alpha.setDuration(400).start();
        //设置contentView
        View customView = View.inflate(this, R.layout.pop_item, null);
        final PopupWindow popupWindow = new PopupWindow(customView);
        View mPopuView = customView.findViewById(R.id.popuView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim);
        ColorDrawable dw = new ColorDrawable(0xf1f5f5f5);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ObjectAnimator.ofFloat(contentView, "alpha", 0.5f, 1.0f).start();
            }
        });
        // Tapping the popup content requests a share URL whose template_type matches the current
        // page. Goods pages 0, 1 and 2 send sum, detail and date; trade pages 0 and 1 send sum and
        // debt. The presenter then loads a thumbnail and calls share back.
        mPopuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action.equals("goods.history.share")) {
                    if (pager.getCurrentItem() == 0) {
                        mPresenter.goodsDetailUrl(params, "sum");
                    } else if (pager.getCurrentItem() == 1) {
                        mPresenter.goodsDetailUrl(params, "detail");
                    } else {
                        mPresenter.goodsDetailUrl(params, "date");
                    }
                } else if (action.equals("transaction.history.share")) {
                    if (pager.getCurrentItem() == 0) {
                        mPresenter.tradeDetailUrl(params, "sum");
                    } else {
                        mPresenter.tradeDetailUrl(params, "debt");
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_print_template_choose;
    }

    @Override
    public void alert(String msg) {
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(R.string.Option_QR_sure, null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result prints. The chosen printer arrives as the printer_sn extra, and a null
        // data prints with no forced printer.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                print(null, 0);
            } else {
                print(data.getStringExtra("printer_sn"), 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // action and params are read before initViews, because it switches on action and the later
        // requests use params.
        action = getIntent().getAction();
        params = SimpleGson.getInstance().fromJson(getIntent().getStringExtra("json"), JsonObject.class);
        initViews();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        onPageSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Handles the bottom button: print mode opens the printer picker without long_click, and share
     * mode opens the share popup.
     */
    public void onPrintConfirm(View view) {
        if (currentStates == PRINT) {
            printOrder(false);
        } else if (currentStates == SHARE) {
            showPopupWindow();
        }
    }

    @Override
    public void onPrintSuccess(final String forcePrinter, PrintResponse.Result result) {
        // A null result or zero next print times ends with a toast. Otherwise PrintDialog offers a
        // further print, and its onNext repeats print with the same printer and the count it
        // passes, e.g. onNext(2) calls print(forcePrinter, 2).
        if (result == null || result.getNextPrintTimes() == 0) {
            toast(getString(R.string.Client_print_printSuccess));
        } else {
            PrintDialog dialog = new PrintDialog(this, result.getNextPrintTimes(), result.getTime(), new PrintDialog.OnPrintNextListener() {
                @Override
                public void onNext(int forcePrintTime) {
                    print(forcePrinter, forcePrintTime);
                }
            });
            dialog.show();
        }
    }


    /**
     * Called by the presenter when a trade print response asks for a new printer. The stored
     * printer_sn setting is cleared, then the picker opens, and its OK result prints again through
     * onActivityResult.
     */
    @Override
    public void ontradeHistoryPrintErr() {
        //清空本地打印配置sn;
        DataCenterManager.INSTANCE.getUserSettingObject().set("printer_sn", "");
        printOrder(false);
    }

    /**
     * Adds one radio button per template with an id equal to its index, so
     * RadioGroup.check(position) selects the matching dot. The 4 dp side padding is converted to
     * pixels, e.g. 8 px at density 2. It ends by selecting page 0 so the title and dot are set
     * before any swipe.
     */
    public void setupIndicator() {
        for (int i = 0; i < templates.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(i);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            radioButton.setPadding(padding, 0, padding, 0);
            radioButton.setButtonDrawable(R.drawable.round_indicator_selector);
            indicatorLayout.addView(radioButton);
        }

        onPageSelect(0);
    }

    @Override
    public void share(ShareUrlResponse response) {
        mPresenter.share(response);
    }

    /**
     * Each page is a new full-size ImageView of the template image. instantiateItem returns the
     * view itself as the page key, so isViewFromObject compares by identity and destroyItem
     * removes that same view.
     */
    public class TemplateAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return templates.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(PrintTemplateChooseActivity.this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setImageResource(templates.get(position).res);
            container.addView(view);
            return view;
        }
    }

    /**
     * Scales and shifts pages by their offset from the centre page. With width 300 and height 500,
     * hMargin is 200 and the translation offset is 400. Pages more than one step away are set to
     * scale 2/3 and shifted by the full offset: 400 on the left and -400 on the right.
     */
    public static class PageTransformer implements ViewPager.PageTransformer {

        private static float defaultScale = 2f / 3f;

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();
            int hMargin = pageHeight - pageWidth;
            int mTranslationOffset = hMargin * 2;
            int mScaleOffset = 15;

            float scaleFactor;
            float translateValueX;
            if (position < -1.0f) { // [-Infinity,-1)
                page.setScaleX(defaultScale);
                page.setScaleY(defaultScale);
                page.setTranslationX(mTranslationOffset);
            } else if (position <= 0.0f) { // [-1,0]
                // position / mScaleOffset is float division, so at position -0.5 the scale is 1 -
                // 0.5/15, about 0.967, and translationX is 200.
                scaleFactor = 1 + position / mScaleOffset;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                translateValueX = -position * mTranslationOffset;
                page.setTranslationX(translateValueX);
            } else if (position <= 1.0f) { // (0,1]
                scaleFactor = 1 - position / mScaleOffset;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                translateValueX = -position * mTranslationOffset;
                page.setTranslationX(translateValueX);
            } else { // (1,+Infinity]
                page.setScaleX(defaultScale);
                page.setScaleY(defaultScale);
                page.setTranslationX(-mTranslationOffset);
            }
        }
    }

    /**
     * Holds the preview image resource id and the display name for one pager page.
     */
    public static class Template {
        public int res;
        public String name;

        public Template(int res, String name) {
            this.res = res;
            this.name = name;
        }
    }
}
