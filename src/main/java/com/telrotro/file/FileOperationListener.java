/*
 * Callback interface that reports a file renamed, deleted or created.
 */
package com.telrotro.file;

import java.io.File;

public interface FileOperationListener {
    void onFileRenamed(File file);

    void onFileDeleted(File file);

    void onFileCreated(File file);
}
