/*
 * Shows the upgrade layout. When the button is clicked, it opens this app's store page through a
 * market URI built from the package name.
 */
package com.ixlator.wla.android.common.killswitch

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.example.creatorapp.android.R

/** The forced-upgrade screen: this app version is no longer supported. */
class UpgradeVersionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade_version)
        findViewById<View>(R.id.upgrade_version_button).setOnClickListener { openStorePage() }
    }

    private fun openStorePage() {
        // If no app can open the store page, the failure is ignored.
        try {
            // The market scheme needs an app that can handle it. Without one, startActivity throws
            // ActivityNotFoundException.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (_: ActivityNotFoundException) {
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK clears the existing task first, so the back button cannot
     * return to screens of the unsupported version.
     */
    companion object {
        /** Started from the Application as well, so it opens a new task. */
        fun getUpgradeVersionActivityIntent(context: Context): Intent =
            Intent(context, UpgradeVersionActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
