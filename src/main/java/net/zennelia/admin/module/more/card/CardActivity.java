/*
 * Shows the company's card (account, name, industry, city, phone, address, avatar) and lets the
 * user edit city, phone, address and avatar. Views are filled first from the CompanyInfo cached in
 * DataManager, then refreshed when the presenter's sync reply reaches syncCompanyInfoResult. The
 * toolbar toggles the shared isEdit flag; updateUI applies it to the toolbar and fields. A new
 * avatar goes through the picker, then the crop screen, then an upload, and its upload name is
 * kept in imgPath. save() sends the fields and imgPath through the presenter, and setCompanyResult
 * writes them back into the cache and leaves edit mode.
 */
package net.zennelia.admin.module.more.card;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.pellavo.lib.ui.widget.IconTextView;
import com.solriro.zennelia.common.utils.FileUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.account.CityPickerActivity;
import net.zennelia.admin.module.more.card.shop.ChooseShopActivity;
import net.zennelia.admin.module.more.presenter.CardPresenter;
import net.zennelia.admin.upload.UploadManager;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.FormatUtils;
import net.zennelia.admin.util.MatisseHelper;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.common.CommonSettingView;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CompanyInfo;
import net.zennelia.lib.core.bean.CompanyInfoResponse;
import net.zennelia.lib.core.bean.PaymentResponse;

/**
 * 卡片
 * 只有主账号能修改图片
 */

public class CardActivity extends MvpBaseActivity<CardPresenter> implements CardPresenter.CardView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    /**
     * Cache file the crop screen writes to; set in the picker branch before the crop starts and
     * read again when the crop result (102) returns.
     */
    private File localCropImg;

    @BindView(R.id.tv_admin_account)
    public TextView tvAdminAccount;
    @BindView(R.id.tv_company_name)
    public TextView tvCompanyName;
    @BindView(R.id.tv_industry)
    public TextView tvIndustry;
    @BindView(R.id.tv_main_account)
    public TextView mainAccountTextView;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_phone)
    public EditText tvPhone;
    @BindView(R.id.tv_address)
    public EditText tvAddress;
    @BindView(R.id.common_view_shop_name)
    public CommonSettingView shopView;
    @BindView(R.id.layout_company_image)
    public LinearLayout companyLayout;
    @BindView(R.id.img_company)
    public FrescoImageView companyImg;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_trojan)
    public TextView tvTrojan;

    @BindView(R.id.icon_right_arrow)
    public IconTextView companyRightArrow;


    /**
     * Edit-mode flag: decides what a tap on the image does, which fields are enabled and what the
     * toolbar buttons do.
     */
    public boolean isEdit = false;
    /**
     * Avatar value sent by save(): the cached avatar, or the generated upload name after a new
     * crop.
     */
    public String imgPath;

    @SuppressLint("CheckResult")
    private void initView() {
        setupToolBar();
        // The cache may be empty here; the fields then stay blank until syncCompanyInfoResult
        // fills them.
        CompanyInfo company = DataManager.getInstance().getCompanyInfo();
        if (company != null) {
            setupViews(company);
        }
        // The shop chooser is shown only to the main account.
        shopView.setVisibility(DataManager.getInstance().getEnvironment().isMainAccount() ? View.VISIBLE : View.GONE);
        shopView.setOnClickListener(v -> startActivity(new Intent(CardActivity.this, ChooseShopActivity.class)));
        RxViewUtils.clicks(companyLayout)
                .subscribe(o -> {
                    // In edit mode only the main account can open the picker, so taps from other
                    // accounts do nothing; this matches the arrow shown in updateUI.
                    if (isEdit) {
                        if (DataManager.getInstance().getEnvironment().isMainAccount())
                            MatisseHelper.toMatisseWithBlack(this, 1);
                    } else {
                        //查看大图
                        ArrayList<String> list = new ArrayList<>();
                        String str = ZenneliaUtil.getFixedImageUri(imgPath, false).toString();
                        // An empty URI string is left out, so the browser is opened with an empty
                        // list instead of a blank entry.
                        if(!str.isEmpty()){
                            list.add(str);
                        }
                        FlutterJumpHelper.jumpImageBrowser(mContext,list,"",0);
                    }
                });
        tvVersion.setText("V2.65.8");
        // The label is "F" followed by the app-data value stored under this key.
        tvTrojan.setText("F"+DataCenterManager.INSTANCE.getAppDataObject().get("trojan_version"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached data is shown first, then the sync request asks for fresh company info.
        initView();
        mPresenter.syncCompanyInfo();
    }

    private void replaceKey() {
        View view = View.inflate(mContext, R.layout.alert_edit_layout, null);
        final EditText editText = view.findViewById(R.id.et);
        new AlertDialog.Builder(mContext)
                .setView(view)
                .setMessage("更换key")
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String s = "";
                        try {
                            s = editText.getText().toString();
                        } catch (Exception ignored) {
                        }
                        DataCenterManager.INSTANCE.getUserDataObject().set("token", s);
                    }
                }).show();
    }

    /**
     * Sends the current text of the fields as shown; the cache is updated only when
     * setCompanyResult runs, and edit mode stays on until then.
     */
    private void save() {
        mPresenter.setCompany(new ParamsBuilder()
                .put("company_city", tvCity.getText().toString())
                .put("company_tel", tvPhone.getText().toString())
                .put("company_add", tvAddress.getText().toString())
                .put("company_avatar", imgPath)
                .build());
    }

    private void setupToolBar() {
        // The right button has two roles: outside edit mode it enters edit mode, and inside it
        // saves.
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    save();
                } else {
                    isEdit = true;
                    updateUI();
                }
            }
        });

        // Cancel drops any new avatar by restoring imgPath from the cache; updateUI then reloads
        // every field from the cache, undoing unsaved text.
        mDKToolbar.setLeftTextListener(v -> {
            isEdit = false;
            imgPath = DataManager.getInstance().getCompanyInfo().getCompanyAvatar();
            updateUI();
        });
    }

    private void setupViews(CompanyInfo mCompanyInfo) {

        // Overwrites imgPath, so this call replaces any avatar name set in edit mode with the
        // given info's avatar.
        imgPath = mCompanyInfo.getCompanyAvatar();

        tvAdminAccount.setText(DataManager.getInstance().getEnvironment().getStaffName());

        tvCompanyName.setText(mCompanyInfo.getName());

        tvAddress.setText(mCompanyInfo.getAddress());

        tvCity.setText(mCompanyInfo.getCity());

        companyImg.loadView(ZenneliaUtil.getFixedImageUri(mCompanyInfo.getCompanyAvatar(), true), R.mipmap.ic_default);

        StringBuilder builder = new StringBuilder();

        // Joins industries with commas and no spaces, e.g. ["A","B"] gives "A,B"; an empty list
        // gives an empty label.
        for (int i = 0; i < mCompanyInfo.getIndustry().size(); i++) {
            if (i > 0) {
                builder.append(",");
            }

            builder.append(mCompanyInfo.getIndustry().get(i));
        }

        tvIndustry.setText(builder.toString());

        tvPhone.setText(mCompanyInfo.getPhone());

        // The account number is shown masked by FormatUtils.hidePhone, not in full.
        mainAccountTextView.setText(FormatUtils.hidePhone(mCompanyInfo.getCompanyAccount()));

    }

    private void updateUI() {
        mDKToolbar.setRightText(isEdit ? R.string.Cancel : R.string.Login_Apply_Modify);
        mDKToolbar.setRightText(isEdit ? R.string.Login_Apply_save : R.string.Login_Apply_Modify);
        // While editing, the back icon is hidden and a cancel text takes its place.
        mDKToolbar.setLeftIconVisible(!isEdit);
        mDKToolbar.setLeftTextVisible(isEdit);
        if (isEdit) {
            mDKToolbar.setLeftText(R.string.cancel);
        }

        companyRightArrow.setVisibility(isEdit && DataManager.getInstance().getEnvironment().isMainAccount() ? View.VISIBLE : View.GONE);
        tvAddress.setEnabled(isEdit);
        tvPhone.setEnabled(isEdit);
        tvCity.setEnabled(isEdit);
        // The city picker listener exists only in edit mode; passing null removes it again. The
        // picker returns with request code 50.
        tvCity.setOnClickListener(isEdit ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardActivity.this, CityPickerActivity.class);
                startActivityForResult(intent, 50);
            }
        } : null);

        // Leaving edit mode reloads the views from the cache. After cancel this reverts the edits;
        // after setCompanyResult it shows the saved values.
        if (!isEdit) {
            CompanyInfo company = DataManager.getInstance().getCompanyInfo();
            if (company != null) {
                setupViews(company);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker, crop or city choice leaves state
        // unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 50:
                    // The city is only displayed here; it is sent when save() reads tvCity.
                    String city = data.getStringExtra("city");
                    tvCity.setText(city);
                    break;
                case 102:
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(localCropImg.getAbsolutePath());
                    // The crop is uploaded under a new name, which save() sends as the avatar.
                    imgPath = FileUtils.md5(DataManager.getInstance().getAccountKey() + System.currentTimeMillis()) +
                            "." + DataCenterManager.INSTANCE.getUploadFileObject().getImgFormat();
                    // The upload is queued under the generated name and the service is started.
                    // The local crop is shown at once without waiting for the upload.
                    UploadManager.getInstance().addUploadTaskByPath("image/*", localCropImg.getAbsolutePath(), imgPath, false);
                    UploadManager.getInstance().startService();
                    companyImg.loadView(Uri.fromFile(localCropImg), R.mipmap.ic_default);
                    break;
                case 11111:
                    List<Uri> uris = Matisse.obtainResult(data);
                    // Only the first selected image is used.
                    Uri uri = uris.get(0);
                    String absolutePath = FileUtil.getRealPathFromUri(mContext, uri);

                    // A new timestamp-named cache file is made for each crop, so earlier crops are
                    // not overwritten.
                    localCropImg = new File(App.getContext().getCacheDir().getPath(), System.currentTimeMillis() + "_crop" + ".jpg");

                    // The crop screen returns with request code 102, which uploads the file
                    // written to localCropImg.
                    CropActivity.Companion.startCrop(this, 102, absolutePath, localCropImg.getAbsolutePath());
                    break;
            }

        }
    }

    @Override
    public void setCompanyResult(PaymentResponse response) {
        // The response is not read. The cached info gets the values that were on screen when this
        // reply arrived, and then edit mode ends.
        CompanyInfo companyInfo = DataManager.getInstance().getCompanyInfo();
        companyInfo.setCity(tvCity.getText().toString());
        companyInfo.setPhone(tvPhone.getText().toString());
        companyInfo.setAddress(tvAddress.getText().toString());
        companyInfo.setCompanyAvatar(imgPath);
        DataManager.getInstance().setCompanyInfo(companyInfo);
        isEdit = false;
        updateUI();
    }

    @Override
    public void syncCompanyInfoResult(CompanyInfoResponse response) {
        // Updates the cache and the views, but leaves isEdit unchanged.
        DataManager.getInstance().onCompanyInfoSync(response.getCompanyInfo());
        setupViews(response.getCompanyInfo());
    }
}
