package app.screen;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StrictMode;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.device.Logger;

public class CpuUtils {
    public static final String logTag = "CpuUtils";

    public static float getCpuTemperature() {
        final String fileName = "/sys/devices/virtual/thermal/thermal_zone0/temp";
        String cpuTempStr = CpuUtils.readUntil(fileName, '\n');
        float cpuTemp = 0;
        if (cpuTempStr != null) {
            try {
                cpuTemp = (float) Long.parseLong(cpuTempStr);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                cpuTemp = cpuTemp / 1000;
            }
        }
        Logger.d(logTag, "getCpuTemperature", cpuTemp);
        return cpuTemp;
    }

    /**
     * Reads the start of the specified file up to the given character
     *
     * @param fileName               the file to read from
     * @param terminalCharacter      the character at which reading stops
     * @return the text, or null if the file is empty, did not exist or could not be read
     */
    @SuppressLint("NewApi")
    public static String readUntil(String fileName, char terminalCharacter) {
        FileInputStream is = null;
        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();

        try {
            byte[] buffer = new byte[4096];
            is = new FileInputStream(fileName);
            int n = is.read(buffer);
            is.close();
            if (n > 0) {
                int end = 0;
                while (end < n && buffer[end]!= terminalCharacter) {
                    end++;
                }
                return new String(buffer, 0, end);
            }
        } catch (FileNotFoundException ignored) {
        } catch (IOException ignored) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            StrictMode.setThreadPolicy(threadPolicy);
        }
        return null;
    }
}
