/*
 * View contract for country search, declaring nothing beyond IView.
 */
package net.zennelia.admin.module.account;

import net.zennelia.admin.base.IView;

public interface CountrySearchView extends IView {
}
