package com.dorsavel.target

const val VIEWPORT_WIDTH = 8f
const val VIEWPORT_HEIGHT = 4f
const val USER_DATA_FLOOR = "floor"
const val USER_DATA_WALL = "mummy"
const val USER_DATA_SHOOT = "shoot"
const val USER_DATA_HERO = "hero"
const val USER_DATA_PLATFORM = "platfom"
const val USER_DATA_MUMMY = "mummy"
const val USER_DATA_EMPTY = "empty"

/**
 * Bit values must stay distinct per category for a mask to tell them apart; the binary in each
 * comment shows which bits are set.
 */
const val CATEGORY_SHOOT:Short = 2 // 0000010
const val CATEGORY_FLOOR:Short = 1 // 0000001
const val CATEGORY_HERO:Short = (0x01 shl 2).toShort() // 0000 100
const val CATEGORY_PLATFORM:Short = (0x01 shl 3).toShort() // 000 1000
const val CATEGORY_MUMMY:Short = 22 // 001 0110
const val CATEGORY_EMPTY:Short = 153 // 1001 1001
const val CATEGORY_WALL:Short = 50 // 11 0010

val MASK_BITS_SHOOT: Short = 0x01 // 0000001
val MASK_BITS_FLOOR: Short = ((0x01 shl 1) or (0x01 shl 2)).toShort() // 0000110
/**
 * 23 | 0x32 = 0b010111 | 0b110010 = 0b110111 = 55.
 */
val MASK_BITS_HERO: Short = (23 or 0x32).toShort() // 0011 0111
val MASK_BITS_PLATFORM: Short = (1 shl 1 or (1 shl 2) or (1 shl 3) or (1 shl 4)).toShort() // 0001 1110
val MASK_BITS_MUMMY: Short = (0x01 shl 3).toShort() // 0 0010 00
/**
 * Same bit pattern as CATEGORY_EMPTY, 153.
 */
val MASK_BITS_EMPTY: Short = ((0x01 shl 7) or (0x01 shl 4) or (0x01 shl 3) or 0x01).toShort() // 1001 1001
val MASK_BITS_WALL: Short = (1 shl 2 or (1 shl 3)).toShort() // 0000 1100

const val debug = false
