@file:JvmName("TargetClassKt")

package com.dorsavel.target.classes

const val PLATFORM_HALF_WIDTH = 0.5f

const val PLATFORM_HALF_HEIGHT = 0.5f

const val MUMMY_HALF_WIDTH = 0.35f

const val MUMMY_HALF_HEIGHT = 0.35f

const val MUMMY_OFFSET = 0.875f

const val Y_MIN = 0.6f

const val Y_MAX = 2.7f

/**
 * At 0.07 per update, a trip from Y_MIN to Y_MAX (2.1 units) takes 30 updates.
 */
const val MAX_SPEED = 0.07f

const val MIN_SPEED = 0.01f
