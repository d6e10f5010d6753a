@file:JvmName("HeroClassKt")

package com.dorsavel.target.classes

/**
 * Scales shootStrength, in world units, into launch speed.
 */
const val SHOOT_SPEED = 8f
