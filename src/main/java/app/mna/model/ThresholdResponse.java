package app.mna.model;

import a.b.a.y.a_2;
import a.b.a.y.c;
import a.c.a.b_2;

import java.util.HashMap;

/**
 * Only NetworkData has a getter; the two thresholds can be set but not read back.
 */
public class ThresholdResponse extends b_2 {

    @a_2
    @c("NetworkData")
    private NetworkData networkData;
    @a_2
    @c("ExpectedLowThreshold")
    private LowThreshold expectedLowThreshold;
    @a_2
    @c("ExpectedHighThreshold")
    private HighThreshold expectedHighThreshold;

    public void setExpectedHighThreshold(HighThreshold expectedHighThreshold) {
        this.expectedHighThreshold = expectedHighThreshold;
    }

    public void setExpectedLowThreshold(LowThreshold expectedLowThreshold) {
        this.expectedLowThreshold = expectedLowThreshold;
    }

    public NetworkData getNetworkData() {
        return networkData;
    }

    public void setNetworkData(NetworkData networkData) {
        this.networkData = networkData;
    }
    /**
     * Keys for the three nested objects end in a dot, e.g. prefix "R." gives "R.NetworkData.", and
     * null fields are passed on unchanged.
     */
    @Override
    protected void i(HashMap<String, String> map, String prefix) {
        this.e(map, prefix + "NetworkData.", this.networkData);
        this.e(map, prefix + "ExpectedLowThreshold.", this.expectedLowThreshold);
        this.e(map, prefix + "ExpectedHighThreshold.", this.expectedHighThreshold);
    }

    @Override
    public String toString() {
        return "Context{" +
                "NetworkData=" + networkData +
                ", ExpectedLowThreshold=" + expectedLowThreshold +
                ", ExpectedHighThreshold=" + expectedHighThreshold +
                '}';
    }
}
