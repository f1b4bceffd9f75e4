package com.dortefen.vrcar.capture.anchorinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dortefen.vrcar.capture.Option;
import com.dortefen.vrcar.capture.R;
import com.dortefen.vrcar.capture.bean.CarCaptureInfo;
import com.dortefen.vrcar.capture.bean.OuterPoint;
import com.dortefen.vrcar.capture.database.CarCaptureRepository;
import com.dortefen.vrcar.capture.database.PointEntity;
import com.dortefen.vrcar.capture.utils.CaptureRegistry;
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The outer anchor editor shows the anchors of the exterior photo on screen and counts them on its add button. */
@RunWith(RobolectricTestRunner.class)
public class OuterAnchorEditorFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    private void saveAnchor(String id, int photo, String name) throws InterruptedException {
        await(c -> CarCaptureRepository.INSTANCE.insertRecord(app, new PointEntity(id, "cap-editor", photo,
                "{\"x\":\"0.5\",\"y\":\"0.5\"}", "outer", 2, name, "{\"pictures\":[\"" + photo + ".jpg\"]}",
                System.currentTimeMillis()), c));
    }

    @Test
    public void addButtonCountsTheAnchorsOfTheShownPhoto() throws Exception {
        // VRCar.init keeps the app's context for the capture screens
        CaptureRegistry.INSTANCE.setAppContext(app);
        CarCaptureInfo info = new CarCaptureInfo("cap-editor", new Option("cap-editor"));
        for (int i = 0; i < 16; i++) {
            OuterPoint point = new OuterPoint(i);
            await(c -> CarCaptureRepository.INSTANCE.saveWithOuterPoint(app, info, point, c));
        }
        saveAnchor("a-grille", 0, "Grille");
        saveAnchor("a-lamp", 0, "Lamp");
        saveAnchor("a-door", 5, "Door");

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class,
                new Intent(app, FragmentActivity.class).putExtra("captureId", "cap-editor")).setup();
        FragmentActivity activity = controller.get();
        // as the anchor page does, the editor opens once the menu has been read from the store
        AnchorViewModel viewModel = new ViewModelProvider(activity).get(AnchorViewModel.class);
        long end = System.currentTimeMillis() + 10_000;
        while (viewModel.getSelectedItemLive().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OuterAnchorEditorFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        Button add = activity.findViewById(R.id.anchor_editor_outer_add);
        String label = activity.getString(R.string.vr_car_edit_anchor_add_anchor);
        // the first exterior photo is shown: two of the three anchors are on it
        assertEquals(label + "(2)", add.getText().toString());
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
