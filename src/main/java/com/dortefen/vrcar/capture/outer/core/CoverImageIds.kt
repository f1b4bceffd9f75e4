/*
 * Holds four lookup tables of mipmap resource ids for cover images, in a "normal" and a "wide
 * angle" set, each in green and red. Every list has 16 entries in suffix order, so index i maps to
 * the image whose name ends in _0_(i+1) plus the color; index 0 is _0_1 and index 15 is _0_16. A
 * green list and a red list at the same index name the same slot. Each list is built on first
 * access by Kotlin's default synchronized lazy, and later reads return that same instance.
 */
package com.dortefen.vrcar.capture.outer.core

import com.dortefen.vrcar.capture.R

/**
 * Each property is a shared mutable ArrayList, so a caller that changes one changes it for every
 * other reader.
 */
internal object CoverImageIds {
    /**
     * Green normal covers, where index 0 maps to _0_1 and index 15 to _0_16.
     */
    val normalGreenCovers by lazy {
        arrayListOf(
            R.mipmap.cover_normal_0_1_green,
            R.mipmap.cover_normal_0_2_green,
            R.mipmap.cover_normal_0_3_green,
            R.mipmap.cover_normal_0_4_green,
            R.mipmap.cover_normal_0_5_green,
            R.mipmap.cover_normal_0_6_green,
            R.mipmap.cover_normal_0_7_green,
            R.mipmap.cover_normal_0_8_green,
            R.mipmap.cover_normal_0_9_green,
            R.mipmap.cover_normal_0_10_green,
            R.mipmap.cover_normal_0_11_green,
            R.mipmap.cover_normal_0_12_green,
            R.mipmap.cover_normal_0_13_green,
            R.mipmap.cover_normal_0_14_green,
            R.mipmap.cover_normal_0_15_green,
            R.mipmap.cover_normal_0_16_green,
        )
    }

    /**
     * Red normal covers, the same slots and order as the green list.
     */
    val normalRedCovers by lazy {
        arrayListOf(
            R.mipmap.cover_normal_0_1_red,
            R.mipmap.cover_normal_0_2_red,
            R.mipmap.cover_normal_0_3_red,
            R.mipmap.cover_normal_0_4_red,
            R.mipmap.cover_normal_0_5_red,
            R.mipmap.cover_normal_0_6_red,
            R.mipmap.cover_normal_0_7_red,
            R.mipmap.cover_normal_0_8_red,
            R.mipmap.cover_normal_0_9_red,
            R.mipmap.cover_normal_0_10_red,
            R.mipmap.cover_normal_0_11_red,
            R.mipmap.cover_normal_0_12_red,
            R.mipmap.cover_normal_0_13_red,
            R.mipmap.cover_normal_0_14_red,
            R.mipmap.cover_normal_0_15_red,
            R.mipmap.cover_normal_0_16_red,
        )
    }

    /**
     * Green wide-angle covers, following the same index-to-suffix rule as the normal lists.
     */
    val wideAngleGreenCovers by lazy {
        arrayListOf(
            R.mipmap.cover_wide_angle_0_1_green,
            R.mipmap.cover_wide_angle_0_2_green,
            R.mipmap.cover_wide_angle_0_3_green,
            R.mipmap.cover_wide_angle_0_4_green,
            R.mipmap.cover_wide_angle_0_5_green,
            R.mipmap.cover_wide_angle_0_6_green,
            R.mipmap.cover_wide_angle_0_7_green,
            R.mipmap.cover_wide_angle_0_8_green,
            R.mipmap.cover_wide_angle_0_9_green,
            R.mipmap.cover_wide_angle_0_10_green,
            R.mipmap.cover_wide_angle_0_11_green,
            R.mipmap.cover_wide_angle_0_12_green,
            R.mipmap.cover_wide_angle_0_13_green,
            R.mipmap.cover_wide_angle_0_14_green,
            R.mipmap.cover_wide_angle_0_15_green,
            R.mipmap.cover_wide_angle_0_16_green,
        )
    }

    /**
     * Red wide-angle covers, with the same 16 entries and order as the green wide-angle list.
     */
    val wideAngleRedCovers by lazy {
        arrayListOf(
            R.mipmap.cover_wide_angle_0_1_red,
            R.mipmap.cover_wide_angle_0_2_red,
            R.mipmap.cover_wide_angle_0_3_red,
            R.mipmap.cover_wide_angle_0_4_red,
            R.mipmap.cover_wide_angle_0_5_red,
            R.mipmap.cover_wide_angle_0_6_red,
            R.mipmap.cover_wide_angle_0_7_red,
            R.mipmap.cover_wide_angle_0_8_red,
            R.mipmap.cover_wide_angle_0_9_red,
            R.mipmap.cover_wide_angle_0_10_red,
            R.mipmap.cover_wide_angle_0_11_red,
            R.mipmap.cover_wide_angle_0_12_red,
            R.mipmap.cover_wide_angle_0_13_red,
            R.mipmap.cover_wide_angle_0_14_red,
            R.mipmap.cover_wide_angle_0_15_red,
            R.mipmap.cover_wide_angle_0_16_red,

            )
    }
}
