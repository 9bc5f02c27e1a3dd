/*
 * Holds the reply to a node query: an array of ReportBase entries, an int result code and debug
 * text. Callers read them through getNodes and getResultCode.
 */
package app.solmevan.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.Arrays;
import java.util.HashMap;

@SuppressWarnings("unused")
public class GetNodeResponse extends AbstractModel {

    @Override
    protected void toMap(HashMap<String, String> ins, String preffix) {
        // Each element is flattened through its own toMap under a prefix built from Nodes and its
        // index. Elements must therefore be ReportBase subclasses that override toMap, since the
        // base version throws.
        setParamArrayObj(ins, preffix + "Nodes", this.nodes);
        setParamSimple(ins, preffix + "ResultCode", this.resultCode);
        setParamSimple(ins, preffix + "DebugInfo", this.debugInfo);
    }

    @Expose
    @SerializedName(value="Nodes")
    private ReportBase[] nodes;

    @Expose
    @SerializedName(value="ResultCode")
    private int resultCode;

    @Expose
    @SerializedName(value="DebugInfo")
    private String debugInfo;

    public ReportBase[] getNodes() {
        return nodes;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "GetNodeResponse{" +
                "Nodes=" + Arrays.toString(nodes) +
                ", ResultCode=" + resultCode +
                ", DebugInfo='" + debugInfo + '\'' +
                '}';
    }
}
