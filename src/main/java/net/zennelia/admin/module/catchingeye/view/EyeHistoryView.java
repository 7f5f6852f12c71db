/*
 * Callback that delivers a loaded list of history entries to the view.
 */
package net.zennelia.admin.module.catchingeye.view;

import java.util.List;

import net.zennelia.admin.base.IView;
import net.zennelia.lib.core.bean.EyeHistory;

public interface EyeHistoryView extends IView {
    void loadHistorySuccess(List<EyeHistory> eyeHistories);
}
