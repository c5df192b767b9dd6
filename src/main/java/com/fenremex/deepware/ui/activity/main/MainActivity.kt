/*
 * Main screen with bottom navigation between home and scan history. Each tab selection swaps in a
 * new fragment through showFragment, so a tab's fragment state is not kept across switches.
 * navigateToScanHistory drives the same path by selecting the history item. The options menu opens
 * the settings and about activities.
 */
package com.fenremex.deepware.ui.activity.main

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.fenremex.deepware.R
import com.fenremex.deepware.ui.activity.about.AboutUsActivity
import com.fenremex.deepware.ui.activity.settings.SettingsActivity
import com.fenremex.deepware.ui.fragment.home.HomeFragment
import com.fenremex.deepware.ui.fragment.scan.ScanFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the home and scan history fragments. Shared content (ACTION_SEND) is read by HomeFragment
 * from this activity's intent.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private lateinit var bottomNav: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        bottomNav = findViewById(R.id.bottom_nav)
        // Any item other than nav_history gives HomeFragment; returning true marks the item as
        // selected.
        bottomNav.setOnItemSelectedListener { item ->
            showFragment(if (item.itemId == R.id.nav_history) ScanFragment() else HomeFragment())
            true
        }
        // Re-selecting the shown tab keeps its fragment and state.
        bottomNav.setOnItemReselectedListener { }

        // After recreation the fragment manager restores the shown fragment, so HomeFragment is
        // added only on a fresh start.
        if (savedInstanceState == null) showFragment(HomeFragment())
    }

    fun navigateToScanHistory() {
        // Setting selectedItemId fires the selection listener and swaps in ScanFragment; if
        // history is already selected, the empty reselect listener runs and nothing changes.
        bottomNav.selectedItemId = R.id.nav_history
    }

    private fun showFragment(fragment: Fragment) {
        // No back stack entry is added, so Back leaves the activity instead of returning to the
        // previous tab; commit applies the change asynchronously.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Unknown ids return from the function through super, so only the two listed items start
        // an activity.
        val target = when (item.itemId) {
            R.id.action_settings -> SettingsActivity::class.java
            R.id.action_about -> AboutUsActivity::class.java
            else -> return super.onOptionsItemSelected(item)
        }
        startActivity(Intent(this, target))
        return true
    }
}
