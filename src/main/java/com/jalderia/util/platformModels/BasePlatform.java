/*
 * Picks one platform model for the device and keeps it as a process-wide singleton.
 * discoverPlatform inspects the device brand and the os.name system property and returns one of
 * the PLATFORM_ID constants. getPlatform maps that id to a concrete subclass, and getInstance
 * builds it once and returns the cached object afterwards. Subclasses fill m_flurryId and
 * m_appStoreUrl in their constructors and implement the two rating hooks.
 */
package com.jalderia.util.platformModels;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalderia.util.Log;

import java.util.List;

public abstract class BasePlatform {

  // ================================================================================
  // Constants
  // ================================================================================

  public static final int PLATFORM_ID_ANDROID = 0;
  /**
   * These ids are returned by discoverPlatform and switched on in getPlatform. Any other value
   * falls through to the Android model.
   */
  public static final int PLATFORM_ID_BB_10   = 1;
  public static final int PLATFORM_ID_NOKIA   = 2;

  /**
   * Package name that isNokiaNIAPAvailable looks for among the installed packages.
   */
  public static final String NOKIA_NIAP = "com.nokia.payment.iapenabler";

  // ================================================================================
  // Static Members
  // ================================================================================

  private static BasePlatform m_platform;

  // ================================================================================
  // Members
  // ================================================================================

  protected String m_flurryId;     // The Flurry ID.
  /**
   * Both fields are set only by subclass constructors and read through the accessors.
   */
  protected String m_appStoreUrl;  // Application store rating URL.

  // ================================================================================
  // Static Methods
  // ================================================================================
  /**
   * Discovers the device platform. Determines which in app store to use.
   *
   * @return The platform ID.
   */
  public static int discoverPlatform(Context ctx) {
    Log.d("PlatformUtil", "Brand: " + Build.BRAND.toLowerCase());
    Log.d("PlatformUtil", "os.name: " + System.getProperty("os.name"));

    // BlackBerry is tested first, so a brand containing "blackberry" or an os.name of exactly
    // "qnx" wins even if the brand also contains "nokia". The brand is lower-cased first, so
    // "BlackBerry" matches.
    if (Build.BRAND.toLowerCase().contains("blackberry") ||
            "qnx".equals(System.getProperty("os.name"))) {
      return BasePlatform.PLATFORM_ID_BB_10;
    }
    else if (Build.BRAND.toLowerCase().contains("nokia")) {
      return  BasePlatform.PLATFORM_ID_NOKIA;
    }
    else {
      return BasePlatform.PLATFORM_ID_ANDROID;
    }
  }

  /**
   * Checks if the com.nokia.payment.iapenabler package is installed.
   *
   * @return true if com.nokia.payment.iapenabler is already installed.
   */
  public static boolean isNokiaNIAPAvailable(Context ctx) {

    // Scans the installed packages and stops at the first exact name match. It returns false if
    // none matches.
    final PackageManager packageManager = ctx.getPackageManager();
    final List<PackageInfo> packages =
          packageManager.getInstalledPackages(0);

    for (final PackageInfo packageInfo : packages) {
      if (NOKIA_NIAP.equals(packageInfo.packageName)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Generates the platform.
   *
   * @param ctx The context.
   * @return The {@link BasePlatform}.
   */
  private static BasePlatform getPlatform(Context ctx) {
    switch(discoverPlatform(ctx)) {
      case PLATFORM_ID_BB_10: {
        return new BBPlatform(ctx);
      }
      case PLATFORM_ID_NOKIA: {
        return new NokiaPlatform(ctx);
      }
      // The empty case falls through to default, so the Android id and any unknown id both yield
      // AndroidPlatform.
      case PLATFORM_ID_ANDROID: {
      }
      default: {
        return new AndroidPlatform(ctx);
      }
    }
  }

  /**
   * Gets the platform instance.
   *
   * @return The platform instance.
   */
  public static BasePlatform getInstance(Context ctx) {
    // Built once on the first call. The context passed on later calls is ignored.
    if (m_platform == null) {
      m_platform = BasePlatform.getPlatform(ctx);
    }

    return m_platform;
  }

  // ================================================================================
  // Accessors
  // ================================================================================

  public String getFlurryId() {
    return m_flurryId;
  }

  public String getAppStoreUrl() {
    return m_appStoreUrl;
  }

  // ================================================================================
  // Methods
  // ================================================================================

  public abstract void launchRatingProcess(Context ctx);

  /**
   * Each subclass decides both whether rating is possible and how it starts.
   */
  public abstract boolean appCanBeRated(Context ctx);
}
