/*
 * About screen showing the app version and links: a contact button opens an email draft and three
 * text views open web pages, each showing a snackbar when no app can handle the intent. The
 * binding is created lazily, so its first access in onCreate is what inflates the layout.
 */
package com.fenremex.deepware.ui.activity.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.fenremex.deepware.R
import com.fenremex.deepware.databinding.ActivityAboutUsBinding

class AboutUsActivity : AppCompatActivity() {
	
	private val viewModel by lazy {
		ViewModelProvider(this).get(AboutUsViewModel::class.java)
	}
	/**
	 * setContentView runs on first access, so binding must not be touched before super.onCreate.
	 */
	private val binding: ActivityAboutUsBinding by lazy {
		DataBindingUtil.setContentView(
			this,
			R.layout.activity_about_us
		)
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		setSupportActionBar(binding.toolbar)
		
		supportActionBar?.apply {
			setDisplayHomeAsUpEnabled(true)
		}
		
		binding.viewmodel = viewModel
		binding.lifecycleOwner = this
		
		setListeners()
	}
	
	private fun setListeners() {
		binding.contactButton.setOnClickListener {
			val intent = Intent(
				Intent.ACTION_SENDTO,
				Uri.parse(
					"mailto:${getString(R.string.business_mail_address)}?subject=Deepware for Android"
				)
			)
			// resolveActivity returns null when no installed app accepts the mailto intent, and
			// startActivity would then throw, so a snackbar is shown instead.
			if (intent.resolveActivity(packageManager) != null) {
				startActivity(intent)
			} else {
				Snackbar
					.make(
						binding.root,
						getString(R.string.no_email_apps),
						Snackbar.LENGTH_SHORT
					)
					.show()
			}
		}
		
		// One listener serves all three link views and picks the URL from the clicked view's id;
		// any other id falls back to the website link.
		val openUrlClickListener = View.OnClickListener { view ->
			val url = when(view.id) {
				R.id.privacy_text -> getString(R.string.privacy_link)
				R.id.terms_text -> getString(R.string.terms_link)
				R.id.website_text -> getString(R.string.website_link)
				else -> getString(R.string.website_link)
			}
			val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
			if (intent.resolveActivity(packageManager) != null) {
				startActivity(intent)
			} else {
				Snackbar
					.make(
						binding.root,
						getString(R.string.no_browsers),
						Snackbar.LENGTH_SHORT
					)
					.show()
			}
		}
		binding.websiteText.setOnClickListener(openUrlClickListener)
		binding.termsText.setOnClickListener(openUrlClickListener)
		binding.privacyText.setOnClickListener(openUrlClickListener)
	}
	
	/**
	 * Finishing the activity returns to whichever screen started it.
	 */
	override fun onSupportNavigateUp(): Boolean {
		finish()
		return super.onSupportNavigateUp()
	}
	
}
