/*
 * Presenter typed to CountrySearchView, adding nothing beyond BasePresenter.
 */
package net.zennelia.admin.module.account;

import net.zennelia.admin.base.BasePresenter;

public final class CountrySearchPresent extends BasePresenter<CountrySearchView> {

}
