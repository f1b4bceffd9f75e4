/*
 * Intent extra keys for passing an API key and a secret.
 */
package com.zaldevan.ocr.ui

const val EXTRA_API_KEY = "EXTRA_API_KEY"
const val EXTRA_API_SECRET = "EXTRA_API_SECRET"
