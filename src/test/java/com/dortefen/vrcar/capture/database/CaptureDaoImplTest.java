package com.dortefen.vrcar.capture.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The capture store as the capture repository opens it (Room, file "vrCar.db"), its calls made off the main thread
 * as the repository's single-thread dispatcher makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureDaoImplTest {
    private VRCarDatabase db;
    private CaptureDao dao;
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @Before
    public void open() {
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), VRCarDatabase.class, "vrCar.db").build();
        dao = db.getPointDao();
    }

    @After
    public void close() {
        db.close();
        io.shutdown();
    }

    private <T> T io(Callable<T> call) throws Exception {
        return io.submit(call).get();
    }

    @Test
    public void savesACarsCaptureAndReplacesItByItsRow() throws Exception {
        long row = io(() -> dao.insertItem(new CaptureEntity("cap-1", "{\"car_id\":\"A123\"}")));
        CaptureEntity saved = io(() -> dao.getItem("cap-1"));
        assertEquals("{\"car_id\":\"A123\"}", saved.getCarInfo());
        assertEquals(row, saved.getLocalId());

        // localId 0 asks for a new row; the unique car_id index makes it replace the old one.
        io(() -> dao.insertItem(new CaptureEntity("cap-1", "{\"car_id\":\"B456\"}")));
        io(() -> dao.insertItem(new CaptureEntity("cap-2", "{}")));
        List<CaptureEntity> both = io(() -> dao.getItemsByIds(Arrays.asList("cap-1", "cap-2", "cap-9")));
        assertEquals(2, both.size());
        assertEquals("{\"car_id\":\"B456\"}", io(() -> dao.getItem("cap-1")).getCarInfo());

        io(() -> {
            dao.deleteItem("cap-1");
            return null;
        });
        assertNull(io(() -> dao.getItem("cap-1")));
    }

    @Test
    public void listsACarsPriorityTwoPointsOldestFirst() throws Exception {
        io(() -> dao.insertRecord(new PointEntity("p2", "car", 1, "0,0,1", "inner", 2, "座椅", "", 200L)));
        io(() -> dao.insertRecord(new PointEntity("p1", "car", 0, "0,0,0", "outer", 2, "车头", "", 100L)));
        io(() -> dao.insertRecord(new PointEntity("p3", "car", 2, "0,1,0", "outer", 1, "车尾", "", 50L)));
        io(() -> dao.insertRecord(new PointEntity("p4", "other", 0, "0,0,0", "outer", 2, "车头", "", 10L)));

        List<PointEntity> points = io(() -> dao.getRecords("car"));
        assertEquals(2, points.size());
        assertEquals("p1", points.get(0).getId());
        assertEquals("p2", points.get(1).getId());

        // The delete statement is keyed by the anchor's id.
        io(() -> {
            dao.clearRecords("p1");
            return null;
        });
        points = io(() -> dao.getRecords("car"));
        assertEquals(1, points.size());
        assertEquals("p2", points.get(0).getId());
    }
}
