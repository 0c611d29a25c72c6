/*
 * Checks Utility.initSentry and sentrySetUser by reading back the current scope through the
 * scope() helper. initSentry must set the DSN, level and the version, channel and model tags, and
 * a second call must leave the same scope object in place.
 */
package com.tellanix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Build;

import com.tellanix.hanzi.Engine;

import io.sentry.o2;
import io.sentry.q3;
import io.sentry.v2_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SentryTest {
    @Test
    public void initSentrySetsOptionsTagsAndLevelOnce() {
        Engine.launch();
        Utility.initSentry(0);
        o2 scope = scope();

        assertEquals("https://SENTRY_PUBLIC_KEY@sentry.example/16", scope.k.getDsn());
        assertEquals(q3.ERROR, scope.a);
        assertEquals(String.valueOf(Utility.getVersion(0)), scope.tags.get("version"));
        assertEquals("official", scope.tags.get("channel"));
        assertEquals(Build.MODEL, scope.tags.get("model"));

        // The second call must not replace the scope; assertSame checks identity, not equal
        // content.
        Utility.initSentry(0);
        assertSame(scope, scope());
    }

    @Test
    public void sentrySetUserSetsTheScopeUser() {
        Engine.launch();
        Utility.sentrySetUser("user-7");
        assertEquals("user-7", scope().user.b);
    }

    private static o2 scope() {
        // A one-element array lets the lambda store its argument, since a lambda cannot assign a
        // local variable.
        o2[] seen = new o2[1];
        v2_2.b().p(scope -> seen[0] = (o2) scope);
        return seen[0];
    }
}
