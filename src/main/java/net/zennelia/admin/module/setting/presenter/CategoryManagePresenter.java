/*
 * Loads, renames and saves categories of a given type through the user API, and keeps
 * DataManager's cached copy in step after each success. refresh replaces the cached attribute map,
 * category list and aliases with the server's. saveAliasChange sends one alias, then updates or
 * appends it in the cached alias list. saveChanges packs the added, edited and deleted categories
 * and the full display order into one request, then copies server ids onto new items and renumbers
 * their sort orders before caching. Each path ends by calling back into the view.
 */
package net.zennelia.admin.module.setting.presenter;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CategoriesResponse;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.CategoryChangeResponse;
import net.zennelia.lib.core.bean.Response;

public class CategoryManagePresenter extends BasePresenter<CategoryManagePresenter.CategoryManageView> {

    public void refresh(String type) {
        Zennelia.getInstance().user().syncCategories(new ParamsBuilder().put("type",type).build()).compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<CategoriesResponse>(getView()) {
            @Override
            public void onResponse(CategoriesResponse response) {
                // The cache is updated before the view is told, so the view can read fresh data in
                // onRefreshSuccess.
                DataManager.getInstance().onCategoriesSync(response.getAttrMap(), response.getList(),response.getAttrAlias());
                getView().onRefreshSuccess();
            }
        });
    }

    public void saveAliasChange(final String attr, final String value) {
        JsonArray array = new JsonArray();
        JsonObject o = new JsonObject();
        // The attribute is turned into its stored key before sending, and the cached list is
        // matched on that key, not on attr.
        final String key = DataManager.getInstance().getAliasKey(attr);
        o.addProperty("attr",key);
        o.addProperty("alias",value);
        array.add(o);
        Zennelia.getInstance().user().saveAlias(new ParamsBuilder().put("list",array.toString()).build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        List<Map<String, String>> saved = DataManager.getInstance().getAliases();
                        boolean exist = false;
                        // Overwrites the alias of the first cached entry whose attr equals key. If
                        // none matches, one new attr/alias map is appended.
                        for (Map<String, String> aliasValue : saved) {
                            String realKey = aliasValue.get("attr");
                            if (realKey.equals(key)) {
                                aliasValue.put("alias",value);
                                exist = true;
                                break;
                            }
                        }
                        if(!exist) {
                            Map<String,String> aliases = new HashMap<>();
                            aliases.put("attr",key);
                            aliases.put("alias",value);
                            saved.add(aliases);
                        }
                        DataManager.getInstance().onAliasSync(saved);
                        getView().onAliasSave();
                    }
                });
    }

    public void saveChanges(final List<Category> totalList, List<Category> addList, List<Category> delList, List<Category> editList,String type) {
        JsonArray array = new JsonArray();
        if (addList != null) {
            for (int i = 0; i < addList.size(); i++) {
                Category category = addList.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("op", "add");
                o.addProperty("name", category.getName());
                o.addProperty("order_alias",category.getAlias());
                // desc is sent only when present, and it is added as the JSON element it already
                // is.
                if(category.getDesc() != null){
                    o.add("desc",category.getDesc());
                }
                array.add(o);
            }
        }
        if (editList != null) {
            for (int i = 0; i < editList.size(); i++) {
                Category category = editList.get(i);
                JsonObject o = new JsonObject();
                // Edits carry only name and id; alias and desc are not sent for them.
                o.addProperty("op", "edit");
                o.addProperty("name", category.getName());
                o.addProperty("id", category.getId());
                array.add(o);
            }
        }
        if (delList != null) {
            for (int i = 0; i < delList.size(); i++) {
                Category category = delList.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("op", "del");
                o.addProperty("id", category.getId());
                // A category with num above zero is sent with force_del 1. For example, num 3 adds
                // the flag and num 0 does not.
                if (category.getNum() > 0) {
                    o.addProperty("force_del", 1);
                }
                array.add(o);
            }
        }
        // cat_order lists every category in display order: saved ones by id, and new ones, whose
        // id is still -1, by alias, e.g. [12, 15, "A3"].
        JsonArray order = new JsonArray();
        for (Category category : totalList) {
            if (category.getId() != -1) {
                order.add(category.getId());
            } else {
                order.add(category.getAlias());
            }
        }

        Zennelia.getInstance().user().saveCategories(new ParamsBuilder().put("data", array.toString()).put("cat_order",order.toString()).put("type",type).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<CategoryChangeResponse>(getView()) {
                    @Override
                    public void onFailed(int code, @NonNull String msg) {
                        // After the default failure handling, the view is still told that the save
                        // ended, but no ids, sort orders or cache entries change.
                        super.onFailed(code, msg);
                        getView().onCategorySave();
                    }

                    @Override
                    public void onResponse(CategoryChangeResponse addResponse) {
                        List<Category> addedList = addResponse.getList();
                        if (addedList != null && !addedList.isEmpty()) {
                            // Each new item with id -1 takes the id of a returned category with
                            // the same name. If two returned items share that name the later one
                            // wins, and an unmatched item keeps -1.
                            for (Category category : totalList) {
                                if (category.getId() == -1) {
                                    for (Category add : addedList) {
                                        if (add.getName().equals(category.getName())) {
                                            category.setId(add.getId());
                                        }
                                    }
                                }
                            }
                        }
                        // Sort order becomes the list index, so a list of three gets 0, 1 and 2 in
                        // its current order.
                        for(int i = 0;i<totalList.size() ;i++){
                            Category category = totalList.get(i);
                            category.setSortOrder(i);
                        }
                        // The same totalList objects, now holding ids and sort orders, go to the
                        // cache for this type.
                        DataManager.getInstance().onCategoriesSync(totalList,type);
                        getView().onCategorySave();
                    }
                });
    }

    /**
     * Pull-refresh view contract with one callback for each presenter action.
     */
    public interface CategoryManageView extends IPullRefreshView {

        void onRefreshSuccess();

        void onCategorySave();

        void onAliasSave();
    }
}
