/*
 * Defines an event with no fields; obtain returns a new instance on every call.
 */
package car.wuba.saas.stock.event

class RefreshListEvent private constructor(){
    companion object {
        fun obtain() : RefreshListEvent{
            return RefreshListEvent()
        }
    }

}
