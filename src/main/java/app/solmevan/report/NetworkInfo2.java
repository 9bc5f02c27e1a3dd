/*
 * Captures the client's network type and vendor, its source and public addresses, and its RTT,
 * speed and loss figures. It flattens these into keys under the caller's prefix, such as
 * NetWorkInfo.SrcIpv4 when reached through BaseHead. Gson names and map keys use the same
 * spelling, so the two forms agree.
 */
package app.solmevan.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

@SuppressWarnings("unused")
public class NetworkInfo2 extends AbstractModel {


    @Override
    protected void toMap(HashMap<String, String> outs, String preffix) {
        // The key is spelled NetwrokType, matching the Gson name below; changing one without the
        // other makes the flat map and the JSON disagree.
        setParamSimple(outs, preffix + "NetwrokType", this.networkType);
        setParamSimple(outs, preffix + "Vendor", this.vendor);
        setParamSimple(outs, preffix + "SrcIpv4", this.srcIpv4);
        setParamSimple(outs, preffix + "SrcIpv6", this.srcIpv6);
        setParamSimple(outs, preffix + "PublicIpv4", this.publicIpv4);
        // The three float fields start at 0 and are written as 0.0 when never assigned.
        setParamSimple(outs, preffix + "RTT", this.rtt);
        setParamSimple(outs, preffix + "NetworkSpeed", this.networkSpeed);
        setParamSimple(outs, preffix + "PackageLossRate", this.packageLossRate);
    }

    @Expose
    @SerializedName(value="NetwrokType")
    private int networkType;

    @Expose
    @SerializedName(value="Vendor")
    private int vendor;

    @Expose
    @SerializedName(value="SrcIpv4")
    private String srcIpv4;

    @Expose
    @SerializedName(value="SrcIpv6")
    private String srcIpv6;

    @Expose
    @SerializedName(value="PublicIpv4")
    private String  publicIpv4;

    @Expose
    @SerializedName(value="RTT")
    private float  rtt;

    @Expose
    @SerializedName(value="NetworkSpeed")
    private float  networkSpeed;

    @Expose
    @SerializedName(value="PackageLossRate")
    private float packageLossRate;

    public NetworkInfo2() {

    }

    /**
     * Setters store values as given, with no address parsing or range check, so an empty or
     * malformed address string is written out unchanged.
     */
    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setPublicIpv4(String publicIpv4) {
        this.publicIpv4 = publicIpv4;
    }

    public void setSrcIpv4(String srcIpv4) {
        this.srcIpv4 = srcIpv4;
    }

    public void setSrcIpv6(String srcIpv6) {
        this.srcIpv6 = srcIpv6;
    }

    public void setVendor(int vendor) {
        this.vendor = vendor;
    }
}
