/*
 * Runs NetworkInfoTester against real ping processes under Robolectric. Settings stored through
 * NetworkPreferences pick the ping size and interval. startTest blocks on its own thread while
 * results pile up, and stop ends it. DebugLog is switched on with a listener to capture the exact
 * command line, and tearDown turns it off again so later tests do not log into a stale list.
 */
package app.network.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.mna.logging.DebugLog;
import app.mna.network.MultiNetworkTracker;
import app.solmevan.report.SpeedRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Cloud;

@RunWith(RobolectricTestRunner.class)
public class NetworkInfoTesterTest {

    @After
    public void tearDown() {
        DebugLog.setEnabled(false);
        DebugLog.setListener(null);
    }

    @Test
    public void pingsWithTheStoredSettingsAndKeepsRecentLatencies() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        NetworkPreferences.setPingByte(context, 100);
        NetworkPreferences.setPingInterval(context, 0.2f);
        // The list must be thread-safe because the tester thread appends log lines while the test
        // thread reads them.
        List<String> log = new CopyOnWriteArrayList<>();
        DebugLog.setListener(log::add);
        DebugLog.setEnabled(true);
        NetworkInfoTester tester = new NetworkInfoTester(context);
        MultiNetworkTracker.MobileInterface mobile = MultiNetworkTracker.getInstance(context).findCellularInterface();
        // Before any reply arrives, getRecentResults gives null rather than an empty list.
        assertNull(tester.getRecentResults(10));

        // startTest does not return until it is stopped, so it runs on its own thread and the test
        // polls for at least three records.
        new Thread(() -> tester.startTest("127.0.0.1", 3, mobile)).start();
        Cloud.await("three replies", () -> tester.getRecentResults(10) != null && tester.getRecentResults(10).size() >= 3);
        ArrayList<SpeedRecord> records = tester.getRecentResults(10);
        tester.stop();

        // The stored 100 bytes and 0.2 s appear as -s and -i ahead of the host.
        assertTrue(log.contains("startTestNetwork: ping -s 100 -i 0.2 127.0.0.1"));
        for (SpeedRecord record : records) {
            assertTrue(record.toString(), record.getLatency() > 0);
        }
        assertFalse(tester.isRunning());
    }

    @Test
    public void keepsReadingPastUnreachableReplies() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        NetworkPreferences.setPingInterval(context, 0.2f);
        NetworkInfoTester tester = new NetworkInfoTester(context);
        MultiNetworkTracker.MobileInterface mobile = MultiNetworkTracker.getInstance(context).findCellularInterface();

        // stubs/phone-net.sh routes 127.1.0.9 out of rmnet0, where nobody answers
        Thread test = new Thread(() -> tester.startTest("127.1.0.9", 3, mobile));
        test.start();
        // After six seconds with no replies the thread is still alive, because unanswered probes
        // do not end the read loop; only stop does.
        test.join(6_000);
        assertTrue(test.isAlive());
        assertTrue(tester.isRunning());

        tester.stop();
        test.join(5_000);
        assertFalse(test.isAlive());
    }

    @Test
    public void refusesAHostThatWouldBeReadAsAnOption() {
        NetworkInfoTester tester = new NetworkInfoTester(RuntimeEnvironment.getApplication());
        // A host that begins with a dash would be read by ping as an option, so startTest returns
        // at once without running and stores no results.
        tester.startTest("-f", 3, null);

        assertFalse(tester.isRunning());
        assertEquals(null, tester.getRecentResults(10));
    }
}
