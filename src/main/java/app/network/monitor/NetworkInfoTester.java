/*
 * Measures latency to one host by running a system ping command and turning its output lines into
 * SpeedRecord entries in a shared, capped list. startTest builds the command with
 * PingCommandBuilder and then blocks reading the process output. It appends one record per reply,
 * plus one record with -1 latency for each skipped sequence number. stop destroys the process,
 * which ends that read loop, and clears the list. getRecentResults copies the list under the lock
 * and returns only the records inside a time window.
 */
package app.network.monitor;

import app.mna.config.DebugConfig;
import app.mna.logging.DebugLog;
import app.mna.network.MultiNetworkTracker;
import app.solmevan.report.SpeedRecord;
import diagnostics.NumberUtils;
import diagnostics.PingChecker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 网络测试
 */
public class NetworkInfoTester {

    /**
     * Appended by the ping-reading thread in timestamp order; getRecentResults relies on that
     * order to stop scanning early. Read and changed from several threads, so each access holds
     * this tester's lock.
     */
    private final ArrayList<SpeedRecord> results = new ArrayList<>();
    /**
     * The ping started by the latest startTest; stop destroys it from another thread to end the
     * blocking read loop there.
     */
    private Process pingProcess;
    /**
     * Set true just before the command is chosen, and reset when the read loop ends or when no
     * interface form works.
     */
    private boolean running = false;
    private final Context context;

    public NetworkInfoTester(Context context) {
        this.context = context;
    }

    /**
     * Removes only the oldest entry once there are more than 300. It runs once per output line, so
     * a reply that adds several lost-packet records leaves the list above 300 until later lines
     * trim it one at a time.
     */
    private synchronized void trimResults() {
        if (results.size() > 300) {
            results.remove(0);
        }
    }

    protected synchronized void clearResults() {
        results.clear();
    }

    /**
     * Returns the records stamped (in seconds) later than now minus timeInterval, newest first, or
     * null when the list is empty or copying fails. Example: at now=1000 and timeInterval=10,
     * records stamped 991 to 1000 are kept, and the scan stops at the first one stamped 990 or
     * earlier.
     */
    ArrayList<SpeedRecord> getRecentResults(int timeInterval) {
        ArrayList<SpeedRecord> records = null;
        try {
            ArrayList<SpeedRecord> resultsCopy;
            synchronized (this) {
                // The shallow copy is taken under the lock, so the scan below does not block the
                // ping thread's appends.
                resultsCopy = (ArrayList<SpeedRecord>) results.clone();
            }
            if (resultsCopy != null) {
                if (resultsCopy.size() > 0) {
                    int size = resultsCopy.size();
                    long currentTimestamp = System.currentTimeMillis() / 1000;
                    records = new ArrayList<>();
                    for (int i = size - 1; i >= 0; i--) {
                        if (resultsCopy.get(i).getTimestamp() > (currentTimestamp - timeInterval)) {
                            records.add(resultsCopy.get(i));
                        } else {
                            break;
                        }
                    }
                    // Clears only the copy; the shared list and its records stay.
                    resultsCopy.clear();
                }
            }
        } catch (Exception e) {
            Log.e("NetworkInfoTester", "getNetworkInfos: " + e.toString());
        }
        return records;
    }

    protected boolean isRunning() {
        return running;
    }

    protected void startTest(String testIp, int measurementType, MultiNetworkTracker.MobileInterface mobileInterface) {
        //ping数据包大小
        int size = NetworkPreferences.getPingByte(context);
        //ping时间间隔，单位s
        float duration = NetworkPreferences.getPingInterval(context);

        DebugLog.log("NetworkInfoTester", "start test network,ifacename: " + mobileInterface + ",ipType:" + measurementType + " IP:" + testIp);

        // Checking the host before any command is built keeps a value such as "-f", or one
        // containing spaces, from becoming extra ping options.
        if (!isValidHost(testIp)) {
            Log.e("NetworkInfoTester", "startTestNetwork: invalid host value");
            return;
        }

        Process process = null;
        try {
            running = true;
            String pingCommand = "";
            // In debug mode each interface form is first tried as a one-packet ping (-c 1), in
            // this order: name and address, then name only, then address only. The first form
            // PingChecker accepts is rebuilt without a count, so the real ping runs until it is
            // destroyed.
            if (DebugConfig.enabled) {
                if (PingChecker.executeCommand(new PingCommandBuilder(testIp).setPacketSize(size).setInterval(duration).setCount(1).setInterface(mobileInterface.getName()).setInterface(mobileInterface.getHostAddress()).build())) {
                    pingCommand = new PingCommandBuilder(testIp).setPacketSize(size).setInterval(duration).setInterface(mobileInterface.getName()).setInterface(mobileInterface.getHostAddress()).build();
                } else if (PingChecker.executeCommand(new PingCommandBuilder(testIp).setPacketSize(size).setInterval(duration).setCount(1).setInterface(mobileInterface.getName()).build())) {
                    pingCommand = new PingCommandBuilder(testIp).setPacketSize(size).setInterval(duration).setInterface(mobileInterface.getName()).build();

                } else if (PingChecker.executeCommand(new PingCommandBuilder(testIp).setPacketSize(size).setInterval(duration).setCount(1).setInterface(mobileInterface.getHostAddress()).build())) {
                    pingCommand = new PingCommandBuilder(testIp).setPacketSize(size).setInterval(duration).setInterface(mobileInterface.getHostAddress()).build();
                }

                // None of the three probes succeeded, so the test ends with running reset and no
                // process started.
                if (TextUtils.isEmpty(pingCommand)) {
                    running = false;
                    Log.e("NetworkInfoTester", "startTestNetwork: cmd is empty value");
                    return;
                }
            } else {
                pingCommand = new PingCommandBuilder(testIp).setPacketSize(size).setInterval(duration).build();
            }

            DebugLog.log("NetworkInfoTester", "startTestNetwork: " + pingCommand);

            pingProcess = process = Runtime.getRuntime().exec(pingCommand);

            BufferedReader reader = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));

            String line;
            long sequence = 0;
            long batchId = 0;

            // readLine blocks until ping prints a line, and returns null once the process exits or
            // is destroyed, which ends the test.
            while ((line = reader.readLine()) != null) {
                trimResults();

                // Only replies carry " ttl="; an error line such as "Destination Host Unreachable"
                // is skipped, so its sequence counts as lost at the next reply.
                if (line.contains("icmp_seq=") && line.contains(" ttl=")) {
                    // For "64 bytes from h: icmp_seq=5 ttl=57 time=12.3 ms", the +9 skips
                    // "icmp_seq=" and the substring is "5".
                    String substring = line.substring(line.indexOf("icmp_seq=") + 9, line.indexOf(" ttl="));
                    if (NumberUtils.isNumeric(substring)) {
                        long currentSequence = Long.parseLong(substring);
                        // sequence starts at 0, so a first reply with icmp_seq=1 gives gap 1 and
                        // records nothing as lost.
                        long gap = currentSequence - sequence;

                        // Record the skipped sequence numbers as lost packets
                        if (gap > 1) {
                            long currentTimeStamp = System.currentTimeMillis() / 1000;
                            for (int i = 1; i < gap; i++) {
                                SpeedRecord response = new SpeedRecord();
                                response.setSpeedType(1);
                                response.setNodeIp(testIp);
                                response.setNodeType(measurementType);
                                response.setLatency(-1f);

                                response.setBatchId(sequence + i);
                                // Example: last sequence 2 and reply 5 give gap 3. Records 3 and 4
                                // are stamped now-2 and now-1, both before the reply's own stamp,
                                // so the list stays in timestamp order.
                                response.setTimestamp(currentTimeStamp - (gap - i));
                                synchronized (this) {
                                    results.add(response);
                                }
                            }
                        }
                        sequence = currentSequence;
                        // The latency record built below uses this as its batch id; a time= line
                        // whose icmp_seq did not parse reuses the last one.
                        batchId = sequence;
                    }
                }

                if (line.contains("time=")) {
                    SpeedRecord response = new SpeedRecord();

                    int timeIndex = line.indexOf("time=");
                    int msIndex = line.indexOf(" ms");

                    response.setTimestamp(System.currentTimeMillis() / 1000);
                    response.setSpeedType(1);
                    response.setNodeIp(testIp);
                    response.setNodeType(measurementType);
                    response.setBatchId(batchId);

                    // The +5 skips "time=", giving "12.3" in the example above. A non-numeric
                    // value leaves the latency unset, but the record is still added.
                    String timeString = line.substring(timeIndex + 5, msIndex);
                    if (NumberUtils.isNumeric(timeString)) {
                        float timeMs = Float.parseFloat(timeString);
                        response.setLatency(timeMs);
                    }
                    synchronized (this) {
                        results.add(response);
                    }
                }
            }
            reader.close();
        } catch (Exception ignored) {
            // Ends the countless ping, which also closes its output, so it does not run on unread.
            if (process != null) {
                process.destroy();
            }
        }
        // Reached after the output ends or after an exception, so running is reset either way.
        running = false;
    }

    /**
     * Runtime.exec(String) splits the command on whitespace, so a space or control character would
     * add arguments, and a leading '-' would be read as an option.
     */
    private static boolean isValidHost(String host) {
        if (TextUtils.isEmpty(host) || host.startsWith("-")) {
            return false;
        }
        for (int i = 0; i < host.length(); i++) {
            if (Character.isWhitespace(host.charAt(i)) || Character.isISOControl(host.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Destroying the process ends the blocking read in startTest, after which that thread resets
     * running as well.
     */
    protected void stop() {
        if (pingProcess != null) {
            pingProcess.destroy();
        }
        running = false;

        clearResults();
    }

    /**
     * Appends options in the order the setters are called, and adds the host last on build. Each
     * setInterface call adds its own -I, so two calls put both values in the command.
     */
    static class PingCommandBuilder {
        StringBuffer command;
        private final String host;
        private boolean built = false;

        public PingCommandBuilder(String host) {
            this.host = host;
            this.command = new StringBuffer();

            command.append("ping");
        }

        /**
         * The built flag keeps repeat calls from appending the host again; a setter called after
         * build still appends after the host.
         */
        public String build() {
            if (!built) {
                command.append(" ");
                command.append(this.host);
                this.built = true;
            }
            return command.toString();
        }

        public PingCommandBuilder setInterface(String name) {
            command.append(" -I ");
            command.append(name);
            return this;
        }

        public PingCommandBuilder setPacketSize(long size) {
            command.append(" -s ");
            command.append(size);

            return this;
        }

        public PingCommandBuilder setCount(int count) {
            command.append(" -c ");
            command.append(count);
            return this;
        }

        public PingCommandBuilder setInterval(float interval) {
            command.append(" -i ");
            command.append(interval);
            return this;
        }
    }

}
