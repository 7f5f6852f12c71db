/*
 * Fetches translated string tables from a server through Retrofit and stores them in a
 * SharedPreferences-backed string repository, along with the server's update timestamp ("utime").
 * Both network methods build the same query map and run the request on the io scheduler. They
 * write results inside flatMap on that background thread, then report to an optional listener on
 * the Android main thread. The stored table is replaced wholesale only when the request's utime is
 * "0" and the response reports success; otherwise each returned entry is merged in.
 * saveLanguageFromLocal applies the same storage rules to an already loaded response, keyed by the
 * current locale.
 */
package com.zennelia.multilanguage

import com.zennelia.multilanguage.http.RetrofitManager
import com.zennelia.multilanguage.http.model.LanguageRequestBean
import com.zennelia.multilanguage.http.response.LanguageResponse
import com.zennelia.multilanguage.manager.LanguageManager
import com.zennelia.multilanguage.utils.PreferenceUtil
import com.zennelia.multilanguage.utils.UpdateLangUtil
import com.zennelia.multilanguage.utils.getSaveKeyWord
import com.zennelia.multilanguage.utils.getSaveUtimeKeyWord
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object LanguageProcess {
    fun refreshLanguageFromNet(externalLang:String,
                               languageRequestBean: LanguageRequestBean,
                               listener: RefreshLanguageListener?
    ) {
        // The project is sent as the string form of a one-element list, so a project "app" is sent
        // as "[app]".
        val params = mutableMapOf<String, String>()
        val projects = mutableListOf<String>()
        projects.add(languageRequestBean.project)
        params["project"] = projects.toString()
        // An empty externalLang falls back to the bean's own language.
        params["lang"] =
            if(externalLang.isEmpty())languageRequestBean.getLang() else externalLang
        // The caller's utime is sent as is, so the server decides how much of the table to return
        // for that timestamp.
        params["utime"] = languageRequestBean.utime

        // `?.isNotEmpty() == true` treats null and empty alike, so these optional parameters are
        // sent only when they hold text.
        if (languageRequestBean.projectId?.isNotEmpty() == true) {
            params["app_pid"] = languageRequestBean.projectId
        }
        if (languageRequestBean.appVersion?.isNotEmpty() == true) {
            params["app_version"] = languageRequestBean.appVersion
        }
        RetrofitManager.language().getLanguageFile(params)
            .subscribeOn(Schedulers.io())
            .flatMap<LanguageResponse> { response ->

                if (languageRequestBean.utime == "0" && response.isSuccess()) {
                    // A request with utime "0" asks for the full table, so a successful answer
                    // replaces everything stored under the bean's key.
                    LanguageManager.sharedPrefStringRepository
                        .setStrings(languageRequestBean.getSaveKeyWord(), response.info ?: mutableMapOf())
                } else {
                    // Otherwise each returned pair is merged into the stored table, and this also
                    // runs when isSuccess() is false; a null info writes nothing.
                    for ((key, value) in response.info ?: mutableMapOf()) {
                        LanguageManager.sharedPrefStringRepository
                            .setString(languageRequestBean.getSaveKeyWord(), key, value)
                    }
                }
                // The timestamp advances only when entries came back and utime is present, so an
                // empty answer leaves the stored utime unchanged.
                if ((response.info ?: mutableMapOf()).isNotEmpty() && response.utime != null) {
                    saveUtime(languageRequestBean.getSaveUtimeKeyWord(), response.utime)
                }
                // The response is passed on unchanged so the main-thread observer can judge
                // isSuccess().
                Observable.just(response)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LanguageResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                // Network and storage exceptions both end here; a null message becomes an empty
                // string.
                override fun onError(e: Throwable) {
                    listener?.refreshFailed(e.message?:"")
                }

                override fun onNext(t: LanguageResponse) {
                    // A response that reaches onNext can still be a server-side failure, reported
                    // with the server's message.
                    if (t.isSuccess()) {
                        listener?.refreshSuccess()
                    } else {
                        listener?.refreshFailed(t.message)
                    }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Same flow as refreshLanguageFromNet, but keys are derived with saveKey and the request
     * always sends utime "0". Whether the table is replaced still depends on the bean's utime, not
     * on the sent "0".
     */
    fun refreshOtherLanguageFromNet(externalLang:String,
        languageRequestBean: LanguageRequestBean,
        listener: RefreshLanguageListener?, saveKey:String) {

        val params = mutableMapOf<String, String>()
        val projects = mutableListOf<String>()
        projects.add(languageRequestBean.project)
        params["project"] = projects.toString()
        params["lang"] = if(externalLang.isEmpty())languageRequestBean.getLang() else externalLang
        params["utime"] = "0"

        if (languageRequestBean.projectId?.isNotEmpty() == true) {
            params["app_pid"] = languageRequestBean.projectId
        }
        if (languageRequestBean.appVersion?.isNotEmpty() == true) {
            params["app_version"] = languageRequestBean.appVersion
        }
        RetrofitManager.language().getLanguageFile(params)
            .subscribeOn(Schedulers.io())
            .flatMap<LanguageResponse> { response ->

                if (languageRequestBean.utime == "0" && response.isSuccess()) {
                    // An empty map is written first, then the fetched table under the same key.
                    LanguageManager.sharedPrefStringRepository
                            .setStrings(languageRequestBean.getSaveKeyWord(saveKey),
                                    mutableMapOf())

                    LanguageManager.sharedPrefStringRepository
                        .setStrings(languageRequestBean.getSaveKeyWord(saveKey), response.info ?: mutableMapOf())
                } else {
                    for ((key, value) in response.info ?: mutableMapOf()) {
                        LanguageManager.sharedPrefStringRepository
                            .setString(languageRequestBean.getSaveKeyWord(saveKey), key, value)
                    }
                }
                if ((response.info ?: mutableMapOf()).isNotEmpty() && response.utime != null) {
                    saveUtime(languageRequestBean.getSaveUtimeKeyWord(saveKey), response.utime)
                }
                Observable.just(response)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LanguageResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    listener?.refreshFailed(e.message?:"")
                }

                override fun onNext(t: LanguageResponse) {
                    if (t.isSuccess()) {
                        listener?.refreshSuccess()
                    } else {
                        listener?.refreshFailed(t.message)
                    }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 保存语言到本地
     * @param lang language code (not used)
     * @param forceRefresh replace all stored strings instead of merging them
     * @param response language data to store
     */
    fun saveLanguageFromLocal(lang: String, forceRefresh: Boolean, response: LanguageResponse) {
        // The storage key comes from the current locale, not from the lang argument.
        val locale = UpdateLangUtil.getLocalLanguage()
        // With forceRefresh the locale's table is replaced; without it, entries are merged one by
        // one.
        if (forceRefresh) {
            LanguageManager.sharedPrefStringRepository
                    .setStrings(locale.getSaveKeyWord(), response.info ?: mutableMapOf())
        } else {
            for ((key, value) in response.info ?: mutableMapOf()) {
                LanguageManager.sharedPrefStringRepository
                    .setString(locale.getSaveKeyWord(), key, value)
            }
        }
        // Same rule as the network path: a timestamp is saved only when entries exist and utime is
        // non-null.
        if ((response.info ?: mutableMapOf()).isNotEmpty()&& response.utime != null) {
            saveUtime(locale.getSaveUtimeKeyWord(), response.utime)
        }

    }

    /**
     * Compares with the stored value, read as "0" when absent, and commits only when it differs.
     */
    private fun saveUtime(key: String, utime: String) {
        if (utime != PreferenceUtil.getString(key, "0")) {
            PreferenceUtil.commitString(key, utime)
        }
    }

    const val Country = "Country"
    const val CountryNumber = "CountryNumber"
}
