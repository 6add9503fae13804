/*
 * Supplies a single-page FragmentStatePagerAdapter whose page and tab label depend on refer: 1
 * gives the refer-and-earn fragment and label, any other value gives the free PrepCash ones.
 * getTabView builds the custom tab view, and SetOnSelectView and SetUnSelectView recolor it when
 * the tab's state changes. Tab work needs cs; with the FragmentManager-only constructor, cs stays
 * null and refer stays 0.
 */
package com.obvelia.medical.obvelia.referAndEarn.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.ReferAndEarn;
import com.obvelia.medical.obvelia.referAndEarn.fragments.Earn_Free_Prepcash_Fragment;

public class TabAdapter extends FragmentStatePagerAdapter {

   Context cs;
    ReferAndEarn referAndEarn ;
    /**
     * Chooses the page and label; only the value 1 is special, and every other value takes the
     * PrepCash branch.
     */
    int refer ;

   public TabAdapter(Context cs,FragmentManager fm ,ReferAndEarn referAndEarn,int refer ) {
        super(fm);
        this.cs = cs ;
        this.referAndEarn = referAndEarn;
        this.refer = refer ;
    }
    public TabAdapter (FragmentManager fm ){
        super(fm);
    }
    /**
     * Return the Fragment associated with a specified position.
     *
     * @param position
     */
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 returns null; getCount returns 1, so 0 is the only position in
        // range.
        Fragment fragment = null;
        switch (position){
            case 0:
                if (refer ==1){
                // Fully qualified because the imported name ReferAndEarn refers to a different
                // class in the parent package.
                fragment = new com.obvelia.medical.obvelia.referAndEarn.fragments.ReferAndEarn();}
                else {
                    fragment = new Earn_Free_Prepcash_Fragment();
                }
                break;

        }

        return fragment;
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return 1;
    }
  public View getTabView(int position)
  {

      // If any step below throws, the exception is swallowed and v is returned as it stands: null
      // if inflation failed, otherwise a view that may be only partly styled.
      View v = null ;
      try {
          v = LayoutInflater.from(cs).inflate(R.layout.custom_tab_adapter, null);
          TextView  tv = v.findViewById(R.id.text_custom_adapter);

          Typeface faces = Typeface.createFromAsset(cs.getAssets(),
                  "fontawesome-webfont.ttf");
          TextView icon = v.findViewById(R.id.icon_custom_adpater);
          // The icon is hidden, so the tab shows only the label.
          icon.setVisibility(View.GONE);

          if(refer ==1) {
            tv.setText("Refer and Earn");
          }
          else
          {
              tv.setText("Earn Free PrepCash");
          }

          Typeface font1 = Typeface.createFromAsset(cs.getAssets(), "GOTHIC.TTF");
          tv.setTypeface(font1);
          // Padding and margins are zeroed so the custom view fills the tab.
          v.setPadding(0,0,0,0);
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT
          );
          layoutParams.setMargins(0, 0, 0, 0);
          v.setLayoutParams(layoutParams);
      }
      catch (Exception ex) {
      }

      return v ;
  }

  /**
   * Colors the tab's label and icon red and its background light gray. It only has an effect if
   * the tab has a custom view with these ids, such as one from getTabView. A bad position or a
   * missing child throws inside the try and is ignored.
   */
  public void SetOnSelectView (TabLayout tabLayout , int position) {

      try {
          TabLayout.Tab tab = tabLayout.getTabAt(position);
          View selected = tab.getCustomView();
          if (selected != null) {
              TextView iv_text = selected.findViewById(R.id.text_custom_adapter);

              iv_text.setTextColor(cs.getResources().getColor(R.color.colorred));

              TextView icon = selected.findViewById(R.id.icon_custom_adpater);

              icon.setTextColor(cs.getResources().getColor(R.color.colorred));

              LinearLayout linearLayout = selected.findViewById(R.id.linear_custom_adapter);

              linearLayout.setBackgroundColor(cs.getResources().getColor(R.color.lightGray));



          }
      }
      catch (Exception ex){
      }

  }

  /**
   * Counterpart of SetOnSelectView, restoring white text and a grey background; calling it for the
   * old tab and SetOnSelectView for the new one keeps exactly one tab highlighted.
   */
  public void SetUnSelectView (TabLayout tabLayout , int position) {

        try {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            View selected = tab.getCustomView();
            if (selected != null) {
                TextView iv_text = selected.findViewById(R.id.text_custom_adapter);

                iv_text.setTextColor(cs.getResources().getColor(R.color.white));

                TextView icon = selected.findViewById(R.id.icon_custom_adpater);
                icon.setTextColor(cs.getResources().getColor(R.color.white));

                LinearLayout linearLayout = selected.findViewById(R.id.linear_custom_adapter);

                linearLayout.setBackgroundColor(cs.getResources().getColor(R.color.colorgrey));


            }
        }
        catch (Exception ex){
        }


    }
}
