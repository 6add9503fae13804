/*
 * Handles a pick from the theme popup menu: the title is shown in tvTheme and turned into the
 * numeric darkMode setting posted through Settings.updateConfin.
 */
package com.obvelia.medical.obvelia

import android.view.MenuItem
import android.widget.PopupMenu

import com.obvelia.medical.obvelia.Util.TextViewRegular

internal class ThemeMenuItemListener(private val settings: Settings) : PopupMenu.OnMenuItemClickListener{
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item != null) {
            when (item.getItemId()) {

                else -> {
                    val tvTheme = settings.findViewById<TextViewRegular>(R.id.tvTheme)
                    tvTheme.setText(item.getTitle())
                    // Any title containing "ark" sends 1 and any other sends 0. For example,
                    // "Dark", the label setData uses for a non-zero darkMode, sends 1, and
                    // "Normal" sends 0.
                    if (item.getTitle().contains("ark")){
                        settings.updateConfin("1", "darkMode")
                    }
                    else {
                        settings.updateConfin("0", "darkMode")
                    }

                }
            }
        }
        return false
    }
}
