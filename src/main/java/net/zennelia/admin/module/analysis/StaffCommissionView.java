package net.zennelia.admin.module.analysis;

import java.util.List;

import net.zennelia.admin.base.IView;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.StaffSetting;

/**
 * View callbacks for loading and saving the staff commission rules.
 */
public interface StaffCommissionView extends IView {
    void obtainSuccess(List<StaffSetting> response);

    void submitSuccess(Response response);

    void submitFail(String msg);
}
