/*
 * View contract for PrintPcPresenter; it adds nothing to IView.
 */
package net.zennelia.admin.module.setting;

import net.zennelia.admin.base.IView;

public interface PrintPCView extends IView {
}
