/*
 * Handles a pick from the video-quality popup menu filled from the video_quality array: the title
 * is shown in tvQuality and sent through Settings.updateConfin as the videoResolution setting. It
 * returns false, so the click is not reported as consumed.
 */
package com.obvelia.medical.obvelia

import android.view.MenuItem
import android.widget.PopupMenu

import com.obvelia.medical.obvelia.Util.TextViewRegular

internal class QualityMenuItemListener(private val settings: Settings) : PopupMenu.OnMenuItemClickListener{
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item != null) {
            when (item.getItemId()) {

                else -> {
                    val tvQuality = settings.findViewById<TextViewRegular>(R.id.tvQuality)
                    tvQuality.setText(item.getTitle())
                    settings.updateConfin(item.getTitle().toString(), "videoResolution")
                }
            }
        }
        return false
    }
}
