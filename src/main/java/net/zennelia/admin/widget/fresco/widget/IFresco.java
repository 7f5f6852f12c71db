/*
 * Contract shared by the two Fresco-backed views: building image requests, loading images from
 * strings, Uris or ready-made requests, and shaping them as circles or with rounded corners. Both
 * implementing classes forward each of these methods to a helper object.
 */
package net.zennelia.admin.widget.fresco.widget;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 接口，由 {@link FrescoImageView} 和 {@link FrescoPhotoView} 实现
 */

public interface IFresco {

    /**
     * 加载图片
     */
    void loadView(String resUrl, String localUrl, int width);

    /** 圆形 */
    void setCircle(int borderWidthInDip);

    /**
     * 加载图片
     */
    void setController(ImageRequest fullRequest, ImageRequest lowRequest);

    /** 圆角 */
    void setCornerRadius(float radius);

    ImageRequest getImageRequest(Uri uri);

    /**
     * Request building and loading come in String and Uri pairs, so callers can pass either form.
     */
    ImageRequest getImageRequest(String urlStr);

    ImageRequestBuilder getImageRequestBuilder(String urlStr);

    void setCornerRadius(float radius, int overlayColor);

    void loadView(String url, int isLoading);

    void loadView(String url, String dafaultPath);

    void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int overlayColor);

    void loadView(Uri uri);

    ImageRequestBuilder getImageRequestBuilder(Uri uri);

    void loadView(Uri imageUri, Uri placeholderImageUri);

    void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft);

    void loadView(Uri uri, int IsLoading);

    void loadView(ImageRequest request);

    void loadView(String url);
}
