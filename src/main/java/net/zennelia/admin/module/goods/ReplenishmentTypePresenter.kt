/*
 * Saves one new client_cat5 category along with the full ordering of its list. It builds a single
 * "add" operation and a cat_order array, then posts both through saveCategories. On response it
 * gives the new category its server id, renumbers sortOrder to list positions, syncs the list
 * through DataManager and tells the view.
 */
package net.zennelia.admin.module.goods

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Category
import net.zennelia.lib.core.bean.CategoryChangeResponse

class ReplenishmentTypePresenter : BasePresenter<ReplenishmentTypeView>() {
    fun onlyCreateType(category: Category, categories: MutableList<Category>) {
        val jsonArray = JsonArray()

        val jsonObject = JsonObject()
        jsonObject.addProperty("op", "add")
        jsonObject.addProperty("name", category.name)
        // This alias is the same value that cat_order lists for categories whose id is -1.
        jsonObject.addProperty("order_alias", category.alias)
        jsonArray.add(jsonObject)

        // Unsaved categories (id -1) are referenced by alias
        val catOrder = JsonArray()
        for (item in categories) {
            // For example, ids [12, -1, 7], where the -1 item has alias "a1", produce cat_order
            // [12, "a1", 7].
            if (item.id.toInt() != -1) {
                catOrder.add(item.id)
            } else {
                catOrder.add(item.alias)
            }

        }

        val params = ParamsBuilder()
                .put("data", jsonArray.toString())
                .put("cat_order", catOrder.toString())
                .put("type", "client_cat5")
                .build()
        Zennelia.getInstance().user().saveCategories(params).compose(RxUtils.applySchedulers<CategoryChangeResponse>()).subscribe(object : OnProgressRequestCallback<CategoryChangeResponse>(view) {
            override fun onResponse(response: CategoryChangeResponse) {
                // If the list is null or empty, the category keeps its id, but renumbering and
                // syncing still run.
                if (response.list != null && response.list.isNotEmpty()) {
                    for (item in categories) {
                        // The outer loop only checks whether the list holds an unsaved item. The
                        // id is always written to the passed-in category, matched by name, and the
                        // last matching entry wins.
                        if (item.id.toInt() == -1) {
                            for (saved in response.list) {
                                if (saved.name == category.name) {
                                    category.id = saved.id
                                }
                            }
                        }
                    }

                }
                // Each category's position becomes its sortOrder, so three items get 0, 1 and 2,
                // which keeps the caller's arrangement in the synced list.
                var i = 0
                val size = categories.size
                while (i < size) {
                    categories[i].sortOrder = i
                    i++
                }
                DataManager.getInstance().onCategoriesSync(categories, "client_cat5")
                this@ReplenishmentTypePresenter.view.onCategorySave(category)
            }
        })
    }
}
