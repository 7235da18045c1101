package baat.identity

import com.google.protobuf.Empty
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
import io.grpc.ServerServiceDefinition.builder
import io.grpc.ServiceDescriptor
import io.grpc.Status
import io.grpc.StatusException
import io.grpc.kotlin.AbstractCoroutineServerImpl
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls.unaryRpc
import io.grpc.kotlin.ServerCalls.unaryServerMethodDefinition
import io.grpc.kotlin.StubFor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Holds the Kotlin Coroutines-based client and server APIs for baat.identity.IdentityGenerator.
 */
object IdentityGeneratorGrpcKt {
  /**
   * Must equal the fully qualified service name in the descriptor, because calls are routed by
   * this name.
   */
  const val SERVICE_NAME: String = "baat.identity.IdentityGenerator"

  @JvmStatic
  val serviceDescriptor: ServiceDescriptor
    get() = IdentityGeneratorGrpc.getServiceDescriptor()

  val generateIdentityMethod: MethodDescriptor<Empty, IdentityGen.Identity>
    /**
     * Lets Java callers read the descriptor as a static method on this object.
     */
    @JvmStatic
    get() = IdentityGeneratorGrpc.getGenerateIdentityMethod()

  /**
   * A stub for issuing RPCs to a(n) baat.identity.IdentityGenerator service as suspending coroutines.
   */
  @StubFor(IdentityGeneratorGrpc::class)
  class IdentityGeneratorCoroutineStub @JvmOverloads constructor(
    channel: Channel,
    callOptions: CallOptions = CallOptions.DEFAULT
  ) : AbstractCoroutineStub<IdentityGeneratorCoroutineStub>(channel, callOptions) {
    // Called by the stub's with-option methods, such as a deadline, to return a copy carrying new
    // call options. Returning this subtype keeps the generateIdentity method available after
    // chaining.
    override fun build(channel: Channel, callOptions: CallOptions): IdentityGeneratorCoroutineStub =
        IdentityGeneratorCoroutineStub(channel, callOptions)

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
     * corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    suspend fun generateIdentity(request: Empty, headers: Metadata = Metadata()): IdentityGen.Identity =
        unaryRpc(
          channel,
          IdentityGeneratorGrpc.getGenerateIdentityMethod(),
          request,
          callOptions,
          headers
        )
  }

  /**
   * Skeletal implementation of the baat.identity.IdentityGenerator service based on Kotlin coroutines.
   */
  abstract class IdentityGeneratorCoroutineImplBase(
    coroutineContext: CoroutineContext = EmptyCoroutineContext
  ) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * Returns the response to an RPC for baat.identity.IdentityGenerator.GenerateIdentity.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException], the RPC
     * will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open suspend fun generateIdentity(request: Empty): IdentityGen.Identity = throw
        /**
         * Default for subclasses that do not override: the service still binds, and callers get
         * UNIMPLEMENTED rather than a missing method.
         */
        StatusException(Status.UNIMPLEMENTED.withDescription("Method baat.identity.IdentityGenerator.GenerateIdentity is unimplemented"))

    /**
     * Final so a subclass cannot drop or misbind the method. The reference to generateIdentity
     * dispatches to the subclass override, and each call runs in this server's coroutine context.
     */
    final override fun bindService(): ServerServiceDefinition = builder(IdentityGeneratorGrpc.getServiceDescriptor())
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = IdentityGeneratorGrpc.getGenerateIdentityMethod(),
      implementation = ::generateIdentity
    )).build()
  }
}
