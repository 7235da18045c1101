package random

@kotlin.jvm.JvmName("_initializeuserCount")
public inline fun userCount(block: random.UserCountKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.UserCount =
  random.UserCountKt.Dsl._create(random.RandomChatOuterClass.UserCount.newBuilder()).apply { block() }._build()
/**
 * Builds from toBuilder(), so untouched fields keep this message's values and the receiver stays
 * unchanged.
 */
@kotlin.jvm.JvmSynthetic
public inline fun random.RandomChatOuterClass.UserCount.copy(block: random.UserCountKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.UserCount =
  random.UserCountKt.Dsl._create(this.toBuilder()).apply { block() }._build()
