// Stand-in for PhotoDraweeView (me.relex.photodraweeview), which no registry here serves.
package me.relex.photodraweeview;

public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
