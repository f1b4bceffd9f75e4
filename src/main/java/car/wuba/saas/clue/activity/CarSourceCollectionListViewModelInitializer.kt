/*
 * Builds the editor-state view model for the collection list screen and attaches an observer to
 * its isEditorState value, so the activity reacts each time the editor flag changes.
 */
package car.wuba.saas.clue.activity

import androidx.lifecycle.ViewModelProviders
import car.wuba.saas.clue.bean.EditorStateViewModel
import kotlin.jvm.internal.Lambda

internal class CarSourceCollectionListViewModelInitializer(private val activity: CarSourceCollectionListActivity) : Lambda<EditorStateViewModel>(0), Function0<EditorStateViewModel> {
    override fun invoke(): EditorStateViewModel {
        // The model is scoped to the activity, and the observer follows the activity's lifecycle.
        val model = ViewModelProviders.of(activity).get(EditorStateViewModel::class.java)
        model.isEditorState.observe(activity, CarSourceCollectionStateObserver(activity))
        return model
    }
}

internal fun createEditorStateViewModel(activity: CarSourceCollectionListActivity): EditorStateViewModel =
    CarSourceCollectionListViewModelInitializer(activity).invoke()
