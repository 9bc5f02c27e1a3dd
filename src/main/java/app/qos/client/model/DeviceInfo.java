/*
 * Request model with no fields of its own. Calling its toMap throws AbstractMethodError.
 */
package app.qos.client.model;

import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class DeviceInfo extends AbstractModel {


    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        throw new AbstractMethodError();
    }

}
