/*
 * Builds the home screen. It looks up the course header views into static fields, reads the
 * "AESKey" preference, loads stored dashboard titles through DatabaseHandler and lists their names
 * with HomePageMainListAdapter. It then hands the key, database, list, adapter and this activity
 * to MainActivityHelper.volleyInitialString and shows the footer. The adapter is set before the
 * request starts, so stored titles are visible while it runs.
 */
package com.obvelia.medical.obvelia;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandler;
import com.obvelia.medical.obvelia.model.Course;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.model.dashBoardCourseTitle;

import java.util.ArrayList;

/**
 * Home: the stored dashboard titles, then the dashboard request (MainActivityHelper), whose reply
 * fills the current course header and the titles list through these statics.
 */
public class MainActivity extends CommonActivity {
    /**
     * These fields are static, so they belong to the class, not to one screen; each onCreate
     * repoints them at the newest MainActivity's views and objects.
     */
    public static User user;
    public static ArrayList<Course> courses;
    public static int currentId;
    public static int currentNumber;
    public static ProgressBar progressBar;
    public static TextView textView;
    public static ImageView imageView;
    public static LinearLayout linearLayout;

    /** The helper that sent the dashboard request; BackgroundOperation hands the reply back to it. */
    public MainActivityHelper mainActivityHelper;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        progressBar = findViewById(R.id.progress_bar);
        textView = findViewById(R.id.course_name);
        imageView = findViewById(R.id.course_image);
        linearLayout = findViewById(R.id.course_header);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The same key is used to read the stored titles and is passed on to the request.
        String aes = getSharedPreferences("surgery", Context.MODE_PRIVATE).getString("AESKey", "");
        DatabaseHandler db = new DatabaseHandler(this);
        user = new DataHandlerUser().getUser();
        ArrayList<dashBoardCourseTitle> titles = db.getCourseTitle(1, aes);
        // Names are copied into a parallel list in the same order, so row i shows
        // titles.get(i).getName(); both lists go to the adapter.
        ArrayList<String> names = new ArrayList<>();
        for (dashBoardCourseTitle title : titles) {
            names.add(title.getName());
        }
        HomePageMainListAdapter adapter = new HomePageMainListAdapter(this, names, titles);
        recyclerView.setAdapter(adapter);
        mainActivityHelper = new MainActivityHelper();
        // Receives the same adapter and list that are already on screen, along with the database
        // and key used to fill them.
        mainActivityHelper.volleyInitialString(this, aes, db, recyclerView, adapter, this);

        new FooterHelper().showFooter(this);
    }
}
