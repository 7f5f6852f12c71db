/*
 * Contract for a screen that requests analysis details, reacts to item clicks and updates its
 * views.
 */
package net.zennelia.admin.module.analysis;

import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;

public interface IAnalysisDetailHandler{

    void doRequest(boolean isTabChange);

    void onItemClick(int pos);

    void updateView(@NotNull Response data, int pos);

    void initView();
    void initToolbar();
}
