/*
 * Android variant of the platform model: it loads the Android analytics id and uses a market URI
 * for the app. appCanBeRated reports whether any installed activity can open that URI, and
 * launchRatingProcess opens it.
 */
package com.jalderia.util.platformModels;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalderia.R;

import java.util.List;

public class AndroidPlatform extends BasePlatform {

  public AndroidPlatform(Context ctx) {
    super();
    
    m_flurryId =  ctx.getResources().getString(R.string.flurry_id_android);
    m_appStoreUrl = "market://details?id=com.jalderia";
  }

  @Override
  public boolean appCanBeRated(Context ctx) {
    Uri uri = Uri.parse("market://details?id=com.jalderia");
    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    // Asks the package manager for activities that answer a VIEW intent on the market URI. One or
    // more results means a store app can handle it.
    List<ResolveInfo> intents = ctx.getPackageManager().queryIntentActivities(goToMarket, 0);
    return intents.size() > 0? true : false;
  }
  
  @Override
  public void launchRatingProcess(Context activity) {
    // m_appStoreUrl holds the same market URI that appCanBeRated checks.
    Uri uri = Uri.parse(m_appStoreUrl);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    activity.startActivity(intent);
  }
}
