/*
 * Hosts the Learning and Test bookmark lists as two child fragments in separate containers,
 * showing one at a time. It also supplies the static helpers both lists call. request adds the
 * user's credentials and posts, and unBookMark reports a removal. addRow, filterValue and
 * sectionHeader build the rows, the filter spinner and the edit header. openSection puts a section
 * or paper fragment into the activity's second container. Edit mode lives in the static
 * BookMarkQuestions.editFlag, which addRow reads while drawing, so a change shows only after the
 * list redraws.
 */
package com.obvelia.medical.obvelia.bookMarkedQuestions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obvelia.medical.obvelia.BookMarkQuestions;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.Daily_Update_Web_View_Activity;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.LearningFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.TestFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The first container of BookMarkQuestions: the Learning and Test tabs. It also holds what both
 * lists share: the request, the rows, the filter, a section's header with the edit mode, and
 * opening a section in the second container.
 */
public class BookMarkFirstFragment extends Fragment {
    public BookMarkQuestions bookMarkQuestions;
    /**
     * Set in onCreateView, either from the child fragments restored with this one or from a new
     * pair.
     */
    public TestFragment testFragment;
    public LearningFragment learningFragment;
    TextView learningTab, testTab;
    View learningContent, testContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_book_mark_first, container, false);
        learningTab = mView.findViewById(R.id.learning_tab);
        testTab = mView.findViewById(R.id.test_tab);
        learningContent = mView.findViewById(R.id.learning_content);
        testContent = mView.findViewById(R.id.test_content);
        // Tabs restored with this fragment (the activity recreated) are kept, not added again.
        learningFragment = (LearningFragment) getChildFragmentManager().findFragmentById(R.id.learning_content);
        testFragment = (TestFragment) getChildFragmentManager().findFragmentById(R.id.test_content);
        // If either tab is missing, a fresh pair is created and both are added to their containers
        // in one transaction.
        if (learningFragment == null || testFragment == null) {
            learningFragment = new LearningFragment();
            testFragment = new TestFragment();
            getChildFragmentManager().beginTransaction().add(R.id.learning_content, learningFragment)
                    .add(R.id.test_content, testFragment).commit();
        }
        learningTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(0);
            }
        });
        testTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(1);
            }
        });
        // Every creation, restored or new, starts on the Learning tab.
        showTab(0);
        return mView;
    }

    /**
     * Tab 0 is Learning and tab 1 is Test; any other value hides both containers and leaves both
     * labels in normal weight.
     */
    void showTab(int tab) {
        learningContent.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        testContent.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        learningTab.setTypeface(null, tab == 0 ? Typeface.BOLD : Typeface.NORMAL);
        testTab.setTypeface(null, tab == 1 ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** Posts the map with the signed-in user's email and apiKey. */
    public static void request(Context context, String url, HashMap<String, String> map, IResult result) {
        // getUser() is dereferenced at once, so a user must be stored before any bookmark request.
        // The caller's map is filled in place: it gains these keys, and any of them the caller
        // already set are overwritten.
        map.put("email", new DataHandlerUser().getUser().getEmail());
        map.put("appName", Constant.appName);
        map.put("apiKey", context.getSharedPreferences("surgery", Context.MODE_PRIVATE).getString(Constant.apiKey, ""));
        map.put("token", FirebaseInstanceId.getInstance().getToken());
        new HelperVolley(result, context).postDataVolleyJsonParams("POSTCALL", url, map);
    }

    /** Removes the bookmark on the server too ("learning" or "test"). */
    public static void unBookMark(Context context, String type, int quesID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        // The id goes as a decimal string; for example, 42 is sent as "42".
        map.put("quesID", "" + quesID);
        // Nothing waits for the answer; the caller has already unmarked the local row and redrawn.
        request(context, "https://api.example/unBookmarkQuestion", map, new IResult() {
            @Override
            public void notifyError(String requestType, VolleyError error) {
            }
        });
    }

    /** Adds a row: a bold heading, or an entry that shows Remove (remove) in edit mode. */
    public static void addRow(LinearLayout list, String text, boolean heading, View.OnClickListener open, View.OnClickListener remove) {
        // Inflated with the list as parent but not attached, so the row gets the list's layout
        // params and is added only once, by addView at the end.
        View row = LayoutInflater.from(list.getContext()).inflate(R.layout.book_mark_row, list, false);
        TextView rowText = row.findViewById(R.id.row_text);
        rowText.setText(text);
        rowText.setTypeface(null, heading ? Typeface.BOLD : Typeface.NORMAL);
        row.setOnClickListener(open);
        // Headings pass no remove listener, so they never show Remove. An entry shows Remove only
        // when editFlag is 1 at the moment it is drawn.
        if (remove != null && BookMarkQuestions.editFlag == 1) {
            row.findViewById(R.id.remove).setVisibility(View.VISIBLE);
            row.findViewById(R.id.remove).setOnClickListener(remove);
        }
        list.addView(row);
    }

    /** Opens one bookmarked question as a page ("bookmark@@" + quesID). */
    public static View.OnClickListener showBookMark(final int quesID) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), Daily_Update_Web_View_Activity.class);
                // The page receives the question as "bookmark@@" plus its id; for example, 42
                // gives "bookmark@@42".
                intent.putExtra("function", "bookmark@@" + quesID);
                view.getContext().startActivity(intent);
            }
        };
    }

    /**
     * Fills the filter with the values ("All" first) and returns the chosen one, kept across
     * redraws in the spinner's tag; choosing another value redraws.
     */
    public static String filterValue(final Spinner filter, final ArrayList<String> values, final Runnable redraw) {
        // The tag keeps the last choice across redraws. If the refreshed values no longer contain
        // it, the filter falls back to "All". For example, a tag "Topic A" with values [All, Topic
        // A] stays; once Topic A's last bookmark is removed, it resets to All.
        String chosen = values.contains(filter.getTag()) ? (String) filter.getTag() : "All";
        filter.setTag(chosen);
        filter.setAdapter(new ArrayAdapter<String>(filter.getContext(), android.R.layout.simple_spinner_dropdown_item, values));
        // The listener may be called for this initial selection too; because the tag already
        // matches, that call does not trigger another redraw.
        filter.setSelection(values.indexOf(chosen));
        filter.setVisibility(View.VISIBLE);
        filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a real change redraws, and that redraw calls filterValue again, which reads
                // the new tag.
                if (!values.get(position).equals(filter.getTag())) {
                    filter.setTag(values.get(position));
                    redraw.run();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return chosen;
    }

    /** A section's header: its title and Edit/Done, which switches editFlag and redraws. */
    public static void sectionHeader(View view, String title, final Runnable redraw) {
        view.findViewById(R.id.section_header).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.section_title)).setText(title);
        final TextView edit = view.findViewById(R.id.edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between 1 and 0; any value other than 1 becomes 1.
                BookMarkQuestions.editFlag = BookMarkQuestions.editFlag == 1 ? 0 : 1;
                edit.setText(BookMarkQuestions.editFlag == 1 ? R.string.bookmarks_done : R.string.bookmarks_edit);
                // The rebuild makes addRow show or hide Remove for the new mode on every entry.
                redraw.run();
            }
        });
    }

    /** Shows the section in the second container; it starts out of edit mode. */
    public static void openSection(Fragment from, Fragment section) {
        // The cast requires the fragment to be hosted by BookMarkQuestions.
        BookMarkQuestions activity = (BookMarkQuestions) from.getActivity();
        // Reset before the section draws, so it opens without Remove buttons, whatever mode the
        // previous section was left in.
        BookMarkQuestions.editFlag = 0;
        // replace drops whatever frameLayoutTwo held, so only the latest section or paper is shown
        // there; its tag is its class name.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayoutTwo, section, section.getClass().getName()).commit();
        activity.onAddSectionView();
    }
}
