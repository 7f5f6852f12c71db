/*
 * Lists the available languages and, when one is picked, applies its locale and refreshes language
 * resources from the network. On success it stores the choice and restarts the app if the language
 * changed. The index stored under PLUGIN_LANGUAGE_MODE is read once in initData as languageType.
 * It serves both to detect a change and to roll the locale back when the refresh fails.
 */
package net.zennelia.admin.module.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ListView

import butterknife.BindView

import com.zennelia.multilanguage.RefreshLanguageListener
import com.zennelia.multilanguage.manager.LanguageManager
import com.solriro.zennelia.pay.utils.ToastUtils

import net.selderix.mcxd.gmbase.DataCenterManager
import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.CustomTransformerFactory
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.LanguageHelper
import net.zennelia.admin.core.LanguageSharePreference
import net.zennelia.admin.module.main.MainActivity
import net.zennelia.admin.module.setting.adapter.PluginDetailAdapter

/**
 * 语言设定
 */
class LanguageSettingActivity : MvpBaseActivity<LanguagePresent>(), LanguagePresent.LanguageView {
  override fun getLayoutId(): Int {
    return R.layout.activity_setting_language
  }

  /**
   * Index of the language in use when the list was built; it is compared with the picked position
   * after a successful refresh.
   */
  internal var languageType = 0
  private val items = ArrayList<String>()
  @BindView(R.id.listView)
  lateinit var listView: ListView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initData()
  }

  private fun getLanguageType(): Int {
    return LanguageSharePreference.getValue("PLUGIN_LANGUAGE_MODE", 0) as Int
  }

  private lateinit var adapter: PluginDetailAdapter

  fun initData() {
    items.clear()
    languageType = getLanguageType()
    for (type in resources.getStringArray(R.array.plugin_language_type)) {
      items.add(type)
    }
    // The translator entry is appended after the array entries, so its position equals the array
    // size, for example 3 when there are three built-in languages.
    if (DataManager.getInstance().isPluginEnable(118)) {
      val name = DataManager.getInstance().getTranslatorMode()
      if (!TextUtils.isEmpty(name)) {
        items.add(name)
      }
    }

    adapter = PluginDetailAdapter(items, mContext, R.layout.item_plugin_detail, "PLUGIN_LANGUAGE_MODE", 0)

    adapter.setListener { pos ->
      showProgress(false)
      // The locale is saved before the refresh, but the preference index is written only after
      // success. A failed refresh therefore leaves the stored choice untouched and restores the
      // old locale.
      LanguageManager.saveLanguage(LanguageHelper.getLocale(pos))
      LanguageManager.refreshLanguageFromNet(object : RefreshLanguageListener {
        @SuppressLint("CheckResult")
        override fun refreshSuccess() {
          LanguageSharePreference.saveValue("PLUGIN_LANGUAGE_MODE", pos)
          // Picking the current language again still refreshes but skips the restart.
          if (languageType != pos) {
            LanguageManager.initPhilology(CustomTransformerFactory)
            AppInitHelper.simulationRestartApp(mContext as Activity)
            startActivity(Intent(mContext, MainActivity::class.java))
          }
          close()
        }

        override fun refreshFailed(errorMsg: String) {
          LanguageManager.saveLanguage(LanguageHelper.getLocale(languageType))
          ToastUtils.showLong(mContext, errorMsg)
          close()
        }
      }, DataCenterManager.getAppDataObject().get("language_key"))
    }
    listView.adapter = adapter
  }

  internal fun close() {
    hideProgress()
    // The finish call is made only when mContext is this activity.
    if (mContext is LanguageSettingActivity) {
      (mContext as LanguageSettingActivity).finish()
    }
  }

  override fun success() {

  }


}
