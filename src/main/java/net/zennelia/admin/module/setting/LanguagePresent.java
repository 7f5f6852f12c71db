/*
 * Presenter whose chooseLanguage does no work of its own and immediately reports success to the
 * attached LanguageView.
 */
package net.zennelia.admin.module.setting;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;

public final class LanguagePresent extends BasePresenter<LanguagePresent.LanguageView> {
    public final void chooseLanguage(){
        getView().success();
    }


    public interface LanguageView extends IView {
        void success();
    }
}
