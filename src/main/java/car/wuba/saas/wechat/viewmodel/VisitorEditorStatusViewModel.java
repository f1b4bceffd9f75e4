/*
 * Keeps the visitor editor status model in a LiveData created on first access. setStatusModel
 * drops the value if the getter was never called; updateEditorStatus creates the LiveData itself
 * and can run off the main thread, because it posts.
 */
package car.wuba.saas.wechat.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import car.wuba.saas.wechat.model.VisitorEditorStatusModel;

/**
 * 编辑访问者状态
 */
public class VisitorEditorStatusViewModel extends ViewModel {

    private MutableLiveData<VisitorEditorStatusModel> editorStatusLiveData;

    public MutableLiveData<VisitorEditorStatusModel> getEditorStatusLiveData() {
        if (editorStatusLiveData == null){
            editorStatusLiveData = new MutableLiveData<>();
        }
        return editorStatusLiveData;
    }

    public void setStatusModel(VisitorEditorStatusModel model){
        if (editorStatusLiveData != null){
            editorStatusLiveData.setValue(model);
        }
    }

    public void updateEditorStatus(int status){

        if (editorStatusLiveData == null){
            editorStatusLiveData = new MutableLiveData<>();
        }

        VisitorEditorStatusModel model = editorStatusLiveData.getValue();

        if (model == null){
            model = new VisitorEditorStatusModel();
        }

        // Changes the held instance in place, so anyone keeping the earlier value sees this status
        // too.
        model.editorStatus = status;

        editorStatusLiveData.postValue(model);
    }
}
