/*
 * Cubic ease-out curve f(x) = (x - 1)^3 + 1, fast at first and flattening out at f(1) = 1.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

import android.view.animation.Interpolator;

final class CubicEaseOutInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float x) {
        // Example: x = 0.5 becomes -0.5, giving -0.125 + 1 = 0.875.
        x -= 1.0F;
        return x * (x * x) + 1.0F;
    }
}
