/*
 * Wraps a coroutine gRPC stub for a random-chat backend and stamps every request with the user id
 * given at construction. Register, findPartner, findPartnerCancel and closeSession are suspending
 * unary calls. Session events and live user counts come back as Flows.
 */
package com.selbetor

import com.google.protobuf.Empty
import io.grpc.ManagedChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import random.RandomChatGrpcKt
import random.RandomChatOuterClass
import random.findPartnerRequest
import random.sessionCloseRequest
import random.userId

class RandomChatService(
    channel: ManagedChannel,
    private val userId: String,
) {
    private val grpcStub: RandomChatGrpcKt.RandomChatCoroutineStub =
        RandomChatGrpcKt.RandomChatCoroutineStub(channel)

    suspend fun register(): Empty {
        val userIdProto = userId {
            // The qualified this is needed because the builder's own userId field shadows the
            // class property.
            userId = this@RandomChatService.userId
        }
        return grpcStub.registerUser(userIdProto)
    }

    suspend fun findPartner(
        iceCandidates: List<RandomChatOuterClass.ICECandidate>,
    ) {
        val request = findPartnerRequest {
            userId = this@RandomChatService.userId
            // All given ICE candidates are appended to the request's repeated field.
            ice.addAll(iceCandidates)
        }
        // The reply is discarded, so a caller learns only of failures, which are thrown from this
        // suspended call.
        grpcStub.findPartner(request)
    }

    suspend fun findPartnerCancel() {
        val userIdProto = userId {
            userId = this@RandomChatService.userId
        }
        grpcStub.findPartnerCancel(userIdProto)
    }

    fun subscribeSessionEvent(): Flow<RandomChatOuterClass.SessionEvent> {
        val userIdRequest = userId {
            userId = this@RandomChatService.userId
        }
        return grpcStub.subscribeSessionEvent(userIdRequest)
    }

    suspend fun closeSession(
        sessionId: String,
    ) {
        val request = sessionCloseRequest {
            userId = this@RandomChatService.userId
            this.sessionId = sessionId
        }
        grpcStub.closeSession(request)
    }

    fun subscribeUserCount(): Flow<Int> {
        val userIdRequest = userId {
            userId = this@RandomChatService.userId
        }
        // Each streamed message is reduced to its count field.
        return grpcStub.subscribeUserCount(userIdRequest).map { it.count }
    }
}
