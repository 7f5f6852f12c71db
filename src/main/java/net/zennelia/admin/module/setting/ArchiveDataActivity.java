/*
 * Screen that, as shown, only supplies its layout to MvpBaseActivity, which is typed with
 * ArchiveDataPresenter.
 */
package net.zennelia.admin.module.setting;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.setting.presenter.ArchiveDataPresenter;

public class ArchiveDataActivity extends MvpBaseActivity<ArchiveDataPresenter> {


    @Override
    public int getLayoutId() {
        return R.layout.activity_archive_data;
    }


}
