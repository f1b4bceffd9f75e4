/*
 * Callbacks from a two-thumb range seek bar: range changes, flagged when user-made, and touch
 * start and stop for each thumb.
 */
package car.wuba.saas.clue.shouche.widgets.seekbar;

public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);

}
