/*
 * Client and server bindings for the gRPC service random.RandomChat, which has four unary calls
 * that answer with Empty and two server-streaming subscriptions. Each call's MethodDescriptor is
 * built lazily, once, and cached in a volatile static field. The three client stub classes open
 * calls on a Channel with those descriptors, while bindService routes incoming server calls
 * through MethodHandlers, keyed by the METHODID constants, to an AsyncService implementation.
 * getServiceDescriptor groups all six descriptors and bindService starts from it, so a method
 * added to one must also be added to the other and given a new handler id.
 */
package random;

import io.grpc.protobuf.lite.ProtoLiteUtils;

/**
 * Holds only static members and nested types; the private constructor below keeps it from being
 * instantiated.
 */
public final class RandomChatGrpc {

  private RandomChatGrpc() {
  }

  /**
   * Prefix of every full method name and the name of the service descriptor. Changing it changes
   * the wire path of all six calls, e.g. random.RandomChat/FindPartner, so client and server must
   * agree on it.
   */
  public static final String SERVICE_NAME = "random.RandomChat";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<RandomChatOuterClass.UserId,
      com.google.protobuf.Empty> getRegisterUserMethod;

  /**
   * Returns the descriptor for the unary registerUser call and builds it on first use with
   * double-checked locking. The volatile field is read without a lock, and the thread locks the
   * class and reads again only when it is null. Concurrent first callers therefore build exactly
   * one instance, and later callers never block.
   */
  public static io.grpc.MethodDescriptor<RandomChatOuterClass.UserId,
      com.google.protobuf.Empty> getRegisterUserMethod() {
    // The local copy means the fast path reads the volatile field once, and the value returned
    // cannot change between the check and the return.
    io.grpc.MethodDescriptor<RandomChatOuterClass.UserId, com.google.protobuf.Empty> getRegisterUserMethod;
    if ((getRegisterUserMethod = RandomChatGrpc.getRegisterUserMethod) == null) {
      synchronized (RandomChatGrpc.class) {
        // Second check under the lock, because another thread may have built and published the
        // descriptor while this one waited.
        if ((getRegisterUserMethod = RandomChatGrpc.getRegisterUserMethod) == null) {
          // The chained assignment publishes to the volatile field and the local together. The
          // full name becomes random.RandomChat/registerUser, with a lower-case r while the other
          // five names start upper-case. The path is matched exactly, so a rename must be made on
          // both client and server. Both marshallers use a message's default instance as the
          // prototype for parsing lite protobuf bytes.
          RandomChatGrpc.getRegisterUserMethod = getRegisterUserMethod =
              io.grpc.MethodDescriptor.<RandomChatOuterClass.UserId, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "registerUser"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  RandomChatOuterClass.UserId.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .build();
        }
      }
    }
    return getRegisterUserMethod;
  }

  /**
   * Cache for the FindPartner descriptor; it is null until the first getFindPartnerMethod call and
   * is written only while the class lock is held.
   */
  private static volatile io.grpc.MethodDescriptor<RandomChatOuterClass.FindPartnerRequest,
      com.google.protobuf.Empty> getFindPartnerMethod;

  /**
   * Same lazy, once-only construction as getRegisterUserMethod, here for the unary FindPartner
   * call, which takes a FindPartnerRequest and answers with Empty.
   */
  public static io.grpc.MethodDescriptor<RandomChatOuterClass.FindPartnerRequest,
      com.google.protobuf.Empty> getFindPartnerMethod() {
    io.grpc.MethodDescriptor<RandomChatOuterClass.FindPartnerRequest, com.google.protobuf.Empty> getFindPartnerMethod;
    if ((getFindPartnerMethod = RandomChatGrpc.getFindPartnerMethod) == null) {
      synchronized (RandomChatGrpc.class) {
        if ((getFindPartnerMethod = RandomChatGrpc.getFindPartnerMethod) == null) {
          // setSampledToLocalTracing(true) marks this method's calls for collection by local
          // tracing; all six descriptors set the same flag.
          RandomChatGrpc.getFindPartnerMethod = getFindPartnerMethod =
              io.grpc.MethodDescriptor.<RandomChatOuterClass.FindPartnerRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "FindPartner"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  RandomChatOuterClass.FindPartnerRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .build();
        }
      }
    }
    return getFindPartnerMethod;
  }

  private static volatile io.grpc.MethodDescriptor<RandomChatOuterClass.UserId,
      com.google.protobuf.Empty> getFindPartnerCancelMethod;

  /**
   * Unary FindPartnerCancel descriptor. It takes the same UserId request type as registerUser, so
   * only the method name tells the two apart on the wire.
   */
  public static io.grpc.MethodDescriptor<RandomChatOuterClass.UserId,
      com.google.protobuf.Empty> getFindPartnerCancelMethod() {
    io.grpc.MethodDescriptor<RandomChatOuterClass.UserId, com.google.protobuf.Empty> getFindPartnerCancelMethod;
    if ((getFindPartnerCancelMethod = RandomChatGrpc.getFindPartnerCancelMethod) == null) {
      synchronized (RandomChatGrpc.class) {
        if ((getFindPartnerCancelMethod = RandomChatGrpc.getFindPartnerCancelMethod) == null) {
          RandomChatGrpc.getFindPartnerCancelMethod = getFindPartnerCancelMethod =
              io.grpc.MethodDescriptor.<RandomChatOuterClass.UserId, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "FindPartnerCancel"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  RandomChatOuterClass.UserId.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .build();
        }
      }
    }
    return getFindPartnerCancelMethod;
  }

  private static volatile io.grpc.MethodDescriptor<RandomChatOuterClass.SessionCloseRequest,
      com.google.protobuf.Empty> getCloseSessionMethod;

  /**
   * Unary CloseSession descriptor with a SessionCloseRequest request and an Empty reply, built
   * once under the same locking scheme.
   */
  public static io.grpc.MethodDescriptor<RandomChatOuterClass.SessionCloseRequest,
      com.google.protobuf.Empty> getCloseSessionMethod() {
    io.grpc.MethodDescriptor<RandomChatOuterClass.SessionCloseRequest, com.google.protobuf.Empty> getCloseSessionMethod;
    if ((getCloseSessionMethod = RandomChatGrpc.getCloseSessionMethod) == null) {
      synchronized (RandomChatGrpc.class) {
        if ((getCloseSessionMethod = RandomChatGrpc.getCloseSessionMethod) == null) {
          RandomChatGrpc.getCloseSessionMethod = getCloseSessionMethod =
              io.grpc.MethodDescriptor.<RandomChatOuterClass.SessionCloseRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "CloseSession"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  RandomChatOuterClass.SessionCloseRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCloseSessionMethod;
  }

  private static volatile io.grpc.MethodDescriptor<RandomChatOuterClass.UserId,
      RandomChatOuterClass.SessionEvent> getSubscribeSessionEventMethod;

  /**
   * SERVER_STREAMING descriptor: one UserId request, then any number of SessionEvent replies until
   * the server completes or the call fails or is cancelled. This type must agree with how the
   * stubs and bindService invoke the call, which is asyncServerStreamingCall rather than
   * asyncUnaryCall.
   */
  public static io.grpc.MethodDescriptor<RandomChatOuterClass.UserId,
      RandomChatOuterClass.SessionEvent> getSubscribeSessionEventMethod() {
    io.grpc.MethodDescriptor<RandomChatOuterClass.UserId, RandomChatOuterClass.SessionEvent> getSubscribeSessionEventMethod;
    if ((getSubscribeSessionEventMethod = RandomChatGrpc.getSubscribeSessionEventMethod) == null) {
      synchronized (RandomChatGrpc.class) {
        if ((getSubscribeSessionEventMethod = RandomChatGrpc.getSubscribeSessionEventMethod) == null) {
          RandomChatGrpc.getSubscribeSessionEventMethod = getSubscribeSessionEventMethod =
              io.grpc.MethodDescriptor.<RandomChatOuterClass.UserId, RandomChatOuterClass.SessionEvent>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "SubscribeSessionEvent"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  RandomChatOuterClass.UserId.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  RandomChatOuterClass.SessionEvent.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSubscribeSessionEventMethod;
  }

  private static volatile io.grpc.MethodDescriptor<RandomChatOuterClass.UserId,
      RandomChatOuterClass.UserCount> getSubscribeUserCountMethod;

  /**
   * Second streaming descriptor, which yields a stream of UserCount messages for one UserId
   * request.
   */
  public static io.grpc.MethodDescriptor<RandomChatOuterClass.UserId,
      RandomChatOuterClass.UserCount> getSubscribeUserCountMethod() {
    io.grpc.MethodDescriptor<RandomChatOuterClass.UserId, RandomChatOuterClass.UserCount> getSubscribeUserCountMethod;
    if ((getSubscribeUserCountMethod = RandomChatGrpc.getSubscribeUserCountMethod) == null) {
      synchronized (RandomChatGrpc.class) {
        if ((getSubscribeUserCountMethod = RandomChatGrpc.getSubscribeUserCountMethod) == null) {
          RandomChatGrpc.getSubscribeUserCountMethod = getSubscribeUserCountMethod =
              io.grpc.MethodDescriptor.<RandomChatOuterClass.UserId, RandomChatOuterClass.UserCount>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "SubscribeUserCount"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  RandomChatOuterClass.UserId.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  RandomChatOuterClass.UserCount.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSubscribeUserCountMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static RandomChatStub newStub(io.grpc.Channel channel) {
    // The stub base class uses this factory to create the first instance with default call
    // options. Later copies, such as those made by withDeadline or withCallCredentials, come from
    // the stub's build method instead.
    io.grpc.stub.AbstractStub.StubFactory<RandomChatStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RandomChatStub>() {
        @Override
        public RandomChatStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new RandomChatStub(channel, callOptions);
        }
      };
    // AbstractAsyncStub.newStub passes the channel and default CallOptions to the factory above.
    return RandomChatStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static RandomChatBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same pattern as newStub, but it produces the blocking stub, whose calls hold the calling
    // thread until a reply or an error arrives.
    io.grpc.stub.AbstractStub.StubFactory<RandomChatBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RandomChatBlockingStub>() {
        @Override
        public RandomChatBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new RandomChatBlockingStub(channel, callOptions);
        }
      };
    return RandomChatBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static RandomChatFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // The future stub exposes only the four unary calls, so streaming subscriptions must go
    // through newStub or newBlockingStub.
    io.grpc.stub.AbstractStub.StubFactory<RandomChatFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RandomChatFutureStub>() {
        @Override
        public RandomChatFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new RandomChatFutureStub(channel, callOptions);
        }
      };
    return RandomChatFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract with one default method per call. Each default answers through the
   * observer with gRPC status UNIMPLEMENTED. An implementation can therefore override only the
   * calls it supports, and the rest fail at the client with that status.
   */
  public interface AsyncService {

    default void registerUser(RandomChatOuterClass.UserId request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Passing the descriptor lets the error message name the full method path, e.g.
      // random.RandomChat/registerUser.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRegisterUserMethod(), responseObserver);
    }

    default void findPartner(RandomChatOuterClass.FindPartnerRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFindPartnerMethod(), responseObserver);
    }

    default void findPartnerCancel(RandomChatOuterClass.UserId request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFindPartnerCancelMethod(), responseObserver);
    }

    default void closeSession(RandomChatOuterClass.SessionCloseRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCloseSessionMethod(), responseObserver);
    }

    /**
     * The unary helper is used here for a streaming method as well; it only reports the
     * UNIMPLEMENTED error through onError, which ends a call of any type.
     */
    default void subscribeSessionEvent(RandomChatOuterClass.UserId request,
        io.grpc.stub.StreamObserver<RandomChatOuterClass.SessionEvent> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSubscribeSessionEventMethod(), responseObserver);
    }

    default void subscribeUserCount(RandomChatOuterClass.UserId request,
        io.grpc.stub.StreamObserver<RandomChatOuterClass.UserCount> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSubscribeUserCountMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service RandomChat.
   */
  public static abstract class RandomChatImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so a subclass cannot replace the shared wiring. A server that registers an instance
     * calls this to get the routing table built by RandomChatGrpc.bindService.
     */
    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return RandomChatGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service RandomChat.
   */
  public static final class RandomChatStub
      extends io.grpc.stub.AbstractAsyncStub<RandomChatStub> {
    /**
     * Private, so instances come only from newStub or from build.
     */
    private RandomChatStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The base stub calls this whenever it needs a copy with changed CallOptions; returning a new
     * instance leaves the original stub's options unchanged.
     */
    @Override
    protected RandomChatStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new RandomChatStub(channel, callOptions);
    }

    /**
     * Starts the call and returns at once. The reply and completion, or an error, are delivered to
     * responseObserver later, possibly on another thread.
     */
    public void registerUser(RandomChatOuterClass.UserId request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Each invocation makes a fresh ClientCall from this stub's channel and options, so
      // deadlines and credentials set on a copied stub apply to it.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRegisterUserMethod(), getCallOptions()), request, responseObserver);
    }

    public void findPartner(RandomChatOuterClass.FindPartnerRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFindPartnerMethod(), getCallOptions()), request, responseObserver);
    }

    public void findPartnerCancel(RandomChatOuterClass.UserId request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFindPartnerCancelMethod(), getCallOptions()), request, responseObserver);
    }

    public void closeSession(RandomChatOuterClass.SessionCloseRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCloseSessionMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Server-streaming: responseObserver.onNext fires once per SessionEvent, and then onCompleted
     * or onError ends the stream.
     */
    public void subscribeSessionEvent(RandomChatOuterClass.UserId request,
        io.grpc.stub.StreamObserver<RandomChatOuterClass.SessionEvent> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getSubscribeSessionEventMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Second subscription; each UserCount arrives through onNext in the order the server sends it.
     */
    public void subscribeUserCount(RandomChatOuterClass.UserId request,
        io.grpc.stub.StreamObserver<RandomChatOuterClass.UserCount> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getSubscribeUserCountMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service RandomChat.
   */
  public static final class RandomChatBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<RandomChatBlockingStub> {
    private RandomChatBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected RandomChatBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new RandomChatBlockingStub(channel, callOptions);
    }

    /**
     * Blocks until the unary reply arrives; a failure surfaces as a StatusRuntimeException rather
     * than an observer callback.
     */
    public com.google.protobuf.Empty registerUser(RandomChatOuterClass.UserId request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRegisterUserMethod(), getCallOptions(), request);
    }

    /**
     * Same blocking behaviour; if the stub has no deadline, this waits as long as the server takes
     * to answer.
     */
    public com.google.protobuf.Empty findPartner(RandomChatOuterClass.FindPartnerRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFindPartnerMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty findPartnerCancel(RandomChatOuterClass.UserId request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFindPartnerCancelMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty closeSession(RandomChatOuterClass.SessionCloseRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCloseSessionMethod(), getCallOptions(), request);
    }

    /**
     * Returns an iterator whose hasNext and next block until the next SessionEvent arrives or the
     * stream ends. An error status from the server is thrown from the iterator rather than from
     * this method.
     */
    public java.util.Iterator<RandomChatOuterClass.SessionEvent> subscribeSessionEvent(
        RandomChatOuterClass.UserId request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getSubscribeSessionEventMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<RandomChatOuterClass.UserCount> subscribeUserCount(
        RandomChatOuterClass.UserId request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getSubscribeUserCountMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service RandomChat.
   */
  public static final class RandomChatFutureStub
      extends io.grpc.stub.AbstractFutureStub<RandomChatFutureStub> {
    private RandomChatFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected RandomChatFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new RandomChatFutureStub(channel, callOptions);
    }

    /**
     * Returns a ListenableFuture that completes with Empty or fails with the call's status;
     * cancelling the future cancels the call.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> registerUser(
        RandomChatOuterClass.UserId request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRegisterUserMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> findPartner(
        RandomChatOuterClass.FindPartnerRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFindPartnerMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> findPartnerCancel(
        RandomChatOuterClass.UserId request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFindPartnerCancelMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> closeSession(
        RandomChatOuterClass.SessionCloseRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCloseSessionMethod(), getCallOptions()), request);
    }
  }

  /**
   * Handler ids that MethodHandlers.invoke uses to pick the service method. Each must be distinct,
   * and bindService must pair it with the descriptor of the same call, e.g. id 3 with
   * getCloseSessionMethod. A wrong pairing would send requests to the wrong method and fail the
   * casts.
   */
  private static final int METHODID_REGISTER_USER = 0;
  private static final int METHODID_FIND_PARTNER = 1;
  private static final int METHODID_FIND_PARTNER_CANCEL = 2;
  private static final int METHODID_CLOSE_SESSION = 3;
  private static final int METHODID_SUBSCRIBE_SESSION_EVENT = 4;
  private static final int METHODID_SUBSCRIBE_USER_COUNT = 5;

  /**
   * A single adapter class serves every call. bindService creates one per method with that
   * method's id, and gRPC invokes it through the interface that matches the call type. Req and
   * Resp are erased at runtime, so correctness rests on the id matching the descriptor's message
   * types.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AsyncService serviceImpl;
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Used for unary and server-streaming calls, which receive the whole request up front. The
     * switch casts the request and observer to the chosen method's types and forwards them.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_REGISTER_USER:
          serviceImpl.registerUser((RandomChatOuterClass.UserId) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_FIND_PARTNER:
          serviceImpl.findPartner((RandomChatOuterClass.FindPartnerRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_FIND_PARTNER_CANCEL:
          serviceImpl.findPartnerCancel((RandomChatOuterClass.UserId) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_CLOSE_SESSION:
          serviceImpl.closeSession((RandomChatOuterClass.SessionCloseRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_SUBSCRIBE_SESSION_EVENT:
          serviceImpl.subscribeSessionEvent((RandomChatOuterClass.UserId) request,
              (io.grpc.stub.StreamObserver<RandomChatOuterClass.SessionEvent>) responseObserver);
          break;
        case METHODID_SUBSCRIBE_USER_COUNT:
          serviceImpl.subscribeUserCount((RandomChatOuterClass.UserId) request,
              (io.grpc.stub.StreamObserver<RandomChatOuterClass.UserCount>) responseObserver);
          break;
        // An id outside 0 to 5 means a handler was built with an unknown constant; the
        // AssertionError surfaces that at the first call instead of dropping the request silently.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Entry point for client-streaming and bidi-streaming calls, which would receive requests
     * through a returned observer. The service declares none, so every id reaches the default and
     * throws, and bindService never registers this path.
     */
    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server's routing table by pairing each of the six descriptors with a MethodHandlers
   * that carries its id, wrapped by the ServerCalls adapter for its call type. The builder is
   * seeded with getServiceDescriptor, and build checks the added methods against it. A descriptor
   * listed there but not added here therefore makes binding fail with an exception.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getRegisterUserMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              RandomChatOuterClass.UserId,
              com.google.protobuf.Empty>(
                service, METHODID_REGISTER_USER)))
        .addMethod(
          getFindPartnerMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              RandomChatOuterClass.FindPartnerRequest,
              com.google.protobuf.Empty>(
                service, METHODID_FIND_PARTNER)))
        .addMethod(
          getFindPartnerCancelMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              RandomChatOuterClass.UserId,
              com.google.protobuf.Empty>(
                service, METHODID_FIND_PARTNER_CANCEL)))
        .addMethod(
          getCloseSessionMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              RandomChatOuterClass.SessionCloseRequest,
              com.google.protobuf.Empty>(
                service, METHODID_CLOSE_SESSION)))
        .addMethod(
          getSubscribeSessionEventMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              RandomChatOuterClass.UserId,
              RandomChatOuterClass.SessionEvent>(
                service, METHODID_SUBSCRIBE_SESSION_EVENT)))
        .addMethod(
          getSubscribeUserCountMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              RandomChatOuterClass.UserId,
              RandomChatOuterClass.UserCount>(
                service, METHODID_SUBSCRIBE_USER_COUNT)))
        .build();
  }

  /**
   * Cache for the combined descriptor of all six methods; it is null until getServiceDescriptor
   * first runs.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked pattern as the per-method getters and returns one shared
   * ServiceDescriptor. Building it calls each method getter, which may take the class lock again
   * inside this synchronized block; Java monitors are reentrant, so this does not deadlock.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (RandomChatGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The order of the addMethod calls does not affect routing, because methods are matched
          // by full name. Each descriptor must appear only once, since the builder rejects
          // duplicate method names.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getRegisterUserMethod())
              .addMethod(getFindPartnerMethod())
              .addMethod(getFindPartnerCancelMethod())
              .addMethod(getCloseSessionMethod())
              .addMethod(getSubscribeSessionEventMethod())
              .addMethod(getSubscribeUserCountMethod())
              .build();
        }
      }
    }
    return result;
  }
}
