/*
 * Runs TurnClient against a live TURN server. The tests cover allocating relays, binding channels
 * and exchanging data between two clients, refreshing an allocation, and the expiry loop dropping
 * channels and then the whole allocation. A wrong password must fail with the server's error code.
 * Every client made through client is recorded, so the @After method closes them all even when a
 * test fails.
 */
package selvovik.turnclient

import com.selbetor.Settings
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Against the TURN server named by the settings (coturn on loopback, started by .ci/run). Run in
 * Robolectric's sandbox: coroutines outside it probe android.os.Build on the plain class path and
 * spoil it for the Robolectric tests that follow in the same JVM.
 */
@RunWith(RobolectricTestRunner::class)
class TurnClientTest {
    /**
     * Host, port, user and password all come from Settings, so the tests need that configuration
     * to reach a server.
     */
    private val server = InetSocketAddress(Settings["turn.host"], Settings.int("turn.port"))
    private val clients = mutableListOf<TurnClient>()

    private fun client(password: String = Settings["turn.password"]) =
        TurnClient(server, Settings["turn.user"], password).also { clients += it }

    @After
    fun closeClients() = runBlocking { clients.forEach { it.close() } }

    /**
     * Polls up to 100 times at 100 ms, giving the condition about 10 s, and fails the test
     * otherwise.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(100) {
            if (condition()) return
            Thread.sleep(100)
        }
        fail("Condition not met in 10 s")
    }

    @Test
    fun twoClientsRelayDataBothWaysOverChannels() = runBlocking {
        val a = client()
        val b = client()
        val relayA = a.allocate().relayedAddress
        val relayB = b.allocate().relayedAddress
        // The mapped address must carry the socket's own port, so nothing between client and
        // server translates ports.
        assertEquals(a.socket.localPort, a.allocation!!.mappedAddress.port)

        // Each relay takes data only from peers it has a permission for: bind both before sending.
        val toB = a.bindChannel(relayB)
        val toA = b.bindChannel(relayA)
        toB.send("ping".toByteArray())
        toA.send("pong".toByteArray())

        // Each message must arrive within 5 s, tagged with the sender's relayed address rather
        // than its socket address.
        withTimeout(5000) {
            val atB = b.incoming.receive()
            assertEquals(relayA, atB.peer)
            assertEquals("ping", String(atB.data))
            val atA = a.incoming.receive()
            assertEquals(relayB, atA.peer)
            assertEquals("pong", String(atA.data))
        }
    }

    @Test
    fun refreshRenewsTheAllocation() = runBlocking {
        val a = client()
        val allocation = a.allocate()
        // Cut to 30 s by hand, so only the refresh can explain a lifetime above 5 minutes
        // afterwards.
        allocation.timeToExpiry = 30.seconds
        a.refresh(10.minutes)
        assertTrue(allocation.timeToExpiry > 5.minutes)
    }

    @Test
    fun expiryLoopDropsExpiredChannelsThenAllWhenTheAllocationExpires() = runBlocking {
        val a = client()
        val b = client()
        val allocation = a.allocate()
        val relayB = b.allocate().relayedAddress
        val first = a.bindChannel(relayB)
        // A second channel to the port next to relayB's; it is bound but never used to send.
        val second = a.bindChannel(InetSocketAddress(relayB.address, relayB.port + 1))

        // Only the first channel's expiry is shortened, so the loop must drop it alone and keep
        // the second.
        first.timeToExpiry = 1.seconds
        waitUntil { first !in a.dataChannels }
        assertEquals(listOf(second), a.dataChannels.toList())

        // Expiring the allocation must drop every remaining channel and close it.
        allocation.timeToExpiry = 1.seconds
        waitUntil { a.dataChannels.isEmpty() }
        assertTrue(second.isClosed)
    }

    @Test
    fun wrongPasswordFailsWithTheServersError() = runBlocking {
        try {
            client(password = "not-the-password").allocate()
            fail("Allocated with a wrong password")
        } catch (e: TurnException) {
            // 401 is the STUN/TURN Unauthorized code, carried through as TurnException.code.
            assertEquals(401, e.code)
        }
    }
}
