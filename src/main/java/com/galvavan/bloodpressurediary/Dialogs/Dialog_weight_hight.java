/*
 * Shows a dialog where the user picks a weight and a height on two number pickers. onAttach casts
 * the hosting context to BpAddActivity and stores it as the listener. Save passes both picker
 * values to applyweightheight and closes the dialog, while cancel only closes it.
 */
package com.galvavan.bloodpressurediary.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.galvavan.bloodpressurediary.Activities.BpAddActivity;
import com.galvavan.bloodpressurediary.R;
import com.shawnlin.numberpicker.NumberPicker;

public class Dialog_weight_hight extends AppCompatDialogFragment {
    View view;
    /**
     * Receiver of the chosen values; onAttach sets it from the host, replacing whatever the
     * constructor stored.
     */
    public dialogListener listener;
    public NumberPicker weightPicker;
    public NumberPicker heightPicker;

    /**
     * A public no-argument constructor is required for the system to recreate the fragment;
     * onAttach still supplies the listener afterwards.
     */
    public Dialog_weight_hight() {
    }

    public Dialog_weight_hight(Activity activity) {
        listener = (BpAddActivity)activity;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflating with a null parent is needed because the view is handed to the builder, not
        // attached to any container here.
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog,null);
        builder.setView(view);
        weightPicker = view.findViewById(R.id.weight_num);
        heightPicker = view.findViewById(R.id.height_num);
        Button cancel = view.findViewById(R.id.cancel);
        Button save = view.findViewById(R.id.save);



        // The dialog is final so both click handlers below can close it.
        final AlertDialog dialog = builder.create();
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Weight goes first and height second, matching the interface parameter order.
                listener.applyweightheight(weightPicker.getValue(), heightPicker.getValue());

                dialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // A transparent window background lets the inflated layout's own background show in place
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {

            // Any host that is not a BpAddActivity fails here, and the exception is rethrown with
            // a message naming that context.
            listener = (BpAddActivity) context;

        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString()+ "must implemet the listener");

        }
    }
    public interface dialogListener {
        void applyweightheight(int weight, int height);
    }


}
