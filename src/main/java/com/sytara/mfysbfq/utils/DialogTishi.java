/*
 * The constructor builds the dialog and shows it, so creating the object is what displays it, and
 * no reference to the Dialog is kept. Because the dialog cannot be cancelled, back presses and
 * outside taps do nothing, and the two buttons are the only way out. Each button dismisses the
 * dialog before calling the listener, so the dialog is already closed when onSuccess or onRefuse
 * runs.
 */
package com.sytara.mfysbfq.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.sytara.mfysbfq.R;

/**
 * A notice with the message and two buttons, shown at once; either button closes it and calls
 * its method on the listener.
 */
public class DialogTishi {

    public interface setOnDialogClickListener {
        void onSuccess(View v);

        void onRefuse(View v);
    }

    public DialogTishi(Activity activity, String message, final setOnDialogClickListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.privaty_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.msg_text)).setText(message);
        dialog.findViewById(R.id.confirm_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onSuccess(v);
            }
        });
        dialog.findViewById(R.id.cancel_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onRefuse(v);
            }
        });
        dialog.show();
    }
}
