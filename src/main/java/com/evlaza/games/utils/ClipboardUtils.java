/*
 * Copies text to the system clipboard as a plain-text clip and confirms the copy with a toast.
 */
package com.evlaza.games.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bubble.shooter.best2021.R;
import com.evlaza.common.utils.toast.ToastUtils;

public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copyText(@NonNull Context ctx, String copyTxt) {
        ClipboardManager clipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null; in that case nothing is copied and no toast is shown.
        if (clipboardManager != null) {
            // The label "text" only describes the clip; what gets pasted is copyTxt.
            ClipData clipData = ClipData.newPlainText("text", copyTxt);
            clipboardManager.setPrimaryClip(clipData);

            ToastUtils.show(R.string.copy_success);
        }
    }

}
