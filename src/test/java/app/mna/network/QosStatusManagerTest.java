/*
 * Tests QosStatusManager's listener notifications and its timed running window. Robolectric's
 * clock drives the main looper, so no test waits in real time. setUp adds the same listener twice,
 * and the expected event lists show it is still told only once per change.
 */
package app.mna.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.Cloud;

@RunWith(RobolectricTestRunner.class)
public class QosStatusManagerTest {
    private final List<String> events = new ArrayList<>();
    private final QosListener listener = new QosListener() {
        public void onStop() {
            events.add("stop");
        }

        public void onStart() {
            events.add("start");
        }
    };
    private QosStatusManager manager;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        manager = QosStatusManager.getInstance();
        manager.addListener(listener);
        manager.addListener(listener);
    }

    @Test
    public void notifiesRealChangesOnlyAndStopsWhenTheWindowEnds() {
        // Stopping first puts the singleton in a known stopped state; since it is already stopped,
        // this produces no event.
        manager.stopNow();
        manager.startForSeconds(30);
        // A second start while running gives no new start event. The window then ends after 10
        // seconds, not 30, so the later call sets the deadline.
        manager.startForSeconds(10);
        assertTrue(manager.isRunning());
        assertEquals(List.of("start"), events);

        // Nine seconds in, the window is still open; one more second reaches the 10-second mark
        // and fires the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(manager.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(manager.isRunning());
        assertEquals(List.of("start", "stop"), events);
    }

    @Test
    public void stopNowCancelsTheWindowAndRemovedListenersHearNothing() {
        manager.startForSeconds(10);
        manager.stopNow();
        // After removal the listener hears nothing from the 5-second window, so events keep only
        // the first start and stop.
        manager.removeListener(listener);
        manager.startForSeconds(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(List.of("start", "stop"), events);
        // The 5-second window has run out, so the manager is stopped again.
        assertFalse(manager.isRunning());
    }
}
