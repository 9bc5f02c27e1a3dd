/*
 * Holds serving-cell radio readings and flattens them into string key-value pairs, appending one
 * name per field to the caller's prefix. Bands is written element by element, while every other
 * field becomes a single key.
 */
package app.solmevan.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

@SuppressWarnings("unused")
public class CellRegionInfo extends  AbstractModel {

    public CellRegionInfo(){

    }

    @Override
    protected void toMap(HashMap<String, String> outs, String preffix) {
        // Array elements are written under keys derived from Bands and each element's position,
        // not as one joined value.
        setParamArraySimple(outs, preffix + "Bands", this.bands);
        setParamSimple(outs, preffix + "Earfn", this.earfcn);
        setParamSimple(outs, preffix + "MNC", this.mnc);
        setParamSimple(outs, preffix + "TAC", this.tac);
        setParamSimple(outs, preffix + "CELLID", this.cellId);
        setParamSimple(outs, preffix + "RSSI", this.rssi);
        setParamSimple(outs, preffix + "SINR", this.sinr);
    }

    // Bands:频段
    @Expose
    @SerializedName(value = "Bands")
    private Integer[] bands;

    // Earfcn:频点编号
    @Expose
    @SerializedName(value = "Earfn")
    private int earfcn;


    // MNC:移动网络码
    @Expose
    @SerializedName(value = "MNC")
    private String mnc;

    // TAC:跟踪区域码，Tracking Area Code
    @Expose
    @SerializedName(value = "TAC")
    private int tac;

    // CELLID:服务小区对应的id
    @Expose
    @SerializedName(value = "CELLID")
    private long cellId;

    /**
     * RSSI and SINR start at Integer.MAX_VALUE rather than 0, so until setRssi or setSinr runs
     * toMap writes 2147483647 for them, and a real reading of 0 stays distinct from an unset one.
     */
    @Expose
    @SerializedName(value = "RSSI")
    private int rssi = Integer.MAX_VALUE; // 信号强度

    @Expose
    @SerializedName(value = "SINR")
    private int sinr = Integer.MAX_VALUE; // 信干噪比

    public void setRssi (int rssi) {
        this.rssi = rssi;
    }

    public void setSinr(int sinr){
        this.sinr = sinr;
    }
}
