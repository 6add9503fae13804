/*
 * Handles a pick from the download-resolution popup menu that Settings.onCreate builds: the chosen
 * title is written into the downloadResolTe label and posted through Settings.updateConfin as
 * downloadVideoResolution, whose success handler also saves it in preferences.
 */
package com.obvelia.medical.obvelia

import android.view.MenuItem
import android.widget.PopupMenu

import com.obvelia.medical.obvelia.Util.TextViewRegular

internal class DownloadResolutionMenuItemListener(private val settings: Settings) : PopupMenu.OnMenuItemClickListener{
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item != null) {
            when (item.getItemId()) {

                else -> {
                    val tvDownloadResolution = settings.findViewById<TextViewRegular>(R.id.downloadResolTe)
                    tvDownloadResolution.setText(item.getTitle())
                    settings.updateConfin(item.getTitle().toString(), "downloadVideoResolution")
                }
            }
        }
        return false
    }
}
