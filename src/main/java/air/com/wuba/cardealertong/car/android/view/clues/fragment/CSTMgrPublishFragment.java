/*
 * Declares an empty class with no members or behavior.
 */
package air.com.wuba.cardealertong.car.android.view.clues.fragment;

public class CSTMgrPublishFragment  {}
