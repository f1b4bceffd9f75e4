package com.dortefen.vrcar.capture.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dortefen.vrcar.capture.Option;
import com.dortefen.vrcar.capture.bean.CarCaptureInfo;
import com.dortefen.vrcar.capture.bean.OuterPoint;

import java.util.Collections;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A car's capture is kept in the capture database (Room) and read back by its id. */
@RunWith(RobolectricTestRunner.class)
public class CarCaptureRepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    private static CarCaptureInfo newCapture(String id, String carName) {
        Option option = new Option(id);
        option.setCarName(carName);
        return new CarCaptureInfo(id, option);
    }

    @Test
    public void savedCaptureIsStoredAndReadBack() throws Exception {
        CarCaptureInfo info = newCapture("cap-save", "Audi A4L");
        long row = await(c -> CarCaptureRepository.INSTANCE.saveWithOuterPoint(context, info, new OuterPoint(3), c));
        assertTrue(row > 0);
        assertTrue(info.getCreateTime() > 0);
        assertEquals(info.getCreateTime(), info.getUpdateTime());
        assertEquals(1, info.getOuterCount());

        Map<String, CarCaptureInfo> stored = await(c -> CarCaptureRepository.INSTANCE.getByCaptureIds(
                context, Collections.singletonList("cap-save"), c));
        assertEquals("Audi A4L", stored.get("cap-save").getOption().getCarName());
        assertSame(info, await(c -> CarCaptureRepository.INSTANCE.getCaptureInfo(context, "cap-save", c)));

        await(c -> CarCaptureRepository.INSTANCE.deleteCaptureInfo(context, "cap-save", c));
        assertNull(await(c -> CarCaptureRepository.INSTANCE.getCaptureInfo(context, "cap-save", c)));
    }

    @Test
    public void outerPointsKeepOneEntryPerIndex() throws Exception {
        CarCaptureInfo info = newCapture("cap-outer", "");
        for (int index : new int[]{5, 2, 5}) {
            await(c -> CarCaptureRepository.INSTANCE.saveWithOuterPoint(context, info, new OuterPoint(index), c));
        }
        assertEquals(2, info.getOuterCount());
        assertFalse(info.isOuterReady());
    }

    @Test
    public void unknownOrMissingIdsGiveNothing() throws Exception {
        assertNull(await(c -> CarCaptureRepository.INSTANCE.getCaptureInfo(null, "cap-any", c)));
        assertNull(await(c -> CarCaptureRepository.INSTANCE.getCaptureInfo(context, null, c)));
        assertNull(await(c -> CarCaptureRepository.INSTANCE.getCaptureInfo(context, "cap-never-saved", c)));
    }

    @Test
    public void storedJsonIsParsedWithItsRules() {
        CarCaptureInfo info = CarCaptureInfoCodec.INSTANCE.parseFromCarEntity(new CaptureEntity("cap-json",
                "{\"name\":\"Civic\",\"inner_type\":0,\"outer\":[{\"index\":4},{\"index\":1},{\"index\":-1}],"
                        + "\"inner\":[{\"index\":1,\"pitch\":3.0},{\"index\":2,\"user_mark\":2}],\"car_id\":\"car-9\"}"));
        assertEquals("Civic", info.getOption().getCarName());
        assertEquals("car-9", info.getCarId());
        assertEquals(2, info.getOuterCount());
        assertEquals(2, info.getInnerCount());
        // POINT_2 needs two inner points, each calibrated or marked with flag 0x2
        assertTrue(info.isInnerReady());
        assertNull(info.getNextUnReadyInnerPoint());

        assertNull(CarCaptureInfoCodec.INSTANCE.parseFromCarJson("{not json"));
        assertNull(CarCaptureInfoCodec.INSTANCE.parseFromCarEntity(new CaptureEntity("cap-bad", "[]")));
    }
}
