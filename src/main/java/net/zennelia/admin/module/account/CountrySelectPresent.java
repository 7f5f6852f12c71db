/*
 * Presenter typed to CountrySelectView, with no members beyond BasePresenter.
 */
package net.zennelia.admin.module.account;

import net.zennelia.admin.base.BasePresenter;

public final class CountrySelectPresent extends BasePresenter<CountrySelectView> {

}
