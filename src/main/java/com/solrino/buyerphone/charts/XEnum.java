package com.solrino.buyerphone.charts;

/**
 * The chart settings' choices.
 */
public class XEnum {
    /** How a drag moves the plot: HORIZONTAL, along x only. */
    public enum PanMode {
        HORIZONTAL
    }

    /** How points are joined: BEELINE, straight lines. */
    public enum CrurveLineStyle {
        BEELINE
    }

    /** A point's mark: RING, a filled dot with a border. */
    public enum DotStyle {
        RING
    }

    /** A label's frame: TEXT, the bare text. */
    public enum LabelBoxStyle {
        TEXT
    }
}
