/*
 * Connects the view fields of Download_Video_Activity to their layout views and wires three of
 * them to the activity's click methods onClickNoItems, edit and deleteMultipleDownloadVDialog. The
 * constructor finds each view by id and casts it to the field's type. For the clickable views it
 * also keeps the view in a private field. unbind clears every target field and then uses those
 * kept references to detach the listeners, because the target's fields are already null by then.
 */
package com.obvelia.medical.obvelia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Download_Video_Activity_ViewBinding implements Unbinder {
    private Download_Video_Activity target;

    /**
     * Kept only so unbind can remove the click listeners after the target's own fields have been
     * cleared.
     */
    private View continueTxtBtnView;
    private View editView;
    private View deleteDownloadVideosView;

    public Download_Video_Activity_ViewBinding(Download_Video_Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public Download_Video_Activity_ViewBinding(final Download_Video_Activity target, View source) {
        this.target = target;

        target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", LinearLayout.class);
        target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.headText = Utils.findRequiredViewAsType(source, R.id.headertextid2, "field 'headText'", TextView.class);
        View view;
        // Found untyped first because the same view serves both as the typed field and as the
        // click source; the text names the field and method for the error raised if the id is
        // absent.
        view = Utils.findRequiredView(source, R.id.no_items_Cart_textView, "field 'continue_txt_btn' and method 'onClickNoItems'");
        // The field name differs from its id: continue_txt_btn holds the no_items_Cart_textView
        // view.
        target.continue_txt_btn = Utils.castView(view, R.id.no_items_Cart_textView, "field 'continue_txt_btn'", TextView.class);
        continueTxtBtnView = view;
        // DebouncingOnClickListener drops clicks that come while an earlier one is still pending,
        // so rapid repeated taps do not each call the method; the same holds for the two listeners
        // below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickNoItems();
            }
        });
        target.title_txt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'title_txt'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'back'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'edit'");
        target.edit = Utils.castView(view, R.id.edit, "field 'edit'", LinearLayout.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.edit();
            }
        });
        target.pen = Utils.findRequiredViewAsType(source, R.id.pen, "field 'pen'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", TextView.class);
        target.textStatus = Utils.findRequiredViewAsType(source, R.id.textStatus, "field 'textStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.delete_download_videos, "field 'delete_download_videos' and method 'deleteMultipleDownloadVDialog'");
        target.delete_download_videos = Utils.castView(view, R.id.delete_download_videos, "field 'delete_download_videos'", TextView.class);
        deleteDownloadVideosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.deleteMultipleDownloadVDialog();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        Download_Video_Activity target = this.target;
        // target is nulled on the first call, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.one = null;
        target.two = null;
        target.recyclerView = null;
        target.headText = null;
        target.continue_txt_btn = null;
        target.title_txt = null;
        target.back = null;
        target.edit = null;
        target.pen = null;
        target.text = null;
        target.editText = null;
        target.textStatus = null;
        target.delete_download_videos = null;
        target.progressBar = null;

        // Listeners are removed through the kept views, not the target fields nulled just above;
        // otherwise each view would keep its listener and, through it, a reference to the
        // activity.
        continueTxtBtnView.setOnClickListener(null);
        continueTxtBtnView = null;
        editView.setOnClickListener(null);
        editView = null;
        deleteDownloadVideosView.setOnClickListener(null);
        deleteDownloadVideosView = null;
    }
}
