/*
 * Wraps AlertDialog.Builder in a fluent builder. The message, the negative button and the dismiss
 * listener go straight to the wrapped builder. The positive text and its listener are held in
 * fields until show, which sets that button and shows the dialog in one step.
 */
package com.evlaza.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;

public final class LifecycleDialog {

    private LifecycleDialog() {
    }

    public static final class Builder {

        private final AlertDialog.Builder builder;
        private int positiveText;
        private DialogInterface.OnClickListener onPositive;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder content(CharSequence content) {
            builder.setMessage(content);
            return this;
        }

        public Builder negativeText(@StringRes int text) {
            // A null listener leaves the button with AlertDialog's own behaviour, which only
            // closes the dialog.
            builder.setNegativeButton(text, null);
            return this;
        }

        public Builder positiveText(@StringRes int text) {
            positiveText = text;
            return this;
        }

        public Builder onPositive(DialogInterface.OnClickListener listener) {
            onPositive = listener;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            builder.setOnDismissListener(listener);
            return this;
        }

        /**
         * The positive button is set only here, so positiveText and onPositive may be called in
         * either order and still end up on the same button.
         */
        public AlertDialog show() {
            return builder.setPositiveButton(positiveText, onPositive).show();
        }

    }

}
