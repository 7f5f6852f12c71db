/*
 * Extends the Fresco loader so that every controller built through setController carries the
 * listener given to the constructor, letting callers observe image load events. Each inherited
 * loadView path that routes through setController picks this up. loadView(Uri, Uri) builds its own
 * controller and so gets no listener.
 */
package net.zennelia.admin.widget.fresco.widget;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class IFrescoPhotoImpl extends IFrescoImpl {

    /**
     * Set once in the constructor and attached to both controller variants below.
     */
    private BaseControllerListener<ImageInfo> listener;

    public IFrescoPhotoImpl(DraweeView<GenericDraweeHierarchy> draweeView, BaseControllerListener<ImageInfo> listener) {
        super(draweeView);
        this.listener = listener;
    }

    @Override
    public void setController(ImageRequest imageRequest, ImageRequest lowRequest) {
        if (imageRequest == null) return;
        // A fresh builder is taken on each call, so settings from one load never carry into the
        // next.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        AbstractDraweeController controller;
        if (lowRequest != null) {
            controller = builder
                    .setImageRequest(imageRequest)
                    .setLowResImageRequest(lowRequest)
                    .setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController())
                    .setControllerListener(listener)
                    .build();
        } else {
            controller = builder
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController())
                    .setControllerListener(listener)
                    .build();
        }
        draweeView.setController(controller);
    }
}
