/*
 * Lists test papers from McqTabValues in a RecyclerView, showing each paper's name, syllabus,
 * duration or release date, question count and lock or progress glyph. onBindViewHolder copies the
 * paper's id, name, status, online flag, progress and date into the ViewHolder2, and the click
 * listeners set once in the holder's constructor read those copies. A row tap then opens results,
 * starts the test or shows a dialog. The share button posts the paper id through HelperVolley and
 * opens a share chooser with the url the server returns. takeTest hands the paper to TakeTest
 * through static fields and extras, then finishes the hosting activity.
 */
package com.obvelia.medical.obvelia.prepare.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.Helper.HelperUtil;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.Helper.NetworkConnection;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.model.McqTabValues;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.prepare.TakeTest;
import com.obvelia.medical.obvelia.testSeries.Analysis;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TestSeriesRecycler1 extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Context mContext;
    ArrayList<McqTabValues> paperInfos;
    FragmentManager fragmentManager;
    User user=null;
    String headTitle;
    /**
     * headId and headTitle are not shown in the list. takeTest only copies them onto TakeTest
     * before starting it.
     */
    int headId;

    public TestSeriesRecycler1(Context context, ArrayList<McqTabValues> paperInfos, FragmentManager fragmentManager, User user,int headId,String headTitle) {
        mContext = context;
        this.paperInfos = paperInfos;
        this.fragmentManager = fragmentManager;
        this.user=user;
        this.headId=headId;
        this.headTitle=headTitle;

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // the RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.testseries_list_adapter, parent, false);
        return new TestSeriesRecycler1.ViewHolder2(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast always holds, because onCreateViewHolder only ever creates ViewHolder2.
        TestSeriesRecycler1.ViewHolder2 viewHolder = (TestSeriesRecycler1.ViewHolder2) holder;

        try{
            String iconText=paperInfos.get(position).getImage();
            // The image field is read as a hexadecimal code point and turned into one glyph. For
            // example "41" parses to 65, which gives "A". A null, non-hex or out-of-range value is
            // caught, and the recycled view keeps whatever glyph it showed before.
            String iconChar= new String(Character.toChars(Integer.parseInt(iconText, 16)));
            viewHolder.imageView .setText(iconChar);}
        catch(IllegalArgumentException e){

        }
        catch (NullPointerException e){

        }
        catch (RuntimeException e){

        }
        viewHolder.mainText.setText(paperInfos.get(position).getName());

        // getSyllabus() must not be null. Both branches set the visibility of the text and its
        // heading explicitly, because a recycled row may still carry the state of an earlier
        // paper.
        if(!paperInfos.get(position).getSyllabus().equals("")){
            viewHolder.syllabusText.setText(paperInfos.get(position).getSyllabus());
            viewHolder.syllabusText.setVisibility(View.VISIBLE);
            viewHolder.syllabusTextHeading.setVisibility(View.VISIBLE);
        }
        else{

            viewHolder.syllabusText.setVisibility(View.GONE);
            viewHolder.syllabusTextHeading.setVisibility(View.GONE);
        }
        viewHolder.duration.setText(paperInfos.get(position).getDuration());
        // The status text is used as the question count, so "30" is shown as "30 Questions".
        viewHolder.numberofQuestions.setText(paperInfos.get(position).getStatusText()+" Questions");
        // For papers that are not online, the duration slot is reused for the paper date, or for
        // "coming soon" when the date is empty, and icon2 becomes a calendar; online papers keep
        // the layout's clock.
        if(paperInfos.get(position).getIsOnline()==0){
            viewHolder.icon2.setText(R.string.icon_cal);
            if(paperInfos.get(position).getPaperDate().equals("")){
                viewHolder.duration.setText("coming soon");

            }
            else {

                viewHolder.duration.setText(paperInfos.get(position).getPaperDate());
            }
        }
        else {
            viewHolder.icon2.setText("\uf017");
        }


        // This resets icon3 to visible on every bind, because unlocked offline papers hide it and
        // a recycled row would otherwise stay hidden.
        viewHolder.icon3.setVisibility(View.VISIBLE);
        // The glyph depends on status and progress. For an unlocked online paper, prevQuesOnline 1
        // gives the check glyph, 0 gives pause and 2 gives play, and any other value leaves the
        // old text. An unlocked paper that is not online hides the icon, and a status other than 1
        // shows the lock.
        if (paperInfos.get(position).getStatus() == 1){
            if(paperInfos.get(position).getIsOnline() ==1) {
                if (paperInfos.get(position).getPrevQuesOnline() == 1)
                    viewHolder.icon3.setText(R.string.icon_check_circle);
                if (paperInfos.get(position).getPrevQuesOnline() == 0)
                    viewHolder.icon3.setText(R.string.icon_pause_circle);
                if (paperInfos.get(position).getPrevQuesOnline() == 2)
                    viewHolder.icon3.setText(R.string.icon_play_circle);
            }
            else{
                viewHolder.icon3.setVisibility(View.GONE);
            }
        }
        else {
            viewHolder.icon3.setText(R.string.icon_lock);
        }

        // Every bind loads the icon font from assets again.
        Typeface font=Typeface.createFromAsset(mContext.getAssets(),"fontawesome-webfont.ttf");
        viewHolder.icon1.setTypeface(font);
        viewHolder.icon2.setTypeface(font);
        viewHolder.icon3.setTypeface(font);
        viewHolder.imageView.setTypeface(font);
        // These copies must be refreshed on every bind, because the listeners set in the
        // constructor outlive a single paper and read only these fields when tapped.
        viewHolder.paperId= ""+paperInfos.get(position).getId();
        viewHolder.paperName=paperInfos.get(position).getName();
        viewHolder.isComplete=paperInfos.get(position).getPrevQuesOnline();
        viewHolder.status=paperInfos.get(position).getStatus();
        viewHolder.isOnline=paperInfos.get(position).getIsOnline();
        viewHolder.date=paperInfos.get(position).getPaperDate();
        viewHolder.paperInfo=paperInfos.get(position);
        viewHolder.Share_icon.setTypeface(font);
        // If a text font fails to load, the catch leaves the default typefaces in place.
        try{
            Typeface font1 = Typeface.createFromAsset(mContext.getAssets(),"GOTHIC.TTF");
            viewHolder.duration.setTypeface(font1);
            viewHolder.numberofQuestions.setTypeface(font1);
            viewHolder.share_text.setTypeface(font1);
            viewHolder.syllabusText .setTypeface(font1);
            Typeface font2 = Typeface.createFromAsset(mContext.getAssets(),"Now-Bold_0.otf");
            viewHolder.mainText.setTypeface(font2);}
        catch(Exception ex){}
    }



    @Override
    public int getItemCount() {
        return paperInfos.size();
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {
        /**
         * The dialog is shown when a share starts. It is dismissed in the success callback, in the
         * error callback, or straight away when there is no connection.
         */
        ProgressDialog progressDialog;
        @BindView(R.id.package_list_syllabus)
        TextView syllabusText;
        @BindView(R.id.package_list_syllabus_heading)
        TextView syllabusTextHeading;
        @BindView(R.id.package_list_textView2)
        TextView mainText;
        @BindView(R.id.testseries_list_adapter_duration)
        TextView duration;
        @BindView(R.id.testseries_list_adapter_no_of_questions)
        TextView numberofQuestions;
        @BindView(R.id.book_discription_wishlist)
        TextView share_text;
        @BindView(R.id.share_icon)
        TextView Share_icon;
        String paperId;
        String paperName;
        McqTabValues paperInfo;
        int status;
        int isOnline;
        String date;
        @BindView(R.id.testseries_list_adapter_icon2)
        TextView icon2;
        @BindView(R.id.testseries_list_adapter_icon3)
        TextView icon3;
        @BindView(R.id.testseries_list_adapter_icon1)
        TextView icon1;
        int isComplete;
        @BindView(R.id.prepare_list_adapter_imageView)
        TextView imageView;
        @BindView(R.id.share)
        LinearLayout iconShare;


        public ViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The share flow checks connectivity first, then posts the paper id to
            // Constant.shareUrl. The chooser opens only from the asynchronous success callback.
            iconShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog= ProgressDialog.show(mContext,"","Loading...");
                    try {
                        NetworkConnection networkConnection = new NetworkConnection(mContext);
                        JSONObject sendObj = null;
                        if(networkConnection .isConnectingToInternet()) {
                            IResult mResultCallback = new IResult() {
                                @Override
                                public void notifySuccess(String requestType, JSONObject response) {
                                    progressDialog.dismiss();
                                    try {
                                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        sharingIntent.setType("text/plain");
                                        String shareBody =response.getString("url");
                                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                        mContext. startActivity(Intent.createChooser(sharingIntent, "Share via"));
                                    }
                                    catch (JSONException e){}
                                }

                                @Override
                                public void notifyError(String requestType, VolleyError error) {
                                    progressDialog.dismiss();
                                }
                            };
                            HelperVolley mVolleyService = new  HelperVolley(mResultCallback,mContext);
                            // The request body is a form-encoded string of the paper id, fixed
                            // helper, platform and course values, and the app name. The JSON
                            // argument is passed as null.
                            mVolleyService.postDataVolleyParamsEncrypted("POSTCALL","value="+paperId+"&helper=test&platform=android&courseID=1&appName="+Constant.appName, sendObj, mContext, Constant.shareUrl);

                        }
                        else{
                            progressDialog.dismiss();
                            Toast.makeText(mContext, "No Internet Connection Found", Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (Exception ex){

                    }
                }
            });
            // Tap routing for an unlocked online paper: isComplete 1 opens Analysis with "from"
            // set to "0", and 0 or 2 calls takeTest. An unlocked paper that is not online shows a
            // schedule dialog, and a locked paper shows the premium dialog. Both dialogs read
            // user.getCourseId(), so user must not be null here.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (status == 1) {
                        if (isOnline == 1) {
                            if (isComplete == 1) {
                                Intent intent = new Intent(mContext, Analysis.class);
                                intent.putExtra("paperId", "" + paperId);
                                intent.putExtra("paperName", paperName);
                                intent.putExtra("from", "0");
                                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mContext
                                // is not an Activity context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                            if (isComplete == 0) {

                                takeTest();
                            }
                            if (isComplete == 2) {

                                takeTest();
                            }
                        } else {
                            HelperUtil helperUtil = new HelperUtil();
                            // An empty date, or one containing "Coming", gives the generic
                            // message. Otherwise the date is put into the text, for example "This
                            // test will go live on " followed by the stored date.
                            helperUtil.showDialog(mContext, date.equals("")||date.contains("Coming") ? "This test will be live soon" : "This test will go live on " + date, "Want to see the complete schedule?", "close", 1, 2, user.getCourseId());

                        }
                    } else {
                        HelperUtil helperUtil= new HelperUtil();
                        helperUtil.showDialog (mContext,"This test is available only for Premium subscribers.","Want to check premium plan?","View Plan",0,1,user.getCourseId());
                    }
                }
            });
        }

        /**
         * Runs only when both user and mContext are set. It builds the exam URL from paperId and
         * the user's email, and places paperInfo, headId and headTitle in TakeTest's static fields
         * before starting it. It then casts mContext to Activity and finishes it, so mContext must
         * be an Activity. Every exception in the block is swallowed.
         */
        public void takeTest() {

            if (user != null&&mContext!=null) {
                try {
                    String examUrl = "https://exam.example/exam/initializeExam.php?paperID=" + paperId + "&userEmail=" + Uri.encode(user.getEmail(), "@") + "&app=1&android=1";


                    Intent intent = new Intent(mContext, TakeTest.class);
                    TakeTest.paperInfo=paperInfo;
                    TakeTest.headId=headId;
                    TakeTest.headTitle=headTitle;
                    intent.putExtra("takeTest", examUrl);
                    intent.putExtra("paperId", paperId);
                    intent.putExtra("paperName", paperName);
                    mContext.startActivity(intent);
                  ((Activity)mContext).finish();
                }

                catch (NullPointerException e) {

                } catch (IllegalStateException ise) {
                } catch (IllegalArgumentException e){

                }

                catch (Exception ee) {
                }}
        }
    }
}
