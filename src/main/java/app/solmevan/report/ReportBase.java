/*
 * Base for node entries; its toMap throws AbstractMethodError, so subclasses must override it.
 */
package app.solmevan.report;

import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class ReportBase extends AbstractModel {
    protected void toMap(HashMap<String, String> outs, String preffix) {
        throw new AbstractMethodError();
    }
}
