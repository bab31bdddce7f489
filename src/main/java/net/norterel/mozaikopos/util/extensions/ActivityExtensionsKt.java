/*
 * Activity helpers for sharing a PDF, reading the screen orientation and checking a list of
 * required text fields. Each method checks its non-null parameters first, and none of them depends
 * on another.
 */
package net.norterel.mozaikopos.util.extensions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public final class ActivityExtensionsKt {
    public static final void sharePdf(Activity activity, String caminhoPdf) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(caminhoPdf, "caminhoPdf");
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URI; setFlags
        // replaces any flags rather than adding to them.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match a FileProvider declared in the manifest, and getUriForFile
        // throws IllegalArgumentException for a file outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(activity, "net.norterel.mozaikopos", new File(caminhoPdf));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // When no installed app can handle the share, nothing happens and no error is shown.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public static final int getOrientation(Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "<this>");
        return activity.getResources().getConfiguration().orientation;
    }

    // Validates every field (no short-circuit) so each one shows its own error.
    public static final boolean allFieldsFilled(Activity activity, List<? extends EditText> campos) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(campos, "campos");
        boolean success = true;
        // An empty list yields true.
        for (EditText campo : campos) {
            if (!EditTextExtensionsKt.validateRequired$default(campo, 0, 1, null)) {
                success = false;
            }
        }

        return success;
    }
}
