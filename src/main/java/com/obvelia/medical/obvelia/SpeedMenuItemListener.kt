/*
 * Handles a pick from the playback-speed popup menu. The raw title goes into tvSpeed, without the
 * "x" suffix that setData adds, and is sent as videoSpeed through Settings.updateConfin, which may
 * show the higher-speed tip.
 */
package com.obvelia.medical.obvelia

import android.view.MenuItem
import android.widget.PopupMenu

import com.obvelia.medical.obvelia.Util.TextViewRegular

internal class SpeedMenuItemListener(private val settings: Settings) : PopupMenu.OnMenuItemClickListener{
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item != null) {
            when (item.getItemId()) {

                else -> {
                    val tvSpeed = settings.findViewById<TextViewRegular>(R.id.tvSpeed)
                    tvSpeed.setText(item.getTitle())
                    settings.updateConfin(item.getTitle().toString(), "videoSpeed")
                }
            }
        }
        return false
    }
}
