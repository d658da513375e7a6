/*
 * Captures this process's logcat output into one text file per day under a ToSdk_Log directory and
 * prunes old logs. init picks the directory and may wipe it, start launches a LogcatWriter thread
 * that reads logcat and writes matching lines, and stop asks that thread to finish. The days that
 * have logs live as a comma-separated list in shared preferences. init reads that list and the
 * writer's constructor adds today and saves it, so init must run first.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogcatRecorder {

    public LogcatWriter writer = null;
    public int pid;
    public Context appContext;
    /**
     * Created once by getInstance and reused; later calls ignore their context.
     */
    public static LogcatRecorder instance;
    public static String logPath;
    public String savedDates;

    public static LogcatRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatRecorder(context);
        }
        return instance;
    }

    public LogcatRecorder(Context context) {
        init(context);
        pid = android.os.Process.myPid();
    }

    public void init(Context context){
        appContext = context.getApplicationContext();
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The app's OBB directory is preferred; the external storage root is used only when it is
        // null.
        rootPath = appContext.getObbDir() != null ? appContext.getObbDir().getAbsolutePath() : rootPath;
        logPath = rootPath + "/ToSdk_Log";
        Logger.debug("ToSdk","logcat local path = " + logPath);
        SharedPreferences dafaultPreferences = context.getSharedPreferences("sp_name_common", Context.MODE_PRIVATE);
        savedDates = dafaultPreferences.getString("sp_key_logcat_dates", "");
        File file = new File(logPath);
        if (!file.exists()){
            file.mkdirs();
        }else{
            if (!TextUtils.isEmpty(savedDates)){
                if (savedDates.contains(",")){
                    String[] dates = savedDates.split(",");
                    // Wipes the whole log directory once at least 7 days are recorded and today is
                    // not among them, e.g. seven earlier days saved and a new day starting; the
                    // emptied list is written back only when a LogcatWriter is built.
                    if (dates.length >= 7  && ! savedDates.contains(getTodayDate())){
                        LocalBitmapLoader.clearDirectory(logPath);
                        file.mkdirs();
                        savedDates = "";
                    }
                }
            }
        }
    }

    public void start() {
        // A Thread may be started only once, so a second start needs stop first, which clears
        // writer so a fresh one is made.
        if (writer == null) {
            writer = new LogcatWriter(String.valueOf(pid), logPath);
        }
        writer.start();
    }

    public void stop() {
        if (writer != null) {
            // Only sets a flag; the thread ends after its next line is read, not at once.
            writer.stopRunning();
            writer = null;
        }
    }

    public class LogcatWriter extends Thread {

        public Process process;
        public BufferedReader reader = null;
        public boolean running = true;
        public String filter;
        public FileOutputStream outputStream = null;
        public String command;

        public LogcatWriter(String logcatFilter, String dirPath) {
            filter = logcatFilter;
            try {
                String today = getTodayDate();
                if (TextUtils.isEmpty(savedDates)) {
                    savedDates = today;
                } else {
                    // add  the new day
                    if (!savedDates.contains(today)) {
                        savedDates += "," + today;
                    }
                }
                appContext.getSharedPreferences("sp_name_common", Context.MODE_PRIVATE).edit().putString("sp_key_logcat_dates", savedDates).apply();
                // Opened without append, so starting again on the same day replaces that day's
                // file.
                outputStream = new FileOutputStream(new File(dirPath, "log-" + today + ".txt"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The filter is this process's id as text.
            command = "logcat *:d | grep \"(" + filter + ")\"";
        }

        @Override
        public void run() {

            try {
                process = Runtime.getRuntime().exec(command);

                reader = new BufferedReader(
                        new InputStreamReader(process.getInputStream()), 1024);
                String line = null;
                while (running && (line = reader.readLine()) != null) {
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // Lines are kept only if they contain the process id; each is written with a
                    // CRLF ending.
                    if (outputStream != null && line.contains(filter)) {
                        outputStream.write((line + "\r\n").getBytes());
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Cleanup runs on both normal end and IOException: the logcat process is
                // destroyed, then the reader and file are closed.
                if (process != null) {
                    process.destroy();
                    process = null;
                }

                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    outputStream = null;
                }
            }
        }

        public void stopRunning() {
            running = false;
        }
    }

    public String getTodayDate(){
        // yyyy-MM-dd in the default locale; the same string names the file and fills savedDates,
        // so the contains checks match it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

}
