/*
 * Configures the player activity from intent extras (session key, entry id, title and thumbnail)
 * plus a fixed partner id and base address, and supplies the API key through getApiKey.
 */
package com.garlavo.efl0035.ui.video;

import android.os.Bundle;

import player.StreamAmgPlayerActivity;

public final class VideoPlayerCustomActivity extends StreamAmgPlayerActivity {

    public final String apiKey = "YOUR_STREAMAMG_API_KEY";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        sessionKey = getIntent().getStringExtra("k-session");
        entryId = getIntent().getStringExtra("entry_id");
        // StreamAMG partner id
        STREAM_PARTNER_ID = 0;
        baseUrl = "https://open.http.mp.streamamg.com";
        String videoTitle = getIntent().getStringExtra("video_title");
        String thumbnailUrl = getIntent().getStringExtra("thumbnail_url");

        super.videoTitle=videoTitle;
        super.thumbnailUrl=thumbnailUrl;

        // Called last so the base activity sees every field set above.
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getApiKey() {
        return apiKey;
    }

}
