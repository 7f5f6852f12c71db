/*
 * View contract adding two no-argument refresh-success callbacks to IView.
 */
package net.zennelia.admin.module.account;

import net.zennelia.admin.base.IView;

public interface CountrySelectView extends IView {
    void refreshCountrySuccess();
    void refreshCountryNumberSuccess();
}
