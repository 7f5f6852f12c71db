/*
 * Edits one print template for a shop and printer type, then saves it through the presenter. The
 * data comes either from the presenter's onSuccess callback or, after recreation, from JSON kept
 * in the saved state. onSuccess fills the shared views and then takes an 80 branch or a 110 branch
 * by printerType. Every edit (typed, picked in a dialog, returned by a child screen through
 * onActivityResult or sent back over RxBus) is written into the single info bean, which the save
 * passes to the presenter with the line, title and QR code fields. Handlers that read info assume
 * onSuccess has already run, and the template type label can only be filled once getTemplateType
 * delivers the type list.
 */
package net.zennelia.admin.module.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pellavo.lib.ui.widget.WithoutScrollListView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.helper.DKScanHelper;
import net.zennelia.admin.helper.ScanResultCallback;
import net.zennelia.admin.module.setting.adapter.SettingAdapter;
import net.zennelia.admin.module.setting.adapter.TemplateQrCodeAdapter;
import net.zennelia.admin.module.setting.presenter.TemplateDetailPresenter;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.NumberPickerDialog;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.PrintTempSetting;
import net.zennelia.lib.core.bean.ProductsRow;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ShopQrcode;
import net.zennelia.lib.core.bean.TemplateDetailBean;
import net.zennelia.lib.core.bean.TemplateType;
import net.zennelia.lib.core.bean.TitlePic;

/**
 * Acts as the presenter's view: onSuccess, getTemplateType and onFinish are the callbacks that
 * bring the loaded template, the type list and the save results back to this screen.
 */
public class TemplateDetailActivity extends MvpBaseActivity<TemplateDetailPresenter> implements TemplateDetailPresenter.TemplateDetailView {
    /**
     * Request codes that let onActivityResult tell which child screen returned: the print count,
     * the custom template rows or the picture title.
     */
    private static final int PRINTER_NUM_REQUEST_CODE = 40;
    private static final int CUSTOM_TEMPLATE_REQUEST_CODE = 41;
    private static final int LOGOS_EDIT_REQUEST_CODE = 49;

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.content)
    public FrameLayout content;
    @BindView(R.id.et_line1)
    public EditText etLine1;
    @BindView(R.id.et_line2)
    public EditText etLine2;
    @BindView(R.id.et_title)
    public EditText etTitle;
    @BindView(R.id.et_printer_num)
    public TextView etPrinterNum;
    @BindView(R.id.et_template_type)
    public TextView etTemplateType;
    @BindView(R.id.layout_printer_num)
    public LinearLayout layoutPrinterNum;
    @BindView(R.id.layout_template_type)
    public LinearLayout layoutTemplateType;
    @BindView(R.id.badge)
    public TextView badge;
    @BindView(R.id.setting_list)
    public WithoutScrollListView settingList;
    @BindView(R.id.flow_item)
    public LinearLayout mFlowItem;
    @BindView(R.id.bottom_line)
    public View bottomLine;
    @BindView(R.id.layout_qrcode)
    public LinearLayout layoutQrcode;
    @BindView(R.id.qrcode_recyclerView)
    public RecyclerView rvQrCode;

    /**
     * Shop the template belongs to; it is sent to the presenter and the logo editor, and the value
     * 99 together with printerType 2 locks the print count screen.
     */
    private long shopId;
    /**
     * Template being edited; null until the first load or restore. Every dialog and child screen
     * result writes into this object before it is saved.
     */
    private TemplateDetailBean info;
    /**
     * templateArray holds the names of templateTypeList in the same order, so a dialog index picks
     * the matching entry of the list.
     */
    private List<TemplateType> templateTypeList;
    private String[] templateArray;
    /**
     * 1 runs the 80 branch and 2 runs the 110 branch; any other value fills only the two text
     * lines.
     */
    private int printerType;
    private String title;
    private InputMethodManager imm;
    private SettingAdapter settingAdapter;
    /**
     * Row ids in display order for the two setting lists. The 80 list gains tempSections80 right
     * after DISPLAY_LINE while that row is checked.
     */
    private ArrayList<Integer> settingSections110 = new ArrayList<>();
    private ArrayList<Integer> settingSections80 = new ArrayList<>();
    private ArrayList<Integer> tempSections80 = new ArrayList<>();
    //二维码
    private List<ShopQrcode> qrCodeList;
    private TemplateQrCodeAdapter qrCodeAdapter;
    //二维码所在位置
    private int qrCodePosition;
    /**
     * Remembers which custom type, custom or customlong, the user picked, so onCustomTypeSelect
     * stores that one; starts as custom.
     */
    private String customTemplateType = "custom";
    //信息设置集合
    public interface Section {
        /**
         * Row ids placed in the setting lists and passed to SettingAdapter. The rows that come and
         * go at run time are DISPLAY_ITEM_REF_LINE and DISPLAY_SKU_LINE in the 80 list and
         * DISPLAY_PRE_PRICE in the 110 list.
         */
        int DISPLAY_PAYMENT = 0;
        int DISPLAY_DELIVERY = 1;
        int DISPLAY_DEBT = 2;
        int DISPLAY_CLIENT_INFO = 3;
        int DISPLAY_PRE_PRICE = 4;
        int DISPLAY_ZERO = 5;
        int DISPLAY_LINE = 6;
        int DISPLAY_GOODS_REMARK = 7;
        int DISPLAY_ITEM_REF_LINE = 8;
        int DISPLAY_SKU_LINE = 9;
        int DISPLAY_GOODS_DISCOUNT_TOTAL = 10;
        int DISPLAY_UPWARD_ROUND = 11;
        int DISPLAY_PRICE_CAPITAL = 12;
        int DISPLAY_PRODUCT_SINCERE_NUMBER = 13;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_template_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists must exist before onSuccess hands them to the adapters, and onSuccess can run
        // at once on restore below.
        initSettingSections();
        // On a fresh start, the data comes from the intent and the presenter. After recreation,
        // the bean is rebuilt from the JSON written in onSaveInstanceState without fetching
        // again, unless it had not loaded yet. receiveEvent is called in both cases.
        if (savedInstanceState == null) {
            shopId = getIntent().getLongExtra("shop_id", 0);
            printerType = getIntent().getIntExtra("printer.type", 1);
            title = getIntent().getStringExtra("title");
            dataSync();
        } else {
            shopId = savedInstanceState.getLong("shop_id");
            printerType = savedInstanceState.getInt("printer.type");
            title = savedInstanceState.getString("title");
            String json = savedInstanceState.getString("jsonObj");
            info = GsonUtils.getInstance().jsonToBean(json, TemplateDetailBean.class);
            if (info != null) {
                onSuccess(info);
            } else {
                dataSync();
            }
        }
        receiveEvent();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mDKToolbar.setTitle(title);
        // Saves with type 0, the value for which onFinish closes the screen; a save started by
        // EVENT_SAVE_TEM_SET uses 1 instead.
        mDKToolbar.setRightTextListener(v -> onSaveClick(0));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("shop_id", shopId);
        outState.putInt("printer.type", printerType);
        outState.putString("title", title);
        // A null info is written as well; on restore it parses back to null, so the data is
        // fetched again.
        outState.putString("jsonObj", GsonUtils.getInstance().beanToJson(info));
        super.onSaveInstanceState(outState);
    }

    private void dataSync() {
        mPresenter.dataSync(shopId, printerType);
    }

    @Override
    public void onSuccess(TemplateDetailBean bean) {
        this.info = bean;
        // The save label appears only after a template has loaded.
        mDKToolbar.setRightText(getString(R.string.Login_Apply_save));
        content.setVisibility(View.VISIBLE);
        // The bean must hold at least two lines; a null entry leaves its field as it was.
        List<String> lines = bean.getLine();
        String line1 = lines.get(0);
        if (line1 != null) {
            etLine1.setText(line1);
        }
        String line2 = lines.get(1);
        if (line2 != null) {
            etLine2.setText(line2);
        }
        switch (printerType) {
            case 1:
                on80Success();
                break;
            case 2:
                on110Success();
                break;
        }

        // Requested after the branch, so info is already set when getTemplateType builds the type
        // label.
        mPresenter.getTemplateType(printerType);
    }

    /**
     * Fills the 80 layout from info: the print count from getPrintNum, an editable title and a
     * setting list whose rows follow the DISPLAY_LINE switch. The QR code block is hidden on this
     * path.
     */
    private void on80Success() {
        layoutPrinterNum.setVisibility(View.VISIBLE);
        layoutTemplateType.setVisibility(View.VISIBLE);
        settingList.setVisibility(View.VISIBLE);

        //----------------设置打印次数----------------//
        etPrinterNum.setText(String.format(getString(R.string.Option_board_printPageNumber), String.valueOf(info.getPrintNum())));
        //----------------设置打印标题----------------//
        etTitle.setText(info.getTitle());

        //----------------填写行设置----------------//
        if(info.isDisplayLine()==1){
            //勾选
            settingSections80.addAll(settingSections80.size()-1,tempSections80);
        }
        // When all three row switches are off, the item-ref row is turned on, so the saved
        // template keeps one of them set.
        if(info.isDisplayLine()==0 && info.isDisplayItemRefLine()==0 && info.isDisplaySkuLine()==0){
            info.setDisplayItemRefLine(1);
        }
        //----------------信息设置----------------//
        SettingAdapter settingAdapter80 = new SettingAdapter(mContext, settingSections80, info);
        // The adapter lives only in this method, so the settingAdapter field stays null on the 80
        // path and later notify calls skip it.
        settingAdapter80.setListener(new SettingAdapter.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(int sectionIndex, boolean isChecked) {
                // Checking the row inserts the two extra rows before the last item, right after
                // DISPLAY_LINE. [12,1,2,3,7,6,13] has size 7, so they go in at index 6, giving
                // [12,1,2,3,7,6,8,9,13]. Unchecking removes both again.
                if(sectionIndex == Section.DISPLAY_LINE){
                    //判断 如果当前选择了填写行  那么item + 2
                    if(isChecked){
                        //勾选
                        settingSections80.addAll(settingSections80.size()-1,tempSections80);
                    }else{
                        //取消勾选
                        settingSections80.removeAll(tempSections80);
                    }
                    // The row list was changed in place, so the adapter must be told to redraw.
                    settingAdapter80.notifyDataSetChanged();
                }
            }
        });
        settingList.setAdapter(settingAdapter80);
        bottomLine.setVisibility(View.GONE);
        layoutQrcode.setVisibility(View.GONE);
    }

    /**
     * Fills the 110 layout: it gathers up to three QR codes, shows the page count from
     * getClientPageNum, turns the title into a chooser between word and picture, and shows the
     * setting list and the QR block.
     */
    private void on110Success() {
        //二维码
        qrCodeList = new ArrayList<>();
        // The three QR slots are read in order, and a slot with a null or blank URL is skipped. A
        // blank second slot therefore gives a two-entry list holding the first and third codes.
        if (info.getShopQrcode() != null) {
            if (info.getShopQrcode().getUrl() != null && !info.getShopQrcode().getUrl().trim().equals("")) {
                qrCodeList.add(info.getShopQrcode());
            }
        }
        if (info.getShopQrcode1() != null) {
            if (info.getShopQrcode1().getUrl() != null && !info.getShopQrcode1().getUrl().trim().equals("")) {
                qrCodeList.add(info.getShopQrcode1());
            }
        }
        if (info.getShopQrcode2() != null) {
            if (info.getShopQrcode2().getUrl() != null && !info.getShopQrcode2().getUrl().trim().equals("")) {
                qrCodeList.add(info.getShopQrcode2());
            }
        }
        qrCodeAdapter = new TemplateQrCodeAdapter(this, qrCodeList);
        rvQrCode.setAdapter(qrCodeAdapter);

        layoutPrinterNum.setVisibility(View.VISIBLE);
        layoutTemplateType.setVisibility(View.VISIBLE);
        settingList.setVisibility(View.VISIBLE);

        //----------------设置打印次数----------------//
        etPrinterNum.setText(String.format(getString(R.string.Option_board_printPageNumber), String.valueOf(info.getClientPageNum())));
        //----------------设置打印标题----------------//
        etTitle.setInputType(InputType.TYPE_NULL);
        // The title is not typed here; a tap opens the word or picture choice, and the text
        // follows the chosen type.
        etTitle.setFocusable(false);
        etTitle.setOnClickListener(v -> onLogoClick());
        onLogTypeReset();

        //--------------信息设置-----------------//
        settingAdapter = new SettingAdapter(mContext, settingSections110, info);
        settingList.setAdapter(settingAdapter);
        bottomLine.setVisibility(View.VISIBLE);
        layoutQrcode.setVisibility(View.VISIBLE);
        // The add entry was shown above; this hides it again if three codes are already present.
        onQrcodeReset();

    }

    /**
     * 选择打印次数
     */
    @OnClick(R.id.layout_printer_num)
    public void onPrinterNumberClick() {
        // Sends the current print rounds to PrintNumberSettingActivity as a sticky event and waits
        // for the list of names in onActivityResult.
        Intent intent = new Intent(this, PrintNumberSettingActivity.class);
        ArrayList<PrintTempSetting> printRounds = new ArrayList<>();
        List<PrintTempSetting> prints = info.getPrintRounds();
        // Without saved rounds, placeholders are built from the print count. A count of 3 gives
        // three entries named with the print page label followed by 1, 2 and 3. A null count sends
        // an empty list.
        if (prints == null) {
            Integer num = info.getPrintNum();
            if (num != null) {
                int index = 1;
                try {
                    index = num;
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReportUtil.recErrorMsg(e);
                }
                for (int i = 1; i <= index; i++) {
                    PrintTempSetting setting = new PrintTempSetting();
                    setting.setName(getString(R.string.Option_printPageNumber) + " " + i);
                    printRounds.add(setting);
                }
            }
        } else {
            printRounds.addAll(info.getPrintRounds());
        }
        intent.putExtra("printer.type", printerType);
        intent.putExtra("printer_num", info.getPrintNum());
        // The count is marked forbidden only for shop 99 on printer type 2.
        intent.putExtra("printer_num_forbid", shopId == 99 && printerType == 2);
        // Posted sticky before the screen starts, so the new screen can still read it after it
        // subscribes.
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_PRINT_TEMP_SETTING, printRounds));
        startActivityForResult(intent, PRINTER_NUM_REQUEST_CODE);
    }

    /**
     * 单据付款方式信息
     */
    @OnClick(R.id.flow_item)
    public void onFlowItemClick() {
        // The template is posted under action 154 before the screen starts. Its Save comes back
        // as action 155 in onReceiveEvent.
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_STICKY_PRINT_INFO, info));
        startActivity(new Intent(this, FlowItemActivity.class));
    }

    /**
     * 选择打印标题
     */
    private void onLogoClick() {
        // Offers a word or a picture title. The current choice is preselected as 0 when titleType
        // is word and as 1 for any other value.
        String[] strings = {getString(R.string.Option_words), getString(R.string.image_logo)};
        int which = 0;
        if (!info.getTitleType().equals("word")) {
            which = 1;
        }
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(strings, which, (dialog, which1) -> {
                    onLogoTypeSelect(which1);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /**
     * 选择打印标题类型（文字/图片）
     */
    /**
     * Stores the chosen template type and shows its name.
     */
    private void onLogoTypeSelect(String type) {
        info.setTemplateType(type);
        etTemplateType.setText(getTypeCN(type));
    }

    /**
     * Maps the dialog index to titleType, 0 to word and anything else to pic, and refreshes the
     * title field. It then offers to edit at once: word opens a text dialog and picture opens the
     * logo editor.
     */
    private void onLogoTypeSelect(int which) {
        //0，WORD，1-PIC
        info.setTitleType(which == 0 ? "word" : "pic");
        onLogTypeReset();
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.edit_now))
                .setPositiveButton(R.string.Option_QR_sure, (dialog, which1) -> {
                    if (which == 0) {
                        onWordTypeClick();
                    } else {
                        onPicTypeClick();
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /**
     * 添加二维码
     */
    @OnClick(R.id.layout_qrcode)
    public void onQrcodeClick() {
        // qrCodePosition of -1 tells the scan callback to add a new code instead of replacing one.
        qrCodePosition = -1;
        scan();
    }

    /**
     * 二维码点击
     */
    public void onQrcodeItemClick(int position, ShopQrcode qrcode) {
        // position indexes qrCodeList. Remove drops that code and shows the add entry again;
        // replace stores the position so the scan result overwrites that code.
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.Option_board_remove), getString(R.string.Option_board_replace)}, (dialog, which) -> {
                    if (which == 0) {
                        qrCodeList.remove(position);
                        qrCodeAdapter.notifyDataSetChanged();
                        onQrcodeReset();
                    } else {
                        qrCodePosition = position;
                        scan();
                    }
                }).setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /**
     * 扫描二维码，新增或替换当前位置的二维码
     */
    private void scan() {
        // Runs the scan with a permission request. The result is written as the URL of either the
        // code at qrCodePosition or a new code appended to qrCodeList.
        DKScanHelper.INSTANCE.scanWithAskPermission(this, new ScanResultCallback() {
            @Override
            public void scanResult(@NonNull String result) {
                // Nothing is stored when no template has loaded.
                if (info == null) {
                    return;
                }
                ShopQrcode qrcode;
                if (qrCodePosition != -1) {
                    qrcode = qrCodeList.get(qrCodePosition);
                } else {
                    qrcode = new ShopQrcode();
                    qrCodeList.add(qrcode);
                }
                qrcode.setUrl(result);
                qrCodeAdapter.notifyDataSetChanged();
                onQrcodeReset();
            }
        });
    }

    /**
     * 二维码少于3个时显示添加入口
     */
    private void onQrcodeReset() {
        // The add entry shows while fewer than three codes exist; a null list, as on the 80 path,
        // hides it.
        if (qrCodeList != null && qrCodeList.size() < 3) {
            layoutQrcode.setVisibility(View.VISIBLE);
        } else {
            layoutQrcode.setVisibility(View.GONE);
        }
    }

    /**
     * 处理模板类型
     */
    private void setTemplateType() {
        // Returns without a dialog until getTemplateType has filled the names.
        if (templateArray == null || templateArray.length <= 0) {
            return;
        }
        String currentType = info.getTemplateType();
        int checkedItem = 0;
        // The current type's index is preselected; when nothing matches, the first item is
        // checked.
        for (int i = 0; i < templateTypeList.size(); i++) {
            String s = templateTypeList.get(i).getType();
            if (s != null && s.equals(currentType)) {
                checkedItem = i;
                break;
            }
        }
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(templateArray, checkedItem, (dialog, which) -> {
                    String type = templateTypeList.get(which).getType();
                    // On the 110 path the pre-price row is restored first; custom types take it
                    // out again in onCustomTypeSelect or getTypeCN.
                    if (printerType == 2) {
                        if (!settingSections110.contains(Section.DISPLAY_PRE_PRICE)) {
                            // The row goes back right after DISPLAY_CLIENT_INFO, where
                            // initSettingSections placed it.
                            settingSections110.add(settingSections110.indexOf(Section.DISPLAY_CLIENT_INFO) + 1, Section.DISPLAY_PRE_PRICE);
                        }
                        // A custom pick goes through onCustomTypeSelect, which may ask for
                        // confirmation before the type changes; other types are stored and
                        // labelled at once.
                        if (type.equals("custom") || type.equals("customlong")) {
                            customTemplateType = type;
                            onCustomTypeSelect();
                        } else {
                            onLogoTypeSelect(type);
                        }
                        if (settingAdapter != null) {
                            settingAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Other printer types only store the type and show its name.
                        info.setTemplateType(type);
                        etTemplateType.setText(getTypeCN(type));
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /**
     * 根据标题类型重新显示标题
     */
    private void onLogTypeReset() {
        // Shows the typed title for word, and the image label for any other titleType.
        if (info.getTitleType().equals("word")) {
            etTitle.setText(info.getTitle());
        } else {
            etTitle.setText(getString(R.string.image_logo));
        }
    }

    /**
     * 输入文字标题
     */
    private void onWordTypeClick() {
        // Text typed in this dialog goes only into etTitle. info's title is not changed here; the
        // field's text is sent separately on save.
        EditText editText = new EditText(this);
        int dp16 = (int) getResources().getDimension(R.dimen.dp16);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(this)
                .setView(editText, dp16, dp16, dp16, dp16)
                .setTitle(getString(R.string.Option_shopSigns))
                .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {
                    etTitle.setText(editText.getText());
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
        // The keyboard request waits 100 ms after show, so the dialog's field is on screen when
        // the keyboard is asked for.
        editText.postDelayed(() -> imm.showSoftInput(editText, 0), 100);
    }

    /**
     * 编辑图片标题
     */
    private void onPicTypeClick() {
        Intent intent = new Intent(this, PrinterLogoEditActivity.class);
        intent.putExtra("shop_id", shopId);
        // The current picture title goes to the editor as JSON, and the edited result returns
        // under LOGOS_EDIT_REQUEST_CODE.
        intent.putExtra("json", GsonUtils.getInstance().beanToJson(info.getTitlePic()));
        startActivityForResult(intent, LOGOS_EDIT_REQUEST_CODE);
    }

    /**
     * Returns the board type label, a colon and the matching type name. The name is empty when the
     * list is not loaded or has no match.
     */
    private String getTypeCN(String type) {
        String typeCN = "";
        if (templateTypeList != null && templateTypeList.size() > 0) {
            for (TemplateType templateType : templateTypeList) {
                if (type != null && type.equals(templateType.getType())) {
                    typeCN = templateType.getName();
                    // Looking up a custom type also removes the pre-price row from the 110 list.
                    dealSpecialTemplateType(type);
                    break;
                }
            }
        }
        String shoptType = getString(R.string.Option_boardType);
        return shoptType + ":" + typeCN;
    }

    /**
     * 打印模板选择
     */
    @OnClick(R.id.layout_template_type)
    public void onTemplateTypeClick() {
        setTemplateType();
    }

    /**
     * 处理特殊类型：随心打印，去掉 DISPLAY_PRE_PRICE 项
     */
    private void dealSpecialTemplateType(String type) {
        // Removes DISPLAY_PRE_PRICE for custom and customlong. The adapter is not notified here;
        // setTemplateType notifies it after its own changes.
        if (type != null && (type.equals("custom") || type.equals("customlong"))) {
            if (settingSections110.contains(Section.DISPLAY_PRE_PRICE)) {
                settingSections110.remove(Integer.valueOf(Section.DISPLAY_PRE_PRICE));
            }
        }
    }

    /**
     * 处理随心打印选择
     */
    private void onCustomTypeSelect() {
        // Switches on the type already stored, not the one just picked. An already custom template
        // opens the row editor; any other type first asks for confirmation.
        switch (info.getTemplateType()) {
            case "custom":
            case "customlong":
                // Stores the remembered custom type and drops the pre-price row before the row
                // editor opens.
                onLogoTypeSelect(customTemplateType);
                if (settingSections110.contains(Section.DISPLAY_PRE_PRICE)) {
                    settingSections110.remove(Integer.valueOf(Section.DISPLAY_PRE_PRICE));
                }
                if (settingAdapter != null) {
                    settingAdapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(this, CustomTemplateActivity.class);
                // The chosen and unused product rows go out as JSON under json and json1, and they
                // come back the same way.
                intent.putExtra("json", GsonUtils.getInstance().beanToJson(info.getProductsRow()));
                intent.putExtra("json1", GsonUtils.getInstance().beanToJson(info.getUnuseProductsRow()));
                startActivityForResult(intent, CUSTOM_TEMPLATE_REQUEST_CODE);
                break;
            default:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.Option_choseCustomAleart)
                        .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {
                            onLogoTypeSelect(customTemplateType);
                            // After confirmation the stored type is now custom, so this call takes
                            // the first case and opens the editor.
                            onCustomTypeSelect();
                            if (settingAdapter != null) {
                                settingAdapter.notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton(R.string.Cancel, null)
                        .show();
                break;
        }
    }

    /**
     * 保存数据
     */
    public void onSaveClick(int type) {
        // Sends the bean with the current text of both lines, the title field and the QR list;
        // type is 0 from the toolbar and 1 from EVENT_SAVE_TEM_SET.
        mPresenter.onSaveClick(info, etLine1.getText().toString(), etLine2.getText().toString(), shopId, printerType, qrCodeList, etTitle.getText().toString(), type);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without data leave info unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case PRINTER_NUM_REQUEST_CODE:        // 打印次数页码返回
                    String json = data.getStringExtra("json");
                    // The page names come back as a JSON list, and its size becomes the print
                    // count: three names set printNum to 3.
                    List<String> strings = GsonUtils.getInstance().jsonToBean(json, new TypeToken<List<String>>() {
                    }.getType());
                    // Printer type 2 also keeps the names and the client page count.
                    if (printerType == 2) {
                        info.setPrintNumName(strings);
                        info.setClientPageNum(strings.size());
                    }
                    info.setPrintNum(strings.size());
                    etPrinterNum.setText(String.format(getString(R.string.Option_board_printPageNumber), strings.size()));
                    break;
                case CUSTOM_TEMPLATE_REQUEST_CODE:
                    String selectedJson = data.getStringExtra("json");
                    String unselectedJson = data.getStringExtra("json1");
                    List<ProductsRow> selected_list = GsonUtils.getInstance().jsonToBean(selectedJson, new TypeToken<List<ProductsRow>>() {
                    }.getType());
                    List<ProductsRow> un_selected = GsonUtils.getInstance().jsonToBean(unselectedJson, new TypeToken<List<ProductsRow>>() {
                    }.getType());
                    // Both product row lists are replaced with what the editor returned.
                    info.setProductsRow(selected_list);
                    info.setUnuseProductsRow(un_selected);
                    break;
                case LOGOS_EDIT_REQUEST_CODE:        // 图片logo返回
                    TitlePic logoPicJson = GsonUtils.getInstance().jsonToBean(data.getStringExtra("json"), TitlePic.class);
                    info.setTitlePic(logoPicJson);
                    break;
            }
        }
    }

    @Override
    public void onReceiveEvent(int action, @NonNull BaseEvent event) {
        super.onReceiveEvent(action, event);
        if (action == Event.EVENT_UPDATE_PRINT_TEMP_INFO) {
            // The new print rounds are sent by onPrinterNumberClick next time instead of
            // placeholders; a null list keeps the old rounds.
            List<PrintTempSetting> list_set = (List<PrintTempSetting>) event.getData();
            if (list_set != null) {
                info.setPrintRounds(list_set);
            }
        } else if (action == Event.EVENT_SAVE_TEM_SET) {
            // A save requested over the bus uses type 1, so onFinish reports back instead of
            // closing.
            onSaveClick(1);
        }
    }

    @Override
    public void onFinish(Response response, int from) {
        // 0 closes the screen; any other value posts EVENT_SAVE_TEM_SET_FINISH and keeps the
        // screen open.
        if (from == 0) {
            finish();
        } else {
            RxBus.getDefault().post(new BaseEvent(Event.EVENT_SAVE_TEM_SET_FINISH));
        }
    }

    /**
     * Builds the row orders; the position of each add matters to the later inserts.
     */
    private void initSettingSections() {

        //110
        settingSections110.add(Section.DISPLAY_PRICE_CAPITAL);
        settingSections110.add(Section.DISPLAY_PAYMENT);              //支付信息
        settingSections110.add(Section.DISPLAY_DELIVERY);               //送货信息
        settingSections110.add(Section.DISPLAY_DEBT);             //欠款信息
        settingSections110.add(Section.DISPLAY_CLIENT_INFO);               //客户信息
        // DISPLAY_PRE_PRICE follows DISPLAY_CLIENT_INFO, the spot where setTemplateType puts it
        // back.
        settingSections110.add(Section.DISPLAY_PRE_PRICE);
        settingSections110.add(Section.DISPLAY_ZERO);               //零行
        settingSections110.add(Section.DISPLAY_GOODS_REMARK);               //商品备注
        settingSections110.add(Section.DISPLAY_LINE);               //填写行
        settingSections110.add(Section.DISPLAY_PRODUCT_SINCERE_NUMBER);
        settingSections110.add(Section.DISPLAY_GOODS_DISCOUNT_TOTAL);               //货品折前总价
        settingSections110.add(Section.DISPLAY_UPWARD_ROUND);               //货品向上取整

        //80
        settingSections80.add(Section.DISPLAY_PRICE_CAPITAL);
        settingSections80.add(Section.DISPLAY_DELIVERY);               //送货信息
        settingSections80.add(Section.DISPLAY_DEBT);             //欠款信息
        settingSections80.add(Section.DISPLAY_CLIENT_INFO);               //客户信息
        settingSections80.add(Section.DISPLAY_GOODS_REMARK);               //商品备注
        settingSections80.add(Section.DISPLAY_LINE);               //填写行
        // These two rows are held apart and inserted only while the fill-in row is checked.
        tempSections80.add(Section.DISPLAY_ITEM_REF_LINE);         //货号行
        tempSections80.add(Section.DISPLAY_SKU_LINE);             //规格行
        // Added last, so that inserting at size minus one places the extra rows right after
        // DISPLAY_LINE.
        settingSections80.add(Section.DISPLAY_PRODUCT_SINCERE_NUMBER);
    }

    @Override
    public void getTemplateType(List<TemplateType> typeList) {
        // A null list keeps the type dialog from opening.
        if (typeList == null) {
            return;
        }
        templateTypeList = typeList;
        // Names are copied in list order, so a dialog index matches the same TemplateType.
        templateArray = new String[templateTypeList.size()];
        for (int i = 0; i < templateTypeList.size(); i++) {
            templateArray[i] = templateTypeList.get(i).getName();
        }
        // Also removes the pre-price row when the stored type is custom.
        etTemplateType.setText(getTypeCN(info.getTemplateType()));
    }

    @OnClick(R.id.badge)
    public void onBadgeClick() {
        NumberPickerDialog dialog;
        // The picked value sets printNum and the badge text; the dialog opens at the current print
        // count.
        dialog = new NumberPickerDialog(this, (picker, oldVal, newVal) -> {
            info.setPrintNum(newVal);
            badge.setText(String.valueOf(newVal));
        }, 4, 1, info.getPrintNum());
        dialog.show();

    }
}
