/*
 * Describes the reporting device and the client build, and flattens every field into a key under
 * the caller's prefix, for example DevInfo.DeviceId when reached through BaseHead. String fields
 * stay null until their setters run, while the int and float fields start at 0.
 */
package app.solmevan.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

@SuppressWarnings("unused")
public class DeviceInfo extends AbstractModel{

    @Override
    protected void toMap(HashMap<String, String> ins, String preffix) {
        // Each map key uses the same spelling as the Gson name on its field, so the flat map and
        // the JSON form agree; renaming one without the other splits them.
        setParamSimple(ins, preffix + "DeviceId", this.deviceId);
        setParamSimple(ins, preffix + "OS", this.os);
        setParamSimple(ins, preffix + "MISDN", this.misdn);
        setParamSimple(ins, preffix + "Brand", this.brand);
        setParamSimple(ins, preffix + "MacAddr", this.macAddr);
        setParamSimple(ins, preffix + "SDKVersion", this.sdkVersion);
        setParamSimple(ins, preffix + "ClientApkName", this.clientApkName);
        // Float fields are written as decimal text, so a CpuOccu that was never assigned comes out
        // as 0.0.
        setParamSimple(ins, preffix + "CpuOccu", this.cpuOccu);
        setParamSimple(ins, preffix + "MemOccu", this.memOccu);
    }

    // 设备ID
    @Expose
    @SerializedName(value="DeviceId")
    private String deviceId;

    // 操作系统
    @Expose
    @SerializedName(value="OS")
    private int os;

    // 手机号码
    @Expose
    @SerializedName(value="MISDN")
    private String misdn;

    // 手机品牌
    @Expose
    @SerializedName(value="Brand")
    private String brand;

    // mac地址
    @Expose
    @SerializedName(value="MacAddr")
    private String macAddr;

    /**
     * SDKVersion and ClientApkName are free-form strings with no format check; whatever the setter
     * receives is written out.
     */
    @Expose
    @SerializedName(value="SDKVersion")
    private String sdkVersion;

    @Expose
    @SerializedName(value="ClientApkName")
    private String clientApkName;

    // CPU占用率
    @Expose
    @SerializedName(value="CpuOccu")
    private float cpuOccu;

    // 内存占用
    @Expose
    @SerializedName(value="MemOccu")
    private float memOccu;

    public DeviceInfo() {

    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setClientApkName(String clientApkName) {
        this.clientApkName = clientApkName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMisdn(String misdn) {
        this.misdn = misdn;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    /**
     * OS is an int code, stored as given without any range check.
     */
    public void setOs(int os) {
        this.os = os;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
