/*
 * Declares an empty interface; implementing it requires no methods.
 */
package car.wuba.saas.clue.activity

interface CSCollectionActView
