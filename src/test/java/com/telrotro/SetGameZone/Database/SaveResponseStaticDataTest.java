/*
 * One Robolectric test: a new cache returns an empty list, and after two addData calls getAllData
 * holds only the second string. Each add replaces the stored response rather than appending to it.
 */
package com.telrotro.SetGameZone.Database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The game list cache that shows when there is no network keeps only the latest response. */
@RunWith(RobolectricTestRunner.class)
public class SaveResponseStaticDataTest {
    @Test
    public void keepsOnlyTheLatestResponse() {
        SaveResponseStaticData cache = new SaveResponseStaticData(RuntimeEnvironment.getApplication());
        assertEquals(Collections.emptyList(), cache.getAllData());
        cache.addData("{\"games\":1}");
        cache.addData("{\"games\":2}");
        assertEquals(Arrays.asList("{\"games\":2}"), cache.getAllData());
    }
}
