package com.obvelia.medical.obvelia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.model.LeaderBoard;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A paper's leaderboard, one row a candidate in the order given: rank, picture, name, score out of
 * the total and questions attempted. The paper id and the flag name the caller's paper and view;
 * a row needs neither.
 */
public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<LeaderBoard> leaderBoards;

    public LeaderBoardAdapter(Context context, String paperID, ArrayList<LeaderBoard> leaderBoards, boolean flag) {
        this.context = context;
        this.leaderBoards = leaderBoards;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.leader_board_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LeaderBoard leaderBoard = leaderBoards.get(position);
        holder.rank.setText(String.valueOf(leaderBoard.getRank()));
        holder.name.setText(leaderBoard.getName());
        holder.score.setText(leaderBoard.getScore() + "/" + leaderBoard.getTotalScore());
        holder.attempted.setText("Attempted " + leaderBoard.getAttempted());
        // Picasso refuses an empty path: a row without a picture keeps the empty image
        if (!leaderBoard.getImage().isEmpty()) {
            Picasso.with(context).load(leaderBoard.getImage()).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return leaderBoards.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rank;
        ImageView image;
        TextView name;
        TextView score;
        TextView attempted;

        ViewHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.rank);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            score = view.findViewById(R.id.score);
            attempted = view.findViewById(R.id.attempted);
        }
    }
}
