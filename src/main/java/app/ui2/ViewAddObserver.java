/*
 * Observer that appends each emitted View to a LinearLayout. After each view and on completion, it
 * posts a CarouselRefreshTask to the owner fragment's article content view; errors are only
 * logged.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import carousel.CarouselContentListener;
import carousel.CarouselRefreshTask;

import logging.Logger;

public final class ViewAddObserver implements io.reactivex.Observer<Object> {
    public final NewsCarouselAdapter.CarouselListener callback;
    public final LinearLayout layout;

    public ViewAddObserver(LinearLayout linearLayout, CarouselContentListener contentListener) {
        this.layout = linearLayout;
        this.callback = contentListener;
    }

    @Override
    public final void onComplete() {
        NewsCarouselAdapter.CarouselListener carouselListener = this.callback;
        if (carouselListener != null) {
            // The listener must be a CarouselContentListener; any other CarouselListener
            // implementation fails this cast.
            CarouselContentListener contentListener = (CarouselContentListener) carouselListener;
            contentListener.owner.fragment.articleContent.post(new CarouselRefreshTask(contentListener));
        }
    }

    @Override
    public final void onError(Throwable error) {
        Logger.log("aaa", "error e" + error.getMessage());
    }

    @Override
    public final void onNext(Object obj) {
        View view = (View) obj;
        // addView changes the view hierarchy, so items must arrive on the main thread; an item
        // that is not a View fails the cast above.
        this.layout.addView(view);
        NewsCarouselAdapter.CarouselListener carouselListener = this.callback;
        if (carouselListener != null) {
            CarouselContentListener contentListener = (CarouselContentListener) carouselListener;
            contentListener.owner.fragment.articleContent.post(new CarouselRefreshTask(contentListener));
        }
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }
}
