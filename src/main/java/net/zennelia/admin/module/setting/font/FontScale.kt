/*
 * Maps each font scale level to its text-size multiplier and back, falling back to the standard 1f
 * level for any unlisted value.
 */
package net.zennelia.admin.module.setting.font

enum class FontScale private constructor(f: Float) {
    STANDARD(1f),
    BIG(1.125f),
    BIGGER(1.25f),
    BIGGEST(1.375f);

    companion object {
        @JvmStatic
        fun getFontScaleValue(fontScale: FontScale): Float {
            return when (fontScale) {
                BIG -> 1.125f
                BIGGER -> 1.25f
                BIGGEST -> 1.375f
                else -> 1f
            }
        }

        @JvmStatic
        fun getFontScaleTypeByScale(f: Float): FontScale {
            // Floats are matched by exact equality, so a value such as 1.12f, which is close to
            // 1.125f but not equal to it, maps to STANDARD.
            return when (f) {
                1.125f -> BIG
                1.25f -> BIGGER
                1.375f -> BIGGEST
                else -> STANDARD
            }
        }
    }
}
