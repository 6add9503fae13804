/*
 * Looks up twelve views of a TestSeriesRecycler1.ViewHolder2 row by id, assigns them to the
 * holder's fields and clears them again on unbind. Each lookup goes through ButterKnife's Utils,
 * which fails with an exception carrying the quoted field description when the view is absent or
 * of another type. unbind may run once per binding.
 */
package com.obvelia.medical.obvelia.prepare.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelia.medical.obvelia.R;

public class TestSeriesRecycler1$ViewHolder2_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private TestSeriesRecycler1.ViewHolder2 target;

  public TestSeriesRecycler1$ViewHolder2_ViewBinding(TestSeriesRecycler1.ViewHolder2 target, View source) {
    this.target = target;

    // The quoted text only names the field in the error message.
    target.syllabusText = Utils.findRequiredViewAsType(source, R.id.package_list_syllabus, "field 'syllabusText'", TextView.class);
    target.syllabusTextHeading = Utils.findRequiredViewAsType(source, R.id.package_list_syllabus_heading, "field 'syllabusTextHeading'", TextView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.package_list_textView2, "field 'mainText'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.testseries_list_adapter_duration, "field 'duration'", TextView.class);
    target.numberofQuestions = Utils.findRequiredViewAsType(source, R.id.testseries_list_adapter_no_of_questions, "field 'numberofQuestions'", TextView.class);
    target.share_text = Utils.findRequiredViewAsType(source, R.id.book_discription_wishlist, "field 'share_text'", TextView.class);
    target.Share_icon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'Share_icon'", TextView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.testseries_list_adapter_icon2, "field 'icon2'", TextView.class);
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.testseries_list_adapter_icon3, "field 'icon3'", TextView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.testseries_list_adapter_icon1, "field 'icon1'", TextView.class);
    // Bound as a TextView, so the view with this id must be one.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.prepare_list_adapter_imageView, "field 'imageView'", TextView.class);
    // The only field bound as a LinearLayout.
    target.iconShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'iconShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TestSeriesRecycler1.ViewHolder2 target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.syllabusText = null;
    target.syllabusTextHeading = null;
    target.mainText = null;
    target.duration = null;
    target.numberofQuestions = null;
    target.share_text = null;
    target.Share_icon = null;
    target.icon2 = null;
    target.icon3 = null;
    target.icon1 = null;
    target.imageView = null;
    target.iconShare = null;
  }
}
