package com.dortefen.vrcar.capture.anchorinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.vrcar.capture.Config;
import com.dortefen.vrcar.capture.Option;
import com.dortefen.vrcar.capture.R;
import com.dortefen.vrcar.capture.VRCar;
import com.dortefen.vrcar.capture.activity.AnchorCreateActivity;
import com.dortefen.vrcar.capture.activity.CaptureActivity;
import com.dortefen.vrcar.capture.bean.CapturePoint;
import com.dortefen.vrcar.capture.bean.CarCaptureInfo;
import com.dortefen.vrcar.capture.bean.OuterPoint;
import com.dortefen.vrcar.capture.database.CarCaptureRepository;
import com.dortefen.vrcar.capture.geometry.Position3D;
import com.dortefen.vrcar.capture.inner.InnerThetaCaptureFragment;
import com.dortefen.vrcar.capture.utils.CapturePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The anchor page (AnchorFragment) of the capture page, as a finished capture with anchor editing
 * reaches it: the title's upload button asks to edit anchors, then the menu lists the exterior,
 * the interior points and the engine sound; an interior point shows its panorama with the add
 * button, which opens the anchor editor on that point's photo.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<CaptureActivity> controller;

    private static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // a frame's time, so the lists lay out their rows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Before
    public void setUp() {
        VRCar.init(app, new Config(7, "key7", "secret7"));
    }

    @After
    public void tearDown() {
        // stops the anchor menu's store observers with the activity's view models
        if (controller != null) {
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A capture with all 16 exterior photos and its three interior points, each with its photo. */
    private Option storeFinishedCapture(String id, boolean uploaded) throws Exception {
        Option option = new Option(id);
        option.setEditAnchor(true);
        CarCaptureInfo info = new CarCaptureInfo(id, option);
        // as VRCar.uploadCaptureInfo marks it on success (the setter is internal in Kotlin)
        info.setUploadResult$cardealertong(uploaded ? 1 : 0);
        for (int i = 0; i < 16; i++) {
            OuterPoint point = new OuterPoint(i);
            await(c -> CarCaptureRepository.INSTANCE.saveWithOuterPoint(app, info, point, c));
        }
        File innerDir = new File(CapturePaths.INSTANCE.getInnerPath(app, id));
        innerDir.mkdirs();
        for (int i = 1; i <= 3; i++) {
            CapturePoint point = new CapturePoint(i, new Position3D(0f, 0f, 0f));
            point.setActive(true);
            point.setFlags(2);
            await(c -> CarCaptureRepository.INSTANCE.saveWithBean(app, info, point, c));
            try (FileOutputStream out = new FileOutputStream(new File(innerDir, i + ".jpg"))) {
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        return option;
    }

    private CaptureActivity startCapture(Option option) throws InterruptedException {
        VRCar.startCapture(option);
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        CaptureActivity activity = controller.get();
        waitFor(() -> page(activity) != null);
        return activity;
    }

    private static Fragment page(CaptureActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.capture_fragment_container);
    }

    private static Fragment editor(CaptureActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.capture_fragment_anchor_editor_container);
    }

    private static List<String> menu(CaptureActivity activity) {
        RecyclerView menu = activity.findViewById(R.id.anchor_editor_menu_recycle_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            names.add(((TextView) menu.getChildAt(i).findViewById(R.id.layout_anchor_edit_item_view_level_1_tv)).getText().toString());
        }
        return names;
    }

    static void clickMenu(CaptureActivity activity, int position) {
        RecyclerView menu = activity.findViewById(R.id.anchor_editor_menu_recycle_view);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the capture on the anchor page through the title's upload button and its dialog. */
    private CaptureActivity openAnchorPage(String id) throws Exception {
        CaptureActivity activity = startCapture(storeFinishedCapture(id, false));
        // with the exterior done it reopens on the interior page: no 360 camera is connected here
        assertTrue(page(activity) instanceof InnerThetaCaptureFragment);
        assertEquals(app.getString(R.string.vr_car_inner_camera_disconnected),
                ((TextView) activity.findViewById(R.id.tv_inner_camera_state)).getText().toString());
        activity.findViewById(R.id.tv_flow_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.vr_car_edit_anchor_hint_title),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_pos_btn).performClick();
        waitFor(() -> page(activity) instanceof AnchorFragment && menu(activity).size() == 5);
        return activity;
    }

    @Test
    public void editingAnchorsListsThePartsAndShowsTheExteriorFirst() throws Exception {
        CaptureActivity activity = openAnchorPage("car0201");

        assertEquals(Arrays.asList("外观", app.getString(R.string.vr_car_inner_position_1),
                app.getString(R.string.vr_car_inner_position_2), app.getString(R.string.vr_car_inner_position_4), "声音"),
                menu(activity));
        assertTrue(editor(activity) instanceof OuterAnchorEditorFragment);
        // the editing flag is kept with the capture, so a later start opens on the anchor page again
        CarCaptureInfo stored = await(c -> CarCaptureRepository.INSTANCE.getCaptureInfo(app, "car0201", c));
        assertTrue(stored.getInEditAnchor());
    }

    @Test
    public void anInteriorPointsAddButtonOpensTheAnchorEditorOnItsPhoto() throws Exception {
        CaptureActivity activity = openAnchorPage("car0202");

        clickMenu(activity, 2);
        waitFor(() -> editor(activity) instanceof AnchorInnerShowFragment);
        assertTrue(editor(activity) instanceof AnchorInnerShowFragment);
        Button add = activity.findViewById(R.id.vr_car_anchor_inner_add);
        assertEquals(app.getString(R.string.vr_car_edit_anchor_add_anchor), add.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vr_car_anchor_inner_add_lay).getVisibility());

        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(AnchorCreateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("inner", intent.getStringExtra("type"));
        // the second interior point is the editor's page 1
        assertEquals("1", intent.getStringExtra("pageIndex"));
        assertEquals(new File(CapturePaths.INSTANCE.getInnerPath(app, "car0202"), "2.jpg").getPath(),
                intent.getStringExtra("imagePath"));
        assertEquals("car0202", intent.getStringExtra("captureId"));
    }

    @Test
    public void anUploadedCaptureOpensOnTheReadOnlyPreviewWhichBackLeaves() throws Exception {
        CaptureActivity activity = startCapture(storeFinishedCapture("car0203", true));
        waitFor(() -> page(activity) instanceof AnchorFragment && menu(activity).size() == 4);

        // no sound was recorded, so the preview lists no sound item
        assertEquals(Arrays.asList("外观", app.getString(R.string.vr_car_inner_position_1),
                app.getString(R.string.vr_car_inner_position_2), app.getString(R.string.vr_car_inner_position_4)),
                menu(activity));
        clickMenu(activity, 1);
        waitFor(() -> editor(activity) instanceof AnchorInnerShowFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.vr_car_anchor_inner_add_lay).getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
