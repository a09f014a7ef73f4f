package com.ixlator.wla.android.common.killswitch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.creatorapp.android.R

/** The forced-upgrade screen: this app version is no longer supported. */
class UpgradeVersionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade_version)
    }

    companion object {
        /** Started from the Application as well, so it opens a new task. */
        fun getUpgradeVersionActivityIntent(context: Context): Intent =
            Intent(context, UpgradeVersionActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
