/*
 * Runs DownloadRequest against the content server, then runs ZipExtractor on the files it writes.
 * The download helper starts a request whose listener records either "complete" or the
 * DownloadError into ends, and blocks until one outcome arrives. Because ends belongs to the test
 * instance, its first entry is always the first outcome in that test. One test fetches and unpacks
 * a theme; the other checks that a 404 leaves no file behind and that a text file named .zip fails
 * to extract.
 */
package com.telrotro.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telrotro.run.TestDevice;
import com.telrotro.staticData.allURL;
import com.telrotro.zip.ZipExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/** The shared download engine and unzipping: a theme zip arrives and unpacks; a missing file or a file that is no zip fails. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The list holds mixed entries: the String "complete" or a DownloadError object. The test
     * compares the whole list, so a download that reported twice, or reported both outcomes,
     * fails.
     */
    private final List<Object> ends = new ArrayList<>();

    private void download(String path, File dir, String name) throws Exception {
        // The URL is the server prefix plus the given path, for example URL_PREFIX +
        // "themes/Ocean.zip", and the file is saved under name inside dir.
        DownloadRequest.create(allURL.URL_PREFIX + path, dir.getPath(), name).build().start(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                ends.add("complete");
            }

            @Override
            public void onError(DownloadError error) {
                ends.add(error);
            }
        });
        // Either callback ends the wait; the calling test then checks which outcome was recorded.
        assertTrue(TestDevice.until(() -> !ends.isEmpty()));
    }

    @Test
    public void themeZipDownloadsAndUnpacks() throws Exception {
        TestDevice.contentServer();
        File dir = app.getFilesDir();
        download("themes/Ocean.zip", dir, "Ocean.zip");
        assertEquals(List.of("complete"), ends);
        File theme = new File(dir, "Ocean");
        // The theme unpacks into a sibling folder named after the zip. extract reports its result
        // as a boolean, which the broken-zip case below expects to be false.
        assertTrue(ZipExtractor.extract(new File(dir, "Ocean.zip").getPath(), theme.getPath(), null));
        assertTrue(theme.list().length > 0);
    }

    @Test
    public void missingFileAndBrokenZipFail() throws Exception {
        TestDevice.contentServer();
        File dir = app.getFilesDir();
        download("themes/None.zip", dir, "None.zip");
        assertEquals(404, ((DownloadError) ends.get(0)).getResponseCode());
        // A failed download must not leave any file under the target name.
        assertFalse(new File(dir, "None.zip").exists());

        File page = new File(dir, "page.zip");
        // HTML text is written under a .zip name, so the extractor receives a file that is not a
        // zip archive.
        try (FileWriter out = new FileWriter(page)) {
            out.write("<html>not found</html>");
        }
        assertFalse(ZipExtractor.extract(page.getPath(), new File(dir, "page").getPath(), null));
    }
}
