/*
 * Process-wide on/off state for QoS, with listener notification and an optional timed shutdown.
 * startForSeconds switches QoS on and schedules message 0 on the main looper; stopNow cancels that
 * message and switches off at once. Listeners hear only real transitions, so a second start while
 * already running notifies nobody.
 */
package app.mna.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class QosStatusManager extends Handler {

    /**
     * Copy-on-write so listeners can be added or removed while a notification loop is iterating.
     */
    private final CopyOnWriteArrayList<QosListener> listeners = new CopyOnWriteArrayList<>();
    private boolean running;

    private static volatile QosStatusManager instance;

    private QosStatusManager() {
        super(Looper.getMainLooper());
    }

    public static QosStatusManager getInstance() {
        if (instance == null) {
            synchronized (QosStatusManager.class) {
                if (instance == null) {
                    instance = new QosStatusManager();
                }
            }
        }
        return instance;
    }

    private synchronized void stopQos() {
        if (!isRunning()) {
            return;
        }
        running = false;
        for (QosListener listener : listeners) {
            listener.onStop();
        }
    }

    private synchronized void startQos() {
        if (isRunning()) {
            return;
        }
        running = true;
        for (QosListener listener : listeners) {
            listener.onStart();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void addListener(QosListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(QosListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void stopNow() {
        removeMessages(0);
        stopQos();
    }

    /**
     * Calling again while running restarts the countdown instead of adding to it: after 30 and
     * then 10 seconds, QoS stops 10 s after the second call. Start callbacks run on the caller's
     * thread; the timed stop runs on the main thread.
     */
    public void startForSeconds(long delay) {
        startQos();
        removeMessages(0);
        // 到时后由 handleMessage 停止 QoS
        sendEmptyMessageDelayed(0, delay * 1000);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            if (msg.what == 0) {
                Log.i("QosStatusManager", "handleMessage: START_QOS_OVERDUE");
                stopQos();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
