package com.zennelia.application

/**
 * The position chosen in the batch dialog maps to the type with the same code; unknown codes fall back to SAME.
 */
fun getActionTypeByCode(code: Int): BatchActionType =
    BatchActionType.values().firstOrNull { it.code == code } ?: BatchActionType.SAME
