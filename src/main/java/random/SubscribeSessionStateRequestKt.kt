/*
 * Wraps a SubscribeSessionStateRequest builder in a Kotlin DSL whose one property, userId, reads
 * and writes straight through to that builder; the companion _create and _build are the entry and
 * exit points the inline builder functions use.
 */
package random

public object SubscribeSessionStateRequestKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: random.RandomChatOuterClass.SubscribeSessionStateRequest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: random.RandomChatOuterClass.SubscribeSessionStateRequest.Builder): Dsl = Dsl(builder)
    }

    /**
     * Calls build on the same builder every setter wrote to, so the message holds the last userId
     * set, or the field's default if it was never set or was cleared.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): random.RandomChatOuterClass.SubscribeSessionStateRequest = _builder.build()

    /**
     * ```
     * * The ID of the user who is initiating the request
     * ```
     */
    public var userId: kotlin.String
      @JvmName("getUserId")
      get() = _builder.getUserId()
      @JvmName("setUserId")
      set(value) {
        _builder.setUserId(value)
      }
    /**
     * ```
     * * The ID of the user who is initiating the request
     * ```
     */
    public fun clearUserId() {
      _builder.clearUserId()
    }
  }
}
