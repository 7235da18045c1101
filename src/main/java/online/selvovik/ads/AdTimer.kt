package online.selvovik.ads

import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AdTimer(private val seconds: Long) {
    private var timer = seconds.toDuration(DurationUnit.SECONDS)
    private var prev: Long = System.currentTimeMillis()

    private fun tick() {
        val curr = System.currentTimeMillis()
        // Subtracts real elapsed time, so check intervals may vary: a 30s timer checked at 10s and
        // 25s has 5s left.
        timer -= (curr - prev).toDuration(DurationUnit.MILLISECONDS)
        prev = curr
    }

    /**
     * Call it after a fixed amount of time to check if time is reached to 0
     */
    fun isReachToZero(): Boolean {
        tick()
        // Overshoot leaves the timer negative, so <= still reports zero.
        return timer <= 0.toDuration(DurationUnit.SECONDS)
    }

    /**
     * restore the timer
     */
    fun reset() {
        timer = seconds.toDuration(DurationUnit.SECONDS)
        // Resetting prev keeps time passed before the reset from being subtracted.
        prev = System.currentTimeMillis()
    }
}
