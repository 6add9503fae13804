/*
 * Supplies the pages and custom tab headers of a tabbed pager from a list of TabName entries.
 * getItem picks a fragment class for each of the first four positions from the entry's function
 * name, stores the new instance on the shared Prepare_Second_Page_Fragment, and records the chosen
 * kind in that fragment's first, second, third or fourth field. getTabView builds the header view
 * for a tab, and SetOnSelectView and SetUnSelectView recolour that view. The headers must already
 * be set as the tabs' custom views, because both colour methods do nothing when a tab has no
 * custom view.
 */
package com.obvelia.medical.obvelia.prepare.adapter;

import android.content.Context;
import android.graphics.Typeface;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.model.TabName;
import com.obvelia.medical.obvelia.prepare.fragment.MCQBank;
import com.obvelia.medical.obvelia.prepare.fragment.Prepare_Second_Page_Fragment;
import com.obvelia.medical.obvelia.prepare.fragment.SavedVideos;
import com.obvelia.medical.obvelia.prepare.fragment.VideoBank;
import com.obvelia.medical.obvelia.prepare.fragment.VideoBank1;

import java.util.ArrayList;

public class MCQTabAdapter extends FragmentStatePagerAdapter {
    Context cs;
    /**
     * Copied from the list size once, in the constructor, whereas getCount reads tabNames.size()
     * on every call, so only getCount follows later changes to the list.
     */
    int NumbOfTabs;
    public  int downloaded;
    ArrayList<TabName> tabNames;
    Prepare_Second_Page_Fragment prepare_second_page_fragment;

    /**
     * Only this constructor sets tabNames, cs and the shared fragment reference. The one-argument
     * constructor leaves them null, and getItem, getCount and getTabView all need them.
     */
    public MCQTabAdapter(Context cs,FragmentManager fm, ArrayList<TabName> tabNames, int downloaded, Prepare_Second_Page_Fragment prepare_second_page_fragment) {
        super(fm);
        this.tabNames = tabNames;
        this.NumbOfTabs = tabNames.size();
        this.downloaded = downloaded;
        this.prepare_second_page_fragment=prepare_second_page_fragment;
        this.cs=cs;
    }

    public MCQTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }




    /**
     * The pager calls this whenever it needs a page, so it can run again for a position it has
     * already built. Each call makes a fresh fragment and overwrites the matching field on
     * prepare_second_page_fragment, so that field always holds the instance created most recently.
     * If two tabs share a function name, the field ends up with whichever tab was built last.
     */
    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        // Only positions 0 to 3 are handled. Any other position falls through the switch and
        // returns null.
        switch (position) {
            case 0:
                // Matching is exact and case-sensitive, and getFunctionName() must not be null. A
                // value other than "mcq", "freevideo" or "download" falls to the last branch,
                // which builds a VideoBank and records "video".
                if(tabNames.get(0).getFunctionName().equals("mcq")){
                prepare_second_page_fragment.mcqBank = new MCQBank();
                    prepare_second_page_fragment.first="mcq";
                fragment= prepare_second_page_fragment.mcqBank;
                }
                else if(tabNames.get(0).getFunctionName().equals("freevideo")){
                    prepare_second_page_fragment.videoBank1 = new VideoBank1();
                    prepare_second_page_fragment.first="freevideo";
                    // The static outside field is shared by every instance of the class and is set
                    // to this tab's index. The "mcq" branches never set it. For example, freevideo
                    // on tab 1 and again on tab 3 leaves VideoBank1.outside at whichever of the
                    // two was built last.
                    VideoBank1.outside=0;


                    fragment= prepare_second_page_fragment.videoBank1;
                }
                else if(tabNames.get(0).getFunctionName().equals("download")){

                    prepare_second_page_fragment.savedVideos = new SavedVideos();
                    SavedVideos.outside=0;
                    prepare_second_page_fragment.first="download";
                    fragment= prepare_second_page_fragment.savedVideos;
                }
                else{

                prepare_second_page_fragment.videoBank = new VideoBank();
                    VideoBank.outside=0;
                    prepare_second_page_fragment.first="video";


                fragment= prepare_second_page_fragment.videoBank;}
                break;
            case 1:
                if(tabNames.get(1).getFunctionName().equals("mcq")){
                    prepare_second_page_fragment.mcqBank = new MCQBank();
                    prepare_second_page_fragment.second="mcq";

                    fragment= prepare_second_page_fragment.mcqBank;
                }
                else if(tabNames.get(1).getFunctionName().equals("freevideo")){
                    prepare_second_page_fragment.videoBank1 = new VideoBank1();

                    VideoBank1.outside=1;
                    prepare_second_page_fragment.second="freevideo";

                    fragment= prepare_second_page_fragment.videoBank1;
                }
                else if(tabNames.get(1).getFunctionName().equals("download")){

                    prepare_second_page_fragment.savedVideos = new SavedVideos();
                    SavedVideos.outside=1;
                    prepare_second_page_fragment.second="download";
                    fragment= prepare_second_page_fragment.savedVideos;
                }
                else{

                    prepare_second_page_fragment.videoBank = new VideoBank();
                    VideoBank.outside=1;
                    prepare_second_page_fragment.second="video";


                    fragment= prepare_second_page_fragment.videoBank;}
                break;
            case 2:
                if(tabNames.get(2).getFunctionName().equals("mcq")){
                    prepare_second_page_fragment.mcqBank = new MCQBank();
                    prepare_second_page_fragment.third="mcq";

                    fragment= prepare_second_page_fragment.mcqBank;
                }
                else if(tabNames.get(2).getFunctionName().equals("freevideo")){
                    prepare_second_page_fragment.videoBank1 = new VideoBank1();

                    VideoBank1.outside=2;
                    prepare_second_page_fragment.third="freevideo";

                    fragment= prepare_second_page_fragment.videoBank1;
                }
                else if(tabNames.get(2).getFunctionName().equals("download")){

                    prepare_second_page_fragment.savedVideos = new SavedVideos();
                    SavedVideos.outside=2;
                    prepare_second_page_fragment.third="download";
                    fragment= prepare_second_page_fragment.savedVideos;
                }
                else{

                    prepare_second_page_fragment.videoBank = new VideoBank();
                    VideoBank.outside=2;
                    prepare_second_page_fragment.third="video";


                    fragment= prepare_second_page_fragment.videoBank;}
                break;
            case 3:
                if(tabNames.get(3).getFunctionName().equals("mcq")){
                    prepare_second_page_fragment.mcqBank = new MCQBank();
                    Log.d("here","1");
                    prepare_second_page_fragment.fourth="mcq";

                    fragment= prepare_second_page_fragment.mcqBank;
                }
                else if(tabNames.get(3).getFunctionName().equals("freevideo")){
                    prepare_second_page_fragment.videoBank1 = new VideoBank1();
                    Log.d("here","2");
                    VideoBank1.outside=3;
                    prepare_second_page_fragment.fourth="freevideo";

                    fragment= prepare_second_page_fragment.videoBank1;
                }
                else if(tabNames.get(3).getFunctionName().equals("download")){

                    prepare_second_page_fragment.savedVideos = new SavedVideos();
                    SavedVideos.outside=3;
                    prepare_second_page_fragment.fourth="download";
                    fragment= prepare_second_page_fragment.savedVideos;
                }
                else{

                    prepare_second_page_fragment.videoBank = new VideoBank();
                    VideoBank.outside=3;
                    prepare_second_page_fragment.fourth="video";


                    fragment= prepare_second_page_fragment.videoBank;}
                break;

        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Reads the list size on every call. The list therefore has to stay at four entries or
        // fewer, because getItem builds pages only for positions 0 to 3.
        return tabNames.size();
    }
    /**
     * Inflates one header with no parent, so the layout params are set explicitly at the end. It
     * loads both fonts from assets on every call. Any exception, for example a position outside
     * tabNames, is swallowed, and the method then returns null or a partly built view.
     */
    public View getTabView(int position) {
        View v=null;
        try{
        v = LayoutInflater.from(cs).inflate(R.layout.custom_tab_adapter, null);
        TextView tv = v.findViewById(R.id.text_custom_adapter);
        Typeface font= Typeface.createFromAsset(cs.getAssets(),"fontawesome-webfont.ttf");
        TextView icon= v.findViewById(R.id.icon_custom_adpater);
        icon.setTypeface(font);
        // This test reads the display name, not the function name. A tab named "download" shows
        // "Saved", and every other tab shows its name unchanged.
        if(tabNames.get(position).getName().equals("download")){
            tv.setText("Saved");
        }
        else {

            tv.setText(tabNames.get(position).getName());
        }
        Typeface font1 = Typeface.createFromAsset(cs.getAssets(),"GOTHIC.TTF");
        tv.setTypeface(font1);

        // The icon only tells "mcq" apart from everything else. freevideo, download and video tabs
        // all get the same video glyph.
        if(tabNames.get(position).getFunctionName().equals("mcq")){
            icon.setText(R.string.icon_ques);
        }
        else{

            icon.setText(R.string.icon_video);
        }

            v.setPadding(0, 0, 0, 0);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        v.setLayoutParams(layoutParams);

            }
       catch (Exception ex){

       }

        return v;
    }


    /**
     * Marks the tab at position as selected: red text and icon on a light gray background. A
     * position with no tab, or a header missing one of the three views, ends in the catch, leaving
     * the colours already applied.
     */
    public void SetOnSelectView(TabLayout tabLayout, int position) {

try{
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        View selected = tab.getCustomView();
    if(selected !=null) {
        TextView iv_text = selected.findViewById(R.id.text_custom_adapter);

        iv_text.setTextColor(cs.getResources().getColor(R.color.colorred));
        TextView icon= selected.findViewById(R.id.icon_custom_adpater);
        icon.setTextColor(cs.getResources().getColor(R.color.colorred));

        LinearLayout linearLayout =selected.findViewById(R.id.linear_custom_adapter);
        linearLayout.setBackgroundColor(cs.getResources().getColor(R.color.lightGray));

    }
}
catch (Exception ex){

}

    }

    /**
     * Reverses SetOnSelectView: white text and icon on grey. It has to be called for the tab being
     * left, because selecting a new tab does not reset the old one.
     */
    public void SetUnSelectView(TabLayout tabLayout, int position) {
        try{
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        View selected = tab.getCustomView();
    if(selected !=null) {
        TextView iv_text = selected.findViewById(R.id.text_custom_adapter);
        iv_text.setTextColor(cs.getResources().getColor(R.color.white));
        TextView icon= selected.findViewById(R.id.icon_custom_adpater);
        icon.setTextColor(cs.getResources().getColor(R.color.white));
        LinearLayout linearLayout =selected.findViewById(R.id.linear_custom_adapter);
        linearLayout.setBackgroundColor(cs.getResources().getColor(R.color.colorgrey));

    }
        }
        catch (Exception ex){

        }

    }


}
