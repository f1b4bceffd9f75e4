/*
 * File-private codes for card type (ID or license) and for card side (front or reverse).
 */
package com.zaldevan.ocr.ui

private const val CARD_TYPE_ID = 1
private const val CARD_TYPE_LICENSE = 2

private const val CARD_SIDE_TYPE_FRONT = 1
private const val CARD_SIDE_TYPE_REVERSE = 2
