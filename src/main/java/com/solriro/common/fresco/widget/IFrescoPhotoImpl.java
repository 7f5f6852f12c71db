/*
 * IFrescoImpl variant for FrescoPhotoView that builds the same controllers but adds the view's
 * controller listener, so image-set and failure events reach the view. The rest of the loading and
 * rounding behaviour is inherited unchanged.
 */
package com.solriro.common.fresco.widget;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class IFrescoPhotoImpl extends IFrescoImpl {

    /**
     * Supplied by the owning view; every controller this class builds carries it.
     */
    private BaseControllerListener<ImageInfo> listener;

    public IFrescoPhotoImpl(DraweeView<GenericDraweeHierarchy> draweeViewWrapper, BaseControllerListener<ImageInfo> listener) {
        super(draweeViewWrapper);
        this.listener = listener;
    }

    @Override
    public void setController(ImageRequest request, ImageRequest lowResRequest) {
        // A null request returns before any listener is attached, so the view's matrix flag is
        // left as it was.
        if(request == null)
            return;
        AbstractDraweeController draweeController;
        if (lowResRequest != null) {
            // Same as the base builder except for setControllerListener, which lets the view
            // switch its zoom matrix and size the attacher.
            draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setLowResImageRequest(lowResRequest)
                    .setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController())
                    .setControllerListener(listener)
                    .build();
        }else {
            draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController())
                    .setControllerListener(listener)
                    .build();
        }
        draweeView.setController(draweeController);
    }
}
