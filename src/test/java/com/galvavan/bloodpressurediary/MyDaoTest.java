/*
 * Robolectric tests of MyDao's insert, queries, update, delete and deleteall, run against the
 * app's database singleton. Each test builds a BpAddActivity to act as context and lifecycle
 * owner. Writes go through write, which runs the job on the database's query executor, blocks
 * until it ends and surfaces failures as ExecutionException. Reads observe LiveData with the
 * activity as owner and poll through await while idling the main looper. The static helpers are
 * shared with BpAddActivityTest, and closeDataBase clears the singleton after each test.
 */
package com.galvavan.bloodpressurediary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteConstraintException;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.galvavan.bloodpressurediary.Activities.BpAddActivity;
import com.galvavan.bloodpressurediary.DAO.MyDao;
import com.galvavan.bloodpressurediary.Database.AppDataBase;
import com.galvavan.bloodpressurediary.Models.Records;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class MyDaoTest {
    private BpAddActivity screen;
    private MyDao dao;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(BpAddActivity.class).setup().get();
        dao = AppDataBase.AppDataBase(screen).myDao();
    }

    @After
    public void close() throws Exception {
        closeDataBase();
    }

    /** Closes the app's database and forgets it, so that each test opens its own. */
    static void closeDataBase() throws Exception {
        // The name must match AppDataBase's private static field; if that field is renamed, this
        // lookup throws NoSuchFieldException.
        Field instance = AppDataBase.class.getDeclaredField("appDataBaseinstance");
        instance.setAccessible(true);
        // Guards the case where the test never opened the database.
        if (instance.get(null) != null) {
            ((AppDataBase) instance.get(null)).close();
        }
        // Clearing the field makes the next AppDataBase(...) call build a new instance.
        instance.set(null, null);
    }

    /** Writes on the database's executor, as the app does, and waits. */
    void write(Runnable job) throws Exception {
        // The FutureTask yields null; get() blocks until the job has run and rethrows the job's
        // exception wrapped in ExecutionException.
        FutureTask<Void> task = new FutureTask<>(job, null);
        AppDataBase.AppDataBase(screen).getQueryExecutor().execute(task);
        task.get();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polling fails the test with "timed out" after about 5000 ms.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs posted main-thread work, including LiveData deliveries that came from
            // the executor.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Observes as a screen does, the activity as owner; returns the values emitted. */
    static <T> List<T> observe(LiveData<T> data, BpAddActivity owner) {
        List<T> values = new ArrayList<>();
        // Values are delivered only while the owner is at least started; setup() has already
        // resumed it.
        data.observe(owner, values::add);
        return values;
    }

    static <T> T awaitLast(List<T> values, Predicate<T> until) throws InterruptedException {
        // Waits until the latest value satisfies the predicate, because LiveData can first deliver
        // a value from before a write.
        await(() -> !values.isEmpty() && until.test(values.get(values.size() - 1)));
        return values.get(values.size() - 1);
    }

    <T> T first(LiveData<T> data) throws InterruptedException {
        // With an always-true predicate, this returns as soon as any value has arrived.
        return awaitLast(observe(data, screen), value -> true);
    }

    /**
     * Fields that are not set stay 0 in the stored row.
     */
    static Records record(int id, long date, int systolic) {
        Records records = new Records();
        records.setId(id);
        records.Date = date;
        records.setSystolic(systolic);
        return records;
    }

    /** Stores readings of systolic 110 at date 1000 and 130 at 2000; returns them newest first. */
    List<Records> insertTwo() throws Exception {
        write(() -> {
            dao.insert(record(0, 1000, 110));
            dao.insert(record(0, 2000, 130));
        });
        // getAllRecords is newest first, so the result is the date-2000 reading (130) and then the
        // date-1000 reading (110).
        return first(dao.getAllRecords());
    }

    @Test
    public void insertAssignsNewIdsAndRejectsAStoredId() throws Exception {
        List<Records> stored = insertTwo();
        int id = stored.get(0).getId();
        assertTrue(id > 0 && stored.get(1).getId() > 0 && id != stored.get(1).getId());

        // Reusing a stored id breaks the primary key; the SQLiteConstraintException reaches the
        // test as the cause of the ExecutionException from task.get.
        ExecutionException thrown = assertThrows(ExecutionException.class,
                () -> write(() -> dao.insert(record(id, 3000, 99))));
        assertTrue(thrown.getCause() instanceof SQLiteConstraintException);
        // The row with that id still holds 130, so the failed insert did not replace it.
        assertEquals(130, first(dao.getRecord(String.valueOf(id))).getSystolic());
        assertEquals(2, first(dao.getAllRecords()).size());
    }

    @Test
    public void getAllRecordsIsNewestFirstAndEmitsAgainOnChange() throws Exception {
        // Observing before any insert collects every emission, including the ones from before the
        // third row.
        List<List<Records>> emitted = observe(dao.getAllRecords(), screen);
        insertTwo();
        write(() -> dao.insert(record(0, 1500, 120)));
        // Earlier emissions hold 0 or 2 rows; the date-1500 row sorts between 2000 and 1000.
        List<Records> stored = awaitLast(emitted, list -> list.size() == 3);
        assertEquals(130, stored.get(0).getSystolic());
        assertEquals(120, stored.get(1).getSystolic());
        assertEquals(110, stored.get(2).getSystolic());
    }

    @Test
    public void getRecordFindsItsIdAndGivesNullForAnUnknownOne() throws Exception {
        Records older = insertTwo().get(1);
        Records found = first(dao.getRecord(String.valueOf(older.getId())));
        assertEquals(110, found.getSystolic());
        assertEquals(1000, found.Date);
        // An id with no row gives null, not an exception.
        assertNull(first(dao.getRecord("999")));
    }

    @Test
    public void updateChangesThatRecordAndAnUnknownIdChangesNothing() throws Exception {
        Records older = insertTwo().get(1);
        older.setSystolic(145);
        older.setWeight(82);
        write(() -> {
            dao.update(older);
            // Updating id 999, which has no row, matches nothing and raises no error.
            dao.update(record(999, 3000, 99));
        });
        List<Records> stored = first(dao.getAllRecords());
        assertEquals(2, stored.size());
        assertEquals(130, stored.get(0).getSystolic());
        // The changed row is the older one, so it stays last in newest-first order.
        assertEquals(145, stored.get(1).getSystolic());
        assertEquals(82, stored.get(1).getWeight());
    }

    @Test
    public void deleteRemovesOnlyThatRecord() throws Exception {
        List<Records> stored = insertTwo();
        // The delete removes only the row whose primary key matches the passed record.
        write(() -> dao.delete(stored.get(1)));
        List<Records> left = first(dao.getAllRecords());
        assertEquals(1, left.size());
        assertEquals(stored.get(0).getId(), left.get(0).getId());
    }

    @Test
    public void deleteallEmptiesTheTable() throws Exception {
        insertTwo();
        write(dao::deleteall);
        assertTrue(first(dao.getAllRecords()).isEmpty());
    }

    @Test
    public void appDataBaseIsOneInstance() {
        // The activity and its application context both return the same singleton.
        assertSame(AppDataBase.AppDataBase(screen), AppDataBase.AppDataBase(screen.getApplicationContext()));
    }
}
