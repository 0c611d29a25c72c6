/*
 * Saves values through StoreUtils and loads them back, and checks that keys never saved load as 0
 * and the empty string.
 */
package com.tellanix.hanzi;

import static org.junit.Assert.assertEquals;

import com.tellanix.common.share.StoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @Before
    public void setUp() {
        Engine.launch();
    }

    @Test
    public void savedValuesLoadBack() {
        StoreUtils.nativeSaveInt("level", 7);
        // Non-ASCII text and embedded quotes must come back unchanged.
        StoreUtils.nativeSaveString("name", "小明 \"x\"");
        assertEquals(7, StoreUtils.nativeLoadInt("level"));
        assertEquals("小明 \"x\"", StoreUtils.nativeLoadString("name"));
    }

    @Test
    public void missingKeysGiveZeroAndEmpty() {
        assertEquals(0, StoreUtils.nativeLoadInt("missing"));
        assertEquals("", StoreUtils.nativeLoadString("missing"));
    }
}
