/*
 * Groups device, cell and network details into one header that the request models embed. Its toMap
 * hands each part an extended key prefix and lets that part's own toMap write its keys. A header
 * stored under prefix BaseHead. therefore yields keys like BaseHead.DevInfo.DeviceId.
 */
package app.solmevan.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

@SuppressWarnings("unused")
public class BaseHead extends  AbstractModel{

    @Override
    protected void toMap(HashMap<String, String> ins, String preffix) {
        setParamObj(ins, preffix + "DevInfo.", this.devInfo);
        setParamObj(ins, preffix + "BSRegionInfo.", this.bsRegionInfo);
        setParamObj(ins, preffix + "NetWorkInfo.", this.netWorkInfo);
    }

    @Expose
    @SerializedName(value="DevInfo")
    private DeviceInfo devInfo;

    @Expose
    @SerializedName(value="BSRegionInfo")
    private CellRegionInfo bsRegionInfo;

    @Expose
    @SerializedName(value="NetWorkInfo")
    private NetworkInfo2 netWorkInfo;

    /**
     * All three parts start null until their setters run.
     */
    public BaseHead() {

    }

    public void setBsRegionInfo(CellRegionInfo bsRegionInfo) {
        this.bsRegionInfo = bsRegionInfo;
    }

    public void setDevInfo(DeviceInfo deviceInfo) {
        this.devInfo = deviceInfo;
    }

    public void setNetWorkInfo(NetworkInfo2 networkInfo) {
        this.netWorkInfo = networkInfo;
    }
}
