/*
 * Shows the rows of the downloaded-video table, refreshed on every onResume through showDownloads.
 * Edit toggles editMode and clears the selection. The check boxes fill a set of unique ids.
 * Delete, after a confirm dialog, sends a removal to the download service for each selected id and
 * deletes its table row and its in-progress map entry. It then calls edit() to leave edit mode and
 * reload. The adapter always reads the activity's current list, editMode and selection, so
 * showDownloads only has to replace the list and notify.
 */
package com.obvelia.medical.obvelia;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.offline.DownloadService;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerVideo;
import com.obvelia.medical.obvelia.Helper.HelperUtil;
import com.obvelia.medical.obvelia.model.VideoDownload;
import com.obvelia.medical.obvelia.prepare.Prepare_Activity;
import com.obvelia.medical.obvelia.video.adapter.AsyncTask;
import com.obvelia.medical.obvelia.video.adapter.DemoDownloadService;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The downloaded videos from the videoDownload table. Edit mode shows a check box on each row;
 * the selected ones are removed from the download service and the table after a confirmation.
 * With none stored the empty state shows.
 */
public class Download_Video_Activity extends CommonActivity {

    @BindView(R.id.one)
    LinearLayout one;
    @BindView(R.id.two)
    LinearLayout two;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.headertextid2)
    TextView headText;
    @BindView(R.id.no_items_Cart_textView)
    TextView continue_txt_btn;
    @BindView(R.id.title_txt)
    TextView title_txt;
    @BindView(R.id.toolbar_back)
    ImageView back;
    @BindView(R.id.edit)
    LinearLayout edit;
    @BindView(R.id.pen)
    TextView pen;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.editText)
    TextView editText;
    @BindView(R.id.textStatus)
    TextView textStatus;
    @BindView(R.id.delete_download_videos)
    TextView delete_download_videos;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Built in onCreate, before onResume first reads through it.
     */
    DatabaseHandlerVideo databaseHandlerVideo;
    /**
     * Replaced by a new list on each showDownloads; the adapter reads this field at bind time, so
     * it sees the new list.
     */
    ArrayList<VideoDownload> videoDownloads = new ArrayList<>();
    /** Unique ids of the rows checked in edit mode. */
    HashSet<String> selected = new HashSet<>();
    /**
     * 1 while rows show check boxes, 0 otherwise.
     */
    int editMode = 0;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_download_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up by id.
        setContentView(getLayoutResourceId());
        ButterKnife.bind(this);
        new HelperUtil().setTypeFace(getApplicationContext(), pen);
        back.setOnClickListener(v -> onBackPressed());
        databaseHandlerVideo = new DatabaseHandlerVideo();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DownloadAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDownloads();
    }

    /** Reads the table again: the list with its counts, or the empty state. */
    public void showDownloads() {
        // Read on the main thread each time the screen resumes or the mode changes.
        videoDownloads = databaseHandlerVideo.getAllVideoDownloads();
        progressBar.setVisibility(View.GONE);
        if (videoDownloads.isEmpty()) {
            // With no rows left, edit mode is reset, so the next rows to appear start out of it.
            editMode = 0;
            one.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            two.setVisibility(View.VISIBLE);
            return;
        }
        two.setVisibility(View.GONE);
        one.setVisibility(View.VISIBLE);
        edit.setVisibility(View.VISIBLE);
        // For example, one row gives "1 video" and three give "3 videos".
        headText.setText(videoDownloads.size() + (videoDownloads.size() == 1 ? " video" : " videos"));
        // Shows AsyncTask's current progress when its currentUniqueId is not "", and is blank
        // otherwise. The value is read once here and is not updated while the screen stays open.
        textStatus.setText(AsyncTask.currentUniqueId.equals("") ? "" : "Downloading: " + AsyncTask.progressSh + " %");
        editText.setText(editMode == 1 ? "Cancel" : "Edit");
        delete_download_videos.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
        // Rebinds every row, so check box visibility follows editMode and the checks follow
        // selected.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.edit)
    public void edit() {
        // Toggles the mode; the cleared selection means that returning to edit mode starts with
        // nothing checked.
        editMode = editMode == 1 ? 0 : 1;
        selected.clear();
        showDownloads();
    }

    @OnClick(R.id.delete_download_videos)
    public void deleteMultipleDownloadVDialog() {
        // Nothing checked gives a toast and no dialog.
        if (selected.isEmpty()) {
            Toast.makeText(this, "Select the videos to delete", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("Delete " + selected.size() + (selected.size() == 1 ? " video?" : " videos?"))
                .setPositiveButton("Delete", (dialog, which) -> {
                    for (String uniqueId : selected) {
                        // The final false asks the service to act without running in the
                        // foreground. The id is the key the download was queued under.
                        DownloadService.sendRemoveDownload(getApplicationContext(), DemoDownloadService.class, uniqueId, false);
                        databaseHandlerVideo.deleteVideoDownload(uniqueId);
                        // Also drops the id from the in-progress map, so it is no longer tracked
                        // as downloading.
                        Constant.videoDownloadHashMapInProgres.remove(uniqueId);
                    }
                    // Called while editMode is 1, so it switches back to 0, clears the selection
                    // and reloads the list without the deleted rows.
                    edit();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** The empty state's button: the prepare screen, where the videos are. */
    @OnClick(R.id.no_items_Cart_textView)
    public void onClickNoItems() {
        startActivity(new Intent(getApplicationContext(), Prepare_Activity.class));
        // Finishing means Back from the prepare screen does not return to this empty list.
        finish();
    }

    class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            CheckBox check;
            TextView name, detail, status;

            Holder(View view) {
                super(view);
                check = view.findViewById(R.id.download_check);
                name = view.findViewById(R.id.download_name);
                detail = view.findViewById(R.id.download_detail);
                status = view.findViewById(R.id.download_status);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_video, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            VideoDownload videoDownload = videoDownloads.get(position);
            holder.name.setText(videoDownload.getName());
            // For example, resolution 720 gives "720p" followed by the time and the date, each
            // after two spaces.
            holder.detail.setText(videoDownload.getResolution() + "p  " + videoDownload.getTime() + "  " + videoDownload.getDate());
            // Status 1 reads "Downloaded" and 3 reads "Failed". Any other value, including 0 for a
            // missing row, reads "Downloading".
            holder.status.setText(videoDownload.getDownloadStatus() == 1 ? "Downloaded"
                    : videoDownload.getDownloadStatus() == 3 ? "Failed" : "Downloading");
            holder.check.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
            // The old listener is removed before setChecked. Otherwise, on a recycled holder,
            // setting the check would fire the previous row's listener and change the selection of
            // a different video.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(selected.contains(videoDownload.getUniqueId()));
            // The lambda captures this row's video, so toggling adds or removes exactly its unique
            // id.
            holder.check.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    selected.add(videoDownload.getUniqueId());
                } else {
                    selected.remove(videoDownload.getUniqueId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return videoDownloads.size();
        }
    }
}
