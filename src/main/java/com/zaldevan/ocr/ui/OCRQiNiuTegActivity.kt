/*
 * File-private codes that select the license card type and its front side.
 */
package com.zaldevan.ocr.ui

private const val CARD_TYPE_LICENSE = 2
private const val CARD_SIDE_TYPE_FRONT = 1
