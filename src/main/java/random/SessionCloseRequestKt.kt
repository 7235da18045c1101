/*
 * Offers a Kotlin DSL over the protobuf SessionCloseRequest builder, which carries a user id and a
 * session id. _create wraps a builder, the userId and sessionId properties read and write it
 * directly, and _build returns the finished message. The inline functions in
 * SessionCloseRequestKtKt run this sequence for new messages and for copies.
 */
package random

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
object SessionCloseRequestKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: random.RandomChatOuterClass.SessionCloseRequest.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: random.RandomChatOuterClass.SessionCloseRequest.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the wrapped builder, so a copy keeps every field the block did not change.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): random.RandomChatOuterClass.SessionCloseRequest = _builder.build()

    /**
     * <code>string user_id</code>
     */
    var userId: kotlin.String
      @JvmName("getUserId")
      get() = _builder.getUserId()
      @JvmName("setUserId")
      set(value) {
        _builder.setUserId(value)
      }
    /**
     * <code>string user_id</code>
     */
    fun clearUserId() {
      _builder.clearUserId()
    }

    /**
     * <code>string session_id</code>
     */
    var sessionId: kotlin.String
      @JvmName("getSessionId")
      get() = _builder.getSessionId()
      @JvmName("setSessionId")
      set(value) {
        _builder.setSessionId(value)
      }
    /**
     * <code>string session_id</code>
     */
    fun clearSessionId() {
      _builder.clearSessionId()
    }
  }
}
