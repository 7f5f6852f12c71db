/*
 * Callbacks for a goods screen: results of loading goods, with a flag for appended pages, and of
 * shelving and taking goods off shelf.
 */
package net.zennelia.admin.module.more.view;

import java.util.List;

import net.zennelia.admin.base.IView;
import net.zennelia.lib.core.bean.EyeGood;

public interface EyeGoodsView extends IView{
    void loadGoodSuccess(List<EyeGood> goods, boolean isLoadMore);
    void loadGoodFailed();
    void shelfSuccess();
    void shelfFailed(String message);
    void offShelfSuccess();
    void offShelfFailed();
}
