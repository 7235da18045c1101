@file:JvmName("ICECandidateKtKt")

package random

/**
 * Constructs a [random.RandomChatOuterClass.ICECandidate] using the given DSL block. JvmSynthetic annotation prevents
 * this function from being exposed in Java and reduces API clutter.
 */
@kotlin.jvm.JvmName("_initializeiCECandidate")
@kotlin.jvm.JvmSynthetic
inline fun iCECandidate(block: random.ICECandidateKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.ICECandidate =
  random.ICECandidateKt.Dsl._create(random.RandomChatOuterClass.ICECandidate.newBuilder()).apply {
    // The block runs against a fresh builder, so unset fields keep their defaults.
    block()
  }._build()
/**
 * Builds from this message's builder. Fields the block leaves alone are kept, and the receiver is
 * not changed.
 */
@kotlin.jvm.JvmSynthetic
inline fun random.RandomChatOuterClass.ICECandidate.copy(block: random.ICECandidateKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.ICECandidate =
  random.ICECandidateKt.Dsl._create(this.toBuilder()).apply { block() }._build()
