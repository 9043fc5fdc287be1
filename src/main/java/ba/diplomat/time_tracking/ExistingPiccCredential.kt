/*
 * Three named states: source, wiped and factory.
 */
package ba.diplomat.time_tracking

enum class ExistingPiccCredential { SOURCE, WIPED, FACTORY }
