/*
 * Lists video and question modules grouped by section, and lets the user narrow the list by
 * progress through a filter panel. onCreateView binds the views and loads the user with the stored
 * AESKey preference. If the static hashMaps map is non-empty, it then either shows that map whole
 * or replays the last filter, which is stored in the static filteredStatus. Each filter handler
 * asks DatabaseHandlerPrepare for a grouped map, keeps it in filtered and hands it to setCommon,
 * which rebuilds the RecyclerView adapter. A SharedPreferences listener closes the panel when
 * backPrepareFilter changes, and filter fills a dialog with the section names of whichever map is
 * current.
 */
package com.obvelia.medical.obvelia.prepare.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerPrepare;
import com.obvelia.medical.obvelia.LoginHelper;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.VideoActivity;
import com.obvelia.medical.obvelia.model.McqTabValues;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.prepare.adapter.MCQRecycler;
import com.obvelia.medical.obvelia.prepare.adapter.McqVideoSmothScrollAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class VideoBank extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    @BindView(R.id.lesson_list)
    public RecyclerView recyclerViewMain;
    Unbinder unbinder = null;
    /**
     * These are static, so their values are shared by all instances and survive the view being
     * recreated. filteredOn is 1 only while the filter panel is open. filteredStatus records the
     * last filter applied: 0 for none, and 1 to 8 as matched by the switch in onCreateView.
     */
    public static int flag = 0,outside=0,filteredOn=0,filteredStatus = 0;
    MCQRecycler mcqRecycler;
    DatabaseHandler databaseHandler;
    User user;
    /**
     * Static source map for the unfiltered list; onCreateView binds nothing from it unless it is
     * non-null and non-empty.
     */
    public static LinkedHashMap<String,ArrayList<McqTabValues>> hashMaps;
    String aes;
    SharedPreferences sharedPreferences;
    public static SwipeRefreshLayout swipeRefreshLayout;
    DatabaseHandlerPrepare databaseHandlerPrepare;
    /**
     * Holds the last query result. filter() reads it instead of hashMaps whenever filteredStatus
     * is not 0 and it is not null.
     */
    LinkedHashMap<String,ArrayList<McqTabValues>> filtered;
    @BindView(R.id.lessons_list_expand_txt)
    TextView lessions_expand;
    @BindView(R.id.lessons_img_txt)
    TextView lessions_img;
    @BindView(R.id.video_img_txt)
    TextView video_image_text;
    @BindView(R.id.question_img_txt)
    TextView questions_img_text;
    @BindView(R.id.textlessions)
    TextView textLessions;
    @BindView(R.id.list_expand_txt)
    TextView list_expand_text;
    @BindView(R.id.lession_icon)
    TextView lession_icon;
    @BindView(R.id.completed_question_option_txt)
    TextView complted_question;
    @BindView(R.id.unattempted_question_option_txt)
    TextView unattemptedquestin;
    @BindView(R.id.q_bank_list_expand_txt)
    TextView q_bank_list_expand;
    @BindView(R.id.arrow_txt)
    TextView arrow_text_icon;
    @BindView(R.id.completed_video_option_txt)
    TextView completed_video;
    @BindView(R.id.unattempted_video_option_txt)
    TextView unattempted_video;
    @BindView(R.id.image)
    CircleImageView imageView;
    @BindView(R.id.name)
    TextView name ;
    @BindView(R.id.text2)
    TextView text2 ;
    @BindView(R.id.text3)
    TextView text3 ;
    @BindView(R.id.paused_question_option_txt)
    TextView paused_question;
    @BindView(R.id.paused_video_option_txt)
    TextView paused_video;
    @BindView(R.id.all_video_option_txt)
    TextView all_video;
    @BindView(R.id.all_question_option_txt)
    TextView all_question;

    @BindView(R.id.qbank_option_layout)
    LinearLayout qbank_option;

    @BindView(R.id.lessons_option_layout)
    public LinearLayout lessionsLayout;

    @BindView(R.id.video_option_layout)
    LinearLayout video_option;
    Prepare_Second_Page_Fragment prepareSecondPageFragment;
    @BindView(R.id.filter_button)
    LinearLayout filter_button;
    @BindView(R.id.single)
    LinearLayout singleLinearLayout;
    @BindView(R.id.question_layout)
    LinearLayout question_layput;
    @BindView(R.id.video_layout)
    LinearLayout video_layout;
    @BindView(R.id.control_dialog)
    RelativeLayout filter;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.prepare_dashboard_fragment, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Created before any filter handler can run, since every handler checks it for null and
        // skips its query otherwise.
        databaseHandlerPrepare = new DatabaseHandlerPrepare();
        Constant.outside = 2;
        databaseHandler = new DatabaseHandler(getContext());
        DataHandlerUser dataHandlerUser = new DataHandlerUser();
        sharedPreferences = getContext().getSharedPreferences("surgery", Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // A missing or 0 value is replaced by 2. Because the listener was registered just above,
        // this write can also reach onSharedPreferenceChanged, which only hides the panel if it is
        // visible.
        int backFilterPrepare = sharedPreferences.getInt("backPrepareFilter",0);
        if(backFilterPrepare==0){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("backPrepareFilter", 2);
            editor.commit();
        }
        aes = sharedPreferences.getString("AESKey", "");
        user = dataHandlerUser.getUser(databaseHandler, aes);
        // The open-panel flag is reset for every new view, while filteredStatus is kept and
        // replayed below.
        filteredOn = 0;
        if(hashMaps!=null&&hashMaps.size()>0){

            String keyOfAlone="";
            if(hashMaps.size()==1){
                for (Map.Entry<String, ArrayList<McqTabValues>> entry : hashMaps.entrySet()) {
                    keyOfAlone =entry.getKey();
                }
                ArrayList<McqTabValues> hashMapArrayList = new ArrayList<>();
                hashMapArrayList = hashMaps.get(keyOfAlone);
                if(hashMapArrayList!=null&&hashMapArrayList.size()==1&&hashMapArrayList.get(0).getIsOnline()==0){
                    String name = hashMapArrayList.get(0).getName();
                }
            }
            try {
                // Loads the icon font from the app assets for the icon text views; if loading
                // fails, the exception is ignored and those views keep their current typeface.
                Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fontawesome-webfont.ttf");
                arrow_text_icon.setTypeface(font);
                video_image_text.setTypeface(font);
                questions_img_text.setTypeface(font);
                list_expand_text.setTypeface(font);
                q_bank_list_expand.setTypeface(font);
                lession_icon.setTypeface(font);
                lessions_expand.setTypeface(font);
                lessions_img.setTypeface(font);

            } catch (Exception e) {

            }
            // restore the filter that was active last time
            switch (filteredStatus){
                // Each case reruns the matching click handler, which queries the database again,
                // updates the label and rebuilds the adapter.
                case 1:
                    completedVideo();
                    break;
                case 2:
                    pauseVideo();
                    break;
                case 3:
                    untttamptedVideo();
                    break;
                case 4:
                    completedQuestion();
                    break;
                case 5:
                    pauseQuestion();
                    break;
                case 6:
                    untttamptedQuestion();
                    break;
                case 7:
                    allVideo();
                    break;
                case 8:
                    allQuestion();
                    break;
                // With no saved filter the whole static map is shown; this branch does the same
                // work as setCommon(hashMaps).
                case 0:
                    mcqRecycler = new MCQRecycler(getContext(), hashMaps, getFragmentManager(), 1,user,1,filter,filter_button);
                    LinearLayoutManager mLayoutManager;
                    mLayoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
                    recyclerViewMain.setHasFixedSize(true);
                    recyclerViewMain.setNestedScrollingEnabled(false);
                    recyclerViewMain.setLayoutManager(mLayoutManager);
                    recyclerViewMain.setAdapter(mcqRecycler);
                    // Scrolls back to the row stored in VideoActivity.outside_postion only when
                    // refresh_from_video and fromvideobank both equal 1.
                    if(prepareSecondPageFragment.refresh_from_video==1&&VideoActivity.fromvideobank==1){
                        recyclerViewMain.scrollToPosition(VideoActivity.outside_postion);
                    }
                    break;
            }

        }
        // The filter button is shown on every new view, while the question layout appears only
        // when quesBank equals 1.
        filter_button.setVisibility(View.VISIBLE);
        if(prepareSecondPageFragment.quesBank==1){
            question_layput.setVisibility(View.VISIBLE);
        }


        return v;
    }

    @OnClick(R.id.filter_button)
    public void filter_button(){
        if(filter.getVisibility()==View.VISIBLE){
            filteredOn=0;
            filter.setVisibility(View.GONE);
            recyclerViewMain.setClickable(true);
        }
        else {
            filteredOn=1;
            filter.setVisibility(View.VISIBLE);
            recyclerViewMain.setClickable(false);
        }
    }



    @OnClick(R.id.video_option_layout)
    public void onVideoClick(){
        if(video_option.getVisibility()==View.VISIBLE){
            video_option.setVisibility(View.GONE);
            list_expand_text.setText(getResources().getString(R.string.caret_down));
        }else {
            video_option.setVisibility(View.VISIBLE);
            list_expand_text.setText(getResources().getString(R.string.caret_up));
        }
    }
    @OnClick(R.id.lessons_option_layout)
    public void allLessions(){
        filteredOn=0;
        filteredStatus = 0;
        textLessions.setText("All Lessons ");
        filter.setVisibility(View.GONE);
        try {
            if(databaseHandlerPrepare!=null&&databaseHandler!=null){
                filtered = databaseHandlerPrepare.getFilteredMcqTabValues(databaseHandler,aes,"video",1,3);
                setCommon(filtered);
            }
        }catch (Exception e){

        }

    }
    @OnClick(R.id.q_bank_list_expand_txt)
    public void onquestionClick(){
        if(qbank_option.getVisibility()==View.VISIBLE){
            qbank_option.setVisibility(View.GONE);
            q_bank_list_expand.setText(getResources().getString(R.string.caret_down));
        }else {
            qbank_option.setVisibility(View.VISIBLE);
            q_bank_list_expand.setText(getResources().getString(R.string.caret_up));
        }
    }


    @OnClick(R.id.all_video_option_txt)
    public void allVideo(){
        filteredOn=0;
        filteredStatus = 7;
        textLessions.setText("All Videos ");
        filter.setVisibility(View.GONE);
        try {
            if(databaseHandlerPrepare!=null&&databaseHandler!=null){
                // Category 1 is used by every video filter and 2 by every question filter; the
                // last argument picks the progress state, here 7.
                filtered = databaseHandlerPrepare.getFilteredMcqTabValues(databaseHandler,aes,"video",1,7);
                setCommon(filtered);
            }
        }catch (Exception e){

        }

    }
    @OnClick(R.id.completed_video_option_txt)
    public void completedVideo(){
        filteredOn=0;
        filter.setVisibility(View.GONE);
        try {
            if(databaseHandlerPrepare!=null&&databaseHandler!=null){
                filtered = databaseHandlerPrepare.getFilteredMcqTabValues(databaseHandler,aes,"video",1,1);
                if(filtered!=null){
                    filteredStatus =1;
                    textLessions.setText("Completed Videos ");
                    setCommon(filtered);
                }else{
                    LoginHelper loginHelper = new LoginHelper();
                    loginHelper.showToast("No Videos in this section",getActivity());
                }
            }
        }catch (Exception e){

        }
    }
    @OnClick(R.id.paused_video_option_txt)
    public void pauseVideo() {
        filteredOn=0;
        filter.setVisibility(View.GONE);
        try {
            if (databaseHandlerPrepare != null && databaseHandler != null) {
                filtered = databaseHandlerPrepare.getFilteredMcqTabValues(databaseHandler, aes, "video", 1, 0);
                if (filtered != null) {
                    filteredStatus =2;
                    textLessions.setText("Paused Videos ");
                    setCommon(filtered);
                } else {
                    LoginHelper loginHelper = new LoginHelper();
                    loginHelper.showToast("No Videos in this section", getActivity());

                }

            }
        }catch (Exception e){

        }
    }
    @OnClick(R.id.unattempted_video_option_txt)
    public void untttamptedVideo(){
        filteredOn=0;
        filter.setVisibility(View.GONE);
        try {
            if(databaseHandlerPrepare!=null&&databaseHandler!=null){
                filtered = databaseHandlerPrepare.getFilteredMcqTabValues(databaseHandler,aes,"video",1,2);
                if(filtered!=null){
                    filteredStatus = 3;
                    textLessions.setText("Unattempted Videos ");
                    setCommon(filtered);
                }else{
                    LoginHelper loginHelper = new LoginHelper();
                    loginHelper.showToast("No Videos in this section",getActivity());
                }
            }
        }catch (Exception e){

        }
    }

    @OnClick(R.id.all_question_option_txt)
    public void allQuestion(){
        filteredOn=0;
        filteredStatus = 8;
        textLessions.setText("All Questions ");
        filter.setVisibility(View.GONE);
        try {
            if(databaseHandlerPrepare!=null&&databaseHandler!=null){
                filtered = databaseHandlerPrepare.getFilteredMcqTabValues(databaseHandler,aes,"video",2,8);
                if(filtered!=null){
                    setCommon(filtered);
                }else{
                    LoginHelper loginHelper = new LoginHelper();
                    loginHelper.showToast("No Modules in this section",getActivity());
                }
            }
        }catch (Exception e){

        }
    }

    @OnClick(R.id.lessons_option_layout)
    public void lessionLayout() {
        if (lessionsLayout.getVisibility() == View.GONE) {
            lessionsLayout.setVisibility(View.VISIBLE);
            lessions_expand.setText(getResources().getString(R.string.caret_up));
        } else {
            lessionsLayout.setVisibility(View.GONE);
            lessions_expand.setText(getResources().getString(R.string.caret_down));
        }
    }

    @OnClick(R.id.completed_question_option_txt)
    public void completedQuestion(){
        filteredOn=0;
        filter.setVisibility(View.GONE);
        try {
            if(databaseHandlerPrepare!=null&&databaseHandler!=null){
                filtered = databaseHandlerPrepare.getFilteredMcqTabValues(databaseHandler,aes,"video",2,1);
                if(filtered!=null){
                    filteredStatus = 4;
                    textLessions.setText("Completed Modules ");
                    setCommon(filtered);
                }else{
                    LoginHelper loginHelper = new LoginHelper();
                    loginHelper.showToast("No Modules in this section",getActivity());
                }
            }
        }catch (Exception e){

        }
    }
    @OnClick(R.id.paused_question_option_txt)
    public void pauseQuestion(){
        filteredOn=0;
        filter.setVisibility(View.GONE);
        try {
            if(databaseHandlerPrepare!=null&&databaseHandler!=null){
                filtered = databaseHandlerPrepare.getFilteredMcqTabValues(databaseHandler,aes,"video",2,0);
                if(filtered!=null){
                    filteredStatus = 5;
                    textLessions.setText("Paused Modules ");
                    setCommon(filtered);
                }else{
                    LoginHelper loginHelper = new LoginHelper();
                    loginHelper.showToast("No Modules in this section",getActivity());

                }
            }
        }catch (Exception e){

        }
    }
    @OnClick(R.id.unattempted_question_option_txt)
    public void untttamptedQuestion(){
        filteredOn=0;
        filter.setVisibility(View.GONE);
        try {
            if(databaseHandlerPrepare!=null&&databaseHandler!=null){
                filtered = databaseHandlerPrepare.getFilteredMcqTabValues(databaseHandler,aes,"video",2,2);
                if(filtered!=null){
                    filteredStatus = 6;
                    textLessions.setText("Unattempted Modules ");
                    setCommon(filtered);
                }else{
                    LoginHelper loginHelper = new LoginHelper();
                    loginHelper.showToast("No Modules in this section",getActivity());

                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Rebuilds the list from the given map. The parameter shadows the static hashMaps, so the new
     * MCQRecycler and a fresh vertical LinearLayoutManager show exactly the map passed in. The
     * adapter also receives the filter panel and filter button. The scroll position is restored
     * under the same two flags as in onCreateView.
     */
    public void setCommon(LinkedHashMap<String,ArrayList<McqTabValues>> hashMaps){
        mcqRecycler = new MCQRecycler(getContext(), hashMaps, getFragmentManager(), 1,user,1,filter,filter_button);
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        recyclerViewMain.setHasFixedSize(true);
        recyclerViewMain.setNestedScrollingEnabled(false);
        recyclerViewMain.setLayoutManager(mLayoutManager);
        recyclerViewMain.setAdapter(mcqRecycler);
        if(prepareSecondPageFragment.refresh_from_video==1&&VideoActivity.fromvideobank==1){
            recyclerViewMain.scrollToPosition(VideoActivity.outside_postion);
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before unbinding, because after unbind the bound views such as
        // filter are cleared and onSharedPreferenceChanged could no longer use them.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if("backPrepareFilter".equals(key)){
            if(filter.getVisibility()==View.VISIBLE){
                filteredOn=0;
                filter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the dialog's ListView with one row per section. It uses filtered when a filter has
     * been recorded and a result is held, and the static map otherwise. Nothing happens unless the
     * static map is non-empty, even when filtered has entries.
     */
    public void filter(Dialog dialog){

        ListView recyclerView;
        WindowManager.LayoutParams params;
        if(hashMaps!=null&&hashMaps.size()>0){
            ArrayList<String> strings = new ArrayList<>();
            if(filteredStatus!=0&&filtered!=null){
                for (Map.Entry<String, ArrayList<McqTabValues>> entry : filtered.entrySet()) {
                    // Each row joins the section key and its item count with .::.; for example, a
                    // key Cardiology holding 3 items gives Cardiology.::.3 Modules.
                    strings.add(entry.getKey()+".::."+entry.getValue().size()+" Modules");
                }
            }else {
                for (Map.Entry<String, ArrayList<McqTabValues>> entry : hashMaps.entrySet()) {
                    strings.add(entry.getKey()+".::."+entry.getValue().size()+" Modules");
                }
            }
            // This fragment goes in the fifth argument slot with mode 3, unlike MCQBank, which
            // passes itself third with mode 1.
            McqVideoSmothScrollAdapter scrollSolutionAdapter = new McqVideoSmothScrollAdapter(strings,getContext(),null,dialog,this,3,null,null);
            recyclerView = dialog.findViewById(R.id.recycler_view);
            recyclerView.setAdapter(scrollSolutionAdapter);
            params = dialog.getWindow().getAttributes();
            // Dims the content behind the dialog to 0.6 and sets a grey window background before
            // showing it.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = (float) 0.6;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawableResource(R.color.grey);
            dialog.show();
        }


    }
}
