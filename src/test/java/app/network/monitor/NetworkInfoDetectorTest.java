/*
 * Tests NetworkInfoDetector's arithmetic and its once-per-change callbacks. The records helper
 * builds SpeedRecords from latencies, with -1 meaning a lost ping. Each test gets a fresh
 * detector, so the degraded flag starts false.
 */
package app.network.monitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.mna.model.HighThreshold;
import app.mna.model.LowThreshold;
import app.mna.model.NetworkData;
import app.solmevan.report.SpeedRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkInfoDetectorTest {
    private final List<String> calls = new ArrayList<>();
    private final NetworkInfoDetector detector = new NetworkInfoDetector(RuntimeEnvironment.getApplication());

    private static ArrayList<SpeedRecord> records(float... latencies) {
        ArrayList<SpeedRecord> records = new ArrayList<>();
        for (float latency : latencies) {
            SpeedRecord record = new SpeedRecord();
            record.setLatency(latency);
            records.add(record);
        }
        return records;
    }

    @Test
    public void computesRttLossAndJitter() {
        // Null and empty input both give null, not a response filled with zeros.
        assertNull(detector.detect(null, "127.0.0.1", 1));
        assertNull(detector.detect(records(), "127.0.0.1", 1));

        NetworkData data = detector.detect(records(10, -1, 20, 14), "127.0.0.1", 1).getNetworkData();

        assertArrayEquals(new Float[]{10f, 20f, 14f}, data.getRtt());
        // Only the start of toString is checked, because the rest of the text is not fixed by
        // these inputs.
        assertTrue(data.toString(), data.toString().startsWith("NetworkData{RTT=[10.0, 20.0, 14.0], Loss=25.0, Jitter=8.0,"));
    }

    @Test
    public void callsLostOnceAboveHighAndRestoredOnceWithinLow() {
        HighThreshold high = new HighThreshold();
        high.setLoss(50f);
        LowThreshold low = new LowThreshold();
        low.setLoss(10f);
        low.setJitter(5f);
        detector.setExpectedHighThreshold(high);
        detector.setExpectedLowThreshold(low);
        detector.setListener(new NetworkStateCallback() {
            public void onNetworkLost() {
                calls.add("lost");
            }

            public void onNetworkRestored() {
                calls.add("restored");
            }
        });

        // Loss 0 and jitter 0 pass no high limit, so nothing fires.
        detector.detect(records(10, 10), "127.0.0.1", 1);
        // Two lost out of three give loss ≈ 66.7, above 50, so lost fires. The repeated batch
        // below is already degraded and fires nothing.
        detector.detect(records(10, -1, -1), "127.0.0.1", 1);
        detector.detect(records(10, -1, -1), "127.0.0.1", 1);
        // loss 0 but jitter 10 is not within the low threshold
        detector.detect(records(10, 20), "127.0.0.1", 1);
        // Loss 0 and jitter 2 are within both low limits, so restored fires once; the identical
        // batch after it changes nothing.
        detector.detect(records(10, 12), "127.0.0.1", 1);
        detector.detect(records(10, 12), "127.0.0.1", 1);

        assertEquals(List.of("lost", "restored"), calls);
    }
}
