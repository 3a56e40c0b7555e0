// Stand-in for Facebook in-app notifications (com.facebook.notifications): push cards are not rendered.
package com.facebook.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class NotificationsManager {

    /** Cards are never rendered, so no push payload is presented as one. */
    public static boolean canPresentCard(Bundle extras) {
        return false;
    }

    public static void presentNotification(Context context, Bundle extras, Intent intent) {
    }
}
