/*
 * Queries a content provider for the OAID and reports it through IGetter. doGet runs the query on
 * the caller's thread and returns only after the getter has been called.
 */
package com.tellanix.common.oaid.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tellanix.common.oaid.IGetter;

/**
 * Reads the OAID from vivo's id provider, column "value" of its OAID row.
 */
public final class VivoImpl {
    private static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");

    private final Context context;

    VivoImpl(Context context) {
        this.context = context;
    }

    /**
     * Calls the getter exactly once: with the provider's value, or with the error when no provider
     * answers or its answer cannot be read.
     */
    public void doGet(IGetter getter) {
        boolean found;
        String oaid = null;
        // try-with-resources closes the cursor even when reading it throws. A null cursor from
        // query is allowed, closes nothing and counts as not found.
        try (Cursor cursor = context.getContentResolver().query(OAID_URI, null, null, null, null)) {
            found = cursor != null && cursor.moveToFirst();
            if (found) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the row has no value
                // column, and the catch below reports that as an error.
                oaid = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            }
        } catch (RuntimeException error) {
            getter.onOAIDGetError(error);
            return;
        }
        // The getter is called outside the try in the success and not-found cases, so an exception
        // thrown by the getter itself is not caught and reported as a second error.
        if (found) {
            getter.onOAIDGetComplete(oaid);
        } else {
            getter.onOAIDGetError(new IllegalStateException("no OAID provider answers: " + OAID_URI));
        }
    }
}
