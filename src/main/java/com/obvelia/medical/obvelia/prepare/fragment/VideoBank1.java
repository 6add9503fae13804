/*
 * Shows a video bank built from a static map that links category keys to McqTabValues lists.
 * onCreateView binds the layout's views and loads the current user through the database handler.
 * It then either fills a vertical RecyclerView with an MCQRecycler over the whole map, or, when
 * the map holds one key with one offline item, shows a single card parsed from that item's name.
 * Three click handlers toggle the filter panel and the two option panels, and filter(Dialog) lists
 * every map key with its item count in a dialog the caller supplies. Views bound in onCreateView
 * are released in onDestroyView.
 */
package com.obvelia.medical.obvelia.prepare.fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandler;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.VideoActivity;
import com.obvelia.medical.obvelia.model.McqTabValues;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.prepare.adapter.MCQRecycler;
import com.obvelia.medical.obvelia.prepare.adapter.McqVideoSmothScrollAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class VideoBank1 extends Fragment {

    /**
     * Current user, loaded in onCreateView and passed to MCQRecycler.
     */
    User user;
    DatabaseHandler databaseHandler;
    @BindView(R.id.lesson_list)
    public RecyclerView recyclerViewMain;

    @BindView(R.id.single)
    LinearLayout singleLinearLayout;

    @BindView(R.id.image)
    CircleImageView imageView;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.text2)
    TextView text2;


    public static int flag = 0;
    @BindView(R.id.filter_button)
    LinearLayout filter_button;

    @BindView(R.id.control_dialog)
    RelativeLayout filter;

    @BindView(R.id.question_layout)
    LinearLayout question_layput;

    @BindView(R.id.qbank_option_layout)
    LinearLayout qbank_option;

    @BindView(R.id.video_layout)
    LinearLayout video_layout;

    @BindView(R.id.video_option_layout)
    LinearLayout  video_option;

    @BindView(R.id.video_img_txt)
    TextView video_image_text;

    @BindView(R.id.list_expand_txt)
    TextView list_expand_text;

    @BindView(R.id.all_video_option_txt)
    TextView all_video;

    @BindView(R.id.completed_video_option_txt)
    TextView completed_video;

    @BindView(R.id.paused_video_option_txt)
    TextView paused_video;

    @BindView(R.id.unattempted_video_option_txt)
    TextView unattempted_video;


    @BindView(R.id.question_img_txt)
    TextView questions_img_text;

    @BindView(R.id.q_bank_list_expand_txt)
    TextView q_bank_list_expand;

    @BindView(R.id.all_question_option_txt)
    TextView all_question;

    @BindView(R.id.completed_question_option_txt)
    TextView complted_question;

    @BindView(R.id.paused_question_option_txt)
    TextView paused_question;

    @BindView(R.id.unattempted_question_option_txt)
    TextView unattemptedquestin;
    @BindView(R.id.text3)
    TextView text3;
    MCQRecycler mcqRecycler;

    Prepare_Second_Page_Fragment f1;
    public static int outside = 0;
    public static SwipeRefreshLayout swipeRefreshLayout;


    SharedPreferences sharedPreferences;
    /**
     * Static and shared by every instance, so its contents when onCreateView runs decide between
     * list mode and single-card mode; filter reads it too, and a LinkedHashMap iterates in
     * insertion order, so dialog rows follow the order keys were added.
     */
    public static LinkedHashMap<String, ArrayList<McqTabValues>> hashMaps;

    String aes;

    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView and is used once in
     * onDestroyView; it stays null until the view is created.
     */
    Unbinder unbinder = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.prepare_dashboard_fragment, container, false);

        // Binding must come first, because every view field used below is null until this call
        // fills it.
        unbinder = ButterKnife.bind(this, v);

        Constant.outside = 1;
        databaseHandler = new DatabaseHandler(getContext());
        DataHandlerUser dataHandlerUser = new DataHandlerUser();
        // The key stored under "AESKey" in the "surgery" preferences is passed to getUser together
        // with the database handler.
        sharedPreferences = getContext().getSharedPreferences("surgery", getContext().MODE_PRIVATE);
        aes = sharedPreferences.getString("AESKey", "");
        user = dataHandlerUser.getUser(databaseHandler, aes);
        // A null or empty map skips both modes, leaving the RecyclerView without an adapter and
        // the card layout untouched.
        if (hashMaps != null && hashMaps.size() > 0) {
            boolean single = false;
            String onlyKey = "", require = "";
            // Single mode needs all three conditions: exactly one key, a list of exactly one item,
            // and getIsOnline() equal to 0; one key with two items, or one item that is online,
            // falls back to list mode.
            if (hashMaps.size() == 1) {
                // With one key the loop runs once, so onlyKey ends up as that key.
                for (Map.Entry<String, ArrayList<McqTabValues>> entry : hashMaps.entrySet()) {
                    onlyKey = entry.getKey();
                }
                ArrayList<McqTabValues> mcqTabValues = hashMaps.get(onlyKey);
                // The key may map to a null list, hence the null check before reading its size.
                if (mcqTabValues != null && mcqTabValues.size() == 1) {
                    if (mcqTabValues.get(0).getIsOnline() == 0) {
                        single = true;
                        require = mcqTabValues.get(0).getName();
                    }
                }
            }
            if (!single) {

                mcqRecycler = new MCQRecycler(getContext(), hashMaps, getFragmentManager(), 1, user, 2, filter, filter_button);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                recyclerViewMain.setHasFixedSize(true);
                recyclerViewMain.setNestedScrollingEnabled(false);
                recyclerViewMain.setLayoutManager(mLayoutManager);
                recyclerViewMain.setAdapter(mcqRecycler);
                // The earlier scroll position is restored only when both static flags hold these
                // exact values; otherwise the list opens at the top.
                if (Prepare_Second_Page_Fragment.refresh_from_video == 1 && VideoActivity.fromvideobank == 2) {
                    recyclerViewMain.scrollToPosition(VideoActivity.outside_postion);
                }
            } else {
                // Single mode hides the list and shows the card layout in its place.
                singleLinearLayout.setVisibility(View.VISIBLE);
                recyclerViewMain.setVisibility(View.GONE);


                // Malformed entries are ignored and leave the single view partly filled
                try {
                    // split takes a regular expression, so each dot matches any one character
                    // around the two colons; a name such as N.::.U.::.D.::.T yields N for the
                    // title, U as the image source, D after the activation label and T for the
                    // last line.
                    String[] parts = require.split(".::.");


                    name.setText(parts[0]);

                    // Picasso scales the image to the view's size and shows the launcher icon both
                    // while loading and when loading fails.
                    Picasso.with(getContext()).load(parts[1]).placeholder(R.drawable.ic_launcher).fit().error(R.drawable.ic_launcher).into(imageView);

                    text2.setText("Activation Date: " + parts[2]);
                    text3.setText(parts[3]);


                } catch (IllegalArgumentException | NullPointerException e) {
                } catch (RuntimeException e) {
                } catch (Exception e) {
                }


            }

        }

        // Runs in both modes and also when the map is empty, so the filter button always starts
        // hidden.
        filter_button.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onDestroyView() {
        // Clears every bound field and the three click listeners; a second call on the same
        // binding throws IllegalStateException.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.filter_button)
    public void filter_button() {
        // Any state other than VISIBLE, INVISIBLE included, counts as hidden and switches the
        // panel to VISIBLE.
        if (filter.getVisibility() == View.VISIBLE) {
            filter.setVisibility(View.GONE);
        } else {
            filter.setVisibility(View.VISIBLE);

        }

    }

    @OnClick(R.id.video_layout)
    public void onVideoClick() {
        // Same toggle as filter_button, applied to the video options panel.
        if (video_option.getVisibility() == View.VISIBLE) {
            video_option.setVisibility(View.GONE);
        } else {
            video_option.setVisibility(View.VISIBLE);

        }
    }

    @OnClick(R.id.question_layout)
    public void onquestionClick() {
        // Same toggle as filter_button, applied to the question bank options panel.
        if (qbank_option.getVisibility() == View.VISIBLE) {
            qbank_option.setVisibility(View.GONE);
        } else {
            qbank_option.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Expects a dialog whose layout contains a ListView with id recycler_view; with a null or
     * empty map it neither fills nor shows the dialog.
     */
    public void filter(Dialog dialog) {
        if (hashMaps != null && hashMaps.size() > 0) {

            ArrayList<String> strings = new ArrayList<>();
            for (Map.Entry<String, ArrayList<McqTabValues>> entry : hashMaps.entrySet()) {
                // Each row's text is the key, the ".::." separator and the item count, so key K
                // with 3 items gives "K.::.3 Modules".
                strings.add(entry.getKey() + ".::." + entry.getValue().size() + " Modules");
            }

            McqVideoSmothScrollAdapter scrollSolutionAdapter = new McqVideoSmothScrollAdapter(strings, getContext(), null, dialog, null, 2, null, VideoBank1.this);
            ListView recyclerView = dialog.findViewById(R.id.recycler_view);

            recyclerView.setAdapter(scrollSolutionAdapter);


            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // OR-ing keeps the flags already set, and FLAG_DIM_BEHIND makes the dimAmount below
            // darken the window behind the dialog.
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // 0.0-1.0
            params.dimAmount = 0.6f;
            dialog.getWindow().setAttributes(params);

            dialog.getWindow().setBackgroundDrawableResource(R.color.grey);


            // The dialog is shown only after its adapter and window attributes are in place.
            dialog.show();

        }

    }


}
