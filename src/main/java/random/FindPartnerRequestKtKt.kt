@file:JvmName("FindPartnerRequestKtKt")

package random

/**
 * Constructs a [random.RandomChatOuterClass.FindPartnerRequest] using the given DSL block. JvmSynthetic
 * annotation prevents this function from being exposed in Java and reduces API clutter.
 */
@kotlin.jvm.JvmName("_initializefindPartnerRequest")
@kotlin.jvm.JvmSynthetic
inline fun findPartnerRequest(
  block: random.FindPartnerRequestKt.Dsl.() -> kotlin.Unit
): random.RandomChatOuterClass.FindPartnerRequest =
  random.FindPartnerRequestKt.Dsl._create(
    random.RandomChatOuterClass.FindPartnerRequest.newBuilder()
  ).apply { block() }._build()
/**
 * Starts from toBuilder, so fields the block leaves alone keep this message's values. The receiver
 * itself is not changed.
 */
@kotlin.jvm.JvmSynthetic
inline fun random.RandomChatOuterClass.FindPartnerRequest.copy(block: random.FindPartnerRequestKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.FindPartnerRequest =
  random.FindPartnerRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
