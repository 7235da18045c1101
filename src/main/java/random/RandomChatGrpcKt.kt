package random

import com.google.protobuf.Empty
import io.grpc.CallOptions
import io.grpc.CallOptions.DEFAULT
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
import io.grpc.ServerServiceDefinition.builder
import io.grpc.ServiceDescriptor
import io.grpc.Status
import io.grpc.Status.UNIMPLEMENTED
import io.grpc.StatusException
import io.grpc.kotlin.AbstractCoroutineServerImpl
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls.serverStreamingRpc
import io.grpc.kotlin.ClientCalls.unaryRpc
import io.grpc.kotlin.ServerCalls.serverStreamingServerMethodDefinition
import io.grpc.kotlin.ServerCalls.unaryServerMethodDefinition
import io.grpc.kotlin.StubFor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import random.RandomChatOuterClass.FindPartnerRequest
import random.RandomChatOuterClass.SessionCloseRequest
import random.RandomChatOuterClass.SessionEvent
import random.RandomChatOuterClass.UserCount
import random.RandomChatOuterClass.UserId

/**
 * Holder for Kotlin coroutine-based client and server APIs for random.RandomChat.
 */
object RandomChatGrpcKt {
  /**
   * Full service name, built from the package and service declared in the schema. gRPC routes
   * calls by this name followed by the method name, so it has to match the name in
   * serviceDescriptor.
   */
  const val SERVICE_NAME: String = "random.RandomChat"

  /**
   * Read on every access from RandomChatGrpc rather than stored here. Client stubs and bindService
   * therefore use the same descriptor objects. JvmStatic lets Java callers reach this as a static
   * member.
   */
  @JvmStatic
  val serviceDescriptor: ServiceDescriptor
    get() = RandomChatGrpc.getServiceDescriptor()

  /**
   * Descriptor for registerUser. The request is a UserId and the single response is Empty.
   */
  @JvmStatic
  val registerUserMethod: MethodDescriptor<UserId, Empty>
    get() = RandomChatGrpc.getRegisterUserMethod()

  /**
   * Descriptor for FindPartner. The request is a FindPartnerRequest and the reply is Empty. Only
   * the call's status carries its outcome.
   */
  @JvmStatic
  val findPartnerMethod: MethodDescriptor<FindPartnerRequest, Empty>
    get() = RandomChatGrpc.getFindPartnerMethod()

  /**
   * Descriptor for FindPartnerCancel. The request is a UserId and the reply is Empty.
   */
  @JvmStatic
  val findPartnerCancelMethod: MethodDescriptor<UserId, Empty>
    get() = RandomChatGrpc.getFindPartnerCancelMethod()

  /**
   * Descriptor for CloseSession. The request is a SessionCloseRequest and the reply is Empty.
   */
  @JvmStatic
  val closeSessionMethod: MethodDescriptor<SessionCloseRequest, Empty>
    get() = RandomChatGrpc.getCloseSessionMethod()

  /**
   * Descriptor for SubscribeSessionEvent. It is server streaming: one UserId goes in and any
   * number of SessionEvent messages come back.
   */
  @JvmStatic
  val subscribeSessionEventMethod: MethodDescriptor<UserId, SessionEvent>
    get() = RandomChatGrpc.getSubscribeSessionEventMethod()

  /**
   * Descriptor for SubscribeUserCount. It is server streaming: one UserId goes in and any number
   * of UserCount messages come back.
   */
  @JvmStatic
  val subscribeUserCountMethod: MethodDescriptor<UserId, UserCount>
    get() = RandomChatGrpc.getSubscribeUserCountMethod()

  /**
   * A stub for issuing RPCs to a(n) random.RandomChat service as suspending coroutines.
   */
  @StubFor(RandomChatGrpc::class)
  class RandomChatCoroutineStub @JvmOverloads constructor(
    channel: Channel,
    callOptions: CallOptions = DEFAULT
  ) : AbstractCoroutineStub<RandomChatCoroutineStub>(channel, callOptions) {
    // Stub helpers such as withDeadline or withCallCredentials copy the stub through this factory.
    // It must return this same stub type built from the given channel and options, or the copy
    // would lose the new settings.
    override fun build(channel: Channel, callOptions: CallOptions): RandomChatCoroutineStub =
        RandomChatCoroutineStub(channel, callOptions)

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    suspend fun registerUser(request: UserId, headers: Metadata = Metadata()): Empty = unaryRpc(
      channel,
      RandomChatGrpc.getRegisterUserMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    suspend fun findPartner(request: FindPartnerRequest, headers: Metadata = Metadata()): Empty =
        unaryRpc(
      channel,
      RandomChatGrpc.getFindPartnerMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    suspend fun findPartnerCancel(request: UserId, headers: Metadata = Metadata()): Empty =
        unaryRpc(
      channel,
      RandomChatGrpc.getFindPartnerCancelMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    suspend fun closeSession(request: SessionCloseRequest, headers: Metadata = Metadata()): Empty =
        unaryRpc(
      channel,
      RandomChatGrpc.getCloseSessionMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.  That flow finishes normally if the server closes its response with
     * [`Status.OK`][Status], and fails by throwing a [StatusException] otherwise.  If
     * collecting the flow downstream fails exceptionally (including via cancellation), the RPC
     * is cancelled with that exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    fun subscribeSessionEvent(request: UserId, headers: Metadata = Metadata()):
        Flow<SessionEvent> = serverStreamingRpc(
      channel,
      RandomChatGrpc.getSubscribeSessionEventMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
     * server as they arrive.  That flow finishes normally if the server closes its response with
     * [`Status.OK`][Status], and fails by throwing a [StatusException] otherwise.  If
     * collecting the flow downstream fails exceptionally (including via cancellation), the RPC
     * is cancelled with that exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return A flow that, when collected, emits the responses from the server.
     */
    fun subscribeUserCount(request: UserId, headers: Metadata = Metadata()): Flow<UserCount> =
        serverStreamingRpc(
      channel,
      RandomChatGrpc.getSubscribeUserCountMethod(),
      request,
      callOptions,
      headers
    )  }

  /**
   * Skeletal implementation of the random.RandomChat service based on Kotlin coroutines.
   */
  abstract class RandomChatCoroutineImplBase(
    coroutineContext: CoroutineContext = EmptyCoroutineContext
  ) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * Returns the response to an RPC for random.RandomChat.registerUser.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the RPC
     * will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open suspend fun registerUser(request: UserId): Empty = throw
        /**
         * Subclasses override only the RPCs they serve. Any RPC left as is answers clients at once
         * with UNIMPLEMENTED and this description, instead of leaving the call open.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method random.RandomChat.registerUser is unimplemented"))

    /**
     * Returns the response to an RPC for random.RandomChat.FindPartner.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the RPC
     * will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open suspend fun findPartner(request: FindPartnerRequest): Empty = throw
        /**
         * Unary default. An override that returns normally completes the call with OK and its
         * Empty response.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method random.RandomChat.FindPartner is unimplemented"))

    /**
     * Returns the response to an RPC for random.RandomChat.FindPartnerCancel.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the RPC
     * will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open suspend fun findPartnerCancel(request: UserId): Empty = throw
        /**
         * Unary default with the same failure mapping as the other unary methods.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method random.RandomChat.FindPartnerCancel is unimplemented"))

    /**
     * Returns the response to an RPC for random.RandomChat.CloseSession.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the RPC
     * will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open suspend fun closeSession(request: SessionCloseRequest): Empty = throw
        /**
         * Unary default with the same failure mapping as the other unary methods.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method random.RandomChat.CloseSession is unimplemented"))

    /**
     * Returns a [Flow] of responses to an RPC for
     * random.RandomChat.SubscribeSessionEvent.
     *
     * If creating or collecting the returned flow fails with a [StatusException], the RPC
     * will fail with the corresponding [Status].  If it fails with a
     * [java.util.concurrent.CancellationException], the RPC will fail with status `Status.CANCELLED`.  If
     * creating
     * or collecting the returned flow fails for any other reason, the RPC will fail with
     * `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open fun subscribeSessionEvent(request: UserId): Flow<SessionEvent> = throw
        /**
         * This method is not suspending. The default throws when the server asks for the flow,
         * before anything is collected. An override may return a flow that fails later, during
         * collection, and per the contract above that also ends the call with the mapped status.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method random.RandomChat.SubscribeSessionEvent is unimplemented"))

    /**
     * Returns a [Flow] of responses to an RPC for
     * random.RandomChat.SubscribeUserCount.
     *
     * If creating or collecting the returned flow fails with a [StatusException], the RPC
     * will fail with the corresponding [Status].  If it fails with a
     * [java.util.concurrent.CancellationException], the RPC will fail with status `Status.CANCELLED`.  If
     * creating
     * or collecting the returned flow fails for any other reason, the RPC will fail with
     * `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open fun subscribeUserCount(request: UserId): Flow<UserCount> = throw
        /**
         * Same contract as subscribeSessionEvent. Each call from a client gets its own flow from
         * this method. The stream ends with OK when that flow completes normally.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method random.RandomChat.SubscribeUserCount is unimplemented"))

    /**
     * Binds every RPC of the service to its method on this class, whether or not a subclass
     * overrides it. The gRPC builder checks the bound methods against the service descriptor, so
     * dropping or duplicating an addMethod call fails when the service is bound, not when a client
     * calls. Every handler runs in the coroutine context given to the constructor. The method is
     * final so subclasses cannot skip a binding.
     */
    final override fun bindService(): ServerServiceDefinition = builder(RandomChatGrpc.getServiceDescriptor())
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RandomChatGrpc.getRegisterUserMethod(),
      implementation = ::registerUser
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RandomChatGrpc.getFindPartnerMethod(),
      implementation = ::findPartner
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RandomChatGrpc.getFindPartnerCancelMethod(),
      implementation = ::findPartnerCancel
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = RandomChatGrpc.getCloseSessionMethod(),
      implementation = ::closeSession
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = RandomChatGrpc.getSubscribeSessionEventMethod(),
      implementation = ::subscribeSessionEvent
    ))
      .addMethod(serverStreamingServerMethodDefinition(
      context = this.context,
      descriptor = RandomChatGrpc.getSubscribeUserCountMethod(),
      implementation = ::subscribeUserCount
    )).build()
  }
}
