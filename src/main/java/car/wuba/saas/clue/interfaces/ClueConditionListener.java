/*
 * Item callbacks that get the clicked view and its list position to start, stop or delete a
 * condition.
 */
package car.wuba.saas.clue.interfaces;

import android.view.View;

public interface ClueConditionListener {
    void startCondition(View view, int position);
    void stopCondition(View view, int position);
    void deleteCondition(View view, int position);
}
