// Replacement of an outside server: the identity server the app asks for its user id (the real one
// can't be had). It runs on this machine's loopback, on the port of the setting identity.port.
package stubs.server

import baat.identity.IdentityGen
import baat.identity.IdentityGeneratorGrpcKt
import com.google.protobuf.Empty
import java.util.UUID

/**
 * Answers each generateIdentity with a new random UUID, so ids are unique across calls and restarts.
 */
class IdentityServer : IdentityGeneratorGrpcKt.IdentityGeneratorCoroutineImplBase() {
    override suspend fun generateIdentity(request: Empty): IdentityGen.Identity =
        IdentityGen.Identity.newBuilder().setId(UUID.randomUUID().toString()).build()
}
