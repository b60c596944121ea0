// Replaces the views that the retired Kotlin Android Extensions plugin generated for
// activity_game_over, so GameOverActivity's synthetic import keeps working: each finds its view by id.
package kotlinx.android.synthetic.main.activity_game_over

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.welvano.triviaton.R

val Activity.tvTimeAccumulated: TextView get() = findViewById(R.id.tvTimeAccumulated)
val Activity.tvReachedQuestion: TextView get() = findViewById(R.id.tvReachedQuestion)
val Activity.tvBonus: TextView get() = findViewById(R.id.tvBonus)
val Activity.tvScore: TextView get() = findViewById(R.id.tvScore)
val Activity.btnContinue: Button get() = findViewById(R.id.btnContinue)
val Activity.btnPlayAgain: Button get() = findViewById(R.id.btnPlayAgain)
