/*
 * Default IFresco behaviour for a single DraweeView. The getImageRequest overloads normalise null
 * input and share one builder configuration, which includes the current resizeOptions. Every
 * loadView overload ends in setController, which builds a Fresco controller that reuses the view's
 * old one. The rounding methods replace the hierarchy's RoundingParams, so only the latest call
 * takes effect. Subclasses change loading by overriding setController alone.
 */
package com.solriro.common.fresco.widget;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class IFrescoImpl implements IFresco {

    /**
     * The view whose hierarchy and controller every method changes; subclasses use it directly.
     */
    public DraweeView<GenericDraweeHierarchy> draweeView;
    /**
     * Null until setResizeOptions is called; it is read each time a builder is created, so a
     * change affects only later requests.
     */
    public ResizeOptions resizeOptions;

    public IFrescoImpl(DraweeView<GenericDraweeHierarchy> draweeViewWrapper) {
        draweeView = draweeViewWrapper;
    }

    @Override
    public ImageRequest getImageRequest(String url) {
        // A null url becomes an empty string before parsing, so this overload never parses null.
        if(url == null)
            url = "";
        return getImageRequest(Uri.parse(url));
    }

    @Override
    public ImageRequest getImageRequest(Uri uri) {
        if(uri == null)
            uri = Uri.EMPTY;
        return getImageRequestBuilder(uri).build();
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(Uri uri) {
        // Every request allows local thumbnail previews, disables progressive rendering, uses the
        // current resize options and may go as far as a full network fetch.
        return ImageRequestBuilder.newBuilderWithSource(uri == null ? Uri.EMPTY : uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(resizeOptions)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(String url) {
        return getImageRequestBuilder(Uri.parse(url));
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    @Override
    public void loadView(String url) {
        setController(getImageRequest(url), null);
    }

    @Override
    public void loadView(String url, String lowResUrl) {
        // Both urls present loads the pair; only lowResUrl present loads it as the main image;
        // only url present loads it alone; neither present leaves the view unchanged.
        boolean urlIsEmpty = TextUtils.isEmpty(url);
        boolean lowResUrlIsEmpty = TextUtils.isEmpty(lowResUrl);
        if(!urlIsEmpty && !lowResUrlIsEmpty) {
            setController(getImageRequest(url), getImageRequest(lowResUrl));
        } else if(urlIsEmpty && !lowResUrlIsEmpty) {
            loadView(lowResUrl);
        } else if(!urlIsEmpty) {
            loadView(url);
        }
    }

    @Override
    public void loadView(Uri uri) {
        setController(getImageRequest(uri), null);
    }

    @Override
    public void loadView(String url, int placeholderResId) {
        loadView(url, null, placeholderResId);
    }

    @Override
    public void loadView(String url, String lowResUrl, int placeholderResId) {
        // A placeholder id of 0 leaves the current placeholder in place, and a missing resource is
        // only printed before the load goes ahead.
        if (placeholderResId != 0) {
            try {
                draweeView.getHierarchy().setPlaceholderImage(placeholderResId);
            }catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // An empty lowResUrl means no low-resolution request, so the controller is built from the
        // main request only.
        setController(getImageRequest(url), TextUtils.isEmpty(lowResUrl) ? null : getImageRequest(lowResUrl));
    }

    @Override
    public void loadView(Uri uri, int placeholderResId) {
        // Like the String overload, a missing placeholder resource is only printed, and the load still runs.
        try {
            draweeView.getHierarchy().setPlaceholderImage(placeholderResId);
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setController(getImageRequest(uri), null);
    }

    @Override
    public void loadView(ImageRequest imageRequest) {
        setController(imageRequest, null);
    }

    @Override
    public void setCircle(int overlayColor) {
        RoundingParams roundingParams = RoundingParams.asCircle()
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(overlayColor);
        // Replaces any corner rounding set earlier; the overlay colour paints the corners outside
        // the circle.
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    @Override
    public void setController(ImageRequest request, ImageRequest lowResRequest) {
        // A null request leaves the current controller and image untouched.
        if(request == null)
            return;
        AbstractDraweeController draweeController;
        if (lowResRequest != null) {
            // Passing the current controller as the old one lets Fresco reuse it instead of
            // building a new one for each load.
            draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setLowResImageRequest(lowResRequest)
                    .setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController())
                    .build();
        }else {
            draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController())
                    .build();
        }
        draweeView.setController(draweeController);
    }

    @Override
    public void setCornerRadius(float radius) {
        // Uses the same radius for all four corners and the default rounding method, with no
        // overlay colour.
        draweeView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
    }

    @Override
    public void setCornerRadius(float radius, int overlayColor) {
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(radius)
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(overlayColor);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Radii go clockwise from the top-left corner, e.g. (8, 8, 0, 0) rounds only the top
        // corners.
        draweeView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft));
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int overlayColor) {
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft)
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(overlayColor);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    public void setResizeOptions(ResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
    }
}
