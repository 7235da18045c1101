@file:JvmName("SessionCloseRequestKtKt")

package random

/**
 * Constructs a [random.RandomChatOuterClass.SessionCloseRequest] using the given DSL block. JvmSynthetic
 * annotation prevents this function from being exposed in Java and reduces API clutter.
 */
@kotlin.jvm.JvmName("_initializesessionCloseRequest")
@kotlin.jvm.JvmSynthetic
inline fun sessionCloseRequest(block: random.SessionCloseRequestKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.SessionCloseRequest =
  random.SessionCloseRequestKt.Dsl._create(
    random.RandomChatOuterClass.SessionCloseRequest.newBuilder()
  ).apply { block() }._build()
/**
 * copy begins from toBuilder, so user_id and session_id keep their values unless the block sets
 * them. The original message stays unchanged.
 */
@kotlin.jvm.JvmSynthetic
inline fun random.RandomChatOuterClass.SessionCloseRequest.copy(block: random.SessionCloseRequestKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.SessionCloseRequest =
  random.SessionCloseRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
