/*
 * Passes the data file, backup file and hasher unchanged to BaseFileStore, adding nothing.
 */
package com.telrotro.store;

import java.io.File;

import com.telrotro.hash.StringHasher;

public class FileStore extends BaseFileStore {

    public FileStore(File dataFile, File backupFile, StringHasher hasher) {
        super(dataFile, backupFile, hasher);
    }
}
