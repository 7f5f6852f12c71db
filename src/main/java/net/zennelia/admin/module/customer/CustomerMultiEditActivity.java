/*
 * Batch edit screen that applies one set of attributes to many customers at once. onCreate reads
 * the title, the selected customer count and the filter JSON from the intent. It then builds an
 * ordered list of HolderData rows that CustomerMultiEditAdapter displays. The category dialog and
 * the seller and replenishment pickers write into each row's value field, and the adapter is
 * refreshed after every change. The toolbar action may ask for confirmation first, then calls
 * onSaveClick. onSaveClick turns every enabled row that has a value into one attribute map and
 * sends it, together with the filter and the count, through the presenter. When the presenter
 * reports back, the screen returns RESULT_OK and closes with a slide-down animation.
 */
package net.zennelia.admin.module.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.adapter.CustomerMultiEditAdapter;
import net.zennelia.admin.module.customer.presenter.CustomerMultiEditPresenter;
import net.zennelia.admin.module.goods.ReplenishmentTypeActivity;
import net.zennelia.admin.module.shop.ShopStaffSelectActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.Staff;

/**
 * 客户列表批量修改
 */
public class CustomerMultiEditActivity extends MvpBaseActivity<CustomerMultiEditPresenter> implements CustomerMultiEditPresenter.CustomerMultiEditView{
    /**
     * These constants are HolderData.type values, i.e. row sub-kinds, not view types;
     * CHOOSE_SELLER_BACK is instead a request code for onActivityResult.
     */
    public final static int CUSTOMER_LEVEL = 1; //客户等级
    public final static int CUSTOMER_ATTR_TITLE = 0;//title 行标示
    public final static int CUSTOMER_CAT_1 = 3; //客户分类1
    public final static int CUSTOMER_CAT_2 = 4; //客户分类2
    public final static int CUSTOMER_CAT_3 = 5; //客户分类3
    public final static int CUSTOMER_CAT_4 = 6; //客户分类4
    public final static int CUSTOMER_CAT_5 = 8;  //采购报货分类
    public final static int CUSTOMER_SELLER = 9; //客户导购员
    public final static int CHOOSE_SELLER_BACK = 111; //选择导购员之后返回
    public final static int DEBT_LIMIT = 7; //客户透支额度

    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    /**
     * Parsed from the "params" extra; the "type" and "shop_id" keys decide which rows appear and
     * which store group the seller picker uses.
     */
    public Map<String,Object> filterParams;
    /**
     * The same instance that sits in data, so writing its value from a picker result changes the
     * list row directly.
     */
    private HolderData sellHolder;
    private HolderData buhuobaoCat;
    public CustomerMultiEditAdapter adapter;
    public List<HolderData> data = new ArrayList<>();
    // 导购员组织结构
    private long clientGroupId = 0;
    /**
     * Defaults to 0 when the intent has no "num" extra; it is shown in the confirm dialog and sent
     * as "quantity".
     */
    private int customerNum; // 勾选客户的数量

    /**
     * The raw filter JSON is kept alongside the parsed map because onSaveClick sends it unchanged
     * as "filter".
     */
    private String filterParamsStr;
    private boolean unAuthCustomer;
    /**
     * Returns true only when "type" is not the string "2" and either "shop_id" is present or
     * exactly one client group id is known. As a side effect it sets clientGroupId from the shop's
     * group, falling back to 0 when shop_id is absent or cannot be parsed as a Long.
     */
    private boolean checkAddSell(){
        if (filterParams.get("type")==null||!filterParams.get("type").equals("2")){
            Set<Long> clientGroupIds = DataManager.getInstance().getClientGroupIds();
            clientGroupId = 0;
            if (filterParams.get("shop_id")!=null){
                try {
                    clientGroupId = DataManager.getInstance().getShopClientGroupId(Long.valueOf(filterParams.get("shop_id").toString()));
                }catch (Exception exp){
                    clientGroupId = 0;
                }
            }
            // Because && binds tighter than ||, this reads as: shop_id present, or (shop_id absent
            // and exactly one group id).
            if (filterParams.get("shop_id")!=null||filterParams.get("shop_id")==null&& clientGroupIds.size() ==1){
                return true;
            }
        }
        return false;
    }

    private void initToolbar(){
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onClick(View v) {
                // The confirm dialog appears only when buhuobaoCat is enabled and has a value, and
                // either the customer is not flagged as unauthorised, or both DataManager checks
                // are false; && binds tighter than ||. In every other case the save runs at once.
                if (null != buhuobaoCat && buhuobaoCat.enabled && buhuobaoCat.value != null
                        && (!unAuthCustomer || !DataManager.getInstance().isBasicReplenishment() && !DataManager.getInstance().unauthorizedCloseViewGoods())) {
                    new AlertDialog.Builder(CustomerMultiEditActivity.this)
                            .setTitle(R.string.Buhuobao_changeCate)
                            .setMessage(String.format(getString(R.string.Client_buHuoBaoAlert), String.valueOf(customerNum)))
                            .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onSaveClick();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.Cancel, null)
                            .show();
                }else{
                    onSaveClick();
                }
            }
        });
    }

    @Override
    public void customerBatchSetAttrResult(Response response) {
        // The response body is not inspected; reaching this callback alone marks the batch edit as
        // done.
        setResult(Activity.RESULT_OK);
        finish();
    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit uses no enter animation and slides this screen down.
        overridePendingTransition(0,R.anim.slide_out_down);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every row value as it was.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case CHOOSE_SELLER_BACK:
                    if (sellHolder != null){
                        // The staff comes back as a Parcelable but is stored as JSON, because
                        // onSaveClick parses the seller row's value from a JSON string.
                        Staff staff = data.getParcelableExtra("CHOOSE_STAFF");
                        if(staff != null){
                            sellHolder.value = JsonUtils.toJson(staff);
                        }else{
                            sellHolder.value = null;
                        }
                    }

                    if (adapter != null) adapter.notifyDataSetChanged();
                    break;
                case Request.REPLENISHMENT_CATEGORY_SELECTED:
                 // The picker returns a JSON list of Long ids; it is re-serialized into the row,
                 // and onSaveClick later sends only the first id.
                 List<Long> replenishments = GsonUtils.getInstance().json2ObList(data.getStringExtra("SELECT_REPLENISHMENT"),Long.class);
                   unAuthCustomer = data.getBooleanExtra("SELECT_UNANTH_CUSTOMER", false);
                    if (buhuobaoCat != null) {
                        buhuobaoCat.value = JsonUtils.toJson(replenishments);
                    }
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        customerNum = getIntent().getIntExtra("num", 0);
        mDKToolbar.setTitle(title);
        filterParamsStr = getIntent().getStringExtra("params");
        // Every later filterParams.get call assumes this parse produced a non-null map.
        filterParams = SimpleGson.getInstance().fromJson(filterParamsStr,new TypeToken<Map<String,Object>>(){}.getType());
        initToolbar();
        // Row order is: title, client level (skipped when type is "2"), the client_cat1 to
        // client_cat4 rows that have categories, the seller row when checkAddSell allows it, and
        // the debt limit row last; the first argument is the viewType that selects the save
        // branch.
        data.add(new HolderData(CUSTOMER_ATTR_TITLE,0, ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_attribute)));
        if (filterParams.get("type")==null||!filterParams.get("type").equals("2")){
            data.add(new HolderData(1,CUSTOMER_LEVEL, ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allClientLV)));
        }

        if(!DataManager.getInstance().getCategories("client_cat1").isEmpty()){
            data.add(new HolderData(2,CUSTOMER_CAT_1, DataManager.getInstance().getAlias("client_cat1")));
        }
        if(!DataManager.getInstance().getCategories("client_cat2").isEmpty()){
            data.add(new HolderData(2,CUSTOMER_CAT_2, DataManager.getInstance().getAlias("client_cat2")));
        }
        if(!DataManager.getInstance().getCategories("client_cat3").isEmpty()){
            data.add(new HolderData(2,CUSTOMER_CAT_3, DataManager.getInstance().getAlias("client_cat3")));
        }
        if(!DataManager.getInstance().getCategories("client_cat4").isEmpty()){
            data.add(new HolderData(2,CUSTOMER_CAT_4, DataManager.getInstance().getAlias("client_cat4")));
        }
        // 导购员
        if (checkAddSell() ){
            sellHolder = new HolderData(2,CUSTOMER_SELLER,getString(R.string.Client_saleer) );
            data.add(sellHolder);
        }
        // 超过欠款
        data.add(new HolderData(3,DEBT_LIMIT,getString(R.string.Option_beyondArrearsShort)));
        // The adapter gets this same list, so later changes to a HolderData value appear after
        // notifyDataSetChanged.
        adapter = new CustomerMultiEditAdapter(this, data);
        list.setAdapter(adapter);
        list.addItemDecoration( new LineDivider(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_multi_edit;
    }

    public void onReplenishmentClick(HolderData data) {
        // The cast applies before the comparison, so this tests the value for null and passes ""
        // when nothing has been chosen yet.
        String replenishments = (String) data.value != null ? (String) data.value : "";
        Intent intent = ReplenishmentTypeActivity.viewUrl(this, DataManager.getInstance().getReplenishmentCatUrl(), 3, replenishments);
        startActivityForResult(intent, Request.REPLENISHMENT_CATEGORY_SELECTED);
    }

    public void onStaffSellClick(HolderData holder) {
        Intent intent = new Intent(CustomerMultiEditActivity.this, ShopStaffSelectActivity.class);
        // The current seller JSON is passed so the picker can show it as already selected.
        if (holder.value != null){
            String value = (String) holder.value;
            intent.putExtra("CHOOSE_STAFF",value);
        }
        // Set by checkAddSell in onCreate; 0 means no specific shop group was found.
        intent.putExtra("customer.shop.id", clientGroupId);
        startActivityForResult(intent, CHOOSE_SELLER_BACK);
    }

    /**
     * Shows the categories for key as a list dialog. Tapping an entry stores that Category object
     * in the row, and the clear button sets the value to null. The button labeled Cancel only
     * closes the dialog. A key outside client_cat1 to client_cat4 leaves the value unchanged but
     * still refreshes the list.
     */
    public void onCategoryClick(final String key, final HolderData holderData) {
        final List<Category> categories = DataManager.getInstance().getCategories(key);

        String[] names = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            names[i] = categories.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Category value = categories.get(which);
                        switch (key) {
                            case "client_cat1":
                                holderData.value = value;
                                break;
                            case "client_cat2":
                                holderData.value = value;
                                break;
                            case "client_cat3":
                                holderData.value = value;
                                break;
                            case "client_cat4":
                                holderData.value = value;
                                break;
                        }
                        adapter.notifyDataSetChanged();
                    }
                })
                .setPositiveButton(R.string.Cancel, null)
                .setNegativeButton(R.string.Product_clear, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (key) {
                            case "client_cat1":
                                holderData.value = null;
                                break;
                            case "client_cat2":
                                holderData.value = null;
                                break;
                            case "client_cat3":
                                holderData.value = null;
                                break;
                            case "client_cat4":
                                holderData.value = null;
                                break;
                        }
                        adapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    /**
     * Only rows that are enabled and have a non-null value contribute to the attribute map. Debt
     * limit example: a value of "500" sends "500", while the text of R.string.Setted sends "-1".
     * The request carries the original filter JSON, the attribute map as a JSON string, and the
     * customer count.
     */
    public void onSaveClick() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("filter",filterParamsStr);
        Map<String,Object> attr = new HashMap<>();
        for (HolderData holder:data){
            if (holder.viewType==1&&holder.enabled&&holder.value!=null){
                int vip = -1;
                // viewType 1 rows store the id of the checked radio button, not a level number.
                Integer radioId = (Integer)holder.value;
                if (holder.type ==CUSTOMER_LEVEL){
                    // Maps the radio id to a level number, e.g. level_b gives 2 and is sent as
                    // "2"; any other id leaves vip at -1 and adds no "vip" key.
                    switch (radioId){
                        case R.id.level_a:
                            vip = 1;
                            break;
                        case R.id.level_b:
                            vip = 2;
                            break;
                        case R.id.level_c:
                            vip = 3;
                            break;
                        case R.id.level_d:
                            vip = 4;
                            break;
                    }
                    if (vip!=-1)attr.put("vip",String.valueOf(vip));
                }
            }else if (holder.viewType==2&&holder.enabled&&holder.value!=null){
                Category category = null;
                // Only category rows hold a Category; seller and replenishment rows hold JSON
                // strings, which their own cases parse.
                if (holder.value instanceof  Category){
                    category = (Category) holder.value;
                }
                switch (holder.type){
                    case CUSTOMER_CAT_1:
                        attr.put("cat1_id",String.valueOf(category.getId()));
                        break;
                    case CUSTOMER_CAT_2:
                        attr.put("cat2_id",String.valueOf(category.getId()));
                        break;
                    case CUSTOMER_CAT_3:
                        attr.put("cat3_id",String.valueOf(category.getId()));
                        break;
                    case CUSTOMER_CAT_4:
                        attr.put("cat4_id",String.valueOf(category.getId()));
                        break;
                    case CUSTOMER_SELLER:
                        // The stored value is the staff JSON written by onActivityResult; its id
                        // is sent as "staff_id".
                        String staffS = (String) holder.value;
                        Staff staff = GsonUtils.getInstance().jsonToBean(staffS,Staff.class);
                        attr.put("staff_id",staff.getId());
                        break;

                    case CUSTOMER_CAT_5:
                        String json = (String) holder.value;
                        List<Long> replenishments = GsonUtils.getInstance().json2ObList(json,Long.class);
                        attr.put("cat5_id", replenishments.get(0));
                        break;
                }
            }else if (holder.viewType==3&&holder.enabled&&holder.value!=null){
                // The value is compared as text, so the comparison depends on the current locale's
                // string for R.string.Setted.
                attr.put("debt_limit",TextUtils.equals(holder.value.toString(),getString(R.string.Setted))?"-1":holder.value.toString());
            }
        }
        paramsBuilder.put("attribute",SimpleGson.getInstance().toJson(attr));
        paramsBuilder.put("quantity",customerNum);
        mPresenter.customerBatchSetAttr(paramsBuilder.build());
    }

    public void setTitleEnabled(boolean enable) {
        mDKToolbar.setTitleEnable(enable);
    }

    /**
     * One editable row of the batch form. viewType picks the branch in onSaveClick, and type picks
     * the attribute inside it. The type of value depends on the row: an Integer radio id for
     * viewType 1, a Category or a JSON string for viewType 2, and any object whose text is used
     * for viewType 3.
     */
    public static class HolderData{
        public int viewType;
        /**
         * viewType是整个view的类型
         * type是view在此viewtype下的子类型
         */
        public int type;
        public String title;
        public Object value;
        /**
         * Starts false, so a row's value is ignored by onSaveClick until something sets enabled to
         * true.
         */
        public boolean enabled = false;
        public HolderData(int viewType,int type,String title){
            this.viewType = viewType;
            this.type = type;
            this.title = title;
        }
    }
}
