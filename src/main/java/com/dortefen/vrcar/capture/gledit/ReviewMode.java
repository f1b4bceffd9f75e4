/*
 * Declares two review modes, single review and preview, with no behaviour.
 */
package com.dortefen.vrcar.capture.gledit;

public enum ReviewMode {
    SingleReview,
    Preview
}
