/*
 * Callback to delete a phone entry, given its id, number and list position.
 */
package car.wuba.saas.clue.interfaces;

public interface CluePhoneListener {
    void onDeletePhone(String id,String num,int position);
}
