/*
 * Reads the device battery percentage and starts a notification when the level falls below one of
 * the steps 20, 15, 10 or 5. getLevel prefers the BatteryManager capacity property and uses the
 * sticky battery-changed broadcast when that property reads 0. checkDrop compares each new reading
 * with lastLevel, the reading it stored on its previous call, so it must be called repeatedly to
 * detect any drop.
 */
package device.battery;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.lib.common.base.BaseApplication;

import confused.notify.BNA2;

//电量变化监听器，电量下降到 [20,15,10,5] 以下时，产生通知
public class BatteryMonitor {
    /**
     * Steps are checked from highest to lowest, and only the first one crossed is reported. With
     * lastLevel 22 and level 12, step 20 matches first, so the notice is for 20 even though 15 was
     * also crossed.
     */
    public static final int[] LEVEL_STEPS = {20, 15, 10, 5};
    public static final BatteryMonitor INSTANCE = new BatteryMonitor();
    /**
     * Because this starts at 0, the first checkDrop can never report a step, since lastLevel >=
     * step fails for every step.
     */
    public int lastLevel = 0;

    public static BatteryMonitor getInstance() {
        return INSTANCE;
    }


    public int getLevel() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //如果 API >= 5.0（21），优先使用 BATTERY_PROPERTY_CAPACITY 获取电量
            BatteryManager batteryManager = (BatteryManager) BaseApplication.getInstance().getSystemService(Context.BATTERY_SERVICE);
            int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (level != 0) {
                //结果为0时，才走系统Intent查询方案
                return level;
            }
        }
        return readSystemLevel();
    }

    public void checkDrop() {
        int level = getLevel();
        int media = 0;
        for (int stepLevel : LEVEL_STEPS) {
            if (lastLevel >= stepLevel && level < stepLevel) {
                media = stepLevel;
                break;
            }
        }
        if (media > 0) {
            BNA2.scheduleNotification(BaseApplication.getInstance(), media);
        }
        lastLevel = level;
    }

    public int readSystemLevel() {
        Context context = new ContextWrapper(BaseApplication.getInstance());
        // Passing a null receiver registers nothing and just returns the current sticky battery
        // intent, or null if there is none.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent == null) {
            return 0;
        }
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Converts the raw level to a percentage, for example level 150 on scale 200 gives 75.
        return level * 100 / scale;
    }

}
