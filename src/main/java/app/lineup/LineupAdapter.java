/*
 * RecyclerView adapter that draws a football lineup on a pitch grid for home and away rows and
 * leaves other rows invisible. onBindViewHolder maps the formation string to a Formations position
 * table and indexes the players by formation place. It then builds one vertical LinearLayout per
 * inner list of that table, with one player view per slot, tinted with the kit colour. Home rows
 * reverse the slots inside each line and away rows reverse the order of the lines, so the two
 * sides are drawn mirrored.
 */
package app.lineup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garlavo.efl0035.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.lineuprows.LineupRow;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LineUp;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Player;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

import standings.Formations;

import app.ui2.ViewConfig;

/**
 * The LineupRow list is held by reference, so a caller that changes it must notify the adapter
 * before RecyclerView rebinds.
 */
public final class LineupAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order; adapter position i reads index i of this list.
     */
    public final List<LineupRow> players;
    /**
     * Built once from the constructor context. Its context inflates every player view, and its
     * pageIndex and pageCount fields carry the two shirt-number colours, which are reassigned on
     * each home or away bind.
     */
    public final ViewConfig theme;

    public LineupAdapter(Context context, List<LineupRow> participants) {
        players = participants;
        theme = new ViewConfig(context);
    }

    @Override
    public final int getItemViewType(final int i) {

        // Types 2, 3, 7 and 9 pass through unchanged, and any other viewType is reported as 9; for
        // example, 5 becomes 9.
        switch (players.get(i).viewType) {
            default:
            case 9:
                return 9;
            case 2:
                return 2;
            case 3:
                return 3;
            case 7:
                return 7;
        }
    }

    @Override
    public final int getItemCount() {

        return players.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup group, final int type) {

        // Only types 2 and 3 get holders with a horizontal_container. Type 9, type 7 and anything
        // else share the empty-item layout and the plain holder.
        switch (type) {
            case 2:
                return new HomeViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.view_bottomsheet_matchcenter_lineup_home_item, group, false));
            case 3:
                return new AwayViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.view_bottomsheet_matchcenter_lineup_away_item, group, false));
            case 9:
            default:
                return new LineupViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.view_empty_item, group, false));
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int itemPosition) {

        // Each of the three holders created above is a LineupViewHolder, so this cast holds for
        // every type.
        final LineupViewHolder playerViewHolder = (LineupViewHolder) holder;
        playerViewHolder.item = players.get(itemPosition);

        // The holder's own type matches the row's reported type, because RecyclerView created or
        // recycled this holder for that type.
        final int viewType = playerViewHolder.getItemViewType();
        if (viewType == 2 || viewType == 3) {
            final LineUp lineup;
            final LinearLayout container;
            final boolean isHome;
            if (viewType == 2) {
                // Type 2 rows must be LineupRow.HomeLineUp and type 3 rows LineupRow.AwayLineUp;
                // any other row class with those types throws ClassCastException here.
                lineup = ((LineupRow.HomeLineUp) playerViewHolder.item).lineUp;
                container = ((HomeViewHolder) (playerViewHolder)).container;
                isHome = true;
            } else {
                lineup = ((LineupRow.AwayLineUp) playerViewHolder.item).lineUp;
                container = ((AwayViewHolder) (playerViewHolder)).container;
                isHome = false;
            }

            theme.getClass();
            // Holders are recycled, so clearing first is required; without it a rebound row would
            // append a second pitch after the previous one.
            container.removeAllViews();
            Context view = container.getContext();

            // The label and background colours are resolved from the container's context on each
            // bind, before any player view reads them.
            theme.pageIndex = ContextCompat.getColor(view, R.color.label_primary);
            theme.pageCount = ContextCompat.getColor(view, R.color.background_secondary);

            // A null lineup leaves the cleared container empty, while the row itself stays
            // visible.
            if (lineup != null) {

                // A null formation becomes an empty string, which matches no case below and so
                // selects Formations.DEFAULT.
                String string = lineup.getFormationUsed();
                if(string == null) {
                    string = "";
                }
                String id = lineup.getContestantId();
                if(id == null) {
                    id = "";
                }
                id.equals("d1lhefp805y0rcbjqkpu4fq0n");

                // The value stays 0 when there is no kit or when parsing colour1 throws, for
                // example on an unparsable string. A colour that parses to exactly 0 is treated
                // the same way, and every check below that compares with 0 then skips tinting.
                int ideal = 0;
                try{
                    if(lineup.getKit() != null && lineup.getKit() != null) {
                        ideal = Color.parseColor(lineup.getKit().getColour1());
                    }
                } catch (Exception e) {
                    // an unparsable kit colour leaves the shirt untinted
                }

                List<List<String>> positions;

                final int num;

                // The formation is mapped in two steps, string to index and then index to table.
                // For example, "4231" gives 16 and FORMATION_4231, while a string with no case,
                // such as "442", gives -1 and DEFAULT. Matching is exact and case-sensitive, so
                // "343D" would not reach "343d".
                switch (string) {
                    case "343":

                        num = 0;
                        break;
                    case "352":

                        num = 1;
                        break;
                    case "433":

                        num = 2;
                        break;
                    case "451":

                        num = 3;
                        break;
                    case "532":

                        num = 4;
                        break;
                    case "541":

                        num = 5;
                        break;
                    case "3142":

                        num = 6;
                        break;
                    case "3241":

                        num = 7;
                        break;
                    case "3331":

                        num = 8;
                        break;
                    case "3412":

                        num = 9;
                        break;
                    case "3421":

                        num = 10;
                        break;
                    case "343d":

                        num = 11;
                        break;
                    case "3511":

                        num = 12;
                        break;
                    case "4132":

                        num = 13;
                        break;
                    case "4141":

                        num = 14;
                        break;
                    case "4222":

                        num = 15;
                        break;
                    case "4231":

                        num = 16;
                        break;
                    case "4240":

                        num = 17;
                        break;
                    case "4312":

                        num = 18;
                        break;
                    case "4321":

                        num = 19;
                        break;
                    case "4411":

                        num = 20;
                        break;
                    case "31312":

                        num = 21;
                        break;
                    case "41212":

                        num = 22;
                        break;

                    default:

                        num = -1;
                        break;
                }

                switch (num) {
                    case 0: {

                        positions = Formations.FORMATION_343;
                        break;
                    }
                    case 1: {

                        positions = Formations.FORMATION_352;
                        break;
                    }
                    case 2: {

                        positions = Formations.FORMATION_433;
                        break;
                    }
                    case 3: {

                        positions = Formations.FORMATION_451;
                        break;
                    }
                    case 4: {

                        positions = Formations.FORMATION_532;
                        break;
                    }
                    case 5: {

                        positions = Formations.FORMATION_541;
                        break;
                    }
                    case 6: {

                        positions = Formations.FORMATION_3142;
                        break;
                    }
                    case 7: {

                        positions = Formations.FORMATION_3241;
                        break;
                    }
                    case 8: {

                        positions = Formations.FORMATION_3331;
                        break;
                    }
                    case 9: {

                        positions = Formations.FORMATION_3412;
                        break;
                    }
                    case 10: {

                        positions = Formations.FORMATION_3421;
                        break;
                    }
                    case 11: {

                        positions = Formations.FORMATION_343D;
                        break;
                    }
                    case 12: {

                        positions = Formations.FORMATION_3511;
                        break;
                    }
                    case 13: {

                        positions = Formations.FORMATION_4132;
                        break;
                    }
                    case 14: {

                        positions = Formations.FORMATION_4141;
                        break;
                    }
                    case 15: {

                        positions = Formations.FORMATION_4222;
                        break;
                    }
                    case 16: {

                        positions = Formations.FORMATION_4231;
                        break;
                    }
                    case 17: {

                        positions = Formations.FORMATION_4240;
                        break;
                    }
                    case 18: {

                        positions = Formations.FORMATION_4312;
                        break;
                    }
                    case 19: {

                        positions = Formations.FORMATION_4321;
                        break;
                    }
                    case 20: {

                        positions = Formations.FORMATION_4411;
                        break;
                    }
                    case 21: {

                        positions = Formations.FORMATION_31312;
                        break;
                    }
                    case 22: {

                        positions = Formations.FORMATION_41212;
                        break;
                    }
                    default: {

                        positions = Formations.DEFAULT;
                        break;
                    }
                }

                // The outer list is copied so the away-side reversal below reorders only this
                // copy, not the shared Formations table.
                final ArrayList<List<String>> positionData = new ArrayList<>(0);
                positionData.addAll(positions);

                final List<Player> playerData = lineup.getPlayer();
                // With a null or empty player list nothing is drawn, not even placeholder slots.
                if (playerData != null && playerData.size() > 0) {

                    // Players are keyed by formation place: if two players share a place, the
                    // later one in the list wins, and a null place is a legal HashMap key.
                    Map<String, Player> playerDataMap = new HashMap<>(0);
                    int position;
                    for (position = 0; position < playerData.size(); position += 1) {

                        final Player player = playerData.get(position);
                        playerDataMap.put(player.getFormationPlace(), player);
                    }

                    // away lineups are drawn mirrored
                    if (!isHome) {

                        // Reversing the outer list flips the line order; for example, lines [A, B,
                        // C] are added as C, B, A.
                        Collections.reverse(positionData);
                    }
                    // Each inner list becomes one vertical column with weight 1, so the columns
                    // share the container's spare space equally.
                    for (position = 0; position < positionData.size(); position += 1) {

                        final LinearLayout linearLayout = new LinearLayout(theme.context);
                        linearLayout.setLayoutParams(
                                new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        1.0f
                                )
                        );
                        linearLayout.setOrientation(LinearLayout.VERTICAL);

                        final List<String> subPosition = positionData.get(position);
                        // The inner list is copied too, so the home-side reversal leaves the
                        // Formations entry untouched.
                        final ArrayList<String> subPositionData = new ArrayList<>(0);
                        subPositionData.addAll(subPosition);
                        // Home columns list their slots in reverse; for example, slots [p1, p2,
                        // p3] are stacked p3, p2, p1 from the top.
                        if (isHome) {

                            Collections.reverse(subPositionData);
                        }
                        for (int subPositionCount = 0; subPositionCount < subPositionData.size(); subPositionCount += 1) {

                            // Zero height with weight 1 splits the column's height evenly among
                            // its slots, so a line of four gives each slot a quarter.
                            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    0
                            );
                            layoutParams.weight = 1.0f;
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                            // The view is inflated with a null parent, so its layout params come
                            // only from the setLayoutParams call that follows.
                            final View playerView = LayoutInflater.from(theme.context).inflate(R.layout.layout_player_view, null);
                            playerView.setLayoutParams(layoutParams);
                            // Each slot id is looked up as a formation place; a slot without a
                            // matching player yields null and is drawn as a faded placeholder.
                            final Player player = playerDataMap.get(subPositionData.get(subPositionCount));
                            LabelView match_name = playerView.findViewById(R.id.lv_player_name);
                            LabelView formation_place = playerView.findViewById(R.id.lv_formation_place);
                            ImageView imageView = playerView.findViewById(R.id.iw_shirt);
                            View background = playerView.findViewById(R.id.background);

                            // Player views are inflated fresh on each bind, so skipping this block
                            // leaves the layout's own shirt and number colours rather than a stale
                            // tint.
                            if(ideal != 0) {
                                // pick the number colour by the kit's perceived brightness
                                int luminance;
                                if (android.R.color.transparent == ideal) {
                                    luminance = 1;
                                } else {
                                    int[] color = {Color.red(ideal), Color.green(ideal), Color.blue(ideal)};
                                    // Uses the weighted brightness 0.299R + 0.587G + 0.114B. Pure
                                    // red (255, 0, 0) gives 76, which is below 153, so the value
                                    // becomes 0 and the number uses pageIndex (label_primary).
                                    // White gives 255, so it becomes 1 and the number uses
                                    // pageCount (background_secondary).
                                    luminance = (int) (color[0] * 0.299 + color[1] * 0.587 + color[2] * 0.114);
                                    if (luminance >= 153) {
                                        luminance = 1;
                                    } else {
                                        luminance = 0;
                                    }
                                }


                                formation_place.setTextColor(
                                        luminance != 0

                                                ? theme.pageCount

                                                : theme.pageIndex
                                );

                                // mutate() gives this view its own drawable state, so setting the
                                // tint affects only this shirt and not other views that share the
                                // same drawable resource.
                                Drawable wrappedDrawable = imageView.getDrawable().mutate();
                                wrappedDrawable.setTint(ideal);
                                imageView.setImageDrawable(wrappedDrawable);
                            }

                            // "00" remains when the slot is empty or the player has no shirt
                            // number; a present number is appended to an empty string, so 7
                            // becomes "7".
                            String shirtNumber = "00";
                            if (player != null) {
                                // A player whose match name is null still gets full opacity, just
                                // with an empty name.
                                String matchName = player.getMatchName();
                                if(matchName == null) {
                                    matchName = "";
                                }
                                match_name.setText(matchName);
                                if(player.getShirtNumber() != null) {
                                    shirtNumber = player.getShirtNumber() + "";
                                }
                            } else {
                                // For an empty slot, the background, name and number are dimmed to
                                // half opacity, and the name shows a dash beside the default "00".
                                background.setAlpha(0.5f);
                                match_name.setAlpha(0.5f);
                                formation_place.setAlpha(0.5f);
                                match_name.setText("-");
                            }
                            formation_place.setText(shirtNumber);
                            linearLayout.addView(playerView);
                        }
                        container.addView(linearLayout);
                    }
                }
            }
        } else {
            // INVISIBLE hides the row but keeps its layout space. Only plain holders reach this
            // branch, because home and away rows get their own holder types.
            playerViewHolder.itemView.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind and replaces the one left on the recycled view.
        playerViewHolder.itemView.setOnClickListener(new LineupClickListener(this));
    }

    /**
     * item is reassigned on every bind. itemView holds the same view passed to super and shadows
     * the inherited field of the same name.
     */
    public class LineupViewHolder extends RecyclerView.ViewHolder {
        public LineupRow item;

        public final View itemView;

        public LineupViewHolder(final View view) {

            super(view);

            itemView = view;
        }
    }

    public final class HomeViewHolder extends LineupViewHolder {
        public final LinearLayout container;

        public HomeViewHolder(final View view) {

            super(view);

            // The home layout must contain horizontal_container; otherwise container is null and
            // binding a type 2 row fails at removeAllViews.
            container = view.findViewById(R.id.horizontal_container);
        }
    }

    public final class AwayViewHolder extends LineupViewHolder {
        public final LinearLayout container;

        public AwayViewHolder(final View view) {

            super(view);

            // The away layout likewise needs horizontal_container for type 3 rows to bind.
            container = view.findViewById(R.id.horizontal_container);
        }
    }
}
