package com.obvelia.medical.obvelia.video.adapter;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.model.Video;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Asks DemoDownloadService to download one video. The request's id is the video's unique id and
 * its data the fields the service splits on ".::.": 0 subject id, 1 name, 2 unique id,
 * 3 resolution, 4 date, 5 fromPaper, 6 time.
 */
public class AsyncTask extends android.os.AsyncTask<String, String, DownloadRequest> {
    /** The video downloading now ("" when none) and its percentage, kept by the service. */
    public static String currentUniqueId = "";
    public static int progressSh = 0;

    Context context;
    Video video;
    String subjectId;
    int resolution;
    int fromPaper;

    public AsyncTask(Context context, Video video, String subjectId, int resolution, int fromPaper) {
        this.context = context.getApplicationContext();
        this.video = video;
        this.subjectId = subjectId;
        this.resolution = resolution;
        this.fromPaper = fromPaper;
    }

    @Override
    protected DownloadRequest doInBackground(String... params) {
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        String data = subjectId + ".::." + video.getName() + ".::." + video.getUniqueId() + ".::." + resolution
                + ".::." + date + ".::." + fromPaper + ".::." + video.getTime();
        return new DownloadRequest.Builder(video.getUniqueId(), Uri.parse(HelperVolley.serverUrl(video.getUrl())))
                .setData(data.getBytes(StandardCharsets.UTF_8))
                .build();
    }

    @Override
    protected void onPostExecute(DownloadRequest request) {
        Constant.videoDownloadHashMapInProgres.put(video.getUniqueId(), video.getName());
        DownloadService.sendAddDownload(context, DemoDownloadService.class, request, false);
    }
}
