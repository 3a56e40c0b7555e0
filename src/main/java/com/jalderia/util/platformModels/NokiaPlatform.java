/*
 * Nokia variant: it loads its own analytics id and uses the same market URI as Android for rating.
 */
package com.jalderia.util.platformModels;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalderia.R;

public class NokiaPlatform extends BasePlatform {

  public NokiaPlatform(Context ctx) {
    super();

    m_flurryId = ctx.getResources().getString(R.string.flurry_id_nokia);
    m_appStoreUrl = "market://details?id=com.jalderia";
  }

  /**
   * Always true. Unlike AndroidPlatform, it does not query for an activity that can handle the
   * URI.
   */
  @Override
  public boolean appCanBeRated(Context ctx) {
    return true;
  }

  @Override
  public void launchRatingProcess(Context activity) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(m_appStoreUrl));
    activity.startActivity(intent);
  }

}
