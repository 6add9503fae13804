/*
 * Hosts the bookmarked-question screens in two stacked frame layouts and shows only one at a time.
 * onCreate clears the public static flags and deleted-id strings, attaches the first fragment to
 * the first container and gives it a reference to this activity. onAddSectionView switches to the
 * second container. A back press then switches back and, when a static flag equals 1, refreshes
 * either the test fragment or the learning fragment.
 */
package com.obvelia.medical.obvelia;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvelia.medical.obvelia.bookMarkedQuestions.BookMarkFirstFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.LearningFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.TestFragment;

public class BookMarkQuestions extends CommonActivity
{

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout1;
    @BindView(R.id.frameLayoutTwo)
    FrameLayout frameLayout2;

    public BookMarkFirstFragment bookDiscriptionFragment;
    /**
     * These are static, so they outlive this instance, and onCreate resets each of them to empty.
     */
    public static String deletedIdTab1 = "", deletedIdTab2 = "", deletedIdTab3 = "";
    /**
     * updateTest and updateFirstFragment are read on a back press and set back to 0 once handled,
     * so each set flag causes at most one refresh.
     */
    public static int updateTest, editFlag, updateFirstFragment;
    TestFragment testFragment;
    LearningFragment learningFragment;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_book_mark_questions;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_mark_questions);
        ButterKnife.bind(this);


        // Static values persist across activity instances in the same process, so without this
        // reset a previous visit's values would carry over.
        editFlag = 0;
        deletedIdTab1 = "";
        deletedIdTab2 = "";
        deletedIdTab3 = "";
        updateTest = 0;
        updateFirstFragment = 0;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
        // A recreated activity (after rotation, for example) keeps the restored first fragment.
        bookDiscriptionFragment = (BookMarkFirstFragment) fragmentManager.findFragmentByTag(BookMarkFirstFragment.class.getName());
        if (bookDiscriptionFragment == null)
            bookDiscriptionFragment =  new BookMarkFirstFragment();
        // These fields are assigned whether the fragment was restored or newly created, so either
        // way it refers to this instance.
        bookDiscriptionFragment.bookMarkQuestions = this;
        bookDiscriptionFragment.testFragment = testFragment;
        bookDiscriptionFragment.learningFragment = learningFragment;
        // A restored fragment is already added, and adding it again under the same tag would
        // attach a duplicate.
        if (!bookDiscriptionFragment.isAdded())
            fragmentTransaction.add(R.id.frameLayout, bookDiscriptionFragment, bookDiscriptionFragment.getClass().getName());
        fragmentTransaction.commit();

        // Clearing the translucent flag and enabling system bar backgrounds lets the status bar
        // color set below take effect.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.backgroundjan));
        }
    }

    /**
     * Hides the first container and shows the second; onBackPressed reverses this.
     */
    public void onAddSectionView()
    {
        frameLayout1.setVisibility(View.GONE);
        frameLayout2.setVisibility(View.VISIBLE);
    }

    public void onBackPressed() {

        // While the second container is visible, a back press returns to the first container
        // instead of finishing the activity.
        if (frameLayout2.getVisibility() == View.VISIBLE) {
            frameLayout2.setVisibility(View.GONE);
            frameLayout1.setVisibility(View.VISIBLE);
            // At most one refresh runs per back press, and the test flag is checked first: if both
            // flags are 1, only the test fragment refreshes, and updateFirstFragment stays 1 until
            // a later back press.
            if (updateTest == 1 && bookDiscriptionFragment != null && bookDiscriptionFragment.testFragment != null) {
                updateTest = 0;
                bookDiscriptionFragment.testFragment.isBackground = true;
                bookDiscriptionFragment.testFragment.checkData();
            } else if (updateFirstFragment == 1 && bookDiscriptionFragment != null && bookDiscriptionFragment.learningFragment != null) {
                updateFirstFragment = 0;
                bookDiscriptionFragment.learningFragment.isBackground = true;
                bookDiscriptionFragment.learningFragment.firstFunction();
            }
        } else
            super.onBackPressed();
    }
}
