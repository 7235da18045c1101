package random

/**
 * ```
 * * SessionEvent is a data type for describing a random chat session.
 * ```
 *
 * Protobuf type `random.SessionEvent`
 */
public object SessionEventKt {
  /**
   * Each Dsl reads and writes the builder it wraps, with no copy of its own. The private
   * constructor means instances come only from _create. The DSL marker stops a nested block from
   * setting fields on an outer receiver without naming it.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: random.RandomChatOuterClass.SessionEvent.Builder
  ) {
    public companion object {
      /**
       * This is internal but published, so the public inline builder functions may call it after
       * they are inlined into callers. It is hidden from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: random.RandomChatOuterClass.SessionEvent.Builder): Dsl = Dsl(builder)
    }

    /**
     * This builds from the builder's current state. The returned message is immutable, so later
     * writes to the builder do not change it.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): random.RandomChatOuterClass.SessionEvent = _builder.build()

    /**
     * ```
     * * A session has successfully opened
     * ```
     */
    public var open: random.RandomChatOuterClass.SessionEvent.SessionOpen
      /**
       * When open is not set, this returns the default SessionOpen, never null. Use hasOpen or
       * openOrNull to tell an unset field from an empty one.
       */
      @JvmName("getOpen")
      get() = _builder.getOpen()
      @JvmName("setOpen")
      set(value) {
        // open, close and fake share the session oneof. Setting one clears whichever other was
        // set, so setting open and then fake leaves only fake.
        _builder.setOpen(value)
      }
    /**
     * ```
     * * A session has successfully opened
     * ```
     */
    public fun clearOpen() {
      // This clears only when open is the set case. If close or fake is set, it stays set.
      _builder.clearOpen()
    }
    /**
     * ```
     * * A session has successfully opened
     * ```
     *
     * @return Whether the open field is set.
     */
    public fun hasOpen(): kotlin.Boolean {
      return _builder.hasOpen()
    }

    /**
     * ```
     * * A session has closed
     * ```
     */
    public var close: random.RandomChatOuterClass.SessionEvent.SessionClose
      @JvmName("getClose")
      get() = _builder.getClose()
      @JvmName("setClose")
      set(value) {
        // Setting close clears open or fake, since they share one oneof.
        _builder.setClose(value)
      }
    /**
     * ```
     * * A session has closed
     * ```
     */
    public fun clearClose() {
      _builder.clearClose()
    }
    /**
     * ```
     * * A session has closed
     * ```
     *
     * @return Whether the close field is set.
     */
    public fun hasClose(): kotlin.Boolean {
      return _builder.hasClose()
    }

    /**
     * ```
     * * A fake session has been assigned
     * ```
     */
    public var fake: random.RandomChatOuterClass.SessionEvent.FakeSession
      @JvmName("getFake")
      get() = _builder.getFake()
      @JvmName("setFake")
      set(value) {
        // Setting fake clears open or close, since they share one oneof.
        _builder.setFake(value)
      }
    /**
     * ```
     * * A fake session has been assigned
     * ```
     */
    public fun clearFake() {
      _builder.clearFake()
    }
    /**
     * ```
     * * A fake session has been assigned
     * ```
     *
     * @return Whether the fake field is set.
     */
    public fun hasFake(): kotlin.Boolean {
      return _builder.hasFake()
    }

    /**
     * This tells which of open, close or fake is set, and gives SESSION_NOT_SET when none is.
     */
    public val sessionCase: random.RandomChatOuterClass.SessionEvent.SessionCase
      @JvmName("getSessionCase")
      get() = _builder.getSessionCase()

    /**
     * This resets the whole oneof, whichever member is set.
     */
    public fun clearSession() {
      _builder.clearSession()
    }
  }
  /**
   * The hyphen in the JVM name keeps this out of reach of Java. Each call starts from an empty
   * SessionOpen, so fields not set in block keep their defaults.
   */
  @kotlin.jvm.JvmName("-initializesessionOpen")
  public inline fun sessionOpen(block: random.SessionEventKt.SessionOpenKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.SessionEvent.SessionOpen =
    random.SessionEventKt.SessionOpenKt.Dsl._create(random.RandomChatOuterClass.SessionEvent.SessionOpen.newBuilder()).apply { block() }._build()
  @kotlin.jvm.JvmName("-initializesessionClose")
  public inline fun sessionClose(block: random.SessionEventKt.SessionCloseKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.SessionEvent.SessionClose =
    random.SessionEventKt.SessionCloseKt.Dsl._create(random.RandomChatOuterClass.SessionEvent.SessionClose.newBuilder()).apply { block() }._build()
  @kotlin.jvm.JvmName("-initializefakeSession")
  public inline fun fakeSession(block: random.SessionEventKt.FakeSessionKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.SessionEvent.FakeSession =
    random.SessionEventKt.FakeSessionKt.Dsl._create(random.RandomChatOuterClass.SessionEvent.FakeSession.newBuilder()).apply { block() }._build()

  public object FakeSessionKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: random.RandomChatOuterClass.SessionEvent.FakeSession.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: random.RandomChatOuterClass.SessionEvent.FakeSession.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): random.RandomChatOuterClass.SessionEvent.FakeSession = _builder.build()

      /**
       * ```
       * * The path of the content resource
       * ```
       */
      public var contentUrl: kotlin.String
        @JvmName("getContentUrl")
        get() = _builder.getContentUrl()
        @JvmName("setContentUrl")
        set(value) {
          // The getter never returns null. After clearContentUrl it returns the field's default.
          _builder.setContentUrl(value)
        }
      /**
       * ```
       * * The path of the content resource
       * ```
       */
      public fun clearContentUrl() {
        _builder.clearContentUrl()
      }
    }
  }
  public object SessionCloseKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: random.RandomChatOuterClass.SessionEvent.SessionClose.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: random.RandomChatOuterClass.SessionEvent.SessionClose.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): random.RandomChatOuterClass.SessionEvent.SessionClose = _builder.build()

      /**
       * ```
       * * The reason the session closed
       * ```
       */
      public var reason: kotlin.String
        @JvmName("getReason")
        get() = _builder.getReason()
        @JvmName("setReason")
        set(value) {
          // The getter never returns null. After clearReason it returns the field's default.
          _builder.setReason(value)
        }
      /**
       * ```
       * * The reason the session closed
       * ```
       */
      public fun clearReason() {
        _builder.clearReason()
      }
    }
  }
  public object SessionOpenKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: random.RandomChatOuterClass.SessionEvent.SessionOpen.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: random.RandomChatOuterClass.SessionEvent.SessionOpen.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): random.RandomChatOuterClass.SessionEvent.SessionOpen = _builder.build()

      /**
       * ```
       * * The ID of the remote user
       * ```
       */
      public var remoteUserId: kotlin.String
        @JvmName("getRemoteUserId")
        get() = _builder.getRemoteUserId()
        @JvmName("setRemoteUserId")
        set(value) {
          // The getter never returns null. After clearRemoteUserId it returns the field's default.
          _builder.setRemoteUserId(value)
        }
      /**
       * ```
       * * The ID of the remote user
       * ```
       */
      public fun clearRemoteUserId() {
        _builder.clearRemoteUserId()
      }

      /**
       * ```
       * * The identifier for the session
       * ```
       */
      public var sessionId: kotlin.String
        @JvmName("getSessionId")
        get() = _builder.getSessionId()
        @JvmName("setSessionId")
        set(value) {
          _builder.setSessionId(value)
        }
      /**
       * ```
       * * The identifier for the session
       * ```
       */
      public fun clearSessionId() {
        _builder.clearSessionId()
      }

      /**
       * ```
       * * Interactive Connectivity Establishment information used to
       *  * establish a media connection to the remote
       *  * user
       * ```
       */
      public val remoteUserIce: com.google.protobuf.kotlin.DslList<random.RandomChatOuterClass.ICECandidate, RemoteUserIceProxy>
        /**
         * Each read wraps the builder's list in a new DslList. Changes go only through the
         * extension functions below, which write to the builder.
         */
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getRemoteUserIceList()
        )
      /**
       * ```
       * * Interactive Connectivity Establishment information used to
       *  * establish a media connection to the remote
       *  * user
       * ```
       *
       * @param value The remoteUserIce to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addRemoteUserIce")
      public fun com.google.protobuf.kotlin.DslList<random.RandomChatOuterClass.ICECandidate, RemoteUserIceProxy>.add(value: random.RandomChatOuterClass.ICECandidate) {
        // This appends at the end, and the built message keeps that order.
        _builder.addRemoteUserIce(value)
      }
      /**
       * ```
       * * Interactive Connectivity Establishment information used to
       *  * establish a media connection to the remote
       *  * user
       * ```
       *
       * @param value The remoteUserIce to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignRemoteUserIce")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun com.google.protobuf.kotlin.DslList<random.RandomChatOuterClass.ICECandidate, RemoteUserIceProxy>.plusAssign(value: random.RandomChatOuterClass.ICECandidate) {
        // This is the same as add, so `remoteUserIce += c` appends one candidate.
        add(value)
      }
      /**
       * ```
       * * Interactive Connectivity Establishment information used to
       *  * establish a media connection to the remote
       *  * user
       * ```
       *
       * @param values The remoteUserIce to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllRemoteUserIce")
      public fun com.google.protobuf.kotlin.DslList<random.RandomChatOuterClass.ICECandidate, RemoteUserIceProxy>.addAll(values: kotlin.collections.Iterable<random.RandomChatOuterClass.ICECandidate>) {
        // This appends every value in iteration order, after the existing candidates.
        _builder.addAllRemoteUserIce(values)
      }
      /**
       * ```
       * * Interactive Connectivity Establishment information used to
       *  * establish a media connection to the remote
       *  * user
       * ```
       *
       * @param values The remoteUserIce to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllRemoteUserIce")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun com.google.protobuf.kotlin.DslList<random.RandomChatOuterClass.ICECandidate, RemoteUserIceProxy>.plusAssign(values: kotlin.collections.Iterable<random.RandomChatOuterClass.ICECandidate>) {
        addAll(values)
      }
      /**
       * ```
       * * Interactive Connectivity Establishment information used to
       *  * establish a media connection to the remote
       *  * user
       * ```
       *
       * @param index The index to set the value at.
       * @param value The remoteUserIce to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setRemoteUserIce")
      public operator fun com.google.protobuf.kotlin.DslList<random.RandomChatOuterClass.ICECandidate, RemoteUserIceProxy>.set(index: kotlin.Int, value: random.RandomChatOuterClass.ICECandidate) {
        // This replaces the element at index and never appends. The index must be below the
        // current list size.
        _builder.setRemoteUserIce(index, value)
      }
      /**
       * ```
       * * Interactive Connectivity Establishment information used to
       *  * establish a media connection to the remote
       *  * user
       * ```
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearRemoteUserIce")
      public fun com.google.protobuf.kotlin.DslList<random.RandomChatOuterClass.ICECandidate, RemoteUserIceProxy>.clear() {
        // This removes every candidate, leaving an empty list.
        _builder.clearRemoteUserIce()
      }

      /**
       * This is never instantiated. It only tags the DslList type, so these extension functions
       * apply to this field's list and to no other list of ICECandidate.
       */
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class RemoteUserIceProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    }
  }
}
