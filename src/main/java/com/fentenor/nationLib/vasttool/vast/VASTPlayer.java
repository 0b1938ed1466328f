package com.fentenor.nationLib.vasttool.vast;

import android.content.Context;
import android.content.Intent;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads an inline VAST document and plays its video in VASTActivity, which reports to the
 * listener.
 */
public class VASTPlayer {

    public interface VASTPlayerListener {
        void vastReady();

        void vastError(int error);

        void vastClick();

        void vastComplete();

        void vastDismiss();
    }

    // VAST error codes
    static final int ERROR_XML_PARSING = 100;
    static final int ERROR_NO_MEDIA_FILE = 403;
    static final int ERROR_PLAYBACK = 405;

    // The listener of the video that VASTActivity plays.
    static VASTPlayerListener playing;

    private final Context context;
    private final VASTPlayerListener listener;
    private String mediaFile;
    private String clickThrough;
    private final ArrayList<String> impressions = new ArrayList<>();

    public VASTPlayer(Context context, VASTPlayerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Takes the first MediaFile, the ClickThrough and the Impression URLs: vastReady with a
     * MediaFile, vastError otherwise.
     */
    public void loadVideoWithData(String vastXml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(vastXml));
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                switch (parser.getName()) {
                    case "MediaFile":
                        if (mediaFile == null) mediaFile = parser.nextText().trim();
                        break;
                    case "ClickThrough":
                        clickThrough = parser.nextText().trim();
                        break;
                    case "Impression":
                        impressions.add(parser.nextText().trim());
                        break;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            listener.vastError(ERROR_XML_PARSING);
            return;
        }
        if (mediaFile == null || mediaFile.isEmpty()) {
            listener.vastError(ERROR_NO_MEDIA_FILE);
        } else {
            listener.vastReady();
        }
    }

    /**
     * Plays the video; click is reported on a tap, load and the impressions when it starts.
     */
    public void play(String click, String load) {
        playing = listener;
        ArrayList<String> reports = new ArrayList<>(impressions);
        reports.add(load);
        Intent intent = new Intent(context, VASTActivity.class);
        intent.putExtra("mediaFile", mediaFile);
        intent.putExtra("clickThrough", clickThrough);
        intent.putExtra("click", click);
        intent.putStringArrayListExtra("reports", reports);
        context.startActivity(intent);
    }
}
