/*
 * Lists courses in a dialog, one row per course with its name in a bold font and its image, and
 * posts the chosen course to the server when a row is tapped. getView builds each row and attaches
 * a click listener that stores the course id in selected and calls updateCourse. updateCourse
 * checks connectivity and sends the user's email and the course id. On success it dismisses the
 * dialog and restarts MainActivity; on failure it shows a toast and leaves the dialog open.
 */
package com.obvelia.medical.obvelia.Helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.MainActivity;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.model.Course;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ChangeCourseAdapter extends BaseAdapter {
    ArrayList<Course> courses;
    /**
     * Context of the list view, refreshed on every getView call and used for inflating, assets and
     * image loading; context below comes from the constructor and serves the network call, toasts
     * and the restart.
     */
    Context c;
    Dialog dialog;
    /**
     * Id of the most recently tapped course, set just before updateCourse runs; it stays 0 until
     * the first tap.
     */
    public int selected;
    Context context;
    String email;
    NetworkConnection networkConnection;


    public ChangeCourseAdapter(ArrayList<Course> courses, Dialog dialog, Context context, String email) {
        this.courses = courses;
        this.dialog = dialog;
        this.context = context;
        this.email = email;
        // Built once per adapter and reused by each updateCourse call for its connectivity check.
        networkConnection = new NetworkConnection(context);
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids run from 0 to getCount() - 1.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        c = viewGroup.getContext();
        LayoutInflater layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, since the recycled view passed in is not reused;
        // the Holder below lives only for this call.
        view = layoutInflater.inflate(R.layout.change_course_elements, viewGroup, false);

        final Holder holder = new Holder();
        holder.textView = view.findViewById(R.id.option);
        holder.imageView = view.findViewById(R.id.image);
        holder.layout = view.findViewById(R.id.layout);
        try {

            holder.textView.setText(courses.get(i).getName());
            holder.courseID = courses.get(i).getId();
            // The font is loaded from assets on each bind. If this throws, the catch below leaves
            // the row showing its text but with no click listener or image.
            Typeface font1 = Typeface.createFromAsset(c.getAssets(), "Now-Bold_0.otf");
            holder.textView.setTypeface(font1);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the course at the position captured when the row was bound, so if the
                    // list changes between binding and tap, the index may point to a different
                    // course.
                    selected = courses.get(i).getId();
                    updateCourse(selected);
                }
            });
            // Loaded last, so an image path the loader refuses (an empty one) leaves the name
            // and the click listener set.
            Picasso.with(c).load(courses.get(i).getImage()).placeholder(R.drawable.logo1).fit().error(R.drawable.logo1).into(holder.imageView);
        } catch (IllegalArgumentException | NullPointerException e) {
        } catch (RuntimeException e) {
        }
        return view;
    }

    /**
     * Posts the course change as plain form fields, with the course sent as text: 42 becomes "42".
     * Without a connection, only a toast is shown and nothing is sent.
     */
    public void updateCourse(int course) {
        if (networkConnection.isConnectingToInternet()) {
            IResult mResultCallback = new IResult() {
                @Override
                public void notifySuccess(String requestType, JSONObject response) {
                    Log.e("response......", response.toString());
                    // The dialog closes only on success, so after an error the user can pick
                    // again.
                    dialog.dismiss();
                    Intent intent = new Intent(context, MainActivity.class);
                    // NEW_TASK lets startActivity run from a context that is not an activity;
                    // CLEAR_TOP removes any activities above an existing MainActivity in the task,
                    // so that instance comes back on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }

                @Override
                public void notifyError(String requestType, VolleyError error) {
                    Toast.makeText(context,"Something went wrong,please try again later",Toast.LENGTH_SHORT).show();
                }
            };
            HelperVolley mVolleyService = new HelperVolley(mResultCallback, context);
            JSONObject sendObj = null;
            HashMap<String, String> hashMap1 = new HashMap<>();
            hashMap1.put("email", email);
            hashMap1.put("screen", "2");
            hashMap1.put("courseID", "" + course);
            hashMap1.put("appName", Constant.appName);
            hashMap1.put("platform", "android");
            hashMap1.put("version", "13");

            Log.e("hashmap1", hashMap1.toString());
            mVolleyService.postDataVolleyParams("POSTCALL", "https://service.example/api/app/v2/userInfoFinal.php?", sendObj, hashMap1);
        } else {
            Toast.makeText(context, "No Internet Connection Found", Toast.LENGTH_SHORT).show();
        }

    }

    class Holder {
        LinearLayout layout;
        TextView textView;
        ImageView imageView;
        int courseID;

    }
}
