/*
 * Adapter that renders the team tab feed, choosing each row's layout and holder from its FeedItem
 * view type. The types are 3 for the menu, 4 for a section header, 5 for a player card, 6 for a
 * block of secondary sponsors and 7 for the primary sponsor; any other value gives an empty row
 * that is hidden. Binding stores the item on its holder, fills the views, and attaches click
 * listeners. Player cards and section headers report through teamListener, while the menu row
 * reaches the fragment through the PlayerListPresenter held in playerListener. Sponsor logos open
 * their links through UtmCampaignConfig.
 */
package com.garlavo.efl0035.ui.players;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlavo.efl0035.R;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FocalPoint;
import othermedia.android.clubcast_lib.fensatro_database.entities.players.Person;
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PrimarySponsor;
import othermedia.android.clubcast_lib.fensatro_database.entities.players.SecondarySponsor;
import othermedia.android.clubcast_lib.fensatro_widgets.CcImageView;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

import app.ui2.PositionHelper;

import items.FeedItem;

import images.ImageLoader;

import display.DensityUtil;

import app.campaign.UtmCampaignConfig;

public final class TeamAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is used as is. Count and positions are read from it on demand, so any
     * change to it needs the usual RecyclerView notify calls.
     */
    public final List<FeedItem> items;
    /**
     * May be null; the card and section click listeners check it before use.
     */
    public final TeamTabListFragment.TeamTabListListener teamListener;
    /**
     * Typed as the callback interface, but the constructor only accepts a PlayerListPresenter,
     * which is what TeamMenuClickListener casts it back to.
     */
    public final TeamTabListFragment.TeamTabListCallback playerListener;
    public final Context context;
    /**
     * Only its context is read during binding; getPositionName is called statically.
     */
    public final PositionHelper formatter;

    public TeamAdapter(final Context context,
                       final List<FeedItem> items,
                       final TeamTabListFragment.TeamTabListListener teamListener,
                       final PlayerListPresenter playerListener) {
        this.items = items;
        this.teamListener = teamListener;
        this.playerListener = playerListener;
        this.context = context;
        this.formatter = new PositionHelper(this.context);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(final int position) {
        // The type of each item must match the FeedItem subclass it is, otherwise the casts in
        // onBindViewHolder fail.
        return items.get(position).getViewType();
    }


    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        BaseViewHolder holder;
        if (viewType == 3) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.view_teamtab_team_item, parent, false);
            holder = new MenuViewHolder(view);
        } else if (viewType == 4) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.view_teamtab_section_item, parent, false);
            holder = new SectionViewHolder(view);
        } else if (viewType == 5) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.view_teamtab_profilecard_item, parent, false);
            holder = new PlayerViewHolder(view);
        } else if (viewType == 6) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.view_teamtab_bottom_sponsors_item, parent, false);
            holder = new BottomSponsorsViewHolder(view);
        } else if (viewType == 7) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.view_teamtab_sponsor_item, parent, false);
            holder = new SponsorViewHolder(view);
        } else { // any other view type is an empty item
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.view_empty_item, parent, false);
            holder = new BaseViewHolder(view);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Every holder made in onCreateViewHolder extends BaseViewHolder, so this cast holds for
        // all rows.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        View.OnClickListener listener;

        // The item is stored before the switch so click listeners, created fresh on each bind,
        // read the row's current item when clicked.
        viewHolder.item = items.get(position);
        switch (viewHolder.getItemViewType()) {
            case 3: { // team tab menu
                MenuViewHolder menuHolder = (MenuViewHolder) viewHolder;
                FeedItem.MenuEntry item = (FeedItem.MenuEntry)menuHolder.item;
                // The menu container is stored on the item so TeamMenuClickListener can anchor the
                // filter menu on it; the title is always blanked.
                item.view = menuHolder.menu;
                menuHolder.title.setText("");

                listener = new TeamMenuClickListener(this, item);
                menuHolder.itemView.setOnClickListener(listener);

                return;
            }
            case 4: { // section header
                SectionViewHolder sectionHolder = (SectionViewHolder) viewHolder;
                FeedItem.Section item = (FeedItem.Section)sectionHolder.item;
                // A null title becomes "" before it is mapped to a display name, and a null result
                // from the mapping is also shown as "".
                String section = item.title == null ? "" : item.title;
                String convertedSection = PositionHelper.getPositionName(this.context, section);
                String demonstratedSection = convertedSection == null ? "" : convertedSection;
                sectionHolder.section.setText(demonstratedSection);

                listener = new SectionClickListener(this, viewHolder);
                viewHolder.itemView.setOnClickListener(listener);

                return;
            }
            case 5: { // player card
                PlayerViewHolder playerHolder = (PlayerViewHolder) viewHolder;
                FeedItem.Player item = (FeedItem.Player)playerHolder.item;
                Person player = item.person;
                if (player != null) {
                    // A non-empty position name is trimmed; a null or empty one becomes "other".
                    // For example, " Defender " gives "Defender", and a name of only spaces passes
                    // the check and ends up as "".
                    String positionName = player.getFieldCcPlayerPosition() != null
                            && player.getFieldCcPlayerPosition().getName() != null
                            && !player.getFieldCcPlayerPosition().getName().isEmpty()
                            ? player.getFieldCcPlayerPosition().getName().trim() : "other";
                    String imageUri;
                    FocalPoint focalPoint;
                    // The 640x640 image and its focal point are used only when the whole chain is
                    // present. Otherwise an empty URI and a null focal point are passed together
                    // with the player fallback drawable.
                    if (player.getFieldCcProfileImage() != null
                            && player.getFieldCcProfileImage().getFieldMediaImage() != null
                            && player.getFieldCcProfileImage().getFieldMediaImage().getUriCc640x640() != null) {
                        imageUri = player.getFieldCcProfileImage().getFieldMediaImage().getUriCc640x640();
                        focalPoint = player.getFieldCcProfileImage().getFieldMediaImage().getFocalPoint();
                    } else {
                        focalPoint = null;
                        imageUri = "";
                    }
                    String firstName = player.getFieldCcFirstName() != null ? player.getFieldCcFirstName() : "";
                    String lastName = player.getFieldCcLastName() != null ? player.getFieldCcLastName() : "";
                    // A null number shows as an empty label; any other value is turned into text
                    // by concatenation.
                    String number = player.getFieldCcNumber() != null ? "" + player.getFieldCcNumber() : "";
                    ImageLoader.load(playerHolder.image, focalPoint, imageUri, R.drawable.ic_player_fall_back);
                    playerHolder.name.setText(firstName);
                    playerHolder.surname.setText(lastName);
                    playerHolder.number.setText(number);
                    // INVISIBLE keeps the label's space in the card's layout while hiding it.
                    playerHolder.extra.setVisibility(View.INVISIBLE);
                    playerHolder.position.setText(PositionHelper.getPositionName(this.formatter.context, positionName));
                }

                // The click listener is attached even when the person is null, and in that case
                // the row's fields are not refreshed on this bind.
                listener = new PlayerCardClickListener(this, viewHolder);
                playerHolder.itemView.setOnClickListener(listener);
                return;
            }
            case 6: { // bottom sponsors
                BottomSponsorsViewHolder bottomSponsorsViewHolder = (BottomSponsorsViewHolder) viewHolder;
                FeedItem.SecondarySponsors item = (FeedItem.SecondarySponsors)bottomSponsorsViewHolder.item;
                List<SecondarySponsor> sponsors = item.sponsors;
                LinearLayout sponsorContainer = bottomSponsorsViewHolder.sponsorContainer;
                // Holders are recycled, so the logos from a previous bind must be cleared before
                // new ones are added; otherwise they would pile up.
                sponsorContainer.removeAllViews();
                if (sponsors != null) {
                    // Each secondary sponsor gets a new 185x65 dp center-cropped logo with 8 dp
                    // margins on all sides. A missing URI or link becomes "", and the casts to int
                    // drop any fractional pixels.
                    for (int i = 0; i < sponsors.size(); ++i) {
                        SecondarySponsor sponsor = sponsors.get(i);
                        String uri = sponsor.getUri2x() != null ? sponsor.getUri2x() : "";
                        String link = sponsor.getLink() != null ? sponsor.getLink() : "";
                        ImageView sponsorImage = new ImageView(this.context);
                        // set size of sponsor logo
                        int width = (int) DensityUtil.dpToPx(185);
                        int height = (int) DensityUtil.dpToPx(65);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                        // set margin of sponsor logo image
                        int margin = (int) DensityUtil.dpToPx(8);
                        layoutParams.leftMargin = margin;
                        layoutParams.rightMargin = margin;
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        layoutParams.topMargin = margin;
                        layoutParams.bottomMargin = margin;
                        sponsorImage.setLayoutParams(layoutParams);
                        sponsorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        sponsorImage.setAdjustViewBounds(true);
                        ImageLoader.load(sponsorImage, uri, R.drawable.ic_sponsor_fall_back);
                        // link is a fresh local on each pass, so each logo opens its own sponsor's
                        // link.
                        sponsorImage.setOnClickListener(view -> new UtmCampaignConfig(context).openUrl(link));
                        sponsorContainer.addView(sponsorImage);
                    }
                    // Add a small empty spacer view after the logos
                    View emptyBlock = new View(this.context);
                    // The 1x15 dp spacer is added whenever the list is non-null, even when it is
                    // empty.
                    int emptyBlockW = (int) DensityUtil.dpToPx(1);
                    int emptyBlockH = (int) DensityUtil.dpToPx(15);
                    emptyBlock.setLayoutParams(new LinearLayout.LayoutParams(emptyBlockW, emptyBlockH));
                    sponsorContainer.addView(emptyBlock);
                }
                return;
            }
            case 7: { // primary sponsor
                SponsorViewHolder sponsorViewHolder = (SponsorViewHolder) viewHolder;
                FeedItem.Sponsor item = (FeedItem.Sponsor) sponsorViewHolder.item;
                PrimarySponsor sponsor = item.sponsor;
                // When there is no sponsor, the logo and its click listener are left as the
                // recycled holder last set them.
                if (sponsor != null) {
                    String uri = sponsor.getUri2x() != null ? sponsor.getUri2x() : "";
                    String link = sponsor.getLink() != null ? sponsor.getLink() : "";
                    ImageLoader.load(sponsorViewHolder.logo, uri, R.drawable.ic_sponsor_fall_back);
                    sponsorViewHolder.logo.setOnClickListener(
                            view -> new UtmCampaignConfig(context).openUrl(link));
                }
                return;
            }
            default: {
                // Holders are pooled per view type, so a hidden empty row is only ever reused for
                // other empty rows and never needs to be made visible again.
                viewHolder.itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Common holder base that keeps the row view and the FeedItem most recently bound to it. Click
     * listeners read item at click time.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public FeedItem item;

        public BaseViewHolder(@NonNull final View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Holder for section headers; section shows the mapped position name.
     */
    public final class SectionViewHolder extends BaseViewHolder {
        public final LabelView section;

        public SectionViewHolder(@NonNull final View itemView) {
            super(itemView);
            this.section = itemView.findViewById(R.id.lv_section);
        }
    }

    /**
     * Holder for the menu row; menu is the anchor view for the filter menu.
     */
    public final class MenuViewHolder extends BaseViewHolder {
        public final View menu;
        public final LabelView title;

        public MenuViewHolder(@NonNull final View itemView) {
            super(itemView);
            this.menu = itemView.findViewById(R.id.container_menu);
            this.title = itemView.findViewById(R.id.lv_title);
        }
    }

    /**
     * Holder for a player card; its views are looked up once here and refilled on each bind.
     */
    public final class PlayerViewHolder extends BaseViewHolder {
        public final CcImageView image;
        public final LabelView name;
        public final LabelView surname;
        public final LabelView position;
        public final LabelView extra;
        public final LabelView number;

        public PlayerViewHolder(@NonNull final View itemView) {
            super(itemView);

            this.image = itemView.findViewById(R.id.iw_image);
            this.name = itemView.findViewById(R.id.lv_name);
            this.surname = itemView.findViewById(R.id.lv_surname);
            this.position = itemView.findViewById(R.id.lv_position);
            this.extra = itemView.findViewById(R.id.lv_extra);
            this.number = itemView.findViewById(R.id.lv_number);
        }
    }

    /**
     * Holder whose container is emptied and refilled with logo views on each bind.
     */
    public final class BottomSponsorsViewHolder extends BaseViewHolder {
        public final LinearLayout sponsorContainer;

        public BottomSponsorsViewHolder(@NonNull final View itemView) {
            super(itemView);
            sponsorContainer = itemView.findViewById(R.id.container_sponsor);
        }
    }

    /**
     * Holder for the single primary sponsor logo.
     */
    public final class SponsorViewHolder extends BaseViewHolder {
        public final ImageView logo;

        public SponsorViewHolder(@NonNull final View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iw_logo);
        }
    }
}
