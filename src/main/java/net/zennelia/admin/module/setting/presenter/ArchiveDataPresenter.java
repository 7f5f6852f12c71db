/*
 * Presenter for the data archiving screen, with a view contract that adds nothing to IView.
 */
package net.zennelia.admin.module.setting.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;

public class ArchiveDataPresenter extends BasePresenter<ArchiveDataPresenter.ArchiveDataView> {

    public interface ArchiveDataView extends IView {

    }
}
