package app.feed;

import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.search.VideoSearch;

public final class VideoSearchConsumer implements d6.d
{
    public final io.reactivex.m emitter;
    public final int kind;

    public VideoSearchConsumer(k6.c_2.a_2 emitter, int kind)
    {
        this.kind = kind;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object t)
    {
        // Kind 0 takes t as an error and only calls a(); other kinds pass the search to b first.
        switch (kind)
        {
            case 0:
            {
                Throwable throwable = (Throwable) t;
                ((k6.c_2.a_2) emitter).a();
            }
            break;
            default:
            {
                VideoSearch videoSearch = (VideoSearch) t;
                ((k6.c_2.a_2) emitter).b(videoSearch);
                ((k6.c_2.a_2) emitter).a();
            }
        }
    }

}
