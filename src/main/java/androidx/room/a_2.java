/*
 * Bundles many unrelated deferred jobs behind one Runnable. The constructor stores an opType, a
 * receiver c and a payload d, and run() casts both objects to the types that case expects. Most
 * cases forward to a static helper. The inline cases merge a playback update into session state,
 * publish a seek map for a progressive period, swap the surface of a texture host, refill the
 * lineup adapter, or resume a continuation. The casts only hold when the creator pairs each opType
 * with matching objects, and any opType outside 0 to 18 falls into the continuation branch.
 */
package androidx.room;

import tasks.TaskRunner;

import video.VideoRendererListener;

import android.app.job.JobParameters;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import audio.AudioRendererListener;

import surface.SurfaceTextureHost;

import source.PeriodId;
import source.ProgressivePeriod;
import source.ProgressiveSource;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.SessionEventsState;
import com.facebook.appevents.codeless.ViewIndexer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.garlavo.efl0035.ui.lineup.LineupListAdapter;

import decoder.DecoderCounters;

import extractor.SeekMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.lineup.LineupActivityCallback;

import coroutines.PendingContinuation;

import common.UnitValue;

import dispatchers.HandlerDispatcher;

import player.CompositeTimeline;
import player.PlaybackState;
import player.PlayerInternal;
import player.SessionState;
import player.Timeline;

import util.Assertions;
import util.Util;

public final class a_2 implements Runnable {

    public final int a;
    public final Object c;
    public final Object d;

    /**
     * Nothing is checked here, so a mismatched opType and object pair only shows up as a
     * ClassCastException when run() executes.
     */
    public a_2(int opType, Object receiver, Object payload) {
        this.a = opType;
        this.c = receiver;
        this.d = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {

        switch (this.a) {
            // Cases 0 to 9 only cast c and d and pass them to a static helper, in the order that
            // helper takes; for example, case 2 passes the Runnable before the executor and case 8
            // passes the string before the indexer.
            case 0:
                MultiInstanceInvalidationClient$callback$1.Z((MultiInstanceInvalidationClient) this.c, (String[]) this.d);
                return;
            case 1:
                QueryInterceptorDatabase.m((QueryInterceptorDatabase) this.c, (String) this.d);
                return;
            case 2:
                TransactionExecutor.a((Runnable) this.c, (TransactionExecutor) this.d);
                return;
            case 3:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.c, (WindowLayoutInfo) this.d);
                return;
            case 4:
                AccessTokenManager.a((AccessTokenManager) this.c, (AccessToken.AccessTokenRefreshCallback) this.d);
                return;
            case 5:
                GraphRequest.Companion.b((ArrayList) this.c, (GraphRequestBatch) this.d);
                return;
            case 6:
                AppEventQueue.f((AccessTokenAppIdPair) this.c, (SessionEventsState) this.d);
                return;
            case 7:
                AppEventQueue.c((AccessTokenAppIdPair) this.c, (AppEvent) this.d);
                return;
            case 8:
                ViewIndexer.a((String) this.c, (ViewIndexer) this.d);
                return;
            case 9:
                JobInfoSchedulerService.a((JobInfoSchedulerService) this.c, (JobParameters) this.d);
                return;
            case 10: {
                SessionState player = (SessionState) this.c;
                PlayerInternal.PlaybackUpdate update = (PlayerInternal.PlaybackUpdate) this.d;
                // Each update acknowledges some pending operations, and the state is only applied
                // when the count reaches zero. For example, with pendingAcks 2, an update carrying
                // 1 ack leaves 1 and applies nothing; a second update with 1 ack brings it to 0
                // and is applied.
                player.pendingAcks -= update.acks;
                if (update.hasDiscontinuity) {
                    // Reasons carry across unapplied updates: the latest discontinuity reason and
                    // change reason win, and pendingDiscontinuity stays set until a batch is
                    // applied.
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (update.hasChangeReason) {
                    player.pendingChangeReason = update.changeReason;
                }
                if (player.pendingAcks == 0) {
                    Timeline timeline = update.state.timeline;
                    // A move from a non-empty timeline to an empty one resets the masking index to
                    // -1 and the masking position to 0.
                    if (!player.currentState.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // A non-empty timeline is cast to CompositeTimeline, and its child
                        // timelines are copied into the holders by index; checkState fails if the
                        // two counts differ.
                        List list = Arrays.asList(((CompositeTimeline) timeline).timelines);
                        Assertions.checkState(list.size() == player.holders.size());
                        for (int i = 0; i < list.size(); i++) {
                            ((SessionState.Holder) player.holders.get(i)).timeline = (Timeline) list.get(i);
                        }
                    }
                    // positionUs starts at the sentinel -9223372036854775807L, which is one above
                    // Long.MIN_VALUE, and keeps that value whenever no discontinuity is reported.
                    long positionUs = -9223372036854775807L;
                    boolean discontinuity = true;
                    if (player.pendingDiscontinuity) {
                        // A pending discontinuity is cancelled when both the period id and the
                        // requested position match the current state.
                        if (update.state.periodId.equals(player.currentState.periodId) && update.state.requestedPositionUs == player.currentState.positionUs) {
                            discontinuity = false;
                        }
                        if (discontinuity) {
                            // For a non-ad period in a non-empty timeline, the period is looked up
                            // into the shared player.period object and its offsetUs is added. For
                            // example, a requested 5,000,000 with an offset of 1,000,000 gives
                            // 6,000,000. Otherwise the requested position is used as is.
                            if (!timeline.isEmpty() && !update.state.periodId.isAd()) {
                                PlaybackState state = update.state;
                                PeriodId periodId = state.periodId;
                                positionUs = state.requestedPositionUs;
                                Object uid = periodId.uid;
                                Timeline.Period period = player.period;
                                timeline.getPeriod(uid, period);
                                positionUs += period.offsetUs;
                            } else {
                                positionUs = update.state.requestedPositionUs;
                            }
                        }
                    } else {
                        discontinuity = false;
                    }
                    // The flag is cleared before updateState, so the next batch starts with no
                    // pending discontinuity.
                    player.pendingDiscontinuity = false;
                    player.updateState(update.state, 1, player.pendingChangeReason, false, discontinuity, player.pendingDiscontinuityReason, positionUs, -1);
                    return;
                }
                return;
            }
            case 11: {
                AudioRendererListener.Dispatcher dispatcher = (AudioRendererListener.Dispatcher) this.c;
                DecoderCounters counters = (DecoderCounters) this.d;
                int sdkInt = Util.sdkInt;
                dispatcher.listener.onAudioEnabled(counters);
                return;
            }
            case 12: {
                AudioRendererListener.Dispatcher dispatcher = (AudioRendererListener.Dispatcher) this.c;
                Exception exception = (Exception) this.d;
                int sdkInt = Util.sdkInt;
                dispatcher.listener.onAudioSinkError(exception);
                return;
            }
            case 13: {
                // The dispatcher's e receives the entry's a and b fields rather than the entry
                // itself.
                com.kaltura.android.exoplayer2.drm.e_2.a_2 entry = (com.kaltura.android.exoplayer2.drm.e_2.a_2) this.c;
                ((com.kaltura.android.exoplayer2.drm.e_2) this.d).e(entry.a, entry.b);
                return;
            }
            case 14: {
                TaskRunner.Entry entry = (TaskRunner.Entry) this.c;
                // The task runner is handed the value held by the entry's owner, not the entry
                // itself.
                TaskRunner.handle((TaskRunner) this.d, entry.owner.value);
                return;
            }
            case 15: {
                ProgressivePeriod period = (ProgressivePeriod) this.c;
                SeekMap seekMap = (SeekMap) this.d;
                // The given seek map is kept only when headers is null; otherwise an unseekable
                // map with the sentinel duration is stored. durationUs and the seekable flag
                // passed to the listener still come from the given map.
                period.seekMap = period.headers == null ? seekMap : new SeekMap.Unseekable(-9223372036854775807L);
                period.durationUs = seekMap.getDurationUs();
                boolean live = false;
                // The period counts as live only when its length is -1 and the seek map's duration
                // is the sentinel; a length of -1 with a known duration is not live. dataType is
                // then 7 when live and 1 otherwise.
                if (period.length == -1L && seekMap.getDurationUs() == -9223372036854775807L) {
                    live = true;
                }
                period.isLive = live;
                period.dataType = live ? 7 : 1;
                ((ProgressiveSource) period.listener).onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable(), period.isLive);
                // maybeFinishPrepare runs only while the period is still unprepared, and only
                // after the listener has received the refreshed source info.
                if (!period.prepared) {
                    period.maybeFinishPrepare();
                    return;
                }
                return;
            }
            case 16: {
                VideoRendererListener.Dispatcher dispatcher = (VideoRendererListener.Dispatcher) this.c;
                DecoderCounters counters = (DecoderCounters) this.d;
                // Waits for pending updates of the counters to become visible.
                synchronized (counters) {
                }
                VideoRendererListener listener = dispatcher.listener;
                int sdkInt = Util.sdkInt;
                listener.onVideoDisabled(counters);
                return;
            }
            case 17: {
                SurfaceTextureHost host = (SurfaceTextureHost) this.c;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.d;
                // The old texture and surface are captured before being replaced so they can be
                // released after every listener has switched to the new surface.
                SurfaceTexture oldSurfaceTexture = host.surfaceTexture;
                Surface oldSurface = host.surface;
                Surface surface = new Surface(surfaceTexture);
                host.surfaceTexture = surfaceTexture;
                host.surface = surface;
                // Listeners are notified before the release, so the old surface is still valid
                // during onSurfaceChanged.
                for (SurfaceTextureHost.Listener listener : host.listeners) {
                    listener.onSurfaceChanged(surface);
                }
                // Either old object may be null, as on the first swap, in which case there is
                // nothing to release.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    return;
                }
                return;
            }
            case 18: {
                LineupActivityCallback callback = (LineupActivityCallback) this.c;
                List items = (List) this.d;
                LineupListAdapter lineupListAdapter = callback.activity.lineupAdapter;
                // The adapter's list is refilled in place with clear and addAll instead of being
                // reassigned, and notifyDataSetChanged then rebinds every row.
                List current = lineupListAdapter.items;
                current.clear();
                current.addAll(items);
                lineupListAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                // Every opType outside 0 to 18 lands here: the continuation is resumed with the
                // unit value directly on this dispatcher, without being dispatched again.
                PendingContinuation continuation = (PendingContinuation) this.c;
                HandlerDispatcher dispatcher = (HandlerDispatcher) this.d;
                int code = HandlerDispatcher.code;
                continuation.resumeUndispatched(dispatcher, UnitValue.INSTANCE);
                return;
            }
        }
    }
}
