/*
 * Connects the VideoBank1 fragment's annotated fields and click handlers to the inflated view, and
 * undoes that link on unbind. The constructor finds each view by id in source, casts it to the
 * field's type and assigns it to the fragment. It also attaches debounced click listeners that
 * call filter_button, onquestionClick and onVideoClick. It keeps those three clickable views so
 * that unbind can detach their listeners after nulling every field, and unbind may run only once
 * per instance.
 */
package com.obvelia.medical.obvelia.prepare.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelia.medical.obvelia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoBank1_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private VideoBank1 target;

  /**
   * Holds the filter button view so unbind can remove its listener.
   */
  private View view2131690364;

  /**
   * Holds the question layout view so unbind can remove its listener.
   */
  private View view2131690377;

  /**
   * Holds the video layout view so unbind can remove its listener.
   */
  private View view2131690369;

  /**
   * Every lookup here is required, so a view that is missing or of another type makes
   * findRequiredViewAsType or castView throw instead of leaving the field null.
   */
  @UiThread
  public VideoBank1_ViewBinding(final VideoBank1 target, View source) {
    this.target = target;

    View view;
    target.recyclerViewMain = Utils.findRequiredViewAsType(source, R.id.lesson_list, "field 'recyclerViewMain'", RecyclerView.class);
    target.singleLinearLayout = Utils.findRequiredViewAsType(source, R.id.single, "field 'singleLinearLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.control_dialog, "field 'filter'", RelativeLayout.class);
    // The filter button is both a field and a click target, so it is looked up once as a plain
    // View, then cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.filter_button, "field 'filter_button' and method 'filter_button'");
    target.filter_button = Utils.castView(view, R.id.filter_button, "field 'filter_button'", LinearLayout.class);
    view2131690364 = view;
    // DebouncingOnClickListener ignores further clicks until shortly after one is handled, so a
    // fast double tap toggles the panel once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter_button();
      }
    });
    view = Utils.findRequiredView(source, R.id.question_layout, "field 'question_layput' and method 'onquestionClick'");
    target.question_layput = Utils.castView(view, R.id.question_layout, "field 'question_layput'", LinearLayout.class);
    view2131690377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onquestionClick();
      }
    });
    target.qbank_option = Utils.findRequiredViewAsType(source, R.id.qbank_option_layout, "field 'qbank_option'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.video_layout, "field 'video_layout' and method 'onVideoClick'");
    target.video_layout = Utils.castView(view, R.id.video_layout, "field 'video_layout'", LinearLayout.class);
    view2131690369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick();
      }
    });
    target.video_option = Utils.findRequiredViewAsType(source, R.id.video_option_layout, "field 'video_option'", LinearLayout.class);
    target.video_image_text = Utils.findRequiredViewAsType(source, R.id.video_img_txt, "field 'video_image_text'", TextView.class);
    target.list_expand_text = Utils.findRequiredViewAsType(source, R.id.list_expand_txt, "field 'list_expand_text'", TextView.class);
    target.all_video = Utils.findRequiredViewAsType(source, R.id.all_video_option_txt, "field 'all_video'", TextView.class);
    target.completed_video = Utils.findRequiredViewAsType(source, R.id.completed_video_option_txt, "field 'completed_video'", TextView.class);
    target.paused_video = Utils.findRequiredViewAsType(source, R.id.paused_video_option_txt, "field 'paused_video'", TextView.class);
    target.unattempted_video = Utils.findRequiredViewAsType(source, R.id.unattempted_video_option_txt, "field 'unattempted_video'", TextView.class);
    target.questions_img_text = Utils.findRequiredViewAsType(source, R.id.question_img_txt, "field 'questions_img_text'", TextView.class);
    target.q_bank_list_expand = Utils.findRequiredViewAsType(source, R.id.q_bank_list_expand_txt, "field 'q_bank_list_expand'", TextView.class);
    target.all_question = Utils.findRequiredViewAsType(source, R.id.all_question_option_txt, "field 'all_question'", TextView.class);
    target.complted_question = Utils.findRequiredViewAsType(source, R.id.completed_question_option_txt, "field 'complted_question'", TextView.class);
    target.paused_question = Utils.findRequiredViewAsType(source, R.id.paused_question_option_txt, "field 'paused_question'", TextView.class);
    target.unattemptedquestin = Utils.findRequiredViewAsType(source, R.id.unattempted_question_option_txt, "field 'unattemptedquestin'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before anything else, so a second call finds null and throws.
    VideoBank1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views, and any later use of these fields, such as from a
    // click handler, meets null.
    target.recyclerViewMain = null;
    target.singleLinearLayout = null;
    target.imageView = null;
    target.name = null;
    target.text2 = null;
    target.filter = null;
    target.filter_button = null;
    target.question_layput = null;
    target.qbank_option = null;
    target.video_layout = null;
    target.video_option = null;
    target.video_image_text = null;
    target.list_expand_text = null;
    target.all_video = null;
    target.completed_video = null;
    target.paused_video = null;
    target.unattempted_video = null;
    target.questions_img_text = null;
    target.q_bank_list_expand = null;
    target.all_question = null;
    target.complted_question = null;
    target.paused_question = null;
    target.unattemptedquestin = null;
    target.text3 = null;

    // Each listener is removed before its saved reference is dropped, so these views no longer
    // call back into the fragment.
    view2131690364.setOnClickListener(null);
    view2131690364 = null;
    view2131690377.setOnClickListener(null);
    view2131690377 = null;
    view2131690369.setOnClickListener(null);
    view2131690369 = null;
  }
}
