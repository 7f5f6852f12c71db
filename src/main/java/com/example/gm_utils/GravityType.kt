/*
 * Names eight placement anchors: three on each of left and right, plus top and bottom centre.
 */
package com.example.gm_utils

/**
 * @description : 重力
 */
enum class GravityType {
    LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM, RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM, TOP_CENTER, BOTTOM_CENTER
}
