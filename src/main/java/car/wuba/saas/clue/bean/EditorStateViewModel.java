package car.wuba.saas.clue.bean;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The collection screen's editing state, shared through the activity's view model: whether its
 * lists are being edited (the header's "编辑"/"完成" button), and a tick each time a row's
 * selection changes while editing.
 */
public class EditorStateViewModel extends ViewModel {
    private final MutableLiveData<Boolean> isEditorState = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> onSelect = new MutableLiveData<>();

    public MutableLiveData<Boolean> getIsEditorState() {
        return isEditorState;
    }

    public MutableLiveData<Integer> getOnSelect() {
        return onSelect;
    }

    /**
     * Switches editing on or off.
     */
    public void changeState() {
        isEditorState.setValue(!Boolean.TRUE.equals(isEditorState.getValue()));
    }

    /**
     * Ends editing; true when it was on.
     */
    public boolean resetEditorState() {
        if (Boolean.TRUE.equals(isEditorState.getValue())) {
            isEditorState.setValue(false);
            return true;
        }
        return false;
    }
}
