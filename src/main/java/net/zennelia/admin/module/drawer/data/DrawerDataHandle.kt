/*
 * Stores and restores drawer filter state for each biKey through DataManager, always as JSON text
 * produced and parsed by GsonUtils. It keeps four stores: user-setting lists, recent local text
 * options per selectKey, drawer definitions (DrawerBean) and the selection map from selectKey to
 * DrawerFilterSelectedBean. prepare merges the stored selections into a loaded DrawerBean,
 * initializes each filter, writes the merged selections back through saveParams and returns the
 * filters sorted. getSubTitle and getCategoryTitle build display text from the current selection.
 * appendParams and appendParamsStr build request maps with bi_key plus only the filters that have
 * a selection. Every mutator reads the whole stored value, changes it in memory and overwrites it
 * as a whole.
 */
package net.zennelia.admin.module.drawer.data

import android.content.Context
import android.text.TextUtils
import com.zennelia.multilanguage.manager.LanguageManager
import com.google.gson.reflect.TypeToken
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.util.GsonUtils
import net.zennelia.lib.core.bean.DrawerBean
import net.zennelia.lib.core.bean.DrawerFilterBean
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean
import net.zennelia.lib.core.bean.DrawerOptionBean
import net.zennelia.lib.core.bean.DrawerResponse
import net.zennelia.lib.core.bean.DrawerSearchBean
import net.zennelia.lib.core.bean.DrawerSearchTextBean

class DrawerDataHandle {
    companion object {

        @JvmStatic
        fun getUserSettingParams(biKey: String): MutableList<DrawerUserSetting> {
            val userSettingParams = DataManager.getInstance().getUserSettingDrawer(biKey)
            val result = if (userSettingParams.isNotEmpty()) {
                GsonUtils.getInstance().jsonToBean<MutableList<DrawerUserSetting>>(userSettingParams,
                        object : TypeToken<List<DrawerUserSetting>>() {}.type)
            } else {
                mutableListOf()
            }
            return result
        }
        /**
         * Because forEach keeps overwriting existingSetting, the last entry for which isSame
         * matches is the one removed; when nothing matches, storage is not written.
         */
        fun removeUserSettingParams(biKey: String, params: DrawerUserSetting) {
            var existingSetting: DrawerUserSetting? = null;
            val userSettingParams = getUserSettingParams(biKey)
            userSettingParams.forEach {
                if (it.isSame(params)) {
                    existingSetting = it
                }
            }
            if (existingSetting != null) {
                userSettingParams.remove(existingSetting)
                DataManager.getInstance().saveUserSettingDrawer(biKey,
                        GsonUtils.getInstance().beanToJson(userSettingParams))
            }
        }
        /**
         * Only the first entry that matches params.isSame is replaced. When no entry matches,
         * nothing is inserted and storage is left unchanged.
         */
        fun replaceUserSettingParams(biKey: String, params: DrawerUserSetting) {
            var index = -1
            val userSettingParams = getUserSettingParams(biKey)
            //找到第一个一样的对象，替换掉
            userSettingParams.forEachIndexed { i , it ->
                if (index == -1 && params.isSame(it)) {
                    index = i
                }
            }
            if (index != -1) {
                userSettingParams[index] = params
                DataManager.getInstance().saveUserSettingDrawer(biKey,
                        GsonUtils.getInstance().beanToJson(userSettingParams))
            }
        }
        @JvmStatic
        fun saveOnlyOneUserSettingParams(biKey: String, params: DrawerUserSetting) {
            DataManager.getInstance().saveUserSettingDrawer(biKey,
                    GsonUtils.getInstance().beanToJson(mutableListOf<DrawerUserSetting>().apply {
                        add(params)
                    }))
        }
        @JvmStatic
        fun saveUserSettingParams(biKey: String, params: DrawerUserSetting) {
            val userSettingParams = getUserSettingParams(biKey)
            userSettingParams.add(params)
            DataManager.getInstance().saveUserSettingDrawer(biKey,
                    GsonUtils.getInstance().beanToJson(userSettingParams))
        }

        /**
         * 移除需要清除记忆的筛选项参数
         */
        fun checkParams(biKey: String, list: List<DrawerFilterBean>) {
            // An empty filter list returns before any read or write, so stored selections stay
            // untouched.
            if (list.isEmpty()) return
            val params = getParams(biKey)
            val iterator = params.iterator()
            while (iterator.hasNext()) {
                // An entry is dropped only when a filter with the same selectKey reports
                // clearMemory() true; keys with no matching filter are kept.
                if (clearMemory(list, iterator.next().key)) {
                    iterator.remove()
                }
            }
            // Saves even when nothing was removed, which rewrites the same map.
            saveParams(biKey, params)
        }

        /**
         * Returns the answer of the first filter whose selectKey equals key and ignores any later
         * duplicates. Returns false when no filter matches.
         */
        fun clearMemory(list: List<DrawerFilterBean>, key: String): Boolean {
            list.forEach {
                if (it.selectKey == key) {
                    return it.clearMemory()
                }
            }
            return false
        }

        /**
         * Keeps a most-recent-first list of at most 10 options. An option whose optionKey is
         * already stored returns early, so it is neither moved to the front nor saved again.
         */
        fun saveLocalTextOption(
                biKey: String,
                selectKey: String,
                param: DrawerOptionBean
        ) {
            val localTextOptions = getLocalTextOptions(biKey, selectKey)
            localTextOptions.forEach {
                if (it.optionKey == param.optionKey) {
                    return
                }
            }
            localTextOptions.add(0, param)
            // Only one option is added per call, so one removal is enough. With 10 stored, the
            // insert at index 0 makes 11 and the oldest, last entry is dropped, leaving 10.
            if (localTextOptions.size > 10) {
                localTextOptions.removeAt(localTextOptions.size - 1)
            }
            DataManager.getInstance().saveLocalTextOptions(biKey, selectKey,
                    GsonUtils.getInstance().beanToJson(localTextOptions))
        }

        fun clearLocalTextOption(biKey: String, selectKey: String) {
            // Writing an empty string makes getLocalTextOptions return an empty list afterwards.
            DataManager.getInstance().saveLocalTextOptions(biKey, selectKey, "")
        }

        /**
         * Reads the same slot that getLocalOption and saveLocalOption use with raw strings, so
         * this slot must hold a JSON list whenever it is read here.
         */
        fun getLocalTextOptions(biKey: String, selectKey: String): MutableList<DrawerOptionBean> {
            val result: MutableList<DrawerOptionBean>
            val localTextOptions = DataManager.getInstance().getLocalTextOptions(biKey, selectKey)
            if (localTextOptions.isNotEmpty()) {
                result = GsonUtils.getInstance()
                        .jsonToBean(localTextOptions,
                                object : TypeToken<List<DrawerOptionBean?>?>() {}.type)
            } else {
                result = ArrayList()
            }
            return result
        }


        @JvmStatic
        fun saveDrawerData(data: Map<String, DrawerBean>?) {
            // A null or empty map writes nothing. Each entry is stored under its own key, and keys
            // not in the map keep their earlier data.
            if (null == data || data.isEmpty()) return
            data.toList().forEach {
                DataManager.getInstance().saveDrawerData(it.first, GsonUtils.getInstance().beanToJson(it.second))
            }
        }

        fun getDrawerData(biKey: String): DrawerBean {
            val result: DrawerBean
            val drawerBeanJson = DataManager.getInstance().getDrawerData(biKey)
            // TextUtils.isEmpty also covers null. The return inside the if branch exits early with
            // a fresh DrawerBean instead of parsing.
            result = if (TextUtils.isEmpty(drawerBeanJson)) {
                return DrawerBean()
            } else {
                GsonUtils.getInstance().jsonToBean(drawerBeanJson, DrawerBean::class.java)
            }
            return result
        }

        @JvmStatic
        fun prepare(biKey: String, data: DrawerBean): List<DrawerFilterBean> {
            data.filter?.let {
                // Each filter whose singleNoSelect() is true gets a new first option with
                // optionKey "empty_radio". Its name is the "side_ignore" template filled with that
                // filter's language string.
                it.filter { it.value.singleNoSelect() }.forEach {
                    it.value.options.add(0, DrawerOptionBean(String.format(LanguageManager.getString("side_ignore"), LanguageManager.getString(it.value.selectLangKey)), "", "empty_radio", 1))
                }
            }

            // Stored selections are matched to filters by selectKey. A stored key with no filter
            // leaves filterBean null, so the safe calls skip it.
            val params = getParams(biKey)
            if (params.isNotEmpty()) {
                params.toList().forEach {
                    val filterBean = data.filter?.get(it.first)
                    val selectedBean = it.second
                    filterBean?.allSelected = selectedBean.allSelected
                    filterBean?.options?.forEach {
                        // When everything was selected on a special multi filter, every option is
                        // marked selected, and return@forEach moves on to the next option without
                        // merging extParams.
                        if (filterBean.isSelectedAll && filterBean.isSpecialMulti) {
                            it.isSelected = true
                            return@forEach
                        }
                        // An empty stored option list clears every option except "empty_radio",
                        // which keeps its current state.
                        if (selectedBean.options.isEmpty()) {
                            if (it.optionKey != "empty_radio") {
                                it.isSelected = false
                            }
                        } else {
                            // A single-select filter with more than one stored key keeps its
                            // current selection. For example, stored ["a","b"] leaves the options
                            // as loaded, although extParams are still merged.
                            if (filterBean.isSingleSelected && selectedBean.options.size > 1) {
                            } else {
                                it.isSelected = selectedBean.options.contains(it.optionKey)
                            }
                            // The stored extParams are copied into every option's extraParams, not
                            // only into the selected ones.
                            it.extraParams.putAll(selectedBean.extParams)
                        }
                    }
                }
            }
            // Runs after the stored selections are applied, so initSelectedAll sees the restored
            // state.
            data.filter?.forEach {
                it.value.initSelectedAll()
            }
            data.filter?.let {
                it.forEach {
                    it.value.initSearch()
                    it.value.addSearchBean()
                    // params[it.key] is null for filters that have no stored entry.
                    it.value.addDrawerSearchTextBean(params[it.key])
                }
            }
            // Saves the selections rebuilt from the merged filters. Stored keys without a filter
            // are dropped, and new filters get an entry.
            saveParamsByData(biKey, data.filter)
            val values = data.filter?.values
            // data.filter must not be null here; a null filter throws at this point after
            // saveParamsByData has already written an empty map.
            val result = ArrayList<DrawerFilterBean>(values!!)
            if (result.size > 1) {
                // sortBy is stable, so filters with equal selectSort keep their map order.
                result.sortBy { it.selectSort }
            }
            return result
        }


        @JvmStatic
        fun paramsToStr(params: MutableMap<String, DrawerFilterSelectedBean>): MutableMap<String, String> {
            val result = mutableMapOf<String, String>()
            params.forEach {
                result.put(it.key, GsonUtils.getInstance().beanToJson(it.value))
            }
            return result
        }

        @JvmStatic
        fun getParams(biKey: String): MutableMap<String, DrawerFilterSelectedBean> {
            // Passes clear = false, so entries without any selection are kept.
            return getParams(biKey, false)
        }

        @JvmStatic
        fun getParams(biKey: String, clear: Boolean): MutableMap<String, DrawerFilterSelectedBean> {
            val result: MutableMap<String, DrawerFilterSelectedBean>
            val params = DataManager.getInstance().getDrawer(biKey)
            if (params.isNotEmpty()) {
                result = GsonUtils.getInstance()
                        .jsonToBean(params,
                                object : TypeToken<MutableMap<String, DrawerFilterSelectedBean>?>() {}.type)
            } else {
                result = mutableMapOf()
            }
            if (clear) {
                val iterator = result.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().value.hasSelected().not()) {
                        iterator.remove()
                    }
                }
            }
            return result
        }

        /**
         * Writes a raw string into the same slot that saveLocalTextOption fills with a JSON list.
         */
        fun saveLocalOption(biKey: String, key: String, value: String) {
            DataManager.getInstance().saveLocalTextOptions(biKey, key, value)
        }
        fun getLocalOption(biKey: String, key: String): String {
            return DataManager.getInstance().getLocalTextOptions(biKey, key)
        }

        @JvmStatic
        fun saveParams(biKey: String, list: List<DrawerFilterBean>) {
            val data = mutableMapOf<String, DrawerFilterSelectedBean>()
            if (list.isNotEmpty()) {
                list.forEach { drawerFilterBean ->
                    val options = ArrayList<String>()
                    val selectedBean =
                            DrawerFilterSelectedBean(drawerFilterBean.allSelected, options)
                    // When a filter is both all-selected and special multi, the option list stays
                    // empty and the allSelected flag alone records the state; prepare then
                    // restores it by selecting every option.
                    if (!drawerFilterBean.isSelectedAll || !drawerFilterBean.isSpecialMulti) {
                        drawerFilterBean.options.forEach { option ->
                            if (option is DrawerSearchTextBean) {
                                options.add(option.optionKey)
                            } else if (option !is DrawerSearchBean && option.isSelected && option.isLocalOption.not()) {
                                options.add(option.optionKey)
                                // For time filters, "custom" copies sday and eday, using an empty
                                // string when one is missing, and any other selected option clears
                                // extParams. The last selected option in list order decides the
                                // result.
                                if (drawerFilterBean.isTimeType) {
                                    if ("custom" == option.optionKey) {
                                        selectedBean.extParams["sday"] =
                                                option.extraParams["sday"] ?: ""
                                        selectedBean.extParams["eday"] =
                                                option.extraParams["eday"] ?: ""
                                    } else {
                                        selectedBean.extParams.clear()
                                    }
                                }
                            }
                        }
                    }
                    // Filters with no selection still get an entry, which getParams(biKey, true)
                    // later filters out.
                    data[drawerFilterBean.selectKey] = selectedBean
                }
            }
            saveParams(biKey, data)
        }

        @JvmStatic
        fun saveParamsByData(biKey: String, data: Map<String, DrawerFilterBean>?) {
            val list = ArrayList<DrawerFilterBean>()
            data?.forEach {
                list.add(it.value)
            }
            saveParams(biKey, list)
        }

        @JvmStatic
        fun saveParams(biKey: String, params: Map<String, DrawerFilterSelectedBean>) {
            // Every selection write goes through here and replaces the whole stored map for biKey.
            DataManager.getInstance().saveDrawer(biKey, GsonUtils.getInstance().beanToJson(params))
        }

        @JvmStatic
        fun setSelectedOptions(drawerFilterBean: DrawerFilterBean?, selected: Boolean) {
            drawerFilterBean?.options?.forEach {
                if (it !is DrawerSearchBean) {
                    it.isSelected = selected
                }
            }
        }

        /**
         * 所有选项都被选中时返回 true
         */
        @JvmStatic
        fun isSelectedAll(drawerFilterBean: DrawerFilterBean?): Boolean {
            // Compares the number of selected non-search options with the total number of
            // non-search options. A filter with no options gives 0 == 0, which is true, and a null
            // filter gives 0 == null, which is false.
            val options = drawerFilterBean?.options
            return getSelectedOptions(drawerFilterBean).size == options?.count { it !is DrawerSearchBean }
        }

        @JvmStatic
        fun getCategoryTitle(
                context: Context,
                category: DrawerFilterBean?
        ): String {
            // For a null category, the "Side_all" template is returned unformatted; otherwise its
            // placeholder is filled with the category name.
            category ?: return LanguageManager.getString("Side_all")
            return String.format(LanguageManager.getString("Side_all"),
                    getRealName(context, category.selectLangKey, category.selectName))
        }


        @JvmStatic
        fun getSubTitle(
                context: Context,
                bean: DrawerFilterBean?,
                checkEmpty: Boolean
        ): String {
            // When everything is selected, checkEmpty gives "all <name>". Without checkEmpty, the
            // result is empty unless hasOptionMulti(), in which case the selected options are
            // listed.
            bean ?: return ""
            if (bean.isSelectedAll) {
                if (checkEmpty) {
                    return String.format(LanguageManager.getString("Side_all"),
                            getRealName(context, bean.selectLangKey, bean.selectName))
                } else {
                    if (!bean.hasOptionMulti()) {
                        return ""
                    }
                }
            }
            val selectedOptions = getSelectedOptions(bean)
            var subTitle = ""
            if (selectedOptions.isEmpty()) {
                return if (checkEmpty) {
                    // With nothing selected and checkEmpty set, selectType picks the text: 1 gives
                    // "-", 2 gives "all <name>", 3 gives "not selected <name>", 4 and 5 give the
                    // plain selectName, and any other value gives "-".
                    when (bean.selectType) {
                        1 -> "-"
                        2 -> String.format(LanguageManager.getString("Side_all"),
                                getRealName(context, bean.selectLangKey, bean.selectName))
                        3 -> String.format(LanguageManager.getString("side_not_selected"),
                                getRealName(context, bean.selectLangKey, bean.selectName))
                        4, 5 -> bean.selectName
                        else -> "-"
                    }
                } else {
                    ""
                }
            } else {
                // Names are joined with "·", and the search-text and time formatting applies only
                // to the last option. For example, A, B and then custom with both dates set gives
                // "A·B·sday ~ eday".
                for (i in selectedOptions.indices) {
                    val optionName = getOptionName(
                            context,
                            selectedOptions[i])
                    // For a search-text filter, the last name is shown in quotes after selectName.
                    // An empty name falls back to selectName when checkEmpty is set and to an
                    // empty string when it is not.
                    subTitle = subTitle + if (i != selectedOptions.size - 1) optionName + "·" else if (bean.isSearchTextType) {
                        if (optionName.isNotEmpty()) {
                            "${bean.selectName} \"$optionName\""
                        } else if (checkEmpty) {
                            bean.selectName
                        } else {
                            ""
                        }
                    } else if (bean.isTimeType) {
                        if ("custom" == selectedOptions[i].optionKey) {
                            val option = selectedOptions[i]
                            val sday = option.startDay
                            val eday = option.endDay
                            if (sday.isNotEmpty() && eday.isNotEmpty()) {
                                "$sday ~ $eday"
                            } else {
                                optionName
                            }
                        } else {
                            optionName
                        }
                    } else {
                        optionName
                    }
                }
            }
            return subTitle
        }

        @JvmStatic
        fun getSelectedOptions(category: DrawerFilterBean?): List<DrawerOptionBean> {
            val presentOptions: MutableList<DrawerOptionBean> = ArrayList()
            category?.options?.forEach { option ->
                if (option !is DrawerSearchBean && option.isSelected) {
                    presentOptions.add(option)
                }
            }
            return presentOptions
        }

        @JvmStatic
        fun getOptionName(context: Context, option: DrawerOptionBean?): String {
            // A null option yields an empty string.
            option?: return ""
            return getRealName(context, option.optionLangKey, option.optionName)
        }

        @JvmStatic
        private fun getRealName(
                context: Context,
                optionLangKey: String?,
                optionName: String?
        ): String {
            // Context and optionLangKey are not read here. The result is optionName, or an empty
            // string when optionName is null or empty.
            var result = ""
            if (optionName?.isNotEmpty() == true) {
                result = optionName
            }
            return result
        }

        @JvmStatic
        fun appendParams(biKey: String): Map<String, Any> {
            // The linked map keeps bi_key first. A stored selectKey equal to "bi_key" would
            // overwrite it, because putAll runs afterwards.
            val result = linkedMapOf<String, Any>()
            val params = DrawerDataHandle.getParams(biKey, true)
            result["bi_key"] = biKey
            result.putAll(params)
            return result
        }

        @JvmStatic
        fun appendParamsStr(biKey: String): Map<String, String> {
            val result = linkedMapOf<String, String>()
            val params = DrawerDataHandle.getParams(biKey, true)
            result["bi_key"] = biKey
            params.forEach {
                // Each active selection is sent as its JSON string, in the same order as
                // appendParams.
                result[it.key] = GsonUtils.getInstance().beanToJson(it.value) as String
            }
            return result
        }

        fun getDrawerResponse(biKeys: List<String>): DrawerResponse {
            // An empty key list throws. Keys without stored data map to an empty DrawerBean, and
            // the result keeps the order of biKeys.
            if (biKeys.isEmpty()) {
                throw Throwable("BIKEY CAN NOT EMPTY")
            }
            val data = linkedMapOf<String, DrawerBean>()
            biKeys.forEach {
                data[it] = getDrawerData(it)
            }
            return DrawerResponse(data)
        }
        @Throws(Throwable::class)
        fun getDrawerResponse(biKey: String): DrawerResponse {
            // Same empty check and fallback as the list version, for a single key.
            if (biKey.isEmpty()) {
                throw Throwable("BIKEY CAN NOT EMPTY")
            }
            val data = linkedMapOf<String, DrawerBean>()
            data[biKey] = getDrawerData(biKey)
            return DrawerResponse(data)
        }
    }

}
