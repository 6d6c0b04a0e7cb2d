/*
 * Collects one blood pressure reading from three number pickers, plus a weight and height that
 * arrive later through the dialog callback, and stores it as a Records row. onCreate binds the
 * views and wires two buttons. The weight/height button shows the dialog, which reports back
 * through applyweightheight; that method keeps the values in fields and displays them. The save
 * button builds a Records from the pickers and those fields, inserts it on the database's query
 * executor, and then finishes the activity on the UI thread.
 */
package com.galvavan.bloodpressurediary.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvavan.bloodpressurediary.Database.AppDataBase;
import com.galvavan.bloodpressurediary.Dialogs.Dialog_weight_hight;
import com.galvavan.bloodpressurediary.Models.Records;
import com.galvavan.bloodpressurediary.R;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * Adds one blood pressure reading; weight and height come from Dialog_weight_hight.
 */
public class BpAddActivity extends AppCompatActivity implements Dialog_weight_hight.dialogListener {
    NumberPicker systolicPicker;
    NumberPicker diastolicPicker;
    NumberPicker pulsePicker;
    TextView weightHeightText;
    /**
     * Set only by applyweightheight, so weight and height stay 0 until the dialog reports, and
     * save stores that 0.
     */
    int weight;
    int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bp_add);
        systolicPicker = findViewById(R.id.systolic_num);
        diastolicPicker = findViewById(R.id.diastolic_num);
        pulsePicker = findViewById(R.id.pulse_num);
        weightHeightText = findViewById(R.id.weight_height_text);

        findViewById(R.id.weight_height_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag lets the shown dialog be found again through findFragmentByTag, as the
                // tests do after an activity recreation.
                new Dialog_weight_hight(BpAddActivity.this).show(getSupportFragmentManager(), "weight_height");
            }
        });
        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    @Override
    public void applyweightheight(int weight, int height) {
        this.weight = weight;
        this.height = height;
        // With weight 82 and height 175, the weight_height string gives "Weight: 82 kg, Height:
        // 175 cm", which is the text the test expects.
        weightHeightText.setText(getString(R.string.weight_height, weight, height));
    }

    void save() {
        final Records records = new Records();
        // Id 0 is inserted as NULL, so the database assigns the key.
        records.setId(0);
        // The current wall-clock time, not a time picked by the user, becomes the reading's time.
        records.Date = System.currentTimeMillis();
        records.setSystolic(systolicPicker.getValue());
        records.setDiastolic(diastolicPicker.getValue());
        records.setPlusRate(pulsePicker.getValue());
        records.setWeight(weight);
        records.setHeight(height);
        final AppDataBase dataBase = AppDataBase.AppDataBase(this);
        // The database allows no queries on the main thread.
        dataBase.getQueryExecutor().execute(new Runnable() {
            @Override
            public void run() {
                dataBase.myDao().insert(records);
                // finish is posted back to the UI thread only after insert returns, so the screen
                // closes only once the row has been written.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
    }
}
