/*
 * Checks that DebugLog hands messages to its listener only after setEnabled(true).
 */
package app.mna.logging;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {

    @After
    public void tearDown() {
        // DebugLog's switch and listener are static, so both are reset after each test to keep
        // later tests from hearing messages.
        DebugLog.setEnabled(false);
        DebugLog.setListener(null);
    }

    @Test
    public void listenerHearsMessagesOnlyWhileEnabled() {
        List<String> heard = new ArrayList<>();
        DebugLog.setListener(heard::add);

        // Logged while still disabled, so it must not reach the list.
        DebugLog.log("Tag", "hidden");
        DebugLog.setEnabled(true);
        DebugLog.log("Tag", "shown");

        assertEquals(List.of("shown"), heard);
    }
}
