/*
 * Builds and copies UserCount messages, which carry a single integer count, through a Kotlin DSL
 * that writes directly into a protobuf builder. userCount starts from a new builder and copy
 * starts from toBuilder of an existing message; both run the caller's block and then build.
 */
package random

@kotlin.jvm.JvmName("_initializeuserCount")
public inline fun userCount(block: random.UserCountKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.UserCount =
  random.UserCountKt.Dsl._create(random.RandomChatOuterClass.UserCount.newBuilder()).apply { block() }._build()
/**
 * ```
 * * UserCount represents the current number of available users
 * ```
 *
 * Protobuf type `random.UserCount`
 */
public object UserCountKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: random.RandomChatOuterClass.UserCount.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: random.RandomChatOuterClass.UserCount.Builder): Dsl = Dsl(builder)
    }

    /**
     * Returns a message built from the current builder state; a count that was never set or was
     * cleared reads back as the field's default value.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): random.RandomChatOuterClass.UserCount = _builder.build()

    /**
     * ```
     * * The number of available users
     * ```
     */
    public var count: kotlin.Int
      @JvmName("getCount")
      get() = _builder.getCount()
      @JvmName("setCount")
      set(value) {
        _builder.setCount(value)
      }
    /**
     * ```
     * * The number of available users
     * ```
     */
    public fun clearCount() {
      _builder.clearCount()
    }
  }
}
/**
 * The receiver stays unchanged; only the returned message reflects edits made in the block.
 */
@kotlin.jvm.JvmSynthetic
public inline fun random.RandomChatOuterClass.UserCount.copy(block: random.UserCountKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.UserCount =
  random.UserCountKt.Dsl._create(this.toBuilder()).apply { block() }._build()
