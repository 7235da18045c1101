/*
 * Builds Identity protobuf messages with a Kotlin DSL. identity() starts from an empty builder and
 * copy() starts from an existing message's builder. The block then sets or clears id through Dsl,
 * and _build() produces the finished message.
 */
package baat.identity

@kotlin.jvm.JvmName("-initializeidentity")
inline fun identity(block: IdentityKt.Dsl.() -> kotlin.Unit): IdentityGen.Identity =
  IdentityKt.Dsl._create(IdentityGen.Identity.newBuilder()).apply { block() }._build()
/**
 * Protobuf type `baat.identity.Identity`
 */
object IdentityKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: IdentityGen.Identity.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: IdentityGen.Identity.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): IdentityGen.Identity = _builder.build()

    /**
     * `string id`
     */
    var id: kotlin.String
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        _builder.setId(value)
      }
    /**
     * `string id`
     */
    fun clearId() {
      _builder.clearId()
    }
  }
}
/**
 * The receiver stays unchanged, since the block edits a new builder from toBuilder().
 */
@kotlin.jvm.JvmSynthetic
inline fun IdentityGen.Identity.copy(block: IdentityKt.Dsl.() -> kotlin.Unit): IdentityGen.Identity =
  IdentityKt.Dsl._create(this.toBuilder()).apply { block() }._build()
