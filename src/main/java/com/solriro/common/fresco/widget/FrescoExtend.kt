/*
 * Extension functions on SimpleDraweeView that build Fresco requests and controllers and set
 * rounding. The loadView overloads may set a placeholder, then turn a String or Uri into an
 * ImageRequest through getImageRequestBuilder and hand it to setController. setController picks a
 * low-res controller or a tap-to-retry one and reuses the view's current controller. getImpl
 * constructs a new IFrescoImpl on every call, so resize options from setResizeOptions reach later
 * requests only through state that IFrescoImpl keeps outside the instance. The setCornerRadius and
 * setCircle overloads replace the hierarchy's rounding params.
 */
package com.solriro.common.fresco.widget

import android.content.res.Resources
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * A null url is parsed from an empty string rather than rejected, so a request is always built.
 */
fun SimpleDraweeView.getImageRequest(url: String?): ImageRequest = getImageRequest(Uri.parse(url ?: ""))

fun SimpleDraweeView.getImageRequestBuilder(url: String): ImageRequestBuilder =
    getImageRequestBuilder(Uri.parse(url))

fun SimpleDraweeView.getImageRequest(uri: Uri?): ImageRequest = getImageRequestBuilder(uri ?: Uri.EMPTY).build()

/**
 * A null uri becomes Uri.EMPTY. FULL_FETCH lets the request go to the network, and progressive
 * rendering is off, so a JPEG shows only once fully decoded.
 */
fun SimpleDraweeView.getImageRequestBuilder(uri: Uri?): ImageRequestBuilder {
    return ImageRequestBuilder
        .newBuilderWithSource(uri ?: Uri.EMPTY)
        .setLocalThumbnailPreviewsEnabled(true)
        .setResizeOptions(getImpl().resizeOptions)
        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
        .setProgressiveRenderingEnabled(false)
}

fun SimpleDraweeView.getImpl(): IFrescoImpl {
    return IFrescoImpl(this)
}

/**
 * A placeholder of 0 means none; a missing resource is only logged, and loading continues.
 */
fun SimpleDraweeView.loadView(url: String, lowResUrl: String?, placeHolder: Int) {
    if (placeHolder != 0) {
        try {
            hierarchy.setPlaceholderImage(placeHolder)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }
    // getImageRequest(String?) never returns null, so a low-res request is built only when
    // lowResUrl is present.
    setController(getImageRequest(url), lowResUrl?.let { getImageRequest(it) })
}

/**
 * res is used as the placeholder, with no low-res request.
 */
fun SimpleDraweeView.loadView(url: String, res: Int) = loadView(url, null, res)

fun SimpleDraweeView.loadView(uri: Uri, res: Int) {
    // Like the String overload, a missing placeholder resource is only logged, and loading still
    // proceeds.
    try {
        hierarchy.setPlaceholderImage(res)
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
    }
    setController(getImageRequest(uri), null)
}

fun SimpleDraweeView.loadView(uri: Uri) {
    setController(getImageRequest(uri), null)
}

fun SimpleDraweeView.loadView(url: String) = setController(getImageRequest(url), null)

fun SimpleDraweeView.loadView(request: ImageRequest) = setController(request, null)

fun SimpleDraweeView.setController(
    request: ImageRequest?,
    lowResRequest: ImageRequest?
) {
    // A null request leaves the view's current controller and image as they were.
    if (request == null) {
        return
    }

    // Both branches auto-play animations. Only the branch without a low-res request enables
    // tap-to-retry. setOldController lets Fresco reuse the existing controller instead of
    // allocating a new one.
    val controller: AbstractDraweeController<*, *> = if (lowResRequest != null) Fresco.newDraweeControllerBuilder()
        .setImageRequest(request)
        .setLowResImageRequest(lowResRequest)
        .setAutoPlayAnimations(true)
        .setOldController(this.controller)
        .build() else Fresco.newDraweeControllerBuilder()
        .setImageRequest(request)
        .setAutoPlayAnimations(true)
        .setTapToRetryEnabled(true)
        .setOldController(this.controller)
        .build()
    // Calls the view's own one-argument setController, not this two-argument extension, so there
    // is no recursion.
    setController(controller)
}

/**
 * Radii go clockwise from top-left, and the image is clipped to the rounded shape.
 */
fun SimpleDraweeView.setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
    hierarchy.roundingParams = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft)
}

fun SimpleDraweeView.setCornerRadius(
    topLeft: Float,
    topRight: Float,
    bottomRight: Float,
    bottomLeft: Float,
    color: Int
) {
    // OVERLAY_COLOR paints color over the area outside the rounded corners instead of clipping the
    // bitmap.
    val roundingParams = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft)
        .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
        .setOverlayColor(color)
    hierarchy.roundingParams = roundingParams
}

fun SimpleDraweeView.setCornerRadius(cornerRadius: Float) {
    hierarchy.roundingParams = RoundingParams.fromCornersRadius(cornerRadius)
}

fun SimpleDraweeView.setCornerRadius(cornerRadius: Float, color: Int) {
    val roundingParams = RoundingParams.fromCornersRadius(cornerRadius)
        .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
        .setOverlayColor(color)
    hierarchy.roundingParams = roundingParams
}

/**
 * A circle drawn with the same color-overlay method as the colored corner overloads.
 */
fun SimpleDraweeView.setCircle(color: Int) {
    val roundingParams = RoundingParams.asCircle().setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
        .setOverlayColor(color)
    hierarchy.roundingParams = roundingParams
}

fun SimpleDraweeView.setResizeOptions(resizeOptions: ResizeOptions) {
    getImpl().resizeOptions = resizeOptions
}
