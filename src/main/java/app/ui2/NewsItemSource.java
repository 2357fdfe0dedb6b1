/*
 * Supplies article content views to an RxJava Observable, with the behaviour chosen by the mode
 * set at construction. Mode 0 inflates a single quote view from the FieldContent, emits it, then
 * completes. Any other mode builds one inner Observable per accordion entry through
 * SubscribeDispatcher with code 3, merges them, and relays their views and completion to this
 * emitter on the Android main thread via ViewObserver.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;

import app.feed.SubscribeDispatcher;

import com.garlavo.efl0035.R;

import java.util.ArrayList;
import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.FieldAccordion;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.FieldContent;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

public final class NewsItemSource implements io.reactivex.ObservableOnSubscribe<Object> {
    public final NewsCarouselAdapter adapter;
    public final FieldContent content;
    public final int mode;

    public NewsItemSource(NewsCarouselAdapter carouselAdapter, FieldContent fieldContent, int i) {
        this.mode = i;
        this.adapter = carouselAdapter;
        this.content = fieldContent;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(io.reactivex.ObservableEmitter<Object> emitter) {
        int i;
        switch (this.mode) {
            case 0:
                NewsCarouselAdapter carouselAdapter = this.adapter;
                FieldContent fieldContent = this.content;
                // Inflated with no parent, so the subscriber must attach the emitted view to a
                // layout itself.
                View inflate = LayoutInflater.from(carouselAdapter.context).inflate(R.layout.view_news_quote_item, null);
                LabelView labelView = (LabelView) inflate.findViewById(R.id.field_quote_author);
                LabelView labelView2 = (LabelView) inflate.findViewById(R.id.lw_field_quote_text);
                // Without content or quote text nothing is emitted, but the completion below still
                // runs, so subscribers see the stream end either way.
                if (fieldContent != null && fieldContent.getFieldQuoteText() != null) {
                    if (fieldContent.getField_quote_author() == null || fieldContent.getField_quote_author().isEmpty()) {
                        labelView.setVisibility(View.GONE);
                    } else {
                        labelView.setVisibility(View.VISIBLE);
                        String field_quote_author = fieldContent.getField_quote_author();
                        if (field_quote_author == null) {
                            field_quote_author = "";
                        }
                        labelView.setText(field_quote_author);
                    }
                    labelView2.setText(fieldContent.getFieldQuoteText());
                    emitter.onNext(inflate);
                }
                emitter.onComplete();
                break;
            default:
                NewsCarouselAdapter carouselAdapter2 = this.adapter;
                List<FieldAccordion> fieldAccordion = this.content.getFieldAccordion();
                ArrayList<io.reactivex.Observable<Object>> arrayList = new ArrayList<>();
                arrayList.clear();
                // A null accordion list leaves the list empty; merging an empty list completes at
                // once, so the emitter completes with no views.
                if (fieldAccordion != null) {
                    for (i = 0; i < fieldAccordion.size(); i++) {
                        // Each accordion entry gets its own source, bound to the adapter and to
                        // that entry.
                        io.reactivex.Observable<Object> source = io.reactivex.Observable.create(new SubscribeDispatcher(3, carouselAdapter2, fieldAccordion.get(i)));
                        source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.computation());
                        arrayList.add(source);
                    }
                }
                // ViewObserver relays each view and the completion to this emitter; an error
                // completes it.
                io.reactivex.Observable.merge(arrayList).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ViewObserver(emitter));
                break;
        }
    }
}
