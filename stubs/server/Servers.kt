// Starts one of the replacements of the outside servers (stubs/server): `chat` or `identity`, on the
// loopback address of its host setting and the port of its port setting (com.selbetor.Settings: a
// system property overrides settings.properties). scripts/servers.sh runs both.
@file:JvmName("Servers")

package stubs.server

import com.selbetor.Settings
import io.grpc.BindableService
import io.grpc.InsecureServerCredentials
import io.grpc.okhttp.OkHttpServerBuilder
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

fun main(args: Array<String>) {
    val which = args.singleOrNull()
    val service: BindableService = when (which) {
        "chat" -> ChatServer(
            scope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
            fakeContentUrl = Settings["fake.content.url"].trim(),
            fakeWait = Settings["fake.wait.seconds"].trim().ifEmpty { "0" }.toLong().seconds,
        )
        "identity" -> IdentityServer()
        else -> {
            System.err.println("usage: stubs.server.Servers chat|identity")
            exitProcess(2)
        }
    }
    val host = InetAddress.getByName(Settings["$which.host"])
    require(host.isLoopbackAddress) { "$which.host must name this machine's loopback, not $host" }
    val address = InetSocketAddress(host, Settings.int("$which.port"))
    val server = OkHttpServerBuilder.forPort(address, InsecureServerCredentials.create())
        .addService(service)
        .build()
        .start()
    println("$which server listening on $address")
    Runtime.getRuntime().addShutdownHook(Thread {
        server.shutdownNow()
        server.awaitTermination(2, TimeUnit.SECONDS)
    })
    server.awaitTermination()
}
