// Stand-in for PhotoDraweeView (me.relex.photodraweeview), which no registry here serves.
package me.relex.photodraweeview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import java.lang.ref.WeakReference;

/**
 * Pinch, double-tap and drag zoom for a DraweeView. It keeps a matrix that the view applies when
 * drawing; the scale stays between the minimum and maximum scale, and a zoomed image is dragged
 * only as far as its edges.
 */
public class Attacher implements IAttacher, View.OnTouchListener {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final WeakReference<DraweeView<GenericDraweeHierarchy>> mDraweeView;
    private final Matrix mMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    private float mMinScale = DEFAULT_MIN_SCALE;
    private float mMidScale = DEFAULT_MID_SCALE;
    private float mMaxScale = DEFAULT_MAX_SCALE;
    private long mZoomDuration = ZOOM_DURATION;
    private int mOrientation = HORIZONTAL;
    private boolean mAllowParentInterceptOnEdge = true;
    private int mImageWidth = -1;
    private int mImageHeight = -1;
    private ValueAnimator mAnimator;

    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private OnScaleChangeListener mScaleChangeListener;
    private View.OnLongClickListener mLongClickListener;
    private GestureDetector.OnDoubleTapListener mDoubleTapListener;

    public Attacher(DraweeView<GenericDraweeHierarchy> draweeView) {
        mDraweeView = new WeakReference<>(draweeView);
        draweeView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(draweeView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(mMinScale, Math.min(mMaxScale, getScale() * factor));
                scaleBy(target / getScale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(draweeView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mScaleDetector.isInProgress()) {
                    dragBy(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View view = getDraweeView();
                if (mLongClickListener != null && view != null) {
                    mLongClickListener.onLongClick(view);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mDoubleTapListener != null) {
                    return mDoubleTapListener.onSingleTapConfirmed(e);
                }
                return onTap(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mDoubleTapListener != null) {
                    return mDoubleTapListener.onDoubleTap(e);
                }
                // Steps from the minimum to the medium and the maximum scale, then back.
                float scale = getScale();
                float next = scale < mMidScale ? mMidScale : scale < mMaxScale ? mMaxScale : mMinScale;
                setScale(next, e.getX(), e.getY(), true);
                return true;
            }
        });
    }

    public DraweeView<GenericDraweeHierarchy> getDraweeView() {
        return mDraweeView.get();
    }

    public Matrix getDrawMatrix() {
        return mMatrix;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            requestParentIntercept(false);
            cancelAnimation();
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private boolean onTap(MotionEvent e) {
        View view = getDraweeView();
        if (view == null) return false;
        RectF rect = getDisplayRect();
        if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
            mPhotoTapListener.onPhotoTap(view, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
            return true;
        }
        if (mViewTapListener != null) {
            mViewTapListener.onViewTap(view, e.getX(), e.getY());
            return true;
        }
        return false;
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        mMatrix.postScale(factor, factor, focusX, focusY);
        checkBounds();
        invalidate();
        if (mScaleChangeListener != null) {
            mScaleChangeListener.onScaleChange(factor, focusX, focusY);
        }
    }

    private void dragBy(float dx, float dy) {
        mMatrix.postTranslate(dx, dy);
        boolean atEdge = checkBounds();
        invalidate();
        // At an edge the parent (a pager, say) may take over the drag.
        requestParentIntercept(atEdge && mAllowParentInterceptOnEdge && !mScaleDetector.isInProgress());
    }

    /**
     * Keeps the zoomed image covering the view, or centred where it is smaller. Returns true when
     * the image sits at an edge along the drag orientation.
     */
    private boolean checkBounds() {
        View view = getDraweeView();
        RectF rect = getDisplayRect();
        if (view == null || rect == null) return true;
        float dx = fix(rect.left, rect.right, view.getWidth());
        float dy = fix(rect.top, rect.bottom, view.getHeight());
        mMatrix.postTranslate(dx, dy);
        rect = getDisplayRect();
        if (mOrientation == HORIZONTAL) {
            return rect.left >= -0.5f || rect.right <= view.getWidth() + 0.5f;
        }
        return rect.top >= -0.5f || rect.bottom <= view.getHeight() + 0.5f;
    }

    private static float fix(float start, float end, int size) {
        float length = end - start;
        if (length <= size) return (size - length) / 2 - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }

    private RectF getDisplayRect() {
        DraweeView<GenericDraweeHierarchy> view = getDraweeView();
        if (view == null || mImageWidth <= 0 || mImageHeight <= 0) return null;
        if (view.hasHierarchy()) {
            view.getHierarchy().getActualImageBounds(mDisplayRect);
        } else {
            mDisplayRect.set(0, 0, view.getWidth(), view.getHeight());
        }
        mMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private void requestParentIntercept(boolean allow) {
        View view = getDraweeView();
        ViewParent parent = view == null ? null : view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!allow);
        }
    }

    private void invalidate() {
        View view = getDraweeView();
        if (view != null) view.invalidate();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @SuppressWarnings("unused")
    private void onDetachedFromWindow() {
        cancelAnimation();
    }

    @Override
    public float getMinimumScale() {
        return mMinScale;
    }

    @Override
    public float getMediumScale() {
        return mMidScale;
    }

    @Override
    public float getMaximumScale() {
        return mMaxScale;
    }

    @Override
    public void setMaximumScale(float maximumScale) {
        mMaxScale = maximumScale;
    }

    @Override
    public void setMediumScale(float mediumScale) {
        mMidScale = mediumScale;
    }

    @Override
    public void setMinimumScale(float minimumScale) {
        mMinScale = minimumScale;
    }

    @Override
    public float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    @Override
    public void setScale(float scale) {
        setScale(scale, false);
    }

    @Override
    public void setScale(float scale, boolean animate) {
        View view = getDraweeView();
        if (view != null) {
            setScale(scale, view.getRight() / 2f, view.getBottom() / 2f, animate);
        }
    }

    @Override
    public void setScale(float scale, final float focalX, final float focalY, boolean animate) {
        final float target = Math.max(mMinScale, Math.min(mMaxScale, scale));
        cancelAnimation();
        if (!animate) {
            scaleBy(target / getScale(), focalX, focalY);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(getScale(), target);
        mAnimator.setDuration(mZoomDuration);
        mAnimator.addUpdateListener(animation -> scaleBy((float) animation.getAnimatedValue() / getScale(), focalX, focalY));
        mAnimator.start();
    }

    @Override
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public void setZoomTransitionDuration(long duration) {
        mZoomDuration = duration < 0 ? ZOOM_DURATION : duration;
    }

    @Override
    public void setAllowParentInterceptOnEdge(boolean allow) {
        mAllowParentInterceptOnEdge = allow;
    }

    @Override
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mDoubleTapListener = listener;
    }

    @Override
    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        mScaleChangeListener = listener;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    @Override
    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    @Override
    public OnPhotoTapListener getOnPhotoTapListener() {
        return mPhotoTapListener;
    }

    @Override
    public OnViewTapListener getOnViewTapListener() {
        return mViewTapListener;
    }

    /**
     * A new image: its size is kept for the edge checks and the zoom starts over.
     */
    @Override
    public void update(int imageInfoWidth, int imageInfoHeight) {
        mImageWidth = imageInfoWidth;
        mImageHeight = imageInfoHeight;
        cancelAnimation();
        mMatrix.reset();
        invalidate();
    }
}
