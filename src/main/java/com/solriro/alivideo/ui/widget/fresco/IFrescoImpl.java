/*
 * Builds Fresco image requests and installs controllers and rounding on one DraweeView given at
 * construction. Every load method funnels into setController, which builds a controller with the
 * main request and, when present, a low-resolution request. Requests are built through
 * getImageRequestBuilder, which reads the current resizeOptions, so options set later do not
 * change requests already built. Placeholder and rounding changes are written to the view's
 * hierarchy and persist for later loads.
 */
package com.solriro.alivideo.ui.widget.fresco;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class IFrescoImpl implements IFresco {

    /**
     * Null until setResizeOptions is called, in which case no resize options are applied; it is
     * read every time a builder is made.
     */
    public ResizeOptions resizeOptions;
    public DraweeView<GenericDraweeHierarchy> draweeView;

    public IFrescoImpl(DraweeView<GenericDraweeHierarchy> draweeView) {
        this.draweeView = draweeView;
    }

    @Override
    public ImageRequest getImageRequest(Uri uri) {
        // A null Uri becomes Uri.EMPTY, so a request is still built.
        return getImageRequestBuilder(uri == null ? Uri.EMPTY : uri).build();
    }

    @Override
    public ImageRequest getImageRequest(String url) {
        // A null string is turned into "" before parsing.
        return getImageRequest(Uri.parse(url == null ? "" : url));
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(Uri uri) {
        // Local thumbnail previews are on, a full fetch is allowed, and progressive rendering is
        // off.
        return ImageRequestBuilder
                .newBuilderWithSource(uri == null ? Uri.EMPTY : uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(resizeOptions)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(String url) {
        // Unlike the string overload of getImageRequest, this passes url to Uri.parse without
        // substituting null.
        return getImageRequestBuilder(Uri.parse(url));
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    @Override
    public void loadView(Uri uri) {
        setController(getImageRequest(uri), null);
    }

    @Override
    public void loadView(Uri uri, int lodingResId) {
        // If the placeholder resource is missing, the exception is logged and the load still
        // proceeds.
        try {
            // The placeholder stays on the hierarchy for later loads until it is replaced.
            draweeView.getHierarchy().setPlaceholderImage(lodingResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setController(getImageRequest(uri), null);
    }

    @Override
    public void loadView(ImageRequest imageRequest) {
        setController(imageRequest, null);
    }

    @Override
    public void loadView(String url) {
        setController(getImageRequest(url), null);
    }

    @Override
    public void loadView(String url, int lodingResId) {
        // A null small url produces no low-res request, so tap-to-retry is enabled.
        loadView(url, null, lodingResId);
    }

    @Override
    public void loadView(String url, String smallImageUrl) {
        // TextUtils.isEmpty treats null and "" alike.
        boolean hasLargeImage = !TextUtils.isEmpty(url);
        boolean hasSmallImage = !TextUtils.isEmpty(smallImageUrl);
        if (hasLargeImage && hasSmallImage) {
            setController(getImageRequest(url), getImageRequest(smallImageUrl));
        } else if (!hasLargeImage && hasSmallImage) {
            // With only a small url, it is loaded as the main image, so tap-to-retry applies. If
            // both urls are empty, nothing is loaded and the current image stays.
            loadView(smallImageUrl);
        } else if (hasLargeImage) {
            loadView(url);
        }
    }

    @Override
    public void loadView(String url, String smallImageUrl, int lodingResId) {
        // 0 means no placeholder, so the current one is kept.
        if (lodingResId != 0) {
            try {
                draweeView.getHierarchy().setPlaceholderImage(lodingResId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // Unlike the two-url overload, an empty main url still builds a request, for an empty Uri.
        setController(getImageRequest(url),
                TextUtils.isEmpty(smallImageUrl) ? null : getImageRequest(smallImageUrl));
    }


    @Override
    public void setCircle(int overlayColor) {
        // OVERLAY_COLOR paints the area outside the circle in overlayColor instead of clipping the
        // image.
        RoundingParams mRoundingParams = RoundingParams
                .asCircle()
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(overlayColor);
        draweeView.getHierarchy().setRoundingParams(mRoundingParams);
    }

    @Override
    public void setController(ImageRequest request, ImageRequest smallImageRequest) {
        // A null request is ignored and the view keeps its current controller.
        if (request == null) {
            return;
        }
        PipelineDraweeControllerBuilder mBuilder;
        // With a low-res request the controller has no tap-to-retry; without one, tap-to-retry is
        // enabled.
        if (smallImageRequest != null) {
            mBuilder = Fresco
                    .newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setLowResImageRequest(smallImageRequest)
                    .setAutoPlayAnimations(true);
        } else {
            mBuilder = Fresco
                    .newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .setTapToRetryEnabled(true);
        }
        AbstractDraweeController mAbstractDraweeController = mBuilder
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(mAbstractDraweeController);
    }

    @Override
    public void setCornerRadius(float radius) {
        // The rounding parameters replace any earlier circle or corner setting on the hierarchy.
        draweeView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        draweeView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft));
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int overlayColor) {
        RoundingParams mRoundingParams = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft)
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(overlayColor);
        draweeView.getHierarchy().setRoundingParams(mRoundingParams);
    }

    @Override
    public void setCornerRadius(float radius, int overlayColor) {
        RoundingParams mRoundingParams = RoundingParams.fromCornersRadius(radius)
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(overlayColor);
        draweeView.getHierarchy().setRoundingParams(mRoundingParams);
    }

    public void setResizeOptions(ResizeOptions options) {
        this.resizeOptions = options;
    }

}
