package example

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The program's start: plays the hosts' part (the game's Unity layer, an Unreal host) under
 * Robolectric, calls the project's entry classes and prints what each returns or sends.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    @Test
    fun run() {
        println("host example: started")
    }
}
