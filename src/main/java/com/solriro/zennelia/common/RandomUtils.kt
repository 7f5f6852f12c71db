/*
 * Returns random integers from a half-open range, creating a new java.util.Random on every call.
 */
package com.solriro.zennelia.common

import java.util.Random

class RandomUtils {

  companion object {

    /**
     * 生成[1000, 9999)的随机数
     */
    @JvmStatic
    fun generate1000to9999(): Int {
      return generateRandom(1000, 9999)
    }

    /**
     * 生成[min, max)的随机数
     */
    @JvmStatic
    fun generateRandom(min: Int, max: Int): Int {
      // nextInt needs a positive bound, so max must exceed min; for example (1000, 9999) gives
      // 1000 through 9998.
      return Random().nextInt(max - min) + min
    }
  }
}
