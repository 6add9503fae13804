/*
 * Binds the views of a VideoBank layout into that object's fields and routes their clicks to its
 * methods, then undoes the binding. The constructor looks up each view under source by id and
 * casts it to the field's type through ButterKnife's Utils. For clickable views it keeps the View
 * in a private field and attaches a DebouncingOnClickListener that calls a no-argument method on
 * the target. unbind is meant to run once after construction: it nulls the target's fields,
 * removes the stored listeners and clears target, so a second call throws.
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

public class VideoBank_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats null as "already unbound".
   */
  private VideoBank target;

  /**
   * Each view-prefixed field keeps a clickable view only so that unbind can remove its listener;
   * views without a click handler get no such field.
   */
  private View view2131690364;

  private View view2131690377;

  private View view2131690369;

  private View view2131690373;

  private View view2131690374;

  private View view2131690375;

  private View view2131690376;

  private View view2131690382;

  private View view2131690383;

  private View view2131690384;

  private View view2131690385;

  private View view2131690386;

  private View view2131689821;

  @UiThread
  public VideoBank_ViewBinding(final VideoBank target, View source) {
    this.target = target;

    // Reused as a scratch variable for every view that needs both a field and a click listener.
    View view;
    target.recyclerViewMain = Utils.findRequiredViewAsType(source, R.id.lesson_list, "field 'recyclerViewMain'", RecyclerView.class);
    target.singleLinearLayout = Utils.findRequiredViewAsType(source, R.id.single, "field 'singleLinearLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.control_dialog, "field 'filter'", RelativeLayout.class);
    // Found untyped first so the same View can be cast into the field and also stored for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.filter_button, "field 'filter_button' and method 'filter_button'");
    target.filter_button = Utils.castView(view, R.id.filter_button, "field 'filter_button'", LinearLayout.class);
    view2131690364 = view;
    // The debouncing listener drops a second click that arrives right after the first, so
    // filter_button is not run twice by a fast double tap.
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
    // Bound as a field only, with no click handler and so no stored view.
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
    target.lessions_expand = Utils.findRequiredViewAsType(source, R.id.lessons_list_expand_txt, "field 'lessions_expand'", TextView.class);
    // The four video status options (all, completed, paused, unattempted) each forward to their
    // own target method; unbind clears all four listeners.
    view = Utils.findRequiredView(source, R.id.all_video_option_txt, "field 'all_video' and method 'allVideo'");
    target.all_video = Utils.castView(view, R.id.all_video_option_txt, "field 'all_video'", TextView.class);
    view2131690373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.completed_video_option_txt, "field 'completed_video' and method 'completedVideo'");
    target.completed_video = Utils.castView(view, R.id.completed_video_option_txt, "field 'completed_video'", TextView.class);
    view2131690374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completedVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.paused_video_option_txt, "field 'paused_video' and method 'pauseVideo'");
    target.paused_video = Utils.castView(view, R.id.paused_video_option_txt, "field 'paused_video'", TextView.class);
    view2131690375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pauseVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.unattempted_video_option_txt, "field 'unattempted_video' and method 'untttamptedVideo'");
    target.unattempted_video = Utils.castView(view, R.id.unattempted_video_option_txt, "field 'unattempted_video'", TextView.class);
    view2131690376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.untttamptedVideo();
      }
    });
    target.questions_img_text = Utils.findRequiredViewAsType(source, R.id.question_img_txt, "field 'questions_img_text'", TextView.class);
    target.q_bank_list_expand = Utils.findRequiredViewAsType(source, R.id.q_bank_list_expand_txt, "field 'q_bank_list_expand'", TextView.class);
    // Same pattern as the video options, for the four question status options.
    view = Utils.findRequiredView(source, R.id.all_question_option_txt, "field 'all_question' and method 'allQuestion'");
    target.all_question = Utils.castView(view, R.id.all_question_option_txt, "field 'all_question'", TextView.class);
    view2131690382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.completed_question_option_txt, "field 'complted_question' and method 'completedQuestion'");
    target.complted_question = Utils.castView(view, R.id.completed_question_option_txt, "field 'complted_question'", TextView.class);
    view2131690383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completedQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.paused_question_option_txt, "field 'paused_question' and method 'pauseQuestion'");
    target.paused_question = Utils.castView(view, R.id.paused_question_option_txt, "field 'paused_question'", TextView.class);
    view2131690384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pauseQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.unattempted_question_option_txt, "field 'unattemptedquestin' and method 'untttamptedQuestion'");
    target.unattemptedquestin = Utils.castView(view, R.id.unattempted_question_option_txt, "field 'unattemptedquestin'", TextView.class);
    view2131690385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.untttamptedQuestion();
      }
    });
    // Plain display fields; they are nulled in unbind but need no listener cleanup.
    target.arrow_text_icon = Utils.findRequiredViewAsType(source, R.id.arrow_txt, "field 'arrow_text_icon'", TextView.class);
    target.list_expand_text = Utils.findRequiredViewAsType(source, R.id.list_expand_txt, "field 'list_expand_text'", TextView.class);
    target.lession_icon = Utils.findRequiredViewAsType(source, R.id.lession_icon, "field 'lession_icon'", TextView.class);
    target.lessions_img = Utils.findRequiredViewAsType(source, R.id.lessons_img_txt, "field 'lessions_img'", TextView.class);
    // The lessons option layout is both a field and a click source that calls allLessions.
    view = Utils.findRequiredView(source, R.id.lessons_option_layout, "field 'lessionsLayout' and method 'allLessions'");
    target.lessionsLayout = Utils.castView(view, R.id.lessons_option_layout, "field 'lessionsLayout'", LinearLayout.class);
    view2131690386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allLessions();
      }
    });
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.textLessions = Utils.findRequiredViewAsType(source, R.id.textlessions, "field 'textLessions'", TextView.class);
    // Bound for its click alone: there is no target field, so the view is kept only in
    // view2131689821 and unbind clears its listener but no field.
    view = Utils.findRequiredView(source, R.id.lessons_layout, "method 'lessionLayout'");
    view2131689821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lessionLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first while the fields are still reachable to
    // null out.
    VideoBank target = this.target;
    // A second call, or a call after a failed clear, throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the target's references to every bound view, including the ones without listeners.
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
    target.lessions_expand = null;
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
    target.arrow_text_icon = null;
    target.list_expand_text = null;
    target.lession_icon = null;
    target.lessions_img = null;
    target.lessionsLayout = null;
    target.text3 = null;
    target.textLessions = null;

    // The stored views still hold listeners that capture target, so each one is detached. Each
    // stored field was set by a fully completed constructor, so none is null here.
    view2131690364.setOnClickListener(null);
    view2131690364 = null;
    view2131690377.setOnClickListener(null);
    view2131690377 = null;
    view2131690369.setOnClickListener(null);
    view2131690369 = null;
    view2131690373.setOnClickListener(null);
    view2131690373 = null;
    view2131690374.setOnClickListener(null);
    view2131690374 = null;
    view2131690375.setOnClickListener(null);
    view2131690375 = null;
    view2131690376.setOnClickListener(null);
    view2131690376 = null;
    view2131690382.setOnClickListener(null);
    view2131690382 = null;
    view2131690383.setOnClickListener(null);
    view2131690383 = null;
    view2131690384.setOnClickListener(null);
    view2131690384 = null;
    view2131690385.setOnClickListener(null);
    view2131690385 = null;
    view2131690386.setOnClickListener(null);
    view2131690386 = null;
    view2131689821.setOnClickListener(null);
    view2131689821 = null;
  }
}
