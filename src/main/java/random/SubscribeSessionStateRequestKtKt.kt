/*
 * Creates a SubscribeSessionStateRequest from a DSL block, or copies one through toBuilder so that
 * fields the block leaves alone keep their values; the JvmName annotations fix the class and
 * method names Java callers see.
 */
@file:kotlin.jvm.JvmName("SubscribeSessionStateRequestKtKt")

package random

@kotlin.jvm.JvmName("-initializesubscribeSessionStateRequest")
public inline fun subscribeSessionStateRequest(block: random.SubscribeSessionStateRequestKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.SubscribeSessionStateRequest =
  random.SubscribeSessionStateRequestKt.Dsl._create(random.RandomChatOuterClass.SubscribeSessionStateRequest.newBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
public inline fun random.RandomChatOuterClass.SubscribeSessionStateRequest.copy(block: random.SubscribeSessionStateRequestKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.SubscribeSessionStateRequest =
  random.SubscribeSessionStateRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
