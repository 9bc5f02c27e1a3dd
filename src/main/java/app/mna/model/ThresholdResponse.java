/*
 * Groups one measurement sample with the expected low and high thresholds; toMap nests each part
 * under its own dotted prefix.
 */
package app.mna.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class ThresholdResponse extends AbstractModel {

    @Expose
    @SerializedName("NetworkData")
    private NetworkData networkData;
    @Expose
    @SerializedName("ExpectedLowThreshold")
    private LowThreshold expectedLowThreshold;
    @Expose
    @SerializedName("ExpectedHighThreshold")
    private HighThreshold expectedHighThreshold;

    /**
     * Within this class, the thresholds are read only by toMap and toString; only NetworkData has
     * a getter.
     */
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
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // setParamObj hands each child its dotted prefix and the child's toMap appends its own
        // keys, so the sample's loss lands under "NetworkData.Loss" when the outer prefix is
        // empty.
        this.setParamObj(map, prefix + "NetworkData.", this.networkData);
        this.setParamObj(map, prefix + "ExpectedLowThreshold.", this.expectedLowThreshold);
        this.setParamObj(map, prefix + "ExpectedHighThreshold.", this.expectedHighThreshold);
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
