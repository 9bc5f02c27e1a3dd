package com.tencentcloudapi.common;

import com.google.gson.GsonBuilder;

import java.util.HashMap;

/**
 * Stand-in for the cloud SDK's model base class (the published library is not used here): each
 * model flattens itself into request parameters through toMap, and toJsonString gives its
 * exposed fields as JSON.
 */
public abstract class AbstractModel {

    protected abstract void toMap(HashMap<String, String> map, String prefix);

    /**
     * A null value adds no key.
     */
    protected <V> void setParamSimple(HashMap<String, String> map, String key, V value) {
        if (value != null) {
            map.put(key, String.valueOf(value));
        }
    }

    /**
     * One key per element, the index after the prefix: "DestIp." gives "DestIp.0", "DestIp.1".
     */
    protected <V> void setParamArraySimple(HashMap<String, String> map, String prefix, V[] array) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                setParamSimple(map, prefix + i, array[i]);
            }
        }
    }

    /**
     * Each element's own keys under the prefix, its index and a dot: "Data" gives "Data0.Latency".
     */
    protected <V extends AbstractModel> void setParamArrayObj(HashMap<String, String> map, String prefix, V[] array) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                setParamObj(map, prefix + i + ".", array[i]);
            }
        }
    }

    protected <V extends AbstractModel> void setParamObj(HashMap<String, String> map, String prefix, V obj) {
        if (obj != null) {
            obj.toMap(map, prefix);
        }
    }

    /**
     * The fields marked @Expose, under their serialized names.
     */
    public static String toJsonString(AbstractModel obj) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(obj);
    }
}
