/*
 * Resolves the folder for written files; callers reach the path method through the static
 * Companion instance, as StorageUtils.Companion.storagePath(context).
 */
package app.model;

import android.content.Context;

import java.io.File;

/**
 * Where the app writes the files it creates (the PDF receipts): a folder under the app's external
 * files dir, or under its internal files dir when there is no external storage. Both are shared
 * through the FileProvider (res/xml/file_paths.xml).
 */
public final class StorageUtils {

    public static final Companion Companion = new Companion();

    private StorageUtils() {
    }

    public static final class Companion {

        private static final String FOLDER = "pdf";

        private Companion() {
        }

        /**
         * The folder's path, ending with a separator so a file name can be appended to it. The
         * folder is created when missing.
         */
        public final String storagePath(Context context) {
            // getExternalFilesDir(null) gives null when shared storage is not available, and that
            // is the only case that switches to the internal dir.
            File base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
            File folder = new File(base, FOLDER);
            // mkdirs returns false both on failure and when the folder already exists. The result
            // is not checked, so a failure shows only when a file is written there.
            folder.mkdirs();
            return folder.getAbsolutePath() + File.separator;
        }
    }
}
