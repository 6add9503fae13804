/*
 * Plays one video and its side panels, with VideoViewModel holding the state. onCreate points the
 * view model at this screen, reads the extras and registers a preference listener. It then
 * observes the Video, an issue code and the notes HTML. showVideo fills the labels, then either
 * calls play, which builds a fresh ExoPlayer reading through the download cache, or shows a
 * message. Watch and notes start dates are set when playback or the notes tab begins and saved
 * through the view model on stop, tab switch and onPause.
 */
package com.obvelia.medical.obvelia

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.obvelia.medical.obvelia.Constant.Constant
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser
import com.obvelia.medical.obvelia.Helper.HelperVolley
import com.obvelia.medical.obvelia.model.Video
import com.obvelia.medical.obvelia.video.adapter.AsyncTask
import com.obvelia.medical.obvelia.video.adapter.DemoApplication
import com.obvelia.medical.obvelia.video.adapter.InfoFragment
import com.obvelia.medical.obvelia.video.adapter.RelatedVideoFragment
import com.obvelia.medical.obvelia.video.adapter.VideoInterface
import com.obvelia.medical.obvelia.video.adapter.VideoViewModel

import java.util.Date

/**
 * The video player screen for the "subjectId" extra (an int or a string) and "paper": the play
 * data from VideoViewModel with its speed, resolution and subtitle rules, an account issue instead
 * of the video, the notes, the feedback tags, the faculty info and related topics, the download.
 */
class VideoActivity : CommonActivity(), VideoInterface {
    /**
     * Shared by all instances and exposed to Java as plain static fields. speeds is indexed by
     * viewModel.speedRun, which must stay from 0 to 5; for example, 3 gives 1.5 and the label
     * "1.5x".
     */
    companion object {
        /** The list that opened the video (1 VideoBank, 2 VideoBank1) and its row, to scroll back to. */
        @JvmField
        var fromvideobank = 0
        @JvmField
        var outside_postion = 0
        /** Playback speed by VideoViewModel.speedRun. */
        val speeds = floatArrayOf(1f, 0.8f, 1.2f, 1.5f, 1.8f, 2f)
    }

    lateinit var viewModel: VideoViewModel
    /**
     * Null until play builds one; play releases any previous player first, and onDestroy releases
     * the last.
     */
    var player: SimpleExoPlayer? = null
    /** The download service names the video it finished under Constant.changePref, after the downloads table. */
    private val downloadFinished = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == Constant.changePref) readDownloadState()
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_video

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResourceId)
        user = DataHandlerUser().user
        // After a rotation this returns the same VideoViewModel, so the assignments below repoint
        // it at the new activity.
        viewModel = ViewModelProvider(this).get(VideoViewModel::class.java)
        viewModel.context = applicationContext
        viewModel.videoActivity = this
        viewModel.init(user)
        // Reset on each open, since a static map outlives the activity that filled it.
        RelatedVideoFragment.relatedVideosTreeMap = null
        // extras.get accepts subjectId put as an int or a string; toString turns both 42 and "42"
        // into "42", and gives null when it is absent.
        viewModel.subjectId = intent.extras?.get("subjectId")?.toString()
        viewModel.paper = intent.getStringExtra("paper")
        viewModel.setListeners(this)
        // Registered here and unregistered in onDestroy, so only a live screen reacts to finished
        // downloads.
        Pref.prefs.registerOnSharedPreferenceChangeListener(downloadFinished)
        // LiveData observed with this as owner delivers only while the screen is started and stops
        // at destroy.
        viewModel.getVollyApiVideo().observe(this, Observer { showVideo(it) })
        viewModel.mutuableIssue.observe(this, Observer { showIssue(it) })
        viewModel.getFirstFunction().observe(this, Observer {
            view<TextView>(R.id.video_notes).text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        })
        view<View>(R.id.video_download).setOnClickListener { download() }
        view<RatingBar>(R.id.video_rating).setOnRatingBarChangeListener { _, _, _ -> fetchRatingParams(true) }
        view<View>(R.id.video_tab_notes).setOnClickListener { showTab(0) }
        view<View>(R.id.video_tab_info).setOnClickListener { showTab(1) }
        view<View>(R.id.video_tab_related).setOnClickListener { showTab(2) }
        // Opens on the notes tab, so notes time starts counting from creation.
        showTab(0)
    }

    /** The play data: title, speed, resolution, subtitles, download state, feedback tags and the player. */
    fun showVideo(video: Video?) {
        // A null value means loading failed: nothing else is filled and no player is built.
        if (video == null) {
            state("The video could not be loaded")
            return
        }
        view<TextView>(R.id.video_title).text = video.name
        view<TextView>(R.id.video_speed).text = "${speeds[viewModel.speedRun]}x"
        // 0 means automatic selection; otherwise, for example, 720 shows "720p".
        view<TextView>(R.id.video_resolution).text = if (viewModel.resolutionSelected == 0) "Auto" else "${viewModel.resolutionSelected}p"
        view<TextView>(R.id.video_subtitle).text = if (viewModel.showSubtitle == 1) "Subtitles on" else "Subtitles off"
        // Static, so an InfoFragment created later by showTab can read it.
        InfoFragment.infomation = video.info
        readDownloadState()
        user?.let { viewModel.getFeedbackTags(it) }
        // Any value other than 1 shows the package message instead of playing, and
        // showDownloadState then hides the download button.
        if (viewModel.shouldPlay == 1) {
            play(video)
        } else {
            state("This video is part of a package you have not bought")
        }
    }

    /** Plays through the download cache, so a downloaded video plays offline, at the rules' speed and resolution. */
    fun play(video: Video) {
        // Releases any earlier player before building another; the local val below shadows the
        // field until it is stored at the end.
        player?.release()
        val trackSelector = DefaultTrackSelector(this)
        // Caps only the height, with width unlimited: 720 rules out tracks taller than 720 lines,
        // while 0 leaves adaptive selection untouched.
        if (viewModel.resolutionSelected > 0) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSize(Int.MAX_VALUE, viewModel.resolutionSelected))
        }
        // Reads cached (downloaded) data first and falls back to HTTP; the null write sink keeps
        // streamed bytes out of the cache, so only downloads fill it.
        val dataSourceFactory = CacheDataSource.Factory().setCache((application as DemoApplication).downloadCache)
                .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory()).setCacheWriteDataSinkFactory(null)
        val player = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector)
                .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory)).build()
        player.setVideoSurfaceView(view(R.id.video_surface))
        player.setPlaybackParameters(PlaybackParameters(speeds[viewModel.speedRun]))
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // the watch time counts while the video plays
                if (isPlaying) {
                    viewModel.isPlayedOnce = 1
                    viewModel.appUsedforVideoDate = Date()
                } else {
                    viewModel.saveVideoTimeInVariable()
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                // Records the failure in the view model and replaces the player area with a
                // message; no retry is made here.
                viewModel.playerInErrorState = 1
                viewModel.loadError = error.message
                state("This video cannot be played now")
            }
        })
        player.setMediaItem(MediaItem.fromUri(HelperVolley.serverUrl(video.url)))
        // Resumes from the position saved in onPause, or from 0 on the first play.
        player.seekTo(viewModel.seekTime ?: 0)
        // playWhenReady is set before prepare, so playback begins as soon as media is buffered.
        player.playWhenReady = true
        player.prepare()
        this.player = player
    }

    fun state(message: String) {
        // One shared label serves every message; a later message overwrites an earlier one, and
        // this class only ever makes the label visible.
        val state = view<TextView>(R.id.video_state)
        state.text = message
        state.visibility = View.VISIBLE
    }

    /** change1, change2 or userNotverified: the message, and logging out. */
    fun showIssue(issue: String) {
        // Any code other than "change1" or "change2" gets the verification message.
        showDialog(this, when (issue) {
            "change1" -> "Your password has been changed. Please login again with the new password."
            "change2" -> "Your password has been reset. Please login again and set a new password."
            else -> "Your account is not verified yet. Please login again once it is verified."
        })
    }

    /** The video's state in the downloads table: 1 downloaded, 2 downloading or paused, 0 none. */
    fun readDownloadState() {
        // Does nothing until the view model has a video; a missing database handler or status
        // reads as 0.
        val video = viewModel.video.value ?: return
        viewModel.statusDownload = viewModel.databaseHandlerVideo?.getDownloadStatus(video.uniqueId) ?: 0
        showDownloadState()
    }

    fun showDownloadState() {
        val download = view<TextView>(R.id.video_download)
        // Hidden whenever the video is not playable, whatever its download status.
        download.visibility = if (viewModel.shouldPlay == 1) View.VISIBLE else View.GONE
        download.text = when (viewModel.statusDownload) {
            1 -> "Downloaded"
            2 -> "Downloading"
            else -> "Download"
        }
    }

    /** Asks for the video's download at the download resolution chosen in the settings. */
    fun download() {
        val video = viewModel.video.value ?: return
        // The table is read again first, so the check uses the current status; the in-progress map
        // also catches a download that has started but is not yet in the table.
        readDownloadState()
        if (viewModel.statusDownload == 1 || Constant.videoDownloadHashMapInProgres.containsKey(video.uniqueId)) {
            Toast.makeText(this, "This video is downloaded already", Toast.LENGTH_SHORT).show()
            return
        }
        // Non-digits are stripped, so "720p" gives 720; a missing value, one without digits or one
        // too large for an Int falls back to 360.
        val resolution = Pref.prefs?.getString("downloadResolution", "")?.replace(Regex("\\D"), "")?.toIntOrNull() ?: 360
        // A null or non-numeric paper is sent as 0.
        AsyncTask(this, video, viewModel.subjectId, resolution, viewModel.paper?.toIntOrNull() ?: 0).execute()
        // Marked as downloading at once; the preference listener rereads the table when the
        // service reports the finished video.
        viewModel.statusDownload = 2
        showDownloadState()
    }

    /** Shows the tags for the chosen rating: up to 3 stars under key 3, more under key 4. */
    override fun fetchRatingParams(status: Boolean) {
        val rating = view<RatingBar>(R.id.video_rating).rating.toInt()
        // rating is truncated to an Int, so 3.5 counts as 3 and uses key 3, while 5 uses key 4; 0
        // stars clears the tags.
        val tags = if (rating == 0) null else viewModel.ratingValue[if (rating <= 3) 3 else 4]
        view<TextView>(R.id.video_rating_tags).text = tags?.joinToString("   ") { it.name } ?: ""
    }

    /** 0 notes, 1 info, 2 related topics; the reading time counts while the notes show. */
    fun showTab(tab: Int) {
        // Notes live in their own scroll view, and the other two tabs share the fragment
        // container, so exactly one of the two is visible.
        view<View>(R.id.video_notes_scroll).visibility = if (tab == 0) View.VISIBLE else View.GONE
        view<View>(R.id.video_fragment_container).visibility = if (tab == 0) View.GONE else View.VISIBLE
        if (tab == 0) {
            viewModel.notesViewVisible = 1
            viewModel.appUsedforNotesDate = Date()
        } else {
            viewModel.notesViewVisible = 0
            // Leaving notes saves their time; replace swaps in a new fragment on each switch, so
            // only one of info or related is attached.
            viewModel.saveNotesTimeInVaraible()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.video_fragment_container, if (tab == 1) InfoFragment() else RelatedVideoFragment()).commit()
        }
    }

    /**
     * The !! throws if the id is missing from the layout; T is inferred from the call site.
     */
    private fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    override fun onResume() {
        super.onResume()
        // Restarts notes timing after a pause only if the notes tab was showing.
        if (viewModel.notesViewVisible == 1) {
            viewModel.appUsedforNotesDate = Date()
        }
    }

    override fun onPause() {
        super.onPause()
        // The position is saved before pausing so the next play resumes from it; it is null when
        // no player exists.
        viewModel.seekTime = player?.currentPosition
        player?.pause()
        viewModel.saveVideoTimeInVariable()
        viewModel.saveNotesTimeInVaraible()
    }

    override fun onDestroy() {
        // Unregistered before release, so no download notice reaches a screen being destroyed.
        Pref.prefs.unregisterOnSharedPreferenceChangeListener(downloadFinished)
        player?.release()
        super.onDestroy()
    }
}
