/*
 * Static file helpers that make sure a directory exists and rename one file onto another. Failures
 * are reported through the nested IOException subclasses. ensureDirectory replaces a plain file
 * with a directory. renameFile deletes the target first; if the rename still fails, it picks a
 * cause from what it finds on disk.
 */
package com.telrotro.file;

import com.facebook.common.internal.Preconditions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import lombok.SneakyThrows;

public abstract class FileUtils {
    public static class DirectoryException extends IOException {
        public DirectoryException(String str, Throwable th) {
            super(str);
            initCause(th);
        }

        public DirectoryException(String str) {
            super(str);
        }
    }

    public static class FileDeleteException extends IOException {
        public FileDeleteException(String str) {
            super(str);
        }
    }

    public static class MissingFileException extends FileNotFoundException {
        public MissingFileException(String str) {
            super(str);
        }
    }

    public static class RenameException extends IOException {
        public RenameException(String str, Throwable th) {
            super(str);
            initCause(th);
        }
    }

    /**
     * Lombok lets the checked DirectoryException leave this method without a throws clause.
     */
    @SneakyThrows
    public static void ensureDirectory(File file) {
        if (file.exists()) {
            if (!file.isDirectory()) {
                // A plain file at the path is deleted so a directory can take its place; if the
                // delete fails, the cause is a FileDeleteException.
                if (!file.delete()) {
                    throw new DirectoryException(file.getAbsolutePath(), new FileDeleteException(file.getAbsolutePath()));
                }
            } else {
                return;
            }
        }
        // mkdirs also returns false when the directory appears between the exists check and this
        // call; the isDirectory test keeps that case from throwing.
        if ((!file.mkdirs()) && (!file.isDirectory())) {
            throw new DirectoryException(file.getAbsolutePath());
        }
    }

    public static void renameFile(File file, File file2) throws RenameException {
        Preconditions.checkNotNull(file);
        Preconditions.checkNotNull(file2);
        // The result is ignored; if the target survives, the failed rename below reports it as a
        // FileDeleteException.
        file2.delete();
        if (!file.renameTo(file2)) {
            IOException exc = null;
            // Causes are checked in order: the target still exists, the source's parent is
            // missing, the source is missing. If none applies, the cause is null.
            if (file2.exists()) {
                exc = new FileDeleteException(file2.getAbsolutePath());
            } else if (!file.getParentFile().exists()) {
                exc = new MissingFileException(file.getAbsolutePath());
            } else if (!file.exists()) {
                exc = new FileNotFoundException(file.getAbsolutePath());
            }
            throw new RenameException("Unknown error renaming " + file.getAbsolutePath() + " to " + file2.getAbsolutePath(), exc);
        }
    }
}
