// Starts one of the replacements of the outside servers (stubs/server): `chat` or `identity`, on the
// loopback address of its host setting and the port of its port setting (com.selbetor.Settings: a
// system property overrides settings.properties). `ping chat identity` waits until each named server
// answers a call (scripts/servers.sh runs both servers and waits so).
@file:JvmName("Servers")

package stubs.server

import baat.identity.IdentityGeneratorGrpcKt
import com.google.protobuf.Empty
import com.selbetor.Settings
import io.grpc.BindableService
import io.grpc.InsecureServerCredentials
import io.grpc.okhttp.OkHttpChannelBuilder
import io.grpc.okhttp.OkHttpServerBuilder
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import random.RandomChatGrpcKt
import random.RandomChatOuterClass.UserId

fun main(args: Array<String>) {
    if (args.firstOrNull() == "ping") ping(args.drop(1))
    val which = args.singleOrNull()
    val service: BindableService = when (which) {
        "chat" -> ChatServer(
            scope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
            fakeContentUrl = Settings["fake.content.url"].trim(),
            fakeWait = Settings["fake.wait.seconds"].trim().ifEmpty { "0" }.toLong().seconds,
        )
        "identity" -> IdentityServer()
        else -> {
            System.err.println("usage: stubs.server.Servers chat|identity|ping NAME...")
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

/**
 * Exits 0 once each named server has answered a call (the identity server a new id, the chat server
 * the user count, which changes nothing), 1 when one has not within 30 seconds.
 */
private fun ping(names: List<String>): Nothing {
    for (name in names) {
        val channel = OkHttpChannelBuilder.forAddress(Settings["$name.host"], Settings.int("$name.port"))
            .usePlaintext()
            .build()
        try {
            runBlocking {
                withTimeout(30.seconds) {
                    when (name) {
                        "identity" -> IdentityGeneratorGrpcKt.IdentityGeneratorCoroutineStub(channel)
                            .withWaitForReady()
                            .generateIdentity(Empty.getDefaultInstance())
                        "chat" -> RandomChatGrpcKt.RandomChatCoroutineStub(channel)
                            .withWaitForReady()
                            .subscribeUserCount(UserId.newBuilder().setUserId("servers-ping").build())
                            .first()
                        else -> error("no server named $name")
                    }
                }
            }
            println("$name server answers")
        } catch (e: Exception) {
            System.err.println("$name server does not answer: $e")
            exitProcess(1)
        } finally {
            channel.shutdownNow()
        }
    }
    exitProcess(0)
}
