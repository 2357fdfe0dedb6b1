/*
 * Binds a mixed list of ListEntry rows to a RecyclerView. Entries of type 1 are competition
 * headers with a name and logo, entries of type 2 are match rows with teams, crests, scores and a
 * time area, and any other type becomes an invisible empty row. getItemViewType maps the entry
 * type to a view type, and onCreateViewHolder inflates the matching layout and holder.
 * onBindViewHolder stores the entry in the holder, fills its views using a FixtureViewBinder for
 * colours and image URLs, and sets a ViewHolderClickListener that forwards clicks to the listener.
 * The list is the caller's own object, kept by reference.
 */
package com.garlavo.efl0035.ui.live_scores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlavo.efl0035.R;

import java.util.List;

import images.ImageLoader;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.TournamentCalendar;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Competition;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LiveData;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchInfo;
import othermedia.android.clubcast_lib.fensatro_widgets.DynamicWatch_small;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

import app.feed.message.ListEntry;
import app.ui2.FixtureViewBinder;
import app.match.MatchDisplayHelper;

public final class MatchesListAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself; changes to it show only after the caller notifies the adapter.
     */
    public final List<ListEntry> items;
    /**
     * May be null; ViewHolderClickListener reads it on each click and does nothing while it is
     * null.
     */
    public final MatchesListFragment.OnMatchesListFragmentInteractionListener listener;
    /**
     * Built once per adapter from the context and shared by every bind for colours, crest URLs and
     * tournament image URLs.
     */
    public final FixtureViewBinder formatter;

    public MatchesListAdapter(final Context context,
                              final List<ListEntry> items,
                              final MatchesListFragment.OnMatchesListFragmentInteractionListener listener) {

        this.items = items;
        this.listener = listener;

        this.formatter = new FixtureViewBinder(context);
    }

    /**
     * Any entry type other than 1 or 2 maps to view type 9, for example type 5 gives 9, which gets
     * the empty layout. These codes must stay in step with onCreateViewHolder and the switch in
     * onBindViewHolder, or the holder and entry casts there fail.
     */
    @Override
    public int getItemViewType(int position) {

        final ListEntry item = items.get(position);
        int viewType = 9; // Ignore
        switch (item.type) {

            case 1:
                viewType = 1; // Section header
                break;

            case 2:
                viewType = 2; // Match score
                break;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final BaseViewHolder viewHolder = (BaseViewHolder)holder;
        // The entry is stored on the holder before anything else, so the ViewHolderClickListener,
        // which keeps the holder, sees the row's current entry after recycling.
        viewHolder.item = this.items.get(position);
        final int viewType = viewHolder.getItemViewType();

        final FixtureViewBinder formatter = this.formatter;
        final View view = viewHolder.itemView;

        switch (viewType) {

            case 2: {
                // The casts rely on getItemViewType: view type 2 comes only from an entry of type
                // 2, read here as a ListEntry.MatchItem, and its holder was built as a
                // MatchScoreViewHolder.
                final MatchScoreViewHolder mcHolder = (MatchScoreViewHolder) viewHolder;
                final ListEntry.MatchItem item = (ListEntry.MatchItem) mcHolder.item;
                final Match model = item.match;

                final View timeContainer = mcHolder.timeContainer;
                final View scoreContainer = mcHolder.scoreContainer;
                final ImageView logoView = mcHolder.logoView;
                final ImageView iconView = mcHolder.iconView;
                final LabelView timeView = mcHolder.timeView;
                final DynamicWatch_small clockView = mcHolder.clockView;
                final LabelView scoreTextView = mcHolder.scoreTextView;
                final ImageView homeCrestView = mcHolder.homeCrestView;
                final ImageView awayCrestView = mcHolder.awayCrestView;
                final LabelView homeScoreView = mcHolder.homeScoreView;
                final LabelView awayScoreView = mcHolder.awayScoreView;
                final LabelView homeNameView = mcHolder.homeNameView;
                final LabelView awayNameView = mcHolder.awayNameView;

                // Holders are recycled, so crests, logo and time texts are cleared here when there
                // is no match.
                if (model==null) {

                    homeCrestView.setImageDrawable(null);
                    awayCrestView.setImageDrawable(null);
                    logoView.setImageDrawable(null);
                    timeView.setText("");
                    scoreTextView.setText("");
                    homeNameView.setText("-");
                    homeScoreView.setText("-");
                    awayNameView.setText("-");
                    awayScoreView.setText("-");
                } else {

                    // A non-null match must carry match info, because info is used below without a
                    // null test. Contestants may be null and are checked before the name loop.
                    final MatchInfo info = model.getMatchInfo();
                    final List<Contestant> contestants = info.getContestant();
                    final LiveData live = model.getLiveData();

                    // updateMatchTime receives the live data, the match info, all time-related
                    // views and containers, the secondary colour and the primary colour twice.
                    final int secondary = formatter.getSecondaryColor();
                    final int primary = formatter.getPrimaryColor();

                    MatchDisplayHelper.INSTANCE.updateMatchTime(live, info, scoreTextView, clockView, timeView, scoreContainer, timeContainer, iconView, secondary, primary, primary);

                    // Tournament logo
                    final TournamentCalendar tournamentCalendar = info.getTournamentCalendar();
                    // With no tournament calendar, the logo view is cleared.
                    if (tournamentCalendar!=null) {

                        // Match rows take their logo from getLogoUrl for the calendar's external
                        // id, while section headers use getImageUrl. No fallback image is given
                        // here, unlike the crests.
                        final String competitionId = tournamentCalendar.getExternalId();
                        final String logoUrl = formatter.getTournamentImageHelper().getLogoUrl(competitionId);

                        ImageLoader.load(logoView, logoUrl, null);
                    } else {

                        logoView.setImageDrawable(null);
                    }

                    // Scores
                    FixtureViewBinder.setTotalScores(live, homeScoreView, awayScoreView);

                    // Names and crests
                    if (contestants != null) {

                        // Each contestant goes to the home or away side by its position string;
                        // any other position is skipped, and if two share a side the later one
                        // wins. A null name shows as "", and both crests fall back to
                        // ic_fall_back_crest_tiny_padding. The crest URL is resolved before the
                        // switch, even for skipped contestants.
                        for (final Contestant team : contestants) {

                            String teamName = team.getName()!=null ? team.getName() : "";
                            String crestUrl = formatter.getCrestUrlResolver().getCrestUrl(team, false);
                            switch (team.getPosition()) {

                                case "home":
                                    homeNameView.setText(teamName);

                                    ImageLoader.load(homeCrestView, crestUrl, R.drawable.ic_fall_back_crest_tiny_padding);
                                    break;

                                case "away":
                                    awayNameView.setText(teamName);
                                    ImageLoader.load(awayCrestView, crestUrl, R.drawable.ic_fall_back_crest_tiny_padding);
                                    break;
                            }
                        }
                    }
                }
            }
            break;

            case 1: {

                final SectionViewHolder secHolder = (SectionViewHolder) viewHolder;
                // View type 1 comes only from an entry of type 1, which is read here as a
                // ListEntry.CompetitionHeader.
                final ListEntry.CompetitionHeader item = (ListEntry.CompetitionHeader)secHolder.item;

                final LabelView sectionView = secHolder.sectionView;
                final ImageView imageView = secHolder.imageView;

                final Competition competition = item.competition;
                String text;

                // With no competition, the section text is cleared.
                if (competition != null) {

                    // A competition whose name is null also leaves the section text empty.
                    final String name = competition.getName();
                    text = (name != null) ? name : "";
                    sectionView.setText(text);
                } else {

                    sectionView.setText("");
                }

                // Competition logo
                final TournamentCalendar tournamentCalendar = item.calendar;
                // Header logos come from getImageUrl for the calendar's external id. With no
                // calendar the image is cleared, so a recycled header never keeps another
                // competition's logo.
                if (tournamentCalendar!=null) {

                    final String competitionId = tournamentCalendar.getExternalId();
                    final String logoUrl = formatter.getTournamentImageHelper().getImageUrl(competitionId);
                    ImageLoader.load(imageView, logoUrl, null);
                } else {

                    imageView.setImageDrawable(null);
                }
            }
            break;

            default:

                // Only holders of view type 9 reach here. RecyclerView reuses holders only within
                // one view type, so hiding them never hides a header or match row.
                view.setVisibility(View.INVISIBLE);
                break;
        }

        // A new listener is set on every bind, replacing the one from this view's previous bind.
        // It keeps the holder rather than a position.
        view.setOnClickListener(new ViewHolderClickListener(this, viewHolder));
    }

    /**
     * Views are inflated with attachToRoot false, since RecyclerView adds them to the parent
     * itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        if (viewType == 2)  {

            final View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.view_match_score_item, parent, false);

            viewHolder = new MatchScoreViewHolder(view);
        }
        else if (viewType == 1) {

            final View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.view_match_section_item, parent, false);

            viewHolder = new SectionViewHolder(view);
        }
        else {

            final View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.view_empty_item, parent, false);

            viewHolder = new BaseViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    /**
     * Looks up all thirteen child views once at creation, so each bind reads fields instead of
     * calling findViewById.
     */
    public final class MatchScoreViewHolder extends BaseViewHolder {

        public final LabelView homeNameView;
        public final LabelView awayNameView;
        public final LabelView homeScoreView;
        public final LabelView awayScoreView;
        public final ImageView homeCrestView;
        public final ImageView awayCrestView;
        public final LabelView scoreTextView;
        public final DynamicWatch_small clockView;
        public final LabelView timeView;
        public final View timeContainer;
        public final View scoreContainer;
        public final ImageView iconView;
        public final ImageView logoView;

        public MatchScoreViewHolder(@NonNull final View view) {

            super(view);

            this.homeNameView = view.findViewById(R.id.lv_home_name);
            this.awayNameView = view.findViewById(R.id.lv_away_name);
            this.homeScoreView = view.findViewById(R.id.lv_home_score);
            this.awayScoreView = view.findViewById(R.id.lv_away_score);
            this.homeCrestView = view.findViewById(R.id.iw_home_crest);
            this.awayCrestView = view.findViewById(R.id.iw_away_crest);
            this.scoreTextView = view.findViewById(R.id.lv_score_text);
            this.clockView = view.findViewById(R.id.dcclock);
            this.timeView = view.findViewById(R.id.lv_time);
            this.timeContainer = view.findViewById(R.id.container_time);
            this.scoreContainer = view.findViewById(R.id.container_score);
            this.iconView = view.findViewById(R.id.iw_icon);
            this.logoView = view.findViewById(R.id.iw_logo);
        }
    }

    /**
     * Used directly for the empty row type and as the base of the two other holders; item stays
     * null until the first bind.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows the itemView of RecyclerView.ViewHolder but holds the same view passed to super.
         */
        public final View itemView;
        public ListEntry item;

        public BaseViewHolder(@NonNull final View view) {

            super(view);
            this.itemView = view;
        }
    }

    public final class SectionViewHolder extends BaseViewHolder {

        public final LabelView sectionView;
        public final ImageView imageView;

        public SectionViewHolder(@NonNull final View view) {

            super(view);

            this.sectionView = view.findViewById(R.id.lv_section);
            this.imageView = view.findViewById(R.id.iw_image);
        }
    }
}
