package car.wuba.saas.ui.widgets.seekbar;

public interface OnRangeChangedListener {
    /**
     * range has changed listener
     *
     * @param view     RangeSeekBar
     * @param leftValue left value
     * @param rightValue right value
     * @param isFromUser from value changed by user
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /**
     * Called when a drag starts; isLeft tells which thumb is being moved.
     */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    /**
     * Called when a drag ends; isLeft tells which thumb was moved.
     */
    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
