/*
 * Robolectric tests that drive BpAddActivity as a user would. Each test launches it through the
 * package's launcher intent, opens the weight/height dialog by a click, sets the pickers and
 * clicks the dialog's buttons. The main looper is idled so that fragment transactions and
 * callbacks run. One test checks that save shows the values, that cancel leaves them unchanged,
 * and that a dialog restored after recreation still delivers to the new activity. The other saves
 * a reading, waits for the screen to finish, and reads the row back through the DAO's LiveData.
 */
package com.galvavan.bloodpressurediary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galvavan.bloodpressurediary.Activities.BpAddActivity;
import com.galvavan.bloodpressurediary.Database.AppDataBase;
import com.galvavan.bloodpressurediary.Dialogs.Dialog_weight_hight;
import com.galvavan.bloodpressurediary.Models.Records;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Starts the app as its launcher does. */
@RunWith(RobolectricTestRunner.class)
public class BpAddActivityTest {

    @After
    public void close() throws Exception {
        // Closes and forgets the database singleton, so the next test does not inherit this one's
        // rows or open connection.
        MyDaoTest.closeDataBase();
    }

    static ActivityController<BpAddActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the launcher entry points at this activity before the test uses it.
        assertEquals(BpAddActivity.class.getName(), launcher.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so its views and observers
        // are live.
        return Robolectric.buildActivity(BpAddActivity.class, launcher).setup();
    }

    static Dialog_weight_hight openDialog(BpAddActivity screen) {
        screen.findViewById(R.id.weight_height_button).performClick();
        // show() commits the fragment asynchronously; idling the main looper runs that commit, so
        // findFragmentByTag can return the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog_weight_hight dialog = (Dialog_weight_hight) screen.getSupportFragmentManager().findFragmentByTag("weight_height");
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    static void press(Dialog_weight_hight dialog, int button, int weight, int height) {
        // The dialog's pickers are set directly as fields, without any scrolling.
        dialog.weightPicker.setValue(weight);
        dialog.heightPicker.setValue(height);
        dialog.getDialog().findViewById(button).performClick();
        // Idling lets the button's handling, the dismissal and any callback to the activity finish
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogSaveShowsWeightAndHeightAndCancelChangesNothing() {
        ActivityController<BpAddActivity> started = launch();
        BpAddActivity screen = started.get();
        TextView shown = screen.findViewById(R.id.weight_height_text);

        press(openDialog(screen), R.id.save, 82, 175);
        assertEquals("Weight: 82 kg, Height: 175 cm", shown.getText().toString());
        // A null lookup confirms that the dismissal removed the fragment.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("weight_height"));

        press(openDialog(screen), R.id.cancel, 60, 160);
        // Cancel, pressed with 60 and 160, must leave the earlier 82 and 175 on screen.
        assertEquals("Weight: 82 kg, Height: 175 cm", shown.getText().toString());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("weight_height"));

        openDialog(screen);
        // Recreation restores the open dialog in the new activity's fragment manager, and the save
        // at 70/180 must update the new activity's text view.
        screen = started.recreate().get();
        press((Dialog_weight_hight) screen.getSupportFragmentManager().findFragmentByTag("weight_height"), R.id.save, 70, 180);
        assertEquals("Weight: 70 kg, Height: 180 cm", ((TextView) screen.findViewById(R.id.weight_height_text)).getText().toString());
    }

    @Test
    public void saveStoresOneReadingAndClosesTheScreen() throws Exception {
        BpAddActivity screen = launch().get();
        ((NumberPicker) screen.findViewById(R.id.systolic_num)).setValue(135);
        ((NumberPicker) screen.findViewById(R.id.diastolic_num)).setValue(85);
        ((NumberPicker) screen.findViewById(R.id.pulse_num)).setValue(72);
        press(openDialog(screen), R.id.save, 82, 175);
        // Taken before the click, so the stored Date must fall between this value and the time
        // checked afterwards.
        long before = System.currentTimeMillis();
        screen.findViewById(R.id.save_button).performClick();
        // The insert runs on the executor and finish is posted back, so the test polls while
        // idling the looper instead of checking at once.
        MyDaoTest.await(screen::isFinishing);

        // A second launch provides an active lifecycle owner for observe, since the first screen
        // is finishing.
        BpAddActivity next = launch().get();
        List<Records> stored = MyDaoTest.awaitLast(
                MyDaoTest.observe(AppDataBase.AppDataBase(next).myDao().getAllRecords(), next), list -> true);
        assertEquals(1, stored.size());
        Records saved = stored.get(0);
        assertTrue(saved.Date >= before && saved.Date <= System.currentTimeMillis());
        // The reading's fields are joined into one string: 135/85, pulse 72, weight 82, height
        // 175.
        assertEquals("135/85 72 82 175", saved.getSystolic() + "/" + saved.getDiastolic() + " "
                + saved.getPlusRate() + " " + saved.getWeight() + " " + saved.getHeight());
    }
}
