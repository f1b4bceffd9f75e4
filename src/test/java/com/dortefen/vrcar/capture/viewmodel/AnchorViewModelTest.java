package com.dortefen.vrcar.capture.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.dortefen.vrcar.capture.Option;
import com.dortefen.vrcar.capture.bean.CarCaptureInfo;
import com.dortefen.vrcar.capture.bean.OuterPoint;
import com.dortefen.vrcar.capture.database.CarCaptureRepository;
import com.dortefen.vrcar.capture.database.PointEntity;
import com.dortefen.vrcar.capture.utils.CaptureRegistry;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The anchor editor's menu is built from a capture and its anchors kept in the capture store. */
@RunWith(RobolectricTestRunner.class)
public class AnchorViewModelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ViewModelStore store = new ViewModelStore();

    private static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    @After
    public void tearDown() {
        // cancels the menu's store observers (viewModelScope)
        store.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AnchorViewModel open(SavedStateHandle handle) throws InterruptedException {
        AnchorViewModel viewModel = new ViewModelProvider(store, new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new AnchorViewModel(app, handle);
            }
        }).get(AnchorViewModel.class);
        long end = System.currentTimeMillis() + 10_000;
        while (viewModel.getMenuItems().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return viewModel;
    }

    @Test
    public void menuListsTheCapturesOuterAnchorsUnderTheOuterHeader() throws Exception {
        // VRCar.init keeps the app's context for the capture screens
        CaptureRegistry.INSTANCE.setAppContext(app);
        CarCaptureInfo info = new CarCaptureInfo("cap-anchor", new Option("cap-anchor"));
        for (int i = 0; i < 16; i++) {
            OuterPoint point = new OuterPoint(i);
            await(c -> CarCaptureRepository.INSTANCE.saveWithOuterPoint(app, info, point, c));
        }
        await(c -> CarCaptureRepository.INSTANCE.insertRecord(app, new PointEntity("a-wheel", "cap-anchor", 3,
                "{\"x\":\"0.5\",\"y\":\"0.25\"}", "outer", 2, "Wheel", "{\"pictures\":[\"3.jpg\"]}", 1L), c));
        await(c -> CarCaptureRepository.INSTANCE.insertRecord(app, new PointEntity("a-seat", "cap-anchor", 0,
                "{\"x\":\"1\",\"y\":\"2\",\"z\":\"3\"}", "inner", 2, "Seat", "{\"pictures\":[\"s.jpg\"]}", 2L), c));

        SavedStateHandle handle = new SavedStateHandle(Collections.singletonMap("captureId", "cap-anchor"));
        AnchorViewModel viewModel = open(handle);

        List<AnchorViewModel.AnchorMenuItem> menu = viewModel.getMenuItems();
        // inner capture not done: the outer header and the audio entry
        assertEquals(2, menu.size());
        assertEquals(AnchorViewModel.MenuType.Outer, menu.get(0).getType());
        assertEquals(AnchorViewModel.MenuType.Audio, menu.get(1).getType());
        List<AnchorViewModel.AnchorMenuItem> outerAnchors = menu.get(0).getChildItems();
        assertEquals(1, outerAnchors.size());
        assertEquals("Wheel", outerAnchors.get(0).getName());
        assertEquals(3, outerAnchors.get(0).getAnchor().getIndex());
        assertEquals(menu.get(0), viewModel.getSelectedItemLive().getValue());

        // the capture the view model keeps in its saved state comes back from that bundle
        CarCaptureInfo restored = CaptureInfoBundles.fromBundle(CaptureInfoBundles.toBundle(viewModel.getCaptureInfo()));
        assertEquals("cap-anchor", restored.getCaptureId());
        assertTrue(restored.isOuterReady());
    }
}
