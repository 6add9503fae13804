/*
 * Binds an AnaysisFragment's view fields to the views inside a given root view, wires click
 * handlers on some of them, and later releases both. The constructor looks up each id in source,
 * casts the view to the expected class and writes it into the matching fragment field. Six views
 * also get a DebouncingOnClickListener that calls a fragment method, and those views are kept in
 * this object's own fields. unbind uses those fields to detach the listeners, and it nulls every
 * fragment field the constructor set. unbind may run only once after construction; a second call
 * throws.
 */
package com.obvelia.medical.obvelia.testSeries.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.Util.TextViewSemiBold;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Exposed as an Unbinder, so a caller can release all of these bindings through the single unbind
 * method.
 */
public class AnaysisFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are written; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private AnaysisFragment target;

  /**
   * This field and the five like it hold only the views that received click listeners, because
   * unbind needs a handle on each of them to remove its listener.
   */
  private View view7f09047e;

  private View view7f090480;

  private View view7f090481;

  private View view7f0905dc;

  private View view7f090555;

  private View view7f0904e7;

  /**
   * source must contain every id used below; the first missing or wrongly typed view throws, so
   * renaming or removing a view in the layout makes this constructor fail at once instead of
   * leaving a null field to surface later.
   */
  public AnaysisFragment_ViewBinding(final AnaysisFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or only a listener, because
    // such a view is looked up untyped and cast separately.
    View view;
    // findRequiredViewAsType finds the id in source and casts it to the given class; the quoted
    // text names the field in the exception message if the lookup or cast fails.
    target.paperImage = Utils.findRequiredViewAsType(source, R.id.paperImage, "field 'paperImage'", ImageView.class);
    target.recyclerLeaderBoard = Utils.findRequiredViewAsType(source, R.id.recyclerLeaderBoard, "field 'recyclerLeaderBoard'", RecyclerView.class);
    target.tvLeader = Utils.findRequiredViewAsType(source, R.id.tvLeader, "field 'tvLeader'", TextView.class);
    target.tvMarksOutput = Utils.findRequiredViewAsType(source, R.id.tvMarksOutput, "field 'tvMarksOutput'", TextView.class);
    target.tvMarksTotal = Utils.findRequiredViewAsType(source, R.id.tvMarksTotal, "field 'tvMarksTotal'", TextView.class);
    target.tvPercentageOutput = Utils.findRequiredViewAsType(source, R.id.tvPercentageOutput, "field 'tvPercentageOutput'", TextView.class);
    target.tvPredicited = Utils.findRequiredViewAsType(source, R.id.tvPredicited, "field 'tvPredicited'", TextView.class);
    target.tvSubPredicted = Utils.findRequiredViewAsType(source, R.id.tvSubPredicted, "field 'tvSubPredicted'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.seekbarTwo = Utils.findRequiredViewAsType(source, R.id.seekbarTwo, "field 'seekbarTwo'", SeekBar.class);
    target.recyclerVideo = Utils.findRequiredViewAsType(source, R.id.recyclerVideo, "field 'recyclerVideo'", RecyclerView.class);
    target.text_video = Utils.findRequiredViewAsType(source, R.id.text_video, "field 'text_video'", TextView.class);
    // This id is resolved through com.obvelia.surgery.R, not the app's own R, so the resource
    // must exist under that class.
    target.tvLabel = Utils.findRequiredViewAsType(source, com.obvelia.surgery.R.id.tvLabel, "field 'tvLabel'", TextViewSemiBold.class);
    target.tvTimeTakenOutput = Utils.findRequiredViewAsType(source, R.id.tvTimeTakenOutput, "field 'tvTimeTakenOutput'", TextView.class);
    target.textView61 = Utils.findRequiredViewAsType(source, R.id.textView61, "field 'textView61'", TextView.class);
    // Like tvLabel, this id comes from com.obvelia.surgery.R.
    target.name = Utils.findRequiredViewAsType(source, com.obvelia.surgery.R.id.name, "field 'name'", TextView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.marks = Utils.findRequiredViewAsType(source, R.id.marks, "field 'marks'", TextView.class);
    target.percentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'percentage'", TextView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.outOf = Utils.findRequiredViewAsType(source, R.id.outOf, "field 'outOf'", TextView.class);
    target.ques_ans_txt = Utils.findRequiredViewAsType(source, R.id.ques_ans_txt, "field 'ques_ans_txt'", TextViewSemiBold.class);
    target.ques_attempt_txt = Utils.findRequiredViewAsType(source, R.id.ques_attempt_txt, "field 'ques_attempt_txt'", TextViewSemiBold.class);
    target.ques_guesses_txt = Utils.findRequiredViewAsType(source, R.id.ques_guesses_txt, "field 'ques_guesses_txt'", TextViewSemiBold.class);
    target.topper_marks_txt = Utils.findRequiredViewAsType(source, R.id.topper_marks_txt, "field 'topper_marks_txt'", TextView.class);
    // Field names differ from the ids here: text1, text2 and text3 take the ans, guesses and
    // attempt title views in that order, so text2 is guesses and text3 is attempt.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.ques_ans_title_txt, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.ques_guesses_title_txt, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.ques_attempt_title_txt, "field 'text3'", TextView.class);
    // The same crossed order holds for text12, text22 and text32, which take the title views whose
    // ids end in 1.
    target.text12 = Utils.findRequiredViewAsType(source, R.id.ques_ans_title_txt1, "field 'text12'", TextView.class);
    target.text22 = Utils.findRequiredViewAsType(source, R.id.ques_guesses_title_txt1, "field 'text22'", TextView.class);
    target.text32 = Utils.findRequiredViewAsType(source, R.id.ques_attempt_title_txt1, "field 'text32'", TextView.class);
    // These four fields swap the word order of their ids, for example rank_txt_rank comes from
    // rank_txt and marks_text_rank from marks_txt.
    target.rank_txt_rank = Utils.findRequiredViewAsType(source, R.id.rank_txt, "field 'rank_txt_rank'", TextView.class);
    target.text_performannce = Utils.findRequiredViewAsType(source, R.id.text_preformance, "field 'text_performannce'", TextView.class);
    target.marks_text_rank = Utils.findRequiredViewAsType(source, R.id.marks_txt, "field 'marks_text_rank'", TextView.class);
    target.correct_txt_rank = Utils.findRequiredViewAsType(source, R.id.correct_txt, "field 'correct_txt_rank'", TextView.class);
    target.incorrect_txt_rank = Utils.findRequiredViewAsType(source, R.id.incorrect_txt, "field 'incorrect_txt_rank'", TextView.class);
    target.predicted = Utils.findRequiredViewAsType(source, R.id.predicted, "field 'predicted'", LinearLayout.class);
    target.promo = Utils.findRequiredViewAsType(source, R.id.promo, "field 'promo'", WebView.class);
    target.icon_predicted = Utils.findRequiredViewAsType(source, R.id.icon_predicted, "field 'icon_predicted'", TextView.class);
    target.performance = Utils.findRequiredViewAsType(source, R.id.performance, "field 'performance'", RelativeLayout.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", LinearLayout.class);
    // The field videoLinear is the view with id video, and it is typed as a CardView.
    target.videoLinear = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoLinear'", CardView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", TextView.class);
    // progress is a TextView taken from tvProgress and has no link to the ProgressBar fields bound
    // further down.
    target.progress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'progress'", TextView.class);
    // seekBar, with a capital B, is an IndicatorSeekBar from seek_bar; it is a different field
    // from seekbar and seekbarTwo, which hold platform SeekBar views.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", IndicatorSeekBar.class);
    target.score_text = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'score_text'", TextView.class);
    target.attempted_text = Utils.findRequiredViewAsType(source, R.id.attempted_text, "field 'attempted_text'", TextView.class);
    target.accuracy_text = Utils.findRequiredViewAsType(source, R.id.accuracy_text, "field 'accuracy_text'", TextView.class);
    target.correct_text = Utils.findRequiredViewAsType(source, R.id.correct_text, "field 'correct_text'", TextView.class);
    target.incorrect_text = Utils.findRequiredViewAsType(source, R.id.incorrect_text, "field 'incorrect_text'", TextView.class);
    target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", TextView.class);
    // first through fourth map to text1_num through text4_num in order.
    target.first = Utils.findRequiredViewAsType(source, R.id.text1_num, "field 'first'", TextView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.text2_num, "field 'second'", TextView.class);
    target.third = Utils.findRequiredViewAsType(source, R.id.text3_num, "field 'third'", TextView.class);
    target.fourth = Utils.findRequiredViewAsType(source, R.id.text4_num, "field 'fourth'", TextView.class);
    target.you = Utils.findRequiredViewAsType(source, R.id.you, "field 'you'", TextView.class);
    target.topper = Utils.findRequiredViewAsType(source, R.id.topper, "field 'topper'", TextView.class);
    target.average = Utils.findRequiredViewAsType(source, R.id.average, "field 'average'", TextView.class);
    // This view is found untyped and then cast, because it fills a field and also gets a click
    // handler; its id is resolved through com.facebook.R, so the resource must exist under that
    // class.
    view = Utils.findRequiredView(source, com.facebook.R.id.progress_bar, "field 'progressBar' and method 'clickProgressBar'");
    target.progressBar = Utils.castView(view, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Kept so unbind can remove the listener installed next.
    view7f09047e = view;
    // A DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the final constructor parameter captured by the listener, not the field,
        // so the listener would still reach the fragment after unbind nulls this.target; that is
        // why unbind detaches each listener explicitly.
        target.clickProgressBar();
      }
    });
    // Same pattern as the first progress bar, but tied to clickProgressBarSecond.
    view = Utils.findRequiredView(source, R.id.progress_bar_second, "field 'progressBarSecond' and method 'clickProgressBarSecond'");
    target.progressBarSecond = Utils.castView(view, R.id.progress_bar_second, "field 'progressBarSecond'", ProgressBar.class);
    view7f090480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProgressBarSecond();
      }
    });
    // Same pattern again, tied to clickProgressBarThird.
    view = Utils.findRequiredView(source, R.id.progress_bar_third, "field 'progressBarThird' and method 'clickProgressBarThird'");
    target.progressBarThird = Utils.castView(view, R.id.progress_bar_third, "field 'progressBarThird'", ProgressBar.class);
    view7f090481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProgressBarThird();
      }
    });
    target.accuracy = Utils.findRequiredViewAsType(source, R.id.accuracy, "field 'accuracy'", TextView.class);
    target.time_taken = Utils.findRequiredViewAsType(source, R.id.time_taken, "field 'time_taken'", TextView.class);
    // subject_strength is a LinearLayout that is stored in a field and also opens
    // showSubjectStrength when tapped.
    view = Utils.findRequiredView(source, R.id.subject_strength, "field 'subject_strength' and method 'showSubjectStrength'");
    target.subject_strength = Utils.castView(view, R.id.subject_strength, "field 'subject_strength'", LinearLayout.class);
    view7f0905dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSubjectStrength();
      }
    });
    target.rank_layout = Utils.findRequiredViewAsType(source, R.id.rank_layout, "field 'rank_layout'", CardView.class);
    // sub is the view with id ques_guesses_txt1.
    target.sub = Utils.findRequiredViewAsType(source, R.id.ques_guesses_txt1, "field 'sub'", TextView.class);
    // This view gets only a listener and no fragment field, so view7f090555 is its only reference
    // and exists just for unbind.
    view = Utils.findRequiredView(source, R.id.select_state, "method 'selectState'");
    view7f090555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectState();
      }
    });
    // Likewise a listener-only view; the fragment method has the same name as the id.
    view = Utils.findRequiredView(source, R.id.relLabels, "method 'relLabels'");
    view7f0904e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.relLabels();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target cleared before the fields are reset, so any
    // later unbind call sees null and throws IllegalStateException.
    AnaysisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is reset to null here, so the fragment no longer
    // references these views; any access to them after unbind gets null.
    target.paperImage = null;
    target.recyclerLeaderBoard = null;
    target.tvLeader = null;
    target.tvMarksOutput = null;
    target.tvMarksTotal = null;
    target.tvPercentageOutput = null;
    target.tvPredicited = null;
    target.tvSubPredicted = null;
    target.seekbar = null;
    target.seekbarTwo = null;
    target.recyclerVideo = null;
    target.text_video = null;
    target.tvLabel = null;
    target.tvTimeTakenOutput = null;
    target.textView61 = null;
    target.name = null;
    target.name2 = null;
    target.marks = null;
    target.percentage = null;
    target.rank = null;
    target.outOf = null;
    target.ques_ans_txt = null;
    target.ques_attempt_txt = null;
    target.ques_guesses_txt = null;
    target.topper_marks_txt = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text12 = null;
    target.text22 = null;
    target.text32 = null;
    target.rank_txt_rank = null;
    target.text_performannce = null;
    target.marks_text_rank = null;
    target.correct_txt_rank = null;
    target.incorrect_txt_rank = null;
    target.predicted = null;
    target.promo = null;
    target.icon_predicted = null;
    target.performance = null;
    target.linearMain = null;
    target.videoLinear = null;
    target.logout = null;
    target.progress = null;
    target.seekBar = null;
    target.score_text = null;
    target.attempted_text = null;
    target.accuracy_text = null;
    target.correct_text = null;
    target.incorrect_text = null;
    target.time_text = null;
    target.first = null;
    target.second = null;
    target.third = null;
    target.fourth = null;
    target.you = null;
    target.topper = null;
    target.average = null;
    // The fields of clickable views are cleared here with the rest, separately from their
    // listeners, which are removed below.
    target.progressBar = null;
    target.progressBarSecond = null;
    target.progressBarThird = null;
    target.accuracy = null;
    target.time_taken = null;
    target.subject_strength = null;
    target.rank_layout = null;
    target.sub = null;

    // The listener has to be removed before the reference is dropped, because this field is the
    // only handle left on the view; without it the view would keep the listener and, through it,
    // the fragment.
    view7f09047e.setOnClickListener(null);
    view7f09047e = null;
    view7f090480.setOnClickListener(null);
    view7f090480 = null;
    view7f090481.setOnClickListener(null);
    view7f090481 = null;
    view7f0905dc.setOnClickListener(null);
    view7f0905dc = null;
    view7f090555.setOnClickListener(null);
    view7f090555 = null;
    view7f0904e7.setOnClickListener(null);
    view7f0904e7 = null;
  }
}
