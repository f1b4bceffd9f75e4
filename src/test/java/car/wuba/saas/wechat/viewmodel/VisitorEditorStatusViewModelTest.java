package car.wuba.saas.wechat.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import car.wuba.saas.wechat.model.VisitorEditorStatusModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The visitor list's editor status: an update keeps the shared model; a model set before anyone reads is dropped. */
@RunWith(RobolectricTestRunner.class)
public class VisitorEditorStatusViewModelTest {

    @Test
    public void updateKeepsTheCurrentModelAndPostsTheStatus() {
        VisitorEditorStatusViewModel viewModel = new VisitorEditorStatusViewModel();
        VisitorEditorStatusModel model = new VisitorEditorStatusModel();
        viewModel.getEditorStatusLiveData();
        viewModel.setStatusModel(model);

        viewModel.updateEditorStatus(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(model, viewModel.getEditorStatusLiveData().getValue());
        assertEquals(2, model.editorStatus);
    }

    @Test
    public void modelSetBeforeTheLiveDataExistsIsDropped() {
        VisitorEditorStatusViewModel viewModel = new VisitorEditorStatusViewModel();
        viewModel.setStatusModel(new VisitorEditorStatusModel());
        assertNull(viewModel.getEditorStatusLiveData().getValue());
    }
}
