/*
 * Shows the settings screen as a toolbar with an up arrow, a bound SettingsViewModel, and a
 * SettingsFragment filled from root_preferences.
 */
package com.fenremex.deepware.ui.activity.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import com.fenremex.deepware.R
import com.fenremex.deepware.databinding.ActivitySettingsBinding

class SettingsActivity : AppCompatActivity() {

    private val viewModel by lazy {
        ViewModelProvider(this).get(SettingsViewModel::class.java)
    }

    /**
     * The first read, in onCreate, inflates activity_settings and sets it as the content view, so
     * later reads return that same binding.
     */
    private val binding by lazy {
        DataBindingUtil.setContentView<ActivitySettingsBinding>(this, R.layout.activity_settings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.viewmodel = viewModel
        // Lets data-bound expressions in the layout observe LiveData with this activity's
        // lifecycle.
        binding.lifecycleOwner = this

        // Only on first creation, because after recreation the fragment manager restores the
        // existing SettingsFragment in R.id.settings itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes this activity and returns to whatever screen started it.
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * mobile_data is read by Scanner, visible_layouts by HomeFragment; the tutorial entry opens
     * TutorialActivity with "from" = "settings".
     */
    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
        }
    }
}
