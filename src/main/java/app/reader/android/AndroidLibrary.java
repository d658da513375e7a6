/*
 * Supplies the Android-side services the reader core asks of its ZLibrary base: display metrics,
 * resources, version strings, time formatting, language guesses, brightness and orientation
 * settings, and actions on the open reader screen. Screen-bound calls go through a weak reference
 * to the current activity. Each such method resolves that reference first and does nothing, or
 * returns null or 0, when it is unset or collected. Look-and-feel settings are style properties
 * built once in the constructor. Brightness keeps separate day and night slots, and ReaderHelper's
 * dark-theme flag picks which one getBrightnessLevel and applyBrightness use.
 */
package app.reader.android;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;

import reader.manager.ReaderManager;

import com.baidu.searchbox.reader.BaseActivity;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.view.ReaderMenu;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.text.config.option.BoolStyleProperty;
import app.reader.text.config.option.StyleSlot;
import engine.lib.base.core.filesystem.StyleResources;
import engine.lib.base.ui.android.resources.StyleResourcesImpl;

import app.reader.clipboard.TtsSettings;
import app.reader.menu2.ReaderHelper;

public final class AndroidLibrary extends ZLibrary {
   /**
    * Weak, so the library does not keep a finished activity alive; getActivity, getFBReader and
    * getWidget all read it.
    */
   public WeakReference<BaseActivity> mainActivityRef;
   public final Context context;
   /**
    * Filled by ensureDisplayMetrics on first need and then reused as is, so later size changes are
    * not picked up through this field.
    */
   public DisplayMetrics displayMetrics;
   public final BoolStyleProperty showStatusBarOption;
   public final StyleSlot brightnessOption;
   public final StyleSlot nightBrightnessOption;
   public final BoolStyleProperty disableButtonLightsOption;
   /**
    * Null until isKindleFire first runs, then the cached answer.
    */
   public Boolean kindleFire;


   public AndroidLibrary(final Context context) {
      super();
      // The status bar is shown by default only when the build display string contains "simenxie"
      // or the model is "PD_Novel"; every other device defaults to false.
      this.showStatusBarOption = new BoolStyleProperty("LookNFeel", "ShowStatusBar", Build.DISPLAY != null && Build.DISPLAY.contains("simenxie") || "PD_Novel".equals(Build.MODEL));
      new StyleSlot("LookNFeel", "BatteryLevelToTurnScreenOff", 0, 100, 50);
      new BoolStyleProperty("LookNFeel", "DontTurnScreenOffDuringCharging", true);
      // Day brightness is a 0 to 100 slot defaulting to 100; the night slot on the next line has
      // the same range and defaults to 50.
      this.brightnessOption = new StyleSlot("LookNFeel", "ScreenBrightnessLevel", 0, 100, 100);
      this.nightBrightnessOption = new StyleSlot("LookNFeel", "ScreenBrightnessLevelOptionNight", 0, 100, 50);
      // Button lights default to disabled on every model except "GT-S5830".
      this.disableButtonLightsOption = new BoolStyleProperty("LookNFeel", "DisableButtonLights", !"GT-S5830".equals(Build.MODEL));
      this.kindleFire = null;
      // Keeps the application context rather than the one passed in, so no activity is held here;
      // the methods that read context need a non-null argument.
      this.context = context != null?context.getApplicationContext():null;
   }


   @Override
   public void finishActivity() {
      // Forces portrait before finishing, sets the manager's openedFromSearch flag, then plays a
      // slide-right exit animation; the animation call is wrapped so a failure there cannot stop
      // the rest.
      final FBReader activity = getFBReader();
      if (activity != null) {
         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         ReaderManager.getInstance(activity.getApplicationContext()).openedFromSearch = true;
         activity.getActivity().finish();

         try {
            activity.getActivity().overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
         } catch (Throwable error) {
            error.printStackTrace();
         }
      }

      // Cleared even when no reader screen is open.
      TtsSettings.loaded = false;
   }

   @Override
   public StyleResources createResourceFile(final String path) {
      return new StyleResourcesImpl(this, path);
   }

   @Override
   public StyleResources createResourceFile(final StyleResources parent,final String name) {
      return new StyleResourcesImpl(this, (StyleResourcesImpl) parent, name);
   }

   @Override
   public List<String> defaultLanguageCodes() {
      // A TreeSet drops duplicates and sorts, so the list comes back in alphabetical order. For
      // example, default language "en" with SIM country "ru" gives "en", "multi" and "ru" when
      // ru_RU is the only matching locale.
      final TreeSet<String> codes = new TreeSet<String>();
      codes.add(Locale.getDefault().getLanguage());
      // "phone" is the value of Context.TELEPHONY_SERVICE.
      final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
      if (telephonyManager != null) {
         final String simCountry = telephonyManager.getSimCountryIso().toLowerCase();
         final String networkCountry = telephonyManager.getNetworkCountryIso().toLowerCase();
         Locale[] locales;
         final int count = (locales = Locale.getAvailableLocales()).length;

         // Adds the language of every available locale whose country matches the SIM or network
         // country; locales with no country are skipped.
         for(int i=0; i<count; ++i) {
            final Locale locale = locales[i];
            final String country = locale.getCountry().toLowerCase();
            if (country != null && country.length() > 0 && (country.equals(simCountry) || country.equals(networkCountry))) {
               codes.add(locale.getLanguage());
            }
         }

         // Russian is added for SIM or network country ru, by or ua, even if no available locale
         // matched.
         if ("ru".equals(simCountry) || "ru".equals(networkCountry) || "by".equals(simCountry) || "by".equals(networkCountry) || "ua".equals(simCountry) || "ua".equals(networkCountry)) {
            codes.add("ru");
         }
      }

      // "multi" is always added, so the list is never empty.
      codes.add("multi");
      return new ArrayList<>(codes);
   }


   @Override
   public void enableOfflineBtn() {
      final FBReader reader = getFBReader();
      if (reader != null) {
         reader.refreshMainMenu();
      }
   }

   @Override
   public int getBrightnessLevel() {
      final StyleSlot option;
      // Returns the stored 0 to 100 setting for the current theme, not the live window brightness
      // that getScreenBrightness reports.
      return (option = ReaderHelper.isDarkTheme() ? this.nightBrightnessOption : this.brightnessOption).getValue();
   }

   @Override
   public String getCurrentTimeString() {
      try {
         // Follows the user's 12/24-hour setting; on any exception it falls back to
         // Date.toString(), which prints full date and time.
         return DateFormat.getTimeFormat(this.context).format(new Date());
      } catch (Exception error) {
         error.printStackTrace();
         return (new Date()).toString();
      }
   }

   @Override
   public int getDimensionPixelSize(final int resId) {
      return this.context.getResources().getDimensionPixelSize(resId);
   }

   @Override
   public int getDisplayDPI() {
      this.ensureDisplayMetrics();
      // Density 1.0 is the 160 dpi baseline, so 2.0 gives 320; the cast truncates, so 1.33 gives
      // 212.8, stored as 212.
      return (int)(160.0F * this.displayMetrics.density);
   }

   @Override
   public String getFullVersionName() {
      try {
         final PackageInfo packageInfo;
         // Formats as versionName with versionCode in parentheses, e.g. "1.2 (34)"; any lookup
         // failure yields an empty string, as in getVersionName.
         return (packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0)).versionName + " (" + packageInfo.versionCode + ")";
      } catch (Exception error) {
         return "";
      }
   }

   @Override
   public int getPixelHeight() {
      this.ensureDisplayMetrics();
      return this.displayMetrics.heightPixels;
   }

   @Override
   public int getPixelWidth() {
      this.ensureDisplayMetrics();
      return this.displayMetrics.widthPixels;
   }

   @Override
   public Drawable getResourceDrawable(final int resId) {
      return this.context.getResources().getDrawable(resId);
   }

   @Override
   public String getResourceString(final int resId) {
      return this.context.getResources().getString(resId);
   }

   @Override
   public int getScreenBrightness() {
      final FBReader reader;
      // 0 when no reader screen is open.
      return (reader = this.getFBReader()) != null?reader.getBrightness():0;
   }

   @Override
   public String getVersionName() {
      try {
         return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
      } catch (Exception error) {
         return "";
      }
   }

   @Override
   public void setScreenBrightness(int brightness) {
      final FBReader reader;
      if ((reader = this.getFBReader()) != null) {
         reader.setBrightness(brightness);
      }

   }

   @Override
   public void showChangeSrcView() {
      ZLAndroidWidget widget;
      // A null widget fails the instanceof test, so the menu is only shown while a reader widget
      // exists.
      if ((widget = this.getWidget()) instanceof ZLAndroidWidget) {
         ZLAndroidWidget androidWidget = widget;

         androidWidget.showChangeSrcMenu();
      }

   }


   @Override
   public boolean supportsAllOrientations() {
      try {
         // getField throws NoSuchFieldException when the platform's ActivityInfo lacks this
         // constant, so true means reverse portrait is available.
         final Field field = ActivityInfo.class.getField("SCREEN_ORIENTATION_REVERSE_PORTRAIT");
         if (field != null) {
            return true;
         }
      } catch (NoSuchFieldException error) {
      }

      return false;
   }


   @Override
   public void updateReaderMenu(ReaderMenu menu) {
      final BaseActivity activity;
      // Delegates only when the current activity is an FBReader; otherwise the menu is left
      // untouched.
      if ((activity = this.getActivity()) instanceof FBReader) {
         ((FBReader)activity).updateReaderMenu(menu);
      }

   }

   public void applyOrientation() {
      final String orientation;
      // "portrait" maps to manager mode 2 and "landscape" to 1; any other value leaves the mode
      // unchanged.
      if ("portrait".equals(orientation = this.getOrientationOption().getValue())) {
         ReaderManager.getInstance(this.getActivity()).setOrientationMode(2);
      } else {
         if ("landscape".equals(orientation)) {
            ReaderManager.getInstance(this.getActivity()).setOrientationMode(1);
         }

      }
   }

   public FBReader getFBReader() {
      // Null when the reference is unset, collected, or holds an activity of another type.
      return this.mainActivityRef != null && this.mainActivityRef.get() instanceof FBReader?(FBReader)this.mainActivityRef.get():null;
   }

   public final void ensureDisplayMetrics() {
      if (this.displayMetrics == null) {
         // Metrics come from the application context's resources.
         this.displayMetrics = this.context.getResources().getDisplayMetrics();
      }

   }

   public ZLAndroidWidget getWidget() {
      final FBReader reader;
      return (reader = this.getFBReader()) != null?reader.getWidget():null;
   }

   public BaseActivity getActivity() {
      return this.mainActivityRef != null?this.mainActivityRef.get():null;
   }

   public void applyBrightness(int brightness) {
      StyleSlot option;
      // Writes into the same slot getBrightnessLevel reads, so a value set under the dark theme
      // never overwrites the day value.
      if (ReaderHelper.isDarkTheme()) {
         option = this.nightBrightnessOption;
      } else {
         option = this.brightnessOption;
      }
      option.setValue(brightness);
   }

   /**
    * Sets only ixleTiaRef; getActivity and getFBReader read mainActivityRef.
    */
   public void setActivity(final BaseActivity activity)
   {
      this.ixleTiaRef = new WeakReference<>(activity);
   }

   /**
    * Kept apart from mainActivityRef; getIxleTiaActivity returns null unless it holds an
    * IxleTiaActivity.
    */
   public WeakReference<BaseActivity> ixleTiaRef;

   public IxleTiaActivity getIxleTiaActivity()
   {
      return this.ixleTiaRef != null && this.ixleTiaRef.get() instanceof IxleTiaActivity ? (IxleTiaActivity)this.ixleTiaRef.get() : null;
   }

   public boolean isKindleFire() {
      if (this.kindleFire == null) {
         // Case-insensitive match of "kindle" and "fire" separated by at least one whitespace
         // anywhere in the model, e.g. "Kindle Fire HD"; a null model gives false.
         this.kindleFire = Build.MODEL != null && Build.MODEL.toLowerCase().matches(".*kindle(\\s+)fire.*");
      }

      return this.kindleFire.booleanValue();
   }
}
