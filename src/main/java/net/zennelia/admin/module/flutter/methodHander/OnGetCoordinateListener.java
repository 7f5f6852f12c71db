/*
 * Callback with three outcomes: a non-null Coordinate on success, or no-argument signals for none
 * and not-ready.
 */
package net.zennelia.admin.module.flutter.methodHander;

import net.zennelia.admin.module.flutter.bean.Coordinate;

import org.jetbrains.annotations.NotNull;

public interface OnGetCoordinateListener {

    void getCoordinateSuccess(@NotNull Coordinate coordinate);

    void getCoordinateNone();

    void getCoordinateNotReady();

}
