/*
 * Callbacks through which create-product results reach the screen: preview, final creation, manual
 * draft save, background draft save with a flag for whether a preview should follow, and the
 * loaded attributes together with the description URL.
 */
package com.zennelia.moudle.product.create;

import com.zennelia.base.BaseView;
import com.zennelia.domain.model.ProductAttribute;
import com.zennelia.domain.response.BaseResponse;
import com.zennelia.domain.response.PreviewResponse;
import com.zennelia.domain.response.ProductCreateResponse;

import java.util.List;

public interface ProductCreateView extends BaseView {

    void onPreviewResult(PreviewResponse previewResponse);

    void onCreateResult(ProductCreateResponse createResponse);

    void onSaveResult(BaseResponse baseResponse);

    void onAutoSaveResult(BaseResponse baseResponse, Boolean  showPreview);

    void onProductMessageResult(List<ProductAttribute> productAttributes, String descriptionUrl);
}
