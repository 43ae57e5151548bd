/* Bridge (not app code): kotlin.reflect's KFunction under its R8 name (e_2), the type of a bound `::member`. */
package o4

typealias e_2 = kotlin.reflect.KFunction<*>
