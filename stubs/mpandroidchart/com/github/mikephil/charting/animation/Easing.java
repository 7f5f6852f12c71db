// Stands in for MPAndroidChart's animation.Easing: the easing names an animation is given.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuad
    }
}
