// Stand-in for com.snatik:storage's Storage (no version is served on this machine's registries):
// the few file operations the app uses to move pictures into ADDHIDE, done with java.io.
// Failures return false instead of throwing.
package com.snatik.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Storage {
    public Storage(Context context) {
    }

    /** Copies the bytes of fromPath to toPath, replacing toPath. */
    public boolean copy(String fromPath, String toPath) {
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(toPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Renames fromPath to toPath, or copies and then deletes the source when renaming fails. */
    public boolean move(String fromPath, String toPath) {
        File from = new File(fromPath);
        if (!from.isFile()) {
            return false;
        }
        if (from.renameTo(new File(toPath))) {
            return true;
        }
        return copy(fromPath, toPath) && from.delete();
    }

    public boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
