/*
 * Wraps the generated gRPC coroutine stub of the identity generator: genId sends an empty request
 * over the given channel and returns the id field of the reply.
 */
package com.selbetor

import baat.identity.IdentityGeneratorGrpcKt
import com.google.protobuf.Empty
import io.grpc.ManagedChannel

/**
 * Asks the identity server for a new user id.
 */
class GenIdService(channel: ManagedChannel) {
    private val grpcStub: IdentityGeneratorGrpcKt.IdentityGeneratorCoroutineStub =
        IdentityGeneratorGrpcKt.IdentityGeneratorCoroutineStub(channel)

    suspend fun genId(): String {
        return grpcStub.generateIdentity(Empty.getDefaultInstance()).id
    }
}
