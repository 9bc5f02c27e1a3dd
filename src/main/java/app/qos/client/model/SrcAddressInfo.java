/*
 * Source-address block of a create request. RequestBuilder sets the local and public IPv4
 * addresses, serializes the block into the Extern digest, and then attaches it to the request.
 */
package app.qos.client.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class SrcAddressInfo extends AbstractModel {
    @Expose
    @SerializedName("SrcIpv4")
    private String srcIpv4;
    /**
     * UE's public IPv4 address.
     */
    @Expose
    @SerializedName("SrcPublicIpv4")
    private String srcPublicIpv4;
    /**
     * There is no setter here, so this stays null in requests built by RequestBuilder.
     */
    @Expose
    @SerializedName("SrcIpv6")
    private String srcIpv6;

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "SrcIpv4", this.srcIpv4);
        this.setParamSimple(map, prefix + "SrcPublicIpv4", this.srcPublicIpv4);
        this.setParamSimple(map, prefix + "SrcIpv6", this.srcIpv6);
    }

    public void setSrcIpv4(String srcIpv4) {
        this.srcIpv4 = srcIpv4;
    }

    /**
     * RequestBuilder passes the client IP read from NetworkPreferences, which applyQosConfig
     * writes.
     */
    public void setSrcPublicIpv4(String srcPublicIpv4) {
        this.srcPublicIpv4 = srcPublicIpv4;
    }

}
