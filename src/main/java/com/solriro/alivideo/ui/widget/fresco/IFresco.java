/*
 * Operations for a Fresco-backed image view: building image requests from a Uri or a string,
 * loading with an optional placeholder resource and an optional low-resolution url, and applying
 * circle or rounded-corner shapes with an optional overlay colour.
 */
package com.solriro.alivideo.ui.widget.fresco;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public interface IFresco {
    ImageRequest getImageRequest(Uri uri);

    ImageRequest getImageRequest(String url);

    ImageRequestBuilder getImageRequestBuilder(Uri uri);

    ImageRequestBuilder getImageRequestBuilder(String url);

    void loadView(Uri uri);

    /**
     * lodingResId is applied as the hierarchy's placeholder image in the implementation shown.
     */
    void loadView(Uri uri, int lodingResId);

    void loadView(ImageRequest imageRequest);

    void loadView(String url);

    void loadView(String url, int lodingResId);

    void loadView(String url, String smallImageUrl);

    void loadView(String url, String smallImageUrl, int lodingResId);

    /**
     * In IFrescoImpl, the overlay colour fills the area outside the rounded shape.
     */
    void setCircle(int overlayColor);

    void setController(ImageRequest request, ImageRequest smallImageRequest);

    void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft);

    void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int overlayColor);

    void setCornerRadius(float radius, int overlayColor);

    void setCornerRadius(float radius);
}
