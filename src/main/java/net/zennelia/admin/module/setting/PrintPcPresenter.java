/*
 * Presenter typed to PrintPCView; it adds nothing to BasePresenter.
 */
package net.zennelia.admin.module.setting;

import net.zennelia.admin.base.BasePresenter;

public final class PrintPcPresenter extends BasePresenter<PrintPCView> {

}
