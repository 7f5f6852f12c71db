/*
 * A zoomable photo view in which Fresco loads the image and a photodraweeview Attacher handles
 * gestures and supplies a matrix that onDraw applies to the canvas. Loading goes through an
 * IFrescoPhotoImpl helper that receives this view's controller listener. That listener decides
 * whether the matrix is used: each image that is set switches it on and reports its size to the
 * Attacher through update, and each failure switches it off. setController also switches it off
 * before a new request, so that request is drawn without the matrix until an image is set. The
 * Attacher and the helper are created in init, which runs in every constructor and again on attach
 * to a window.
 */
package net.zennelia.admin.widget.fresco.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.relex.photodraweeview.Attacher;
import me.relex.photodraweeview.IAttacher;
import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.OnScaleChangeListener;
import me.relex.photodraweeview.OnViewTapListener;

public class FrescoPhotoView extends SimpleDraweeView implements IAttacher, IFresco{

    /**
     * Gesture handler that holds the zoom matrix; the IAttacher methods below simply forward to
     * it.
     */
    private Attacher mAttacher;

    private IFrescoPhotoImpl mImpl;
    /**
     * Whether onDraw applies the Attacher's matrix; it starts true and is changed by the listener,
     * setController and setEnableDraweeMatrix.
     */
    private boolean mEnableDraweeMatrix = true;

    /**
     * Given to the helper in init; its callbacks are what keep the Attacher told about the size of
     * each image set.
     */
    private BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            // Failed loads leave no image size to report, so drawing falls back to no matrix.
            mEnableDraweeMatrix = false;
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            super.onIntermediateImageFailed(id, throwable);
            mEnableDraweeMatrix = false;
        }

        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            // Intermediate and final images both re-enable the matrix and resize the Attacher, so
            // a low-resolution preview is zoomable too; a null ImageInfo leaves the previous size
            // in place.
            mEnableDraweeMatrix = true;
            if (imageInfo != null) {
                update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            super.onIntermediateImageSet(id, imageInfo);
            mEnableDraweeMatrix = true;
            if (imageInfo != null) {
                update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        }
    };

    /**
     * Every constructor ends with init, so the Attacher and the helper exist before any forwarding
     * method runs.
     */
    public FrescoPhotoView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    @Override
    public ImageRequest getImageRequest(String url) {
        return mImpl.getImageRequest(url);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(Uri uri) {
        return mImpl.getImageRequestBuilder(uri);
    }

    @Override
    public float getMaximumScale() {
        return mAttacher.getMaximumScale();
    }

    @Override
    public float getMediumScale() {
        return mAttacher.getMediumScale();
    }

    @Override
    public float getMinimumScale() {
        return mAttacher.getMinimumScale();
    }

    @Override
    public OnPhotoTapListener getOnPhotoTapListener() {
        return mAttacher.getOnPhotoTapListener();
    }

    @Override
    public OnViewTapListener getOnViewTapListener() {
        return mAttacher.getOnViewTapListener();
    }

    @Override
    public float getScale() {
        return mAttacher.getScale();
    }

    public void init() {
        // A new Attacher is made on the first call or when the current one reports no view;
        // otherwise the existing one and its scale settings are kept.
        if (mAttacher == null || mAttacher.getDraweeView() == null) {
            mAttacher = new Attacher(this);
        }
        // The helper is made only once and keeps the same listener for the life of the view.
        if (mImpl == null) {
            mImpl = new IFrescoPhotoImpl(this, listener);
        }
    }

    public boolean isEnableDraweeMatrix() {
        return mEnableDraweeMatrix;
    }

    /**
     * 加载图片
     */
    @Override
    public void loadView(String resUrl, String localUrl, int width) {
        mImpl.loadView(resUrl, localUrl, width);
    }

    @Override
    public void onAttachedToWindow() {
        // init runs before super, so a view attached again after detachment gets a new Attacher if
        // the current one reports no view.
        init();
        super.onAttachedToWindow();
    }

    // 通过反射调用 Attacher 的 onDetachedFromWindow
    @Override
    public void onDetachedFromWindow() {
        // getDeclaredMethod searches only the Attacher's exact runtime class, and setAccessible
        // opens the method before invoke; a subclass that does not declare the method would land
        // in the NoSuchMethodException branch.
        Class<? extends Attacher> attacherClass = mAttacher.getClass();
        try {
            Method onDetached = attacherClass.getDeclaredMethod("onDetachedFromWindow");
            try {
                onDetached.setAccessible(true);
                onDetached.invoke(mAttacher);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        } catch (NoSuchMethodException e) {
            // Every reflection failure is only printed, and super.onDetachedFromWindow still runs
            // afterwards.
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // The save and restoreToCount pair confines the matrix to this draw, so it does not carry
        // over to later drawing on the same canvas.
        int saveCount = canvas.save();
        if (mEnableDraweeMatrix) {
            // The Attacher's zoom and pan are applied before the drawee draws, so the whole image
            // is transformed.
            canvas.concat(mAttacher.getDrawMatrix());
        }
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void setAllowParentInterceptOnEdge(boolean allow) {
        mAttacher.setAllowParentInterceptOnEdge(allow);
    }

    @Override
    public void setCircle(int circleWidth) {
        mImpl.setCircle(circleWidth);
    }

    @Override
    public void setController(ImageRequest fullRequest, ImageRequest lowRequest) {
        // Cleared before the request so the matrix stays off until the listener sees an image set
        // from it.
        mEnableDraweeMatrix = false;
        mImpl.setController(fullRequest, lowRequest);
    }

    @Override
    public void setCornerRadius(float corneRadius) {
        mImpl.setCornerRadius(corneRadius);
    }

    /**
     * Lets callers force the matrix on or off; the listener overrides the value on its next
     * callback.
     */
    public void setEnableDraweeMatrix(boolean is) {
        mEnableDraweeMatrix = is;
    }

    @Override
    public void setMaximumScale(float maximumScale) {
        mAttacher.setMaximumScale(maximumScale);
    }

    @Override
    public void setMediumScale(float mediumScale) {
        mAttacher.setMediumScale(mediumScale);
    }

    @Override
    public void setMinimumScale(float minimumScale) {
        mAttacher.setMinimumScale(minimumScale);
    }

    @Override
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        mAttacher.setOnDoubleTapListener(onDoubleTapListener);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        // Long clicks go to the Attacher instead of being stored on the View as the base method
        // would do.
        mAttacher.setOnLongClickListener(listener);
    }

    @Override
    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        mAttacher.setOnPhotoTapListener(onPhotoTapListener);
    }

    @Override
    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        mAttacher.setOnScaleChangeListener(onScaleChangeListener);
    }

    @Override
    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        mAttacher.setOnViewTapListener(onViewTapListener);
    }

    @Override
    public void setOrientation(int orientation) {
        mAttacher.setOrientation(orientation);
    }

    @Override
    public void setScale(float scale) {
        mAttacher.setScale(scale);
    }

    @Override
    public void setZoomTransitionDuration(long milliseconds) {
        mAttacher.setZoomTransitionDuration(milliseconds);
    }

    @Override
    public void update(int imageInfoWidth, int imageInfoHeight) {
        // The listener also calls this with the width and height of each image that is set.
        mAttacher.update(imageInfoWidth, imageInfoHeight);
    }

    public FrescoPhotoView(Context context) {
        super(context);
        init();
    }

    @Override
    public ImageRequest getImageRequest(Uri uri) {
        return mImpl.getImageRequest(uri);
    }

    @Override
    public ImageRequestBuilder getImageRequestBuilder(String urlStr) {
        return mImpl.getImageRequestBuilder(urlStr);
    }

    @Override
    public void loadView(String dafaultPath, String defaultUri) {
        mImpl.loadView(dafaultPath, defaultUri);
    }

    @Override
    public void setCornerRadius(float radius, int overlayColor) {
        mImpl.setCornerRadius(radius, overlayColor);
    }

    @Override
    public void setScale(float scale, boolean animate) {
        mAttacher.setScale(scale, animate);
    }

    @Override
    public void loadView(String url, int isLoading) {
        mImpl.loadView(url, isLoading);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft, int overlayColor) {
        mImpl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft, overlayColor);
    }

    @Override
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        mAttacher.setScale(scale, focalX, focalY, animate);
    }

    @Override
    public void loadView(Uri uri) {
        mImpl.loadView(uri);
    }

    @Override
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mImpl.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public void loadView(Uri uri, int isLoading) {
        mImpl.loadView(uri, isLoading);
    }

    @Override
    public void loadView(Uri imageUri, Uri placeholderImageUri) {
        mImpl.loadView(imageUri, placeholderImageUri);
    }

    @Override
    public void loadView(ImageRequest imageRequest) {
        mImpl.loadView(imageRequest);
    }

    @Override
    public void loadView(String url) {
        mImpl.loadView(url);
    }

    public FrescoPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FrescoPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
