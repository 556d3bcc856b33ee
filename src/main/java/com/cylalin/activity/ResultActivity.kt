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

    private var getPos: Int = 0
    private var setRecord: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        initAction()
    }

    private fun initAction() {
        // Both values come from the game that opened this screen, not from the saved record.
        getPos = intent.getIntExtra(SharedPrefs.POSITION, 0)
        setRecord = intent.getStringExtra(SharedPrefs.RECORDTIME)

        // Reaching position 888 shows the completed label, anything lower the game-over label
        if (getPos < 888) {
            findViewById<ImageView>(R.id.iv_result).setImageDrawable(
                ContextCompat.getDrawable(applicationContext, R.drawable.ic_over_lable)
            )
        } else if (getPos == 888) {
            findViewById<ImageView>(R.id.iv_result).setImageDrawable(
                ContextCompat.getDrawable(applicationContext, R.drawable.ic_completed_lable)
            )
        }
        // Interpolated because assigning the raw Int would be taken as a string resource id.
        findViewById<TextView>(R.id.tv_position).text = "$getPos"
        findViewById<TextView>(R.id.tv_time).text = setRecord
        findViewById<ImageView>(R.id.iv_reset).setOnClickListener {
            val intent = Intent(applicationContext, GamingActivity::class.java)
            startActivity(intent)
            // Finishing removes this screen so going back from the new game does not return to it.
            finish()
        }
    }
}
