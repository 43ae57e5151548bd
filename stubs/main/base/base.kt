/*
 * Bridge (not app code): Done is the made-up name the home's decompiled code gives kotlin.Unit
 * (Done.INSTANCE, the Unit instance, used as a launched effect's constant key).
 */
package base

object Done {
    @JvmField val INSTANCE: Unit = Unit
}
