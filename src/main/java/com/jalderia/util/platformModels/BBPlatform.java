/*
 * BlackBerry variant: it loads its own analytics id and opens a web store page for rating.
 */
package com.jalderia.util.platformModels;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalderia.R;

public class BBPlatform extends BasePlatform {

  public BBPlatform(Context ctx) {
    super();
    
    m_flurryId = ctx.getResources().getString(R.string.flurry_id_bb);
    m_appStoreUrl = "http://appworld.blackberry.com/webstore/content/49071892/";
  }

  @Override
  public void launchRatingProcess(Context activity) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(m_appStoreUrl));
    activity.startActivity(intent);
  }

  /**
   * Always reports true, with no check that anything can open the URL.
   */
  @Override
  public boolean appCanBeRated(Context ctx) {
    return true;
  }
}
