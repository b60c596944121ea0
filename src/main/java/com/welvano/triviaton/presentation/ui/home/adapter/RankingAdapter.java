/*
 * Shows a ranked list of users in a RecyclerView, with the first three users together in one
 * header row and every later user in its own row. getItemViewType marks adapter position 0 as the
 * header, which decides both the layout that onCreateViewHolder inflates and the branch that
 * onBindViewHolder takes. Rows after the header map to list index position + 2, so adapter
 * position 1 shows the fourth user. Photos load through Glide with a default profile image, and
 * header country flags are resolved through Flag.
 */
package com.welvano.triviaton.presentation.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welvano.triviaton.R;
import com.welvano.triviaton.app.App;
import com.welvano.triviaton.domain.entity.User;
import com.welvano.triviaton.utils.Flag;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;
import java.util.Locale;

public class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference as passed in, not copied; positions are computed from its current size and
     * order, which is taken to be ranking order.
     */
    private List<User> items;
    private Context context;

    public RankingAdapter(List<User> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The first three users share a single header row
        return (items.size() <= 3 && items.size() > 0) ? 1 : items.size() == 0 ? 0 : items.size() - 2;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_ranking, parent, false);
            return new HeaderRankingViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ranking, parent, false);
        return new RankingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            HeaderRankingViewHolder viewHolder = (HeaderRankingViewHolder) holder;
            // Fills only as many header slots as there are users, stopping after the third.
            for (int i = 0; i < items.size(); i++) {
                if (i == 3)
                    break;

                switch (i) {
                    case 0:
                        loadHeaderPlayerData(viewHolder.player1, items.get(i), 1);
                        break;
                    case 1:
                        loadHeaderPlayerData(viewHolder.player2, items.get(i), i + 1);
                        break;
                    case 2:
                        loadHeaderPlayerData(viewHolder.player3, items.get(i), i + 1);
                        break;
                }
            }
        } else {
            RankingViewHolder rankingViewHolder = (RankingViewHolder) holder;
            // Alternates row backgrounds; the even branch clears the background explicitly because
            // recycled holders may still carry the tint from an odd row.
            if (position % 2 == 0)
                rankingViewHolder.clContainer.setBackground(null);
            else
                rankingViewHolder.clContainer.setBackgroundColor(ContextCompat.getColor(App.Companion.getInstance(), R.color.white_tran_25));

            // Converts adapter position to list index, e.g. position 1 becomes index 3, which is
            // then shown as rank "4.".
            position = position + 2;
            User item = items.get(position);

            rankingViewHolder.tvPosition.setText(String.valueOf(position + 1) + ".");
            Glide.with(App.Companion.getInstance()).load(item.getUrlPhoto())
                    .apply(new RequestOptions().error(R.drawable.default_profile)
                            .placeholder(R.drawable.default_profile))
                    .into(rankingViewHolder.civPhoto);
            rankingViewHolder.tvUserName.setText(item.getUsername());

            if (item.getCountry() != null) {
                rankingViewHolder.tvCountry.setVisibility(View.VISIBLE);
                // A Locale built from just a region code gives the country name in the device's
                // default language.
                Locale loc = new Locale("", item.getCountry());
                String name = loc.getDisplayCountry();

                rankingViewHolder.tvCountry.setText(name);
            } else
                rankingViewHolder.tvCountry.setVisibility(View.INVISIBLE);


            // getScore() and getQuestion() must not be null here, since toString() is called on
            // them directly.
            rankingViewHolder.tvScore.setText(item.getScore().toString());

            rankingViewHolder.tvQuestion.setText("Question " + item.getQuestion().toString());
        }
    }

    /**
     * Each header slot view holds the same child ids, so lookups are made inside the given slot
     * view to fill that one player's data.
     */
    public void loadHeaderPlayerData(View view, User user, int position) {
        TextView tvHeaderPosition = view.findViewById(R.id.tvHeaderPosition);
        tvHeaderPosition.setText("" + position);

        TextView tvHeaderUserName = view.findViewById(R.id.tvHeaderUserName);
        tvHeaderUserName.setText(user.getUsername());

        TextView tvHeaderScore = view.findViewById(R.id.tvHeaderScore);
        tvHeaderScore.setText(user.getScore().toString());

        TextView tvHeaderQuestion = view.findViewById(R.id.tvHeaderQuestion);
        tvHeaderQuestion.setText("Question " + user.getQuestion());

        // Without a country the flag image is left untouched, so a recycled header keeps whatever
        // flag it showed before.
        if (user.getCountry() != null) {
            CircularImageView civHeaderCountry = view.findViewById(R.id.civHeaderCountry);
            // getFlagByCountryCode returns 0 when no drawable matches the code.
            Glide.with(App.Companion.getInstance())
                    .load(Integer.valueOf(new Flag().getFlagByCountryCode(user.getCountry())))
                    .into(civHeaderCountry);
        }

        CircularImageView civHeaderPhoto = view.findViewById(R.id.civHeaderPhoto);

        Glide.with(App.Companion.getInstance()).load(user.getUrlPhoto())
                .apply(new RequestOptions().error(R.drawable.default_profile)
                        .placeholder(R.drawable.default_profile))
                .into(civHeaderPhoto);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 must match the check in onCreateViewHolder that inflates the header layout.
        return (position == 0) ? 0 : 1;
    }

    public static class RankingViewHolder extends RecyclerView.ViewHolder {

        public TextView tvPosition;
        public CircularImageView civPhoto;
        public TextView tvUserName;
        public TextView tvCountry;
        public TextView tvScore;
        public TextView tvQuestion;
        public ConstraintLayout clContainer;

        public RankingViewHolder(@NonNull View itemView) {
            super(itemView);

            tvPosition = itemView.findViewById(R.id.tv_position);
            // The item layout reuses the civHeaderPhoto id for its photo view.
            civPhoto = itemView.findViewById(R.id.civHeaderPhoto);
            tvUserName = itemView.findViewById(R.id.tv_userName);
            tvCountry = itemView.findViewById(R.id.tv_country);
            tvScore = itemView.findViewById(R.id.tv_score);
            tvQuestion = itemView.findViewById(R.id.tv_question);
            clContainer = itemView.findViewById(R.id.cl_container);
        }
    }

    public static class HeaderRankingViewHolder extends RecyclerView.ViewHolder {

        public View player1;
        public View player2;
        public View player3;

        public HeaderRankingViewHolder(@NonNull View itemView) {
            super(itemView);

            player1 = itemView.findViewById(R.id.player_1);
            player2 = itemView.findViewById(R.id.player_2);
            player3 = itemView.findViewById(R.id.player_3);
        }
    }
}
