/*
 * Checks how Utility.getOAId reads the id from a content provider registered under vivo's
 * authority and caches it in OAIdUtils. The static fields value and queries are shared with
 * IdProvider, whose instance Robolectric creates. A test sets value before the lookup and reads
 * queries after it.
 */
package com.tellanix.hanzi;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.tellanix.common.util.OAIdUtils;
import com.tellanix.common.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OaidTest {
    static volatile String value;
    static volatile int queries;

    /** vivo's id provider as the device would serve it. */
    public static class IdProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers any query with one row that holds value in a column named value, ignoring the
         * uri, projection and selection.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            queries++;
            MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
            cursor.addRow(new Object[] {value});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        Engine.launch();
        // The cache lives in a static field that outlives a test; without this reset, a later test
        // would see the earlier id.
        ReflectionHelpers.setStaticField(OAIdUtils.class, "oAId", null);
        queries = 0;
    }

    @Test
    public void getOAIdReadsTheProviderOnceThenCaches() {
        Robolectric.setupContentProvider(IdProvider.class, "com.vivo.vms.IdProvider");
        value = "f3a1c9e0-77b2";
        assertEquals("f3a1c9e0-77b2", Utility.getOAId());
        value = "other";
        // The changed value is never read: the cached id comes back, and the provider was queried
        // only once.
        assertEquals("f3a1c9e0-77b2", Utility.getOAId());
        assertEquals(1, queries);
    }

    @Test
    public void noProviderGivesEmpty() {
        assertEquals("", Utility.getOAId());
    }

    @Test
    public void emptyNullAndZeroIdsGiveEmpty() {
        Robolectric.setupContentProvider(IdProvider.class, "com.vivo.vms.IdProvider");
        for (String id : new String[] {"null", "", " ", "00000000-0000-0000-0000-000000000000"}) {
            // Cleared each round; otherwise the first id's answer would be cached for all the ids
            // that follow.
            ReflectionHelpers.setStaticField(OAIdUtils.class, "oAId", null);
            value = id;
            assertEquals(id, "", Utility.getOAId());
        }
    }
}
