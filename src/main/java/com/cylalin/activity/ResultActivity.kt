package com.cylalin.activity

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.cylalin.R
import com.cylalin.SharedPrefs

/**
 * Shows the outcome of the game just played and lets the player start a new one.
 */
class ResultActivity : AppCompatActivity() {

    private var position: Int = 0
    private var recordTime: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        initAction()
    }

    private fun initAction() {
        // Both values come from the game that opened this screen, not from the saved record.
        position = intent.getIntExtra(SharedPrefs.POSITION, 0)
        recordTime = intent.getStringExtra(SharedPrefs.RECORDTIME)

        // Reaching position 888 shows the completed label, anything lower the game-over label
        if (position < 888) {
            findViewById<ImageView>(R.id.iv_result).setImageDrawable(
                ContextCompat.getDrawable(applicationContext, R.drawable.ic_over_lable)
            )
        } else if (position == 888) {
            findViewById<ImageView>(R.id.iv_result).setImageDrawable(
                ContextCompat.getDrawable(applicationContext, R.drawable.ic_completed_lable)
            )
        }
        // Interpolated because assigning the raw Int would be taken as a string resource id.
        findViewById<TextView>(R.id.tv_position).text = "$position"
        findViewById<TextView>(R.id.tv_time).text = recordTime
        findViewById<ImageView>(R.id.iv_reset).setOnClickListener {
            startActivity(Intent(applicationContext, GamingActivity::class.java))
            // Finishing removes this screen so going back from the new game does not return to it.
            finish()
        }
    }
}
