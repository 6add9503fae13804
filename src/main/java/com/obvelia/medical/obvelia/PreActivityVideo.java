/*
 * Shows a faculty profile (image, name, subject and info) for a subtopic before its video, and
 * opens VideoActivity on tap. onCreate reads the subtopic id from the intent, loads the AES key
 * from preferences and the user from the database. setContentData then sends an encrypted request
 * with the id and the user's email and fills the views from the reply. The start button passes the
 * same id on to VideoActivity.
 */
package com.obvelia.medical.obvelia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandler;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.video.adapter.InfoFragment;
import com.obvelia.medical.obvelia.video.adapter.RelatedVideoFragment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class PreActivityVideo extends AppCompatActivity {

    @BindView(R.id.image)
    CircleImageView imageView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.subject)
    TextView subject;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.start)
    LinearLayout start;

    User user;
    DatabaseHandler databaseHandler;
    int subjectId;
    SharedPreferences sharedPreferences;
    String aes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_video);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Needs intent extras: getInt gives 0 when "subjectId" is absent, but a missing extras
        // bundle throws here.
        subjectId = intent.getExtras().getInt("subjectId");


        sharedPreferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);

        // Defaults to "" when no key is stored; the key is used to read the user below.
        aes = sharedPreferences.getString("AESKey", "");


        databaseHandler = new DatabaseHandler(getApplicationContext());

        DataHandlerUser dataHandler = new DataHandlerUser();

        // user must be non-null for setContentData; otherwise getEmail throws inside its try, the
        // catch swallows it, and the progress bar stays visible.
        user = dataHandler.getUser(databaseHandler, aes);

        setContentData();
    }

    public void setContentData() {
        // Shown until a reply. notifyError hides it and says the request failed.
        progressBar.setVisibility(View.VISIBLE);
        IResult mResultCallback = new IResult() {
            @Override
            public void notifySuccess(String requestType, JSONObject response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // Only the first facultyInfo entry is used; an empty array or a missing key
                    // throws JSONException, and the text views stay unset.
                    JSONObject jsonObject = response.getJSONArray("facultyInfo").getJSONObject(0);
                    try {
                        // Image errors are caught separately, so the text fields below are still
                        // filled.
                        Picasso.with(getApplicationContext()).load("" + jsonObject.get("image")).placeholder(R.drawable.logo).fit().error(R.drawable.logo).into(imageView);
                    } catch (IllegalArgumentException | NullPointerException e) {
                    } catch (RuntimeException e) {
                    } catch (Exception e) {

                    }
                    name.setText(jsonObject.getString("name"));
                    subject.setText(jsonObject.getString("subject"));
                    content.setText(jsonObject.getString("info"));
                } catch (JSONException ex) {
                }
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PreActivityVideo.this, "Something went wrong,please try again later", Toast.LENGTH_SHORT).show();
            }
        };
        HelperVolley mVolleyService = new HelperVolley(mResultCallback, getApplicationContext());
        JSONObject sendObj = null;
        try {
            // Parameters go as one query string: subjectId 12 gives "subTopicID=12&email="
            // followed by the user's email, which HelperVolley encrypts before posting.
            mVolleyService.postDataVolleyParamsEncrypted("POSTCALL", "subTopicID="+subjectId+"&email="+user.getEmail(), sendObj, getApplicationContext(), "https://service.example/api/app/v2/videoInfo.php?");
        } catch (Exception e) {


        }
    }

    @OnClick(R.id.start)
    public void onStartVideo() {
        Intent intent = new Intent(getApplicationContext(), VideoActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("paper", "0");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Clears the static info text and the related-video map held by those fragment classes
        // before VideoActivity starts.
        InfoFragment.infomation = "";
        RelatedVideoFragment.relatedVideosTreeMap = null;
        startActivity(intent);
    }
}
