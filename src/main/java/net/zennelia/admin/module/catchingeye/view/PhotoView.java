/*
 * Callbacks for a photo identification screen: an identification attribute result, a list of 3D
 * models and a list of batch item ids, each paired with a failure message.
 */
package net.zennelia.admin.module.catchingeye.view;

import java.util.List;

import net.zennelia.admin.base.IView;
import net.zennelia.lib.core.bean.Eye3D;
import net.zennelia.lib.core.bean.IdentificationResponse;

public interface PhotoView extends IView {
    void eyeSuccess(IdentificationResponse.AliAttribute attribute);

    void eyeFailed(String message);

    void get3DModels(List<Eye3D> eye3DS);

    void get3DModelsFailed(String message);

    void batchSuccess(List<String> itemIds);

    void batchFailed(String message);
}
