/*
 * Feeds a RecyclerView from a list of ListItem2 entries, each carrying its own integer viewType.
 * getItemViewType returns that number, onCreateViewHolder inflates a layout and builds the
 * matching holder subclass for it, and onBindViewHolder stores the entry in the holder, casts it
 * to the entry subclass that type expects and fills the views. Taps go either straight to
 * sectionClickListener or to EventClickListener, ActionClickListener2 or RetryClickListener, which
 * are handed this adapter. The carousel type nests a horizontal NewsAdapter per bind, and every
 * branch resets the views it owns because holders are recycled across positions.
 */
package app.news.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garlavo.efl0035.R;

import java.util.List;

import app.itemsummary.ActionClickListener2;
import app.itemsummary.EventClickListener;
import fensatro.media.NewsImages;
import images.ImageLoader;
import app.dates.DateFormatter;
import display.DensityUtil;
import app.listitems.ListItem2;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;
import othermedia.android.clubcast_lib.fensatro_widgets.CcImageView;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

// Binds each news list entry type to its own view holder.
public final class NewsAdapter2 extends RecyclerView.Adapter {
    /**
     * Read only when building a carousel's nested adapter and layout manager; inflation uses the
     * parent's context instead.
     */
    public final Context context;
    public final NewsListFragment.OnActionInteractionListener newsClickListener;
    /**
     * Receives direct item taps for types 5, 2 and 4, and is also passed down to each nested
     * carousel adapter.
     */
    public final NewsListFragment.OnNewsListFragmentInteractionListener sectionClickListener;
    /**
     * Stored as passed, indexed by adapter position; its size is the item count, and each entry's
     * viewType picks both the layout and the cast used when binding.
     */
    public final List<ListItem2> items;
    /**
     * Not used for this list's own layout; it is only forwarded to the nested carousel adapter.
     */
    public final int spanCount;
    /**
     * Chooses an image for an Item; the bind branches for types 1 to 4 call getFocalPoint on its
     * result directly, so it must yield an image object for every item of those types.
     */
    public final NewsImages mediaMapper;

    /**
     * One mapper is created per adapter and shared by every bind.
     */
    public NewsAdapter2(Context context, int spanCount, List<ListItem2> items, NewsListFragment.OnActionInteractionListener newsClickListener, NewsListFragment.OnNewsListFragmentInteractionListener sectionClickListener) {
        this.items = items;
        this.sectionClickListener = sectionClickListener;
        this.newsClickListener = newsClickListener;
        this.spanCount = spanCount;
        this.context = context;

        /* Get News Media Mapper */
        mediaMapper = new NewsImages();
    }

    /**
     * The value returned here is what RecyclerView hands to onCreateViewHolder and later reports
     * from holder.getItemViewType, so an entry's viewType must match the entry subclass cast for
     * it in onBindViewHolder; for example an entry with viewType 5 must be a NewsListEntry.
     */
    @Override
    public final int getItemViewType(final int position) {
        return this.items.get(position).viewType;
    } // method

    /**
     * Maps each view type to a layout and holder: 1 news card, 2 side-by-side pair, 3 image-text,
     * 4 text-image, 5 text-only list row, 6 carousel, 7 section header, 8 section action, 10 empty
     * spacer; any other number gets the empty item layout. Each inflate passes false for
     * attachToRoot because RecyclerView attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        BaseViewHolder baseViewHolder;

        if (viewType == 1) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_item, parent, false);
            baseViewHolder = new NewsItemViewHolder(view);
        }
        else if (viewType == 10) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_empty_space, parent, false);
            baseViewHolder = new BaseViewHolder(view);
        }
        else if (viewType == 5) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_list_item, parent, false);
            baseViewHolder = new NewsListItemViewHolder(view);
        }

        else if (viewType == 6) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_carousel_item, parent, false);

            baseViewHolder = new CarouselViewHolder(view);
        }

        else if (viewType == 3) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_image_text_item, parent, false);
            baseViewHolder = new ImageTextViewHolder(view);
        }
        else if (viewType == 4) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_text_image_item, parent, false);
            baseViewHolder = new TextImageViewHolder(view);
        }

        else if (viewType == 8) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_section_action_item, parent, false);
            baseViewHolder = new SectionActionViewHolder(view);
        }

        else if (viewType == 7) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_section_item, parent, false);
            baseViewHolder = new SectionHeaderViewHolder(view);
        }

        else if (viewType == 2) {
            // Type 2 shows two stories in one row, so a single entry fills two halves.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_sidetoside_item, parent, false);
            baseViewHolder = new SideToSideViewHolder(view);
        } else {
            // Unknown types still get a holder so creation never fails; binding then hides its
            // root view.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_item, parent, false);
            baseViewHolder = new BaseViewHolder(view);
        }

        return baseViewHolder;
    } // method


    /**
     * Each branch sets every text, visibility and listener it uses, in both the true and false
     * case, so a recycled holder never shows values left over from its previous position.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        /* Get & cast view holder */
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

        // Set the current item into the view holder.
        baseViewHolder.item = this.items.get(position);

        // Get its view type.
        int viewType = baseViewHolder.getItemViewType();

        // Type 5 is a text-only row: title, date and category, with no image.
        if (viewType == 5) {
            /* Get & cast view holder */
            NewsListItemViewHolder newsListViewHolder = (NewsListItemViewHolder) baseViewHolder;

            /* Get news items. */
            ListItem2.NewsListEntry newsListItemEntry = (ListItem2.NewsListEntry) newsListViewHolder.item;

            // Get item from its type
            final Item item = (Item) newsListItemEntry.item;

            /* Set Title */
            String title = item.getTitle();
            // A null title becomes an empty string so the label is cleared rather than keeping a
            // recycled value.
            if (title == null) title = "";

            // Date of the post
            Long createdOnDate = item.getCreated();

            // Unpack values.
            String date = DateFormatter.format(createdOnDate);

            // Set values into the view forcefully.
            newsListViewHolder.title.setText(title);
            newsListViewHolder.date.setText(date);

            // The fallback label "News" is used when the category is missing, has a null name or
            // has an empty name; for example a name of "" shows "News".
            if (item.getFieldCategory() != null && item.getFieldCategory().getName() != null && !item.getFieldCategory().getName().isEmpty()) {
                String catergoryName = item.getFieldCategory().getName();
                if (catergoryName == null) catergoryName = "";
                newsListViewHolder.category.setText(catergoryName);
            } else {
                newsListViewHolder.category.setText("News");
            }

            // Create a new onclick listener and assign it.
            newsListViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this bind's item; rebinding the holder replaces the
                    // listener, so a tap always reports the item currently shown.
                    NewsAdapter2.this.sectionClickListener.onNewsItemClick(item);
                }
            });
        }

        /* Add a view holder for the news items set */
        else if (viewType == 1) {
            /* Get & cast view holder */
            NewsItemViewHolder newsViewHolder = (NewsItemViewHolder) baseViewHolder;

            /* Get news items. */
            ListItem2.NewsEntry newsItemEntry = (ListItem2.NewsEntry) newsViewHolder.item;

            // Get item from its type
            Item item = (Item) newsItemEntry.item;

            // Title of the post
            String title = item.getTitle();
            if (title == null) title = "";

            /* Get News Image from various sizes & formats */
            FieldMediaImage newsImage = this.mediaMapper.findNewsImage(item);

            // Date of the post
            Long createdOnDate = item.getCreated();

            // Unpack values.
            String date = DateFormatter.format(createdOnDate);
            // Video posts show the play overlay; all others set it to GONE so it also takes no
            // layout space.
            int videoVisibility = item.isaVideo() ? View.VISIBLE : View.GONE;

            // Set values into the view forcefully.
            newsViewHolder.title.setText(title);
            newsViewHolder.date.setText(date);
            // Unlike types 5, 2 and 4, this card type clears the category label when there is no
            // name instead of writing "News".
            newsViewHolder.playButton.setVisibility(videoVisibility);

            // In this type, only a non-empty category name is written. Otherwise the label is
            // cleared.
            if (item.getFieldCategory() != null && item.getFieldCategory().getName() != null && !item.getFieldCategory().getName().isEmpty()) {
                String catergoryName = item.getFieldCategory().getName();
                if (catergoryName == null) catergoryName = "";
                newsViewHolder.category.setText(catergoryName);
            } else {
                newsViewHolder.category.setText("");
            }

            /* Load the media video thumbnail */
            ImageLoader.load(
                    newsViewHolder.thumbnail,
                    newsImage.getFocalPoint(),
                    newsImage.getUriCc960x540(),
                    R.drawable.latestmagefall
            );

            // Create a new onclick listener and assign it.
            newsViewHolder.rootView.setOnClickListener(new EventClickListener(4, this, newsItemEntry));
        } else if (viewType == 2) {
            /* Get & cast view holder */
            SideToSideViewHolder sideToSideViewHolder = (SideToSideViewHolder) baseViewHolder;

            // Get items from their entry holder.
            final ListItem2.NewsPairEntry twinEvent = (ListItem2.NewsPairEntry) sideToSideViewHolder.item;
            // Get items from their entry holder.
            final Item newsLeft = (Item) twinEvent.left;
            // Both halves are dereferenced without checks, so a NewsPairEntry must hold a non-null
            // Item on each side.
            final Item newsRight = (Item) twinEvent.right;

            // Title of the post
            String titleLeft = newsLeft.getTitle();
            if (titleLeft == null) titleLeft = "";

            String titleRight = newsRight.getTitle();
            if (titleRight == null) titleRight = "";

            /* Get News Image from various sizes & formats */
            final FieldMediaImage newsThumbLeft = this.mediaMapper.findNewsImage(newsLeft);
            // Left and right each get their own image lookup, load, title, date, play button and
            // category, using the same rules as the single-item types.
            final FieldMediaImage newsThumbRight = this.mediaMapper.findNewsImage(newsRight);

            // Date of the post
            Long createdOnDateLeft = newsLeft.getCreated();
            Long createdOnDateRight = newsRight.getCreated();

            // Unpack values.
            String dateLeft = DateFormatter.format(createdOnDateLeft);
            String dateRight = DateFormatter.format(createdOnDateRight);

            /* Load the media video thumbnail */
            ImageLoader.load(
                    sideToSideViewHolder.leftThumbnail,
                    newsThumbLeft.getFocalPoint(),
                    newsThumbLeft.getUriCc960x540(),
                    R.drawable.latestmagefall
            );

            // Both thumbnails fall back to the same drawable when the image cannot be loaded.
            ImageLoader.load(
                    sideToSideViewHolder.rightThumbnail,
                    newsThumbRight.getFocalPoint(),
                    newsThumbRight.getUriCc960x540(),
                    R.drawable.latestmagefall
            );

            // Set values into the view forcefully.
            sideToSideViewHolder.leftTitle.setText(titleLeft);
            sideToSideViewHolder.rightTitle.setText(titleRight);

            sideToSideViewHolder.leftDate.setText(dateLeft);
            sideToSideViewHolder.rightDate.setText(dateRight);

            // Each half gets its own listener capturing its own item, so a tap on the right half
            // reports newsRight, not the entry as a whole.
            View.OnClickListener leftItemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View clickView) {
                    NewsAdapter2.this.sectionClickListener.onNewsItemClick(newsLeft);
                }
            };

            // Create a new onclick listener and assign it.
            sideToSideViewHolder.leftView.setOnClickListener(leftItemClickListener);

            View.OnClickListener rightItemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View clickView) {
                    NewsAdapter2.this.sectionClickListener.onNewsItemClick(newsRight);
                }
            };

            // Create a new onclick listener and assign it.
            sideToSideViewHolder.rightView.setOnClickListener(rightItemClickListener);


            // Visibility is set in both branches for each side because the two halves of a
            // recycled row may previously have held different kinds of posts.
            if (newsLeft.isaVideo()) {
                sideToSideViewHolder.leftPlayButton.setVisibility(View.VISIBLE);
            } else {
                sideToSideViewHolder.leftPlayButton.setVisibility(View.GONE);
            }

            if (newsRight.isaVideo()) {
                sideToSideViewHolder.rightPlayButton.setVisibility(View.VISIBLE);
            } else {
                sideToSideViewHolder.rightPlayButton.setVisibility(View.GONE);
            }

            // Same "News" fallback as type 5, applied to each half independently.
            if (newsLeft.getFieldCategory() != null && newsLeft.getFieldCategory().getName() != null && !newsLeft.getFieldCategory().getName().isEmpty()) {
                String catergoryName = newsLeft.getFieldCategory().getName();
                if (catergoryName == null) catergoryName = "";
                sideToSideViewHolder.leftCategory.setText(catergoryName);
            } else {
                sideToSideViewHolder.leftCategory.setText("News");
            }

            if (newsRight.getFieldCategory() != null && newsRight.getFieldCategory().getName() != null && !newsRight.getFieldCategory().getName().isEmpty()) {
                String catergoryName = newsRight.getFieldCategory().getName();
                if (catergoryName == null) catergoryName = "";
                sideToSideViewHolder.rightCategory.setText(catergoryName);
            } else {
                sideToSideViewHolder.rightCategory.setText("News");
            }
        } else if (viewType == 3) {
            // Get & cast view holder
            ImageTextViewHolder textHolder = (ImageTextViewHolder) baseViewHolder;

            // Unpack value. Get entry item.
            final ListItem2.NewsEntry entryItem = (ListItem2.NewsEntry) textHolder.item;
            // Types 1, 3 and 4 all expect a NewsEntry wrapping an Item, differing only in layout
            // and click handling.
            final Item item = (Item) entryItem.item;

            String title = item.getTitle();
            // Null title is normalised to empty so setText always overwrites.
            if (title == null) title = "";

            String date = DateFormatter.format(item.getCreated());

            // Update views.
            textHolder.title.setText(title);
            textHolder.date.setText(date);

            /* Get News Image from various sizes & formats */
            final FieldMediaImage newsImage = this.mediaMapper.findNewsImage(item);

            // The loader receives the focal point together with the 960x540 URI, and the drawable
            // given is used as the placeholder image.
            ImageLoader.load(
                    textHolder.thumbnail,
                    newsImage.getFocalPoint(),
                    newsImage.getUriCc960x540(),
                    R.drawable.latestmagefall
            );

            // This type checks only for a null name, so an empty name is written as-is, and a
            // missing category clears the label rather than showing "News".
            if (item.getFieldCategory() != null && item.getFieldCategory().getName() != null) {
                String categoryName = item.getFieldCategory().getName();
                if (categoryName == null) categoryName = "";
                textHolder.category.setText(categoryName);
            } else {
                textHolder.category.setText("");
            }
            // 0 and 8 are the Android values of View.VISIBLE and View.GONE, matching the other
            // branches.
            int videoVisibility = item.isaVideo() ? 0 : 8;
            textHolder.playButton.setVisibility(videoVisibility);

            // Assign the click listener.
            textHolder.rootView.setOnClickListener(new ActionClickListener2(5, this, entryItem));
        } else if (viewType == 4) {
            // Get & cast view holder
            TextImageViewHolder imageHolder = (TextImageViewHolder) baseViewHolder;

            // Unpack value. Get entry item.
            final ListItem2.NewsEntry entryItem = (ListItem2.NewsEntry) imageHolder.item;
            // TextImageViewHolder inherits every field from ImageTextViewHolder, so this branch
            // fills the same views as type 3 but in the text-image layout.
            final Item item = (Item) entryItem.item;

            String title = item.getTitle();
            if (title == null) title = "";

            /* Get News Image from various sizes & formats */
            final FieldMediaImage newsImage = this.mediaMapper.findNewsImage(item);

            // Update views.
            imageHolder.title.setText(title);

            // Same image choice and placeholder as the other single-item types.
            ImageLoader.load(
                    imageHolder.thumbnail,
                    newsImage.getFocalPoint(),
                    newsImage.getUriCc960x540(),
                    R.drawable.latestmagefall
            );

            String date = DateFormatter.format(item.getCreated());

            // Update view
            imageHolder.date.setText(date);

            // Play button shown only for video posts, hidden otherwise.
            if (item.isaVideo()) {
                imageHolder.playButton.setVisibility(View.VISIBLE);
            } else {
                imageHolder.playButton.setVisibility(View.GONE);
            }

            // Same "News" fallback rule as types 5 and 2.
            if (item.getFieldCategory() != null && item.getFieldCategory().getName() != null && !item.getFieldCategory().getName().isEmpty()) {
                String categoryName = item.getFieldCategory().getName();
                if (categoryName == null) categoryName = "";
                imageHolder.category.setText(categoryName);
            } else {
                imageHolder.category.setText("News");
            }

            // Assign the click listener.
            imageHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the captured Item directly to sectionClickListener.
                    NewsAdapter2.this.sectionClickListener.onNewsItemClick(item);
                }
            });
        } else if (viewType == 8) {
            /* Get & cast view holder */
            SectionActionViewHolder sectionHeaderViewHolder = (SectionActionViewHolder) baseViewHolder;

            /* Get news items. */
            ListItem2.ActionEntry sectionActionEntry = (ListItem2.ActionEntry) sectionHeaderViewHolder.item;

            // The title of the section.
            String title = sectionActionEntry.title;
            // A null section title is shown as an empty label.
            if (title == null) title = "";

            // The action to run on click.
            String action = sectionActionEntry.action;
            // A null action is passed on as an empty string, so the click listener always receives
            // a non-null action.
            if (action == null) action = "";

            // Set the text.
            sectionHeaderViewHolder.sectionLabel.setText(title);

            // The listener is built from this adapter and the action string of the current entry.
            sectionHeaderViewHolder.rootView.setOnClickListener(new RetryClickListener(this, action));
        } else if (viewType == 7) {
            /* Get & cast view holder */
            SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) baseViewHolder;

            /* Get news items. */
            ListItem2.SectionHeaderEntry sectionHeaderEntry = (ListItem2.SectionHeaderEntry) sectionHeaderViewHolder.item;

            /* Set the name/title of the section. */
            String title = sectionHeaderEntry.text;
            // Section headers carry only text and get no click handling.
            if (title == null) title = "";

            // Set the text.
            sectionHeaderViewHolder.sectionLabel.setText(title);
        } else if (viewType == 6) {
            /* Get & cast view holder */
            CarouselViewHolder carouselViewHolder = (CarouselViewHolder) baseViewHolder;

            // Get & unpack section
            final ListItem2.SectionEntry sectionEntry = (ListItem2.SectionEntry) carouselViewHolder.item;
            // Title and action are normalised to empty strings so the equals check below never
            // runs on null.
            final String sectionTitle = (sectionEntry.title != null) ? sectionEntry.title : "";
            final String sectionAction = (sectionEntry.moreAction != null) ? sectionEntry.moreAction : "";

            // Set the text.
            carouselViewHolder.sectionTitle.setText(sectionTitle);

            /* Add a view holder for the carousel items set */
            if (sectionEntry.items != null) {
                /* Generate a carousel adapter */
                NewsAdapter carouselAdapter = new NewsAdapter(this.context, sectionEntry.items, this.spanCount, this.sectionClickListener);

                /* Define an orientation for a carousel */
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);

                /* Configure the carousel list view. */
                carouselViewHolder.carouselList.setLayoutManager(layoutManager);
                // A fresh adapter is built on every bind and replaces whatever a recycled holder
                // showed before; if the entry has no items, the previous adapter is left in place.
                carouselViewHolder.carouselList.setAdapter(carouselAdapter);
                // Nested scrolling is turned off so the horizontal carousel does not take part in
                // the outer list's nested scroll handling.
                carouselViewHolder.carouselList.setNestedScrollingEnabled(false);
                carouselViewHolder.carouselList.hasFixedSize();

                /* Allow this list view to snap into items as it scrolls. */
                if (carouselViewHolder.carouselList.getOnFlingListener() == null) {
                    LinearSnapHelper snapHelper = new LinearSnapHelper();
                    snapHelper.attachToRecyclerView(carouselViewHolder.carouselList);
                }
            }

            // The footer repeats the section title shown at the top.
            carouselViewHolder.footer.setText(sectionTitle);
            // The more container forwards the section action through ActionClickListener2 with
            // code 4.
            carouselViewHolder.moreContainer.setOnClickListener(new ActionClickListener2(4, this, sectionAction));

            // The container is hidden only for this exact action string. Any other action shows it
            // again.
            if(sectionAction.equals("none_1@")) {
                carouselViewHolder.moreContainer.setVisibility(View.GONE);
            } else {
                carouselViewHolder.moreContainer.setVisibility(View.VISIBLE);
            }
        } else if (viewType != 10) {
            // Unknown view types are hidden.
            baseViewHolder.rootView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds no fields; it exists so view type 4 has its own holder class over the text-image layout
     * while sharing binding fields with type 3.
     */
    public final class TextImageViewHolder extends ImageTextViewHolder {

        public TextImageViewHolder(View view) {
            super(view);
        }
    } // class

    /**
     * Holds the carousel's title and footer labels, its inner horizontal list and the container
     * that opens more of the section.
     */
    public final class CarouselViewHolder extends BaseViewHolder {
        public final LabelView sectionTitle;
        public final RecyclerView carouselList;
        public final LabelView footer;
        public final View moreContainer;

        /**
         * Looks up all four views once at creation; binding only updates them.
         */
        public CarouselViewHolder(View view) {
            super(view);

            /* Get views */
            this.sectionTitle = (LabelView) view.findViewById(R.id.lv_section);
            this.carouselList = (RecyclerView) view.findViewById(R.id.recyclerview);
            this.footer = (LabelView) view.findViewById(R.id.lv_section_bottom);
            this.moreContainer = view.findViewById(R.id.container_more);
        }
    }

    /**
     * Holds the single label used for a plain section heading.
     */
    public final class SectionHeaderViewHolder extends BaseViewHolder {
        public final LabelView sectionLabel;

        public SectionHeaderViewHolder(View view) {
            super(view);

            /* Get views */
            this.sectionLabel = (LabelView) view.findViewById(R.id.lv_section);
        }
    }

    /**
     * Holds the section label whose row forwards an action on tap.
     */
    public final class SectionActionViewHolder extends BaseViewHolder {
        public final LabelView sectionLabel;

        public SectionActionViewHolder(View view) {
            super(view);

            // Initiate views.
            this.sectionLabel = (LabelView) view.findViewById(R.id.lv_section);
        }
    }

    /**
     * Each half of the row is a view of its own whose children reuse the same ids, so every child
     * is looked up inside leftView or rightView; searching the whole row would find only one of
     * each.
     */
    public final class SideToSideViewHolder extends BaseViewHolder {
        public final CcImageView leftThumbnail;
        public final CcImageView rightThumbnail;
        public final LabelView leftTitle;
        public final LabelView rightTitle;
        public final LabelView leftDate;
        public final LabelView rightDate;
        public final LabelView leftCategory;
        public final LabelView rightCategory;
        public final ImageView leftPlayButton;
        public final ImageView rightPlayButton;
        public final View leftView;
        public final View rightView;

        public SideToSideViewHolder(View view) {
            super(view);

            /* Get views */
            this.leftView = view.findViewById(R.id.view_news_left);
            this.rightView = view.findViewById(R.id.view_news_right);

            this.leftThumbnail = (CcImageView) this.leftView.findViewById(R.id.iw_image);
            // Thumbnails are not clipped to their outline.
            this.leftThumbnail.setClipToOutline(false);

            this.rightThumbnail = (CcImageView) this.rightView.findViewById(R.id.iw_image);
            this.rightThumbnail.setClipToOutline(false);

            this.rightTitle = (LabelView) this.rightView.findViewById(R.id.content);
            this.leftTitle = (LabelView) this.leftView.findViewById(R.id.content);

            this.leftDate = (LabelView) this.leftView.findViewById(R.id.date_time);
            this.rightDate = (LabelView) this.rightView.findViewById(R.id.date_time);

            // Both titles get a fixed 90dp height, converted to pixels, so the two halves line up
            // whatever the text length.
            ViewGroup.LayoutParams layoutParamsRight = this.rightTitle.getLayoutParams();
            layoutParamsRight.height = (int) DensityUtil.dpToPx(90f);
            this.rightTitle.setLayoutParams(layoutParamsRight);

            ViewGroup.LayoutParams layoutParamsLeft = this.leftTitle.getLayoutParams();
            layoutParamsLeft.height = (int) DensityUtil.dpToPx(90f);
            this.leftTitle.setLayoutParams(layoutParamsLeft);

            this.leftCategory = (LabelView) this.leftView.findViewById(R.id.lv_category);
            this.rightCategory = (LabelView) this.rightView.findViewById(R.id.lv_category);

            this.leftPlayButton = (ImageView) this.leftView.findViewById(R.id.iw_playbutton);
            this.rightPlayButton = (ImageView) this.rightView.findViewById(R.id.iw_playbutton);
        }
    }

    /**
     * Left non-final so TextImageViewHolder can reuse its fields; the constructor finds each view
     * once by id and turns off outline clipping on the thumbnail.
     */
    public class ImageTextViewHolder extends BaseViewHolder {
        public final LabelView title;
        public final CcImageView thumbnail;
        public final LabelView date;
        public final ImageView playButton;
        public final LabelView category;

        public ImageTextViewHolder(View view) {
            super(view);

            /* Get Views */
            this.title = (LabelView) view.findViewById(R.id.content);

            this.thumbnail = (CcImageView) view.findViewById(R.id.iw_image);
            this.thumbnail.setClipToOutline(false);

            this.date = (LabelView) view.findViewById(R.id.date_time);
            this.playButton = (ImageView) view.findViewById(R.id.iw_playbutton);
            this.category = (LabelView) view.findViewById(R.id.lv_category);
        }
    }

    /**
     * Has no image or play button, matching the text-only type 5 row.
     */
    public final class NewsListItemViewHolder extends BaseViewHolder {
        public final LabelView title;
        public final LabelView date;
        public final LabelView category;

        public NewsListItemViewHolder(View view) {
            super(view);

            /* Get Views */
            this.title = (LabelView) view.findViewById(R.id.content);
            this.date = (LabelView) view.findViewById(R.id.date_time);
            this.category = (LabelView) view.findViewById(R.id.lv_category);
        }
    }

    /**
     * Title and thumbnail are searched inside the view_news_card_item child, while date, play
     * button and category are searched across the whole item view.
     */
    public final class NewsItemViewHolder extends BaseViewHolder {
        public final LabelView title;
        public final CcImageView thumbnail;
        public final LabelView date;
        public final ImageView playButton;
        public final LabelView category;

        public NewsItemViewHolder(View view) {
            super(view);
            /* Get Views */
            this.title = this.rootView.findViewById(R.id.view_news_card_item).findViewById(R.id.content); // LabelView

            this.thumbnail = this.rootView.findViewById(R.id.view_news_card_item).findViewById(R.id.iw_image); // CcImageView
            this.thumbnail.setClipToOutline(false);

            // These three lookups are cast explicitly, while the two above take their types from
            // the fields they are assigned to.
            this.date = (LabelView) view.findViewById(R.id.date_time);
            this.playButton = (ImageView) view.findViewById(R.id.iw_playbutton);
            this.category = (LabelView) view.findViewById(R.id.lv_category);
        }
    }

    /**
     * Base for every holder; types 10 and unknown use it directly with no extra views.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        /**
         * Replaced at the start of each bind, so it always holds the entry for the holder's
         * current position.
         */
        public ListItem2 item;

        public BaseViewHolder(View view) {
            super(view);
            this.rootView = view;
        }
    } // class

    /**
     * Counts every entry, spacers and headers included, since each takes one row.
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
