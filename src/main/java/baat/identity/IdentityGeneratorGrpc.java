/*
 * Provides the gRPC plumbing for a single unary call, GenerateIdentity, which takes an Empty
 * request and returns an IdentityGen.Identity. One lazily built, cached MethodDescriptor with
 * protobuf-lite marshallers is shared by every path. The three client stub kinds open calls with
 * it, and bindService registers it on the server with a MethodHandlers adapter that forwards each
 * request to an AsyncService. The service descriptor is also built lazily and lists that same
 * method. A server subclasses IdentityGeneratorImplBase and overrides generateIdentity; without
 * the override, callers receive an UNIMPLEMENTED status.
 */
package baat.identity;

public final class IdentityGeneratorGrpc {

    /**
     * generateFullMethodName joins this name with the method name, giving
     * "baat.identity.IdentityGenerator/GenerateIdentity" as the path both client and server must
     * agree on.
     */
    public static final String SERVICE_NAME = "baat.identity.IdentityGenerator";
    /**
     * MethodHandlers dispatches on this id; it is the only id, so 0 is the only valid value there.
     */
    private static final int METHODID_GENERATE_IDENTITY = 0;
    /**
     * volatile is needed for the double-checked locking below, so a thread that sees a non-null
     * value also sees a fully built descriptor.
     */
    private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
            IdentityGen.Identity> getGenerateIdentityMethod;
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    private IdentityGeneratorGrpc() {
    }

    public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
            IdentityGen.Identity> getGenerateIdentityMethod() {
        // The field is read into a local so the fast path reads the volatile only once and returns
        // that same value.
        io.grpc.MethodDescriptor<com.google.protobuf.Empty, IdentityGen.Identity> getGenerateIdentityMethod;
        // The unlocked check lets later calls skip synchronization. The second check inside the
        // lock stops two threads that both saw null from each building a descriptor.
        if ((getGenerateIdentityMethod = IdentityGeneratorGrpc.getGenerateIdentityMethod) == null) {
            synchronized (IdentityGeneratorGrpc.class) {
                if ((getGenerateIdentityMethod = IdentityGeneratorGrpc.getGenerateIdentityMethod) == null) {
                    // UNARY means exactly one request and one response. Each marshaller uses a
                    // default instance to know which message type to parse the bytes into.
                    IdentityGeneratorGrpc.getGenerateIdentityMethod = getGenerateIdentityMethod =
                            io.grpc.MethodDescriptor.<com.google.protobuf.Empty, IdentityGen.Identity>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GenerateIdentity"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            com.google.protobuf.Empty.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            IdentityGen.Identity.getDefaultInstance()))
                                    .build();
                }
            }
        }
        // Returns the local, which holds either the cached descriptor or the one just built.
        return getGenerateIdentityMethod;
    }

    /**
     * Creates a new async stub that supports all call types for the service
     */
    public static IdentityGeneratorStub newStub(io.grpc.Channel channel) {
        // AbstractStub uses the factory to create the stub with default call options; the stub's
        // own build method later makes copies when options change.
        io.grpc.stub.AbstractStub.StubFactory<IdentityGeneratorStub> factory =
            new io.grpc.stub.AbstractStub.StubFactory<IdentityGeneratorStub>() {
                @Override
                public IdentityGeneratorStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                    return new IdentityGeneratorStub(channel, callOptions);
                }
            };
        return IdentityGeneratorStub.newStub(factory, channel);
    }

    /**
     * Creates a new blocking-style stub that supports all types of calls on the service
     */
    public static IdentityGeneratorBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        io.grpc.stub.AbstractStub.StubFactory<IdentityGeneratorBlockingStub> factory =
            new io.grpc.stub.AbstractStub.StubFactory<IdentityGeneratorBlockingStub>() {
                @Override
                public IdentityGeneratorBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                    return new IdentityGeneratorBlockingStub(channel, callOptions);
                }
            };
        return IdentityGeneratorBlockingStub.newStub(factory, channel);
    }

    /**
     * Creates a new ListenableFuture-style stub that supports unary calls on the service
     */
    public static IdentityGeneratorFutureStub newFutureStub(
            io.grpc.Channel channel) {
        io.grpc.stub.AbstractStub.StubFactory<IdentityGeneratorFutureStub> factory =
            new io.grpc.stub.AbstractStub.StubFactory<IdentityGeneratorFutureStub>() {
                @Override
                public IdentityGeneratorFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                    return new IdentityGeneratorFutureStub(channel, callOptions);
                }
            };
        return IdentityGeneratorFutureStub.newStub(factory, channel);
    }

    /**
     * Pairs the method descriptor with an async unary server handler. MethodHandlers carries
     * METHODID_GENERATE_IDENTITY so that its invoke routes each request to
     * service.generateIdentity.
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getGenerateIdentityMethod(),
                        io.grpc.stub.ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        com.google.protobuf.Empty,
                                        IdentityGen.Identity>(
                                        service, METHODID_GENERATE_IDENTITY)))
                .build();
    }

    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        // Same double-checked pattern as getGenerateIdentityMethod: read once, then build under
        // the class lock only if it is still null.
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (IdentityGeneratorGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // Builds the descriptor from getGenerateIdentityMethod(), so the service and
                    // the server binding share one cached method descriptor.
                    serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .addMethod(getGenerateIdentityMethod())
                            .build();
                }
            }
        }
        return result;
    }

    /**
     * A service for generating identities.
     */
    public interface AsyncService {

        /**
         * <pre>
         * Generates an identity.
         * </pre>
         */
        default void generateIdentity(com.google.protobuf.Empty request,
                                      io.grpc.stub.StreamObserver<IdentityGen.Identity> responseObserver) {
            // Fallback used when an implementation does not override this method; it completes the
            // call with an UNIMPLEMENTED status instead of a response.
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGenerateIdentityMethod(), responseObserver);
        }
    }

    /**
     * Base class for the server implementation of the service IdentityGenerator.
     * <pre>
     * A service for generating identities.
     * </pre>
     */
    public static abstract class IdentityGeneratorImplBase
            implements io.grpc.BindableService, AsyncService {

        /**
         * Final, so subclasses cannot change how the service is registered; they only supply
         * generateIdentity.
         */
        @Override
        public final io.grpc.ServerServiceDefinition bindService() {
            return IdentityGeneratorGrpc.bindService(this);
        }
    }

    /**
     * A stub to allow clients to do asynchronous rpc calls to service IdentityGenerator.
     * <pre>
     * A service for generating identities.
     * </pre>
     */
    public static final class IdentityGeneratorStub
            extends io.grpc.stub.AbstractAsyncStub<IdentityGeneratorStub> {
        private IdentityGeneratorStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls this when a derived stub is needed, such as after withDeadline, so
         * each copy keeps the same type but has new call options.
         */
        @Override
        protected IdentityGeneratorStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new IdentityGeneratorStub(channel, callOptions);
        }

        /**
         * <pre>
         * Generates an identity.
         * </pre>
         */
        public void generateIdentity(com.google.protobuf.Empty request,
                                     io.grpc.stub.StreamObserver<IdentityGen.Identity> responseObserver) {
            // Starts the call and returns at once. The single response, or an error, arrives later
            // through responseObserver.
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getGenerateIdentityMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * A stub to allow clients to do synchronous rpc calls to service IdentityGenerator.
     * <pre>
     * A service for generating identities.
     * </pre>
     */
    public static final class IdentityGeneratorBlockingStub
            extends io.grpc.stub.AbstractBlockingStub<IdentityGeneratorBlockingStub> {
        private IdentityGeneratorBlockingStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected IdentityGeneratorBlockingStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new IdentityGeneratorBlockingStub(channel, callOptions);
        }

        /**
         * <pre>
         * Generates an identity.
         * </pre>
         */
        public IdentityGen.Identity generateIdentity(com.google.protobuf.Empty request) {
            // Blocks the calling thread until the server replies. A failed call is thrown as a
            // StatusRuntimeException rather than returned.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), getGenerateIdentityMethod(), getCallOptions(), request);
        }
    }

    /**
     * A stub to allow clients to do ListenableFuture-style rpc calls to service IdentityGenerator.
     * <pre>
     * A service for generating identities.
     * </pre>
     */
    public static final class IdentityGeneratorFutureStub
            extends io.grpc.stub.AbstractFutureStub<IdentityGeneratorFutureStub> {
        private IdentityGeneratorFutureStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected IdentityGeneratorFutureStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new IdentityGeneratorFutureStub(channel, callOptions);
        }

        /**
         * <pre>
         * Generates an identity.
         * </pre>
         */
        public com.google.common.util.concurrent.ListenableFuture<IdentityGen.Identity> generateIdentity(
                com.google.protobuf.Empty request) {
            // The returned future completes with the Identity, or fails with the call's status.
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getGenerateIdentityMethod(), getCallOptions()), request);
        }
    }

    /**
     * Implements all four handler interfaces so one class can back any call type. Only the unary
     * path is ever registered here.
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

        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // An id with no case reaches AssertionError, so any new method id needs its own case
            // here.
            switch (methodId) {
                case METHODID_GENERATE_IDENTITY:
                    serviceImpl.generateIdentity((com.google.protobuf.Empty) request,
                            (io.grpc.stub.StreamObserver<IdentityGen.Identity>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // Only the unary method exists, so this streaming entry point has no cases, and any
            // call to it throws AssertionError.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }
}
