/*
 * Shows a list of Course entries as RecyclerView cells with a name and an image, and turns a tap
 * on a cell into navigation. The int fromFirstScreen picks the behaviour: with 2, rows are
 * relabelled as an India option and an abroad option, and a tap opens SelectionFragment. With 1, a
 * tap goes through updateCourseServer. That method either posts the course to the server or, when
 * SignUpUserCredentials.loginSingup is not 1, stores it in a static field, and in both cases
 * routes to MedicalFromIndiaFragment or SelectionFragment. Each screen change hides a tagged
 * fragment and adds the new one to R.id.frame on the back stack.
 */
package com.obvelia.medical.obvelia.fragments.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.SignUpUserCredentials;
import com.obvelia.medical.obvelia.fragments.MedicalFromIndiaFragment;
import com.obvelia.medical.obvelia.fragments.SelectionFragment;
import com.obvelia.medical.obvelia.model.Course;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Backs the rows: getItemCount returns its size and onBindViewHolder reads the entry at the
     * bound position.
     */
    ArrayList<Course> courses;
    private Context mContext;
    FragmentManager fragmentManager;
    String email;
    String apiKey;
    /**
     * Only 1 and 2 are tested: 1 changes what a tap does and 2 changes what a row shows, so any
     * other value shows plain course names and opens SelectionFragment on tap.
     */
    int fromFirstScreen;

    public CoursesAdapter(Context mContext, ArrayList<Course> courses, FragmentManager fragmentManager,
                          String email, String apiKey, int fromFirstScreen) {
        this.mContext = mContext;
        this.courses = courses;
        this.fragmentManager = fragmentManager;
        this.email = email;
        this.apiKey = apiKey;
        this.fromFirstScreen = fromFirstScreen;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.course_list_cell, viewGroup, false);
        return new ViewHolder2(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder2 holder = (ViewHolder2)viewHolder;

        holder.mainText.setText(courses.get(i).getName());
        // Stored on the holder because the click listener is created once per holder and must read
        // the id of whichever course the holder is bound to at tap time.
        holder.courseId = courses.get(i).getId();
        // Image loading failures are swallowed; the logo drawable shows while loading and when the
        // load fails.
        try {
            Picasso.with(mContext).load(courses.get(i).getCourseImage()).placeholder(R.drawable.logo).fit().error(R.drawable.logo).into(holder.imageView);
        } catch (Exception e) {
        }
        // Overrides the name just set: row 0 becomes the India option with isIndia 1, and every
        // later row becomes the abroad option with isIndia 0, so three courses show India, Abroad,
        // Abroad.
        if(fromFirstScreen == 2){
            if(i == 0){
                holder.isIndia = 1;
                holder.mainText.setText("MBBS from India");
                holder.imageView.setImageResource(R.drawable.grad_details_india);
            }else{
                holder.isIndia = 0;
                holder.mainText.setText("MBBS from Abroad");
                holder.imageView.setImageResource(R.drawable.grad_details_abroad);
            }
        }
    }


    @Override
    public int getItemCount() {
        return courses.size();
    }


    public class ViewHolder2 extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        TextView mainText;
        @BindView(R.id.image)
        ImageView imageView;
        int courseId;
        int isIndia;
        /**
         * Binds the views, applies the font and attaches one click listener per holder, which
         * reads courseId and isIndia from the holder when tapped.
         */
        public ViewHolder2(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // If the font asset cannot be loaded the text keeps its default typeface.
            try {
                Typeface myTypeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "OpenSans-Regular.ttf");
                mainText.setTypeface(myTypeface);
            } catch (Exception e) {
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if(fromFirstScreen == 1){
                            updateCourseServer(email,apiKey,courseId,itemView.getContext());
                        }else {
                            // Hides the fragment tagged "medicalFromIndiaFragment" and adds the
                            // new one on the back stack, so Back removes SelectionFragment and
                            // shows the hidden fragment again.
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            SelectionFragment selectionFragment = new SelectionFragment();
                            selectionFragment.isIndia = isIndia;
                            selectionFragment.email = email;
                            selectionFragment.apiKey = apiKey;
                            selectionFragment.courseId = 1;
                            transaction.hide(fragmentManager.findFragmentByTag("medicalFromIndiaFragment"));
                            transaction.add(R.id.frame, selectionFragment, "selectionFragment");
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Does nothing when email is null; otherwise chooses between a server update and a purely
     * local choice based on the static SignUpUserCredentials.loginSingup, and the exception
     * handler around the whole body swallows any failure.
     */
    public void updateCourseServer(final String email, final String apiKey, final int course, final Context context) {
        if (email != null) {
            try {
                if (SignUpUserCredentials.loginSingup == 1) {
                    IResult iResult = new IResult() {
                        @Override
                        public void notifySuccess(JSONObject json) {
                            try {
                                // The screen changes only when the response's status string is
                                // exactly "true"; any other status leaves the user on the course
                                // list, and a missing key is caught silently.
                                if (json.getString("status").equals("true")) {
                                    // Routes by course id: 1 or anything above 4 opens
                                    // MedicalFromIndiaFragment, while 2, 3 and 4 open
                                    // SelectionFragment with that courseId, e.g. course 3 gives
                                    // SelectionFragment with courseId 3 and isIndia 0.
                                    if(course == 1 || course > 4 ) {
                                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                                        MedicalFromIndiaFragment indiaFragment = new MedicalFromIndiaFragment();
                                        indiaFragment.email = email;
                                        indiaFragment.apiKey = apiKey;
                                        transaction.hide(fragmentManager.findFragmentByTag("courseFragment"));
                                        transaction.add(R.id.frame, indiaFragment, "medicalFromIndiaFragment");
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                    }else{
                                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                                        SelectionFragment selectionFragment = new SelectionFragment();
                                        selectionFragment.isIndia = 0;
                                        selectionFragment.email = email;
                                        selectionFragment.apiKey = apiKey;
                                        selectionFragment.courseId = course;
                                        transaction.hide(fragmentManager.findFragmentByTag("courseFragment"));
                                        transaction.add(R.id.frame, selectionFragment, "selectionFragment");
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void notifyError(String requestType, VolleyError error) {
                            // On a network error the user only sees a toast and no navigation
                            // happens.
                            Toast.makeText(context, "Something went wrong,please try again later", Toast.LENGTH_SHORT).show();
                        }
                    };

                    final HelperVolley volleyObj = new HelperVolley(iResult, context);
                    String url = "https://web.example/updateUserCourse";
                    String POST = "POSTCALL";
                    // Request parameters; courseID is sent as its decimal string, e.g. course 3
                    // becomes "3".
                    final HashMap<String, String> possList12 = new HashMap<>();
                    possList12.put("email", email);
                    possList12.put("appName", Constant.appName);
                    possList12.put("platform", "android");
                    possList12.put("version", "26");
                    possList12.put("apiKey", apiKey);
                    possList12.put("courseID", ""+course);

                    // The request runs asynchronously and its outcome arrives through iResult's
                    // notifySuccess or notifyError.
                    volleyObj.postDataVolleyJsonParams(POST, url, possList12);
                }else{
                    // Without contacting the server, the chosen course is recorded in the static
                    // field and the same routing as the success callback happens at once.
                    SignUpUserCredentials.newCourseIDByUser = course;
                    if (course == 1 || course > 4) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        MedicalFromIndiaFragment indiaFragment = new MedicalFromIndiaFragment();
                        indiaFragment.email = email;
                        indiaFragment.apiKey = apiKey;
                        transaction.hide(fragmentManager.findFragmentByTag("courseFragment"));
                        transaction.add(R.id.frame, indiaFragment, "medicalFromIndiaFragment");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        SelectionFragment selectionFragment = new SelectionFragment();
                        selectionFragment.isIndia = 0;
                        selectionFragment.email = email;
                        selectionFragment.apiKey = apiKey;
                        selectionFragment.courseId = course;
                        transaction.hide(fragmentManager.findFragmentByTag("courseFragment"));
                        transaction.add(R.id.frame, selectionFragment, "selectionFragment");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
