/*
 * Contract shared by the Fresco image views for building ImageRequests from a url or Uri, loading
 * them with optional low-resolution images and placeholders, and setting circle or corner
 * rounding, optionally drawn over an overlay colour. IFrescoImpl provides the behaviour, and the
 * views forward to it.
 */
package com.solriro.common.fresco.widget;

import android.net.Uri;

import androidx.annotation.DrawableRes;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public interface IFresco {

    ImageRequest getImageRequest(String url);

    ImageRequest getImageRequest(Uri uri);

    ImageRequestBuilder getImageRequestBuilder(String url);

    ImageRequestBuilder getImageRequestBuilder(Uri uri);

    void loadView(String url);

    void loadView(String url, String lowResUrl);

    void loadView(String url, @DrawableRes int placeholderResId);

    void loadView(String url, String lowResUrl, @DrawableRes int placeholderResId);

    void loadView(Uri uri);

    void loadView(Uri uri, @DrawableRes int placeholderResId);

    void loadView(ImageRequest request);

    void setCircle(int overlayColor);

    void setController(ImageRequest request, ImageRequest lowResRequest);

    void setCornerRadius(float radius);

    void setCornerRadius(float radius, int overlayColor);

    void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft);

    void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int overlayColor);
}
