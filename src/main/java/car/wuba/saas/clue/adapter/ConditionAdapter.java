/*
 * Base for RecyclerView adapters that list clue conditions. It holds a listener for subclasses and
 * offers delete, stop and start hooks by position that do nothing unless overridden.
 */
package car.wuba.saas.clue.adapter;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.clue.interfaces.ClueConditionListener;

public abstract class ConditionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Null until setClueConditionListener is called.
     */
    protected ClueConditionListener listener;
    public void setClueConditionListener(ClueConditionListener listener) {
        this.listener = listener;
    }
    public void deleteCondition(int pos) {};
    public void stopCondition(int pos) {};
    public void startCondition(int pos) {};

}
