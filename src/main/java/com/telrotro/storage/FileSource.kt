/*
 * Passes the file, optional second file and name straight to BaseFileSource.
 */
package com.telrotro.storage

import java.io.File

class FileSource(
    file: File,
    secondFile: File? = null,
    name: String? = null,
) : BaseFileSource(file, secondFile, name)
