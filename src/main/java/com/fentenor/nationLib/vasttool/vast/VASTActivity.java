/*
 * Plays the VAST media file named in the intent in a full-screen VideoView. VASTPlayer.play fills
 * the intent and sets the static listener. The activity sends the start reports once the video is
 * prepared, and on a tap it sends the click report and opens the click-through. It tells that
 * listener vastComplete, vastError, vastClick or vastDismiss. The ended flag stops a back press
 * after completion or error from also reporting a dismiss.
 */
package com.fentenor.nationLib.vasttool.vast;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Plays a VAST video full screen and tells VASTPlayer's listener how it went.
 */
public class VASTActivity extends Activity {

    private static final String TAG = "VASTActivity";
    private boolean ended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and requestWindowFeature must come before setContentView, or the
        // feature request throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The impressions plus the load URL are sent once, when the video is ready, and
                // then it starts.
                report(intent.getStringArrayListExtra("reports"));
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // end sets ended first, so a later back press reports nothing more.
                end();
                VASTPlayer.playing.vastComplete();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                end();
                VASTPlayer.playing.vastError(VASTPlayer.ERROR_PLAYBACK);
                // Returning true marks the error as handled, so the completion listener isn't also
                // called.
                return true;
            }
        });
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A tap sends the click URL, opens the click-through in a viewing app when one
                    // was given, and tells the listener; returning true consumes the touch.
                    report(Collections.singletonList(intent.getStringExtra("click")));
                    String clickThrough = intent.getStringExtra("clickThrough");
                    if (!TextUtils.isEmpty(clickThrough)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough)));
                    }
                    VASTPlayer.playing.vastClick();
                }
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(intent.getStringExtra("mediaFile")));
    }

    @Override
    public void onBackPressed() {
        if (!ended) {
            end();
            // super isn't called, so the back key closes the activity only through end, and only
            // once.
            VASTPlayer.playing.vastDismiss();
        }
    }

    private void end() {
        ended = true;
        finish();
    }

    // GETs each URL on a background thread; failures are only logged
    private static void report(final List<String> urls) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    // Null or empty URLs, e.g. a missing click extra, are skipped.
                    if (TextUtils.isEmpty(url)) continue;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        // getResponseCode sends the GET and waits for the status, which is only
                        // logged.
                        Log.d(TAG, "report " + url + ": " + connection.getResponseCode());
                        connection.disconnect();
                    } catch (IOException e) {
                        Log.e(TAG, "report " + url + " failed: " + e);
                    }
                }
            }
        }).start();
    }
}
