/*
 * Builds and copies random-chat session event messages through the Kotlin DSL classes of
 * SessionEventKt, and reads their optional sub-messages as nullable values. Each builder function
 * wraps a fresh or copied protobuf builder in a Dsl, runs the caller's block against it, then
 * calls build, so the block must finish all its edits before the message exists.
 */
@file:kotlin.jvm.JvmName("SessionEventKtKt")

package random

@kotlin.jvm.JvmName("-initializesessionEvent")
public inline fun sessionEvent(block: random.SessionEventKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.SessionEvent =
  random.SessionEventKt.Dsl._create(random.RandomChatOuterClass.SessionEvent.newBuilder()).apply { block() }._build()

/**
 * Starts from toBuilder, so fields the block leaves alone keep the receiver's values; the receiver
 * itself is not changed, since a built protobuf message is immutable.
 */
@kotlin.jvm.JvmSynthetic
public inline fun random.RandomChatOuterClass.SessionEvent.copy(block: random.SessionEventKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.SessionEvent =
  random.SessionEventKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun random.RandomChatOuterClass.SessionEvent.SessionOpen.copy(block: random.SessionEventKt.SessionOpenKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.SessionEvent.SessionOpen =
  random.SessionEventKt.SessionOpenKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun random.RandomChatOuterClass.SessionEvent.SessionClose.copy(block: random.SessionEventKt.SessionCloseKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.SessionEvent.SessionClose =
  random.SessionEventKt.SessionCloseKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun random.RandomChatOuterClass.SessionEvent.FakeSession.copy(block: random.SessionEventKt.FakeSessionKt.Dsl.() -> kotlin.Unit): random.RandomChatOuterClass.SessionEvent.FakeSession =
  random.SessionEventKt.FakeSessionKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Returns null when open is not set, instead of the default instance that getOpen gives in that
 * case; closeOrNull and fakeOrNull below follow the same rule.
 */
public val random.RandomChatOuterClass.SessionEventOrBuilder.openOrNull: random.RandomChatOuterClass.SessionEvent.SessionOpen?
  get() = if (hasOpen()) getOpen() else null

public val random.RandomChatOuterClass.SessionEventOrBuilder.closeOrNull: random.RandomChatOuterClass.SessionEvent.SessionClose?
  get() = if (hasClose()) getClose() else null

public val random.RandomChatOuterClass.SessionEventOrBuilder.fakeOrNull: random.RandomChatOuterClass.SessionEvent.FakeSession?
  get() = if (hasFake()) getFake() else null
