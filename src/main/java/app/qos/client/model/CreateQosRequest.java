/*
 * Model for the create-acceleration call, which the SDK can render as JSON through the Gson
 * annotations or as flat parameters through toMap. RequestBuilder fills it from caller parameters,
 * measured context and device addresses. Nested models go under dotted prefixes, while scalar
 * fields use their plain names.
 */
package app.qos.client.model;

import app.mna.model.ThresholdResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class CreateQosRequest extends AbstractModel {
    @Expose
    @SerializedName("SrcAddressInfo")
    private SrcAddressInfo srcAddressInfo;


    @Expose
    @SerializedName("DestAddressInfo")
    private DestAddressInfo destAddressInfo;

    @Expose
    @SerializedName("DeviceInfo")
    private DeviceInfo deviceInfo;

    @Expose
    @SerializedName("QosMenu")
    private String qosMenu;

    @Expose
    @SerializedName("Duration")
    private Long duration;

    /**
     * Capacity info, set on the ChinaTelecom network.
     */
    @Expose
    @SerializedName("Capacity")
    private CtccInfo capacity;

    @Expose
    @SerializedName("TemplateId")
    private String templateId;

    @Expose
    @SerializedName("Protocol")
    private Integer protocol;

    @Expose
    @SerializedName("Context")
    private ThresholdResponse context;

    @Expose
    @SerializedName("Extern")
    private String extern;

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamObj(map, prefix + "SrcAddressInfo.", this.srcAddressInfo);
        this.setParamObj(map, prefix + "DestAddressInfo.", this.destAddressInfo);
        this.setParamObj(map, prefix + "DeviceInfo.", this.deviceInfo);
        this.setParamSimple(map, prefix + "QosMenu", this.qosMenu);
        this.setParamSimple(map, prefix + "Duration", this.duration);
        this.setParamSimple(map, prefix + "TemplateId", this.templateId);
        this.setParamSimple(map, prefix + "Protocol", this.protocol);
        this.setParamObj(map, prefix + "Capacity.", this.capacity);
        this.setParamObj(map, prefix + "Context.", this.context);
        this.setParamSimple(map, prefix + "Extern", this.extern);
    }

    @Override
    public String toString() {
        return "CreateQosRequest{" +
                "SrcAddressInfo=" + srcAddressInfo +
                ", DestAddressInfo=" + destAddressInfo +
                ", DeviceInfo=" + deviceInfo +
                ", QosMenu='" + qosMenu + '\'' +
                ", Duration=" + duration +
                ", Capacity=" + capacity +
                ", TemplateId='" + templateId + '\'' +
                ", Protocol=" + protocol +
                ", Context=" + context +
                ", extern='" + extern + '\'' +
                '}';
    }

    public void setCapacity(CtccInfo capacity) {
        this.capacity = capacity;
    }

    public void setContext(ThresholdResponse context) {
        this.context = context;
    }

    public void setDestAddressInfo(DestAddressInfo destAddressInfo) {
        this.destAddressInfo = destAddressInfo;
    }

    /**
     * Takes a primitive, so this setter can never store null.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExtern(String extern) {
        this.extern = extern;
    }

    public void setProtocol(Integer protocol) {
        this.protocol = protocol;
    }

    public void setQosMenu(String qosMenu) {
        this.qosMenu = qosMenu;
    }

    public void setSrcAddressInfo(SrcAddressInfo srcAddressInfo) {
        this.srcAddressInfo = srcAddressInfo;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
