/*
 * Callback that receives a loaded list of goods, along with a flag for forward refresh.
 */
package net.zennelia.admin.module.catchingeye.view;

import java.util.List;

import net.zennelia.admin.base.IView;
import net.zennelia.lib.core.bean.EyeGood;

public interface EyeGoodsView extends IView {
    void loadGoodSuccess(List<EyeGood> eyeGoods, boolean forwardRefresh);
}
