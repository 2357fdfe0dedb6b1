/*
 * Base for the video list fragments, declaring the callbacks their host activity must implement.
 */
package com.garlavo.efl0035.ui.video;

import base.UiTarget;

import items.FeedItem;

public class BaseVideoListFragment extends UiTarget {

    public interface VideoListInteractionListener {
        void onMessage(String message);

        void onVideoEvent(FeedItem item);
    }

}
