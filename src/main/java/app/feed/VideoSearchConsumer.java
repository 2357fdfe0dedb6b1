/*
 * Completes an Observable emitter from a callback value, switching on kind so one class serves as
 * both the error handler and the success handler.
 */
package app.feed;

import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.search.VideoSearch;

public final class VideoSearchConsumer implements io.reactivex.functions.Consumer
{
    public final io.reactivex.ObservableEmitter emitter;
    public final int kind;

    public VideoSearchConsumer(io.reactivex.ObservableEmitter emitter, int kind)
    {
        this.kind = kind;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object t)
    {
        // Kind 0 takes t as an error and only calls onComplete(); other kinds pass the search to onNext first.
        switch (kind)
        {
            case 0:
            {
                Throwable throwable = (Throwable) t;
                ((io.reactivex.ObservableEmitter) emitter).onComplete();
            }
            break;
            // Any kind other than 0 casts t to VideoSearch, so a null t is emitted as is.
            default:
            {
                VideoSearch videoSearch = (VideoSearch) t;
                ((io.reactivex.ObservableEmitter) emitter).onNext(videoSearch);
                ((io.reactivex.ObservableEmitter) emitter).onComplete();
            }
        }
    }

}
