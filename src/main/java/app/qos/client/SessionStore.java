/*
 * Persists the session id and the cloud endpoint in the private "mna_sp" SharedPreferences file.
 * Both getters return an empty string when nothing was saved.
 */
package app.qos.client;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {
    public static String getSessionId(Context context){
        SharedPreferences preferences = context.getSharedPreferences("mna_sp", Context.MODE_PRIVATE);

        return preferences.getString("create_session", "");
    }
    public static String getCloudUrl(Context context){
        SharedPreferences preferences = context.getSharedPreferences("mna_sp", Context.MODE_PRIVATE);

        return preferences.getString("tencent_cloud_url", "");
    }
    public static void saveSessionId(Context context, String sessionId){
        SharedPreferences preferences = context.getSharedPreferences("mna_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("create_session", sessionId);
        // apply writes to disk asynchronously, but it updates the in-memory value at once.
        // handleSessionError relies on this when it reads the id back right after saving it.
        editor.apply();
    }

    /**
     * The endpoint is read only when a client is initialised, so a saved URL takes effect only for
     * a newly built MnaClient.
     */
    public static void saveCloudUrl(Context context, String cloudUrl){
        SharedPreferences preferences = context.getSharedPreferences("mna_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("tencent_cloud_url", cloudUrl);
        editor.apply();
    }
}
