/*
 * Kotlin builder DSL for the UserId protobuf message: userId {} starts from a new builder and copy
 * {} from an existing message's builder, and each wraps it in Dsl, runs the block on it, then
 * builds.
 */
package random

/**
 * ユーザーID
 */
public object UserIdKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: random.RandomChatOuterClass.UserId.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: random.RandomChatOuterClass.UserId.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): random.RandomChatOuterClass.UserId = _builder.build()

    /**
     * Reads and writes go straight to the wrapped builder, so assignments inside the block show up
     * in the built message.
     */
    public var userId: kotlin.String
      @JvmName("getUserId")
      get() = _builder.getUserId()
      @JvmName("setUserId")
      set(value) {
        _builder.setUserId(value)
      }
    public fun clearUserId() {
      _builder.clearUserId()
    }
  }
}
@kotlin.jvm.JvmName("_initializeuserId")
public inline fun userId(block: random.UserIdKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.UserId =
  random.UserIdKt.Dsl._create(random.RandomChatOuterClass.UserId.newBuilder()).apply { block() }._build()
/**
 * The receiver stays unchanged; edits apply only to the builder from toBuilder.
 */
@kotlin.jvm.JvmSynthetic
public inline fun random.RandomChatOuterClass.UserId.copy(block: random.UserIdKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.UserId =
  random.UserIdKt.Dsl._create(this.toBuilder()).apply { block() }._build()
