/*
 * Stand-in for the JPush SDK (a push service, not on any registry): the service an app extends so
 * the push connection can run in its process. The stand-in does no work; onBind returns null.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * An empty service for the app to extend and declare in its manifest.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
