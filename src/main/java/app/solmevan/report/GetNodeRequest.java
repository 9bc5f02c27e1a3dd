/*
 * Builds the request that asks for nodes: a shared BaseHead plus a request ID and a timestamp.
 * toMap nests the header under BaseHead. and then adds RequestID and Timestamp at the top level.
 * With an empty prefix the keys are therefore BaseHead.DevInfo.DeviceId and similar, plus
 * RequestID and Timestamp.
 */
package app.solmevan.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

@SuppressWarnings("unused")
public class GetNodeRequest extends  AbstractModel {

    @Override
    protected void toMap(HashMap<String, String> ins, String preffix) {
        setParamObj(ins, preffix + "BaseHead.", this.baseHead);
        setParamSimple(ins, preffix + "RequestID", this.requestId);
        setParamSimple(ins, preffix + "Timestamp", this.timestamp);
    }

    @Expose
    @SerializedName(value="BaseHead")
    private BaseHead baseHead;

    // 请求ID
    @Expose
    @SerializedName(value="RequestID")
    private String requestId;

    // 时间戳
    @Expose
    @SerializedName(value="Timestamp")
    private long timestamp;

    public GetNodeRequest() {
    }

    public void setBaseHead(BaseHead baseHead) {
        this.baseHead = baseHead;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Timestamp is a long stored as given; this class applies no unit or clock, so the caller
     * decides what it counts.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "GetNodeRequest{" +
                "BaseHead=" + baseHead +
                ", RequestID='" + requestId + '\'' +
                ", Timestamp=" + timestamp +
                '}';
    }
}
