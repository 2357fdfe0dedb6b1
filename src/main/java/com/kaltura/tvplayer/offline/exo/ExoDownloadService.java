/*
 * Download service subclass that adds one static OfflineDownloadManager slot, shared across the
 * process.
 */
package com.kaltura.tvplayer.offline.exo;

import downloads.BaseDownloadService;

import offline.OfflineDownloadManager;

public class ExoDownloadService extends BaseDownloadService {

    public static OfflineDownloadManager downloadManager;

}
