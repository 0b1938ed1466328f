/*
 * Service that uploads a byte array to a URL in the background. Launch puts the url and the bytes,
 * under the gift extra, into an intent and starts the service. onStartCommand hands each non-null
 * intent to a new thread, which passes both values to Network.post and then stops the service for
 * that start id.
 */
package com.zalsavan.gameservices;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class SaveGameService extends Service {

    public SaveGameService() {
        
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if(intent != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SaveGameServiceImp(intent,startId);
                }
            }).start();
        }
        // START_STICKY lets the system restart the service with a null intent, which the check
        // above skips.
        return START_STICKY;
    }
    private void SaveGameServiceImp( Intent intent,int startId){
        String url = intent.getExtras().getString("url");
        byte[] gift = intent.getExtras().getByteArray("gift");
        {

            Log.d("Unity",String.format("Save Called with url '%s' and gift of size '%d'",url,gift.length));
            Network.post(url,gift);
        }
        // stopSelf(startId) stops the service only when no later start is pending, so overlapping
        // launches each finish their own upload.
        stopSelf(startId);
    }


    public static void Launch(Activity act , String url , byte[] zip){
        Intent it = new Intent(act,SaveGameService.class);
        it.putExtra("url",url);
        it.putExtra("gift",zip);
        act.startService(it);
    }

}
