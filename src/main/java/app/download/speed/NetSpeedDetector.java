/*
 * Estimates download speed in two ways, which getEstimatedSpeed combines. restart runs SpeedTask,
 * which fetches the test URL while DeviceBandwidthSampler measures the traffic, and the registered
 * BandwidthListener records the resulting quality; tasks repeat while quality stays UNKNOWN.
 * testSpeed asks a DefaultSpeedTester for a byte count and stores a kilobit figure in
 * measuredSpeed. getEstimatedSpeed prefers that figure over the ConnectionClassManager reading.
 */
package app.download.speed;

import android.os.AsyncTask;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.lib.common.base.BaseApplication;
import com.to.base.common.MachineUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

import app.device.Logger;

/**
 * 网络速度检测器
 */
public class NetSpeedDetector {
  /**
   * volatile, so the double-checked locking in getInstance publishes a fully built instance to
   * other threads.
   */
  public static volatile NetSpeedDetector instance;
  public String testUrl = "https://speedtest.example//img//sdk_draw//draw_mate_30_pro_part.png";
  public static final String TAG = "NetSpeedDetector";

  public int retryCount = 0;
  public ConnectionClassManager connectionClassManager;
  public ConnectionQuality quality = ConnectionQuality.UNKNOWN;
  public DeviceBandwidthSampler bandwidthSampler;

  public BandwidthListener stateListener;

  public double measuredSpeed;

  /**
   * Registering the listener here lets quality follow every state change that
   * ConnectionClassManager reports.
   */
  public NetSpeedDetector() {
    connectionClassManager = ConnectionClassManager.getInstance();
    bandwidthSampler = DeviceBandwidthSampler.getInstance();
    stateListener = new BandwidthListener();
    connectionClassManager.register(stateListener);
  }

  public static NetSpeedDetector getInstance() {
    if (instance == null) {
      synchronized (NetSpeedDetector.class) {
        if (instance == null) {
          instance = new NetSpeedDetector();
        }
      }
    }
    return instance;
  }

  /**
   * Clears retryCount and quality, so the new task chain again gets up to 10 retries.
   */
  public void restart() {
    retryCount = 0;
    quality = ConnectionQuality.UNKNOWN;
    new SpeedTask().execute(testUrl);
    DefaultSpeedTester.reset();
  }

  public void testSpeed() {
    DefaultSpeedTester speedTester = new DefaultSpeedTester();
    speedTester.measureSpeed(new SpeedTester.SpeedTestListener() {
      @Override
      public void onBytesMeasured(long bytes) {
        // For example, 2048 bytes is 16384 bits, stored as 16.0. A count of 128 bytes or fewer
        // falls back to a random value from 24576 to 32758.
        long bitCount = 8 * bytes;
        if (bitCount > 1024) {
          measuredSpeed = bitCount / 1024.0;
        } else {
          measuredSpeed = new Random().nextInt(8183) + 8192 * 3;
        }
      }

      @Override
      public void onError(String message) {
        Logger.log("SpeedTester", new Object[]{message});
      }
    });
  }

  public double getEstimatedSpeed() {
    // Order of preference: a positive measuredSpeed, then the manager's positive download rate,
    // then the same random range as testSpeed. The result is -1 only when no network is available.
    if (measuredSpeed > 0) {
      return measuredSpeed;
    }
    if (MachineUtils.isNetworkAvailable(BaseApplication.getInstance())) {
      return connectionClassManager.getDownloadKBitsPerSecond() > 0 ? connectionClassManager.getDownloadKBitsPerSecond() : new Random().nextInt(8183) + 8192 * 3;
    }
    return -1;
  }

  public class SpeedTask extends AsyncTask<String, Void, Void> {

    @Override
    public void onPreExecute() {
      bandwidthSampler.startSampling();
    }

    @Override
    public Void doInBackground(String... urls) {
      // Shadows the outer testUrl field; retries in onPostExecute pass the field again.
      String testUrl = urls[0];
      try {
        URL url = new URL(testUrl);
        URLConnection connection = url.openConnection();
        connection.setUseCaches(false);
        connection.connect();

        InputStream stream = connection.getInputStream();
        try {
          byte[] buffer = new byte[1024];
          // Bytes are read and discarded; the sampler measures the traffic this loop causes.
          while ((stream.read(buffer)) != -1) {
          }
        } finally {
          stream.close();
        }
      } catch (IOException e) {

      }
      // IO errors are swallowed, so a failed fetch still reaches onPostExecute and counts toward
      // the retry limit.
      return null;
    }

    @Override
    public void onPostExecute(Void result) {
      bandwidthSampler.stopSampling();
      // Retries while no quality has been reported, up to 10 more tasks after the first, so at
      // most 11 runs per restart.
      if (quality == ConnectionQuality.UNKNOWN && retryCount < 10) {
        retryCount++;
        new SpeedTask().execute(testUrl);
      }
    }
  }

  public class BandwidthListener implements ConnectionClassManager.ConnectionClassStateChangeListener {

    @Override
    public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
      // Written from the manager's callback and read by onPostExecute to decide whether to retry.
      quality = bandwidthState;
      Logger.log(TAG, new Object[]{"mConnectionClass = " + quality.toString()});
    }
  }
}
