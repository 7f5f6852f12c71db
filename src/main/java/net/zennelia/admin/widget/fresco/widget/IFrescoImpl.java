/*
 * Drives Fresco image loading into a single DraweeView. String or Uri inputs become ImageRequests
 * through one builder path, and every load ends by attaching a new controller to the view. All
 * requests share the resizeOptions field, so it must be set before the load it should affect. The
 * rounding and placeholder methods only change the view's hierarchy, and a later rounding call
 * replaces an earlier one. Each controller is built with the view's current controller as the old
 * one, so Fresco can reuse it.
 */
package net.zennelia.admin.widget.fresco.widget;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class IFrescoImpl implements IFresco {
    public DraweeView<GenericDraweeHierarchy> draweeView;
    /**
     * Applied to every request built by getImageRequestBuilder. Null leaves the decode size
     * unchanged.
     */
    public ResizeOptions resizeOptions;

    public IFrescoImpl(DraweeView<GenericDraweeHierarchy> draweeView) {
        this.draweeView = draweeView;
    }


    @Override
    public ImageRequest getImageRequest(String url) {
        // A null url is treated as an empty string, so a request object is still produced rather
        // than null.
        return getImageRequest(Uri.parse(url == null ? "" : url));
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(Uri uri) {
        // Null falls back to Uri.EMPTY. FULL_FETCH lets the pipeline go as far as the network for
        // the image. With progressive rendering off, a progressive JPEG appears only once it is
        // fully decoded.
        return ImageRequestBuilder.newBuilderWithSource(uri == null ? Uri.EMPTY : uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(resizeOptions)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false);
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    @Override
    public void loadView(String url, String urlLoss, int placeholder) {
        try {
            // 0 is skipped because it is never a valid resource id. A missing non-zero id is only
            // logged, and the load below still runs.
            if (placeholder != 0) {
                draweeView.getHierarchy().setPlaceholderImage(placeholder);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // getImageRequest never returns null, so a low-res request is built only for a urlLoss.
        setController(getImageRequest(url), TextUtils.isEmpty(urlLoss) ? null : getImageRequest(urlLoss));
    }

    @Override
    public void setCircle(int loadingColor) {
        // OVERLAY_COLOR makes the circle by painting loadingColor over the corners instead of
        // clipping the bitmap, so the color shows wherever the image is cut away.
        RoundingParams roundingParams = RoundingParams.asCircle()
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(loadingColor);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    @Override
    public void setController(ImageRequest imageRequest, ImageRequest lowRequest) {
        // A null request leaves the current controller and image untouched.
        if (imageRequest == null) return;
        AbstractDraweeController controller;
        // With a low-res request, Fresco shows that image until the full one arrives. Both
        // branches autoplay animated images.
        if (lowRequest != null) {
            controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setLowResImageRequest(lowRequest)
                    .setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController())
                    .build();
        } else {
            controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController())
                    .build();
        }
        draweeView.setController(controller);
    }

    @Override
    public void setCornerRadius(float radius) {
        // Fresh params are built on each call, so this replaces any circle or overlay color set
        // earlier.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(radius);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Only requests built after this call carry the new options.
     */
    public void setResizeOptions(ResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
    }

    @Override
    public ImageRequest getImageRequest(Uri uri) {
        return getImageRequestBuilder(uri == null ? Uri.EMPTY : uri)
                .build();
    }

    @Override
    public void setCornerRadius(float radius, int loadingColor) {
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(radius)
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(loadingColor);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    @Override
    public void loadView(String url, String urlLoss) {
        // Cases: both empty, nothing is loaded and the view keeps its controller; only urlLoss
        // set, it is loaded as the main image; only url set, it loads alone; both set, url is the
        // main image and urlLoss the low-res preview.
        boolean urlNull = TextUtils.isEmpty(url);
        boolean lossNull = TextUtils.isEmpty(urlLoss);
        if (urlNull || lossNull) {
            if (urlNull && !lossNull) {
                loadView(urlLoss);
            } else if (!urlNull) {
                loadView(url);
            }
        } else {
            setController(getImageRequest(url), getImageRequest(urlLoss));
        }
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(String url) {
        return getImageRequestBuilder(Uri.parse(url));
    }


    @Override
    public void setCornerRadius(float cornerTopLeft, float cornerTopRight,
                                float cornerBottomRight, float cornerBottomLeft, int overlayColor) {
        // Radii run clockwise from the top-left corner, in the same order as the parameters.
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft)
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(overlayColor);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    @Override
    public void loadView(String url, int placeholder) {
        // Passing null as urlLoss makes the three-argument form skip the low-res request.
        loadView(url, null, placeholder);
    }

    @Override
    public void loadView(String url) {
        setController(getImageRequest(url), null);
    }

    @Override
    public void loadView(Uri uri, int loadingDrawable) {
        try {
            // The placeholder is set first. A missing resource is only logged, and the load still
            // goes ahead.
            draweeView.getHierarchy().setPlaceholderImage(loadingDrawable);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setController(getImageRequest(uri), null);
    }

    @Override
    public void setCornerRadius(float cornerTopLeft, float cornerTopRight, float cornerBottomRight, float cornerBottomLeft) {
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    @Override
    public void loadView(Uri uri) {
        setController(getImageRequest(uri), null);
    }

    @Override
    public void loadView(Uri uri, Uri urlLoss) {
        // Built with ImageRequest.fromUri rather than the builder, so resizeOptions and the
        // builder's other settings do not apply here, and animations are not set to autoplay.
        ImageRequest[] imageRequest = new ImageRequest[]{
                ImageRequest.fromUri(uri),
                ImageRequest.fromUri(urlLoss)};

        // Fresco displays the first request, in array order, that it can supply, so uri is
        // preferred over urlLoss when both are available.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setFirstAvailableImageRequests(imageRequest)
                .setOldController(draweeView.getController())
                .build();

        draweeView.setController(controller);
    }

    @Override
    public void loadView(ImageRequest imageRequest) {
        // Passed on unchanged. A null request loads nothing.
        setController(imageRequest, null);
    }

    public void loadView(Uri uri, ScalingUtils.ScaleType loadingDrawable) {
        try {
            // Sets how the loaded image is scaled in the view, then loads uri with no low-res
            // request.
            draweeView.getHierarchy().setActualImageScaleType(loadingDrawable);
            setController(getImageRequest(uri), null);
        } catch (Resources.NotFoundException ignore) {
        }
    }
}
