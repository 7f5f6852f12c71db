/*
 * Imports the selected phone-book contacts as customers in a single batch request. `customerInfo`
 * acts as a template: every selected contact gets its own phone and name plus the same group, type
 * and, for non-suppliers, the same optional fields. The list is sent as one `client_list`
 * parameter, and the view is told only that the request succeeded.
 */
package net.zennelia.admin.module.customer.presenter;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solriro.zennelia.common.utils.L;

import java.util.ArrayList;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.AddressBookBean;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.Response;

public class CustomerImportPresenter extends BasePresenter<CustomerImportPresenter.CustomerImportView> {
    public void customerBatchAdd(CustomerInfoBean customerInfo, long clientGroupId, ArrayList<AddressBookBean> importContacts) {

        // Plugin 130 decides whether `currency` is copied into each entry.
        boolean importVipImport = DataManager.getInstance().isPluginEnable(130);

        final JsonArray clientList = new JsonArray();
        JsonObject jsonObject;
        for (AddressBookBean contact : importContacts) {
            // Contacts not marked as selected are skipped. If none are selected, an empty array is
            // still sent.
            if (contact.getSelectedItem()) {
                jsonObject = new JsonObject();
                jsonObject.addProperty("phone", contact.getPhone());
                jsonObject.addProperty("name", contact.getName());
                // The group id is sent as a string, while the `cat*_id` fields below are added
                // with the template's own values.
                jsonObject.addProperty("client_group_id",
                        String.valueOf(clientGroupId));
                jsonObject.addProperty("type", customerInfo.getType());
                if(importVipImport) {
                    jsonObject.addProperty("currency", customerInfo.getCurrency());
                }
                // Supplier entries stop here with phone, name, group, type and, when enabled,
                // currency. All later fields are only sent for non-suppliers.
                if (!customerInfo.isSupplier()) {
                    // A category id of 0 counts as unset and is left out of the entry.
                    if (customerInfo.getCat1_id() != 0) {
                        jsonObject.addProperty("cat1_id",
                                customerInfo.getCat1_id());
                    }
                    if (customerInfo.getCat2_id() != 0) {
                        jsonObject.addProperty("cat2_id",
                                customerInfo.getCat2_id());
                    }
                    if (customerInfo.getCat3_id() != 0) {
                        jsonObject.addProperty("cat3_id",
                                customerInfo.getCat3_id());
                    }
                    if (customerInfo.getCat4_id() != 0) {
                        jsonObject.addProperty("cat4_id",
                                customerInfo.getCat4_id());
                    }
                    if (null != customerInfo.getVip()) {
                        jsonObject.addProperty("vip", customerInfo.getVip());
                    }
                    if (null != customerInfo.getStaffInfo()) {
                        jsonObject.addProperty("staff_id", customerInfo.getStaffInfo().getId());
                    }
                    if (!TextUtils.isEmpty(customerInfo.getDebtLimit())) {
                        jsonObject.addProperty("debt_limit", customerInfo.getDebtLimit());
                    }
                    if (customerInfo.getExtend_type() != 0) {
                        jsonObject.addProperty("extend_type", customerInfo.getExtend_type());
                    }
                }
                // Every entry holds the same template values, so only phone and name differ
                // between contacts.
                clientList.add(jsonObject);
            }
        }

        final ParamsBuilder paramsBuilder = new ParamsBuilder();

        // The whole `JsonArray` goes under one key; `ParamsBuilder.build` turns it into the string
        // map the API call takes.
        paramsBuilder.put("client_list", clientList);

        final Map<String, String> params = paramsBuilder.build();

        // Only a successful response reaches `onResponse`. The response body is not read, and the
        // view's `batchAddResult` takes no arguments.
        Zennelia.getInstance().customer().batchAdd(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        L.e("success");
                        getView().batchAddResult();
                    }
                });
    }


    public interface CustomerImportView extends IView {
        void batchAddResult();
    }
}
