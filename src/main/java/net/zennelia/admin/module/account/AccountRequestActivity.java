/*
 * Edits an account application held as one JsonObject, shows it in a sectioned RecyclerView, and
 * drives its submission through the presenter. The JSON comes from the "json" intent extra or
 * starts empty. Row clicks, picker dialogs, activity results and a country event all write their
 * choices into that object, which the adapter shares. Save, try and pay all go through checkInfo,
 * which validates and then submits directly or first runs the inviter check. That check's
 * callbacks may route through a captcha screen (request 53) before submitting. Plan choice
 * (request 51), deletion and successful submission close the screen with RESULT_OK.
 */
package net.zennelia.admin.module.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.common.gmbase.bean.CountryAreaBean;
import com.pellavo.lib.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.account.adapter.SectionAdapter;
import net.zennelia.admin.module.account.adapter.SectionItemListenerImp;
import net.zennelia.admin.module.account.presenter.AccountRequestPresenter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.ZenneliaAccount;
import net.zennelia.lib.core.bean.Response;

public class AccountRequestActivity extends MvpBaseActivity<AccountRequestPresenter> implements OnRequestListener, AccountRequestPresenter.AccountRequestView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.list)
    public RecyclerView list;

    /**
     * The single application record shared by the whole screen: every picker writes into it, and
     * checkInfo, the presenter and PlanChooseActivity read it. It is non-null once onCreate has
     * run.
     */
    private JsonObject info;

    private SectionAdapter adapter;

    /**
     * 检查手机号是否是11位
     */
    private static Pattern pattern = Pattern.compile("^0?(11[0-9]|12[0-9]|13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])[0-9]{8}$");
    /**
     * Routes row clicks by section type. The holder is looked up by layout position and cast to
     * TextHolder, so each clickable row must use that holder type. Type, business, city and
     * country open pickers; any other type only toasts the row's first text.
     */
    private SectionItemListenerImp onItemClickListener = new SectionItemListenerImp() {
        @Override
        public void onItemClickListener(int position,int type) {
            SectionAdapter.TextHolder holder = (SectionAdapter.TextHolder) list.findViewHolderForLayoutPosition(position);
            switch (type) {
                case SECTION.TYPE:
                    onTypeClick(holder);
                    break;
                case SECTION.BUSINESS:
                    onBusinessClick(holder);
                    break;
                case SECTION.CITY:
                    onCityClick(holder);
                    break;
                case SECTION.COUNTRY:
                    onCountryClick(holder);
                    break;
                default:
                    toast(holder.text1.getText());
                    break;
            }
        }
    };

    /**
     * Row type codes shared with SectionAdapter: click callbacks receive them, and
     * getPositionByType maps a code back to a row position. The values are not in declaration
     * order (16 and 17 sit among the single digits), so a new code only needs to be unique.
     */
    public interface SECTION {
        int SPACE = 0; //空行
        int NAME = 1; //姓名
        int GENDER = 2; //性别
        int COMPANY = 3; //公司名称
        int COMPANYEMAIL = 16; //公司Email
        int TYPE = 4; //公司类型
        int BUSINESS = 5; //经营项目
        int CITY = 6; //城市
        int COUNTRY = 17; //国家
        int TEL = 7; //电话
        int ADDRESS = 8; //地址
        int ZIP = 15; //邮政编码
        int INVITE = 9; //邀请码
        int PAY = 10; //按钮
        int REMARK = 12; //备注
        int NOTICE = 13; //按钮
        int CANCEL = 14; //取消
    }

    private void deleteApply(){
        mPresenter.deleteApply(info);
    }

    /**
     * The right-hand "Modify" label is set only for a non-empty record, i.e. one passed in, and
     * onButtonRightClick reads that label to tell view mode from edit mode. This method needs info
     * to exist, so onCreate builds info first.
     */
    private void initViews() {
        mDKToolbar.setTitle(AppTypeUtils.isForeign() ? R.string.Login_create_company : R.string.Login_Apply_accountInfo);
        if (info.size() > 0)
            mDKToolbar.setRightText(R.string.Login_Apply_Modify);

        list.addItemDecoration(new LineDivider(this, 1));
        adapter = new SectionAdapter(this, info,onItemClickListener,this);
        list.setAdapter(adapter);

        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonRightClick();
            }
        });
    }

    /**
     * Opens a multi-choice dialog over all industries, with those already in info pre-ticked. The
     * stored value may be absent, a "#"-joined string or a JSON array. For example, "3#7" splits
     * into keys "3" and "7", which tick the entries with those keys.
     */
    private void onBusinessClick(final SectionAdapter.TextHolder holder) {
        String[] businesses;
        JsonElement industry = info.get("industry");
        if (industry == null) {
            businesses = new String[0];
        } else if (industry.isJsonPrimitive()) {
            businesses = industry.getAsString().split("#");
        } else {
            businesses = SimpleGson.getInstance().fromJson(industry, String[].class);
        }
        // keys, names and selects are parallel arrays filled in the map's iteration order, so
        // dialog index i is entry i here.
        JsonObject industries = DataManager.getInstance().getIndustries();
        final String[] names = new String[industries.size()];
        final String[] keys = new String[industries.size()];
        final boolean[] selects = new boolean[industries.size()];

        int i = 0;
        for (Map.Entry<String, JsonElement> entry : industries.entrySet()) {
            keys[i] = entry.getKey();
            names[i] = entry.getValue().getAsString();
            selects[i] = false;
            for (String business : businesses) {
                if (entry.getKey().equals(business)) {
                    selects[i] = true;
                    break;
                }
            }
            i++;
        }
        new AlertDialog.Builder(this)
                .setMultiChoiceItems(names, selects, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        selects[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, the ticked names are joined with "、" for display and their
                        // keys are stored as a JSON array, replacing any string form. Ticking A
                        // and C gives "A、C" and ["kA","kC"]. Cancel leaves info untouched.
                        StringBuilder str = new StringBuilder();
                        JsonArray industries = new JsonArray();
                        for (int i = 0; i < keys.length; i++) {
                            if (selects[i] && selects[i]) {
                                if (str.length() > 0)
                                    str.append("、");
                                str.append(names[i]);
                                industries.add(keys[i]);
                            }
                        }
                        holder.text2.setText(str);
                        info.add("industry", industries);
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /**
     * The result comes back in onActivityResult under request 50, which reads the "city" extra.
     */
    private void onCityClick(final SectionAdapter.TextHolder holder) {
        startActivityForResult(new Intent(this, CityPickerActivity.class), 50);
    }

    /**
     * Opens the country selector in its Country mode under request code 50.
     */
    private void onCountryClick(final SectionAdapter.TextHolder holder) {
        Intent intent = new Intent(this,CountrySelectActivity.class);
        intent.putExtra("TYPE",CountrySelectActivity.Country);
        startActivityForResult(intent, 50);
    }


    /**
     * Shows a single-choice dialog over the sale types from the cached account. The preselected
     * index is the one whose id equals info's sale_type_id. With no stored id or no match, index
     * stays -1 and nothing is preselected. The loop does not stop at a match, so with duplicate
     * ids the last one wins.
     */
    private void onTypeClick(final SectionAdapter.TextHolder holder) {
        final List<ZenneliaAccount.Industry> saleTypeList = DataManager.getInstance().getZenneliaAccount().getSaleTypeList();
        List<String> nameList = new ArrayList<>();
        for (ZenneliaAccount.Industry industry : saleTypeList) {
            nameList.add(industry.getName());
        }
        final String[] names = nameList.toArray(new String[saleTypeList.size()]);
        int index = -1;
        JsonElement element = info.get("sale_type_id");
        String selectedTypeId = null;
        if (element != null)
            selectedTypeId = element.getAsString();

        for (int i = 0; i < saleTypeList.size(); i++) {
            if (saleTypeList.get(i).getId().equals(selectedTypeId))
                index = i;
        }
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(names, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking an item writes both the row text and the id, then closes the
                        // dialog at once; there is no confirm step.
                        holder.text2.setText(names[which]);
                        info.addProperty("sale_type_id", saleTypeList.get(which).getId());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }


    /**
     * This is the save path used by the toolbar's right button in edit mode.
     */
    private void saveApply() {
        checkInfo(info, "save");
    }

    @Override
    public void accountDeleteApplyResult(Response response) {
        toast(response.getMessage());
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns the list to view mode and restores the "Modify" label, so the next right-button
     * press re-enters edit mode instead of saving again.
     */
    @Override
    public void accountUpdateApplyResult(Response response) {
        adapter.setInViewMode(true);
        mDKToolbar.setRightText(R.string.Login_Apply_Modify);
        setResult(RESULT_OK);
    }

    @Override
    public void alert(CharSequence message) {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.Option_QR_sure, null)
                .show();
    }

    /**
     * Checks the required fields in a fixed order and alerts on the first missing one, returning
     * false. check_for is written first, even when validation fails, because onCheckSuccess later
     * reads it to tell "try" from the other flows. Returns true only when submission is handed
     * straight to the presenter.
     */
    public boolean checkInfo(final JsonObject info, String checkFor) {
        info.addProperty("check_for", checkFor);

        Logger.json(info.toString());

        if (!info.has("username") || TextUtils.isEmpty(info.get("username").getAsString())) {

            alert(getString(R.string.Login_Apply_enterName));
            return false;
        }

        if (!info.has("name") || TextUtils.isEmpty(info.get("name").getAsString())) {
            alert(getString(R.string.Login_Apply_enterCompanyName));
            return false;
        }
        if (!info.has("sale_type_id") || TextUtils.isEmpty(info.get("sale_type_id").getAsString())) {
            alert(getString(R.string.Login_Apply_choseType));
            return false;
        }
        // industry is read as an array, the form that onBusinessClick writes.
        if (!info.has("industry") || info.get("industry").getAsJsonArray().size() == 0) {
            alert(getString(R.string.Login_Apply_choseBusinessType));
            return false;
        }
        if (!info.has("city") || TextUtils.isEmpty(info.get("city").getAsString())) {
            alert(getString(R.string.Login_Apply_choseCity));
            return false;
        }
        if (!info.has("address") || TextUtils.isEmpty(info.get("address").getAsString())) {
            alert(getString(R.string.Login_Apply_enterShopAddress));
            return false;
        }

        // Zip, company email and country code are required only for the foreign app type.
        if (AppTypeUtils.isForeign() && (!info.has("zip") || TextUtils.isEmpty(info.get("zip").getAsString()))) {
            alert(getString(R.string.please_input_zip));
            return false;
        }
        if (AppTypeUtils.isForeign() && (!info.has("email") || TextUtils.isEmpty(info.get("email").getAsString()))) {
            alert(getString(R.string.please_input_company_email));
            return false;
        }
        if (AppTypeUtils.isForeign() && (!info.has("country_code") || TextUtils.isEmpty(info.get("country_code").getAsString()))) {
            alert(getString(R.string.please_input_country_info));
            return false;
        }

        // A non-empty inviter is verified first, and the answer arrives through onCheckSuccess or
        // onCheckFailed. A false here therefore means pending, not invalid.
        if (info.has("inviter") && !TextUtils.isEmpty(info.get("inviter").getAsString())) {
            mPresenter.check(info);
            return false;
        }

        mPresenter.onCheckSuccess(info);

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 50 is the city picker result. The city row is updated directly only if it is laid
        // out; otherwise only info changes.
        if (requestCode == 50 && resultCode == RESULT_OK) {
            String city = data.getStringExtra("city");
            info.addProperty("city", city);

            RecyclerView.ViewHolder viewHolder = list.findViewHolderForLayoutPosition(adapter.getPositionByType(SECTION.CITY));
            if(viewHolder != null){
                SectionAdapter.TextHolder holder = (SectionAdapter.TextHolder) viewHolder;
                holder.text2.setText(city);
            }
        } else if (requestCode == 51 && resultCode == RESULT_OK) {
            // Code 51 means a plan was chosen, so the application is complete.
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 53 && resultCode == RESULT_OK) {
            // Code 53 means the captcha screen returned the inviter's phone number and code, and
            // these go with the submission.
            info.addProperty("inviter", data.getStringExtra("phone_number"));
            info.addProperty("code", data.getStringExtra("captcha"));
            mPresenter.onCheckSuccess(info);
        }
    }

    /**
     * Opens the success screen, then finishes with RESULT_OK.
     */
    @Override
    public void onApplySuccess() {
        Intent intent = new Intent(this, SuccessActivity.class);
        intent.setAction("apply");
        startActivity(intent);

        setResult(RESULT_OK);
        hideProgress();
        finish();
    }

    public void onBackClick() {
        finish();
    }

    /**
     * The right button toggles. While it reads "Modify", pressing it unlocks editing and relabels
     * it "Save"; otherwise pressing it saves.
     */
    public void onButtonRightClick() {
        if (mDKToolbar.isRightTextEqualsTxt(R.string.Login_Apply_Modify)) {
            adapter.setInViewMode(false);
            mDKToolbar.setRightText(R.string.Login_Apply_save);
        } else {
            saveApply();
        }
    }

    /**
     * Asks for confirmation before deleting. The presenter answers through
     * accountDeleteApplyResult, which closes the screen.
     */
    @Override
    public void onCancelClick() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.give_up_apply_account)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteApply();
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }


    /**
     * Once the captcha is sent, opens CaptchaActivity with action "pay". Its result (phone_number
     * and captcha) is handled under request 53.
     */
    @Override
    public void onCaptchaSendSuccess(String number) {
        Intent intent = new Intent(this, CaptchaActivity.class);
        intent.putExtra("phone_number", number);
        intent.setAction("pay");
        startActivityForResult(intent, 53);
    }

    /**
     * The inviter check failed. "Correct" only dismisses the dialog so the user can edit; "skip"
     * submits without a verified inviter.
     */
    @Override
    public void onCheckFailed(String message) {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.Login_Apply_correct, null)
                .setNegativeButton(R.string.Login_Apply_Skip, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.onCheckSuccess(info);
                    }
                })
                .show();
    }

    /**
     * The inviter check passed. For "try", submission goes ahead at once. Otherwise the user can
     * send a captcha to the given number, which continues in onCaptchaSendSuccess, or give up and
     * submit directly.
     */
    @Override
    public void onCheckSuccess(String message, final String number) {
        if (info.get("check_for").getAsString().equals("try")) {
            mPresenter.onCheckSuccess(info);
            return;
        }
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.Option_pay_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.sendCaptcha(number);
                    }
                })
                .setNegativeButton(R.string.Login_Apply_giveup, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.onCheckSuccess(info);
                    }
                })
                .show();
    }

    /**
     * Subscribes to bus events, then builds info. A missing or empty "json" extra, or one that
     * parses to null, gives an empty record, which also leaves the "Modify" label unset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        receiveEvent();

        String json = getIntent().getStringExtra("json");
        if (!TextUtils.isEmpty(json))
            info = SimpleGson.getInstance().fromJson(json, JsonObject.class);

        if (info == null)
            info = new JsonObject();
        initViews();
    }

    @Override
    public void onPayClick() {
        checkInfo(info, "pay");
    }

    /**
     * Country selection arrives as an EVENT_COUNTRY_CODE event whose data is cast to
     * CountryAreaBean. Its key becomes country_code and the whole list rebinds. A failing cast is
     * caught and only printed.
     */
    @Override
    public void onReceiveEvent(int code, @NonNull BaseEvent baseEvent) {
        super.onReceiveEvent(code, baseEvent);
        if (code == Event.EVENT_COUNTRY_CODE){
            try {
                CountryAreaBean countryInfo = (CountryAreaBean)baseEvent.getData();
                info.addProperty("country_code",countryInfo.getKey());
                adapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onTryClick() {
        checkInfo(info, "try");
    }

    /**
     * Passes the current record as JSON to PlanChooseActivity; a RESULT_OK under request 51
     * finishes this screen.
     */
    @Override
    public void planChoose() {
        Intent intent = new Intent(this, PlanChooseActivity.class);
        intent.putExtra("json", info.toString());
        intent.setAction("pay");
        startActivityForResult(intent, 51);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_request;
    }
}
