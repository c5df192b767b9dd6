/*
 * Shows the splash layout and, after its first layout pass, grows a circular reveal of the root
 * view outward from the centre of the logo over 1.5 seconds. When the reveal ends, it reads the
 * "tutorial_shown" preference to choose between MainActivity and TutorialActivity, starts that
 * screen and finishes itself. The "from"="splash" extra it sends is how TutorialActivity knows to
 * open MainActivity when the tutorial is done.
 */
package com.fenremex.deepware.ui.activity.splash

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.google.android.material.circularreveal.CircularRevealCompat
import com.fenremex.deepware.R
import com.fenremex.deepware.databinding.ActivitySplashBinding
import com.fenremex.deepware.ui.activity.main.MainActivity
import com.fenremex.deepware.ui.activity.tutorial.TutorialActivity
import kotlin.math.pow
import kotlin.math.sqrt

class SplashActivity : AppCompatActivity() {

    private val viewModel by lazy {
        ViewModelProvider(this).get(SplashViewModel::class.java)
    }

    /**
     * The first access, in onCreate, both inflates the layout and installs it as the activity's
     * content view.
     */
    private val binding by lazy {
        DataBindingUtil.setContentView<ActivitySplashBinding>(this, R.layout.activity_splash)
    }

    private var progress: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        binding.viewmodel = viewModel

        setProgress(progress)
    }

    private fun setProgress(value: Float) {
        val logo = binding.imageFenremexLogo
        val rootView = binding.circularRelativeLayout
        // Sizes and logo position are zero before layout, so the reveal is started from the first
        // layout change, once.
        binding.constraintLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                binding.constraintLayout.removeOnLayoutChangeListener(this)
                // The radius is the view's diagonal, so the circle covers the whole view from any
                // start point inside it; for a 1080 by 1920 view it is sqrt(1166400 + 3686400),
                // about 2203.
                val radius = hypo(rootView.width, rootView.height)
                // Reveal starts from the centre of the logo
                val anim = CircularRevealCompat.createCircularReveal(
                    rootView,
                    logo.x + logo.width / 2,
                    logo.y + logo.height / 2,
                    0f, radius
                ).apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(p0: Animator?) {

                        }

                        override fun onAnimationEnd(p0: Animator?) {
                            // Frees the cache built when the reveal started.
                            rootView.destroyCircularRevealCache()
                            // The preference is false until TutorialActivity's Done button sets
                            // it, so a first run goes to the tutorial and later runs go straight
                            // to MainActivity.
                            val intent = if (PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getBoolean("tutorial_shown", false)) {
                                Intent(this@SplashActivity, MainActivity::class.java)
                            } else {
                                Intent(this@SplashActivity, TutorialActivity::class.java)
                            }
                            // If an instance of the target activity is already in the task, it is
                            // brought to the front rather than created again.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            // TutorialActivity checks this value on Done to decide whether it must
                            // start MainActivity itself.
                            intent.putExtra("from", "splash")
                            startActivity(intent)
                            // Finishing removes the splash from the back stack, so Back never
                            // returns to it.
                            finish()
                        }

                        override fun onAnimationCancel(p0: Animator?) {

                        }

                        override fun onAnimationStart(p0: Animator?) {
                            // The view becomes visible only when the reveal begins, so its full
                            // extent does not show before the circle grows.
                            rootView.buildCircularRevealCache()
                            rootView.visibility = View.VISIBLE
                        }
                    })
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 1500
                }
                anim.start()
            }
        })
    }

    /**
     * Length of the diagonal of an a by b rectangle.
     */
    private fun hypo(a: Int, b: Int): Float {
        return sqrt((a.toDouble().pow(2.0) + b.toDouble().pow(2.0))).toFloat()
    }
}
