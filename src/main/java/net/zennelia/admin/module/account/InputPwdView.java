/*
 * View contract adding two no-argument success callbacks to IView.
 */
package net.zennelia.admin.module.account;

import net.zennelia.admin.base.IView;

public interface InputPwdView extends IView{

    void onUpdateSuccess();
   void onSetPwdSuccess();
}
