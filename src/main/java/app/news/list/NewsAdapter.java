/*
 * A RecyclerView adapter that shows news items as cards, each sized to two thirds of a given
 * screen width. Binding fills in the image, title, date, category and play button from the item at
 * that position. Each holder remembers its currently bound item, so a tap goes through
 * NewsItemClickListener and reports whichever item the card shows at click time.
 */
package app.news.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.dates.DateFormatter;
import display.DensityUtil;
import images.ImageLoader;
import fensatro.media.NewsImages;

import com.garlavo.efl0035.R;

import java.util.ArrayList;
import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Clubcast_Item;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;
import othermedia.android.clubcast_lib.fensatro_widgets.CcImageView;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

public final class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
    /**
     * The caller's list is stored as given, not copied, so it must not be changed without
     * notifying the adapter.
     */
    public final List<Clubcast_Item> items;
    public final NewsListFragment.OnNewsListFragmentInteractionListener listener;
    public final NewsImages imageExtractor;
    /**
     * Used only to size each card in onCreateViewHolder.
     */
    public final int screenWidth;

    public NewsAdapter(Context context, ArrayList<Clubcast_Item> items, int screenWidth, NewsListFragment.OnNewsListFragmentInteractionListener listener) {
        super();
        this.items = items;
        this.screenWidth = screenWidth;
        this.listener = listener;
        imageExtractor = new NewsImages();
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        boolean attachToRoot = false;
        // Passing parent with attachToRoot false gives the view layout params from the
        // RecyclerView without adding it; the RecyclerView attaches it later.
        View view = inflater.inflate(R.layout.view_news_horizontal_a_item, parent, attachToRoot);
        // Each item takes two thirds of the screen width
        int padding = screenWidth / 3;
        // Integer division rounds the padding down, so the card gets any remainder. For 1080 the
        // padding is 360 and the width 720; for 1000 the padding is 333 and the width 667.
        int widthItem = screenWidth - padding;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = widthItem;
        view.setLayoutParams(layoutParams);
        NewsViewHolder holder = new NewsViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        int it = items.size();
        return it;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        Clubcast_Item fensatroItem = items.get(position);
        holder.item = fensatroItem;
        // Every element of the list must be an Item, or this cast throws ClassCastException.
        Item item = (Item) fensatroItem;
        FieldMediaImage newsImg = imageExtractor.findNewsImage(item);
        ImageLoader.load(holder.imageView, newsImg.getFocalPoint(), newsImg.getUriCc960x540(), Integer.valueOf(R.drawable.latestmagefall));
        String title = item.getTitle();
        // A null title becomes empty text, so a recycled card never keeps the previous item's
        // title.
        if (title == null) {
            title = "";
        }
        holder.titleView.setText(title);
        holder.dateView.setText(DateFormatter.formatDate(item.getCreated()));
        String contentType = item.getType();
        if (contentType == null) {
            contentType = "";
        }
        // The category text is set in both branches, so a recycled card never shows a stale
        // category.
        if (item.getFieldCategory() != null && item.getFieldCategory().getName() != null) {
            String categoryView = item.getFieldCategory().getName();
            if (categoryView == null) {
                categoryView = "";
            }
            holder.categoryView.setText(categoryView);
        } else {
            holder.categoryView.setText("");
        }
        // Only the exact, case-sensitive type "video" shows the play button, and a missing type
        // counts as "".
        int playButtonVisibility = contentType.equals("video") ? View.VISIBLE : View.GONE;
        holder.playButton.setVisibility(playButtonVisibility);
        // A new listener is set on each bind; it reads holder.item only when tapped, so it follows
        // later rebinds.
        holder.itemView.setOnClickListener(new NewsItemClickListener(this, holder));
    }

    /**
     * Caches the card's child views, all looked up under the view_news_card_item root. It also
     * holds the item last bound, which clicks report.
     */
    public final class NewsViewHolder extends RecyclerView.ViewHolder {
        public final CcImageView imageView;
        public final ImageView playButton;
        public final LabelView titleView;
        public final LabelView dateView;
        public final LabelView categoryView;
        public final View itemView;
        public Clubcast_Item item;

        public NewsViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            View root = itemView.findViewById(R.id.view_news_card_item);
            LabelView ccContentView = (LabelView) root.findViewById(R.id.content);
            RelativeLayout itemContainer = (RelativeLayout) root.findViewById(R.id.container_content);
            int paddingLeftRight = (int) DensityUtil.dpToPx(3.0F);
            // Adds 3dp of left and right padding to the content container, converted to pixels and
            // truncated to int.
            DensityUtil.setPadding(itemContainer, paddingLeftRight, null, paddingLeftRight, null);
            ViewGroup.LayoutParams ccContentLp = ccContentView.getLayoutParams();
            int titleHeight = (int) DensityUtil.dpToPx(90.0F);
            // The title area gets a fixed 90dp height, so every card's title block is the same
            // size whatever the text length.
            ccContentLp.height = titleHeight;
            ccContentView.setLayoutParams(ccContentLp);
            titleView = ccContentView;
            imageView = (CcImageView) root.findViewById(R.id.iw_image);
            // Clips the image drawing to the view's outline.
            imageView.setClipToOutline(true);
            LabelView date = (LabelView) root.findViewById(R.id.date_time);
            dateView = date;
            playButton = (ImageView) root.findViewById(R.id.iw_playbutton);
            categoryView = (LabelView) root.findViewById(R.id.lv_category);
        }
    }
}
